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

	// instancia de la Interface grafica
	private Composite parent;
	private Composite composite;
	private Group shellBuscar;

	private Campo fcDesde;
	private Campo fcHasta;
	private Font fuenteGUI;
	private Campo nroEnc;

	private Button btnVerPDF;
	private Lista tpDoc;
	private Lista versionTpDoc;
	
	private String versionTpDocBusq;
	
	// guarda el tipo de documento que se selecciono
	private String tipoDoc;
	private Color guiColor;

	private BuscarAction buscarAction;

		
	// Buscar y cargar resultados en la pantalla central
	private void buscar() {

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

		tpDoc = new Lista(shellBuscar, Util.getListado("visual\\properties\\tipo-doc.properties"));
		tpDoc.setPropiedades(20, 35, 50, 143);
		tpDoc.setEtiqueta("Tipo:");
		
		tpDoc.getLista().addListener(SWT.Selection, new Listener(){

			public void handleEvent(Event arg0) {

				// comprobación del tipo de documento
				if (tpDoc.getText().equals("MFTOA") 
						|| tpDoc.getText().equals("GA")) {
					versionTpDoc.setSeleccion(1);
					versionTpDoc.setEditable(false);
				} else {
					versionTpDoc.setSeleccion(0);
					versionTpDoc.setEditable(false);
				}
				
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
		
		versionTpDoc = new Lista(shellBuscar, Util.getListado("visual\\properties\\version-tipo-doc.properties"));
		versionTpDoc.setPropiedades(20, 60, 50, 143);
		versionTpDoc.setEtiqueta("Versión:");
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
		fcDesde.setText(Util.getDate(3, Calendar.getInstance()));
		fcDesde.getCaja().setTextLimit(10);
		fcDesde.setEditable(false);

		final Button btnCalendario1 = new Button(fsFecha, SWT.NONE);
		btnCalendario1.setSize(20, 20);
		btnCalendario1.setLocation(210, 32);
		btnCalendario1.setImage(new Image(parent.getDisplay(), "src/img/calendar3.jpg"));
		btnCalendario1.setEnabled(false);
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
		final Lista tpEstado = new Lista(fsFecha, Util.getListado("visual\\properties\\tipo-estado.properties"));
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
		aceptar.setEnabled(false);

		// evento cuando se da un click al boton buscar
		aceptar.addMouseListener(new MouseAdapter() {

			public void mouseDown(MouseEvent e) {
			}

			// evento cuando se da un click libera el mouse, para cargar la informacion
			public void mouseUp(MouseEvent e) {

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
						
						String tipoDocSeleccionado = tpDoc.getText();
						String numeroManifiesto = mf.getText();
						String wsSearchMode = new String();
						
						// reconoce el tipo de documento a buscar
						if (tipoDocSeleccionado.equals("BL")) {
							wsSearchMode = "MFTO";
						} else if (tipoDocSeleccionado.equals("GA")) {
							wsSearchMode = "MFTOA";
						} else if (tipoDocSeleccionado.equals("GTIME")) {
							wsSearchMode = "MFTOC";
						}
						
						
						final Shell shellBusqueda = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL
								| SWT.CLOSE);
						buscarAction.barraEstado(shellBusqueda);
						shellBusqueda.open();
						
						
						Vector contenidoDam = buscarAction.getDocsTramxMF(versionTpDocBusq, tipoDocSeleccionado,
								numeroManifiesto, wsSearchMode);

						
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
					final MessageBox msgBox = new MessageBox(shellBuscar.getShell(), SWT.ICON_WARNING | SWT.YES);
					msgBox.setText("Buscar");
					msgBox.setMessage("Debe seleccionar un tipo de búsqueda");
					msgBox.open();
				}
			}

		});


		// evento cuando se selecciona el boton correspondiente a la busqueda unitaria
		btnUnitario.addListener(SWT.Selection, new Listener() {

			public void handleEvent(Event arg0) {
				// habilita el boton aceptar 
				aceptar.setEnabled(true);
				// habilita la insercion de numero de referencia
				nroRef.setEditable(true);
				nroRef.setText("");
				
				// comprobacion del tipo de documentos 
				if ((!tpDoc.getText().equals("MFTO")) && (!tpDoc.getText().equals("MFTOA"))
						&& (!tpDoc.getText().equals("MFTOC")) && (!tpDoc.getText().equals("TIF"))) {
					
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
}
