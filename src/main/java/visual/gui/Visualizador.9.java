package visual.gui;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import gui.componentes.BarraEstado;
import gui.util.Util;
import java.io.File;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.bind.JAXBContext;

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

import tif.schema.Documento;

import visual.gui.actions.BuscarAction;
import visual.pdf.BLPdfv10;
import visual.pdf.DocumentoTIF;
import visual.pdf.GAPdfv20;
import visual.pdf.GeneraDocumentoPDF_MFTO;
import visual.pdf.MFTOAPdfv20;
import visual.pdf.MFTOPdfv10;
import visual.pdf.util.GeneraPDFDAO;
import visual.soap.Start;

public class Visualizador 
{
	private Composite parent;
	private Composite composite;
	private Table grilla;
	private Text logErrorText;
	private Text logWarnText;
	private Text xmlText;
	private String[] sms_param;
	private Button btnVerPDF_ALM;
	private Button guardarXML;
	private Hashtable<String, String> nrAceptacion;
	private Hashtable<String, String> usuarios;
	private Hashtable<String, String> version;
	private String tipoDoc;
	private String idAlm; 
	private boolean isFiscalizador;
	private String versionTpDocBusq;
	private BuscarAction buscarAction;
	
	private void verPDF_ALM()
	{   	    
		btnVerPDF_ALM.setEnabled(true);
		String archivoPDF = "";
		boolean isValida = false;
		String pdf_oarch = new String();
		String tipoPDF = new String();
		String idMF = new String();
		String pdf_tipoDoc = new String();
		String xmlActual = null;
		Object xml = null;
		String numeroMF = new String();
		
		String iddt = new String();
		try {
			TableItem[] tableItems = grilla.getSelection();      
			
			/* Si nadie ha seleccionado, seleccionamos el primero */
			if (tableItems == null || tableItems.length == 0) 
			{
					grilla.setSelection(0);
			    	tableItems = grilla.getSelection();
			}
	    		
			String nrAcep = new String();
			int idx_tipo = visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo"); 
			String iddt_f = "";
			if(tableItems.length > 0)
			{
				int idx_est = visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado");
				int idx_id = visual.util.Util.getPosicionCabeceraColumna(grilla, "Id");
				int idx_fecha = visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha");
				String fecha = tableItems[0].getText(idx_fecha);
				int idx_refer = visual.util.Util.getPosicionCabeceraColumna(grilla, "N° Referencia");
				String refer = "";
				for(int i = 0; i<tableItems.length; i++)
				{
					if(tableItems[i].getText(idx_est).substring(0, 3).equals("ACE") ||
					   tableItems[i].getText(idx_est).substring(0, 3).equals("CON") ||
					   tableItems[i].getText(idx_est).substring(0, 3).equals("ACL"))
					{
						if((tableItems[i].getText(idx_tipo).equals("MFTO") || 
							tableItems[i].getText(idx_tipo).equals("MFTOA") ||
							tableItems[i].getText(idx_tipo).equals("MFTOC") || 
							tableItems[i].getText(idx_tipo).equals("TIF")  ||
							tableItems[i].getText(idx_tipo).equals("BTI")) && 
							!tableItems[i].getText(visual.util.Util.getPosicionCabeceraColumna(
									tableItems[i].getParent(), "N° Aceptación")).equals("---"))
						{
							 idx_refer = visual.util.Util.getPosicionCabeceraColumna(tableItems[i].getParent(), "N° Aceptación");
						}
							
						if(	tableItems[i].getText(idx_tipo).equals("MFTO") 	||
							tableItems[i].getText(idx_tipo).equals("MFTOA") ||
							tableItems[i].getText(idx_tipo).equals("MFTOC"))
						{
							nrAcep = tableItems[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "N° Aceptación"));
							iddt_f = tableItems[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "N° Aceptación"));
						}
						else{
							nrAcep = tableItems[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"));
							iddt_f = tableItems[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"));
						}
						
						refer = tableItems[i].getText(idx_refer);			
						pdf_tipoDoc = tableItems[i].getText(idx_tipo);
						if(pdf_tipoDoc!= null && (pdf_tipoDoc.equals("BL") || pdf_tipoDoc.equals("GA") || pdf_tipoDoc.equals("MFTO") || pdf_tipoDoc.equals("MFTOA"))){						
							String tpDocPdf = (pdf_tipoDoc.equals("BL") || pdf_tipoDoc.equals("MFTO")) ?  "MFTO" : "MFTOA";
							xmlActual = buscarAction.getXMLMFTO(parent,grilla, tpDocPdf, nrAcep);
							iddt = tableItems[i].getText(idx_id);
							xmlText.setText(xmlActual);
						}
						
						String logInt = "";
						if((idAlm == null || idAlm.equals("-1")) && isFiscalizador== false)
						{
							logInt = buscarAction.getDocDetalleLog(parent,tableItems[i], nrAceptacion, versionTpDocBusq);
						}
						else
						{
							logInt=buscarAction.getDocDetalleLogxUsuario(parent,tableItems[i], nrAceptacion, usuarios,versionTpDocBusq);
						}
						
						StringTokenizer st = new StringTokenizer(logInt, "##");
						
						String logErrorInt = "";
						String logWarnInt = "";
						while(st.hasMoreTokens())
						{
							String linea = st.nextToken();
							if(linea.substring(linea.indexOf(")")+2,linea.length()).startsWith("E"))
							{
								logErrorInt = logErrorInt + linea + "\n\n";
								logErrorText.setText(logErrorInt);
							}
							else
							{
								logWarnInt = logWarnInt + linea + "\n\n";
								logWarnText.setText(logWarnInt);
							}
						}
						
						boolean haveErrorInt = true;
						boolean haveWarnInt = true;
						
						if(logErrorInt.equals(""))
						{
							logErrorText.setText("(Sin detalle)");
							haveErrorInt = false;
						}	
							
						if(logWarnInt.equals(""))
						{
							logWarnText.setText("(Sin detalle)");
							haveWarnInt = false;
						}	
							
						confDetalle(tableItems[i], tableItems[i].getText(idx_est).substring(0, 3), tableItems[i].getText(idx_tipo), haveErrorInt, haveWarnInt);
						guardarXML.setEnabled(true);
					}
				}
			}
			Shell shell = new Shell (parent.getDisplay(), 65600);
			if(xmlActual!= null)
			{
				documentWrapper d = new documentWrapper(xmlActual);
				String numRef = d.getAttribute("numero-referencia");
				String tipo = d.getDocType();
				String idDocumento = (String)version.get(tableItems[0].getText(0));
				int idx_fecha = visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha");
				String fecha = tableItems[0].getText(idx_fecha);
				if(tipo != null && tipo.trim().equals("BL")){
					String tipoBl = "";
					int idxTipoBL = visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo BL");
					String tipoBl_f = tableItems[0].getText(idxTipoBL);
					String cons = "";
					if(isFiscalizador)
					{
						int idxCons = visual.util.Util.getPosicionCabeceraColumna(grilla, "CONS");
						cons = tableItems[0].getText(idxCons);
					}

					idx_fecha = visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha");
					fecha = tableItems[0].getText(idx_fecha);
					BLPdfv10 genera = new BLPdfv10(numRef, xmlActual);
					genera.generaDocumentoPDF(parent, sms_param, nrAcep, iddt, "1", idDocumento, cons, tipoBl_f, fecha);
					genera.isValid();
					Util.transformaNumeroRefANombreArchivo(numRef);
					tipoBl = "BL";
				}else{
					if(tipo!= null && tipo.trim().equals("GA"))
					{
						GAPdfv20 genera = new GAPdfv20(numRef, xmlActual);
						String vers = "1";
						String valorTipo = tableItems[0].getText(idx_tipo);
						if(valorTipo.length() > 2)
							vers = valorTipo.substring(valorTipo.indexOf(":")+2,valorTipo.indexOf(")"));
						
						genera.generaDocumentoPDF(parent, sms_param, nrAcep, iddt, vers, idDocumento);				
						isValida = genera.isValid();
						numRef = Util.transformaNumeroRefANombreArchivo(numRef);
						tipoPDF = "GA";
						
					}else if(tipo!= null && tipo.trim().equals("MFTO")){
						
						MFTOPdfv10 genera = new MFTOPdfv10(numRef, xmlActual);
						GeneraPDFDAO pdfdao = new GeneraPDFDAO();
						numeroMF = "";
						pdfdao.generaPdfMFTO(iddt,numeroMF, nrAcep, pdf_tipoDoc, "", sms_param, archivoPDF, "BL");
						String xmlMfto = xmlActual;
						xml = null;
						documentWrapper dw = new documentWrapper(xmlActual);
						String ver = "";
						if(dw != null )
						{
							ver = dw.getVersion()!=null && !dw.getVersion().equals("") ? dw.getVersion() : "";
						}					
						
						GeneraDocumentoPDF_MFTO genMFto = new GeneraDocumentoPDF_MFTO();
						Vector<Hashtable<String, Object>> h = buscarAction.getDocsTramALMxMF(versionTpDocBusq,
								pdf_tipoDoc, 
								nrAcep, 
								idMF, 
								(idAlm.substring(0, idAlm.length()-1)));
						numRef = Util.transformaNumeroRefANombreArchivo(numRef);
						if(h.size() > 0)
						{
							Start st = new Start();
							st.main(sms_param);
							Iterator<Hashtable<String, Object>> iter = h.iterator();
							File f=null;
							String nombreArchivo="";
							while(iter.hasNext())
							{
								Hashtable<String, Object> tabHash = iter.next();
								String docsAprob = st.getDocsAprobados((String)tabHash.get("idServ"));
								tabHash.put("XML", docsAprob);
								nombreArchivo="";
							}
						}
						genMFto.generaPDF(parent,numRef,xmlMfto, h, iddt_f);				
						isValida = genera.isValid();		
						tipoPDF = "MFTO";
					}else if(tipo!= null && tipo.trim().equals("MFTOA")){
						
						MFTOAPdfv20 genera = new MFTOAPdfv20(numRef, xmlActual);
						genera.generaDocumentoPDF(parent, sms_param, nrAcep);				
						isValida = genera.isValid();
						numRef = Util.transformaNumeroRefANombreArchivo(numRef);
						tipoPDF = "MFTOA";		
					}
					
					
					shell.close();	
					
					shell = new Shell(parent.getDisplay(), 65744);
					if(isValida)
					{												
						shell = new Shell(parent.getDisplay(), 65744);
						Monitor primary = shell.getDisplay().getPrimaryMonitor();
						Rectangle bounds = primary.getClientArea();
						shell.setSize (bounds.width, bounds.height);
		
		
						Rectangle rect = primary.getBounds ();
						Rectangle rectShell = shell.getBounds();

						
						int x = rect.x + (rect.width - rectShell.width) / 2;
						int y = 0;
						
						
						shell.setLocation(x, y);
						shell.setText("Ver: "+Util.getPATH() + "\\contenedor\\pdf\\" + tipoPDF + "_"	+ numRef + ".pdf");
						shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
						shell.setLayout(new FillLayout());
						Browser browser = null;
						
						try {
							browser = new Browser(shell, 0);
						}
						catch (SWTError e) {
							MessageBox mb = new MessageBox(shell.getShell(), 72);
							mb.setText("Navegador de Documentos");
							mb.setMessage("No es posible inicializar el Navegador");
							mb.open();
						}
						if (browser != null)
						{
							String file = Util.getPATH() + "\\contenedor\\pdf\\" + tipoPDF + "_"	+ numRef + ".pdf";
							browser.setUrl(file);
						}
						
						shell.open();
		
					}			
				}
			}
			else
			{				
				MessageBox mb = new MessageBox(shell.getShell(), 72);
				mb.setText("Documneto Inválido");
				mb.setMessage("No es posible generar el pdf de un documento inválido.");
				mb.open();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private String getNmFile()
	{
		String nmFile =  "";
		{	
			try
			{
				String prefijo = "";
				String nReferencia = "";
				String estado = "";
				String text = xmlText.getText();
				documentWrapper dw = new documentWrapper(text);
				if(dw.getDocType().equals("TIF"))
				{						
					((documentWrapper)dw).setAttribute("numero-referencia-original", dw.getAttribute("numero-referencia"));			
					dw.setAttribute("numero-referencia", grilla.getSelection()[0].getText(1));
				}
				if(dw != null )
				{
					String numRef = dw.existAttribute("numero-referencia") && !dw.getAttribute("numero-referencia").equals("") ? Util.transformaNumeroRefANombreArchivo(((documentWrapper)dw).getAttribute("numero-referencia")) : "NO_NROREFERENCIA";
					String tipoDocumento = dw.getDocType()!=null && !dw.getDocType().equals("") ? dw.getDocType() : "NO_TIPO";
					String version = dw.getVersion()!=null && !dw.getVersion().equals("") ? dw.getVersion() : "NO_VERSION";
					
					if(!new File(Util.getPATH()+"\\contenedor\\backup").exists())
					{
						new File(Util.getPATH()+"\\contenedor\\backup").mkdirs();
					}
					
					nmFile = "SNA-" + tipoDocumento + "-" +version + "-" + numRef + ".xml";
				}
				else
				{
					MessageBox mb = new MessageBox(composite.getShell(), 65);
					mb.setText("Guardar XML");
					mb.setMessage("No ha sido posible capturar datos del documento XML");
					mb.open();
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return nmFile;
	}
	
	private String guardarXML(boolean backup, String nmFile)
	{
		String path = "";
		
		{	
			try
			{
				
				String text = xmlText.getText();
				
				documentWrapper dw = new documentWrapper(text);
				if(dw.getDocType().equals("TIF"))
				{						
					((documentWrapper)dw).setAttribute("numero-referencia-original", dw.getAttribute("numero-referencia"));			
					dw.setAttribute("numero-referencia", grilla.getSelection()[0].getText(1));
				}
				if(dw != null)
				{
					
					if(backup)
						path = Util.getPATH()+"\\contenedor\\backup\\" + nmFile;
					else
						path = nmFile;
					
					dw.saveToFile(new File(path));
					
					//Insertar el path del xsl en el respaldo
					if (backup)
						visual.util.Util.setMarcaXSL(path, "<?xml-stylesheet type=\"text/xsl\" href=\"../../src/visual/xsl/" + this.tipoDoc + ".xsl\"?>");					
					
				}
				else
				{
					MessageBox mb = new MessageBox(composite.getShell(), 65);
					mb.setText("Guardar XML");
					mb.setMessage("No ha sido posible capturar datos del documento XML");
					mb.open();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return path;
		
	}

	private void verPDF_TIF()
	{
		if (!xmlText.getText().equals(""))
		{
			try {
				
				documentWrapper dw = new documentWrapper(xmlText.getText()); 
				dw.setAttribute("numero-referencia-original", dw.getAttribute("numero-referencia"));			
				dw.setAttribute("numero-referencia", grilla.getSelection()[0].getText(1));
				
				File dir = new File(Util.getPATH()+"/contenedor/pdf");
				if(!dir.exists())
					dir.mkdirs();
			  	
				dw.saveToFile(new File(Util.getPATH()+"/contenedor/thisTifPdf.xml"));
				
				/* Se obtiene un objeto Documento desde el archivo generado par fines del PDF */				
				/* Objeto XML*/  
				Documento docx = null;
			  	File xml = new File(Util.getPATH()+"/contenedor/thisTifPdf.xml");
			  	if (xml.exists())
			  	{
				  	/* Se crea un contexto para la creación de objetos */ 
				  	JAXBContext jc;
					try {
						jc = JAXBContext.newInstance( "tif.schema" );
						docx = (Documento)jc.createUnmarshaller().unmarshal(xml);
					} catch (Exception e) {
						e.printStackTrace();
					} 
					
					if (docx != null)
					{	
						// Se elimina el archivo .xml para fines del PDF
						new File(Util.getPATH()+"/contenedor/thisTifPdf.xml").delete();
						
						// Se abre una ventana para el mensaje de proceso en curso			
						Shell shProcesa = new Shell(parent.getDisplay(), 65600);
						shProcesa.setSize(340, 70);
						shProcesa.setText("Ver PDF" );
						shProcesa.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
						Util.centraVentana(shProcesa);
						BarraEstado be = new BarraEstado(shProcesa, 100);
						be.getPb().setSelection(500);
						shProcesa.open();
						
						String title = "TIF-";
						DocumentoTIF tif = new DocumentoTIF();
						String nmRef = Util.transformaNumeroRefANombreArchivo(docx.getNumeroReferencia()); 
						tif.generaDocumentoPDF(docx, sms_param, Util.getPATH()+"\\contenedor\\pdf\\"+title+nmRef+".pdf",grilla.getSelection()[0].getText(1));
						shProcesa.close();	
						
						Shell shell = new Shell(parent.getDisplay(), 65744);
						Monitor primary = shell.getDisplay().getPrimaryMonitor();
						shell.setSize (851, primary.getClientArea().height);
						
						Rectangle rect = primary.getBounds();
						Rectangle rectShell = shell.getBounds();
		
						
						int x = rect.x + (rect.width - rectShell.width) / 2;
						int y = 0;
						
						shell.setLocation(x, y);
						shell.setText("Ver PDF: "+Util.getPATH()+"\\contenedor\\pdf\\"+title+nmRef+".pdf");
			
						shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
						shell.setLayout(new FillLayout());
						
						Browser browser = null;
						try {
							browser = new Browser(shell, 0);
						}
						catch (SWTError e) {
							MessageBox mb = new MessageBox(shell.getShell(), 72);
							mb.setText("Navegador de Documentos");
							mb.setMessage("No se ha podido inicializar el Navegador.");
							mb.open();
						}
						if (browser != null)
						{
							browser.setUrl(Util.getPATH()+"\\contenedor\\pdf\\"+title+nmRef+".pdf");
						}
						shell.open();
						
						
					}
				}
			  	else
			  	{
			  		MessageBox mb = new MessageBox(composite.getShell(), 72);
			  		mb.setText("Ver PDF");
			  		mb.setMessage("No ha sido posible crear PDF");
			  		mb.open();
			  	}
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
	}
}
