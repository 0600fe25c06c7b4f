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

/**
 * Genera la visual del Visualizador
 *
 */
public class Visualizador
{
    private Composite parent;
    private Composite composite;

//  Ventana 'Buscar OT'    *******************
    private Group shellBuscar;
    private Campo fcDesde;
    private Campo fcHasta;
    private Button btnVerPDF;    
    private Button btnVerPDF_ALM;
    public String buscGlobal;
    private Lista tpDoc;
    private Lista versionTpDoc;
    private String tipoDoc;
    private Button locEmb;    // Radio tipo de Puerto 'Origen'
    private Button locDesemb;    // Radio tipo de Puerto 'Destino'
    private Color guiColor;
    private Campo nroEnc;
    private String versionTpDocBusq;
    
    private BuscarAction buscarAction;

    private String[] codPuertoOT;
    private Lista codPuertoList;
        
//  Fin variables Ventana 'Buscar OT' *********        

    private Font fuenteGUI;

    

    /**
     * Setea las propiedades de la ventana 'Buscar OT'
     *
     */
    private void buscarOT()
    {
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
        
        tpDoc = new Lista(shellBuscar, Util.getListado("visual\\properties\\tipo-doc-ot.properties"));
        tpDoc.setPropiedades(20, 35, 50, 143);
        tpDoc.setEtiqueta("Tipo:");
        tpDoc.getEtiqueta().setBackground(guiColor);
        tpDoc.getLista().addListener(SWT.Selection, new Listener()
            {
                public void handleEvent(Event event)
                {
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
        
        versionTpDoc = new Lista(shellBuscar, Util.getListado("visual\\properties\\version-tipo-doc.properties"));
        versionTpDoc.setPropiedades(20, 60, 50, 143);
        versionTpDoc.setEtiqueta("Versión:");
        versionTpDoc.getEtiqueta().setBackground(guiColor);
        versionTpDoc.setEditable(false);
        
        codPuertoList = new Lista(shellBuscar, codPuertoOT);
        codPuertoList.setPropiedades(20, 85, 50, 143);
        codPuertoList.setEtiqueta("Puerto:");
        codPuertoList.getEtiqueta().setBackground(guiColor);
           
//      Grupo Búsqueda unitario *******************
        unitario.setSize(120,20);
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
                    versionTpDocBusq = versionTpDoc.getText();    // Recoge el tipo de Versión T. Doc 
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
    
}
