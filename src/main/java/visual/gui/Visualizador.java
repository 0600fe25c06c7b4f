package visual.gui;
import gui.componentes.Campo;
import gui.componentes.Lista;
import gui.util.Util;
import java.util.Hashtable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

import visual.gui.actions.BuscarAction;

public class Visualizador {
	private Composite 			parent;
	private Composite 			composite;
	private ScrolledComposite 	sComposite;
	private Table				grilla;
	private Label 				logErrorLabel, logWarnLabel;
	private Text 				logErrorText, logWarnText, xmlText;
	private String[]			sms_param;
	private Group				shellBuscar;
	private Campo				fcDesde, fcHasta;
	private Button				btnVerPDF, btnVerPDF_ALM, btnVerPDF_OT, btnVerXSL, guardarXML; 
	public String 				buscGlobal;
	private Hashtable<String, String> nrAceptacion, usuarios, idSender, version;
	private Lista 				tpDoc, versionTpDoc;
	private String 				tipoDoc, idAlm;
	private TableColumn 		tcIdDoc, tcFDoc;
	private boolean				isFiscalizador, isAlmacenista, isOT;
	private Campo 				codLocacion;
	private Button 				locEmb, locDesemb, xLoc, masivo;
	private Color				guiColor;
	private Campo              	nroEnc;
	private String				versionTpDocBusq;
	private BuscarAction		buscarAction;
	private Label				tpGAText;
	private String[]			codPuertoOT;
	private Lista				codPuertoList;
	private Font				fuenteGUI;
	private String				idServMFTO;	
	
	public Visualizador(final Composite parent, final String[] sms_param, boolean isFiscalizador, final String idAlm, String[] codPuertoOT, boolean isAlmacenista, boolean isOT) {
		this.parent   = parent;
		
		this.sms_param = sms_param;
		this.isFiscalizador = isFiscalizador;
		this.isAlmacenista = isAlmacenista;
		this.isOT = isOT;
		this.idAlm     = idAlm;
		this.guiColor = parent.getDisplay().getSystemColor(SWT.COLOR_WHITE);
		this.codPuertoOT = codPuertoOT;
		this.fuenteGUI = new Font(this.parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		
		buscGlobal = "N";
				
		init();
	}

	private void init() {
		buscarAction = new BuscarAction(sms_param, fuenteGUI);
		
		sComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		
		composite = new Composite(sComposite, SWT.NONE);
		composite.setSize(875 + 227, 680);
		composite.setBackground(guiColor);
																							
		Group logErrorGroup = new Group(composite, SWT.NONE);
		logErrorGroup.setBounds(280, 27, 350, 30);
		logErrorGroup.setBackground(guiColor);
		
		logErrorLabel = new Label(logErrorGroup, SWT.CENTER);
		logErrorLabel.setBounds(10, 12, 320, 11);
		logErrorLabel.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
		logErrorLabel.setForeground( new Color( composite.getDisplay(),0,33,87) );
		logErrorLabel.setBackground(guiColor);
		logErrorLabel.setText("Log Errores");
		
		logErrorText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL);
		logErrorText.setEditable(false);
		logErrorText.setBounds(280, 60, 350, 100);
		logErrorText.setFont(new Font(composite.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		
		Group logWarnGroup = new Group(composite, SWT.NONE);
		logWarnGroup.setBounds(280, 157, 350, 30);
		logWarnGroup.setBackground(guiColor);
		
		logWarnLabel = new Label(logWarnGroup, SWT.CENTER);
		logWarnLabel.setBounds(10, 12, 320, 11);
		logWarnLabel.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
		logWarnLabel.setForeground( new Color( composite.getDisplay(),0,33,87) );
		logWarnLabel.setBackground(guiColor);
		logWarnLabel.setText("Log Warnings"); 
		
		logWarnText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL);
		logWarnText.setEditable(false);
		logWarnText.setBounds(280, 190, 350, 110);
		logWarnText.setFont(new Font(composite.getDisplay(), "Tahoma", 8, SWT.NORMAL));

		xmlText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		xmlText.setEditable(false);
		xmlText.setBounds(640, 60, 450, 240);
		xmlText.setFont(new Font(composite.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		
		btnVerXSL = new Button(composite,  SWT.CENTER | SWT.PUSH);
		btnVerXSL.setText("XSL");
		btnVerXSL.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
		btnVerXSL.setBounds(280, 305, 60, 25);
		btnVerXSL.setEnabled(false);
		btnVerXSL.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event e) {
				verXSL();
			}
		});
		
		btnVerPDF = new Button(composite,  SWT.CENTER | SWT.PUSH);
		btnVerPDF.setText("PDF ");
		btnVerPDF.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
		btnVerPDF.setBounds(350, 305, 60, 25);
		btnVerPDF.setEnabled(false);
		btnVerPDF.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event e) {
				if (grilla.getSelection().length > 0) {
					if (!grilla.getSelection()[0].getText(2).equals("TIF")) 
						verPDF();
					else
						verPDF_TIF();
				}
			}
		});
		
		tpGAText = new Label(composite, SWT.LEFT);
		
		if("-1".equals(idAlm) && !isFiscalizador && codPuertoOT.length <= 0){
			tpGAText.setBounds(514, 310, 56, 22); 
		}else {
			tpGAText.setBounds(514, 310, 56, 22);  
		}
				
		tpGAText.setText("   P: Parcial\n TR: Tr\u00e1nsito");
		tpGAText.setFont( new Font(composite.getDisplay(),"Tahoma",7,SWT.NORMAL) );
		tpGAText.setEnabled(false);
		tpGAText.setBackground(guiColor);
		tpGAText.setVisible(false);
		
		guardarXML = new Button(composite,  SWT.CENTER | SWT.PUSH);
		guardarXML.setText("Guardar XML");
		guardarXML.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
		guardarXML.setBounds(816, 305, 100, 25);
		guardarXML.setEnabled(false);
		guardarXML.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event e) {
				FileDialog fileDialog = new FileDialog(composite.getShell(), SWT.SAVE);
				
				fileDialog.setFilterNames(new String[] { "XML Files", "All Files (*.*)" });
				fileDialog.setFilterExtensions(new String[] { "*.xml", "*.*" });
				fileDialog.setFilterPath(Util.getPATH()+"\\contenedor\\backup");
				fileDialog.setFileName(getNmFile());
				
				String nombre = fileDialog.open();
				
				if (nombre != null && !nombre.equals(""))
					guardarXML(false, nombre);				
			}
		});
		
		shellBuscar = new Group(composite, SWT.NONE);
		shellBuscar.setBounds(10, 27, 260, 639);
		shellBuscar.setBackground(guiColor);
		
		btnVerPDF_OT = new Button(composite,  SWT.CENTER | SWT.PUSH);
		btnVerPDF_OT.setText("PDF Manifiesto");
		btnVerPDF_OT.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
		btnVerPDF_OT.setBounds(420, 305, 90, 25);
		btnVerPDF_OT.setEnabled(false);
		btnVerPDF_OT.addListener(SWT.Selection, new Listener() {			
			@Override
			public void handleEvent(Event arg0) {
				verPDF_MANIF();			
			}
		});
		
				
		if (isFiscalizador) {
			btnVerPDF_ALM = new Button(composite,  SWT.CENTER | SWT.PUSH);
			btnVerPDF_ALM.setText("PDF Almacenista");
			btnVerPDF_ALM.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
			btnVerPDF_ALM.setBounds(520, 305, 90, 25);
			btnVerPDF_ALM.setEnabled(false);
			btnVerPDF_ALM.setVisible(false);
										
			buscarFISC();
		} else {
			if (codPuertoOT.length > 0){ //OPERADOR DE TERMINAL PUEDE VER EL PDF DEL ALMACENISTA
				
				if (isAlmacenista || (idAlm != null && !idAlm.equals("-1"))) { 
					btnVerPDF_ALM = new Button(composite,  SWT.CENTER | SWT.PUSH); 
					btnVerPDF_ALM.setText("PDF Almacenista");
					btnVerPDF_ALM.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
					btnVerPDF_ALM.setBounds(520, 305, 90, 25);
					btnVerPDF_ALM.setEnabled(false);
					btnVerPDF_ALM.setVisible(true);
					
					btnVerPDF_ALM.addListener(SWT.Selection, new Listener() {
						@Override
						public void handleEvent(Event arg0) {
							verPDF_ALM();
						}
					});
				}
				
				buscarOT();
				
			} else { //USUARIOS EXTERNOS/ALMACENISTAS
				btnVerPDF_ALM = new Button(composite,  SWT.CENTER | SWT.PUSH);
				btnVerPDF_ALM.setText("PDF Almacenista");
				btnVerPDF_ALM.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
				btnVerPDF_ALM.setBounds(520, 305, 90, 25);
				btnVerPDF_ALM.setEnabled(false);
				btnVerPDF_ALM.setVisible(true);
				
				if (!isAlmacenista && (idAlm==null|| idAlm.equals("-1"))) 
					buscar();
				else {
					btnVerPDF_ALM.setVisible(true);
					
					btnVerPDF_ALM.addListener(SWT.Selection, new Listener() {
						@Override
						public void handleEvent(Event arg0) {
							verPDF_ALM();
						}
					});
					
					buscarALM();
				}
			}
		}
		
		if (!isAlmacenista && !isFiscalizador && !isOT) {
			btnVerPDF_ALM.setEnabled(false);
			btnVerPDF_ALM.setVisible(false);
			btnVerPDF_OT.setEnabled(false);
			btnVerPDF_OT.setVisible(false);
		}
				
		validacionBotonPdfManifiesto();		
		
		getGrilla("BL");
		
		Composite fondoSup = new Composite(composite, SWT.NONE);
		fondoSup.setSize(875 + 215, 60);
		fondoSup.setLocation(0, -3);
		Image fondo = new Image(composite.getDisplay(),"src/img/fondo_main_s2mc.jpg");
		fondoSup.setBackgroundImage(fondo);
		
		sComposite.setContent(composite);
		
	}

	private void validacionBotonPdfManifiesto() {
		btnVerPDF_OT.setVisible(tpDoc.getText().equals("BL") || tpDoc.getText().equals("MFTO"));
		btnVerPDF_OT.setEnabled(false);
	}
}
