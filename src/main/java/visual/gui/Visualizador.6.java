package visual.gui;
import gui.util.Util;
import java.util.Hashtable;
import java.util.Vector;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class Visualizador {
  private Composite parent;
  private Table grilla;
  private Button btnVerPDF, btnVerPDF_ALM, btnVerPDF_OT;
  private Button btnVerXSL;
  private Hashtable<String,String> nrAceptacion;
  private Hashtable<String,String> usuarios;
  private Hashtable<String,String> idSender;
  private Hashtable<String,String> version;
  private TableColumn tcIdDoc;
  public String buscGlobal;
  private boolean isFiscalizador, isAlmacenista, isOT;
  private Label tpGAText;
  private String[] codPuertoOT;
  private String idAlm;
  private String idServMFTO;

  private void load(Vector resultados, String tipo) {
    btnVerPDF.setEnabled(false);
    btnVerXSL.setEnabled(false);
    btnVerPDF_OT.setEnabled(false);
    btnVerPDF_ALM.setEnabled(false);
    btnVerPDF_ALM.setVisible(false);
    btnVerPDF_ALM.setEnabled(false);
    if (tipo.equals("MFTO") || tipo.equals("MFTOA")) {
      btnVerPDF_ALM.setEnabled(true);
      btnVerPDF_ALM.setVisible(true);
    }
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
    Util.cleanGrilla(grilla);
    cleanDetalles();
    try {
      grilla.dispose();
      getGrilla(tipo);
      if (resultados.size() > 15) {
        tcIdDoc.setWidth(73);
      }
      else {
        tcIdDoc.setWidth(90);
      }
      if (resultados.size() > 0) {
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
          nrAceptacion = new Hashtable<String,String> ();
          usuarios = new Hashtable<String,String> ();
          idSender = new Hashtable<String,String> ();
          version = new Hashtable <String,String> ();
          idServMFTO = new String();
          int mostrarRef = 1;
          int mostrarEmisor = 1;
          Hashtable registroAux = (Hashtable) resultados.get(0);
          String horaServ = "";
          String nroEnc = (String) registroAux.get("nroEnc");
          if (!nroEnc.isEmpty() &&  tipo.equals("MFTO")) {
              btnVerPDF_OT.setEnabled(true);
              btnVerPDF.setVisible(false);
              btnVerPDF.setEnabled(false);
          }
          //NO MOSTRAR COLUMNA NRO REFERENCIA PARA BL, GA Y GTIME
          if (tipo.equals("BL") || tipo.equals("GA") || tipo.equals("GTIME")) {
            mostrarRef = 0;
          }
          //NO MOSTRAR COLUMNA EMISOR SI NO BUSCO POR ALMACENISTA
          if (idAlm.equals("-1") && !isFiscalizador && codPuertoOT.length <= 0) {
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
          if (isFiscalizador) {
            btnVerPDF_OT.setEnabled(true);
            btnVerPDF_OT.setVisible(true);
            if (tipo.equals("GTIME") || tipo.equals("GA") || tipo.equals("BL") || tipo.equals("MFTOC")) {
              btnVerPDF_OT.setEnabled(false);
            }
            btnVerPDF_ALM.setVisible(false);
            btnVerPDF_ALM.setEnabled(false);
          }
          if (buscGlobal.equals("S")) {
            btnVerPDF_OT.setEnabled(false);
            btnVerPDF_ALM.setEnabled(false);
          }
          if (!isAlmacenista && !isFiscalizador && !isOT) {
            btnVerPDF_ALM.setEnabled(false);
            btnVerPDF_ALM.setVisible(false);
            btnVerPDF_OT.setEnabled(false);
            btnVerPDF_OT.setVisible(false);
          }
          for (int i = 0; i < resultados.size(); i++) {
            Hashtable registro = (Hashtable) resultados.get(i);
            TableItem fila = new TableItem(grilla, SWT.CENTER);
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
                             (String) registro.get("tpDoc") + " (" + sufijo + " / " +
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
              fila.setText(3, "PENDIENTE");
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
                             "ACEPTADO (" + (String) registro.get("tipoAccion") + ")");
              }
              //Rechazado
              else if (codEstado != null && codEstado.toLowerCase().equals("rec")) {
                fila.setForeground(new Color(parent.getDisplay(), 250, 120, 0));
                fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Estado"),
                             "RECHAZADO (" + (String) registro.get("tipoAccion") + ")");
              }
              //Conformado
              else if (codEstado != null &&
                       (codEstado.toLowerCase().equals("cmp") ||
                        codEstado.toLowerCase().equals("acl") ||
                        codEstado.toLowerCase().equals("cmpfp"))) { //CONFORMADO -> ACL +PARA MANIFIESTOS
                fila.setForeground(new Color(parent.getDisplay(), 0, 130, 0));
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
            String extra = "";
            String extra2 = "";
             String fechaOriginal = (String) registro.get("fecha");
             String fechaFormateada = fechaOriginal.substring(8, 10) + "-" + fechaOriginal.substring(5, 7) + "-" + fechaOriginal.substring(0, 4) + " " + fechaOriginal.substring(11, fechaOriginal.length() - 5);
             fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Fecha"), fechaFormateada);
            //FIN FECHA

            fila.setText(visual.util.Util.getPosicionCabeceraColumna(grilla, "Manifiesto"),
                         (String) registro.get("nroEnc"));
            //INICIO EMISOR
            if (mostrarEmisor != 0) { //MOSTRAR EMISOR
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
        btnVerPDF_OT.setEnabled(false);
        btnVerPDF_ALM.setEnabled(false);
        MessageBox msg = new MessageBox(parent.getShell(), SWT.ICON_WARNING | SWT.YES);
        msg.setText("Buscar");
        msg.setMessage("No existen registros para los par\u00e1metros ingresados");
        msg.open();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

}
