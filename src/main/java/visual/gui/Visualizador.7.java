package visual.gui;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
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
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import visual.gui.actions.BuscarAction;
import visual.gui.actions.VersionAction;

public class Visualizador  
{
	private Composite parent;
	private Table	  	grilla;
	private Label		logErrorLabel;
	private Label		logWarnLabel;
	private Text 		logErrorText;
	private Text 		logWarnText;
	private Text 		xmlText;
	private Button  	btnVerPDF;
	private Button  	btnVerPDF_ALM;
	private Button  	btnVerPDF_OT;
	private Button		btnVerXSL;
	private Button 	    guardarXML;
	public	String 		buscGlobal;
		
	private Hashtable<String,String> nrAceptacion;
	private Hashtable<String,String> usuarios;
	private Hashtable<String,String> idSender;
	
	
	private String idAlm;
	private boolean isFiscalizador=false;
	private boolean isAlmacenista=false;
	private boolean isOT=false;
	private String versionTpDocBusq;
	private BuscarAction buscarAction;
	private	String[] codPuertoOT;
	
	private void getDetalle()
	{
		cleanDetalles();
		
   	 	btnVerPDF.setEnabled(false);
		btnVerXSL.setEnabled(false);
		if (buscGlobal.equals("S"))
		{
			btnVerPDF_OT.setEnabled(true);
			btnVerPDF_ALM.setEnabled(true);
		}
		
		TableItem[] tableItem = grilla.getSelection();
		if(tableItem.length>0)
		{
	    	int posStatus = visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado");
	    	int posTipoDoc = visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo");
	    	
	    	for(int i=0; i < tableItem.length;i++)
	    	{
	    		//Documentos recepcionados
	    		if(tableItem[i].getText(posStatus).substring(0,3).equals("REC"))
				{	
	    			String log = buscarAction.getDocDetalleLog(parent,tableItem[i],nrAceptacion,versionTpDocBusq); 
	    			StringTokenizer st = new StringTokenizer(log,"##"); 
					String errores ="";
					String advertencias ="";
					while (st.hasMoreTokens()) 
					{
						String linea = st.nextToken();
						if(linea.substring(linea.indexOf(")")+2,linea.length()).startsWith("E"))
						{
							errores += linea +"\n\n";
							logErrorText.setText(errores);
						}
						else
						{
							advertencias += linea+"\n\n";
							logWarnText.setText(advertencias);
						}
					} 
					//SE QUE EXISTE LOG PERO SIN VALOR
					boolean isError=true;
					boolean isInfo=true;
					if (errores.equals("")) 
					{
						logErrorText.setText("(Sin detalle)");
						isError=false;
					}
	
					if (advertencias.equals("")) 
					{
						logWarnText.setText("(Sin detalle)");
						isInfo=false;
					}

					confDetalle(tableItem[i],
							    tableItem[i].getText(posStatus).substring(0,3),
		    					tableItem[i].getText(posTipoDoc),
		    					isError,
		    					isInfo);
	    			
					try
					{						
						//obtiene el XML del documento recepcionado
						String strXML = buscarAction.getXMLDocREC(parent,tableItem[i]);
						String xmlFinal = "";
						StringReader sr = new StringReader(strXML);
						 
						BufferedReader br = new BufferedReader(sr);
						String mensajes = new String();
						 
						String lineaBloq;
						 
						//recorre el XML linea a linea
						while ((lineaBloq = br.readLine()) != null)
						{
							//Ni se considera el nodo id-sender, ni el nodo user-host-origen
							if (lineaBloq.indexOf("<id-sender>") == -1
								&& lineaBloq.indexOf("<user-host-origen>") == -1)
								 xmlFinal = xmlFinal + lineaBloq+"\n";
						}
						br.close();
						
						xmlText.setText(xmlFinal);
						

					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					guardarXML.setEnabled(true);	
				}
	    		else if(!tableItem[i].getText(posStatus).substring(0,3).equals("ACE")
	    				&& !tableItem[i].getText(posStatus).substring(0,3).equals("CON")
	    				&& !tableItem[i].getText(posStatus).substring(0,3).equals("ANU")
	    				&& !tableItem[i].getText(posStatus).substring(0,3).equals("ACL"))
	    		{
	    			//Pendiente 
	    			if (tableItem[i].getText(posStatus).substring(0,3).equals("PEN") && isFiscalizador) 
	    			{
	    				String senderVersion = idSender.get(tableItem[i].getText(0));
	    				if (!senderVersion.equals("---")) 
	    				{
							String siglaSistemaSender = senderVersion.substring(0,senderVersion.indexOf(".")-1).toUpperCase();
							String versionActual = VersionAction.getEstado(); 
							String versionS2MC=buscarAction.getVersionS2MC(siglaSistemaSender,versionActual);
	    					
	    					if (siglaSistemaSender.equals("SMS") || !senderVersion.equals(versionS2MC)) 
							{	    					
								int posNroRef = visual.util.Util.getPosicionCabeceraColumna(grilla, "N° Referencia");
								MessageBox aviso = new MessageBox(parent.getShell(),72);
								aviso.setText("VisualSMS");
		
								if (siglaSistemaSender.equals("SMS")) 
								{
									aviso.setMessage(tableItem[i].getText(posTipoDoc)+" ["+tableItem[i].getText(posNroRef)+"] con recepción activa " +
										 "\n\nEnviado con: "+ senderVersion.toUpperCase() +
										 " \nVersión vigente: "+ versionS2MC +
										 " \n\nEl usuario debe recuperar estado a través de SMS");
								}
								else if (!senderVersion.equals(versionS2MC)){
									aviso.setMessage(tableItem[i].getText(posTipoDoc)+" ["+tableItem[i].getText(posNroRef)+"] con recepción activa " +
											 "\n\nEnviado con: "+ senderVersion.toUpperCase() +
											 " \nVersión vigente: "+ versionS2MC);
								}
								aviso.open();
							}
	    				}
	    				else
	    				{
							MessageBox aviso = new MessageBox(parent.getShell(),72);
							aviso.setText("VisualSMS");
							aviso.setMessage("Documento pendiente, sin detalle");
							aviso.open();
	    				}
	    			}
	    		}
	    		else
	    		{
					if(tableItem[i].getText(posStatus).substring(0,3).equals("ACE")
							 || tableItem[i].getText(posStatus).substring(0,3).equals("CON")
							 || tableItem[i].getText(posStatus).substring(0,3).equals("ACL"))
					{
						String tipoDocRecuperado=tableItem[i].getText(posTipoDoc);
						if(btnVerPDF.isEnabled()==false && tipoDocRecuperado!=null && 
								(tipoDocRecuperado.trim().equals("BL") ||
								 tipoDocRecuperado.trim().equals("GA") ||
								 tipoDocRecuperado.substring(0,2).equals("GA") ||
								 tipoDocRecuperado.trim().equals("MFTO")||
								 tipoDocRecuperado.trim().equals("MFTOA")||
								 tipoDocRecuperado.trim().equals("TIF")))
						{
   								btnVerPDF.setEnabled(true);
   								btnVerPDF.setVisible(true);
   								btnVerPDF_OT.setEnabled(true);
   								btnVerPDF_OT.setVisible(true);
   								if (isAlmacenista && !isOT)
   								{
   									btnVerPDF_OT.setEnabled(false);
   		   							btnVerPDF_OT.setVisible(false);
   								}
   							//Para el operador de terminal con MFTO no se habilita el PDF propio
   								if (tipoDocRecuperado.trim().equals("MFTO") && !isAlmacenista && isOT)
   								{
   									btnVerPDF.setEnabled(false);
   								}
   								if(tableItem[i].getText(posStatus).substring(0,3).equals("ACL"))
   								{
   									btnVerPDF.setEnabled(false);
   								}
						}
						if(btnVerXSL.isEnabled()==false && tipoDocRecuperado!=null && (tipoDocRecuperado.trim().equals("GA") ||
								  										   tipoDocRecuperado.substring(0,2).equals("GA") ||
								  										   tipoDocRecuperado.trim().equals("TIF") ||
								  										   tipoDocRecuperado.trim().equals("BTI")))
						{
			    				btnVerXSL.setEnabled(true);
						}
					}
			        	
    	    		String log ="";
    	    		if((idAlm!=null && !idAlm.equals("-1")) || isFiscalizador || codPuertoOT.length > 0){
    	    			log =buscarAction.getDocDetalleLogxUsuario(parent,tableItem[i],nrAceptacion,usuarios,versionTpDocBusq);
    	    		}
    	    		else{
    	    			log =buscarAction.getDocDetalleLog(parent,tableItem[i],nrAceptacion, versionTpDocBusq);
    	    		}
    	    					
    				StringTokenizer st = new StringTokenizer(log,"##"); 
    				String errores ="";
    				String advertencias ="";
    				while (st.hasMoreTokens()) 
    				{
    					String linea = st.nextToken();
    					if(!linea.equals("")){
    						if(linea.substring(linea.indexOf(")")+2,linea.length()).startsWith("E"))
    						{
    							errores += linea +"\n\n";
    							logErrorText.setText(errores);
    						}
    						else
    						{
    							advertencias += linea+"\n\n";
    							logWarnText.setText(advertencias);
    						}
    					}
    				} 
    				//SE QUE EXISTE LOG PERO SIN VALOR
    				boolean isError=true;
    				boolean isInfo=true;
    				if (errores.equals("")) 
    				{
    					logErrorText.setText("(Sin detalle)");
    					isError=false;
    				}
    
    				if (advertencias.equals("")) 
    				{
    					logWarnText.setText("(Sin detalle)");
    					isInfo=false;
    				}
    				
    				confDetalle(tableItem[i],
    						    tableItem[i].getText(posStatus).substring(0,3),
    	    					tableItem[i].getText(posTipoDoc),
    	    					isError,
    	    					isInfo);
    	    			
    				xmlText.setText(buscarAction.getXML(parent,grilla,tableItem[i]));
    				guardarXML.setEnabled(true);
	    		}
	    	}
		}
    	
	}

	
	private void cleanDetalles()
	{
		logErrorLabel.setText("Log Errores");
		logWarnLabel.setText("Log Warnings");
		
		logErrorText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		logErrorText.setText("");
		
		logWarnText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		logWarnText.setText("");
		
		xmlText.setBackground(parent.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		xmlText.setText("");

		guardarXML.setEnabled(false);
	}

	
	private void verXSL(){
		
		btnVerXSL.setEnabled(false);				  					   	
		String xsl 	= null;
		String xml  = null;
		Browser browser = null;
		boolean verDoc = false;
		String nmtemp= "NO_DATA";
		
		try{

		      
			 TableItem[] tableItem = grilla.getSelection();
			 if(tableItem.length>0)
				{
			    	int posStatus   = visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado");
			    	int posTipoDoc    = visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo");		  					
					for(int i=0; i < tableItem.length;i++){				
						
	    		    if (tableItem[i].getText(posStatus).substring(0,3).equals("ACE")
							 || tableItem[i].getText(posStatus).substring(0,3).equals("CON"))
						{
	    		    	if (tableItem[i].getText(posStatus).substring(0,3).equals("ACE")
								 || tableItem[i].getText(posStatus).substring(0,3).equals("CON"))
	    		    	{
	    		    		String tipoDoc = tableItem[i].getText(posTipoDoc);
	    		    	
		    				//Solo los tipos GA (todas las versiones), TIF y BTI tienen vista XSL
		    				if (tipoDoc != null 
		    						&&
		    					(tipoDoc.trim().startsWith("GA") || tipoDoc.trim().startsWith("TIF") 
		    						|| tipoDoc.trim().equals("BTI"))
		    					)
		    				{
		    					xml = buscarAction.getXML(parent,grilla,tableItem[i]);
		    					if (!btnVerXSL.isEnabled()) 
		       						btnVerXSL.setEnabled(true);
		    				}
	    		    	}
					    xmlText.setText(buscarAction.getXML(parent,grilla,tableItem[i]));
					    
					    String log ="";
	    				if((idAlm!=null && !idAlm.equals("-1")) || isFiscalizador){
	    					log =buscarAction.getDocDetalleLogxUsuario(parent,tableItem[i],nrAceptacion,usuarios,versionTpDocBusq);
	    				}
	    				else{
	    					log =buscarAction.getDocDetalleLog(parent,tableItem[i],nrAceptacion, versionTpDocBusq);
	    				}
		    					
	    				StringTokenizer st = new StringTokenizer(log,"##"); 
	    				String errores ="";
	    				String advertencias ="";
	    				while (st.hasMoreTokens()) 
	    				{
	    					String linea = st.nextToken();
	    					if(linea.substring(linea.indexOf(")")+2,linea.length()).startsWith("E"))
	    					{
	    						errores += linea +"\n\n";
	    						logErrorText.setText(errores);
	    					}
	    					else
	    					{
	    						advertencias += linea+"\n\n";
	    						logWarnText.setText(advertencias);
	    					}
	    				} 
	    				//SE QUE EXISTE LOG PERO SIN VALOR
	    				boolean isError=true;
	    				boolean isInfo=true;
	    				if (errores.equals("")) 
	    				{
	    					logErrorText.setText("(Sin detalle)");
	    					isError=false;
	    				}

	    				if (advertencias.equals("")) 
	    				{
	    					logWarnText.setText("(Sin detalle)");
	    					isInfo=false;
	    				}
		    					
	    				confDetalle(tableItem[i],
	    						    tableItem[i].getText(posStatus).substring(0,3),
	    	    					tableItem[i].getText(posTipoDoc),
	    	    					isError,
	    	    					isInfo);
	    				guardarXML.setEnabled(true);
	    		    }
					}
				}
			 
			 if (xml != null){
				documentWrapper wrapper = new documentWrapper(xml);
				String tipoDoc = wrapper.getDocType();
				if (tipoDoc!= null && (tipoDoc.trim().equals("GA") || tipoDoc.trim().equals("TIF") || tipoDoc.trim().equals("BTI"))){
					nmtemp=guardarXML(true, getNmFile());
					if (!nmtemp.equals("")){
						verDoc=true;
					}
        		}
								
			 
			 if (verDoc){
				 Shell sShell = new Shell(parent.getDisplay(), 65744);
		 		   
				 Monitor primary = sShell.getDisplay().getPrimaryMonitor();
				 sShell.setSize(Integer.parseInt("851"), primary.getClientArea().height);
				 Rectangle bounds = primary.getBounds();
				 Rectangle rect = sShell.getBounds();
				 int x0 = bounds.x + (bounds.width - rect.width) / 2;
				 int y0 = 0;
				 sShell.setLocation(x0, y0);
				 sShell.setText("Ver: "+nmtemp);
				 sShell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
				 sShell.setLayout(new FillLayout());
				 
				 browser= null;
				 try{
					browser = new Browser(sShell, SWT.NONE);
				 }
				 catch (SWTError e) {
					 MessageBox aviso = new MessageBox(sShell.getShell(),72);
					 aviso.setText("Navegador de Documentos");
					 aviso.setMessage("No es posible inicializar el Navegador");
					 aviso.open();
				 }
				
				 if (browser!=null){
					browser.setUrl(nmtemp);
				 }
				 sShell.open();
				 
			 								
		     }
		     
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	

}
