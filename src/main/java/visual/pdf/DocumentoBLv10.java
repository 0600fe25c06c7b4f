/*
 * Renders a bill of lading object into an A4 PDF file with iText. generaDocumentoPDF first fills
 * the glosasIATA field with server descriptions for every location and transshipment code, then
 * builds the label/value pairs and one single-column outer table. That table holds a boxed header
 * with logos, then a titled section per data list (general data, dates, locations, participants,
 * transshipments, items, references, observations), then a footer with folio, verification code,
 * barcode and generation time. Sections whose table has only its header row are left out, and each
 * item row can carry nested detail tables for IMO cargo, containers, equipment, vehicles and its
 * own observation.
 */
package visual.pdf;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import bl.schema.Documento;
import bl.schema.DocumentoType.FechasType.FechaType;
import bl.schema.DocumentoType.FleteType.FormaPagoFleteType;
import bl.schema.DocumentoType.ItemsType.ItemType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.CntIMOType.CntimoType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.SellosType.SelloType;
import bl.schema.DocumentoType.ItemsType.ItemType.EquiposType.EquipoType;
import bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType.ItemimoType;
import bl.schema.DocumentoType.ItemsType.ItemType.VehiculosType.VehiculoType;
import bl.schema.DocumentoType.LocacionesType.LocacionType;
import bl.schema.DocumentoType.ObservacionesType.ObservacionType;
import bl.schema.DocumentoType.OpTransporteType.OptransporteType;
import bl.schema.DocumentoType.ParticipacionesType.ParticipacionType;
import bl.schema.DocumentoType.ReferenciasType.ReferenciaType;
import bl.schema.DocumentoType.TransbordosType.TransbordoType;

import java.awt.Color;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;

import visual.soap.Start;
import visual.util.gnucrypto.MD5;

/**
 * Representacion grafica (PDF) del Conocimiento de Embarque BL v1.0.
 */
public class DocumentoBLv10 {

	/**
	 * Background of every header cell built by getTabla.
	 */
	private static final Color GRIS = new Color(205, 205, 205);

	// Glosas de los codigos de fechas, locaciones y participantes
	private static final String[][] GLOSAS = {
		{ "FEM", "Fecha Emisión" }, { "FZARPE", "Fecha Zarpe" }, { "FPRES", "Fecha Presentación" }, { "FARRIBO", "Fecha Arribo" },
		{ "PE", "Puerto Embarque" }, { "PD", "Puerto Desembarque" }, { "LD", "Lugar Destino" }, { "LE", "Lugar Emisión" },
		{ "EMI", "Emisor" }, { "EMB", "Embarcador" }, { "CONS", "Consignatario" }, { "NOTI", "Notificar a" },
		{ "ALM", "Almacenista" }, { "AGN", "Agente" } };

	/**
	 * Starts empty, so every lookup yields "" when the server call fails on a fresh instance.
	 * cargaGlosasIATA replaces it on success, and the same instance keeps the last result for
	 * later calls.
	 */
	private Vector glosasIATA = new Vector();

	/**
	 * Genera el PDF del BL en rutaPDF.
	 * @param documento BL cargado por BLPdfv10
	 * @param numeroReferencia numero de referencia del BL (nombre de archivo)
	 * @param argumentos argumentos de conexion al servidor (glosas IATA)
	 * @param rutaPDF archivo PDF de salida
	 * @param numeroAceptacion numero de aceptacion (folio)
	 * @param idDocumento id del documento en el servidor
	 * @param secuencia secuencia de la imagen del documento
	 * @param version version del documento
	 * @param cons tipo CONS del BL
	 * @param tipoBl tipo de BL: (M), (H), (N) ...
	 * @param fechaAceptacion fecha de aceptacion del BL
	 */
	public void generaDocumentoPDF(Documento documento, String numeroReferencia, String[] argumentos, String rutaPDF, String numeroAceptacion,
			String idDocumento, String secuencia, String version, String cons, String tipoBl, String fechaAceptacion) throws Exception {
		// A4 with a 10-point margin on each side.
		Document document = new Document(PageSize.A4, 10, 10, 10, 10);
		// Opening the stream creates or truncates rutaPDF before any content is built.
		PdfWriter.getInstance(document, new FileOutputStream(rutaPDF));
		document.addAuthor(this.getClass().getName());
		document.addCreationDate();
		document.addProducer();
		document.addCreator(this.getClass().getName());
		// The metadata calls above come before open, because add needs an open document.
		document.open();
		try {
			// Must run before getFormularioBL, because the location and transshipment rows read
			// glosasIATA through getGlosaIATA.
			cargaGlosasIATA(documento, argumentos);
			String[][] datos = getDatos(documento, numeroAceptacion, idDocumento, secuencia, version, cons, tipoBl, fechaAceptacion);
			// The verification code is the MD5 hex of the three strings joined with no separator.
			// For example, id "123", sequence "1" and version "2" hash the text "12312".
			document.add(getFormularioBL(documento, datos, numeroAceptacion, MD5.calcHashHex(idDocumento + secuencia + version)));
		} finally {
			document.close();
		}
	}

	/** Datos generales del BL: pares etiqueta, valor */
	private String[][] getDatos(Documento d, String numeroAceptacion, String idDocumento, String secuencia, String version, String cons,
			String tipoBl, String fechaAceptacion) {
		// OpTransporte and Flete may be absent. Their fields then show as "" instead of failing.
		OptransporteType nave = d.getOpTransporte() == null ? null : d.getOpTransporte().getOptransporte();
		FormaPagoFleteType flete = d.getFlete() == null ? null : d.getFlete().getFormaPagoFlete();
		// The pairs fill the five-column table in getFormularioBL left to right. The current 20
		// pairs make exactly four rows, so any change should keep the count a multiple of five.
		// Composite values keep their spaces, so a missing weight and unit gives " ", and a
		// freight type "PP" with no description gives "[PP] ".
		return new String[][] {
			{ "N° Referencia", d.getNumeroReferencia() }, { "N° Aceptación", numeroAceptacion }, { "Tipo BL", tipoBl },
			{ "Fecha Aceptación BL", fechaAceptacion }, { "CONS", cons },
			{ "Tipo Acción", d.getTipoAccion() }, { "Fecha Recepción BL", d.getFechaRecepcionBl() }, { "Service", d.getService() },
			{ "Tipo Servicio", d.getTipoServicio() }, { "Cond. Transporte", d.getCondTransporte() },
			{ "Nave", nave == null ? "" : nave.getNombreNave() }, { "Sentido Operación", nave == null ? "" : glosaSentidoOp(nave.getSentidoOperacion()) },
			{ "Forma Pago Flete", flete == null ? "" : "[" + v(flete.getTipo()) + "] " + v(flete.getDescripcion()) },
			{ "Total Bultos", d.getTotalBultos() }, { "Total Ítems", d.getTotalItem() },
			{ "Peso Total", v(d.getTotalPeso()) + " " + v(d.getUnidadPeso()) }, { "Volumen Total", v(d.getTotalVolumen()) + " " + v(d.getUnidadVolumen()) },
			{ "Id Documento", idDocumento }, { "Secuencia", secuencia }, { "Versión", version } };
	}

	/**
	 * Every call to agregaSeccion adds a title cell and a content cell, and each one takes a whole
	 * row of this one-column table.
	 */
	private PdfPTable getFormularioBL(Documento d, String[][] datos, String folio, String codigoVerificacion) throws Exception {
		PdfPTable tabla = new PdfPTable(1);
		tabla.setWidthPercentage(90);
		tabla.addCell(sinBorde(getCabecera()));

		PdfPTable tablaDatos = new PdfPTable(5);
		tablaDatos.setWidthPercentage(100);
		// Each pair becomes one cell: the bold label, a line break, then the value in normal
		// weight.
		for (int i = 0; i < datos.length; i++) {
			Paragraph p = new Paragraph();
			p.add(new Chunk(datos[i][0], getTextCeldaNegrita()));
			p.add(new Chunk("\n" + v(datos[i][1]), getTextCeldaNormal()));
			tablaDatos.addCell(new PdfPCell(p));
		}
		agregaSeccion(tabla, "Datos del Conocimiento", tablaDatos);

		List filas = new ArrayList();
		// An absent or empty list leaves only the header row, so agregaSeccion drops the section.
		if (d.getFechas() != null)
			for (Iterator it = d.getFechas().getFecha().iterator(); it.hasNext();) {
				FechaType f = (FechaType) it.next();
				// A known code is shown with its label, so "FEM" becomes "[FEM] Fecha Emisión".
				filas.add(new String[] { glosa(f.getNombre()), f.getValor() });
			}
		agregaSeccion(tabla, "Fechas", getTabla(new String[] { "Fecha", "Valor" }, null, filas));

		filas = new ArrayList();
		if (d.getLocaciones() != null)
			for (Iterator it = d.getLocaciones().getLocacion().iterator(); it.hasNext();) {
				LocacionType l = (LocacionType) it.next();
				// The fourth column comes from the server lookup loaded at the start; an unknown
				// code gives an empty cell.
				filas.add(new String[] { glosa(l.getNombre()), l.getCodigo(), l.getDescripcion(), getGlosaIATA(l.getCodigo()) });
			}
		agregaSeccion(tabla, "Locaciones", getTabla(new String[] { "Locación", "Código", "Descripción", "Glosa IATA" }, new float[] { 2, 1, 2, 3 }, filas));

		filas = new ArrayList();
		if (d.getParticipaciones() != null)
			for (Iterator it = d.getParticipaciones().getParticipacion().iterator(); it.hasNext();) {
				ParticipacionType p = (ParticipacionType) it.next();
				// Identification appears only when valorId is present, as "[type] value nation".
				// The address appends ", comuna" and " (country)" only when those are present.
				// Contact is trimmed, so it is "" when both phone and email are missing.
				filas.add(new String[] { glosa(p.getNombre()), p.getNombres(),
						p.getValorId() == null ? "" : "[" + v(p.getTipoId()) + "] " + p.getValorId() + " " + v(p.getNacionId()),
						v(p.getDireccion()) + (p.getComuna() == null ? "" : ", " + p.getComuna()) + (p.getCodigoPais() == null ? "" : " (" + p.getCodigoPais() + ")"),
						(v(p.getTelefono()) + " " + v(p.getCorreoElectronico())).trim(), p.getCodigoAlmacen() });
			}
		// Six relative widths for six headers. If the counts differ, setWidths throws inside
		// getTabla and the columns stay equal.
		agregaSeccion(tabla, "Participantes", getTabla(new String[] { "Participante", "Nombre", "Identificación", "Dirección", "Contacto", "Almacén" },
				new float[] { 2, 4, 3, 4, 3, 1.2f }, filas));

		filas = new ArrayList();
		if (d.getTransbordos() != null)
			for (Iterator it = d.getTransbordos().getTransbordo().iterator(); it.hasNext();) {
				TransbordoType t = (TransbordoType) it.next();
				filas.add(new String[] { t.getCodLugar(), t.getDescripcionLugar(), getGlosaIATA(t.getCodLugar()), t.getFechaArribo() });
			}
		agregaSeccion(tabla, "Transbordos", getTabla(new String[] { "Código", "Lugar", "Glosa IATA", "Fecha Arribo" }, new float[] { 1, 2, 3, 1 }, filas));

		// getItems always returns a table with its header row, so the section disappears only when
		// there are no items.
		agregaSeccion(tabla, "Ítems", getItems(d));

		filas = new ArrayList();
		if (d.getReferencias() != null)
			for (Iterator it = d.getReferencias().getReferencia().iterator(); it.hasNext();) {
				ReferenciaType r = (ReferenciaType) it.next();
				// The issuer identification is appended only when its value is present.
				filas.add(new String[] { r.getTipoReferencia(), r.getTipoDocumento(), r.getNumero(), r.getFecha(), v(r.getEmisor())
						+ (r.getValorIdEmisor() == null ? "" : " [" + v(r.getTipoIdEmisor()) + "] " + r.getValorIdEmisor() + " " + v(r.getNacIdEmisor())) });
			}
		agregaSeccion(tabla, "Referencias", getTabla(new String[] { "Tipo Referencia", "Tipo Documento", "Número", "Fecha", "Emisor" },
				new float[] { 1, 1, 1.5f, 1, 4 }, filas));

		filas = new ArrayList();
		if (d.getObservaciones() != null)
			for (Iterator it = d.getObservaciones().getObservacion().iterator(); it.hasNext();) {
				ObservacionType o = (ObservacionType) it.next();
				filas.add(new String[] { o.getNombre(), o.getContenido() });
			}
		agregaSeccion(tabla, "Observaciones", getTabla(new String[] { "Tipo", "Observación" }, new float[] { 1, 6 }, filas));

		// The footer closes the outer table after every section.
		tabla.addCell(sinBorde(getFolio(folio, codigoVerificacion)));
		return tabla;
	}

	/** Items del BL; bajo cada uno sus IMO, contenedores (con sellos e IMO), equipos y vehiculos */
	private PdfPTable getItems(Documento d) {
		// The table starts with only its header row. The item rows and their full-width detail
		// cells are then added straight into it, cell by cell.
		PdfPTable items = getTabla(new String[] { "N°", "Marcas", "Cantidad", "Tipo Bulto", "Descripción", "Peso Bruto", "Volumen", "Carga Cnt.", "Peligrosa" },
				new float[] { .6f, 1.5f, 1, 1.5f, 4, 1.5f, 1.3f, 1, 1 }, new ArrayList());
		if (d.getItems() == null)
			return items;
		for (Iterator it = d.getItems().getItem().iterator(); it.hasNext();) {
			ItemType item = (ItemType) it.next();
			// Nine values for nine columns, so each item completes exactly one row before its
			// detail cells follow.
			String[] fila = { item.getNumeroItem(), item.getMarcas(), item.getCantidad(), item.getTipoBulto(), item.getDescripcion(),
					v(item.getPesoBruto()) + " " + v(item.getUnidadPeso()), v(item.getVolumen()) + " " + v(item.getUnidadVolumen()),
					glosaSN(item.getCargaCnt()), glosaSN(item.getCargaPeligrosa()) };
			for (int i = 0; i < fila.length; i++)
				items.addCell(celda(fila[i], getTextCeldaNormal(), null));

			List filas = new ArrayList();
			if (item.getItemsIMO() != null)
				for (Iterator i = item.getItemsIMO().getItemimo().iterator(); i.hasNext();) {
					ItemimoType imo = (ItemimoType) i.next();
					filas.add(new String[] { imo.getClaseImo(), imo.getNumeroImo() });
				}
			// Does nothing when the item has no IMO entries, and the same holds for each detail
			// table below.
			agregaDetalle(items, "Carga IMO", new String[] { "Clase IMO", "Número IMO" }, null, filas);

			filas = new ArrayList();
			if (item.getContenedores() != null)
				for (Iterator i = item.getContenedores().getContenedor().iterator(); i.hasNext();) {
					ContenedorType cnt = (ContenedorType) i.next();
					// Each seal adds "number (issuer code)" plus a line break. The trim at the end
					// drops the final break.
					String sellos = "";
					if (cnt.getSellos() != null)
						for (Iterator s = cnt.getSellos().getSello().iterator(); s.hasNext();) {
							SelloType sello = (SelloType) s.next();
							sellos += v(sello.getNumero()) + " (" + v(sello.getEmisor()) + " " + v(sello.getCodigo()) + ")\n";
						}
					String imo = "";
					if (cnt.getCntIMO() != null)
						for (Iterator s = cnt.getCntIMO().getCntimo().iterator(); s.hasNext();) {
							CntimoType cntimo = (CntimoType) s.next();
							imo += v(cntimo.getClaseImo()) + " / " + v(cntimo.getNumeroImo()) + "\n";
						}
					// The container id joins sigla, number and check digit, so "ABCU", "1234567"
					// and "8" give "ABCU1234567-8". The operator name and id sit on two lines.
					filas.add(new String[] { v(cnt.getSigla()) + v(cnt.getNumero()) + "-" + v(cnt.getDigito()), cnt.getTipoCnt(), cnt.getCntSo(),
							cnt.getStatus(), cnt.getPeso(), v(cnt.getNombreOperador()) + "\n" + v(cnt.getValorIdOp()), sellos.trim(), imo.trim() });
				}
			agregaDetalle(items, "Contenedores", new String[] { "Contenedor", "Tipo", "S.O.", "Status", "Peso", "Operador", "Sellos", "IMO (Clase / N°)" },
					new float[] { 2, 1, .7f, .8f, 1.3f, 2.5f, 2.5f, 1.5f }, filas);

			filas = new ArrayList();
			if (item.getEquipos() != null)
				for (Iterator i = item.getEquipos().getEquipo().iterator(); i.hasNext();) {
					EquipoType equipo = (EquipoType) i.next();
					filas.add(new String[] { equipo.getTipoEquipo(), equipo.getSigla(), equipo.getIdentificacion() });
				}
			agregaDetalle(items, "Equipos", new String[] { "Tipo Equipo", "Sigla", "Identificación" }, null, filas);

			filas = new ArrayList();
			if (item.getVehiculos() != null)
				for (Iterator i = item.getVehiculos().getVehiculo().iterator(); i.hasNext();) {
					VehiculoType vehiculo = (VehiculoType) i.next();
					filas.add(new String[] { vehiculo.getMarca(), vehiculo.getModelo(), vehiculo.getChassis(), vehiculo.getIdCajon(), vehiculo.getObservacion() });
				}
			agregaDetalle(items, "Vehículos", new String[] { "Marca", "Modelo", "Chassis", "Id Cajón", "Observación" }, null, filas);

			// An item's observation is a single string, unlike the document-level list, so it gets
			// a one-column, one-row detail table.
			if (item.getObservaciones() != null) {
				List observacion = new ArrayList();
				observacion.add(new String[] { item.getObservaciones() });
				agregaDetalle(items, "Observaciones del ítem", new String[] { "Observación" }, null, observacion);
			}
		}
		return items;
	}

	/** Tabla con una fila de cabeceras (que se repite en cada pagina) y las filas dadas */
	private PdfPTable getTabla(String[] cabeceras, float[] anchos, List filas) {
		// One column per header. Header row 1 is repeated at the top of each page the table spans.
		PdfPTable t = new PdfPTable(cabeceras.length);
		t.setWidthPercentage(100);
		t.setHeaderRows(1);
		try {
			// A null widths array keeps equal columns. A length that differs from the header count
			// throws, and the exception is printed and ignored.
			if (anchos != null)
				t.setWidths(anchos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (int i = 0; i < cabeceras.length; i++)
			t.addCell(celda(cabeceras[i], getTextCeldaNegrita(), GRIS));
		// A row should have one value per header. A shorter row would push the next row's cells
		// back into it.
		for (Iterator it = filas.iterator(); it.hasNext();) {
			String[] fila = (String[]) it.next();
			for (int i = 0; i < fila.length; i++)
				t.addCell(celda(fila[i], getTextCeldaNormal(), null));
		}
		return t;
	}

	/** Agrega bajo la fila de un item una tabla de detalle, si tiene filas */
	private void agregaDetalle(PdfPTable items, String titulo, String[] cabeceras, float[] anchos, List filas) {
		if (filas.isEmpty())
			return;
		PdfPCell c = new PdfPCell();
		// The cell spans every item column, so the detail sits in its own full-width row under the
		// item, indented 20 points.
		c.setColspan(items.getNumberOfColumns());
		c.setPaddingLeft(20);
		c.addElement(new Paragraph(titulo, getTextCeldaNegrita()));
		c.addElement(getTabla(cabeceras, anchos, filas));
		items.addCell(c);
	}

	/** Agrega a la tabla principal el titulo de una seccion y su tabla (si tiene mas filas que la cabecera) */
	private void agregaSeccion(PdfPTable principal, String titulo, PdfPTable contenido) {
		// size() counts the rows added. A table built by getTabla with no data has one row, equal
		// to its one header row, so it is skipped. tablaDatos declares no header rows, so it shows
		// as soon as it has one row.
		if (contenido.size() <= contenido.getHeaderRows())
			return;
		PdfPCell c = sinBorde(new PdfPCell(new Paragraph(titulo, getTextTituloCursiva())));
		c.setPaddingTop(8);
		principal.addCell(c);
		principal.addCell(sinBorde(new PdfPCell(contenido)));
	}

	/** Logos, titulo del documento */
	private PdfPCell getCabecera() throws Exception {
		// Four columns at relative widths 10/40/40/10: logo, agency name, title, logo.
		PdfPTable cabecera = new PdfPTable(new float[] { .1f, .4f, .4f, .1f });
		// The images are read from paths relative to the working directory. A missing file throws
		// here, and the exception leaves generaDocumentoPDF.
		Image gobierno = Image.getInstance("src/img/logo_gobierno_chile_115x128.jpg");
		gobierno.scalePercent(40f);
		// With false the image is not stretched to the cell, and only scalePercent sets its size.
		cabecera.addCell(sinBorde(new PdfPCell(gobierno, false)));
		PdfPCell c = sinBorde(new PdfPCell(new Paragraph("Gobierno de Chile\nServicio Nacional de Aduanas", getFontTituloGobierno())));
		c.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cabecera.addCell(c);
		c = sinBorde(new PdfPCell(new Paragraph("CONOCIMIENTO DE EMBARQUE", getFontTituloBL())));
		c.setVerticalAlignment(Element.ALIGN_MIDDLE);
		cabecera.addCell(c);
		Image aduanas = Image.getInstance("src/img/logo_aduanas_chile_207x265.gif");
		aduanas.scalePercent(15f);
		cabecera.addCell(sinBorde(new PdfPCell(aduanas, false)));
		// The outer cell keeps its border, so the header appears boxed.
		return new PdfPCell(cabecera);
	}

	/** Folio, codigo de verificacion (con su codigo de barras) y fecha de generacion */
	private PdfPCell getFolio(String folio, String codigoVerificacion) {
		// Three columns at 1:2:1, with the verification block in the wide middle column.
		PdfPTable t = new PdfPTable(new float[] { 1, 2, 1 });
		PdfPCell c = sinBorde(new PdfPCell(new Paragraph("FOLIO\n" + v(folio), getTextCeldaNegrita())));
		c.setHorizontalAlignment(Element.ALIGN_CENTER);
		t.addCell(c);
		c = sinBorde(new PdfPCell());
		Paragraph p = new Paragraph("CODIGO DE VERIFICACION", getTextCeldaNegrita());
		p.setAlignment(Element.ALIGN_CENTER);
		p.setSpacingAfter(4);
		c.addElement(p);
		// When barcode creation fails, the cell shows only the title and the code as text.
		Image barras = codigoBarra(codigoVerificacion);
		if (barras != null) {
			barras.setAlignment(Image.MIDDLE);
			c.addElement(barras);
		}
		p = new Paragraph(codigoVerificacion, getTextCeldaNormal());
		p.setAlignment(Element.ALIGN_CENTER);
		c.addElement(p);
		t.addCell(c);
		// The generation time is the current local time at render, formatted as day/month/year
		// hour:minute.
		c = sinBorde(new PdfPCell(new Paragraph("Fecha de generación del documento\n" + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()), getTextCeldaNormal())));
		c.setHorizontalAlignment(Element.ALIGN_CENTER);
		t.addCell(c);
		c = new PdfPCell(t);
		c.setPaddingTop(10);
		c.setBorder(Rectangle.NO_BORDER);
		return c;
	}

	/** Glosas IATA de los puertos y transbordos, desde el servidor */
	private void cargaGlosasIATA(Documento d, String[] argumentos) {
		// Each code gets a "#" in front, and substring(1) removes the first one. Locations "CLVAP"
		// and "CLSAI" are sent as "CLVAP#CLSAI", and a null code adds an empty segment.
		String codigos = "";
		if (d.getLocaciones() != null)
			for (Iterator it = d.getLocaciones().getLocacion().iterator(); it.hasNext();)
				codigos += "#" + v(((LocacionType) it.next()).getCodigo());
		if (d.getTransbordos() != null)
			for (Iterator it = d.getTransbordos().getTransbordo().iterator(); it.hasNext();)
				codigos += "#" + v(((TransbordoType) it.next()).getCodLugar());
		try {
			// main is called on the instance with the connection arguments before the query. Any
			// failure is printed and leaves glosasIATA unchanged.
			Start service = new Start();
			service.main(argumentos);
			glosasIATA = service.getGlosasLocacionesIATA(codigos.length() > 0 ? codigos.substring(1) : "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear scan of the server result. The match ignores case and surrounding spaces, and the
	 * result is "description, city, country".
	 */
	private String getGlosaIATA(String codigo) {
		// El primer elemento es la cabecera (o "error"); las glosas vienen desde el segundo
		for (int i = 1; i < glosasIATA.size(); i++)
			if (glosasIATA.get(i) instanceof Hashtable) {
				Hashtable tabla = (Hashtable) glosasIATA.get(i);
				// The instanceof check skips entries that are not Hashtables, and absent keys read
				// as "".
				if (v((String) tabla.get("valor")).trim().equalsIgnoreCase(v(codigo).trim()))
					return v((String) tabla.get("descripcion")).trim() + ", " + v((String) tabla.get("nombreciudad")).trim() + ", "
							+ v((String) tabla.get("nombrepais")).trim();
			}
		return "";
	}

	private Image codigoBarra(String valor) {
		try {
			// Code 128 of the hex code, with the text drawing turned off because getFolio prints
			// the code as a separate paragraph under the bars.
			Barcode barcode = BarcodeFactory.createCode128(valor);
			barcode.setBarHeight(15);
			barcode.setBarWidth(1);
			barcode.setResolution(75);
			barcode.setDrawingText(false);
			// iText converts the AWT image from BarcodeImageHandler, which is then shrunk to 45%.
			Image image = Image.getInstance(BarcodeImageHandler.getImage(barcode), null);
			image.scalePercent(45);
			return image;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Turns null into "" so that concatenations and cells never show "null".
	 */
	private static String v(String valor) {
		return valor == null ? "" : valor;
	}

	/**
	 * The match is case-insensitive after trimming, but the output keeps the code as given, so "
	 * pe" yields "[ pe] Puerto Embarque". An unknown code is returned as is, and null becomes "".
	 */
	private static String glosa(String codigo) {
		for (int i = 0; i < GLOSAS.length; i++)
			if (GLOSAS[i][0].equalsIgnoreCase(v(codigo).trim()))
				return "[" + codigo + "] " + GLOSAS[i][1];
		return v(codigo);
	}

	private static String glosaSentidoOp(String valor) {
		// "I" and "S" get their labels in either case, and any other value is shown raw.
		return "I".equalsIgnoreCase(valor) ? "[I] Ingreso" : "S".equalsIgnoreCase(valor) ? "[S] Salida" : v(valor);
	}

	private static String glosaSN(String valor) {
		// "S"/"N" in either case become "SI"/"NO"; other values are shown as they are.
		return "S".equalsIgnoreCase(valor) ? "SI" : "N".equalsIgnoreCase(valor) ? "NO" : v(valor);
	}

	/**
	 * A null background leaves the cell unfilled, and null text becomes an empty paragraph.
	 */
	private PdfPCell celda(String texto, Font fuente, Color fondo) {
		PdfPCell c = new PdfPCell(new Paragraph(v(texto), fuente));
		c.setBackgroundColor(fondo);
		return c;
	}

	/**
	 * Changes and returns the same cell, so it can wrap a constructor call.
	 */
	private static PdfPCell sinBorde(PdfPCell c) {
		c.setBorder(Rectangle.NO_BORDER);
		return c;
	}

	private Font getFontTituloGobierno() {
		return getFont("src/fonts/verdana.TTF", 8, Font.NORMAL);
	}

	private Font getFontTituloBL() {
		return getFont("src/fonts/ARIAL.TTF", 16, Font.BOLD);
	}

	private Font getTextCeldaNegrita() {
		return getFont("src/fonts/ARIAL.TTF", 7, Font.BOLD);
	}

	private Font getTextCeldaNormal() {
		return getFont("src/fonts/ARIAL.TTF", 7, Font.NORMAL);
	}

	private Font getTextTituloCursiva() {
		return getFont("src/fonts/ARIAL.TTF", 10, Font.ITALIC);
	}

	/** Fuente TTF del proyecto; sin el archivo (fuentes licenciadas) iText usa Helvetica */
	private Font getFont(String archivo, float tamano, int estilo) {
		BaseFont bf = null;
		try {
			// The file is reloaded on every call and encoded as Cp1252. With false the font is not
			// embedded in the PDF, so the viewer must supply it.
			bf = BaseFont.createFont(archivo, "Cp1252", false);
		} catch (Exception e) {
			// se usa Helvetica
		}
		return new Font(bf, tamano, estilo);
	}
}
