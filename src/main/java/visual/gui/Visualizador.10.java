package visual.gui;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import gui.componentes.BarraEstado;
import gui.util.Util;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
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
 * 
 * Clase que muestra en pantalla, en forma tabular, los documentos aprobados.
 * 
 */
public class Visualizador {
	private Composite parent;

	private Composite composite;

	private Table grilla;
	
	private Label logErrorLabel;

	private Label logWarnLabel;
	private Text logErrorText;

	private Text logWarnText;

	private Text xmlText;

	private String[] sms_param;
	
	// Botón guardar XML
	private Button guardarXML;
	
	private Hashtable<String, String> nrAceptacion;
	private Hashtable<String, String> usuarios;
	
	private Hashtable<String, String> version;
	
	private String tipoDoc;
		
	private String idAlm;
	private TableColumn tcIdDoc;
	private TableColumn tcFDoc;
	
	private boolean isFiscalizador;
	private boolean isAlmacenista;
	
	private boolean isOT;
	
	private String versionTpDocBusq;

	private BuscarAction buscarAction;
	
	private String [] codPuertoOT;
	
	private Font fuenteGUI;
	
	/**
	 * Genera la grilla que contendra el detalle de los documentos.
	 * 
	 */
	private void getGrilla(String tipoDocumento) {

		/******************************************
		 * DETALLE DE DOCUMENTO
		 ******************************************/

		// Tabla
		grilla = new Table(composite, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		grilla.setBounds(280, 335, 810, 331);
		grilla.setHeaderVisible(true);
		grilla.setLinesVisible(true);
		grilla.setBackground(new Color(composite.getDisplay(), 235, 242, 250));
		grilla.setFont(fuenteGUI);
		grilla.addMouseListener(new MouseAdapter() {
			public void mouseDoubleClick(MouseEvent e) {
				getDetalle();
			}
		});

		grilla.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.character == SWT.CR) {
					getDetalle();
				}
			}
		});
		
		TableColumn tcNumero = new TableColumn(grilla, SWT.CENTER);
		tcNumero.setText("N\u00b0");
		tcNumero.setWidth(30);

		TableColumn tcNumAcep = new TableColumn(grilla, SWT.LEFT);
		tcNumAcep.setText("N\u00b0 Referencia");

		if (tipoDocumento.equals("BL") || tipoDocumento.equals("GA")
				|| tipoDocumento.equals("GTIME")) {
			
			if (idAlm.equals("-1") && !isFiscalizador && codPuertoOT.length <= 0) {

				tcNumAcep.setWidth(165);

				TableColumn tcTipo = new TableColumn(grilla, SWT.CENTER);
				tcTipo.setText("Tipo");
				tcTipo.setWidth(58);
				
				TableColumn tcEstado0 = new TableColumn(grilla, SWT.CENTER);
				tcEstado0.setText("Tipo BL");
				tcEstado0.setWidth(58);
				
				TableColumn tcEstado = new TableColumn(grilla, SWT.CENTER);
				tcEstado.setText("Estado");
				tcEstado.setWidth(120);

				TableColumn tcFecha = new TableColumn(grilla, SWT.CENTER);
				tcFecha.setText("Fecha");
				tcFecha.setWidth(120);

				TableColumn tcBuqueV = new TableColumn(grilla, SWT.CENTER);
				tcBuqueV.setText("Manifiesto");
				tcBuqueV.setWidth(96);
				
			} else if (isFiscalizador) {

				tcNumAcep.setWidth(216);

				TableColumn tcTipo = new TableColumn(grilla, SWT.CENTER);
				tcTipo.setText("Tipo");
				tcTipo.setWidth(54);
				
				TableColumn tcEstado0 = new TableColumn(grilla, SWT.CENTER);
				tcEstado0.setText("Tipo BL");
				tcEstado0.setWidth(58);
				
				TableColumn tcEstado = new TableColumn(grilla, SWT.LEFT);
				tcEstado.setText("Estado");
				tcEstado.setWidth(109);
			

				TableColumn tcFecha = new TableColumn(grilla, SWT.CENTER);
				tcFecha.setText("Fecha");
				tcFecha.setWidth(106);

				TableColumn tcBuqueV = new TableColumn(grilla, SWT.CENTER);
				tcBuqueV.setText("Manifiesto");
				tcBuqueV.setWidth(86);
				

				TableColumn tcEmisor = new TableColumn(grilla, SWT.LEFT);
				tcEmisor.setText("EMI");
				tcEmisor.setWidth(103);

				TableColumn tcConsig = new TableColumn(grilla, SWT.CENTER);
				tcConsig.setText("CONS");
				tcConsig.setWidth(40);
				
			} else {
				tcNumAcep.setWidth(144);

				TableColumn tcTipo = new TableColumn(grilla, SWT.CENTER);
				tcTipo.setText("Tipo");
				tcTipo.setWidth(58);
				
				TableColumn tcEstado0 = new TableColumn(grilla, SWT.CENTER);
				tcEstado0.setText("Tipo BL");
				tcEstado0.setWidth(58);
				
				TableColumn tcEstado = new TableColumn(grilla, SWT.CENTER);
				tcEstado.setText("Estado");
				tcEstado.setWidth(111);

				TableColumn tcFecha = new TableColumn(grilla, SWT.CENTER);
				tcFecha.setText("Fecha");
				tcFecha.setWidth(116);

				TableColumn tcBuqueV = new TableColumn(grilla, SWT.CENTER);
				tcBuqueV.setText("Manifiesto");
				tcBuqueV.setWidth(96);
				

				TableColumn tcEmisor = new TableColumn(grilla, SWT.CENTER);
				tcEmisor.setText("Emisor");
				tcEmisor.setWidth(113);
			}
		} else {
			if (idAlm.equals("-1") && !isFiscalizador && codPuertoOT.length <= 0) {
				tcNumAcep.setWidth(161);

				TableColumn tcAcep = new TableColumn(grilla, SWT.CENTER);
				tcAcep.setText("N\u00b0 Aceptaci\u00f3n");
				tcAcep.setWidth(146);


				TableColumn tcTipo = new TableColumn(grilla, SWT.CENTER);
				tcTipo.setText("Tipo");
				tcTipo.setWidth(116);
				
			
			}else {
				tcNumAcep.setWidth(130);

				TableColumn tcAcep = new TableColumn(grilla, SWT.CENTER);
				tcAcep.setText("N\u00b0 Aceptaci\u00f3n");
				tcAcep.setWidth(120);

				TableColumn tcTipo = new TableColumn(grilla, SWT.CENTER);
				tcTipo.setText("Tipo");
				tcTipo.setWidth(96);


			}
			TableColumn tcEstado = new TableColumn(grilla, SWT.CENTER);
			tcEstado.setText("Estado");

			// Se ajustan columnas en caso de ser fiscalizador.
			if (idAlm.equals("-1") && !isFiscalizador && codPuertoOT.length <= 0) {
				tcEstado.setWidth(131);
			} else {
				tcEstado.setWidth(111);
			}

			TableColumn tcFecha = new TableColumn(grilla, SWT.CENTER);
			tcFecha.setText("Fecha");
			// Se ajustan columnas en caso de ser fiscalizador.
			if (idAlm.equals("-1") && !isFiscalizador && codPuertoOT.length <= 0) {
				tcFecha.setWidth(132);
			} else {
				tcFecha.setWidth(116);
			}

			// La columna emisor solo se agrega cuando la consulta no es general.
			if (!(idAlm.equals("-1") && !isFiscalizador && codPuertoOT.length <= 0)) {
				TableColumn tcEmisor = new TableColumn(grilla, SWT.CENTER);
				if(isFiscalizador){
					tcEmisor.setText("EMI");											
				}else{
					tcEmisor.setText("Emisor");						
				}
				tcEmisor.setWidth(113);
			}
		}

		// Columna fecha de aceptacion.
		tcFDoc = new TableColumn(grilla, SWT.CENTER);
		tcFDoc.setText("Fecha Aceptaci\u00f3n BL");
		tcFDoc.isDisposed();
		
		tcIdDoc = new TableColumn(grilla, SWT.CENTER);
		tcIdDoc.setText("Id");
		tcIdDoc.setWidth(90);
		
		TableColumn tcIdAlm = new TableColumn(grilla, SWT.CENTER);
		tcIdAlm.setText("Almac\u00e9n");
		tcIdAlm.setWidth(150);
	}

	private void confDetalle(TableItem tbi, String codigo, String descripcion, boolean isError, boolean isWarn) {
		if (isError) logErrorText.setForeground(new Color(composite.getDisplay(), 223, 112, 0));
		else logErrorText.setForeground(new Color(composite.getDisplay(), 140, 140, 140));

		if (isWarn) logWarnText.setForeground(new Color(composite.getDisplay(), 0, 64, 128));
		else logWarnText.setForeground(new Color(composite.getDisplay(), 140, 140, 140));

		xmlText.setForeground(new Color(composite.getDisplay(), 128, 64, 64));
		logErrorLabel.setText("Errores :: " + descripcion + " :: " + tbi.getText(1));

		if (codigo.equals("REC")) logWarnLabel.setText("Warnings :: " + descripcion + " :: " + tbi.getText(1));
		else logWarnLabel.setText("Warnings/Mensajes :: " + descripcion + " :: " + tbi.getText(1));
	}

	/**
	 * Genera el pdf del documento seleccionado y lo muestra en pantalla.
	 * 
	 */
	private void verPDF_MANIF() {
		
		String xml = null;		
		Object clon = null;
		boolean preparado = false;
		String tipoDoc = "";
		TableItem selectedText[] = grilla.getSelection();

		try {
			TableItem tbi[] = grilla.getSelection();
			if ((tbi == null) || tbi.length == 0) {
				grilla.setSelection(0);
				tbi = grilla.getSelection();
			}

			String numeroAceptacion = new String();
			String id = "";
			String DocSeleccionadoId = "";
			String fechaDocSeleccionado = "";
			
			
			int posicionTipo = visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo");
			String manifiesto = "";
			if (tbi.length > 0) {
				Shell splash = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
				splash.setSize(340, 70);
				Rectangle pantalla = splash.getDisplay().getPrimaryMonitor().getBounds();
				Rectangle splashRect = splash.getBounds();
				splash.setLocation(pantalla.x + (pantalla.width - splashRect.width) / 2, pantalla.y + (pantalla.height - splashRect.height) / 2);
				splash.setText("Generando PDF...");
				splash.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));				
				BarraEstado smdt = new BarraEstado(splash, 100);
				smdt.getPb().setSelection(1400);
				splash.open();
				smdt.getPb().setState(700);

				int posicionEstado = visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado");
				int posicionId = visual.util.Util.getPosicionCabeceraColumna(grilla, "Id");
				tbi[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha"));
				int posicionNumAcep = visual.util.Util.getPosicionCabeceraColumna(grilla, "N\u00b0 Referencia");
				

				for (int i = 0; i < tbi.length; i++) {
					System.out.println("tbi[i].getText(estadoPosicion).substring(0, 3)..  "
							+ tbi[i].getText(posicionEstado).substring(0, 3));
					if (tbi[i].getText(posicionEstado).substring(0, 3).equals("ACE")|| 
							tbi[i].getText(posicionEstado).substring(0, 3).equals("CON")||
							tbi[i].getText(posicionEstado).substring(0, 3).equals("ACL")	) {						
						System.out.println("tbi[i].getText(tipoPosicion)...  "
								+ tbi[i].getText(posicionTipo));
						
						// Para manifiestos con numero de aceptacion se usa esa columna como numero
						if ((tbi[i].getText(posicionTipo).equals("MFTO") || tbi[i].getText(posicionTipo).equals("MFTOA") || tbi[i].getText(posicionTipo).equals("MFTOC") ||
							tbi[i].getText(posicionTipo).equals("TIF") || tbi[i].getText(posicionTipo).equals("BTI")) 
							&& !tbi[i].getText(visual.util.Util.getPosicionCabeceraColumna(tbi[i].getParent(), "N\u00b0 Aceptaci\u00f3n")).equals("---")){

							posicionNumAcep = visual.util.Util.getPosicionCabeceraColumna(tbi[i].getParent(), "N\u00b0 Aceptaci\u00f3n");
						}
						if ( tbi[i].getText(posicionTipo).equals("MFTO")){
							manifiesto = tbi[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "N\u00b0 Aceptaci\u00f3n"));
						}

						numeroAceptacion = tbi[i].getText(posicionNumAcep);
						String tipo = tbi[i].getText(posicionTipo);
						
						if(tipo.equals("BL") || tipo.equals("GA")){
							manifiesto = tbi[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"));
							numeroAceptacion = tbi[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"));
						}						
												
						if (tipo != null && (tipo.equals("BL") || tipo.equals("GA") || tipo.equals("MFTO") || tipo.equals("MFTOA"))){
							String docType = (tipo.equals("BL") || tipo.equals("MFTO")) ? "MFTO" : "MFTOA";
							xml = buscarAction.getXMLMFTO(parent, grilla,docType, manifiesto);
							id = tbi[i].getText(posicionId);
							xmlText.setText(xml);
						}
						String detalleLOG = "";
						if((this.idAlm != null && !this.idAlm.equals("-1")) || this.isFiscalizador){
							detalleLOG= buscarAction.getDocDetalleLogxUsuario(parent, tbi[i], nrAceptacion, usuarios, versionTpDocBusq);
						}else{
							detalleLOG= buscarAction.getDocDetalleLog(parent, tbi[i], nrAceptacion, versionTpDocBusq);
						}
																
						StringTokenizer st = new StringTokenizer(detalleLOG,
								"##");
						
						String errorText = "";
						String warnText = "";

						while (st.hasMoreTokens()) {
							String sDetalleLOG = st.nextToken();
							String subStringLOG = sDetalleLOG.substring(sDetalleLOG.indexOf(")") + 2, sDetalleLOG.length());
							
							if (subStringLOG.startsWith("E")) {
								errorText = errorText + sDetalleLOG + "\n\n";
								logErrorText.setText(errorText);
							} else {
								warnText = warnText + sDetalleLOG + "\n\n";
								logWarnText.setText(warnText);
							}
						}

						boolean isError = true;
						boolean isWarn = true;
						if(errorText.equals("")){ 
							logErrorText.setText("(Sin detalle)"); 
							isError = false;
						}
						if(warnText.equals("")){ 
							logWarnText.setText("(Sin detalle)");
							isWarn = false;
						}
						confDetalle(tbi[i], tbi[i].getText(posicionEstado).substring(0, 3), tbi[i].getText(posicionTipo), isError, isWarn);
						
						// Botón guardar XML
						guardarXML.setEnabled(true);
					}					
				}
				splash.close();
				Shell pdf_MFTO = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
			}

			Shell pdf = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);

			if (xml != null) {
				pdf.setSize(340, 70);
				Rectangle screenPrinc = pdf.getDisplay().getPrimaryMonitor().getBounds();
				Rectangle splashRectPdf2 = pdf.getBounds();
				pdf.setLocation(screenPrinc.x + (screenPrinc.width - splashRectPdf2.width) / 2, screenPrinc.y + (screenPrinc.height - splashRectPdf2.height) / 2);
				pdf.setText("Generando PDF...");
				pdf.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));				
				BarraEstado smdtPdf = new BarraEstado(pdf, 100);
				smdtPdf.getPb().setSelection(1400);
				pdf.open();

				documentWrapper doc = new documentWrapper(xml);
				String numeroRef = doc.getAttribute("numero-referencia");
				
				String tipo = doc.getDocType();

				String version = this.version.get(tbi[0].getText(0)); //0 corresponde a la col numero
				tbi[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha"));
				if (tipo != null && tipo.trim().equals ("BL" )){
					String recintoAduanero = "";
					String tipoBl = tbi[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo BL"));
					if(this.isFiscalizador){
						recintoAduanero = tbi[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "CONS"));
					}	
					String estadoBl = tbi[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha"));
					
					BLPdfv10 bl = new BLPdfv10(numeroRef, xml);		
					bl.generaDocumentoPDF(parent, sms_param, numeroAceptacion, id, "1", version, recintoAduanero, tipoBl, estadoBl);
					preparado = bl.isValid();					
					numeroRef = Util.transformaNumeroRefANombreArchivo (numeroRef);
					tipoDoc = "BL";
				}else {
					if (tipo != null && tipo.trim().equals ("GA" )){
						GAPdfv20 ga = new GAPdfv20(numeroRef, xml);

						String nPaginas = "1";
						String tipoCompleto = tbi[0].getText(posicionTipo);
						if (tipoCompleto.length() > 2){
							nPaginas = tipoCompleto.substring(tipoCompleto.indexOf(":") + 2, tipoCompleto.indexOf(")"));
						}
						ga.generaDocumentoPDF(parent, sms_param, numeroAceptacion, id, nPaginas, version);						
						preparado = ga.isValid();
						numeroRef = Util.transformaNumeroRefANombreArchivo(numeroRef);
						tipoDoc = "GA";
					} else if (tipo != null && tipo.trim().equals("MFTO")) {
						MFTOPdfv10 mfto = new MFTOPdfv10(numeroRef, xml);
						
						GeneraPDFDAO generadorPdf = new GeneraPDFDAO();
						
						Object helper = null;
						generadorPdf.generaPdfMFTO(id, "", numeroAceptacion, this.tipoDoc, "", sms_param, "", "BL");
						
						String xml2= xml;
						
						String vrs = null;
						
						documentWrapper doc2 = new documentWrapper(xml2);
						if (doc2 != null){
							if (doc2.getVersion() != null && !doc2.getVersion().equals("")){
								vrs = doc2.getVersion();
							}else{
								vrs = "";
							}	
						}

						GeneraDocumentoPDF_MFTO mfto2 = new GeneraDocumentoPDF_MFTO();				

						Vector blAsociados = buscarAction.getBLxMFTO(vrs, "BL", numeroAceptacion, tipo.trim());
 
						numeroRef = Util.transformaNumeroRefANombreArchivo(numeroRef);
						// Se agrega el XML aprobado de cada BL asociado al manifiesto
						String xmlBl = "";
						if(blAsociados.size() > 0){
							Start s = new Start();
							s.main(this.sms_param);
							Iterator ite = blAsociados.iterator();
							while (ite.hasNext()) {
								Hashtable documento = (Hashtable)ite.next();
								documento.put("XML", s.getDocsAprobados((String)documento.get("ID")));
								String fecha = "";
							}
						}
						mfto2.generaPDF(parent, numeroRef, xml2, blAsociados, manifiesto);
					  
						preparado = mfto.isValid();
						tipoDoc = "MFTO";
					} else if (tipo != null && tipo.trim().equals("MFTOA")) {
						MFTOAPdfv20 mfto = new MFTOAPdfv20(numeroRef, xml);

						GeneraPDFDAO generadorPdf = new GeneraPDFDAO();
						
						numeroRef = Util.transformaNumeroRefANombreArchivo(numeroRef);
						mfto.generaDocumentoPDF(parent, sms_param, numeroAceptacion);							
						preparado = mfto.isValid();
						tipoDoc = "MFTOA";
					}

					pdf.close();
					Shell pdf_mfto = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
				}
				if (preparado) {
					Shell vistaPdf = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
					// Obtiene la pantalla.
					Monitor primario = vistaPdf.getDisplay().getPrimaryMonitor();
					Rectangle bounds = primario.getClientArea();
					// Establece el tamaño.
					vistaPdf.setSize(bounds.width, bounds.height);
					// Obtiene la posicion de la pantalla.
					Rectangle rect = primario.getBounds();
					Rectangle rect2 = vistaPdf.getBounds();
					// Establece la posicion X - Y.
					vistaPdf.setLocation(rect.x + (rect.width - rect2.width) / 2, 0);
					vistaPdf.setText("Ver: " + Util.getPATH() + "\\"
							+ "contenedor\\pdf\\"+tipoDoc+"_" + numeroRef + ".pdf");
					vistaPdf.setImage(new Image(parent.getDisplay(),
							"src/img/logo_ventana_smdt_16px.gif"));
					vistaPdf.setLayout(new FillLayout());

					Browser browser = null;

					try {
						browser = new Browser(vistaPdf, SWT.NONE);
					} catch (SWTError e) {
						MessageBox mbox = new MessageBox(vistaPdf.getShell(),
								SWT.ICON_WARNING | SWT.YES);
						mbox.setText("Navegador de Documentos");
						mbox.setMessage("No es posible inicializar el Navegador");
						mbox.open();
					}
					if (browser != null) {
						browser.setUrl(Util.getPATH() + "\\"
								+ "contenedor\\pdf\\"+tipoDoc+"_" + numeroRef + ".pdf");
					}
					vistaPdf.open();
				}
			}else{
				MessageBox mensaje = new MessageBox(pdf.getShell(), SWT.ICON_WARNING | SWT.YES);
				mensaje.setText("Documneto Inv\u00e1lido");
				mensaje.setMessage("No es posible generar el pdf de un documento inv\u00e1lido.");
				mensaje.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			grilla.setSelection(selectedText);
		}
	}

	/**
	 * 
	 * @return isAlmacenista
	 */
	public boolean isAlmacenista() {
		return isAlmacenista;
	}

	/**
	 * @param isAlmacenista
	 */
	public void setAlmacenista(boolean isAlmacenista) {
		this.isAlmacenista = isAlmacenista;
	}
	
	/**
	 * @return Returns the isOT.
	 */
	public boolean isOT() {
		return isOT;
	}

	/**
	 * @param isOT The isOT to set.
	 */
	public void setOT(boolean isOT) {
		this.isOT = isOT;
	}
	
}
