package visual.gui;
import gui.componentes.Campo;
import gui.componentes.Lista;
import gui.util.Util;
import java.util.Calendar;
import java.util.Vector;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import visual.gui.actions.BuscarAction;

public class Visualizador {

	private Composite parent;
	private Composite composite;
	private Group shellBuscar;
	private Campo fcDesde, fcHasta;
	private Button btnVerPDF;
	private Lista tpDoc,versionTpDoc;
	private String tipoDoc;		// Tipo Documento (MFTO,BL,GTIME)
	private Campo codLocacion;
	private Button locEmb,locDesemb,xLoc,masivo;
	private Color guiColor;
	
	/**
	 * Numero Encomienda Carga Aerea
	 */
	private Campo nroEnc;
	
	/**
	 * Version TipoDocumento
	 */
	private String versionTpDocBusq;
	
	/**
	 * Clase Acciones
	 */
	private BuscarAction buscarAction;

	/**
	 * Fuente Controles
	 */
	private Font fuenteGUI;
	
	/**
	 * Metodo que configura panel Busqueda de FISC
	 */
	private void buscarFISC(){
	    final Button xmf=new Button(shellBuscar,SWT.RADIO);
	    final Group buscarManifesto = new Group(shellBuscar,SWT.NONE);
	    final Campo mf = new Campo(buscarManifesto);
		final Button unitario = new Button(shellBuscar,SWT.RADIO);
	    masivo = new Button(shellBuscar,SWT.RADIO);
	    final Group buscarMasivo = new Group(shellBuscar,SWT.NONE);
	    
	    final Button todosEMI=new Button(buscarMasivo,SWT.RADIO);
	    
	    Label etiqueta=new Label(shellBuscar, SWT.NONE);
		etiqueta.setSize(200,20);
		etiqueta.setLocation(10,10);
		etiqueta.setFont(new Font(composite.getDisplay(),"Tahoma",7,SWT.BOLD));
		etiqueta.setText("Documento:");
		etiqueta.setBackground(guiColor);
		
		tpDoc=new Lista(shellBuscar,Util.getListado("visual\\properties\\tipo-doc.properties"));
		tpDoc.setPropiedades(20,35,50,143);
		tpDoc.setEtiqueta("Tipo:");
		tpDoc.getLista().addListener(SWT.Selection, new Listener(){
	    	public void handleEvent(Event e) {
	    		if(Visualizador.this.tpDoc.getText().equals("MFTOA")
	    	    			|| Visualizador.this.tpDoc.getText().equals("GA")){
	    	    		versionTpDoc.setSeleccion(1);
	    	    		versionTpDoc.setEditable(false);
	    	    	} else {
	    	    		versionTpDoc.setSeleccion(0);
	    	    		versionTpDoc.setEditable(false);
	    	    	}
	    		if(Visualizador.this.tpDoc.getText().equals("BL")
		    			|| Visualizador.this.tpDoc.getText().equals("GA")
		    			|| Visualizador.this.tpDoc.getText().equals("GTIME")){
		    		xmf.setEnabled(true);
		    		btnVerPDF.setEnabled(false);
		    		btnVerPDF.setVisible(true);
		    	} else {
		    		xmf.setEnabled(false);
		    		xmf.setSelection(false);
		    		mf.setEditable(false);
		    		mf.setText("");
		    	}		    	
	    		if(Visualizador.this.tpDoc.getText().equals("MFTO")
	    				|| Visualizador.this.tpDoc.getText().equals("MFTOA") 
	    				|| Visualizador.this.tpDoc.getText().equals("MFTOC") 
	    				|| Visualizador.this.tpDoc.getText().equals("TIF") 
	    				|| Visualizador.this.tpDoc.getText().equals("BTI")){
	    			nroEnc.setEditable(false);
	    			btnVerPDF.setEnabled(false);
	    			btnVerPDF.setVisible(true);
	    			nroEnc.setText("");
	    		} else {
	    			if(unitario.getSelection()){
	    				nroEnc.setEditable(true);
	    			}
	    		}
	    		if(Visualizador.this.tpDoc.getText().toLowerCase().trim().equals("tif") 
	    				|| Visualizador.this.tpDoc.getText().toLowerCase().trim().equals("bti")){
	    			if(masivo.getSelection()){
	    				locEmb.setEnabled(false);
	    				locDesemb.setEnabled(false);
	    				xLoc.setEnabled(false);
		    			xLoc.setSelection(false);
		    			codLocacion.setEditable(false);
		    			codLocacion.setText("");
		    			todosEMI.setEnabled(true);
		    			todosEMI.setSelection(false);
	    			}
	    		} else{
	    			if(masivo.getSelection()){
	    				locEmb.setEnabled(false);
	    				locDesemb.setEnabled(false);
	    				xLoc.setEnabled(true);
		    			xLoc.setSelection(false);
		    			codLocacion.setEditable(false);
		    			codLocacion.setText("");
		    			todosEMI.setEnabled(false);
		    			todosEMI.setSelection(false);
	    			}
	    		} 
	    		validacionBotonPdfManifiesto();
	    	}
    	});	
		versionTpDoc=new Lista(shellBuscar,Util.getListado("visual\\properties\\version-tipo-doc.properties"));
		versionTpDoc.setPropiedades(20,60,50,143);
		versionTpDoc.setEtiqueta("Versión:");
		versionTpDoc.setEditable(false);
		
		unitario.setSize(120,20);
		unitario.setLocation(10,90);
		unitario.setFont(new Font(shellBuscar.getDisplay(),"Tahoma",7,SWT.BOLD));
		unitario.setText("Búsqueda específica");
		unitario.setBackground(guiColor);
		
		final Group buscarxDocumento = new Group(shellBuscar,SWT.NONE);
		buscarxDocumento.setSize(240,115);
		buscarxDocumento.setLocation(10,105);
		buscarxDocumento.setBackground(guiColor);
		
		final Label etiqueta2=new Label(buscarxDocumento, SWT.NONE);
		etiqueta2.setSize(200,20);
		etiqueta2.setLocation(10,10);
		etiqueta2.setText("Ingrese N° Aceptación:");
		etiqueta2.setBackground(guiColor);
		etiqueta2.setFont(fuenteGUI);
		
		final Campo nrRef = new Campo(buscarxDocumento);
		nrRef.setPropiedades(10,35,0,220);
		nrRef.setEditable(false);
		
		final Label etiquetaEnc =new Label(buscarxDocumento, SWT.NONE);
		etiquetaEnc.setSize(200,20);
		etiquetaEnc.setLocation(10,60);
		etiquetaEnc.setText("Ingrese Manifiesto (Opcional):");
		etiquetaEnc.setBackground(guiColor);
		etiquetaEnc.setFont(fuenteGUI);

		nroEnc = new Campo(buscarxDocumento);
		nroEnc.setPropiedades(10,85,0,220);
		nroEnc.setEditable(false);
		
		masivo.setSize(170,20);
		masivo.setLocation(10,235);
		masivo.setFont(new Font(shellBuscar.getDisplay(),"Tahoma",7,SWT.BOLD));
		masivo.setText("Búsqueda Global (máx. 7 días)");
		masivo.setBackground(guiColor);
		
		buscarMasivo.setSize(240,232);
		buscarMasivo.setLocation(10,250);
		buscarMasivo.setBackground(guiColor);
		
		fcDesde=new Campo(buscarMasivo);
		fcDesde.setPropiedades(20,20, 40,137);
		fcDesde.setEtiqueta("Desde:");
		fcDesde.setText(Util.getDate(3,Calendar.getInstance()));
		fcDesde.getCaja().setTextLimit(10);
		fcDesde.setEditable(false);
		
		final Button c1=new Button(buscarMasivo,0);
		c1.setSize(20,20);
		c1.setLocation(200,17);
		c1.setImage(new Image(parent.getDisplay(),"src/img/calendar3.jpg"));
		c1.setEnabled(false);
		c1.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
			    buscarAction.getCalendario(shellBuscar.getShell(),fcDesde);
			}
		    });
		
		fcHasta=new Campo(buscarMasivo);
		fcHasta.setPropiedades(20,45, 40,137);
		fcHasta.setEtiqueta("Hasta:");
		fcHasta.setText(Util.getDate(3,Calendar.getInstance()));
		fcHasta.getCaja().setTextLimit(10);
		fcHasta.setEditable(false);
		
		final Button c2=new Button(buscarMasivo,0);
		c2.setSize(20,20);
		c2.setLocation(200,42);
		c2.setImage(new Image(parent.getDisplay(),"src/img/calendar3.jpg"));
		c2.setEnabled(false);
		c2.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
			     buscarAction.getCalendario(shellBuscar.getShell(),fcHasta);
			}
		    });
		
		xLoc=new Button(buscarMasivo,SWT.RADIO);
		xLoc.setSize(170,20);
		xLoc.setLocation(10,70);
		xLoc.setText("Locación");
		xLoc.setBackground(guiColor);
		xLoc.setFont(fuenteGUI);
		
		final Group grupoLocacion = new Group(buscarMasivo,0);
		grupoLocacion.setSize(220,65);
		grupoLocacion.setLocation(10,85);
		grupoLocacion.setBackground(guiColor);
		
		final Button buscar = new Button(grupoLocacion,SWT.NONE);
		
		locEmb=new Button(grupoLocacion,SWT.RADIO);
		locEmb.setSize(90,20);
		locEmb.setLocation(10,10);
		locEmb.setText("Origen");
		locEmb.setBackground(guiColor);
		locEmb.setFont(fuenteGUI);
		locEmb.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				codLocacion.setEditable(true);		    	
				buscar.setEnabled(true);
			}
		});
		
		locDesemb=new Button(grupoLocacion,SWT.RADIO);
		locDesemb.setSize(90,20);
		locDesemb.setLocation(110,10);
		locDesemb.setText("Destino");
		locDesemb.setBackground(guiColor);
		locDesemb.setFont(fuenteGUI);
		locDesemb.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				codLocacion.setEditable(true);		    	
				buscar.setEnabled(true);
			}
		});
		
		codLocacion=new Campo(grupoLocacion);
		codLocacion.setPropiedades(10,35,77,80);
		codLocacion.getCaja().setTextLimit(5);
		codLocacion.setEtiqueta("Cod. Locación:");
		
		buscar.setSize(40,20);
		buscar.setLocation(170,32);
		buscar.setText("Buscar");
		buscar.setFont(fuenteGUI);
		buscar.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				String origen="";
				String modo="";
		    	if(locEmb.getSelection()){
		    		origen="Origen";
		    	} else{
		    	    if(locDesemb.getSelection()){
		    		origen="Destino";
		    	}
		    }
		    	if(tpDoc.getText().equals("MFTO") || tpDoc.getText().equals("BL")){
		    		modo="maritimo";
		    	} else{
		    		modo="aereo";
		    	}
		    	if(codLocacion.getText().trim().equals("") || codLocacion.getText().trim().length()!=5){
		    	    String pais=locacion.util.Util.getSelected("CL",modo + "\\paises.properties","-");
		    	    buscarAction.getPais(parent,pais,codLocacion,origen,modo);
		    	} else{
		    	    String pais=locacion.util.Util.getSelected(codLocacion.getText().substring(0,2),modo + "\\paises.properties","-");
		    	    buscarAction.getPais(parent,pais,codLocacion,origen,modo);
		    	}
			}
		});
	
		final Button xEMI=new Button(buscarMasivo,SWT.RADIO);
		xEMI.setSize(90,20);
		xEMI.setLocation(10,155);
		xEMI.setText("Emisor (login)");
		xEMI.setBackground(guiColor);
		xEMI.setFont(fuenteGUI);
		todosEMI.setSize(60,20);
		todosEMI.setLocation(120,155);
		todosEMI.setText("Todos");
		todosEMI.setBackground(guiColor);
		todosEMI.setFont(fuenteGUI); 
		
		final Group emis = new Group(buscarMasivo,0);
		emis.setSize(220,50);
	    emis.setLocation(10,170);
	    emis.setBackground(guiColor);
	    
	    final Campo emisor =new Campo(emis);
	    emisor.setPropiedades(10,20, 40,160);
	    emisor.getCaja().setTextLimit(255);
	    emisor.setEtiqueta("Emisor:");
	    
	    xLoc.setEnabled(false);
	    xEMI.setEnabled(false);
	    todosEMI.setEnabled(false);
	    emisor.setEditable(false);
	    locEmb.setEnabled(false);
	    locDesemb.setEnabled(false);
	    codLocacion.setEditable(false);
	    buscar.setEnabled(false);
	    
	    xmf.setSize(230,20);
		xmf.setLocation(10,497);
		xmf.setFont(new Font(shellBuscar.getDisplay(),"Tahoma",7,SWT.BOLD));
		xmf.setText("Búsqueda por Manifiesto");
		xmf.setBackground(guiColor);
		
	    buscarManifesto.setSize(240,65);
		buscarManifesto.setLocation(10,512);
		buscarManifesto.setBackground(guiColor);
		
		final Label etiqueta3=new Label(buscarManifesto, SWT.NONE);
		etiqueta3.setSize(200,20);
		etiqueta3.setLocation(10,10);
		etiqueta3.setText("Ingrese Manifiesto:");
		etiqueta3.setBackground(guiColor);
		etiqueta3.setFont(fuenteGUI);
		
		mf.setPropiedades(10,35,0,220);
		mf.setEditable(false);
		
		final Button aceptar=new Button(shellBuscar, SWT.NONE);
		aceptar.setSize(80,25);
		aceptar.setLocation(90,597);
		aceptar.setText("Buscar");
		aceptar.setEnabled(false);
		aceptar.setFont(new Font(composite.getDisplay(),"Tahoma",8,SWT.BOLD));
		
		aceptar.addMouseListener(new MouseAdapter(){
			public void mouseDown(MouseEvent e){
			}
			public void mouseUp(MouseEvent e) {
				tipoDoc=tpDoc.getText();
				if(unitario.getSelection()){	
					if(!nrRef.getText().equals("")){
						String nref=nrRef.getText();
						
						String nrEncomienda="---";
						if(!nroEnc.getText().trim().equals("")){
							nrEncomienda=nroEnc.getText();
						}
						
						//Version Tipo Documento
						versionTpDocBusq=versionTpDoc.getText();
						
						//Buscar Documento Unitario
						Shell progreso=new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
						buscarAction.barraEstado(progreso);
						progreso.open();
						Vector docFISC=buscarAction.getDocTramFISC(tipoDoc,versionTpDocBusq, nref, nrEncomienda);						
						progreso.close();
						
						//Cargar Documento Unitario
						load(docFISC,tipoDoc);
					} else{
						MessageBox msg =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
						msg.setText("Buscar");
						msg.setMessage("Debe ingresar N° Referencia");
						msg.open();
					}
				} else{
					if(masivo.getSelection()){					
						if(fcDesde.getText().trim().equals("") || fcHasta.getText().trim().equals("")){
							MessageBox msg =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
							msg.setText("Buscar");
							msg.setMessage("Debe ingresar un rango de Fechas");
							msg.open();
						} else{
							if(Util.isRangoFcValid(7,fcDesde.getText(),fcHasta.getText())){
								if(xLoc.getSelection()){
									if(locEmb.getSelection() || locDesemb.getSelection()){
										if(!codLocacion.getText().trim().equals("")){
											
											String desde=fcDesde.getText();
											String hasta=fcHasta.getText();
											
											//Version Tipo Documento
											versionTpDocBusq=versionTpDoc.getText();
											
											String nLoc=codLocacion.getText().trim();
											
											String tloc="";
											if(locEmb.getSelection()){
												tloc="PE";
											} else{
												if(locDesemb.getSelection()){
													tloc="PD";
												}
											}
											//Buscar Documento Masivo X Locacion
											Shell progreso=new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
											buscarAction.barraEstado(progreso);
											progreso.open();
											
											Vector docsFISC=buscarAction.getDocsTramFISCxLocacion(desde,hasta, 
													tipoDoc,versionTpDocBusq, nLoc,tloc);
											progreso.close();
											
											//Cargar Documento Masivo X Locacion
											load(docsFISC,tipoDoc);
											
										} else{
											MessageBox msg =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
											msg.setText("Buscar");
											msg.setMessage("Debe ingresar código de la Locación");
											msg.open();
										}
									} else{
										MessageBox msg =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
										msg.setText("Buscar");
										msg.setMessage("Debe seleccionar tipo de Locación");
										msg.open();
									}
								} else{
									if(xEMI.getSelection()){
										if(!emisor.getText().trim().equals("")){
											
											String desde=fcDesde.getText();
											String hasta=fcHasta.getText();
											
											//Version Tipo Documento
											versionTpDocBusq=versionTpDoc.getText();
											
											String v_emisor=emisor.getText().trim();
											
											//Buscar Documento Masivo X Emisor
											Shell progreso=new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
											buscarAction.barraEstado(progreso);
											progreso.open();
											
											Vector docsFISC=buscarAction.getDocsTramFISCxEMI(desde, hasta, 
													tipoDoc, versionTpDocBusq, v_emisor);
											progreso.close();
											
											//Cargar Documento Masivo X Emisor
											load(docsFISC,tipoDoc);
											
										} else{
											MessageBox msg =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
											msg.setText("Buscar");
											msg.setMessage("Debe ingresar Emisor (login)");
											msg.open();
										}																		
									} else {									
										if(todosEMI.getSelection()){
											String desde=fcDesde.getText();
											String hasta=fcHasta.getText();
											
											//Version Tipo Documento
											versionTpDocBusq=versionTpDoc.getText();
											
											//Buscar Documento Masivo X Fecha
											Shell progreso=new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
											buscarAction.barraEstado(progreso);
											progreso.open();
													
											Vector docsFISC=buscarAction.getDocsTramFISCxFecha(desde,hasta, 
												tipoDoc,versionTpDocBusq);
											progreso.close();
											
											//Cargar Documento Masivo X Fecha
											load(docsFISC,tipoDoc);												
										} else{
											MessageBox msg =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
											msg.setText("Buscar");
											if(tipoDoc.equals("TIF") || tipoDoc.equals("BTI")){
												msg.setMessage("Debe seleccionar búsqueda por Emisor ó Todos");
											} else{
												msg.setMessage("Debe seleccionar búsqueda por Locación ó Emisor");
											}
											msg.open();													
										}											
									}
								}
							} else{
								MessageBox msg =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
								msg.setText("Buscar");
								msg.setMessage("Debe ingresar un rango de Fechas válido (máx. 7 días)");
								msg.open();
							}
						}							
					} else{
						if(xmf.getSelection()){
							if(!mf.getText().equals("")){
								
								//Version Tipo Documento
								versionTpDocBusq=versionTpDoc.getText();
								
								//Cargar Documentos por Manifiestos
								String tipo=tpDoc.getText();
								String mnf=mf.getText();
								//Tipo de manifiesto que corresponde al tipo de documento
								String tipoMfto=new String();
								if(tipo.equals("BL")){
									tipoMfto="MFTO";
								} else{
									if(tipo.equals("GA")){
										tipoMfto="MFTOA";
									} else{
										if(tipo.equals("GTIME")){
											tipoMfto="MFTOC";
										}
									}
								}
								
								//Buscar Documento X Manifiesto
								Shell progreso=new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
								buscarAction.barraEstado(progreso);
								progreso.open();
									
								Vector v=buscarAction.getDocsTramFISCxMF(versionTpDocBusq,tipo, mnf, tipoMfto);
									
								progreso.close();
								load(v,tipoDoc);								
								MessageBox msgX =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
								msgX.setText("Buscar");
							} else{
								MessageBox msg =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
								msg.setText("Buscar");
								msg.setMessage("Debe ingresar N° Aceptación del Manifiesto");
								msg.open();
							}
								
						} else{
							MessageBox msg =new MessageBox(shellBuscar.getShell(),SWT.ICON_WARNING | SWT.YES);  
							msg.setText("Buscar");
							msg.setMessage("Debe seleccionar un tipo de búsqueda");
							msg.open();
						}
					}
				}	
		}});
		
		xLoc.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
			    locEmb.setEnabled(true);
			    locDesemb.setEnabled(true);
				
			    locEmb.setSelection(false);
			    locDesemb.setSelection(false);
			    
		    	codLocacion.setEditable(true);
		    	codLocacion.setText("");		    	
		    	buscar.setEnabled(true);
				emisor.setEditable(false);
				emisor.setText("");
			}
		});
		
		xEMI.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
			    locEmb.setEnabled(false);
			    locDesemb.setEnabled(false);
			    
			    locEmb.setSelection(false);
			    locDesemb.setSelection(false);
				
		    	codLocacion.setEditable(false);
		    	codLocacion.setText("");		    	
		    	buscar.setEnabled(false);
				emisor.setEditable(true);
				emisor.setText("");
			}
		});
		
		todosEMI.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
			    locEmb.setEnabled(false);
			    locDesemb.setEnabled(false);
			    
			    locEmb.setSelection(false);
			    locDesemb.setSelection(false);
				
		    	codLocacion.setEditable(false);
		    	codLocacion.setText("");		    	
		    	buscar.setEnabled(false);
				emisor.setEditable(false);
				emisor.setText("");
			}
		});

		unitario.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				aceptar.setEnabled(true);
				nrRef.setEditable(true);
				nrRef.setText("");
				
				if(tpDoc.getText().equals("MFTO") 
						|| tpDoc.getText().equals("MFTOA")
						|| tpDoc.getText().equals("MFTOC")
						|| tpDoc.getText().equals("TIF")){
					nroEnc.setEditable(false);
					nroEnc.setText("");
				} else {
					if(unitario.getSelection()){
						nroEnc.setEditable(true);
						nroEnc.setText("");
					}
				}
				aceptar.setEnabled(true);
				fcDesde.setEditable(false);
				c1.setEnabled(false);
				fcHasta.setEditable(false);
				c2.setEnabled(false);
				mf.setEditable(false);
				mf.setText("");
				locEmb.setEnabled(false);
				locDesemb.setEnabled(false);
				
				locEmb.setSelection(false);
			    locDesemb.setSelection(false);
				
				codLocacion.setEditable(false);
				codLocacion.setText("");
				buscar.setEnabled(false);
				xLoc.setEnabled(false);
				xLoc.setSelection(false);
				xEMI.setEnabled(false);
				xEMI.setSelection(false);
				todosEMI.setEnabled(false);
				todosEMI.setSelection(false);
				emisor.setEditable(false);
				emisor.setText("");
			}
		});	
		
		masivo.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				aceptar.setEnabled(true);
				nrRef.setEditable(false);
				nrRef.setText("");
				nroEnc.setEditable(false);
				nroEnc.setText("");
				aceptar.setEnabled(true);
				fcDesde.setEditable(true);
				c1.setEnabled(true);
				fcHasta.setEditable(true);
				c2.setEnabled(true);
				mf.setEditable(false);
				mf.setText("");
				locEmb.setEnabled(false);
				locDesemb.setEnabled(false);
				xLoc.setEnabled(true);
				xLoc.setSelection(false);
				xEMI.setEnabled(true);
				xEMI.setSelection(false);
				
				if(tpDoc.getText().toLowerCase().trim().equals("tif") 
						|| tpDoc.getText().toLowerCase().trim().equals("bti")){
					todosEMI.setEnabled(true);
					todosEMI.setSelection(false);					
				} else{
					todosEMI.setEnabled(false);
					todosEMI.setSelection(false);
				}
				emisor.setEditable(false);
				emisor.setText("");
				if(tpDoc.getText().toLowerCase().trim().equals("tif") 
						|| tpDoc.getText().toLowerCase().trim().equals("bti")){
					locEmb.setEnabled(false);
					locDesemb.setEnabled(false);
					xLoc.setEnabled(false);
					xLoc.setSelection(false);
				}
			}
		});
		
		xmf.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				aceptar.setEnabled(true);
				nrRef.setEditable(false);
				nrRef.setText("");
				nroEnc.setEditable(false);
				nroEnc.setText("");
				aceptar.setEnabled(true);
				fcDesde.setEditable(false);
				c1.setEnabled(false);
				fcHasta.setEditable(false);
				c2.setEnabled(false);
				mf.setEditable(true);
				mf.setText("");
				locEmb.setEnabled(false);
				locDesemb.setEnabled(false);
				
				locEmb.setSelection(false);
			    locDesemb.setSelection(false);
				
				codLocacion.setEditable(false);
				codLocacion.setText("");
				buscar.setEnabled(false);
				xLoc.setEnabled(false);
				xLoc.setSelection(false);
				xEMI.setEnabled(false);
				xEMI.setSelection(false);
				emisor.setEditable(false);
				emisor.setText("");
			}
		});
		
		
	}

}
