/*
 * Renders a Documento as a PDF form with one A4 sheet per CPF entry and writes it to a file path
 * given by the caller. generaDocumentoPDF opens the iText document and writer, appends an ellipse
 * path near the top of each page through the direct content, and adds the table that
 * getFormularioTIF builds for each CPF, with a page break between sheets. getFormularioTIF gathers
 * participants, locations, items, seals, annexes, itineraries, observations and freights from the
 * document and the CPF into strings, then lays them out as nested PdfPTables of numbered boxes. It
 * uses fonts from the getTextCelda helpers and a Code128 image from codigoBarra. One timestamp
 * from getFechaHoraActual is taken per call and printed on every sheet with its sheet number and
 * the total.
 */
package visual.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import visual.util.Util;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.output.OutputException;

import properties.util.PropertiesUtil;

import tif.schema.Documento;
import tif.schema.DocumentoType;

/**
 * Each generaDocumentoPDF call creates its own document, writer, fonts and timestamp; the shown
 * methods keep nothing from one call to the next.
 */
public class DocumentoTIF {
	
	protected PdfTemplate total;
	protected BaseFont helv;

	public DocumentoTIF() {
		
	}
	
	/**
	 * Builds every sheet into the file at rutaPDF and returns the stream created here, or null
	 * when the file cannot be opened or any sheet fails. arrRegistrosRecibidos and nroBL are
	 * handed unchanged to getFormularioTIF for each sheet.
	 */
	public ByteArrayOutputStream generaDocumentoPDF(Documento doc, String[] arrRegistrosRecibidos, String rutaPDF, String nroBL) throws DocumentException {
		// A4 with 10-point margins on all four sides. A4 is 595 points wide, so 20 points of
		// margin leave 575 points, and the 90% outer table built for each sheet is about 517.5
		// points wide.
		Document document = new Document(PageSize.A4, 10, 10, 10, 10);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PdfWriter writer = null;

		// Taken once, before any sheet is built, so every sheet of this call prints the same
		// generation time even if rendering crosses a minute boundary.
		String fecha_generacion_doc = getFechaHoraActual();
		
		try {
			// The writer sends the PDF straight into the file at rutaPDF. A path that cannot be
			// opened for writing raises FileNotFoundException, which is caught below and makes the
			// method return null.
			writer = PdfWriter.getInstance(document, new FileOutputStream(rutaPDF));
			// Metadata has to be set before open(). Author and creator both carry this class's
			// fully qualified name.
			document.addAuthor(getClass().getName());
			document.addCreationDate();
			document.addProducer();
			document.addCreator(getClass().getName());
			writer.setPageSize(PageSize.A4);
			document.open();
			
			// The direct content is only available after open() and draws on the current page, so
			// it is fetched here for the first page and fetched again after every newPage().
			PdfContentByte cb = writer.getDirectContent();
		    // The stroke colour belongs to the page's graphics state, so it is set again for each
		    // new page inside the loop.
		    cb.setColorStroke(new Color(0, 0, 0));
		    // Ellipse path inside the box from (40, 809) to (98, 827), which is 58 points wide and
		    // 18 high, near the top edge of the 842-point-tall A4 page.
		    constructEllipse(cb, 40, 809, 98, 827);
			
			try {
				// i is the 1-based sheet number. It feeds the footer text and also decides whether
				// a page break follows the sheet.
				int i=1;
				// With no CPF container, nothing is added to the document before it is closed.
				if (doc.getCpfs() != null) {
					
					// The sheet total equals the CPF count. It is captured before the loop so
					// every footer shows the same total.
					int hojasTotales = doc.getCpfs().getCpf().size();
					
					// one form page per CPF
					for (Iterator iterator = doc.getCpfs().getCpf().iterator(); iterator.hasNext();) {
						// The raw Iterator needs this cast. A ClassCastException would be handled
						// by the catch below like any other failure while building a sheet.
						DocumentoType.CpfsType.CpfType cpf = (DocumentoType.CpfsType.CpfType) iterator.next();
	
						// Each CPF becomes one top-level table. Any exception while building it
						// ends the whole document through the catch below.
						document.add(getFormularioTIF(doc, arrRegistrosRecibidos, cpf, fecha_generacion_doc, i, hojasTotales, nroBL));
						
						// A break is added only while i is below the total, so no blank page
						// trails the last sheet. With 3 CPFs, breaks follow sheets 1 and 2 but not
						// sheet 3.
						if (i < hojasTotales) {
							document.newPage();
							// newPage() starts a fresh page, so the direct content is fetched
							// again and the stroke colour and ellipse are repeated on it.
							cb = writer.getDirectContent();
							
							cb.setColorStroke(new Color(0, 0, 0));
							constructEllipse(cb, 40, 809, 98, 827);
						}
						
						i++;
					}
					
				}
			} catch (Exception c) {
				 throw new DocumentException(c);	// una hoja fallida: el PDF incompleto no se da por generado
			}
		} catch (DocumentException de) {
			// Empties the stream before returning null, so a failed run hands back no bytes.
			os.reset();
			de.printStackTrace();
			return null;
		} catch (FileNotFoundException fnfe) {
			 // The output file could not be created or opened. No sheet was written, and null is
			 // returned.
			 fnfe.printStackTrace();
			return null;
		} finally {
			// Runs on success and on every failure path. The document is closed before the writer,
			// which ends the PDF output for rutaPDF.
			if (document != null) document.close();
			if (writer != null) writer.close();
		}
		
		// Reached only when no exception escaped. The PDF itself is in the file at rutaPDF.
		return os;
	}
	
	/**
	 * Builds one sheet for a single CPF as a one-column table with five rows: an empty spacer, the
	 * header grid of boxes 1 to 14, the goods table with seals, the lower block of boxes 21 to 29,
	 * and the footer line. Document-level participants, the issue date and the wagon number come
	 * from doc; everything else comes from cpf. hojaActual and hojasTotales only feed the footer.
	 * Exceptions from the lookups and parsing propagate to the caller unchanged.
	 */
	private PdfPTable getFormularioTIF(Documento doc,  String[] arrRegistrosRecibidos, DocumentoType.CpfsType.CpfType cpf, String fecha_generacion_doc, int hojaActual, int hojasTotales, String nroBL) throws DocumentException, MalformedURLException, IOException {
		PdfPTable table = new PdfPTable(1);
		// 90% of the usable page width. With A4 and the 10-point margins set in
		// generaDocumentoPDF, that is 0.9 × 575 ≈ 517.5 points.
		table.setWidthPercentage(90);
		// With split-late off, a row that does not fit in the space left is split on the current
		// page instead of first being pushed to the next page. This matters because each section
		// of the sheet is a single tall row.
		table.setSplitLate(false);
		
		// Regular 8-point Arial, used for values, box numbers and blank filler cells.
		Font F6C4 = getTextCeldaNormal();
	    // Bold 8-point Arial, used for box headings and column titles.
	    Font F6C4B = getTextCeldaNegrita();
	    
	    // Bold 12-point Arial, used only for the TIF/DTA mark.
	    Font F6C5B = getTextCeldaNegritaGrande();
	    
	    // Every field starts as an empty string, so a missing participant or location prints as a
	    // blank box rather than failing.
	    String tif_estacion_destino = "";
	    String tif_pais_estacion_destino = "";
	    String tif_aduana_destino = "";
	    String tif_pais_aduana_destino = "";
	    String tif_lugar_procedencia = "";
	    String tif_lugar_recepcion = "";
	    String tif_aduana_partida = "";
	    String tif_lugar_entrega = "";
	    String tif_nro_vagon = "";
	    
	    String tif_emisor_nombres = "";
	    String tif_emisor_direccion = "";
	    
	    String tif_ferrocarril_emisor_nombres = "";
	    String tif_ferrocarril_emisor_direccion = "";
	    
		// Scans the document-level participants by code. When a code repeats, the last entry wins,
		// because each match overwrites the earlier values. The FER entry fills box 4.
		if (doc.getParticipaciones() != null) {
			for (Iterator iterator = doc.getParticipaciones().getParticipacion().iterator(); iterator.hasNext();) {
				DocumentoType.ParticipacionesType.ParticipacionType partConocimiento = (DocumentoType.ParticipacionesType.ParticipacionType) iterator.next();
				
				if ("EMI".equals(partConocimiento.getNombre())) {
					tif_emisor_nombres = partConocimiento.getNombres();
					tif_emisor_direccion = partConocimiento.getDireccion();
				}
				
				if ("FER".equals(partConocimiento.getNombre())) {
					tif_ferrocarril_emisor_nombres = partConocimiento.getNombres();
					tif_ferrocarril_emisor_direccion = partConocimiento.getDireccion();
				}
			}
		}
		
		// Maps each location of this CPF to a field by its code. ED fills the destination station
		// (box 1), ADD the destination customs (box 2), EO the place of origin (box 8), LRM the
		// place of receipt (box 10), ADO the customs of loading (box 11) and LEM the place of
		// delivery (box 13). A repeated code keeps its last entry.
		if (cpf.getLocaciones() != null) {
			for (Iterator iterator = cpf.getLocaciones().getLocacion().iterator(); iterator.hasNext();) {
				DocumentoType.CpfsType.CpfType.LocacionesType.LocacionType partDetCarga = (DocumentoType.CpfsType.CpfType.LocacionesType.LocacionType) iterator.next();
				
				if ("ED".equals(partDetCarga.getNombre())) {
					tif_estacion_destino = partDetCarga.getDescripcion();
					// The country name comes from the first two characters of the location code,
					// looked up in paises.xml under Util.getPATH(); for example, a code of AB123
					// looks up AB. A code of two characters or fewer leaves the country blank. The
					// path is rebuilt and the lookup repeated for every ED or ADD entry, and any
					// exception from it ends the whole PDF with a null result.
					if (partDetCarga.getCodigo() != null && partDetCarga.getCodigo().length() > 2) {
						String codigoPais = partDetCarga.getCodigo().substring(0, 2);
						tif_pais_estacion_destino = PropertiesUtil.getGlosaCodigo(PropertiesUtil.getJAXBObj(Util.getPATH() + "/src/locaciones/properties/paises.xml"), codigoPais);
					}
				}
				
				if ("ADD".equals(partDetCarga.getNombre())) {
					tif_aduana_destino = partDetCarga.getDescripcion();
					// Same country lookup as for ED, feeding the country line of box 2.
					if (partDetCarga.getCodigo() != null && partDetCarga.getCodigo().length() > 2) {
						String codigoPais = partDetCarga.getCodigo().substring(0, 2);
						tif_pais_aduana_destino = PropertiesUtil.getGlosaCodigo(PropertiesUtil.getJAXBObj(Util.getPATH() + "/src/locaciones/properties/paises.xml"), codigoPais);
					}
					
				}
				
				
				if ("EO".equals(partDetCarga.getNombre())) {
					tif_lugar_procedencia = partDetCarga.getDescripcion();
				}
				
				if ("LRM".equals(partDetCarga.getNombre())) {
					tif_lugar_recepcion = partDetCarga.getDescripcion();
				}
				
				if ("ADO".equals(partDetCarga.getNombre())) {
					tif_aduana_partida = partDetCarga.getDescripcion();
				}
				
				if ("LEM".equals(partDetCarga.getNombre())) {
					tif_lugar_entrega = partDetCarga.getDescripcion();
				}
			}
		}
		
		String datos_remitente = "";
		String direccion_remitente = "";
		String datos_destinatario = "";
		String direccion_destinatario = "";
		
		String datos_consignatario = "";
		String direccion_consignatario = "";
		// Parties of this CPF: REM fills the sender (box 3), DES the consignee and importer (box
		// 5), and CONS the consignatario (box 9). As above, the last match for a code wins.
		if (cpf.getParticipaciones() != null) {
			for (Iterator iterator = cpf.getParticipaciones().getParticipacion().iterator(); iterator.hasNext();) {
				DocumentoType.CpfsType.CpfType.ParticipacionesType.ParticipacionType partConocimiento = (DocumentoType.CpfsType.CpfType.ParticipacionesType.ParticipacionType) iterator.next();
			
				if ("REM".equals(partConocimiento.getNombre())) {
					datos_remitente = partConocimiento.getNombres();
					direccion_remitente = partConocimiento.getDireccion();
				}
				
				if ("DES".equals(partConocimiento.getNombre())) {
					datos_destinatario = partConocimiento.getNombres();
					direccion_destinatario = partConocimiento.getDireccion();
				}
				
				if ("CONS".equals(partConocimiento.getNombre())) {
					datos_consignatario = partConocimiento.getNombres();
					direccion_consignatario = partConocimiento.getDireccion();
				}
			}
		}
		
		// An empty borderless cell forms the first row of the sheet table, above the boxed form.
		PdfPCell c1 = new PdfPCell(new Paragraph(""));
		c1.setBorder(Rectangle.NO_BORDER);
		table.addCell(c1);
		
		// Four equal columns. The colspans below must add up to whole rows of four, because iText
		// does not render an unfinished last row. The rows are title(2)+1+2, 3(2)+4(2), 5(2)+6+7,
		// 9(2)+8(2), 10+11+12(2) and 13+14(3), six rows in all.
		PdfPTable tablaUno = new PdfPTable(new float[] {0.25f, 0.25f, 0.25f, 0.25f});//4 columnas
		// One-column stack holding the TIF/DTA mark above the three centred heading lines.
		PdfPTable tablaUno_1 = new PdfPTable(1);
		c1 = new PdfPCell(new Paragraph("  TIF/DTA", F6C5B));
		c1.setBorder(Rectangle.NO_BORDER);
		c1.setHorizontalAlignment(Element.ALIGN_LEFT);
		tablaUno_1.addCell(c1);
		c1 = new PdfPCell(new Paragraph("       TRANSPORTE INTERNACIONAL POR FERROCARRIL\nCONOCIMIENTO - CARTA DE PORTE INTERNACIONAL TIF\nDECLARACION DE TRANSITO ADUANERO INTERNACIONAL - DTA", F6C4B));
		c1.setBorder(Rectangle.NO_BORDER);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablaUno_1.addCell(c1);
	    // The title stack spans the first two columns of the first header row.
	    c1 = new PdfPCell(tablaUno_1);
	    c1.setColspan(2);
		tablaUno.addCell(c1);
			
		// Box 1 shows the pattern every numbered box follows: a two-column sub-table whose heading
		// and value each span both columns, then a blank cell and the right-aligned,
		// bottom-aligned box number sharing the last row.
		PdfPTable tablaUno_2 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("ESTACION DE DESTINO", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_2.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(tif_estacion_destino, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    c1.setColspan(2);
	    tablaUno_2.addCell(c1);
	    // The country after "País: " stays blank unless the ED code was longer than two
	    // characters.
	    c1 = new PdfPCell(new Paragraph("País: " + tif_pais_estacion_destino, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_2.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("1", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_2.addCell(c1);
	    // Each box's inner cells have no border, so the outline of every box comes from the
	    // default border of the cell that wraps its sub-table.
	    c1 = new PdfPCell(tablaUno_2);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_3 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("ADUANA DE DESTINO", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_3.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(tif_aduana_destino, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    c1.setColspan(2);
	    tablaUno_3.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("País: " + tif_pais_aduana_destino, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_3.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("2", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_3.addCell(c1);
		c1 = new PdfPCell(tablaUno_3);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_4 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("NOMBRE Y DOMICILIO DEL REMITENTE", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_4.addCell(c1);
	    // Name and address go on separate lines. A null from the participant prints as the text
	    // null, because Java string concatenation converts it that way.
	    c1 = new PdfPCell(new Paragraph(datos_remitente + "\n" + direccion_remitente, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    // A left padding of 10 indents free-text values under their heading. The same indent is
	    // used in boxes 4, 5, 9, 13 and 14 and in the lower text boxes.
	    c1.setPaddingLeft(10);
	    tablaUno_4.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_4.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("3", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_4.addCell(c1);
	    c1 = new PdfPCell(tablaUno_4);
	    c1.setColspan(2);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_5 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("FERROCARRIL", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_5.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(tif_ferrocarril_emisor_nombres + "\n" + tif_ferrocarril_emisor_direccion, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(10);
	    tablaUno_5.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_5.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("4", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_5.addCell(c1);
	    c1 = new PdfPCell(tablaUno_5);
	    c1.setColspan(2);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_6 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("NOMBRE Y DOMICILIO DEL DESTINATARIO IMPORTADOR", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_6.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(datos_destinatario + "\n" + direccion_destinatario, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(10);
	    tablaUno_6.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_6.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("5", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_6.addCell(c1);
	    c1 = new PdfPCell(tablaUno_6);
	    c1.setColspan(2);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_7 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("FECHA", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_7.addCell(c1);
	    // The issue date is printed exactly as the document holds it, without reformatting.
	    c1 = new PdfPCell(new Paragraph(doc.getFechaEmision(), F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    c1.setColspan(2);
	    tablaUno_7.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_7.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("6", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_7.addCell(c1);
	    c1 = new PdfPCell(tablaUno_7);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_8 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("NUMERO", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_8.addCell(c1);
	    // Null-safe copy that is used later in the observations text of box 23.
	    String nroReferenciaOriginal = "";
	    if (doc.getNumeroReferenciaOriginal() == null) {
	    	nroReferenciaOriginal = "";
	    } else {
	    	nroReferenciaOriginal = doc.getNumeroReferenciaOriginal();
	    }
	    
	    String nroReferencia = "";
	    if (doc.getNumeroReferencia() == null) {
	    	nroReferencia = "";
	    } else {
	    	nroReferencia = doc.getNumeroReferencia();
	    }
	    
	    // Box 7 shows the caller's nroBL, not the document's reference numbers, both as text here
	    // and as a barcode below it.
	    c1 = new PdfPCell(new Paragraph(nroBL, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    c1.setColspan(2);
	    tablaUno_8.addCell(c1);
	    Image barra = codigoBarra(nroBL);	// null sin numero o si el codigo no se puede construir
	    // A blank paragraph is used when the barcode is null, so the sub-table still gets its
	    // full-width row and box 7 keeps its shape.
	    c1 = barra != null ? new PdfPCell(barra) : new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    c1.setColspan(2);
	    tablaUno_8.addCell(c1);
	    
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_8.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("7", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_8.addCell(c1);
	    c1 = new PdfPCell(tablaUno_8);
		tablaUno.addCell(c1);
		
	    
	    PdfPTable tablaUno_9 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("NOMBRE Y DOMICILIO DEL CONSIGNATARIO", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_9.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(datos_consignatario + "\n" + direccion_consignatario, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(10);
	    tablaUno_9.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_9.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("9", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_9.addCell(c1);
	    c1 = new PdfPCell(tablaUno_9);
	    c1.setColspan(2);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_10 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("LUGAR O ESTACION DE PROCEDENCIA", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_10.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(tif_lugar_procedencia, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    c1.setColspan(2);
	    tablaUno_10.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_10.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("8", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_10.addCell(c1);
	    c1 = new PdfPCell(tablaUno_10);
	    c1.setColspan(2);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_11 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("LUGAR DE RECEPCION", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_11.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(tif_lugar_recepcion, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    c1.setColspan(2);
	    tablaUno_11.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_11.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("10", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_11.addCell(c1);
	    c1 = new PdfPCell(tablaUno_11);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_12 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("ADUANA DE CARGA", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_12.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(tif_aduana_partida, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    c1.setColspan(2);
	    tablaUno_12.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_12.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("11", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_12.addCell(c1);
	    c1 = new PdfPCell(tablaUno_12);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_13 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("FIRMA, SELLO Y OBSERVACIONES DE LA ADUANA DE PARTIDA", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("12", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13.addCell(c1);
	    c1 = new PdfPCell(tablaUno_13);
	    c1.setColspan(2);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_14 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("LUGAR DE ENTREGA", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_14.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(tif_lugar_entrega, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(10);
	    tablaUno_14.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_14.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("13", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_14.addCell(c1);
	    c1 = new PdfPCell(tablaUno_14);
		tablaUno.addCell(c1);
		
		PdfPTable tablaUno_15 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("NUMERO DE VAGON", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_15.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(doc.getNroVagon(), F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(10);
	    tablaUno_15.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_15.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("14", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_15.addCell(c1);
	    c1 = new PdfPCell(tablaUno_15);
	    // Spans the remaining three columns, so boxes 13 and 14 complete the last row of four.
	    c1.setColspan(3);
		tablaUno.addCell(c1);
	    
	    // The whole header grid goes into one borderless cell, so only the per-box outlines show.
	    c1 = new PdfPCell(tablaUno);
	    c1.setBorder(Rectangle.NO_BORDER);
		table.addCell(c1);
		
		// Five columns in the proportions 10/45/15/15/15 for packages, description, NALADI code,
		// gross weight and value. The header and every item each add exactly five cells, which
		// keeps the rows aligned.
		PdfPTable tablaDos = new PdfPTable(new float[] {0.10f, 0.45f, 0.15f, 0.15f, 0.15f});//5 columnas
	    c1 = new PdfPCell(new Paragraph("NUMERO\nDE\nBULTOS", F6C4B));
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    tablaDos.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("CLASE DE BULTOS, TIPO DE MERCANCIA, PAIS DE ORIGEN, MARCAS, NUMEROS,\nACCESORIOS Y CONTENEDORES", F6C4B));
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    tablaDos.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("CODIGO\nNALADI", F6C4B));
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablaDos.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("PESO\nBRUTO EN\nKG.", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablaDos.addCell(c1);
		c1 = new PdfPCell(new Paragraph("VALOR EN\nUS$", F6C4B));
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablaDos.addCell(c1);
		
		// One row per item. Values are printed exactly as the item holds them, and nothing is
		// summed or converted.
		if (cpf.getItems() != null) {
			for (Iterator iterator = cpf.getItems().getItem().iterator(); iterator.hasNext();) {
				DocumentoType.CpfsType.CpfType.ItemsType.ItemType partItemCarga = (DocumentoType.CpfsType.CpfType.ItemsType.ItemType) iterator.next();
				
				PdfPTable tablaDos_1_a_1 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
			    // The item number fills the packages column.
			    c1 = new PdfPCell(new Paragraph(partItemCarga.getNumeroItem(), F6C4));
			    c1.setBorder(Rectangle.NO_BORDER);
			    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    c1.setColspan(2);
			    tablaDos_1_a_1.addCell(c1);
			    c1 = new PdfPCell(tablaDos_1_a_1);
				tablaDos.addCell(c1);
				
				PdfPTable tablaDos_1_a_1_1 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
			    c1 = new PdfPCell(new Paragraph(partItemCarga.getDescMercancia(), F6C4));
			    c1.setBorder(Rectangle.NO_BORDER);
			    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
			    c1.setColspan(2);
			    c1.setPaddingLeft(5);
			    tablaDos_1_a_1_1.addCell(c1);
			    c1 = new PdfPCell(tablaDos_1_a_1_1);
				tablaDos.addCell(c1);
				
				PdfPTable tablaDos_1_a_1_2 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
			    c1 = new PdfPCell(new Paragraph(partItemCarga.getCodNaladi(), F6C4));
			    c1.setBorder(Rectangle.NO_BORDER);
			    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    c1.setColspan(2);
			    tablaDos_1_a_1_2.addCell(c1);
				c1 = new PdfPCell(tablaDos_1_a_1_2);
				tablaDos.addCell(c1);
				
				PdfPTable tablaDos_1_a_1_3 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
			    c1 = new PdfPCell(new Paragraph(partItemCarga.getPesoBruto(), F6C4));
			    c1.setBorder(Rectangle.NO_BORDER);
			    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    c1.setColspan(2);
			    tablaDos_1_a_1_3.addCell(c1);
				c1 = new PdfPCell(tablaDos_1_a_1_3);
				tablaDos.addCell(c1);
				
				PdfPTable tablaDos_1_a_1_4 = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
			    c1 = new PdfPCell(new Paragraph(partItemCarga.getValorDolar(), F6C4));
			    c1.setBorder(Rectangle.NO_BORDER);
			    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
			    c1.setColspan(2);
			    tablaDos_1_a_1_4.addCell(c1);
			    c1 = new PdfPCell(tablaDos_1_a_1_4);
				tablaDos.addCell(c1);
			}
		}
		
		// numbered field labels 15 to 19, one per column
		for (int i = 15; i <= 19; i++) {
			// After the last item row, each pass adds one cell, so the five passes make one row
			// with a box number under each column. The blank left cell pushes the number to the
			// bottom-right corner of its cell.
			PdfPTable tablaDos_1_a_n = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
		    c1 = new PdfPCell(new Paragraph(" ", F6C4));
		    c1.setBorder(Rectangle.NO_BORDER);
		    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
		    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
		    tablaDos_1_a_n.addCell(c1);
		    c1 = new PdfPCell(new Paragraph(i + "", F6C4));
		    c1.setBorder(Rectangle.NO_BORDER);
		    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
		    tablaDos_1_a_n.addCell(c1);
		    c1 = new PdfPCell(tablaDos_1_a_n);
			tablaDos.addCell(c1);
		}
		
		// Seal numbers are joined with ", ", and seals whose number is null are skipped: A1 then
		// A2 give "A1, A2". The first-entry test looks at the text built so far, so an empty first
		// number leaves the text empty and the next number is added without a separator.
		String numerosPrecinto = "";
		if (cpf.getPrecintos() != null) {
			for (Iterator iterator = cpf.getPrecintos().getPrecinto().iterator(); iterator.hasNext();) {
				DocumentoType.CpfsType.CpfType.PrecintosType.PrecintoType partPrecinto = (DocumentoType.CpfsType.CpfType.PrecintosType.PrecintoType) iterator.next();
				
				if (partPrecinto.getNumero() != null) {
					if ("".equals(numerosPrecinto)) {
				    	numerosPrecinto = partPrecinto.getNumero();
					} else {
						numerosPrecinto += ", " + partPrecinto.getNumero();
					}
				}
				
			}
		}
	    
	    PdfPTable tablaDos_lineas_adicionales = new PdfPTable(1);
		c1 = new PdfPCell(new Paragraph("PRECINTOS", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    tablaDos_lineas_adicionales.addCell(c1);
		
		c1 = new PdfPCell(new Paragraph(numerosPrecinto, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setPaddingLeft(10);
	    tablaDos_lineas_adicionales.addCell(c1);
	    
	    c1 = new PdfPCell(tablaDos_lineas_adicionales);
	    c1.setBorder(Rectangle.NO_BORDER);
	    // The seals block spans all five columns as a single row under the box numbers.
	    c1.setColspan(5);
		tablaDos.addCell(c1);
	    
	    // The default border outlines the whole goods block on the sheet.
	    c1 = new PdfPCell(tablaDos);
	    
		table.addCell(c1);
		
		// Lower block with four equal columns, filled as annexes, itinerary and term (2) plus
		// observations (2); then the freight title and three sector and amount slots; then stamps
		// 26 and 27 and signatures 28 and 29 (2). That is twelve column slots in three complete
		// rows.
		PdfPTable tablaDescripcionAnexos = new PdfPTable(new float[] {0.25f, 0.25f, 0.25f, 0.25f});//4 columnas
		
		// Each annex becomes one line that starts with "- " and joins its non-null type, number,
		// description and date with ", ". Annexes (T1, N1, no description, F1) and (T2, N2, D2, no
		// date) give "- T1, N1, F1" and "- T2, N2, D2", each followed by a newline.
		String doc_anex_total = "";
		if (cpf.getDocumentosAnexos() != null) {
			int ordenDA = 1;
			for (Iterator iterator = cpf.getDocumentosAnexos().getDocumentoanexo().iterator(); iterator.hasNext();) {
				DocumentoType.CpfsType.CpfType.DocumentosAnexosType.DocumentoanexoType docAnexo = (DocumentoType.CpfsType.CpfType.DocumentosAnexosType.DocumentoanexoType) iterator.next();
				
    		    doc_anex_total += "- ";
				if (docAnexo.getTipo() != null) {
					if ("- ".equals(doc_anex_total)) {
				    	doc_anex_total += docAnexo.getTipo();
					} else {
						if (ordenDA == 1) {
							doc_anex_total += ", " + docAnexo.getTipo();
						} else {
							doc_anex_total += docAnexo.getTipo();
						}
					}
				}
				
				// The "- " test is true only while the first annex has no type yet. In every other
				// case the number is preceded by ", ", so a later annex without a type reads "- ,
				// N".
				if (docAnexo.getNumero() != null) {
					if ("- ".equals(doc_anex_total)) {
						doc_anex_total += docAnexo.getNumero();
					} else {
						doc_anex_total += ", " + docAnexo.getNumero();
					}
				}
				
				if (docAnexo.getDescripcion() != null) {
					if ("- ".equals(doc_anex_total)) {
						doc_anex_total += docAnexo.getDescripcion();
					} else {
						doc_anex_total += ", " + docAnexo.getDescripcion();
					}
				}
				
				if (docAnexo.getFecha() != null) {
					if ("- ".equals(doc_anex_total)) {
						doc_anex_total += docAnexo.getFecha();
					} else {
						doc_anex_total += ", " + docAnexo.getFecha();
					}
				}
				
				doc_anex_total += "\n";
				
				ordenDA++;
			}
		}
			
		// Left part of the lower block: boxes 21, 22 and 24 stacked in the one-column table
		// tablaUno_13_mm.
		PdfPTable tablaUno_13_mm_i = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
		PdfPTable tablaUno_13_mm = new PdfPTable(1);
	    c1 = new PdfPCell(new Paragraph("DOCUMENTOS ANEXOS A LA CARTA DE PORTE", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_i.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(doc_anex_total, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(10);
	    tablaUno_13_mm_i.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("", F6C4));
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    c1.setBorder(Rectangle.NO_BORDER);
	    tablaUno_13_mm_i.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("21", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_i.addCell(c1);
	    c1 = new PdfPCell(tablaUno_13_mm_i);
	    c1.setBorder(Rectangle.NO_BORDER);
	    tablaUno_13_mm.addCell(c1);
	    
	    // Itinerary lines follow the same "- " and ", " rules as the annexes. For every itinerary
	    // after the first, a non-null sequence is parsed as an integer; non-numeric text throws
	    // NumberFormatException, which ends the whole PDF with a null result. Sequences 1 and 2
	    // with places L1 and L2, and no name or description, give "- 1, L1" and "- 2, L2".
	    String itinerarios_total = "";
	    if (cpf.getItinerarios() != null) {
			for (Iterator iterator = cpf.getItinerarios().getItinerario().iterator(); iterator.hasNext();) {
				DocumentoType.CpfsType.CpfType.ItinerariosType.ItinerarioType itinerarioActual = (DocumentoType.CpfsType.CpfType.ItinerariosType.ItinerarioType) iterator.next();
				
				itinerarios_total += "- ";
				
				if (itinerarioActual.getSecuencia() != null) {
					if ("- ".equals(itinerarios_total)) {
				    	itinerarios_total += itinerarioActual.getSecuencia();
					} else {
						if (Integer.parseInt(itinerarioActual.getSecuencia()) == 1) {
							itinerarios_total += ", " + itinerarioActual.getSecuencia();
						} else {
							itinerarios_total += itinerarioActual.getSecuencia();
						}
					}
				}
				
				if (itinerarioActual.getLugar() != null) {
					if ("- ".equals(itinerarios_total)) {
						itinerarios_total += itinerarioActual.getLugar();
					} else {
						itinerarios_total += ", " + itinerarioActual.getLugar();
					}
				}
				
				if (itinerarioActual.getNombre() != null) {
					if ("- ".equals(itinerarios_total)) {
						itinerarios_total += itinerarioActual.getNombre();
					} else {
						itinerarios_total += ", " + itinerarioActual.getNombre();
					}
				}
				
				if (itinerarioActual.getDescripcion() != null) {
					if ("- ".equals(itinerarios_total)) {
						itinerarios_total += itinerarioActual.getDescripcion();
					} else {
						itinerarios_total += ", " + itinerarioActual.getDescripcion();
					}
				}
				
				itinerarios_total += "\n";
			}
	    }
	    
	    PdfPTable tablaUno_13_mm_i_i = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("ITINERARIO Y TARIFAS SOLICITADOS", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_i_i.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(itinerarios_total , F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(10);
	    tablaUno_13_mm_i_i.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_i_i.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("22", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_i_i.addCell(c1);
	    c1 = new PdfPCell(tablaUno_13_mm_i_i);
		tablaUno_13_mm.addCell(c1);
	    
	    PdfPTable tablaUno_13_mm_i_i_i = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("PLAZO DE TRANSPORTE", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_i_i_i.addCell(c1);
	    // Box 24 prints fixed DIAS and HORAS labels with spaces left for values written by hand.
	    // No data from cpf fills it.
	    c1 = new PdfPCell(new Paragraph("DIAS:                                   HORAS:        ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_i_i_i.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_i_i_i.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("24", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_i_i_i.addCell(c1);
	    c1 = new PdfPCell(tablaUno_13_mm_i_i_i);
		tablaUno_13_mm.addCell(c1);
		
		// Boxes 21, 22 and 24 together take the left two columns of the first lower row.
		c1 = new PdfPCell(tablaUno_13_mm);
	    c1.setColspan(2);
	    tablaDescripcionAnexos.addCell(c1);
	    // One line per observation: "- " plus the name, then ", " plus the content if present, so
	    // a null name leaves "- , content". The original-reference line is added only when the CPF
	    // has an observations container; without one, box 23 stays empty.
	    String observaciones_total = "";
	    if (cpf.getObservaciones() != null) {
			for (Iterator iterator = cpf.getObservaciones().getObservacion().iterator(); iterator.hasNext();) {
				DocumentoType.CpfsType.CpfType.ObservacionesType.ObservacionType observacionActual = (DocumentoType.CpfsType.CpfType.ObservacionesType.ObservacionType) iterator.next();
				
				observaciones_total += "- ";
				
				if (observacionActual.getNombre() != null) {
					observaciones_total += observacionActual.getNombre();
				}
				
				if (observacionActual.getContenido() != null) {
					observaciones_total += ", " + observacionActual.getContenido();
				}
				
				observaciones_total += "\n";
			}
			
			// Printed even when the original reference is empty, leaving just the label.
			observaciones_total += "\nNRO. REF. ORIGINAL: " + nroReferenciaOriginal;
	    }
	    
	    PdfPTable tablaUno_13_mm_ii = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("DECLARACIONES Y OBSERVACIONES", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_ii.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(observaciones_total, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(10);
	    tablaUno_13_mm_ii.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_ii.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("23", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_ii.addCell(c1);
	    c1 = new PdfPCell(tablaUno_13_mm_ii);
	    c1.setColspan(2);
		tablaDescripcionAnexos.addCell(c1);
		
		// sector and amount of the first three freights
		String monto01 = " ";
		String sector01 = " ";
		String monto02 = " ";
		String sector02 = " ";
		String monto03 = " ";
		String sector03 = " ";
		// i_f counts every freight, including those with no amount or sector, so only the first
		// three list positions can fill the three slots and later freights are ignored. A null
		// amount or sector keeps the single-space default, and an amount that is blank after
		// trimming prints as "-". Amounts "100", "  " and "50" give the slots 100, - and 50.
		if (cpf.getFletes() != null) {
			int i_f = 1;
			for (Iterator iterator = cpf.getFletes().getFlete().iterator(); iterator.hasNext();) {
				DocumentoType.CpfsType.CpfType.FletesType.FleteType flete = (DocumentoType.CpfsType.CpfType.FletesType.FleteType) iterator.next();
				
				if (flete.getMonto() != null) {
					if (i_f == 1) {
						if (flete.getMonto() != null && !"".equals(flete.getMonto().trim())) {
							monto01 = flete.getMonto();
						} else {
							monto01 = "-";
						}
					}
					
					if (i_f == 2) {
						if (flete.getMonto() != null && !"".equals(flete.getMonto().trim())) {
							monto02 = flete.getMonto();
						} else {
							monto02 = "-";
						}
					}
					
					if (i_f == 3) {
						if (flete.getMonto() != null && !"".equals(flete.getMonto().trim())) {
							monto03 = flete.getMonto();
						} else {
							monto03 = "-";
						}
					}
				}
				
				if (flete.getSector() != null) {
					if (i_f == 1) {
						if (flete.getSector() != null) {
							sector01 = flete.getSector();
						} else {
							sector01 = "-";
						}
					}
					
					if (i_f == 2) {
						if (flete.getSector() != null) {
							sector02 = flete.getSector();
						} else {
							sector02 = "-";
						}
					}
					
					if (i_f == 3) {
						if (flete.getSector() != null) {
							sector03 = flete.getSector();
						} else {
							sector03 = "-";
						}
					}
				}
				
				i_f++;
			}
		}
		
		// Title cell only. Its second cell is empty, and the three freight slots follow as
		// separate columns.
		PdfPTable tablaFlete = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("FLETES Y GASTOS A\nPAGAR POR EL\nREMITENTE", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_CENTER);
	    c1.setColspan(2);
	    tablaFlete.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("" , F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaFlete.addCell(c1);
		
		// The default border frames the freight title cell like its neighbours.
		tablaDescripcionAnexos.addCell(new PdfPCell(tablaFlete));
		
		// First freight slot: SECTOR and MONTO stacked, then box number 25 below them. The second
		// and third slots repeat this layout without a number.
		PdfPTable tablaSectorUno_1_a = new PdfPTable(1);
		PdfPTable tablaSectorUno_1_a_1_a = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("SECTOR", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaSectorUno_1_a_1_a.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(sector01, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(5);
	    tablaSectorUno_1_a_1_a.addCell(c1);
	    c1 = new PdfPCell(tablaSectorUno_1_a_1_a);
	    tablaSectorUno_1_a.addCell(c1);
		
		PdfPTable tablaSectorUno_1_a_1_b = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
		c1 = new PdfPCell(new Paragraph("MONTO", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaSectorUno_1_a_1_b.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(monto01, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(5);
	    tablaSectorUno_1_a_1_b.addCell(c1);
	    c1 = new PdfPCell(tablaSectorUno_1_a_1_b);
	    c1.setBorder(Rectangle.NO_BORDER);
	    tablaSectorUno_1_a.addCell(c1);
	    
	    PdfPTable tablaSectorUno_1_a_2_a = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaSectorUno_1_a_2_a.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("25", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaSectorUno_1_a_2_a.addCell(c1);
	    c1 = new PdfPCell(tablaSectorUno_1_a_2_a);
	    c1.setBorder(Rectangle.NO_BORDER);
	    tablaSectorUno_1_a.addCell(c1);
		
		c1 = new PdfPCell(tablaSectorUno_1_a);
	    tablaDescripcionAnexos.addCell(c1);
	    
		
		
		PdfPTable tablaSectorUno_1_b = new PdfPTable(1);
		PdfPTable tablaSectorUno_1_b_1_a = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("SECTOR", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaSectorUno_1_b_1_a.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(sector02, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(5);
	    tablaSectorUno_1_b_1_a.addCell(c1);
	    c1 = new PdfPCell(tablaSectorUno_1_b_1_a);
	    tablaSectorUno_1_b.addCell(c1);
		
		PdfPTable tablaSectorUno_1_b_1_b = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
		c1 = new PdfPCell(new Paragraph("MONTO", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaSectorUno_1_b_1_b.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(monto02, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(5);
	    tablaSectorUno_1_b_1_b.addCell(c1);
	    c1 = new PdfPCell(tablaSectorUno_1_b_1_b);
	    tablaSectorUno_1_b.addCell(c1);
		
	    // The second slot takes the third column of the freight row.
	    tablaDescripcionAnexos.addCell(new PdfPCell(tablaSectorUno_1_b));
	    
	    PdfPTable tablaSectorUno_1_c = new PdfPTable(1);
		PdfPTable tablaSectorUno_1_c_1_a = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("SECTOR", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaSectorUno_1_c_1_a.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(sector03, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(5);
	    tablaSectorUno_1_c_1_a.addCell(c1);
	    c1 = new PdfPCell(tablaSectorUno_1_c_1_a);
	    tablaSectorUno_1_c.addCell(c1);
		
		PdfPTable tablaSectorUno_1_c_1_b = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
		c1 = new PdfPCell(new Paragraph("MONTO", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaSectorUno_1_c_1_b.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(monto03, F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    c1.setPaddingLeft(5);
	    tablaSectorUno_1_c_1_b.addCell(c1);
	    c1 = new PdfPCell(tablaSectorUno_1_c_1_b);
	    tablaSectorUno_1_c.addCell(c1);
		
	    // The third slot completes the freight row of four columns.
	    tablaDescripcionAnexos.addCell(new PdfPCell(tablaSectorUno_1_c));
	    
	    PdfPTable tablaUno_13_mm_iii = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("SELLO DE LA ESTACION DE\nPROCEDENCIA", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_iii.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_iii.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_iii.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("26", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_iii.addCell(c1);
	    c1 = new PdfPCell(tablaUno_13_mm_iii);
		tablaDescripcionAnexos.addCell(c1);
		
		PdfPTable tablaUno_13_mm_iv = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("FIRMA REPRESENTANTE\nFERROCARRIL EMISOR", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_iv.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_iv.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_iv.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("27", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_iv.addCell(c1);
	    c1 = new PdfPCell(tablaUno_13_mm_iv);
		tablaDescripcionAnexos.addCell(c1);
		
		// Boxes 28 and 29 are stacked in one cell that spans the last two columns of the final
		// lower row.
		PdfPTable tablaUno_13_mm_v_1 = new PdfPTable(1);
		PdfPTable tablaUno_13_mm_v = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("FIRMA CONFORME DEL REMITENTE", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_v.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_v.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_v.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("28", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_v.addCell(c1);
	    c1 = new PdfPCell(tablaUno_13_mm_v);
	    tablaUno_13_mm_v_1.addCell(c1);
	    
		PdfPTable tablaUno_13_mm_vi = new PdfPTable(new float[] {0.50f, 0.50f});//2 columnas
	    c1 = new PdfPCell(new Paragraph("FIRMA CONFORME DEL DESTINATARIO", F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_vi.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setColspan(2);
	    tablaUno_13_mm_vi.addCell(c1);
	    c1 = new PdfPCell(new Paragraph(" ", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_LEFT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_vi.addCell(c1);
	    c1 = new PdfPCell(new Paragraph("29", F6C4));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    c1.setVerticalAlignment(Element.ALIGN_BOTTOM);
	    tablaUno_13_mm_vi.addCell(c1);
	    c1 = new PdfPCell(tablaUno_13_mm_vi);
	    tablaUno_13_mm_v_1.addCell(c1);
	    
	    c1 = new PdfPCell(tablaUno_13_mm_v_1);
	    c1.setColspan(2);
	    tablaDescripcionAnexos.addCell(c1);
	    
	    // The lower block is placed without a border, and its own cells carry the outlines.
	    c1 = new PdfPCell(tablaDescripcionAnexos);
	    c1.setBorder(Rectangle.NO_BORDER);
		table.addCell(c1);
	    
	    PdfPTable pdfPTableFirmaAgencia = new PdfPTable(new float[] {1});
	    // Footer such as "Hoja 2 de 3" on the second of three sheets, after the generation
	    // timestamp shared by all sheets of this call.
	    c1 = new PdfPCell(new Paragraph("Fecha de generación del documento: " + fecha_generacion_doc + " / Hoja " + hojaActual + " de " + hojasTotales, F6C4B));
	    c1.setBorder(Rectangle.NO_BORDER);
	    c1.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    pdfPTableFirmaAgencia.addCell(c1);
	    
	    c1 = new PdfPCell(pdfPTableFirmaAgencia);
		c1.setBorder(Rectangle.NO_BORDER);
		table.addCell(c1);
		
		// Returned to generaDocumentoPDF, which adds it to the document as a single element.
		return table;
	}
	
	/**
	 * Builds an 8-point font from the relative path src/fonts/verdana.TTF. On a load failure the
	 * stack trace is printed and the Font is still built, with a null BaseFont.
	 */
	private Font getFontTituloGobierno() {
        BaseFont helvetica = null;
        try {
        	// CP1252 covers the accented Latin text the form prints, such as "País" and
        	// "generación". The false flag keeps the font file out of the PDF.
        	helvetica = BaseFont.createFont("src/fonts/verdana.TTF", BaseFont.CP1252, false);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Font fontFecha = new Font(helvetica, 8);
		return fontFecha;
	}	
	
	/**
	 * 20-point bold Arial, with the same loading path and failure handling as the other helpers.
	 */
	private Font getFontTituloBL() {
        BaseFont helvetica = null;
        try {
        	helvetica = BaseFont.createFont("src/fonts/ARIAL.TTF", BaseFont.CP1252, false);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Font fontFecha = new Font(helvetica, 20, Font.BOLD);
		return fontFecha;
	}
	
	/**
	 * Bold 8-point Arial for box headings and column titles. Each call creates a new Font object.
	 */
	private Font getTextCeldaNegrita() {
        BaseFont helvetica = null;
        try {
        	helvetica = BaseFont.createFont("src/fonts/ARIAL.TTF", BaseFont.CP1252, false);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Font fontFecha = new Font(helvetica, 8, Font.BOLD);
		return fontFecha;
	}
	
	/**
	 * Bold 12-point Arial, used for the TIF/DTA mark.
	 */
	private Font getTextCeldaNegritaGrande() {
        BaseFont helvetica = null;
        try {
        	helvetica = BaseFont.createFont("src/fonts/ARIAL.TTF", BaseFont.CP1252, false);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Font fontFecha = new Font(helvetica, 12, Font.BOLD);
		return fontFecha;
	}
	
	/**
	 * Regular 8-point Arial for values, box numbers and blank filler cells.
	 */
	private Font getTextCeldaNormal() {
        BaseFont helvetica = null;
        try {
        	helvetica = BaseFont.createFont("src/fonts/ARIAL.TTF", BaseFont.CP1252, false);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Font fontFecha = new Font(helvetica, 8);
		return fontFecha;
	}
	
	/**
	 * 10-point italic Arial, with the same loading path and failure handling as the other helpers.
	 */
	private Font getTextTituloCursiva() {
        BaseFont helvetica = null;
        try {
        	helvetica = BaseFont.createFont("src/fonts/ARIAL.TTF", BaseFont.CP1252, false);
        } catch (DocumentException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Font fontFecha = new Font(helvetica, 10, Font.ITALIC);
		return fontFecha;
	}
	
	/**
	 * Appends a full circle of radius radio around (x, y) to cb as four cubic Bézier quarter arcs
	 * that start and end at (x + radio, y). It adds path segments only and leaves stroking or
	 * filling to the caller.
	 */
	public static void constructCircle(PdfContentByte cb, float x, float y, float radio, boolean sentidoHorario) {
		// kappa ≈ 4(√2 − 1)/3 is the control-point distance, as a fraction of the radius, that
		// makes a cubic curve closely match a quarter circle. With radio 10, the first clockwise
		// arc has controls (x+10, y−5.523) and (x+5.523, y−10) and ends at (x, y−10).
		float kappa = 0.5523F;
		// In PDF coordinates y grows upward, so going down from the rightmost point first traces
		// the circle clockwise. The other branch mirrors every y offset to run counter-clockwise.
		if (sentidoHorario) {
			cb.moveTo(x + radio, y);
		    cb.curveTo(x + radio, y - radio * kappa, x + radio * kappa, y - radio, x, y - radio);
		    cb.curveTo(x - radio * kappa, y - radio, x - radio, y - radio * kappa, x - radio, y);
		    cb.curveTo(x - radio, y + radio * kappa, x - radio * kappa, y + radio, x, y + radio);
		    cb.curveTo(x + radio * kappa, y + radio, x + radio, y + radio * kappa, x + radio, y);
		} else {
			cb.moveTo(x + radio, y);
		    cb.curveTo(x + radio, y + radio * kappa, x + radio * kappa, y + radio, x, y + radio);
		    cb.curveTo(x - radio * kappa, y + radio, x - radio, y + radio * kappa, x - radio, y);
		    cb.curveTo(x - radio, y - radio * kappa, x - radio * kappa, y - radio, x, y - radio);
		    cb.curveTo(x + radio * kappa, y - radio, x + radio, y - radio * kappa, x + radio, y);
		}
	}
	
	/**
	 * Appends an ellipse inscribed in the rectangle with corners (x1, y1) and (x2, y2), again as
	 * path segments only.
	 */
	public static void constructEllipse(PdfContentByte cb, float x1, float y1, float x2, float y2) {
		cb.ellipse(x1, y1, x2, y2);
	}
	
	/**
	 * Current time in the JVM's default time zone, formatted as two-digit day and month,
	 * four-digit year and 24-hour hours and minutes. Slashes separate the date parts, and a space
	 * and a colon separate the time.
	 */
	private String getFechaHoraActual() {
    	Date date = Calendar.getInstance().getTime();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return dateFormat.format(date);
    }
	
	// Code128 barcode image without text, or null if it cannot be built
	private Image codigoBarra(String barCode) {
		// Any failure while building or rendering the barcode is printed and turned into null, so
		// box 7 falls back to a blank cell. The final catch of Exception also covers unchecked
		// failures, so no exception leaves this method.
		Barcode barcode = null;
		try {
			
			barcode = BarcodeFactory.createCode128(barCode);
			// Bar height 15 and bar width 1 at resolution 75. The text under the bars is switched
			// off because box 7 already prints nroBL above them.
			int altura = 15;
			int ancho = 1;
			int resolucion = 75;
			float escala = 65f;
			barcode.setBarHeight(altura);
			barcode.setBarWidth(ancho);
			barcode.setResolution(resolucion);
			barcode.setDrawingText(false);
			
			BufferedImage oBufferedImage = BarcodeImageHandler.getImage(barcode);
			// The BufferedImage is turned into an AWT Image through its ImageProducer so that the
			// iText Image factory can take it.
			java.awt.Image oAwtImage = Toolkit.getDefaultToolkit().createImage(oBufferedImage.getSource());
		    com.lowagie.text.Image barcodeImage = com.lowagie.text.Image.getInstance(oAwtImage, null);
		    // Shrinks the image to 65% of its rendered size so it fits inside box 7.
		    barcodeImage.scalePercent(escala);
		    return barcodeImage;
		} catch (OutputException oe) {
			oe.printStackTrace();
			return null;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return null;
		} catch (BarcodeException be) {
			be.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
