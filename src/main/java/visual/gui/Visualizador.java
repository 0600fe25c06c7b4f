/*
 * Builds an SWT screen for searching documents and viewing them: a scrollable panel holds a search
 * form on the left, error and warning log boxes, an XML pane, a row of PDF, XSL and save buttons,
 * and a results table. The constructor stores the user's role flags, and init picks one of four
 * search-panel builders from them: fiscalizador, terminal operator with ports, almacenista or
 * warehouse user, or generic user. Each panel's search button calls a BuscarAction query and
 * passes the returned Vector of Hashtable rows to load. load rebuilds the table through getGrilla,
 * fills it, and rebuilds per-row lookup tables keyed by the row number text. Double-click or Enter
 * on a row runs getDetalle, which fills the log and XML panes. The XSL, PDF and save handlers then
 * read the selected row and the XML pane, so they depend on a row having been loaded and usually
 * opened first.
 */
package visual.gui;
import gui.componentes.Campo;
import gui.componentes.Lista;
import visual.util.Util;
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
import java.util.Calendar;
import java.util.Vector;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.StringTokenizer;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Monitor;
import visual.gui.actions.VersionAction;
import java.util.Iterator;
import visual.pdf.BLPdfv10;
import visual.pdf.GAPdfv20;
import visual.pdf.GeneraDocumentoPDF_MFTO;
import visual.pdf.MFTOAPdfv20;
import visual.pdf.MFTOPdfv10;
import visual.pdf.util.GeneraPDFDAO;
import visual.soap.Start;
import gui.componentes.BarraEstado;
import java.io.File;
import javax.xml.bind.JAXBContext;
import tif.schema.Documento;
import visual.pdf.DocumentoTIF;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;


public class Visualizador {
	/**
	 * The container the viewer is built into. Its Display supplies system colors, fonts and the
	 * modal progress and viewer shells, and its shell parents the result messages shown by load
	 * and getDetalle.
	 */
	private Composite 			parent;
	/**
	 * Fixed-size content of sComposite that holds every widget, including the table that load
	 * recreates. Its shell parents the save dialog and the error boxes of getNmFile, guardarXML
	 * and verPDF_TIF.
	 */
	private Composite 			composite;
	private ScrolledComposite 	sComposite;
	/**
	 * Results table. load disposes it and getGrilla builds a new one for every search, so columns
	 * or listeners added to it anywhere other than getGrilla disappear after the next search.
	 */
	private Table				grilla;
	/**
	 * Titles of the two log boxes. confDetalle rewrites them with the selected document's type and
	 * row reference, and cleanDetalles restores the plain titles.
	 */
	private Label 				logErrorLabel, logWarnLabel;
	/**
	 * Read-only panes filled by getDetalle and the view handlers. xmlText is also the source
	 * document for getNmFile, guardarXML and verPDF_TIF, so those only produce output once a row's
	 * XML has been shown here.
	 */
	private Text 				logErrorText, logWarnText, xmlText;
	/**
	 * Parameter array passed unchanged to BuscarAction, every PDF generator and Start.main.
	 */
	private String[]			sms_param;
	/**
	 * A Group, not a Shell, forming the left search column. The search builder chosen in init
	 * places all of its controls inside it, and its shell parents the search warnings.
	 */
	private Group				shellBuscar;
	/**
	 * Date-range fields that each search builder creates anew. That builder's search handler reads
	 * them and checks them with Util.isRangoFcValid before any global query runs.
	 */
	private Campo				fcDesde, fcHasta;
	/**
	 * Action buttons that load, getDetalle and the view handlers enable, disable, show and hide.
	 * btnVerPDF_ALM is created in every role branch of init because load and getDetalle call it
	 * without checking for null.
	 */
	private Button				btnVerPDF, btnVerPDF_ALM, btnVerPDF_OT, btnVerXSL, guardarXML; 
	/**
	 * Set to "S" just before a date-range search in the almacenista and terminal-operator panels,
	 * and reset to "N" at the start of every search in those panels. When it is "S", load disables
	 * the ALM and OT PDF buttons, and getDetalle enables them again once a row is opened.
	 */
	public String 				buscGlobal;
	/**
	 * Per-row lookups rebuilt by every load. They are keyed by the row number text ("1", "2", ...)
	 * that load also writes into column 0, so a row's entry is found with getText(0).
	 */
	private Hashtable<String, String> nrAceptacion, usuarios, idSender, version;
	/**
	 * Document type and version lists. Each search builder assigns new instances, and
	 * validacionBotonPdfManifiesto reads tpDoc, so it must only run after a builder has created
	 * the list.
	 */
	private Lista 				tpDoc, versionTpDoc;
	/**
	 * tipoDoc holds the type of the most recent search and also names the stylesheet that
	 * guardarXML writes into backups. idAlm equal to "-1" marks a user with no warehouse in init,
	 * load, getGrilla and the log-query choices.
	 */
	private String 				tipoDoc, idAlm;
	/**
	 * tcIdDoc is resized by load according to the number of results. Both columns are recreated
	 * together with the table in getGrilla.
	 */
	private TableColumn 		tcIdDoc, tcFDoc;
	/**
	 * Role flags from the constructor. They select the search panel in init and drive the button
	 * rules in load and getDetalle.
	 */
	private boolean				isFiscalizador, isAlmacenista, isOT;
	/**
	 * Location code entered in the fiscalizador panel, limited to five characters. The location
	 * picker in that panel reads it to preselect a country.
	 */
	private Campo 				codLocacion;
	/**
	 * Origin and destination radios and the location and global-search toggles are fields so the
	 * fiscalizador and terminal-operator listeners can reach them. masivo is assigned only by
	 * buscarFISC, and the other panels use locals of that name.
	 */
	private Button 				locEmb, locDesemb, xLoc, masivo;
	private Color				guiColor;
	private Campo              	nroEnc;
	/**
	 * Version taken from the version list when the last search ran. The log lookups in getDetalle
	 * and the PDF views reuse this value rather than the list's current selection.
	 */
	private String				versionTpDocBusq;
	/**
	 * Single search service shared by all panels for queries, calendars, progress bars, logs and
	 * XML retrieval.
	 */
	private BuscarAction		buscarAction;
	/**
	 * Legend explaining the P and TR suffixes that load adds to the Tipo column. It is shown only
	 * while the results are of type GA.
	 */
	private Label				tpGAText;
	/**
	 * Port codes available to a terminal operator. A non-empty array selects the terminal-operator
	 * panel in init and switches getGrilla and load away from the general layout.
	 */
	private String[]			codPuertoOT;
	/**
	 * Port list of the terminal-operator panel. Its current text is sent with every query that
	 * panel runs.
	 */
	private Lista				codPuertoList;
	/**
	 * Shared font for labels, fields and the results table.
	 */
	private Font				fuenteGUI;
	/**
	 * Service id copied from the result rows by load. When several rows carry one, the last row
	 * processed wins.
	 */
	private String				idServMFTO;	
	
	/**
	 * Stores every role value before calling init, because init and the panel builders read these
	 * fields while creating widgets.
	 */
	public Visualizador(final Composite parent, final String[] sms_param, boolean isFiscalizador, final String idAlm, String[] codPuertoOT, boolean isAlmacenista, boolean isOT) {
		this.parent   = parent;
		
		this.sms_param = sms_param;
		this.isFiscalizador = isFiscalizador;
		this.isAlmacenista = isAlmacenista;
		this.isOT = isOT;
		this.idAlm     = idAlm;
		// White is the background of every group and label, so the panels blend into composite.
		this.guiColor = parent.getDisplay().getSystemColor(SWT.COLOR_WHITE);
		this.codPuertoOT = codPuertoOT;
		this.fuenteGUI = new Font(this.parent.getDisplay(), "Tahoma", 8, SWT.NORMAL);
		
		// Starts as a non-global search, so load keeps the ALM and OT buttons usable until a
		// date-range search marks the results as global.
		buscGlobal = "N";
				
		init();
	}

	/**
	 * Builds the fixed layout in order: log boxes and XML pane across the top, the button row, the
	 * role-specific search panel on the left, then an empty BL-layout table and the header image
	 * strip.
	 */
	private void init() {
		// Created first because every search panel's listeners call it.
		buscarAction = new BuscarAction(sms_param, fuenteGUI);
		
		sComposite = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		
		composite = new Composite(sComposite, SWT.NONE);
		// The content has a fixed size of 1102 by 680 pixels. The ScrolledComposite shows scroll
		// bars when the parent is smaller than that.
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
		
		// Wraps long log entries so they stay inside the 350-pixel box, while vertical scrolling
		// handles long logs.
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

		// Unlike the log boxes, the XML pane does not wrap, so each XML line stays on one line and
		// long lines scroll horizontally.
		xmlText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		xmlText.setEditable(false);
		xmlText.setBounds(640, 60, 450, 240);
		xmlText.setFont(new Font(composite.getDisplay(), "Tahoma", 8, SWT.NORMAL));
		
		btnVerXSL = new Button(composite,  SWT.CENTER | SWT.PUSH);
		btnVerXSL.setText("XSL");
		btnVerXSL.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
		btnVerXSL.setBounds(280, 305, 60, 25);
		// Starts disabled. getDetalle enables it when an accepted or conforming GA, TIF or BTI row
		// is opened.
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
		// Routes the click by the Tipo column of the selected row: exactly "TIF" goes to
		// verPDF_TIF, and any other text, such as "BL" or "GA (P / 1)", goes to verPDF. With no
		// row selected nothing happens.
		btnVerPDF.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event e) {
				if (grilla.getSelection().length > 0) {
					if (!grilla.getSelection()[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo")).equals("TIF")) 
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
				
		// Legend for the suffixes load appends to GA types, as in a Tipo cell such as "GA (P / TR
		// / 2)".
		tpGAText.setText("   P: Parcial\n TR: Tr\u00e1nsito");
		tpGAText.setFont( new Font(composite.getDisplay(),"Tahoma",7,SWT.NORMAL) );
		tpGAText.setEnabled(false);
		tpGAText.setBackground(guiColor);
		// Kept hidden and disabled here; load makes it visible only for GA results and hides it
		// for any other type.
		tpGAText.setVisible(false);
		
		guardarXML = new Button(composite,  SWT.CENTER | SWT.PUSH);
		guardarXML.setText("Guardar XML");
		guardarXML.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
		guardarXML.setBounds(816, 305, 100, 25);
		guardarXML.setEnabled(false);
		// Opens a save dialog in the backup folder and proposes the name that getNmFile builds
		// from the XML pane. It then writes the pane with guardarXML without the stylesheet
		// marker. A cancelled dialog returns null and nothing is saved.
		guardarXML.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event e) {
				FileDialog fileDialog = new FileDialog(composite.getShell(), SWT.SAVE);
				
				fileDialog.setFilterNames(new String[] { "XML Files", "All Files (*.*)" });
				fileDialog.setFilterExtensions(new String[] { "*.xml", "*.*" });
				fileDialog.setFilterPath(Util.getPATH()+"/contenedor/backup");
				fileDialog.setFileName(getNmFile());
				
				String nombre = fileDialog.open();
				
				if (nombre != null && !nombre.equals(""))
					guardarXML(false, nombre);				
			}
		});
		
		// Left column that the chosen search builder fills, running from just below the header
		// strip to the bottom of composite.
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
		
				
		// Exactly one panel builder runs. The fiscalizador check comes first, then a non-empty
		// port array selects the terminal-operator panel, and otherwise the almacenista or generic
		// panel is chosen.
		if (isFiscalizador) {
			btnVerPDF_ALM = new Button(composite,  SWT.CENTER | SWT.PUSH);
			btnVerPDF_ALM.setText("PDF Almacenista");
			btnVerPDF_ALM.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
			btnVerPDF_ALM.setBounds(520, 305, 90, 25);
			btnVerPDF_ALM.setEnabled(false);
			// For the fiscalizador the button is hidden and gets no listener, and load keeps it
			// hidden for that role after every search.
			btnVerPDF_ALM.setVisible(false);
										
			buscarFISC();
		} else {
			if (codPuertoOT.length > 0){ //OPERADOR DE TERMINAL PUEDE VER EL PDF DEL ALMACENISTA
				
				// Only terminal operators that are also almacenistas, or that carry a warehouse id
				// other than "-1", get a visible ALM button with an action.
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
				} else { // sin almacen: el boton existe, oculto y sin accion, como el del fiscalizador
					// Created without text or listener so that code calling it unconditionally
					// still finds an instance.
					btnVerPDF_ALM = new Button(composite,  SWT.CENTER | SWT.PUSH);
					btnVerPDF_ALM.setEnabled(false);
					btnVerPDF_ALM.setVisible(false);
				}
				
				buscarOT();
				
			} else { //USUARIOS EXTERNOS/ALMACENISTAS
				btnVerPDF_ALM = new Button(composite,  SWT.CENTER | SWT.PUSH);
				btnVerPDF_ALM.setText("PDF Almacenista");
				btnVerPDF_ALM.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
				btnVerPDF_ALM.setBounds(520, 305, 90, 25);
				btnVerPDF_ALM.setEnabled(false);
				btnVerPDF_ALM.setVisible(true);
				
				// With no almacenista flag and no warehouse (null or "-1"), the generic panel is
				// used and the ALM button gets no listener. Otherwise the warehouse panel is built
				// and the button opens verPDF_ALM.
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
		
		// Users with none of the three roles never see the ALM or OT buttons. load applies the
		// same rule again after each search, because its earlier rules can turn them on.
		if (!isAlmacenista && !isFiscalizador && !isOT) {
			btnVerPDF_ALM.setEnabled(false);
			btnVerPDF_ALM.setVisible(false);
			btnVerPDF_OT.setEnabled(false);
			btnVerPDF_OT.setVisible(false);
		}
				
		// Relies on tpDoc having been created by the panel builder called above. It starts the
		// manifest PDF button hidden or shown for the list's initial type.
		validacionBotonPdfManifiesto();		
		
		// Builds an empty table with the BL layout, so the screen shows columns before the first
		// search.
		getGrilla("BL");
		
		Composite fondoSup = new Composite(composite, SWT.NONE);
		fondoSup.setSize(875 + 215, 60);
		fondoSup.setLocation(0, -3);
		// The image path is relative, so it resolves against the process working directory. The
		// same applies to the calendar and window icons loaded elsewhere.
		Image fondo = new Image(composite.getDisplay(),"src/img/fondo_main_s2mc.jpg");
		fondoSup.setBackgroundImage(fondo);
		
		// Setting the content last means the scrolled area starts out showing the full layout
		// already built.
		sComposite.setContent(composite);
		
	}

	/**
	 * Shows the manifest PDF button only while the type list shows BL or MFTO, and always leaves
	 * it disabled. load and getDetalle enable it once suitable results or a suitable row exist.
	 */
	private void validacionBotonPdfManifiesto() {
		btnVerPDF_OT.setVisible(tpDoc.getText().equals("BL") || tpDoc.getText().equals("MFTO"));
		btnVerPDF_OT.setEnabled(false);
	}

	// Buscar y cargar resultados en la pantalla central
	private void buscar() {

		// Generic-user panel with three radio modes: specific, global by dates and status, or by
		// manifest. The manifest radio, group and field are created before the type listener
		// because that listener captures them as final locals.
		final Button btnManifiesto = new Button(shellBuscar, SWT.RADIO);
		final Group fsMF = new Group(shellBuscar, SWT.NONE);
		final Campo mf = new Campo(fsMF);

		final Button btnUnitario = new Button(shellBuscar, SWT.RADIO);

		final Label lblDocumento = new Label(shellBuscar, SWT.NONE);
		lblDocumento.setSize(200, 20);
		lblDocumento.setLocation(10, 10);
		final Font fuenteD = new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD);
		lblDocumento.setFont(fuenteD);
		lblDocumento.setText("Documento:");
		lblDocumento.setBackground(guiColor);

		// Types come from a properties list. The listener below reacts to every change of
		// selection in that list.
		tpDoc = new Lista(shellBuscar, Util.getListado("visual/properties/tipo-doc.properties"));
		tpDoc.setPropiedades(20, 35, 50, 143);
		tpDoc.setEtiqueta("Tipo:");
		
		tpDoc.getLista().addListener(SWT.Selection, new Listener(){

			public void handleEvent(Event arg0) {

				// comprobación del tipo de documento
				if (tpDoc.getText().equals("MFTOA") 
						|| tpDoc.getText().equals("GA")) {
					// The version is forced rather than chosen: index 1 for MFTOA and GA, index 0
					// for every other type, and the list stays locked either way.
					versionTpDoc.setSeleccion(1);
					versionTpDoc.setEditable(false);
				} else {
					versionTpDoc.setSeleccion(0);
					versionTpDoc.setEditable(false);
				}
				
				// In this panel only BL enables manifest search and shows the own PDF button.
				// Switching to any other type also clears, deselects and locks the manifest
				// inputs.
				if (tpDoc.getText().equals("BL")) {
					btnManifiesto.setEnabled(true);
					btnVerPDF.setVisible(true);
				} else {
					btnVerPDF.setVisible(false);
					btnManifiesto.setEnabled(false);
					btnManifiesto.setSelection(false);
					mf.setEditable(false);
					mf.setText("");
				}

				// Manifest types and TIF take no optional manifest number, so the field is cleared
				// and locked. Other types unlock it only if specific search is already selected.
				if ((tpDoc.getText().equals("MFTO")) || (tpDoc.getText().equals("MFTOA"))
						|| (tpDoc.getText().equals("MFTOC") || (tpDoc.getText().equals("TIF")))) {
					
					nroEnc.setEditable(false);
					nroEnc.setText("");
				
				} else {
					if (btnUnitario.getSelection()) {
						nroEnc.setEditable(true);
					}
				}
			}
		});
		
		versionTpDoc = new Lista(shellBuscar, Util.getListado("visual/properties/version-tipo-doc.properties"));
		versionTpDoc.setPropiedades(20, 60, 50, 143);
		versionTpDoc.setEtiqueta("Versión:");
		// Locked because the type listener sets its value.
		versionTpDoc.setEditable(false);

		// iniciacion componente
		btnUnitario.setSize(120, 20);
		btnUnitario.setLocation(10, 90);
		final Font fuenteBU = new Font(shellBuscar.getDisplay(), "Tahoma", 7, SWT.BOLD);
		btnUnitario.setFont(fuenteBU);
		btnUnitario.setText("Búsqueda específica");
		btnUnitario.setBackground(guiColor);

		// datos de un nuevo group
		final Group fsRef = new Group(shellBuscar, SWT.NONE);
		fsRef.setSize(240, 115);
		fsRef.setLocation(10, 105);
		fsRef.setBackground(guiColor);

		// iniciacion componente
		final Label lblRef = new Label(fsRef, SWT.NONE);
		lblRef.setSize(200, 20);
		lblRef.setLocation(10, 10);
		lblRef.setText("Ingrese N° Referencia:");
		lblRef.setBackground(guiColor);
		lblRef.setFont(this.fuenteGUI);

		// iniciacion del componente
		final Campo nroRef = new Campo(fsRef);
		// Reference number for specific search. It stays locked until the specific radio is
		// selected, whose listener also clears it.
		nroRef.setPropiedades(10, 35, 0, 220);
		nroRef.setEditable(false);
		
		final Label lblManifiesto = new Label(fsRef, SWT.NONE);
		lblManifiesto.setSize(200, 20);
		lblManifiesto.setLocation(10, 60);
		lblManifiesto.setText("Ingrese Manifiesto (Opcional):");
		lblManifiesto.setBackground(guiColor);
		lblManifiesto.setFont(this.fuenteGUI);

		// iniciacion del componente
		nroEnc = new Campo(fsRef);
		// nroEnc is a field rather than a local so the type listener, created before this point,
		// reaches the instance assigned here.
		nroEnc.setPropiedades(10, 85, 0, 220);
		nroEnc.setEditable(false);

		// iniciacion componente
		final Button btnMasivo = new Button(shellBuscar, SWT.RADIO);
		btnMasivo.setSize(120, 20);
		btnMasivo.setLocation(10, 235);
		final Font fuenteMB = new Font(shellBuscar.getDisplay(), "Tahoma", 7, SWT.BOLD);
		btnMasivo.setFont(fuenteMB);
		btnMasivo.setText("Búsqueda global");
		btnMasivo.setBackground(guiColor);

		// datos de un nuevo group
		final Group fsFecha = new Group(shellBuscar, SWT.NONE);
		fsFecha.setSize(240, 140);
		fsFecha.setLocation(10, 250);
		fsFecha.setBackground(guiColor);

		// iniciacion componente
		final Label lblFechas = new Label(fsFecha, SWT.NONE);
		lblFechas.setSize(200, 20);
		lblFechas.setLocation(10, 10);
		lblFechas.setText("Ingrese Fechas (máx. 7 días):");
		lblFechas.setBackground(guiColor);
		lblFechas.setFont(this.fuenteGUI);

		// iniciacion del componente
		fcDesde = new Campo(fsFecha);
		fcDesde.setPropiedades(30, 35, 40, 137);
		fcDesde.setEtiqueta("Desde:");
		// Both dates default to Util.getDate(3, now). The 10-character limit restricts typed dates
		// to that length.
		fcDesde.setText(Util.getDate(3, Calendar.getInstance()));
		fcDesde.getCaja().setTextLimit(10);
		fcDesde.setEditable(false);

		final Button btnCalendario1 = new Button(fsFecha, SWT.NONE);
		btnCalendario1.setSize(20, 20);
		btnCalendario1.setLocation(210, 32);
		btnCalendario1.setImage(new Image(parent.getDisplay(), "src/img/calendar3.jpg"));
		btnCalendario1.setEnabled(false);
		// Opens the date picker, which writes the chosen date into fcDesde. The button is enabled
		// only in global mode.
		btnCalendario1.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				buscarAction.getCalendario(shellBuscar.getShell(), fcDesde);
			}
		});

		// iniciacion del componente
		fcHasta = new Campo(fsFecha);
		fcHasta.setPropiedades(30, 60, 40, 137);
		fcHasta.setEtiqueta("Hasta:");
		fcHasta.setText(Util.getDate(3, Calendar.getInstance()));
		fcHasta.getCaja().setTextLimit(10);
		fcHasta.setEditable(false);

		final Button btnCalendario2 = new Button(fsFecha, SWT.NONE);
		btnCalendario2.setSize(20, 20);
		btnCalendario2.setLocation(210, 57);
		btnCalendario2.setImage(new Image(parent.getDisplay(), "src/img/calendar3.jpg"));
		btnCalendario2.setEnabled(false);
		btnCalendario2.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				buscarAction.getCalendario(shellBuscar.getShell(), fcHasta);
			}
		});

		// iniciacion componente
		final Label lblEstado = new Label(fsFecha, SWT.NONE);
		lblEstado.setSize(200, 20);
		lblEstado.setLocation(10, 85);
		lblEstado.setText("Ingrese Estado:");
		lblEstado.setBackground(guiColor);
		lblEstado.setFont(this.fuenteGUI);

		// iniciacion del componente
		final Lista tpEstado = new Lista(fsFecha, Util.getListado("visual/properties/tipo-estado.properties"));
		// Status filter for global search. Its label text is converted by getTpEstado when the
		// search runs.
		tpEstado.setPropiedades(30, 110, 40, 160);
		tpEstado.setEditable(false);

		// iniciacion componente
		btnManifiesto.setSize(150, 20);
		btnManifiesto.setLocation(10, 405);
		final Font fuenteBM = new Font(shellBuscar.getDisplay(), "Tahoma", 7, SWT.BOLD);
		btnManifiesto.setFont(fuenteBM);
		btnManifiesto.setText("Búsqueda por Manifiesto");
		btnManifiesto.setBackground(guiColor);

		// datos de un nuevo group
		fsMF.setSize(240, 65);
		fsMF.setLocation(10, 420);
		fsMF.setBackground(guiColor);

		// iniciacion componente
		final Label luMF = new Label(fsMF, SWT.NONE);
		luMF.setSize(200, 20);
		luMF.setLocation(10, 10);
		luMF.setText("Ingrese Manifiesto:");
		luMF.setBackground(guiColor);
		luMF.setFont(this.fuenteGUI);

		// iniciacion del componente
		mf.setPropiedades(10, 35, 0, 220);
		mf.setEditable(false);

		// iniciacion componente
		final Button aceptar = new Button(shellBuscar, SWT.NONE);
		aceptar.setSize(80, 25);
		aceptar.setLocation(90, 505);
		aceptar.setText("Buscar");
		final Font fuenteB = new Font(composite.getDisplay(), "Tahoma", 8, SWT.BOLD);
		aceptar.setFont(fuenteB);
		// Stays disabled until one of the three radios is selected, since each radio listener
		// enables it.
		aceptar.setEnabled(false);

		// evento cuando se da un click al boton buscar
		aceptar.addMouseListener(new MouseAdapter() {

			// The search runs when the mouse is released; pressing does nothing.
			public void mouseDown(MouseEvent e) {
			}

			// evento cuando se da un click libera el mouse, para cargar la informacion
			public void mouseUp(MouseEvent e) {

				// Stored in the field so load, guardarXML and the PDF views know which type was
				// searched. Any type change made later in the list is ignored until the next
				// search.
				tipoDoc = tpDoc.getText();
				
				
				// ejecuta la busqueda especifica
				if (btnUnitario.getSelection()) {
					// si se ingreso el numero de referencia
					if (!nroRef.getText().equals("")) {
						
						
						// obtencion del numero de referencia
						String nroReferencia = nroRef.getText();
						
						// inicializacion del Manifiesto
						String nroManifiesto = "---";
						
						// si el campo del manifiesto no esta vacio
						if (!nroEnc.getText().trim().equals("")) {
							// obtencion del campo nroManifiesto
							nroManifiesto = nroEnc.getText();
						}
						
						// obtencion del tipo de version del documento
						versionTpDocBusq = versionTpDoc.getText();
						
						// Modal progress window shown around the query. The query runs on the UI
						// thread, so the window is closed only after the result returns and before
						// load fills the table.
						final Shell shellBusqueda = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL
								| SWT.CLOSE);
						buscarAction.barraEstado(shellBusqueda);
						shellBusqueda.open();
						
						// realiza la busqueda de un documento con el historico 
						Vector contenidoDam = buscarAction.getDocTramHistorico(nroReferencia, tipoDoc,
								versionTpDocBusq, nroManifiesto);
						
						
						// envia los datos leidos
						shellBusqueda.close();
						
						// carga la informacion del contenido dam
						load(contenidoDam,tipoDoc);

						// si no se igreso un numero de referencia
					} else {
						final MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
						msgBox.setText("Buscar");
						msgBox.setMessage("Debe ingresar N° Referencia");
						msgBox.open();
					}

					// ejecuta la busqueda masiva
				} else if (btnMasivo.getSelection()) {
					// si no se ingresaron las fechas
					if (fcDesde.getText().trim().equals("") || fcHasta.getText().trim().equals("")) {
						// mensaje de alerta cuando faltan las fechas
						final MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
						msgBox.setText("Buscar");
						msgBox.setMessage("Debe ingresar un rango de Fechas");
						msgBox.open();

						// se ingresaron las Fechas
					} else {
						// si el rango de Fecha no es correcto
						if (!Util.isRangoFcValid(7, fcDesde.getText(), fcHasta.getText())) {
							// mensaje de alerta cuando el rango de fechas no es valido
							final MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
							msgBox.setText("Buscar");
							msgBox.setMessage("Debe ingresar un rango de Fechas válido (máx. 7 días)");
							msgBox.open();

							// cuando el rango de FC es correcto
						} else {

							// Reached only when both dates are filled and Util.isRangoFcValid
							// accepts the span with a limit of 7 days.
							String fchDesde = fcDesde.getText();
							String fchHasta = fcHasta.getText();
							
							// obtiene la version del documento a buscar	
							versionTpDocBusq = versionTpDoc.getText();

							// obtencion del tipo de estado
							final String valorEstado = buscarAction.getTpEstado(tpEstado.getText());

							final Shell shellBusqueda = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL
									| SWT.CLOSE);
							buscarAction.barraEstado(shellBusqueda);
							shellBusqueda.open();
							
							// vector que contiene los datos recuperados de la caja 
							Vector arreglo = new Vector();
							
							// si se selecciono todos los documentos
							if (valorEstado.equals("T")) {
								// carga todos los documentos
								arreglo = buscarAction.getDocsTramxFecha(fchDesde, fchHasta, 
										tipoDoc, versionTpDocBusq);
								
							} else {
								// realiza la busqueda masiva de los documentos tramitados por estado
								arreglo = buscarAction.getDocsTramxEstado(fchDesde, fchHasta, tipoDoc, versionTpDocBusq, valorEstado);
							}
							
							// envia los datos
							shellBusqueda.close();
							// carga los documentos
							load(arreglo,tipoDoc);
						}
					}
					
				// busqueda por número de manifiesto
				} else if (btnManifiesto.getSelection()) {

					// si existe numero de manifiesto
					if (!mf.getText().equals("")) {
						
						// obtencion de la version del documento a buscar por numero de manifiesto
						versionTpDocBusq = versionTpDoc.getText();
						
						// The manifest search uses the type currently shown in the list, while
						// load receives the tipoDoc field set at the start of the handler, which
						// holds the same value.
						String tipoDocSeleccionado = tpDoc.getText();
						String numeroManifiesto = mf.getText();
						String tipoDocManif = new String();
						
						// reconoce el tipo de documento a buscar
						if (tipoDocSeleccionado.equals("BL")) {
							// Each document type maps to its manifest type: BL to MFTO, GA to
							// MFTOA, GTIME to MFTOC. Any other type leaves an empty string, which
							// is still sent to the query.
							tipoDocManif = "MFTO";
						} else if (tipoDocSeleccionado.equals("GA")) {
							tipoDocManif = "MFTOA";
						} else if (tipoDocSeleccionado.equals("GTIME")) {
							tipoDocManif = "MFTOC";
						}
						
						
						final Shell shellBusqueda = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL
								| SWT.CLOSE);
						buscarAction.barraEstado(shellBusqueda);
						shellBusqueda.open();
						
						
						Vector contenidoDam = buscarAction.getDocsTramxMF(versionTpDocBusq, tipoDocSeleccionado,
								numeroManifiesto, tipoDocManif);

						
						// envia los datos
						shellBusqueda.close();
						// carga los documentos
						load(contenidoDam,tipoDoc);
						
					} else {
						final MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
						msgBox.setText("Buscar");
						msgBox.setMessage("Debe ingresar N° Aceptación del Manifiesto");
						msgBox.open();
					}

				} else {
					// Reached when the button was enabled but no radio is selected.
					final MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
					msgBox.setText("Buscar");
					msgBox.setMessage("Debe seleccionar un tipo de búsqueda");
					msgBox.open();
				}
			}

		});


		// evento cuando se selecciona el boton correspondiente a la busqueda unitaria
		btnUnitario.addListener(SWT.Selection, new Listener() {

			// Each radio listener enables the search button, unlocks only its own inputs and
			// clears and locks the others. As a result a search only ever sees text entered for
			// the active mode.
			public void handleEvent(Event arg0) {
				// habilita el boton aceptar 
				aceptar.setEnabled(true);
				// habilita la insercion de numero de referencia
				nroRef.setEditable(true);
				nroRef.setText("");
				
				// comprobacion del tipo de documentos 
				if ((!tpDoc.getText().equals("MFTO")) && (!tpDoc.getText().equals("MFTOA"))
						&& (!tpDoc.getText().equals("MFTOC")) && (!tpDoc.getText().equals("TIF"))) {
					
					// Follows the same rule as the type listener: MFTO, MFTOA, MFTOC and TIF never
					// take an optional manifest.
					nroEnc.setEditable(true);
					nroEnc.setText("");
					
				} else {
					nroEnc.setEditable(false);
					nroEnc.setText("");
				}

				// desabilita las opcioes de fechas
				fcDesde.setEditable(false);
				btnCalendario1.setEnabled(false);
				fcHasta.setEditable(false);
				btnCalendario2.setEnabled(false);
				// desactiva las opciones de la lista de estados 
				tpEstado.setEditable(false);
				// desactiva las opciones de numero de manifiesto
				mf.setEditable(false);
				mf.setText("");
			}
		});

		// evento cuando se selecciona el boton correspondiente a la busqueda global
		btnMasivo.addListener(SWT.Selection, new Listener() {

			// Global mode unlocks both dates, both calendar buttons and the status list, and
			// clears the reference and manifest inputs.
			public void handleEvent(Event arg0) {
				aceptar.setEnabled(true);
				nroRef.setEditable(false);
				nroRef.setText("");
				nroEnc.setEditable(false);
				nroEnc.setText("");
				fcDesde.setEditable(true);
				btnCalendario1.setEnabled(true);
				fcHasta.setEditable(true);
				btnCalendario2.setEnabled(true);
				tpEstado.setEditable(true);
				mf.setEditable(false);
				mf.setText("");
			}
		});

		// evento cuando se selecciona el boton correspondiente a la busqueda por
		// manifiesto
		btnManifiesto.addListener(SWT.Selection, new Listener() {

			// Manifest mode unlocks only the manifest field and leaves the dates, calendars and
			// status list locked.
			public void handleEvent(Event arg0) {
				aceptar.setEnabled(true);
				nroRef.setEditable(false);
				nroRef.setText("");
				nroEnc.setEditable(false);
				nroEnc.setText("");
				fcDesde.setEditable(false);
				btnCalendario1.setEnabled(false);
				fcHasta.setEditable(false);
				btnCalendario2.setEnabled(false);
				tpEstado.setEditable(false);
				mf.setEditable(true);
				mf.setText("");
			}
		});
	}

    /*
     * Builds the search panel for the almacenista flow: specific search by
     * acceptance number, global search by date range, and search by manifest.
     */
    private void buscarALM()
    {
        // The manifest radio, group and field are created first because the type listener below
        // captures them as final locals.
        final Button xmf = new Button(shellBuscar, SWT.RADIO);
        final Group grpMF = new Group(shellBuscar, SWT.NULL);
        final Campo mf = new Campo(grpMF);
        final Button unitario = new Button(shellBuscar, SWT.RADIO);

        Label label1 = new Label(shellBuscar, SWT.NONE);
        label1.setSize(200, 20);
        label1.setLocation(10, 10);
        label1.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
        label1.setText("Documento:");
        label1.setBackground(guiColor);

        // The ALM button is shown for almacenistas and terminal operators. It stays disabled until
        // a search result enables it.
        if ((isAlmacenista) || (isOT))
            btnVerPDF_ALM.setVisible(true);

        tpDoc = new Lista(shellBuscar, Util.getListado("visual/properties/tipo-doc.properties"));
        tpDoc.setPropiedades(20, 35, 50, 143);
        tpDoc.setEtiqueta("Tipo:");
        tpDoc.getLista().addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event e)
            {
                if ((tpDoc.getText().equals("MFTOA")) || (tpDoc.getText().equals("GA")))
                {
                    versionTpDoc.setSeleccion(1);
                    versionTpDoc.setEditable(false);
                }
                else
                {
                    versionTpDoc.setSeleccion(0);
                    versionTpDoc.setEditable(false);
                }
                // BL, GA and GTIME can be searched by manifest. Every other type clears, deselects
                // and locks that mode.
                if ((tpDoc.getText().equals("BL")) || (tpDoc.getText().equals("GA")) || (tpDoc.getText().equals("GTIME")))
                    xmf.setEnabled(true);
                else
                {
                    xmf.setEnabled(false);
                    xmf.setSelection(false);
                    mf.setEditable(false);
                    mf.setText("");
                }
                if ((tpDoc.getText().equals("MFTO")) || (tpDoc.getText().equals("MFTOA")) || (tpDoc.getText().equals("MFTOC")) || (tpDoc.getText().equals("TIF")))
                {
                    nroEnc.setEditable(false);
                    nroEnc.setText("");
                }
                else if (unitario.getSelection())
                {
                    nroEnc.setEditable(true);
                }
               // Refreshes the manifest PDF button after each type change, so it follows the BL or
               // MFTO rule.
               validacionBotonPdfManifiesto();
            }
        });

        versionTpDoc = new Lista(shellBuscar, Util.getListado("visual/properties/version-tipo-doc.properties"));
        versionTpDoc.setPropiedades(20, 60, 50, 143);
        versionTpDoc.setEtiqueta("Versión:");
        versionTpDoc.setEditable(false);

        unitario.setSize(120, 20);
        unitario.setLocation(10, 90);
        unitario.setFont(new Font(shellBuscar.getDisplay(), "Tahoma", 7, SWT.BOLD));
        unitario.setText("Búsqueda específica");
        unitario.setBackground(guiColor);

        Group grp3 = new Group(shellBuscar, SWT.NULL);
        grp3.setSize(240, 115);
        grp3.setLocation(10, 105);
        grp3.setBackground(guiColor);

        Label label3a = new Label(grp3, SWT.NONE);
        label3a.setSize(200, 20);
        label3a.setLocation(10, 10);
        label3a.setText("Ingrese N° Aceptación:");
        label3a.setBackground(guiColor);
        label3a.setFont(fuenteGUI);

        final Campo nrRef = new Campo(grp3);
        nrRef.setPropiedades(10, 35, 0, 220);
        nrRef.setEditable(false);

        Label label3a2 = new Label(grp3, SWT.NONE);
        label3a2.setSize(200, 20);
        label3a2.setLocation(10, 60);
        label3a2.setText("Ingrese Manifiesto (Opcional):");
        label3a2.setBackground(guiColor);
        label3a2.setFont(fuenteGUI);

        nroEnc = new Campo(grp3);
        nroEnc.setPropiedades(10, 85, 0, 220);
        nroEnc.setEditable(false);

        // This masivo is a local that hides the field of the same name. Only buscarFISC assigns
        // the field.
        final Button masivo = new Button(shellBuscar, SWT.RADIO);
        masivo.setSize(170, 20);
        masivo.setLocation(10, 235);
        masivo.setFont(new Font(shellBuscar.getDisplay(), "Tahoma", 7, SWT.BOLD));
        masivo.setText("Búsqueda Global (máx. 7 días)");
        masivo.setBackground(guiColor);

        Group grp3a = new Group(shellBuscar, SWT.NULL);
        grp3a.setSize(240, 75);
        grp3a.setLocation(10, 250);
        grp3a.setBackground(guiColor);

        fcDesde = new Campo(grp3a);
        fcDesde.setPropiedades(20, 20, 40, 137);
        fcDesde.setEtiqueta("Desde:");
        fcDesde.setText(Util.getDate(3, Calendar.getInstance()));
        fcDesde.getCaja().setTextLimit(10);
        fcDesde.setEditable(false);

        final Button c1 = new Button(grp3a, SWT.NONE);
        c1.setSize(20, 20);
        c1.setLocation(200, 17);
        c1.setImage(new Image(parent.getDisplay(), "src/img/calendar3.jpg"));
        c1.setEnabled(false);

        c1.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event e)
            {
                buscarAction.getCalendario(shellBuscar.getShell(),fcDesde);

            }
        });

        fcHasta = new Campo(grp3a);
        fcHasta.setPropiedades(20, 45, 40, 137);
        fcHasta.setEtiqueta("Hasta:");
        fcHasta.setText(Util.getDate(3, Calendar.getInstance()));
        fcHasta.getCaja().setTextLimit(10);
        fcHasta.setEditable(false);

        final Button c2 = new Button(grp3a, SWT.NONE);
        c2.setSize(20, 20);
        c2.setLocation(200, 42);
        c2.setImage(new Image(parent.getDisplay(), "src/img/calendar3.jpg"));
        c2.setEnabled(false);

        c2.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event e)
            {
                buscarAction.getCalendario(shellBuscar.getShell(),fcHasta);

            }
        });

        xmf.setSize(230, 20);
        xmf.setLocation(10, 340);
        xmf.setFont(new Font(shellBuscar.getDisplay(), "Tahoma", 7, SWT.BOLD));
        xmf.setText("Búsqueda por Manifiesto");
        xmf.setBackground(guiColor);

        grpMF.setSize(240, 65);
        grpMF.setLocation(10, 355);
        grpMF.setBackground(guiColor);

        Label labelMF = new Label(grpMF, SWT.NONE);
        labelMF.setSize(200, 20);
        labelMF.setLocation(10, 10);
        labelMF.setText("Ingrese Manifiesto:");
        labelMF.setBackground(guiColor);
        labelMF.setFont(fuenteGUI);

        mf.setPropiedades(10, 35, 0, 220);
        mf.setEditable(false);

        final Button aceptar = new Button(shellBuscar, SWT.NONE);
        aceptar.setSize(80, 25);
        aceptar.setLocation(90, 440);
        aceptar.setText("Buscar");
        aceptar.setFont(new Font(composite.getDisplay(), "Tahoma", 8, SWT.BOLD));

        aceptar.addMouseListener(new MouseAdapter()
        {
            public void mouseDown(MouseEvent e)
            {
            }

            public void mouseUp(MouseEvent e)
            {
                tipoDoc = tpDoc.getText();
                // Reset on every search, so only a successful pass through the date-range branch
                // marks the results as global.
                buscGlobal = "N";
                if (unitario.getSelection())
                {
                    if (!nrRef.getText().equals(""))
                    {
                        String nroRef = nrRef.getText();
                        String nroManif = "---";

                        if (!nroEnc.getText().trim().equals(""))
                            nroManif = nroEnc.getText();

                        versionTpDocBusq = versionTpDoc.getText();
                        Shell shellWait = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.WRAP);
                        buscarAction.barraEstado(shellWait);
                        shellWait.open();

                        // The warehouse id restricts the specific search to this user's documents.
                        // The optional manifest is sent as "---" when blank.
                        Vector docTramALM = buscarAction.getDocTramALM(tipoDoc, versionTpDocBusq, nroRef, idAlm, nroManif);
                        btnVerPDF_ALM.setEnabled(true);
                        btnVerPDF_OT.setVisible(false);

                        shellWait.close();

                        load(docTramALM, tipoDoc);
                    }
                    else
                    {
                        MessageBox msg = new MessageBox(shellBuscar.getShell(), SWT.YES | SWT.ICON_WARNING);
                        msg.setText("Buscar");
                        msg.setMessage("Debe ingresar N° Referencia");
                        msg.open();
                    }
                }
                else if (masivo.getSelection())
                {
                    if (!(fcDesde.getText().trim().equals("")) && !(fcHasta.getText().trim().equals("")))
                    {
                        if (!(Util.isRangoFcValid(7, fcDesde.getText(), fcHasta.getText())))
                        {
                            MessageBox msg = new MessageBox(shellBuscar.getShell(), SWT.YES | SWT.ICON_WARNING);
                            msg.setText("Buscar");
                            msg.setMessage("Debe ingresar un rango de Fechas válido (máx. 7 días)");
                            msg.open();
                        }
                        else
                        {
                            String fcDesde2 = fcDesde.getText();
                            String fcHasta2 = fcHasta.getText();
                            versionTpDocBusq = versionTpDoc.getText();
                            Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.WRAP);
                            buscarAction.barraEstado(shell);
                            shell.open();
                            Vector rr = new Vector();
                            // Marked global before the query, so load disables the ALM and OT
                            // buttons for these results.
                            buscGlobal="S";
                            rr = buscarAction.getDocsTramALMxFecha(idAlm, fcDesde2, fcHasta2, tipoDoc, versionTpDocBusq);
                            btnVerPDF_ALM.setEnabled(false);
                            shell.close();
                            load(rr, tipoDoc);
                        }
                    }
                    else
                    {
                        MessageBox msg = new MessageBox(shellBuscar.getShell(), SWT.YES | SWT.ICON_WARNING);
                        msg.setText("Buscar");
                        msg.setMessage("Debe ingresar un rango de Fechas");
                        msg.open();
                    }
                }
                else if (xmf.getSelection())
                {
                    if (!(mf.getText()).equals(""))
                    {
                        versionTpDocBusq = versionTpDoc.getText();
                        // This local shadows the tipoDoc field. load below is therefore passed the
                        // field explicitly, and at this point the field holds the same list text.
                        String tipoDoc = tpDoc.getText();
                        String manifNro = mf.getText();
                        String tipoDocManif = new String();
                        if (tipoDoc.equals("BL"))
                            tipoDocManif = "MFTO";
                        else if (tipoDoc.equals("GA"))
                            tipoDocManif = "MFTOA";
                        else if (tipoDoc.equals("GTIME"))
                            tipoDocManif = "MFTOC";

                        Shell shellWait = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.WRAP);
                        buscarAction.barraEstado(shellWait);
                        shellWait.open();

                        // The ALM button is enabled here only when rows came back, and load then
                        // applies its own rules to it.
                        Vector docsTramALM_MF = buscarAction.getDocsTramALMxMF(versionTpDocBusq, tipoDoc, manifNro, tipoDocManif, idAlm);
                        if (docsTramALM_MF.size() > 0)
                            btnVerPDF_ALM.setEnabled(true);
                        else
                            btnVerPDF_ALM.setEnabled(false);
                        shellWait.close();
                        load(docsTramALM_MF, Visualizador.this.tipoDoc);
                    }
                    else
                    {
                        MessageBox msg = new MessageBox(shellBuscar.getShell(), SWT.YES | SWT.ICON_WARNING);
                        msg.setText("Buscar");
                        msg.setMessage("Debe ingresar N° Aceptación del Manifiesto");
                        msg.open();
                    }
                }
                else
                {
                    MessageBox msg = new MessageBox(shellBuscar.getShell(), SWT.YES | SWT.ICON_WARNING);
                    msg.setText("Buscar");
                    msg.setMessage("Debe seleccionar un tipo de búsqueda");
                    msg.open();
                }
            }
        });

        unitario.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event e)
            {
                nrRef.setEditable(true);
                nrRef.setText("");

                // Manifest types and TIF keep the optional manifest locked. Other types unlock it
                // for specific search.
                if ((tpDoc.getText().equals("MFTO")) || (tpDoc.getText().equals("MFTOA")) || (tpDoc.getText().equals("MFTOC")) || (tpDoc.getText().equals("TIF")))
                {
                    nroEnc.setEditable(false);
                    nroEnc.setText("");
                }
                else
                {
                    nroEnc.setEditable(true);
                    nroEnc.setText("");
                }
                aceptar.setEnabled(true);
                fcDesde.setEditable(false);
                c1.setEnabled(false);
                fcHasta.setEditable(false);
                c2.setEnabled(false);
                mf.setEditable(false);
                mf.setText("");
            }
        });

        // Global mode unlocks both dates and calendar buttons and clears the reference, optional
        // manifest and manifest inputs.
        masivo.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event e)
            {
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
            }
        });

        // Manifest mode unlocks only the manifest field.
        xmf.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event e)
            {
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
            }
        });

    }

	/**
	 * Metodo que configura panel Busqueda de FISC
	 */
	private void buscarFISC(){
	    final Button xmf=new Button(shellBuscar,SWT.RADIO);
	    final Group buscarManifesto = new Group(shellBuscar,SWT.NONE);
	    final Campo mf = new Campo(buscarManifesto);
		final Button unitario = new Button(shellBuscar,SWT.RADIO);
	    // Assigned to the field so the type listener can check whether global mode is active when
	    // the type changes.
	    masivo = new Button(shellBuscar,SWT.RADIO);
	    final Group buscarMasivo = new Group(shellBuscar,SWT.NONE);
	    
	    // Created early because the type listener enables or disables it for TIF and BTI.
	    final Button todosEMI=new Button(buscarMasivo,SWT.RADIO);
	    
	    Label etiqueta=new Label(shellBuscar, SWT.NONE);
		etiqueta.setSize(200,20);
		etiqueta.setLocation(10,10);
		etiqueta.setFont(new Font(composite.getDisplay(),"Tahoma",7,SWT.BOLD));
		etiqueta.setText("Documento:");
		etiqueta.setBackground(guiColor);
		
		tpDoc=new Lista(shellBuscar,Util.getListado("visual/properties/tipo-doc.properties"));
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
	    		// BL, GA and GTIME allow manifest search and show the own PDF button disabled
	    		// until a row is opened.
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
	    		// In this panel BTI joins the types that take no optional manifest.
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
		versionTpDoc=new Lista(shellBuscar,Util.getListado("visual/properties/version-tipo-doc.properties"));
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
		
		// Taller than the date groups of the other panels, to fit the location and emitter
		// sub-groups.
		buscarMasivo.setSize(240,232);
		buscarMasivo.setLocation(10,250);
		buscarMasivo.setBackground(guiColor);
		
		fcDesde=new Campo(buscarMasivo);
		fcDesde.setPropiedades(20,20, 40,137);
		fcDesde.setEtiqueta("Desde:");
		fcDesde.setText(Util.getDate(3,Calendar.getInstance()));
		fcDesde.getCaja().setTextLimit(10);
		fcDesde.setEditable(false);
		
		final Button c1=new Button(buscarMasivo,SWT.NONE);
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
		
		final Button c2=new Button(buscarMasivo,SWT.NONE);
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
		
		final Group grupoLocacion = new Group(buscarMasivo,SWT.NONE);
		grupoLocacion.setSize(220,65);
		grupoLocacion.setLocation(10,85);
		grupoLocacion.setBackground(guiColor);
		
		// Created before the origin and destination radios so their listeners can enable it.
		final Button buscar = new Button(grupoLocacion,SWT.NONE);
		
		locEmb=new Button(grupoLocacion,SWT.RADIO);
		locEmb.setSize(90,20);
		locEmb.setLocation(10,10);
		locEmb.setText("Origen");
		locEmb.setBackground(guiColor);
		locEmb.setFont(fuenteGUI);
		// Picking origin or destination unlocks the code field and the location picker.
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
		// Codes are limited to five characters, and the picker below treats any other length as if
		// no code were entered.
		codLocacion.getCaja().setTextLimit(5);
		codLocacion.setEtiqueta("Cod. Locación:");
		
		buscar.setSize(40,20);
		buscar.setLocation(170,32);
		buscar.setText("Buscar");
		buscar.setFont(fuenteGUI);
		// Opens the location picker for the chosen side and transport mode. The picker receives
		// codLocacion, and the side stays an empty string when neither radio is selected.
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
		    	// MFTO and BL use "maritimo", and every other type uses "aereo". The mode also
		    	// names the folder of the paises.properties file read below.
		    	if(tpDoc.getText().equals("MFTO") || tpDoc.getText().equals("BL")){
		    		modo="maritimo";
		    	} else{
		    		modo="aereo";
		    	}
		    	// A blank code, or one that is not five characters, opens the picker with "CL"
		    	// preselected. Otherwise the first two characters choose the country; for example
		    	// "ABCDE" looks up "AB".
		    	if(codLocacion.getText().trim().equals("") || codLocacion.getText().trim().length()!=5){
		    	    int pais=locacion.util.Util.getSelected("CL",modo + "/paises.properties","-");
		    	    buscarAction.getPais(parent,pais,codLocacion,origen,modo);
		    	} else{
		    	    int pais=locacion.util.Util.getSelected(codLocacion.getText().substring(0,2),modo + "/paises.properties","-");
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
		
		final Group emis = new Group(buscarMasivo,SWT.NONE);
		emis.setSize(220,50);
	    emis.setLocation(10,170);
	    emis.setBackground(guiColor);
	    
	    final Campo emisor =new Campo(emis);
	    emisor.setPropiedades(10,20, 40,160);
	    emisor.getCaja().setTextLimit(255);
	    emisor.setEtiqueta("Emisor:");
	    
	    // All location and emitter controls start locked and are unlocked only by the global and
	    // sub-mode radios.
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
								// Location search needs a side and a code. The side is sent as
								// "PE" for origin and "PD" for destination, and the code is
								// trimmed.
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
									// Emitter search needs a non-blank login, which is sent
									// trimmed.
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
											// The hint names the options that exist for the
											// searched type: emitter or all for TIF and BTI, and
											// location or emitter otherwise.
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
								// Same mapping to manifest type as the other panels. An unmatched
								// type sends an empty string.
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
		
		// Location mode unlocks both side radios with neither selected, unlocks and clears the
		// code, and clears and locks the emitter.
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
		
		// Emitter mode locks and clears the location controls and unlocks the login field.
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

		// Specific mode clears and locks every global-search control, including the location and
		// emitter sub-options, so none of them affect a later global search.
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
				// For TIF and BTI, location search is switched off again right after being enabled
				// above.
				if(tpDoc.getText().toLowerCase().trim().equals("tif") 
						|| tpDoc.getText().toLowerCase().trim().equals("bti")){
					locEmb.setEnabled(false);
					locDesemb.setEnabled(false);
					xLoc.setEnabled(false);
					xLoc.setSelection(false);
				}
			}
		});
		
		// Manifest mode locks both the specific and the global inputs and unlocks only the
		// manifest field.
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

    /**
     * Setea las propiedades de la ventana 'Buscar OT'
     *
     */
    private void buscarOT()
    {
        // These locals are captured by the anonymous listeners below, so each is assigned exactly
        // once to remain effectively final.
        Button unitario = new Button(shellBuscar, SWT.RADIO);  // Radio Búsqueda unitaria
        Button xmf    = new Button(shellBuscar, SWT.RADIO);    // Radio Búsqueda por Manifiesto
        Group group = new Group(shellBuscar, SWT.NONE);    // Grupo Búsq. x Manifiesto
        Campo mf = new Campo(group);    // Nro de Manifiesto
        
        Button aceptar;
        
        Group group1;
        Label label1, label2;
                
        Campo nrRef;
        
        Group group2;
        Label label3, label4;

        Group group3;    // Grupo radioButton    
        
        
//      Grupo Tipo Documento ******************
           
        Label label = new Label(shellBuscar, SWT.NONE);  // Etiqueta documento    
        label.setSize(200, 20);
        label.setLocation(10, 10);
        label.setFont(new Font(composite.getDisplay(), "Tahoma", 7, SWT.BOLD));
        label.setText("Documento:");
        label.setBackground(guiColor);
        
        // Terminal operators read their own type list file.
        tpDoc = new Lista(shellBuscar, Util.getListado("visual/properties/tipo-doc-ot.properties"));
        tpDoc.setPropiedades(20, 35, 50, 143);
        tpDoc.setEtiqueta("Tipo:");
        tpDoc.getEtiqueta().setBackground(guiColor);
        tpDoc.getLista().addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    // BL and GA allow manifest search and show both the own PDF button and the ALM
                    // button, disabled until a result or row enables them.
                    if (tpDoc.getText().equals("BL") ||
                        tpDoc.getText().equals("GA"))
                    {
                        xmf.setEnabled(true);
                        
                        btnVerPDF.setEnabled(false);                    
                        btnVerPDF.setVisible(true);
                        btnVerPDF_ALM.setEnabled(false);
                        btnVerPDF_ALM.setVisible(true);
                    }
                    else
                    {
                        xmf.setEnabled(false);
                        xmf.setSelection(false);
                        mf.setEditable(false);
                        mf.setText("");
                    }
                    
                    if (tpDoc.getText().equals("MFTOA") ||
                            tpDoc.getText().equals("GA"))
                    {
                        versionTpDoc.setSeleccion(1);
                        versionTpDoc.setEditable(false);
                    }
                    else
                    {
                        versionTpDoc.setSeleccion(0);
                        versionTpDoc.setEditable(false);
                    }
                    
//                  Limpia campo Manifiesto opcional    **********
                    if (tpDoc.getText().equals("MFTO") ||
                            tpDoc.getText().equals("MFTOA") ||
                            tpDoc.getText().equals("TIF"))
                    {
                        // MFTO, MFTOA and TIF clear and lock the optional manifest. This list does
                        // not include MFTOC, unlike the radio listener below.
                        nroEnc.setEditable(false);
                        nroEnc.setText("");
                        
                        btnVerPDF.setEnabled(false);
                        btnVerPDF.setVisible(true);
                        btnVerPDF_ALM.setEnabled(false);
                        btnVerPDF_ALM.setVisible(true);
                    }
                    else if(unitario.getSelection())
                    {
                        nroEnc.setEditable(true);
                    }
//                  Fin campo Manifiesto ************************************                        
                    
//                  Valida el botón Pdf Manifiesto ***********
                    validacionBotonPdfManifiesto();
                }
            });
        
        versionTpDoc = new Lista(shellBuscar, Util.getListado("visual/properties/version-tipo-doc.properties"));
        versionTpDoc.setPropiedades(20, 60, 50, 143);
        versionTpDoc.setEtiqueta("Versión:");
        versionTpDoc.getEtiqueta().setBackground(guiColor);
        versionTpDoc.setEditable(false);
        
        // Built from the constructor's port array. Its text travels with the specific, global and
        // manifest queries alike.
        codPuertoList = new Lista(shellBuscar, codPuertoOT);
        codPuertoList.setPropiedades(20, 85, 50, 143);
        codPuertoList.setEtiqueta("Puerto:");
        codPuertoList.getEtiqueta().setBackground(guiColor);
           
//      Grupo Búsqueda unitario *******************
        unitario.setSize(120,20);
        // The specific-search group sits lower than in the other panels to leave room for the port
        // list above it.
        unitario.setLocation(10, 115);
        unitario.setFont(new Font(shellBuscar.getDisplay(), "Tahoma", 7, SWT.BOLD));
        unitario.setText("Búsqueda específica");
        unitario.setBackground(guiColor);

        group1 = new Group(shellBuscar, SWT.NONE);
        group1.setSize(240, 115);
        group1.setLocation(10, 130);
        group1.setBackground(guiColor);
        
        label1 = new Label(group1, SWT.NONE);
        label1.setSize(200, 20);
        label1.setLocation(10, 10);
        label1.setText("Ingrese N\u00b0 Referencia:");
        label1.setBackground(guiColor);
        label1.setFont(fuenteGUI);
        
        nrRef = new Campo(group1);
        nrRef.setPropiedades(10, 35, 0, 220);
        nrRef.setEditable(false);
        
        label2 = new Label(group1, SWT.NONE);
        label2.setSize(200, 20);
        label2.setLocation(10, 60);
        label2.setText("Ingrese Manifiesto (Opcional):");
        label2.setBackground(guiColor);
        label2.setFont(fuenteGUI);
        
        nroEnc = new Campo(group1);
        nroEnc.setPropiedades(10, 85, 0, 220);
        nroEnc.setEditable(false);    
//      Fin Grupo Búsqueda unitario *******************
    
        
//      Grupo - Búsqueda global *******************
        Button masivo = new Button(shellBuscar, SWT.RADIO);    // Radio Búsqueda masiva
        masivo.setSize(120,20);
        masivo.setLocation(10, 260);
        masivo.setFont(new Font(shellBuscar.getDisplay(), "Tahoma", 7, SWT.BOLD));
        masivo.setText("Búsqueda global");
        masivo.setBackground(guiColor);
        
        group2 = new Group(shellBuscar, SWT.NONE);    // Grupo Búsqueda global
        group2.setSize(240, 145);
        group2.setLocation(10, 275);
        group2.setBackground(guiColor);
        
        label3 = new Label(group2, SWT.NONE);
        label3.setSize(200, 20);
        label3.setLocation(10, 10);
        label3.setText("Ingrese Fechas (máx. 7 días):");
        label3.setBackground(guiColor);
        label3.setFont(fuenteGUI);
        
        fcDesde = new Campo(group2);    // Campo Desde
        fcDesde.setPropiedades(30, 35, 40, 137);
        fcDesde.setEtiqueta("Desde:");
        fcDesde.setText(Util.getDate(3, Calendar.getInstance()));
        fcDesde.getCaja().setTextLimit(10);
        fcDesde.setEditable(false);
        fcDesde.getEtiqueta().setBackground(guiColor);
        
        Button c1 = new Button(group2, SWT.NONE);    // Botón  Desde (Calendario)
        c1.setSize(20, 20);
        c1.setLocation(210, 32);
        c1.setImage(new Image(parent.getDisplay(), "src/img/calendar3.jpg"));
        c1.setEnabled(false);
        c1.addListener(SWT.Selection, new Listener() 
        {
            public void handleEvent(Event event)
            {
                buscarAction.getCalendario(shellBuscar.getShell(), fcDesde);
            }
        });
        
        fcHasta = new Campo(group2);  // Campo Hasta
        fcHasta.setPropiedades(30, 60, 40, 137);
        fcHasta.setEtiqueta("Hasta:");
        fcHasta.setText(Util.getDate(3, Calendar.getInstance()));
        fcHasta.getCaja().setTextLimit(10);
        fcHasta.setEditable(false);
        fcHasta.getEtiqueta().setBackground(guiColor);
        
        Button c2 = new Button(group2, SWT.NONE);    // Botón Hasta (Calendario)
        c2.setSize(20, 20);
        c2.setLocation(210, 57);
        c2.setImage(new Image(parent.getDisplay(), "src/img/calendar3.jpg"));
        c2.setEnabled(false);
        c2.addListener(SWT.Selection, new Listener()
        {
            public void handleEvent(Event event)
            {
                buscarAction.getCalendario(shellBuscar.getShell(), fcHasta);
            }
        });
        
        // The origin and destination radios sit inside the global-search group and start disabled
        // and unselected.
        group3 = new Group(group2, SWT.NONE);
        group3.setSize(220, 50);
        group3.setLocation(10, 85);
        group3.setBackground(guiColor);
        group3.setText("Tipo de Puerto");    // Grupo Tipo de Puerto
        group3.setFont(fuenteGUI);
        
        locEmb = new Button(group3, SWT.RADIO);    // Radio Puerto Embarque
        locEmb.setSize(90, 20);
        locEmb.setLocation(30, 20);
        locEmb.setText("Origen");
        locEmb.setEnabled(false);
        locEmb.setSelection(false);
        locEmb.setBackground(guiColor);
        locEmb.setFont(fuenteGUI);
        locEmb.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    // Choosing a side unlocks the port list.
                    codPuertoList.setEditable(true);
                }
            });
        
        locDesemb = new Button(group3, SWT.RADIO);    // Radio Puerto Desembarque
        locDesemb.setSize(90, 20);
        locDesemb.setLocation(120, 20);
        locDesemb.setText("Destino");
        locDesemb.setEnabled(false);
        locDesemb.setSelection(false);
        locDesemb.setBackground(guiColor);
        locDesemb.setFont(fuenteGUI);
        locDesemb.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    codPuertoList.setEditable(true);
                }
            });
//      Fin Grupo - Búsqueda global *******************


//      Búsqueda por Manifiesto *******************
        xmf.setSize(230,20);
        xmf.setLocation(10, 436);
        xmf.setFont(new Font(shellBuscar.getDisplay(), "Tahoma", 7, SWT.BOLD));
        xmf.setText("Búsqueda por Manifiesto");
        xmf.setBackground(guiColor);
        
        group.setSize(240, 65);
        group.setLocation(10, 451);
        group.setBackground(guiColor);
        
        label4 = new Label(group, SWT.NONE);    // Label Búsq. x Manifiesto
        label4.setSize(200, 20);
        label4.setLocation(10, 10);
        label4.setText("Ingrese Manifiesto:");
        label4.setBackground(guiColor);
        label4.setFont(fuenteGUI);
        
        mf.setPropiedades(10, 35, 0, 220);    // Campo Búsq. x Manifiesto
        mf.setEditable(false);
//      Fin Búsqueda por Manifiesto ***************
        
        
//      Entrada Lógica    ********************
        aceptar = new Button(shellBuscar, SWT.NONE);
        aceptar.setSize(80, 25);
        aceptar.setLocation(90, 537);
        aceptar.setText("Buscar");
        aceptar.setFont(new Font(composite.getDisplay(), "Tahoma", 8, SWT.BOLD));
        aceptar.setEnabled(false);
        aceptar.addMouseListener(new MouseAdapter()
            {        
                public void mouseDown(MouseEvent e)
                {
                    
                }              
                public void mouseUp(MouseEvent e)
                {
                    tipoDoc = tpDoc.getText();
                    // Type, version and port are read before the mode check, so every mode sends
                    // the port currently shown in the list.
                    versionTpDocBusq = versionTpDoc.getText();    // Recoge el tipo de Versión T. Doc 
                    buscGlobal = "N";
                    String codPuerto = codPuertoList.getText();
                    
                    if (unitario.getSelection())
                    {
                        if (!nrRef.getText().equals(""))
                        {
                            String nroDoc = nrRef.getText();
                            String nroMf = "---";
                            
//                          Enviar "---" si el campo está vacío
                            if (!nroEnc.getText().trim().equals(""))
                                nroMf = nroEnc.getText();    // Nro Manifiesto
                            
                            Shell shPAct = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
                            buscarAction.barraEstado(shPAct);
                            shPAct.open();
                            
                            Vector resultado = buscarAction.getDocTramOTxLocacion(nroDoc, tipoDoc, versionTpDocBusq, nroMf, codPuerto);
                            
                            shPAct.close();
                            
                            load(resultado, tipoDoc);
                        }
                        else
                        {
                            MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
                            msgBox.setText("Buscar");
                            msgBox.setMessage("Debe ingresar N\u00b0 Referencia");
                            msgBox.open();
                        }
                    }
                    else if (masivo.getSelection())
                    {
                        if ( !(fcDesde.getText().trim().equals("") || fcHasta.getText().trim().equals("")) )
                        {
                            if (Util.isRangoFcValid(7, fcDesde.getText(), fcHasta.getText()))
                            {
                                // Global search needs a side, sent as "PE" for origin or "PD" for
                                // destination.
                                if (locEmb.getSelection() || locDesemb.getSelection())
                                {
                                    String desde = fcDesde.getText();
                                    String hasta = fcHasta.getText();
                                    String pArrDesp = "";    // Tipo Puerto Arribo / Despacho
                                    if (locEmb.getSelection())    // Pto Embarque
                                        pArrDesp = "PE";
                                    else if (locDesemb.getSelection())    // Pto Desembarque
                                        pArrDesp = "PD";
                                    
                                    Shell shPAct = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
                                    buscarAction.barraEstado(shPAct);
                                    shPAct.open();
                                    
                                    buscGlobal = "S";    // Buscar Global S - N
                                    // Reuses the fiscalizador location query, with the selected
                                    // port as the location code.
                                    Vector resultado = buscarAction.getDocsTramFISCxLocacion(desde, hasta, tipoDoc, versionTpDocBusq, codPuerto, pArrDesp);
                                    
                                    shPAct.close();
                                    
                                    load(resultado, tipoDoc);
                                }
                                else
                                {
                                    MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
                                    msgBox.setText("Buscar");
                                    msgBox.setMessage("Debe seleccionar tipo de Puerto");
                                    msgBox.open();
                                }
                            }
                            else
                            {
                                MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
                                msgBox.setText("Buscar");
                                msgBox.setMessage("Debe ingresar un rango de Fechas válido (máx. 7 días)");
                                msgBox.open();
                            }
                        }
                        else
                        {
                            MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
                            msgBox.setText("Buscar");
                            msgBox.setMessage("Debe ingresar un rango de Fechas");
                            msgBox.open();
                        }
                    }
                    else if (xmf.getSelection())
                    {
                        if (!mf.getText().equals(""))
                        {
                            versionTpDocBusq = versionTpDoc.getText();    // Recoge el tipo de Versión T. Doc
                            String nroTpDoc = tpDoc.getText();    // Recoge el tipo de documento
                            String nroMF = mf.getText();    // Recoger el Nro. Manifiesto
                            String tipoDocM = new String();    // Recoger el tipo de documento manifiesto
                            
                            if (nroTpDoc.equals("BL"))
                                tipoDocM = "MFTO";
                            else if (nroTpDoc.equals("GA"))
                                tipoDocM = "MFTOA";
                            else if(nroTpDoc.equals("GTIME"))
                                tipoDocM = "MFTOC";

                            Shell shPAct = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
                            buscarAction.barraEstado(shPAct);
                            shPAct.open();
                            
                            Vector resultado = buscarAction.getDocsTramOTxMF(versionTpDocBusq, nroTpDoc, nroMF, tipoDocM, codPuerto);
                            
                            shPAct.close();
                            
                            load(resultado, tipoDoc);
                        }
                        else
                        {
                            MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
                            msgBox.setText("Buscar");
                            msgBox.setMessage("Debe ingresar N\u00b0 Aceptación del Manifiesto");
                            msgBox.open();
                        }
                    }
                    else
                    {
                        MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
                        msgBox.setText("Buscar");
                        msgBox.setMessage("Debe seleccionar un tipo de búsqueda");
                        msgBox.open();
                    }
                }
            });
        
//      Evento botón radio
        unitario.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    // Specific mode unlocks the reference and, except for MFTO, MFTOA, MFTOC and
                    // TIF, the optional manifest. It also locks the dates and port sides and
                    // deselects both sides.
                    aceptar.setEnabled(true);
                    
                    nrRef.setEditable(true);
                    nrRef.setText("");    // Limpia campo Nro. Referencia
                    
                    if (tpDoc.getText().equals("MFTO") ||
                        tpDoc.getText().equals("MFTOA") ||
                        tpDoc.getText().equals("MFTOC") ||
                        tpDoc.getText().equals("TIF"))
                    {
                        nroEnc.setEditable(false);    // Campo nroMf no editable
                        nroEnc.setText("");    // Limpia campo nroMf
                    }
                    else
                    {
                        nroEnc.setEditable(true);
                        nroEnc.setText("");
                    }
                    
                    fcDesde.setEditable(false);    // Deshabilita fecha desde // Deselecciona la búsqueda masiva
                    c1.setEnabled(false);
                    fcHasta.setEditable(false);    // Deshabilita fecha hasta
                    c2.setEnabled(false);
                    locEmb.setEnabled(false);        // Deshabilitamos el tipo de Puerto "Embarque"
                    locDesemb.setEnabled(false);    // Deshabilitamos el tipo de Puerto "Desembarque"
                    locEmb.setSelection(false);        // Desmarcamos el tipo de Puerto "Embarque"
                    locDesemb.setSelection(false);    // Desmarcamos el tipo de Puerto "Desembarque"
                    
                    mf.setEditable(false);    // Deshabilitando Manifiesto
                    mf.setText("");
                }
            });
        
        masivo.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    aceptar.setEnabled(true);
                    
                    nrRef.setEditable(false);    // Deshabilitando Nro. Referencia   // Deselecc. la Búsqueda unitaria
                    nrRef.setText("");    // Limpia campo Nro. Referencia
                    nroEnc.setEditable(false);    // Campo opcional nroMf
                    nroEnc.setText("");    // Limpia campo nroMf
                    
                    fcDesde.setEditable(true);    // Habilitando fecha desde
                    c1.setEnabled(true);
                    fcHasta.setEditable(true);    // Habilitando fecha hasta
                    c2.setEnabled(true);
                    // Global mode unlocks the dates and both port sides, with neither side
                    // selected, so a side must be picked before searching.
                    locEmb.setEnabled(true);        // Habilitamos el tipo de Puerto "Embarque"
                    locDesemb.setEnabled(true);    // Habilitamos el tipo de Puerto "Desembarque"
                    locEmb.setSelection(false);    // Desmarcamos el tipo de Puerto "Embarque"
                    locDesemb.setSelection(false);    // Desmarcamos el tipo de Puerto "Desembarque"
                    
                    mf.setEditable(false);    // Deshabilitando Manifiesto
                    mf.setText("");

                }
            });
        
        xmf.addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
                    aceptar.setEnabled(true);
                    
                    nrRef.setEditable(false);    // Deshabilitando Nro. Referencia //Deselecc. la Búsqueda unitaria
                    nrRef.setText("");    // Limpia campo Nro. Referencia
                    nroEnc.setEditable(false);    // Campo opcional nroMf
                    nroEnc.setText("");    // Limpia campo nroMf  
                    
                    fcDesde.setEditable(false);    // Deshabilita fecha desde // Deselecciona la búsqueda masiva
                    c1.setEnabled(false);
                    fcHasta.setEditable(false);    // Deshabilita fecha hasta
                    c2.setEnabled(false);
                    locEmb.setEnabled(false);        // Deshabilitamos el tipo de Puerto "Embarque"
                    locDesemb.setEnabled(false);    // Deshabilitamos el tipo de Puerto "Desembarque"
                    locEmb.setSelection(false);    // Desmarcamos el tipo de Puerto "Embarque"
                    locDesemb.setSelection(false);    // Desmarcamos el tipo de Puerto "Desembarque"
                    
                    mf.setEditable(true);    // Habilitando Manifiesto
                    mf.setText("");

                }
            });
    }

  /**
   * Resets the buttons, rebuilds the table for tipo, then writes one row per result Hashtable. A
   * first element whose text is "error" reports a server error, and an empty vector reports that
   * nothing was found.
   */
  private void load(Vector resultados, String tipo) {
    // Everything starts disabled, and the rules below re-enable buttons by role, document type and
    // global flag, in that order.
    btnVerPDF.setEnabled(false);
    btnVerXSL.setEnabled(false);
    btnVerPDF_OT.setEnabled(false);
    btnVerPDF_ALM.setEnabled(false);
    btnVerPDF_ALM.setVisible(false);
    btnVerPDF_ALM.setEnabled(false);
    // Manifest results (MFTO, MFTOA) turn the ALM button on first. The role checks below may then
    // turn it off again.
    if (tipo.equals("MFTO") || tipo.equals("MFTOA")) {
      btnVerPDF_ALM.setEnabled(true);
      btnVerPDF_ALM.setVisible(true);
    }
    // A pure almacenista loses the OT button and gets the ALM button for BL. A pure terminal
    // operator gets the OT button and no own PDF for MFTO. Both roles together, or neither, enable
    // OT and ALM here.
    if (isAlmacenista() && !isOT()) {
      btnVerPDF_OT.setVisible(false);
      btnVerPDF_OT.setEnabled(false);
      if (tipo.equals("BL")) {
        btnVerPDF_ALM.setEnabled(true);
        btnVerPDF_ALM.setVisible(true);
      }
    }
    else if (!isAlmacenista() && isOT()) {
      btnVerPDF_OT.setVisible(true);
      btnVerPDF_OT.setEnabled(true);
      if (tipo.equals("MFTO")) {
        btnVerPDF.setEnabled(false);
      }
    }
    else { //Si es ambos o ninguno
      btnVerPDF_OT.setVisible(true);
      btnVerPDF_OT.setEnabled(true);
      btnVerPDF_ALM.setEnabled(true);
    }
    // The old table is emptied and disposed and a new one is built, because its column set depends
    // on tipo.
    Util.cleanGrilla(grilla);
    cleanDetalles();
    try {
      grilla.dispose();
      getGrilla(tipo);
      // More than 15 rows narrows the Id column from 90 to 73 pixels; for example, 16 results give
      // 73 and 15 give 90.
      if (resultados.size() > 15) {
        tcIdDoc.setWidth(73);
      }
      else {
        tcIdDoc.setWidth(90);
      }
      if (resultados.size() > 0) {
        // The first element is compared as text with "error". Any other first element is cast to
        // Hashtable and read as a result row below.
        if (! (resultados.get(0).toString().equals("error"))) {
          // INICIO GA
          if (tipo.equals("GA")) {
            tpGAText.setVisible(true);
            btnVerPDF_ALM.setEnabled(false);
          }
          else {
            tpGAText.setVisible(false);
          }
          // FIN GA
          Util.cleanGrilla(grilla);
          // Lookups are replaced, not merged, so they only describe the rows about to be written.
          nrAceptacion = new Hashtable<String,String> ();
          usuarios = new Hashtable<String,String> ();
          idSender = new Hashtable<String,String> ();
          version = new Hashtable <String,String> ();
          idServMFTO = new String();
          int mostrarRef = 1;
          int mostrarEmisor = 1;
          // The first row alone decides whether MFTO results enable the manifest button and hide
          // the own PDF button. This local nroEnc text hides the nroEnc field.
          Hashtable registroAux = (Hashtable) resultados.get(0);
          String nroEnc = (String) registroAux.get("nroEnc");
          if (!nroEnc.isEmpty() &&  tipo.equals("MFTO")) {
              btnVerPDF_OT.setEnabled(true);
              btnVerPDF.setVisible(false);
              btnVerPDF.setEnabled(false);
          }
          //NO MOSTRAR COLUMNA NRO REFERENCIA PARA BL, GA Y GTIME
          if (tipo.equals("BL") || tipo.equals("GA") || tipo.equals("GTIME")) {
            // For BL, GA and GTIME the table has no acceptance column, so nroRef goes into N°
            // Referencia.
            mostrarRef = 0;
          }
          //NO MOSTRAR COLUMNA EMISOR SI NO BUSCO POR ALMACENISTA
          if (idAlm.equals("-1") && !isFiscalizador && codPuertoOT.length <= 0) {
            // Uses the same condition as getGrilla's general layout, which has no emitter column.
            mostrarEmisor = 0;
          }
          //Manejar botonera para almacenistas, ot y fiscalizadores
          if (isAlmacenista && !isOT()) {
            btnVerPDF_OT.setEnabled(false);
          }
          else if (isOT && !isAlmacenista) {
            btnVerPDF_ALM.setEnabled(false);
            btnVerPDF_ALM.setVisible(false);
            btnVerPDF_OT.setEnabled(true);
            btnVerPDF.setEnabled(false);
          }
          // For the fiscalizador, the OT button is on except for GTIME, GA, BL and MFTOC, and the
          // ALM button is always hidden.
          if (isFiscalizador) {
            btnVerPDF_OT.setEnabled(true);
            btnVerPDF_OT.setVisible(true);
            if (tipo.equals("GTIME") || tipo.equals("GA") || tipo.equals("BL") || tipo.equals("MFTOC")) {
              btnVerPDF_OT.setEnabled(false);
            }
            btnVerPDF_ALM.setVisible(false);
            btnVerPDF_ALM.setEnabled(false);
          }
          // Global results disable both buttons. getDetalle re-enables them when a row is opened.
          if (buscGlobal.equals("S")) {
            btnVerPDF_OT.setEnabled(false);
            btnVerPDF_ALM.setEnabled(false);
          }
          // Applied last, so users without a role never end up with these buttons visible.
          if (!isAlmacenista && !isFiscalizador && !isOT) {
            btnVerPDF_ALM.setEnabled(false);
            btnVerPDF_ALM.setVisible(false);
            btnVerPDF_OT.setEnabled(false);
            btnVerPDF_OT.setVisible(false);
          }
          for (int i = 0; i < resultados.size(); i++) {
            Hashtable registro = (Hashtable) resultados.get(i);
            TableItem fila = new TableItem(grilla, SWT.CENTER);
            // The key i + 1 is the same number written into column 0 below. For example, the third
            // row is stored under "3".
            nrAceptacion.put(String.valueOf(i + 1), (String) registro.get("nroRef"));
            if (registro.containsKey("usuario")) {
              usuarios.put(String.valueOf(i + 1), (String) registro.get("usuario"));
            }
            if (registro.containsKey("idSender")) {
              idSender.put(String.valueOf(i + 1), (String) registro.get("idSender"));
            }
            if (registro.containsKey("version")) {
              version.put(String.valueOf(i + 1), (String) registro.get("version"));
            }
            // A row's own idServMFTO takes priority. Otherwise idServ is used for MFTO and MFTOA
            // rows, and for BL rows when the first row's nroEnc is present.
            if (registro.containsKey("idServMFTO")) {
              idServMFTO = (String) registro.get("idServMFTO");
            } else {
              if (registro.containsKey("idServ") && (tipo.equals("MFTO") || tipo.equals("MFTOA"))) {
                idServMFTO = (String) registro.get("idServ");
              }
              //revisar bl huerfano
              if (registro.containsKey("idServ") && tipo.equals("BL") && nroEnc != null) {
                idServMFTO = (String) registro.get("idServ");
              }
            }
            String situacion = (String) registro.get("situacion");
            String codEstado = (String) registro.get("codEstado");
            fila.setText(0, String.valueOf(i + 1));

            {
              // With the acceptance column present, N° Referencia shows nroRefOrig. N° Aceptación
              // shows nroRef only when it differs from nroRefOrig; equal values give "---".
              if (mostrarRef != 0) {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "N\u00b0 Referencia"),
                             (String) registro.get("nroRefOrig"));
                if (!registro.get("nroRefOrig").equals(registro.get("nroRef"))) {
                  fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla,
                      "N\u00b0 Aceptaci\u00f3n"), (String) registro.get("nroRef"));
                }
                else {
                  fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla,
                      "N\u00b0 Aceptaci\u00f3n"), "---");
                }
              }
              else {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "N\u00b0 Referencia"),
                             (String) registro.get("nroRef"));
              }
            }
            // Rows with an image id get suffixes: parcial "S" adds P, and tpOperacionGA "TR" adds
            // TR. For example tpDoc "GA", parcial "S", "TR" and idImagen "2" give "GA (P / TR /
            // 2)". With no suffix only tpDoc is shown.
            if (!registro.get("idImagen").equals("---")) { //MOSTRAR PARCIALIDADES Y TRANSFERENCIAS
              String sufijo = "";
              String parcial = (String) registro.get("parcial");
              String tpOperacionGA = (String) registro.get("tpOperacionGA");
              if (parcial != null) {
                if (parcial.equals("S")) {
                  sufijo = "P";
                }
              }
              if (tpOperacionGA != null) {
                if (tpOperacionGA.equals("TR")) {
                  if (!sufijo.equals("")) {
                    sufijo = sufijo + " / " + tpOperacionGA;
                  }
                  else {
                    sufijo = tpOperacionGA;
                  }
                }
              }
              if (!sufijo.equals("")) {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo"),
                             registro.get("tpDoc") + " (" + sufijo + " / " +
                             registro.get("idImagen") + ")");
              }
              else {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo"),
                             (String) registro.get("tpDoc"));
              }
            }
            else {
              fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo"),
                           (String) registro.get("tpDoc"));
            }
            //INICIO TIPO BL
            String tipoBl = (String) registro.get("bl_tipobl");
            // A missing or single-space BL type is shown as "---".
            if (tipoBl == null || " ".equals(tipoBl)) {
              tipoBl = "---";
            }
            fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo BL"), tipoBl);
            //FIN TIPO BL
            //INICIO FECHA ACEPTACION BL
            if (tipo.equals("BL")) {
              if (registro.containsKey("fcAceptacion")) {
                String fechaAceptacion = (String) registro.get("fcAceptacion");
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha Aceptaci\u00f3n BL"),
                             fechaAceptacion);
              }
            }
            //FIN FECHA ACEPTACION BL
            //INICIO - FECHA ACEPTACION PARA MANIFIESTO
            else if (registro.equals("fcAceptacion")) {
              String fechaAceptacion = (String) registro.get("fcAceptacion");
              fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "fcAceptacion"),
                           fechaAceptacion);
            }
            //FIN - FECHA ACEPTACION PARA MANIFIESTO
            if (situacion.equals("S")) {
              // situacion "S" shows PENDIENTE, with pink rows for the fiscalizador. "N" maps
              // codEstado case-insensitively, and anything else shows "---". getDetalle and the
              // views later test the first three letters of this text.
              fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"), "PENDIENTE");
              if (isFiscalizador) {
                fila.setBackground(new Color(parent.getDisplay(), 255, 160, 160));
              }
            }
            else if (situacion.equals("N")) {
              //Aceptado o Modificado
              if (codEstado != null &&
                  (codEstado.toLowerCase().equals("acp") ||
                   codEstado.toLowerCase().equals("mod"))) {
                fila.setForeground(new Color(parent.getDisplay(), 0, 0, 180));
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                             "ACEPTADO (" + registro.get("tipoAccion") + ")");
              }
              //Rechazado
              else if (codEstado != null && codEstado.toLowerCase().equals("rec")) {
                fila.setForeground(new Color(parent.getDisplay(), 250, 120, 0));
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                             "RECHAZADO (" + registro.get("tipoAccion") + ")");
              }
              //Conformado
              else if (codEstado != null &&
                       (codEstado.toLowerCase().equals("cmp") ||
                        codEstado.toLowerCase().equals("acl") ||
                        codEstado.toLowerCase().equals("cmpfp"))) { //CONFORMADO -> ACL +PARA MANIFIESTOS
                fila.setForeground(new Color(parent.getDisplay(), 0, 130, 0));
                // ACL, or tipoAccion "A", marks the conformity as "CONFORMADO (A)". Plain CMP and
                // CMPFP with another action show "CONFORMADO".
                if (codEstado.toLowerCase().equals("acl") ||
                    registro.get("tipoAccion").equals("A")) {
                  fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                               "CONFORMADO (A)");
                }
                else {
                  fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                               "CONFORMADO");
                }
              }
              //ANULADO
              else if (codEstado != null && codEstado.toLowerCase().equals("anu")) {
                fila.setForeground(new Color(parent.getDisplay(), 200, 0, 200));
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                             "ANULADO");
              }
              //MANIFIESTO HUERFANO
              else if (codEstado != null && codEstado.toLowerCase().equals("h")) {
                // Code "h" marks a document without its parent, shown as the row's type followed
                // by "SIN MADRE".
                fila.setForeground(new Color(parent.getDisplay(), 71, 163, 255));
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                             registro.get("tpDoc") + " SIN MADRE");
              }
              else if (codEstado != null && codEstado.toLowerCase().equals("aclp")) {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                             "ACL (En revisi\u00f3n)");
              }
              else if (codEstado != null && codEstado.toLowerCase().equals("anup")) {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                             "ANU (En revisi\u00f3n)");
              }
              else {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                             "SIN INFORMACION");
              }
            }
            else {
              fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"), "---");
            }
             String fechaOriginal = (String) registro.get("fecha");
             // Reorders a text timestamp: characters 8-9, 5-6 and 0-3 become day-month-year,
             // followed by the text from index 11 up to the last five characters. A value laid out
             // as YYYY-MM-DD hh:mm:ss.ffff gives DD-MM-YYYY hh:mm:ss.
             String fechaFormateada = fechaOriginal.substring(8, 10) + "-" + fechaOriginal.substring(5, 7) + "-" + fechaOriginal.substring(0, 4) + " " + fechaOriginal.substring(11, fechaOriginal.length() - 5);
             fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha"), fechaFormateada);
            //FIN FECHA

            fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"),
                         (String) registro.get("nroEnc"));
            //INICIO EMISOR
            if (mostrarEmisor != 0) { //MOSTRAR EMISOR
              // The fiscalizador layout names the emitter column EMI and adds CONS. Other
              // non-general layouts use the Emisor column.
              if (!isFiscalizador) {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Emisor"),
                             (String) registro.get("emisor"));
              }
              else { //Muestro EMI para Fiscalizador
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "EMI"),
                             (String) registro.get("emisor"));
              }
              //INICIO MOSTRAR LA COLUMNA CONS A FISCALIZADOR
              if (isFiscalizador) {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "CONS"),
                             (String) registro.get("tpCONS"));
              }
              //FIN MOSTRAR LA COLUMNA CONS A FISCALIZADOR
              if (!registro.get("idServ").equals("0")) {
                // An idServ of "0" is shown as "---" in the Id column.
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Id"),
                             (String) registro.get("idServ"));
              }
              else {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Id"), "---");
              }
            }
            else {
              if (!registro.get("idServ").equals("0")) {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Id"),
                             (String) registro.get("idServ"));
              }
              else {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Id"), "---");
              }
            }
            //FIN EMISOR
            //PARA BL SI TIENE EL ALMACEN
            if (tipo.equals("BL") || tipo.equals("GTIME")) {
              // BL and GTIME rows show the warehouse name when present. A missing or single-space
              // name leaves the cell empty.
              String nombreAlm = (String) registro.get("nombreAlmacen");
              if (nombreAlm != null && !" ".equals(nombreAlm)) {
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Almac\u00e9n"),
                             nombreAlm);
              }
              else {
                nombreAlm = "---";
              }
            }
          }
        }
        else {
          MessageBox msg = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
          msg.setText("Buscar");
          msg.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Int\u00e9ntelo m\u00e1s tarde");
          msg.open();
        }
      }
      else {
        // Both view buttons stay off when nothing was found.
        btnVerPDF_OT.setEnabled(false);
        btnVerPDF_ALM.setEnabled(false);
        MessageBox msg = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
        msg.setText("Buscar");
        msg.setMessage("No existen registros para los par\u00e1metros ingresados");
        msg.open();
      }
    }
    catch (Exception e) {
      // Any failure while filling the table is only printed, so the table may be left partly
      // filled.
      e.printStackTrace();
    }
  }

	/**
	 * Fills the log and XML panes for the selected row and adjusts the PDF and XSL buttons. The
	 * path taken depends on the status prefix, the first three letters of the Estado column.
	 */
	private void getDetalle()
	{
		cleanDetalles();
		
   	 	btnVerPDF.setEnabled(false);
		btnVerXSL.setEnabled(false);
		// load disabled these buttons for global results, and opening a row enables them.
		if (buscGlobal.equals("S"))
		{
			btnVerPDF_OT.setEnabled(true);
			btnVerPDF_ALM.setEnabled(true);
		}
		
		// The table is single-selection, so this array holds at most one row.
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
	    			// Received rows use the plain log query and the received-document XML,
	    			// regardless of role.
	    			String log = buscarAction.getDocDetalleLog(parent,tableItem[i],nrAceptacion,versionTpDocBusq); 
	    			// StringTokenizer treats each '#' as a separator, so "##" splits the entries
	    			// and empty pieces between them are skipped.
	    			StringTokenizer st = new StringTokenizer(log,"##"); 
					String errores ="";
					String advertencias ="";
					while (st.hasMoreTokens()) 
					{
						String linea = st.nextToken();
						// An entry counts as an error when the text two characters after its first
						// ')' starts with "E". For example, "(3) E1 text" has ')' at index 2, so
						// the check reads "E1 text".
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
						// Placeholder shown when no entry of that kind exists. The flag tells
						// confDetalle to grey that box.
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
						// The XML is copied line by line, and any line containing an id-sender or
						// user-host-origen element is left out before the text reaches the pane.
						String xmlFinal = "";
						StringReader sr = new StringReader(strXML);
						 
						BufferedReader br = new BufferedReader(sr);
						 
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
	    				// Statuses other than REC, ACE, CON, ANU and ACL land in this branch, and
	    				// only a pending row opened by a fiscalizador is examined. The sender
	    				// string is found by row number, and "---" means no sender is known.
	    				String senderVersion = idSender.get(tableItem[i].getText(0));
	    				if (!senderVersion.equals("---")) 
	    				{
							// The system prefix is the text before the character preceding the
							// first '.', in upper case. For example, "abc1.2" gives "ABC".
							String siglaSistemaSender = senderVersion.substring(0,senderVersion.indexOf(".")-1).toUpperCase();
							String versionActual = VersionAction.getEstado(); 
							String versionS2MC=buscarAction.getVersionS2MC(siglaSistemaSender,versionActual);
	    					
	    					// Warns when the sender prefix is "SMS" or the sender version differs
	    					// from the one buscarAction returns for that system. The "SMS" case
	    					// adds a recovery instruction to the message.
	    					if (siglaSistemaSender.equals("SMS") || !senderVersion.equals(versionS2MC)) 
							{	    					
								int posNroRef = visual.util.Util.getPosicionCabeceraColumna(grilla, "N° Referencia");
								MessageBox aviso = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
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
							MessageBox aviso = new MessageBox(parent.getShell(),SWT.ICON_WARNING | SWT.YES);
							aviso.setText("VisualSMS");
							aviso.setMessage("Documento pendiente, sin detalle");
							aviso.open();
	    				}
	    			}
	    		}
	    		else
	    		{
					// Accepted, conforming and ACL rows may enable the PDF and XSL buttons.
					// Annulled rows skip this block but still load logs and XML below.
					if(tableItem[i].getText(posStatus).substring(0,3).equals("ACE")
							 || tableItem[i].getText(posStatus).substring(0,3).equals("CON")
							 || tableItem[i].getText(posStatus).substring(0,3).equals("ACL"))
					{
						String tipoDocRecuperado=tableItem[i].getText(posTipoDoc);
						// substring(0,2) lets suffixed GA types such as "GA (P / 1)" enable the
						// PDF button. The button is only touched if it is still disabled.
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
   								// Pure almacenistas never get the OT button, pure terminal
   								// operators get no own PDF for MFTO, and ACL rows get no own PDF.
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
    	    		// Warehouse users, fiscalizadores and terminal operators use the per-user log
    	    		// query with the usuarios table. Others use the plain query.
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
    					// Empty entries are skipped in this path before the error test.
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
    	    			
    				// Unlike the REC path, the XML comes from getXML, which also receives the
    				// table.
    				xmlText.setText(buscarAction.getXML(parent,grilla,tableItem[i]));
    				guardarXML.setEnabled(true);
	    		}
	    	}
		}
    	
	}

	
	/**
	 * Returns the detail area to its empty state and disables saving, since there is no XML left
	 * to save.
	 */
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

	
	/**
	 * For an accepted or conforming GA, TIF or BTI row, saves the XML to the backup folder with a
	 * stylesheet reference and opens that file in an embedded browser window. Along the way it
	 * refreshes the logs and XML pane as getDetalle does.
	 */
	private void verXSL(){
		
		// Disabled for the duration, and re-enabled in the loop when an eligible row is found.
		btnVerXSL.setEnabled(false);				  					   	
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
		    					// Only GA, TIF and BTI rows set xml, which is what triggers the
		    					// browser view below.
		    					xml = buscarAction.getXML(parent,grilla,tableItem[i]);
		    					if (!btnVerXSL.isEnabled()) 
		       						btnVerXSL.setEnabled(true);
		    				}
	    		    	}
					    // Every accepted or conforming row refreshes the XML pane, eligible or
					    // not, so getNmFile and guardarXML below read this row's XML.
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
				// The type is read again from the XML itself before saving, so the table text
				// alone does not decide.
				documentWrapper wrapper = new documentWrapper(xml);
				String tipoDoc = wrapper.getDocType();
				if (tipoDoc!= null && (tipoDoc.trim().equals("GA") || tipoDoc.trim().equals("TIF") || tipoDoc.trim().equals("BTI"))){
					// A non-empty returned path means the backup was written with the stylesheet
					// marker. That path becomes the window title and the browser URL.
					nmtemp=guardarXML(true, getNmFile());
					if (!nmtemp.equals("")){
						verDoc=true;
					}
        		}
								
			 
			 if (verDoc){
				 Shell sShell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
		 		   
				 Monitor primary = sShell.getDisplay().getPrimaryMonitor();
				 // The window is 851 pixels wide, as tall as the primary monitor's client area,
				 // and centred horizontally at the top. For example, a 1920-wide monitor at x 0
				 // gives x0 = (1920 - 851) / 2 = 534.
				 sShell.setSize(851, primary.getClientArea().height);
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
					// Creating the Browser throws SWTError where no browser engine is available.
					// The window then opens empty after the warning.
					browser = new Browser(sShell, SWT.NONE);
				 }
				 catch (SWTError e) {
					 MessageBox aviso = new MessageBox(sShell.getShell(),SWT.ICON_WARNING | SWT.YES);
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

	/**
	 * Generates the PDF of the selected accepted or conforming row, using the type found in its
	 * XML (BL, GA, MFTO or MFTOA), and shows it in a full-screen browser window. Logs, the XML
	 * pane and the save button are refreshed on the way.
	 */
	private void verPDF() {

		// Disabled during generation and re-enabled when an eligible row is processed.
		btnVerPDF.setEnabled(false);

		String xml = null;

		boolean valido = false;
		String tipoPdf = "";

		try {

			TableItem[] selection = grilla.getSelection();

			// The number passed to the generators comes from N° Referencia by default. MFTO,
			// MFTOA, MFTOC, TIF and BTI rows whose acceptance is not "---" use N° Aceptación
			// instead.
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
					// startsWith lets suffixed GA types match. Only these types fetch the XML and
					// keep the Id column value for the generator.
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
					boolean isError = true;
					boolean isWarn = true;

					if (ErrorLog.equals("")) {
						logErrorText.setText("(Sin detalle)");
						isError = false;
					}
					if (WarnLog.equals("")) {
						logWarnText.setText("(Sin detalle)");
						isWarn = false;
					}
					confDetalle(selection[i],
							selection[i].getText(estado).substring(0, 3),
							selection[i].getText(posicionCabeceraColumna), isError,
							isWarn);
					guardarXML.setEnabled(true);
				} // if(estado)
			}

			} // if (selection.length > 0)

			// The generator is chosen by the XML's own document type, not by the table text.
			if (xml != null) {

				documentWrapper xmlDoc = new documentWrapper(xml);

				String numReferencia = xmlDoc.getAttribute("numero-referencia");

				// Obtiene el tipo de documento que se realizo la seleccion
				String tpDoc = xmlDoc.getDocType();

				// Obtiene la version el documento retornado por el MS para
				// trasladarlo a
				// al xml del pdf.
				String versionDoc = version.get((selection[0])
						.getText(0));

				// BL rows pass the Tipo BL and Fecha Aceptación BL columns, plus CONS for the
				// fiscalizador only.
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

					// The reference is converted into the file-name part used in the viewer path
					// below.
					numReferencia = Util
							.transformaNumeroRefANombreArchivo(numReferencia);
					tipoPdf = "BL";
				} else if (tpDoc != null && tpDoc.trim().equals("GA")) {

					GAPdfv20 pdf = new GAPdfv20(numReferencia, xml);

					String versionGa = "1";
					
					
					// The GA version is the text from two characters past the last "/" up to the
					// first ")" of the Tipo column. For example, "GA (P / TR / 2)" gives "2",
					// while plain "GA" keeps "1".
					String tipo = selection[0].getText(posicionCabeceraColumna);
					
					
					// la version del GA viene en el texto del tipo, tras el ultimo "/" y antes de ")", p.ej. "GA (P / 1)"
					if(tipo.length() > 2) {
						
						 versionGa = tipo.substring((tipo.lastIndexOf("/") + 2), tipo.indexOf(")"));
					}
				
					pdf.generaDocumentoPDF(parent, sms_param, numeroAceptacion,
							idDoc, versionGa, versionDoc);
					valido = pdf.isValid();
					numReferencia = Util
							.transformaNumeroRefANombreArchivo(numReferencia);
					tipoPdf = "GA";
					
				} else if (tpDoc != null && tpDoc.trim().equals("MFTO")) {

					MFTOPdfv10 pdf = new MFTOPdfv10(numReferencia, xml);

					// For MFTO the XML is replaced by the entry under key 1L in the map that
					// GeneraPDFDAO.generaPdfMFTO returns, and the version is then read from that
					// XML.
					GeneraPDFDAO gDao = new GeneraPDFDAO();

					// Recupera el xml del MFTO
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

					// When linked BLs exist, Start is initialised with sms_param, and each item's
					// approved XML is then fetched by its "ID" and stored under "XML".
					if (bls.size() > 0) {
					// Recuperar los xml válidos enviados al ALM
					Start start = new Start();
					start.main(sms_param);
					
					Iterator<Hashtable<String, String>> it = bls.iterator();

					while (it.hasNext()) {
						Hashtable<String, String> item = it.next();

						item.put("XML", start.getDocsAprobados(item.get("ID")));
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

				// The window fills the primary monitor's client area and loads
				// PATH/contenedor/pdf/<type>_<reference>.pdf. For example, type "BL" and reference
				// "R1" give ".../contenedor/pdf/BL_R1.pdf".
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

					shell.setText("Ver: " + Util.getPATH() + "/contenedor/pdf/" + tipoPdf + "_"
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
						browser.setUrl(Util.getPATH() + "/contenedor/pdf/"
								+ tipoPdf + "_" + numReferencia + ".pdf");

					shell.open();
				}// if (valido)				
				
			} // if (xml != null)

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the PDF of the manifest linked to the selected row, refreshes the logs and XML, and
	 * shows the result. The manifest is the row's own number for manifest types and its Manifiesto
	 * column otherwise. Without any usable row it reports an invalid document.
	 */
	private void verPDF_ALM()
	{   	    
		btnVerPDF_ALM.setEnabled(true);
		String archivoPDF = "";
		boolean isValida = false;
		String tipoPDF = new String();
		String pdf_tipoDoc = new String();
		String xmlActual = null;
		Object xml = null;
		String numeroMF = new String();
		
		String idDoc = new String();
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
			String aceptacionMfto = "";
			if(tableItems.length > 0)
			{
				int idx_est = visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado");
				int idx_id = visual.util.Util.getPosicionCabeceraColumna(grilla, "Id");
				int idx_refer = visual.util.Util.getPosicionCabeceraColumna(grilla, "N° Referencia");
				String refer = "";
				for(int i = 0; i<tableItems.length; i++)
				{
					// Only accepted, conforming and ACL rows are processed.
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
							
						// Manifest rows take the number from N° Aceptación, and other rows from
						// Manifiesto. That number both fetches the manifest XML and is passed to
						// the generators.
						if(	tableItems[i].getText(idx_tipo).equals("MFTO") 	||
							tableItems[i].getText(idx_tipo).equals("MFTOA") ||
							tableItems[i].getText(idx_tipo).equals("MFTOC"))
						{
							nrAcep = tableItems[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "N° Aceptación"));
							aceptacionMfto = tableItems[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "N° Aceptación"));
						}
						else{
							nrAcep = tableItems[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"));
							aceptacionMfto = tableItems[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"));
						}
						
						refer = tableItems[i].getText(idx_refer);			
						pdf_tipoDoc = tableItems[i].getText(idx_tipo);
						if(pdf_tipoDoc!= null && (pdf_tipoDoc.equals("BL") || pdf_tipoDoc.equals("GA") || pdf_tipoDoc.equals("MFTO") || pdf_tipoDoc.equals("MFTOA"))){						
							// BL and MFTO rows ask for the MFTO document, and GA and MFTOA rows
							// for MFTOA. The pane then shows the manifest XML, not the row's own
							// XML.
							String tpDocPdf = (pdf_tipoDoc.equals("BL") || pdf_tipoDoc.equals("MFTO")) ?  "MFTO" : "MFTOA";
							xmlActual = buscarAction.getXMLMFTO(parent,grilla, tpDocPdf, nrAcep);
							idDoc = tableItems[i].getText(idx_id);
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
			// Created up front so it can parent the invalid-document message when no XML was
			// obtained.
			Shell shell = new Shell (parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
			if(xmlActual!= null)
			{
				documentWrapper d = new documentWrapper(xmlActual);
				String numRef = d.getAttribute("numero-referencia");
				String tipo = d.getDocType();
				String versionDoc = version.get(tableItems[0].getText(0));
				int idx_fecha = visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha");
				String fecha = tableItems[0].getText(idx_fecha);
				// BL documents pass the Tipo BL and Fecha columns of the first selected row, plus
				// CONS for the fiscalizador.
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
					genera.generaDocumentoPDF(parent, sms_param, nrAcep, idDoc, "1", versionDoc, cons, tipoBl_f, fecha);
					genera.isValid();
					Util.transformaNumeroRefANombreArchivo(numRef);
					tipoBl = "BL";
				}else{
					if(tipo!= null && tipo.trim().equals("GA"))
					{
						GAPdfv20 genera = new GAPdfv20(numRef, xmlActual);
						String vers = "1";
						String valorTipo = tableItems[0].getText(idx_tipo);
						// Same GA version rule as verPDF: "GA (P / 2)" gives "2", and plain "GA"
						// gives "1".
						if(valorTipo.length() > 2)
							vers = valorTipo.substring(valorTipo.lastIndexOf("/")+2,valorTipo.indexOf(")"));
						
						genera.generaDocumentoPDF(parent, sms_param, nrAcep, idDoc, vers, versionDoc);				
						isValida = genera.isValid();
						numRef = Util.transformaNumeroRefANombreArchivo(numRef);
						tipoPDF = "GA";
						
					}else if(tipo!= null && tipo.trim().equals("MFTO")){
						
						MFTOPdfv10 genera = new MFTOPdfv10(numRef, xmlActual);
						GeneraPDFDAO pdfdao = new GeneraPDFDAO();
						numeroMF = "";
						pdfdao.generaPdfMFTO(idDoc,numeroMF, nrAcep, pdf_tipoDoc, "", sms_param, archivoPDF, "BL");
						String xmlMfto = xmlActual;
						xml = null;
						documentWrapper dw = new documentWrapper(xmlActual);
						String ver = "";
						if(dw != null )
						{
							ver = dw.getVersion()!=null && !dw.getVersion().equals("") ? dw.getVersion() : "";
						}					
						
						GeneraDocumentoPDF_MFTO genMFto = new GeneraDocumentoPDF_MFTO();
						// The warehouse id is sent without its last character; for example, "A12"
						// becomes "A1".
						Vector<Hashtable<String, Object>> bls = buscarAction.getDocsTramALMxMF(versionTpDocBusq,
								pdf_tipoDoc, 
								nrAcep, 
								tipo.trim(), 
								(idAlm.substring(0, idAlm.length()-1)));
						numRef = Util.transformaNumeroRefANombreArchivo(numRef);
						// Each linked row gets its approved XML under "XML", plus copies of idServ
						// as "ID" and tpCONS as "tipoCONS".
						if(bls.size() > 0)
						{
							Start start = new Start();
							start.main(sms_param);
							Iterator<Hashtable<String, Object>> iter = bls.iterator();
							while(iter.hasNext())
							{
								Hashtable<String, Object> tabHash = iter.next();
								String docsAprob = start.getDocsAprobados((String)tabHash.get("idServ"));
								tabHash.put("XML", docsAprob);
								tabHash.put("ID", tabHash.get("idServ"));
								tabHash.put("tipoCONS", tabHash.get("tpCONS"));
							}
						}
						genMFto.generaPDF(parent,numRef,xmlMfto, bls, aceptacionMfto);				
						isValida = genera.isValid();		
						tipoPDF = "MFTO";
					}else if(tipo!= null && tipo.trim().equals("MFTOA")){
						
						MFTOAPdfv20 genera = new MFTOAPdfv20(numRef, xmlActual);
						genera.generaDocumentoPDF(parent, sms_param, nrAcep);				
						isValida = genera.isValid();
						numRef = Util.transformaNumeroRefANombreArchivo(numRef);
						tipoPDF = "MFTOA";		
					}
					
					
					// The shell created earlier is closed before the viewer window is built.
					shell.close();	
					
					shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
					if(isValida)
					{												
						// Same full-screen viewer as verPDF, loading
						// PATH/contenedor/pdf/<type>_<reference>.pdf.
						shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
						Monitor primary = shell.getDisplay().getPrimaryMonitor();
						Rectangle bounds = primary.getClientArea();
						shell.setSize (bounds.width, bounds.height);
		
		
						Rectangle rect = primary.getBounds ();
						Rectangle rectShell = shell.getBounds();

						
						int x = rect.x + (rect.width - rectShell.width) / 2;
						int y = 0;
						
						
						shell.setLocation(x, y);
						shell.setText("Ver: "+Util.getPATH() + "/contenedor/pdf/" + tipoPDF + "_"	+ numRef + ".pdf");
						shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
						shell.setLayout(new FillLayout());
						Browser browser = null;
						
						try {
							browser = new Browser(shell, SWT.NONE);
						}
						catch (SWTError e) {
							MessageBox mb = new MessageBox(shell.getShell(), SWT.ICON_WARNING | SWT.YES);
							mb.setText("Navegador de Documentos");
							mb.setMessage("No es posible inicializar el Navegador");
							mb.open();
						}
						if (browser != null)
						{
							String file = Util.getPATH() + "/contenedor/pdf/" + tipoPDF + "_"	+ numRef + ".pdf";
							browser.setUrl(file);
						}
						
						shell.open();
		
					}			
				}
			}
			else
			{				
				MessageBox mb = new MessageBox(shell.getShell(), SWT.ICON_WARNING | SWT.YES);
				mb.setText("Documneto Inválido");
				mb.setMessage("No es posible generar el pdf de un documento inválido.");
				mb.open();
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the proposed file name "SNA-<type>-<version>-<reference>.xml" from the XML pane; for
	 * example, type GA, version 2 and reference R1 give "SNA-GA-2-R1.xml". Missing parts become
	 * NO_TIPO, NO_VERSION or NO_NROREFERENCIA, and any exception returns "".
	 */
	private String getNmFile()
	{
		String nmFile =  "";
		{	
			try
			{
				String text = xmlText.getText();
				documentWrapper dw = new documentWrapper(text);
				// For TIF documents, column 1 of the selected row replaces the reference and the
				// old value is kept as numero-referencia-original. This path needs a selected row.
				if(dw.getDocType().equals("TIF"))
				{						
					dw.setAttribute("numero-referencia-original", dw.getAttribute("numero-referencia"));			
					dw.setAttribute("numero-referencia", grilla.getSelection()[0].getText(1));
				}
				if(dw != null )
				{
					String numRef = dw.existAttribute("numero-referencia") && !dw.getAttribute("numero-referencia").equals("") ? Util.transformaNumeroRefANombreArchivo(dw.getAttribute("numero-referencia")) : "NO_NROREFERENCIA";
					String tipoDocumento = dw.getDocType()!=null && !dw.getDocType().equals("") ? dw.getDocType() : "NO_TIPO";
					String version = dw.getVersion()!=null && !dw.getVersion().equals("") ? dw.getVersion() : "NO_VERSION";
					
					// Creates the backup folder if needed, so the save dialog and guardarXML can
					// use it.
					if(!new File(Util.getPATH()+"/contenedor/backup").exists())
					{
						new File(Util.getPATH()+"/contenedor/backup").mkdirs();
					}
					
					nmFile = "SNA-" + tipoDocumento + "-" +version + "-" + numRef + ".xml";
				}
				else
				{
					MessageBox mb = new MessageBox(composite.getShell(), SWT.ICON_ERROR | SWT.YES);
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
	
	/**
	 * Writes the XML pane to disk and returns the written path. On failure it shows an error and
	 * returns "", which verXSL treats as not saved.
	 */
	private String guardarXML(boolean backup, String nmFile)
	{
		String path = "";
		
		{	
			try
			{
				
				String text = xmlText.getText();
				
				documentWrapper dw = new documentWrapper(text);
				// Applies the same TIF reference swap as getNmFile, so the saved file carries the
				// row's reference.
				if(dw.getDocType().equals("TIF"))
				{						
					dw.setAttribute("numero-referencia-original", dw.getAttribute("numero-referencia"));			
					dw.setAttribute("numero-referencia", grilla.getSelection()[0].getText(1));
				}
				if(dw != null)
				{
					
					// Backups go under PATH/contenedor/backup with the given name. Otherwise
					// nmFile is the full path chosen in the dialog.
					if(backup)
						path = Util.getPATH()+"/contenedor/backup/" + nmFile;
					else
						path = nmFile;
					
					// After writing, backups get an xml-stylesheet instruction pointing at
					// ../../src/visual/xsl/<tipoDoc>.xsl, where tipoDoc is the last searched type.
					// verXSL then opens that file in its browser window.
					dw.saveToFile(new File(path));
					
					//Insertar el path del xsl en el respaldo
					if (backup)
						visual.util.Util.setMarcaXSL(path, "<?xml-stylesheet type=\"text/xsl\" href=\"../../src/visual/xsl/" + this.tipoDoc + ".xsl\"?>");					
					
				}
				else
				{
					MessageBox mb = new MessageBox(composite.getShell(), SWT.ICON_ERROR | SWT.YES);
					mb.setText("Guardar XML");
					mb.setMessage("No ha sido posible capturar datos del documento XML");
					mb.open();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				path = "";
				MessageBox mb = new MessageBox(composite.getShell(), SWT.ICON_ERROR | SWT.YES);
				mb.setText("Guardar XML");
				mb.setMessage("No ha sido posible guardar el documento XML");
				mb.open();
			}
		}
		
		return path;
		
	}

	/**
	 * Generates the TIF PDF from the XML pane: the adjusted XML is written to a temporary file,
	 * read back with JAXB into Documento, and passed to DocumentoTIF. An empty pane does nothing.
	 */
	private void verPDF_TIF()
	{
		if (!xmlText.getText().equals(""))
		{
			try {
				
				documentWrapper dw = new documentWrapper(xmlText.getText()); 
				// Column 1 of the row replaces the reference and the previous value is kept. The
				// same column is passed to the generator below.
				dw.setAttribute("numero-referencia-original", dw.getAttribute("numero-referencia"));			
				dw.setAttribute("numero-referencia", grilla.getSelection()[0].getText(1));
				
				File dir = new File(Util.getPATH()+"/contenedor/pdf");
				if(!dir.exists())
					dir.mkdirs();
			  	
				// The temporary file lives at PATH/contenedor/thisTifPdf.xml and is deleted once
				// it has been parsed successfully.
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
						// The JAXB context is built from the tif.schema package. A parse failure
						// leaves docx null and ends in the "XML del TIF no leido" exception and
						// its message.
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
						Shell shProcesa = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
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
						// The output is PATH/contenedor/pdf/TIF-<reference>.pdf. A null result
						// from the generator counts as failure and raises an exception, which the
						// catch turns into a message.
						boolean generado = tif.generaDocumentoPDF(docx, sms_param, Util.getPATH()+"/contenedor/pdf/"+title+nmRef+".pdf",grilla.getSelection()[0].getText(1)) != null;
						shProcesa.close();	
						if (!generado)
							throw new Exception("PDF del TIF no generado");
						
						Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
						Monitor primary = shell.getDisplay().getPrimaryMonitor();
						shell.setSize (851, primary.getClientArea().height);
						
						Rectangle rect = primary.getBounds();
						Rectangle rectShell = shell.getBounds();
		
						
						int x = rect.x + (rect.width - rectShell.width) / 2;
						int y = 0;
						
						shell.setLocation(x, y);
						shell.setText("Ver PDF: "+Util.getPATH()+"/contenedor/pdf/"+title+nmRef+".pdf");
			
						shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
						shell.setLayout(new FillLayout());
						
						Browser browser = null;
						try {
							browser = new Browser(shell, SWT.NONE);
						}
						catch (SWTError e) {
							MessageBox mb = new MessageBox(shell.getShell(), SWT.ICON_WARNING | SWT.YES);
							mb.setText("Navegador de Documentos");
							mb.setMessage("No se ha podido inicializar el Navegador.");
							mb.open();
						}
						if (browser != null)
						{
							browser.setUrl(Util.getPATH()+"/contenedor/pdf/"+title+nmRef+".pdf");
						}
						shell.open();
						
						
					}
					else
						throw new Exception("XML del TIF no leido");
				}
			  	else
			  	{
			  		MessageBox mb = new MessageBox(composite.getShell(), SWT.ICON_WARNING | SWT.YES);
			  		mb.setText("Ver PDF");
			  		mb.setMessage("No ha sido posible crear PDF");
			  		mb.open();
			  	}
			} catch (Exception ex)
			{
				ex.printStackTrace();
				MessageBox mb = new MessageBox(composite.getShell(), SWT.ICON_WARNING | SWT.YES);
				mb.setText("Ver PDF");
				mb.setMessage("No ha sido posible crear PDF");
				mb.open();
			}
		}
		
	}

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
		// Column order follows creation order. load and the views find columns by header text
		// through getPosicionCabeceraColumna, so the header strings here must stay identical to
		// those lookups.
		grilla.setBounds(280, 335, 810, 331);
		grilla.setHeaderVisible(true);
		grilla.setLinesVisible(true);
		grilla.setBackground(new Color(composite.getDisplay(), 235, 242, 250));
		grilla.setFont(fuenteGUI);
		// The listeners are attached here because load disposes and recreates the table.
		// Double-click and Enter both open the row detail.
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

		// BL, GA and GTIME get no acceptance column, with three layouts: general with no emitter,
		// fiscalizador with EMI and CONS, and the rest with Emisor.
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
			// Other types add N° Aceptación. The general layout uses wider columns because it has
			// no emitter column.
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
		
		// Initial Id width, which load resets to 73 or 90 depending on the result count.
		tcIdDoc = new TableColumn(grilla, SWT.CENTER);
		tcIdDoc.setText("Id");
		tcIdDoc.setWidth(90);
		
		TableColumn tcIdAlm = new TableColumn(grilla, SWT.CENTER);
		tcIdAlm.setText("Almac\u00e9n");
		tcIdAlm.setWidth(150);
	}

	/**
	 * Colours each log box by whether it has content and titles both with the document type and
	 * column 1 of the row. codigo "REC" titles the second box "Warnings", and any other status
	 * "Warnings/Mensajes".
	 */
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
		boolean preparado = false;
		String tipoDoc = "";
		// The current selection is kept and restored in finally, so the first-row fallback below
		// does not persist.
		TableItem seleccion[] = grilla.getSelection();

		try {
			TableItem tbi[] = grilla.getSelection();
			if ((tbi == null) || tbi.length == 0) {
				grilla.setSelection(0);
				tbi = grilla.getSelection();
			}

			String numeroAceptacion = new String();
			String id = "";
			
			
			int posicionTipo = visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo");
			String manifiesto = "";
			if (tbi.length > 0) {
				// A modal progress window stays open while the selected rows are processed.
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
						if ( tbi[i].getText(posicionTipo).equals("MFTO") || tbi[i].getText(posicionTipo).equals("MFTOA")){
							manifiesto = tbi[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "N\u00b0 Aceptaci\u00f3n"));
						}

						numeroAceptacion = tbi[i].getText(posicionNumAcep);
						String tipo = tbi[i].getText(posicionTipo);
						
						// BL and GA rows take both the manifest and the number from the Manifiesto
						// column, replacing any earlier value.
						if(tipo.equals("BL") || tipo.startsWith("GA")){
							manifiesto = tbi[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"));
							numeroAceptacion = tbi[i].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"));
						}						
												
						if (tipo != null && (tipo.equals("BL") || tipo.startsWith("GA") || tipo.equals("MFTO") || tipo.equals("MFTOA"))){
							// BL and MFTO rows fetch the MFTO manifest, and GA and MFTOA rows the
							// MFTOA manifest. That manifest XML then decides which generator runs
							// below.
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

			// A second progress window is used for generation. With no XML it only parents the
			// invalid-document message.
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

				// The version is looked up by the first row's number in column 0.
				String version = this.version.get(tbi[0].getText(0)); //0 corresponde a la col numero
				tbi[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha"));
				if (tipo != null && tipo.trim().equals ("BL" )){
					String recintoAduanero = "";
					String tipoBl = tbi[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Tipo BL"));
					if(this.isFiscalizador){
						recintoAduanero = tbi[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "CONS"));
					}	
					String fechaBl = tbi[0].getText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha"));
					
					BLPdfv10 bl = new BLPdfv10(numeroRef, xml);		
					bl.generaDocumentoPDF(parent, sms_param, numeroAceptacion, id, "1", version, recintoAduanero, tipoBl, fechaBl);
					preparado = bl.isValid();					
					numeroRef = Util.transformaNumeroRefANombreArchivo (numeroRef);
					tipoDoc = "BL";
				}else {
					if (tipo != null && tipo.trim().equals ("GA" )){
						GAPdfv20 ga = new GAPdfv20(numeroRef, xml);

						String versionGa = "1";
						String tipoCompleto = tbi[0].getText(posicionTipo);
						if (tipoCompleto.length() > 2){
							versionGa = tipoCompleto.substring(tipoCompleto.lastIndexOf("/") + 2, tipoCompleto.indexOf(")"));
						}
						ga.generaDocumentoPDF(parent, sms_param, numeroAceptacion, id, versionGa, version);						
						preparado = ga.isValid();
						numeroRef = Util.transformaNumeroRefANombreArchivo(numeroRef);
						tipoDoc = "GA";
					} else if (tipo != null && tipo.trim().equals("MFTO")) {
						MFTOPdfv10 mfto = new MFTOPdfv10(numeroRef, xml);
						
						GeneraPDFDAO generadorPdf = new GeneraPDFDAO();
						
						// Uses the tipoDoc field, the last searched type, not the local declared
						// at the start of this method.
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
						if(blAsociados.size() > 0){
							// Start is initialised before each linked BL's approved XML is fetched
							// by its "ID" and stored under "XML".
							Start s = new Start();
							s.main(this.sms_param);
							Iterator ite = blAsociados.iterator();
							while (ite.hasNext()) {
								Hashtable documento = (Hashtable)ite.next();
								documento.put("XML", s.getDocsAprobados((String)documento.get("ID")));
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
					vistaPdf.setText("Ver: " + Util.getPATH() + "/"
							+ "contenedor/pdf/"+tipoDoc+"_" + numeroRef + ".pdf");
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
						browser.setUrl(Util.getPATH() + "/"
								+ "contenedor/pdf/"+tipoDoc+"_" + numeroRef + ".pdf");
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
			grilla.setSelection(seleccion);
		}
	}

	/**
	 * 
	 * @return isAlmacenista
	 */
	public boolean isAlmacenista() {
		// Read by load for its button rules.
		return isAlmacenista;
	}

	/**
	 * @param isAlmacenista
	 */
	public void setAlmacenista(boolean isAlmacenista) {
		// Changes only the flag. The search panel chosen in init is not rebuilt, while later load
		// and getDetalle calls see the new value.
		this.isAlmacenista = isAlmacenista;
	}
	
	/**
	 * @return Returns the isOT.
	 */
	public boolean isOT() {
		// Read by load for its button rules.
		return isOT;
	}

	/**
	 * @param isOT The isOT to set.
	 */
	public void setOT(boolean isOT) {
		// Like setAlmacenista, this changes later button decisions but not the panel already
		// built.
		this.isOT = isOT;
	}
}
