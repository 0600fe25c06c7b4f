package visual.gui;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;
import gui.util.Util;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import visual.gui.actions.BuscarAction;
import visual.pdf.BLPdfv10;
import visual.pdf.GAPdfv20;
import visual.pdf.GeneraDocumentoPDF_MFTO;
import visual.pdf.MFTOAPdfv20;
import visual.pdf.MFTOPdfv10;
import visual.pdf.util.GeneraPDFDAO;
import visual.soap.Start;

/**
 * Visualizador de documentos electrónicos<br/>
 * Bajo esta clase se construye la ventana de Visualizador.
 */
public class Visualizador {

	private Composite parent;
	private Table grilla;
	private Text logErrorText;
	private Text logWarnText;
	private Text xmlText;
	/**
	 * Parametros para levantar el servicio web
	 */
	private String[] sms_param;
	/**
	 * boton para ver pdf
	 */
	private Button btnVerPDF;
	/**
	 * boton para guardar xml
	 */
	private Button guardarXML;
	// Guarda los nros de aceptación seleccionados
	private Hashtable<String, String> nrAceptacion;
	private Hashtable<String, String> usuarios;
	private Hashtable<String, String> version;
	private String tipoDoc;
	private String idAlm;
	private boolean isFiscalizador;
	private String versionTpDocBusq;
	
	private BuscarAction buscarAction;

	private void verPDF() {

		btnVerPDF.setEnabled(false);

		String xml = null;
		Object objeto = null;

		boolean valido = false;
		String tipoPdf = "";

		try {

			TableItem[] selection = grilla.getSelection();

			String numeroAceptacion = new String();

			String idDoc = "";
			String cons = "";
			String tipoBl = "";

			String fechaAceptacionBl = "";
			
			// Obtiene la posición de la columna tipo
			int posicionCabeceraColumna = visual.util.Util
					.getPosicionCabeceraColumna(grilla, "Tipo");

			//obtiene número de referencia para las columnas de referencias.
			int nroReferencia = visual.util.Util.getPosicionCabeceraColumna(
					grilla, "N° Referencia");

			String aceptacionMfto = "";

			//Obtiene número de aceptación
			if (selection.length > 0) {
				
			int estado = visual.util.Util.getPosicionCabeceraColumna(
					grilla, "Estado");
			int idOrdinal = visual.util.Util.getPosicionCabeceraColumna(
					grilla, "Id");
			// obtiene elemento selccionado de la tabla
			for (int i = 0; i < selection.length; i++) {

				// valida estado del documento (aceptado o condicionado)
				if (selection[i].getText(estado).substring(0, 3)
						.equals("ACE")
						
						|| selection[i].getText(estado)
								.substring(0, 3)
								.equals("CON")) {

					if ((selection[i].getText(posicionCabeceraColumna)
							.equals("MFTO")
							|| selection[i].getText(posicionCabeceraColumna)
									.equals("MFTOA")
							|| selection[i].getText(posicionCabeceraColumna)
									.equals("MFTOC")
							
							|| selection[i].getText(posicionCabeceraColumna)
									.equals("TIF") || selection[i]
							.getText(posicionCabeceraColumna).equals("BTI"))
							&& !selection[i]
									.getText(
											visual.util.Util
													.getPosicionCabeceraColumna(
															selection[i]
																	.getParent(),
															"N° Aceptación"))
									.equals("---")) {
						// Seleccion el numero de referencia anteriormente
						// definido.
						nroReferencia = visual.util.Util
								.getPosicionCabeceraColumna(
										selection[i].getParent(),
										"N° Aceptación");
					}

					// obtiene el numero de aceptacion
					// de la tabla en la que el usuario logueado realizo la
					// busqueda.
					if (selection[i].getText(posicionCabeceraColumna).equals(
							"MFTO"))
						aceptacionMfto = selection[i].getText(visual.util.Util
								.getPosicionCabeceraColumna(grilla,
										"N° Aceptación"));
					numeroAceptacion = selection[i].getText(nroReferencia);

					String tipo = selection[i]
							.getText(posicionCabeceraColumna);

					if (!btnVerPDF.isEnabled()) {
						btnVerPDF.setEnabled(true);
						btnVerPDF.setVisible(true);
					}
					if (tipo != null)
						if ((tipo.trim().startsWith("BL")
								|| tipo.trim().startsWith("GA")
								|| tipo.trim().startsWith("MFTO") || tipo
								.trim().startsWith("MFTOA"))) {
										
							xml = buscarAction.getXML(
									parent, grilla, selection[i]);
							
							// guarda id para ejecucion del nonRep
							idDoc = selection[i].getText(idOrdinal);
						}
					xmlText.setText(buscarAction.getXML(
							parent, grilla, selection[i]));
					String docDetalleLog = "";
					if ((idAlm != null && !idAlm.equals("-1"))
							|| isFiscalizador == true) {

						docDetalleLog = buscarAction.getDocDetalleLogxUsuario(
								parent, selection[i], nrAceptacion, usuarios,
								versionTpDocBusq);
					} else {

						docDetalleLog = buscarAction.getDocDetalleLog(parent,
								selection[i], nrAceptacion, versionTpDocBusq);
					}
					StringTokenizer st = new StringTokenizer(docDetalleLog,
							"##");

					String ErrorLog = "";
					String WarnLog = "";

					while (st.hasMoreTokens()) {

						String aux = st.nextToken();

						if (aux.substring((aux.indexOf(")") + 2), aux.length())
								.startsWith("E")) {
							ErrorLog += aux + "\n\n";
							logErrorText.setText(ErrorLog);
						} else {
							WarnLog += aux + "\n\n";
							logWarnText.setText(WarnLog);
						}
					}
					boolean e = true;
					boolean w = true;

					if (ErrorLog.equals("")) {
						logErrorText.setText("(Sin detalle)");
						e = false;
					}
					if (WarnLog.equals("")) {
						logWarnText.setText("(Sin detalle)");
						w = false;
					}
					confDetalle(selection[i],
							selection[i].getText(estado).substring(0, 3),
							selection[i].getText(posicionCabeceraColumna), e,
							w);
					guardarXML.setEnabled(true);
				} // if(estado)
			}

			} // if (selection.length > 0)

			if (xml != null) {

				documentWrapper xmlDoc = new documentWrapper(xml);

				String numReferencia = xmlDoc.getAttribute("numero-referencia");

				// Obtiene el tipo de documento que se realizo la seleccion
				String tpDoc = xmlDoc.getDocType();

				// Obtiene la version el documento retornado por el MS para
				// trasladarlo a
				// al xml del pdf.
				String versionDoc = (String) version.get((selection[0])
						.getText(0));

				if (tpDoc != null && tpDoc.trim().equals("BL")) {
					cons = "";
					tipoBl = selection[0].getText(visual.util.Util
							.getPosicionCabeceraColumna(grilla, "Tipo BL"));
					if (isFiscalizador == true)
						cons = selection[0].getText(visual.util.Util
								.getPosicionCabeceraColumna(grilla, "CONS"));
					fechaAceptacionBl = selection[0]
							.getText(visual.util.Util
									.getPosicionCabeceraColumna(grilla,
											"Fecha Aceptación BL"));

					BLPdfv10 pdf = new BLPdfv10(numReferencia, xml);

					pdf.generaDocumentoPDF(parent, sms_param, numeroAceptacion,
							idDoc, "1", versionDoc, cons, tipoBl,
							fechaAceptacionBl);
					valido = pdf.isValid();

					numReferencia = Util
							.transformaNumeroRefANombreArchivo(numReferencia);
					tipoPdf = "BL";
				} else if (tpDoc != null && tpDoc.trim().equals("GA")) {

					GAPdfv20 pdf = new GAPdfv20(numReferencia, xml);

					String versionGa = "1";
					
					
					String tipo = (String)selection[0].getText(posicionCabeceraColumna);
					
					
					// la version del GA viene en el texto del tipo, entre ":" y ")"
					if(tipo.length() > 2) {
						
						 versionGa = tipo.substring((tipo.indexOf(":") + 2), tipo.indexOf(")"));
					}
				
					pdf.generaDocumentoPDF(parent, sms_param, numeroAceptacion,
							idDoc, versionGa, versionDoc);
					valido = pdf.isValid();
					numReferencia = Util
							.transformaNumeroRefANombreArchivo(numReferencia);
					tipoPdf = "GA";
					
				} else if (tpDoc != null && tpDoc.trim().equals("MFTO")) {

					MFTOPdfv10 pdf = new MFTOPdfv10(numReferencia, xml);

					GeneraPDFDAO gDao = new GeneraPDFDAO();

					// Recupera el xml del MFTO
					Object fb = null;
					xml = (String) gDao.generaPdfMFTO(
							idDoc, "", numeroAceptacion, tipoDoc, "",
							sms_param, "", "BL").get(new Long(1L));
					String version = null;
					documentWrapper xm = new documentWrapper(xml);
					if (xm != null) {
						if (xm.getVersion() != null
								&& !xm.getVersion().equals(""))
							version = xm.getVersion();
						else
							version = "";
					}

					GeneraDocumentoPDF_MFTO mftoG = new GeneraDocumentoPDF_MFTO();

					// Recupera los BL anulados de un documento MFTO que a su
					// vez tiene BL anulados.
					Vector<Hashtable<String, String>> bls = buscarAction.getBLxMFTO(
							version, "BL", numeroAceptacion, tpDoc.trim());

					numReferencia = Util
							.transformaNumeroRefANombreArchivo(numReferencia);

					if (bls.size() > 0) {
					// Recuperar los xml válidos enviados al ALM
					Start start = new Start();
					start.main(sms_param);
					
					Iterator<Hashtable<String, String>> it = bls.iterator();

					String numRef = "";
					String aux = "";
					while (it.hasNext()) {
						Hashtable<String, String> item = it.next();

						item.put("XML", (String) start.getDocsAprobados(item.get("ID")));
					}
					
					}
					// Genera pdf informando a modo de préambulo el MFTO válido
					// y la tabla de contenidos con los BL anulados y
					// reemplazado.
					mftoG.generaPDF(parent, numReferencia, xml, bls,
							aceptacionMfto);

					valido = pdf.isValid();

					tipoPdf = "MFTO";

				} else if (tpDoc != null && tpDoc.trim().equals("MFTOA")) {
					MFTOAPdfv20 pdf = new MFTOAPdfv20(numReferencia, xml);
					pdf.generaDocumentoPDF(parent, sms_param, numeroAceptacion);
					valido = pdf.isValid();

					numReferencia = Util
							.transformaNumeroRefANombreArchivo(numReferencia);

					tipoPdf = "MFTOA";

				}

				if (valido) {

					final Shell shell = new Shell(parent.getDisplay(),
							SWT.CLOSE | SWT.MIN | SWT.RESIZE
									| SWT.APPLICATION_MODAL);

					Monitor primary = shell.getDisplay().getPrimaryMonitor();

					Rectangle primaryRect = primary.getClientArea();

					shell.setSize(primaryRect.width, primaryRect.height);

					Rectangle windowRect = primary.getBounds();

					primaryRect = shell.getBounds();

					shell.setLocation(windowRect.x
							+ (windowRect.width - primaryRect.width) / 2, 0);

					shell.setText("Ver: " + Util.getPATH() + "\\contenedor\\pdf\\" + tipoPdf + "_"
							+ numReferencia + ".pdf");

					shell.setImage(new Image(parent.getDisplay(),
							"src/img/logo_ventana_smdt_16px.gif"));

					shell.setLayout(new FillLayout());

					Browser browser = null;
					try {
						browser = new Browser(shell, SWT.NONE);
					} catch (SWTError e) {
						MessageBox messageBox = new MessageBox(shell
								.getShell(), SWT.ICON_WARNING | SWT.YES);
						messageBox.setText("Navegador de Documentos");
						messageBox
								.setMessage("No es posible inicializar el Navegador");
						messageBox.open();
					}

					if (browser != null)
						browser.setUrl(Util.getPATH() + "\\contenedor\\pdf\\"
								+ tipoPdf + "_" + numReferencia + ".pdf");

					shell.open();
				}// if (valido)				
				
			} // if (xml != null)

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
