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

public class Visualizador
{

    private Composite parent;

    private Composite composite;

    private Group shellBuscar;

    private Campo fcDesde;

    private Campo fcHasta;

    private Button btnVerPDF_ALM;

    private Button btnVerPDF_OT;
    
    public String buscGlobal;

    private Lista tpDoc;

    private Lista versionTpDoc;

    private String tipoDoc;

    private String idAlm;

    private boolean isAlmacenista;

    private boolean isOT;

    private Color guiColor;

    private Campo nroEnc;

    private String versionTpDocBusq;
    
    private BuscarAction buscarAction;

    private Font fuenteGUI;
    


    /*
     * Builds the search panel for the almacenista flow: specific search by
     * acceptance number, global search by date range, and search by manifest.
     */
    private void buscarALM()
    {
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

        if ((isAlmacenista) || (isOT))
            btnVerPDF_ALM.setVisible(true);

        tpDoc = new Lista(shellBuscar, Util.getListado("visual\\properties\\tipo-doc.properties"));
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
               validacionBotonPdfManifiesto();
            }
        });

        versionTpDoc = new Lista(shellBuscar, Util.getListado("visual\\properties\\version-tipo-doc.properties"));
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

        final Button aceptar = new Button(shellBuscar, 0);
        aceptar.setSize(80, 25);
        aceptar.setLocation(90, 440);
        aceptar.setText("Buscar");
        aceptar.setFont(new Font(composite.getDisplay(), "Tahoma", 8, 1));

        aceptar.addMouseListener(new MouseAdapter()
        {
            public void mouseDown(MouseEvent e)
            {
            }

            public void mouseUp(MouseEvent e)
            {
                tipoDoc = tpDoc.getText();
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
    
}
