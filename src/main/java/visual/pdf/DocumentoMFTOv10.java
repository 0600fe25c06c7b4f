/*
 * Builds a one-page-style customs manifest PDF from an MFTO Documento and writes it to a file
 * path. generaDocumentoPDF opens an iText Document on that file, then calls getFormularioMFTO,
 * which reads participants, dates, locations, vessel data and itinerary from the Documento and
 * nests them into a single outer PdfPTable. That table holds a header band with logos, issuer and
 * manifest type, a two-row grid of voyage fields, the itinerary table and a generation timestamp,
 * separated by blank rows. The small font helpers each load a TrueType file from a relative path
 * every time they are called and return a Font of a fixed size and style.
 */
package visual.pdf;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mfto.schema.Documento;
import mfto.schema.DocumentoType.FechasType.FechaType;
import mfto.schema.DocumentoType.LocacionesType.LocacionType;
import mfto.schema.DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType;
import mfto.schema.DocumentoType.ParticipacionesType.ParticipacionType;

import visual.util.Util;

/**
 * Holds no per-instance state, so one instance can render any number of documents; every value
 * comes from the method arguments.
 */
public class DocumentoMFTOv10 {

	private static String MFTO_TPDOC = "MFTO";
	private static String MFTO_VERSION_TPDOC = "1.0";
		
	/**
	 * Metodo para generar la representación grafica de un Documento con formato MFTO.
	 * El PDF se escribe en pathDestinoPDF.
	 * @param Documento con formato MFTO 
	 * @param Numero Aceptacion Aduana Chilena
	 * @param anexos
	 * @param pathDestinoPDF
	 * @param parametroAdicional 
	 * @return objeto {@link ByteArrayOutputStream}, o null si falla la generacion del documento
	 * @throws DocumentException
	 */
	public ByteArrayOutputStream generaDocumentoPDF(Documento sgDocument, String numAceptacion, String[] anexos, 
			String pathDestinoPDF, String parametroAdicional) throws DocumentException 
	{
		// El documento PDF con la representacion grafica
		Document document = new Document(PageSize.A4.rotate(), 10, 10, 10, 10);		
		// Nothing in this class writes into bytesPDF; the PdfWriter is bound to the
		// FileOutputStream on pathDestinoPDF instead.
		ByteArrayOutputStream bytesPDF = new ByteArrayOutputStream();
		PdfWriter docWriter = null;
		try {
			// Binding the writer before document.open() is required by iText, because opening the
			// document is what starts output through the registered writer.
			docWriter = PdfWriter.getInstance(document,	new FileOutputStream(pathDestinoPDF));
			// Indicamos el autor del documento
			document.addAuthor(this.getClass().getName());
			// Metadata must be set before document.open(), since iText writes the info dictionary
			// when the document is opened.
			document.addCreationDate();
			document.addProducer();
			document.addCreator(this.getClass().getName());
			// Propiedades del documento PDF
			docWriter.setPageSize(PageSize.A4);
			// Abrimos el documento
			document.open();
			// Agregamos la informacion de MFTO
			try {
				// Any exception while building the form, including a missing image or a null
				// field, is only printed here. The outer block then still closes the document
				// normally.
				document.add(getFormularioMFTO(sgDocument, numAceptacion, anexos, parametroAdicional));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (DocumentException de) {
			// A DocumentException from getInstance, open or add lands here; null is returned, but
			// the finally block still runs and closes whatever was opened.
			bytesPDF.reset();
			de.printStackTrace();
			return null;
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
			return null;
		}finally{
			// Cerramos el documento
			if (document != null) {
				// The finally block runs on every path, including the early null returns, so the
				// file stream is closed even when generation fails.
				document.close();
			}
			// Liberamos los recursos
			if (docWriter != null) {
				docWriter.close();
			}
		}
		
		// The form content has already been flushed to pathDestinoPDF by the close calls above.
		return bytesPDF;
	}

	

	/**
	 * Metodo para generar/obtener el formulario Formato MFTO
	 * @param Documento en formato MFTO
	 * @param anexos 
	 * @param parametroAdicional 
	 * @return {@link PdfPTable}
	 * @throws DocumentException
	 * @throws IOException
	 * @throws MalformedURLException
	 */
	@SuppressWarnings("deprecation")
	private PdfPTable getFormularioMFTO(Documento sgDocument, String numAceptacion, String[] anexos, String parametroAdicional) throws DocumentException,
		MalformedURLException, IOException {
	
		// The outer single-column table is the only element added to the document; every section
		// below becomes one full-width cell of it, spanning 90% of the page width.
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(90);
		// With split-late on, a row that does not fit on the current page is moved whole to the
		// next page instead of being split at once.
		table.setSplitLate(true);
		// Pattern gives day/month/four-digit year followed by a 24-hour hour and minute, for
		// example two-digit day, two-digit month, then "14:07" for 2:07 PM.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");		
		Calendar calendario = Calendar.getInstance(); 
		Date fechaActual = calendario.getTime(); 
        String fechaStr = dateFormat.format(fechaActual);		
		PdfPCell c;
		// --------------------------------------------------------------------------------------------------
		Paragraph p = new Paragraph("");
		// This empty borderless cell is reused as a spacer between sections; re-adding the same
		// cell object is done four times below.
		PdfPCell separador = new PdfPCell(p);
		separador.setBorder(Rectangle.NO_BORDER);
		table.addCell(separador);
		
		String tipoDocumento = "";
		// Case-insensitive match: "I" or "i" yields Ingreso, "S" or "s" yields Salida, and any
		// other code leaves the label empty. getTipoManifiesto must not be null.
		if ("I".equals(sgDocument.getTipoManifiesto().toUpperCase())) {
			tipoDocumento = "Ingreso";
		}
		if ("S".equals(sgDocument.getTipoManifiesto().toUpperCase())) {
			tipoDocumento = "Salida";
		}
		
   	 	String numeroReferencia = "";
		String representanteNave = "";
		String depositario = null;
		// Se toma el participante AGN; si no existe, queda el ultimo de la lista
   	 	for (ParticipacionType p1 : (Iterable<ParticipacionType>) sgDocument.getParticipaciones().getParticipacion()){
   	 		// The name is copied before the AGN check, so on a match the loop stops holding the
   	 		// AGN's nombres; an empty participant list leaves representanteNave as "".
   	 		representanteNave = p1.getNombres();
   	 		if ("AGN".equals(p1.getNombre().toUpperCase())) {
   	 			break;
   	 		}
    	}
   	 
   	 	
   	 	String guiaMaster = "";
   	 	String guiaHouse = "";
   	 	String viaje = "";
   	 	String bandera = "";
		String glosaPais="";
		String fechaZarpe = "";
		String fechaArriboPuerto = "";
		String fechaExpManif = "";
		String codigoLocPE = "";
		String descripLocPE = "";
		String codigoLocPD = "";
		String descripLocPD = "";

		// viaje and bandera are read without a null check; bandera must be non-null for trim() and
		// at least two characters long for substring(0, 2).
		viaje = sgDocument.getOpTransporte().getOptransporte().getViaje();
		bandera = sgDocument.getOpTransporte().getOptransporte().getBanderaNave();
		// A blank flag is replaced by a placeholder, so the Bandera cell always shows something
		// inside the brackets.
		if ("".equals(bandera.trim())) {
			bandera = "(DESCONOCIDO)";
		}
		String path = "maritimo/paises.properties";			
		// Only the first two characters of the flag are passed as the lookup key to
		// Util.getGlosaLocacion, together with the properties path and "-"; the result is printed
		// after the bracketed flag.
		glosaPais = Util.getGlosaLocacion(bandera.substring(0, 2), path, "-");

		// Later entries overwrite earlier ones, so with two FZARPE dates the last one is shown; a
		// name that never appears leaves its field as "".
		for (FechaType f2 : (Iterable<FechaType>) sgDocument.getFechas().getFecha()) {
   	 		if ("FZARPE".equals(f2.getNombre().toUpperCase())) {
   	 			fechaZarpe = f2.getValor();
   	 		}
   	 		if ("FARRIBO".equals(f2.getNombre().toUpperCase())) {
   	 			fechaArriboPuerto = f2.getValor();
   	 		}
   	 		if ("FECACEPTA".equals(f2.getNombre().toUpperCase())) {
   	 			fechaExpManif = f2.getValor();
   	 		}
   	 	}
		
   	 	// Same last-match-wins rule as the dates: PE fills the loading port fields and PD the
   	 	// discharge port fields, and absent entries stay "".
   	 	for (LocacionType l1 : (Iterable<LocacionType>) sgDocument.getLocaciones().getLocacion()) {
   	 		if ("PE".equals(l1.getNombre().toUpperCase())) {
   	 			codigoLocPE = l1.getCodigo();
   	 			descripLocPE = l1.getDescripcion();
   	 		}
   	 		if ("PD".equals(l1.getNombre().toUpperCase())) {
   	 			codigoLocPD = l1.getCodigo();
   	 			descripLocPD = l1.getDescripcion();
   	 		}
   	 	}
   	 	
		String nombreNave = "";
		// Unlike viaje, nombreNave and servicio are null-checked so their cells print an empty
		// string instead of "null".
		if (sgDocument.getOpTransporte().getOptransporte().getNombreNave() != null) {
			nombreNave = sgDocument.getOpTransporte().getOptransporte().getNombreNave();
		}
   	 	
   	 	String servicio = "";
   	 	if (sgDocument.getOpTransporte().getOptransporte().getServicio() != null) {
   	 		servicio = sgDocument.getOpTransporte().getOptransporte().getServicio();
   	 	}		   	 		
		
		// ----------------------------------------------------------------------------------------------------		
		PdfPTable headerTable = new PdfPTable(new float[] { .5f, .5f });
		// Logo del Gobierno de Chile		
		Image im = Image.getInstance("src/img/logo_gobierno_chile_115x128.gif");
		// Scaling to 30% and 13% brings the two logos of different pixel sizes to a similar
		// printed height; the image paths are relative to the process working directory.
		im.scalePercent(30f, 30f);
		
		// Logo del Servicio Nacional de Aduanas
		Image im1 = Image.getInstance("src/img/logo_aduanas_chile_207x265.gif");
		im1.scalePercent(13f, 13f);
		
		float[] colsGobierno = { 0.1f, 0.9f};
		// The government logo sits in a nested two-column table with a 1:9 width split.
		PdfPTable t = new PdfPTable(colsGobierno);
		PdfPCell logo1 = new PdfPCell(im, false);
		logo1.setBorder(Rectangle.NO_BORDER);
		logo1.setHorizontalAlignment(Element.ALIGN_CENTER);
		t.addCell(logo1);
		// Wrapping the nested table in a borderless cell lets it fill the first half of the
		// two-column header band.
		logo1 = new PdfPCell(t);
		logo1.setBorder(Rectangle.NO_BORDER);
		headerTable.addCell(logo1);	
		
		// Title and customs logo share the second header half in a 0.7 to 0.2 width ratio.
		PdfPTable t2 = new PdfPTable( new float[] { .7f, .2f });
		p = new Paragraph("Manifiesto de Carga Marítimo", this.getFontTituloMFTO());
		c = new PdfPCell(p);
		c.setHorizontalAlignment(Element.ALIGN_LEFT);
		c.setBorder(Rectangle.NO_BORDER);
		t2.addCell(c);
	    PdfPCell logo2 = new PdfPCell(im1, false);
	    logo2.setBorder(Rectangle.NO_BORDER);
	    logo2.setHorizontalAlignment(Element.ALIGN_CENTER);
	    t2.addCell(logo2);
	    c = new PdfPCell(t2);
		c.setBorder(Rectangle.NO_BORDER);	    
		headerTable.addCell(c);
		// Emisor de la Minuta
		PdfPTable t1 = new PdfPTable(1);		
		// Second header row, left half: the issuer label in bold followed by the participant name
		// chosen above.
		Phrase p1 = new Paragraph();
		p1.add(new Chunk("Emisor: ", this.getTextCeldaNegrita()));
		p1.add(new Chunk(representanteNave, this.getTextCeldaNormal()));
		c = new PdfPCell(p1);
		c.setHorizontalAlignment(Element.ALIGN_LEFT);
		c.setBorder(Rectangle.NO_BORDER);
		t1.addCell(c);
		c = new PdfPCell(t1);
		c.setBorder(Rectangle.NO_BORDER);
		// After NO_BORDER, setting left, top and bottom widths re-enables only those sides;
		// together with the right-hand cell's top, right and bottom borders the two halves form
		// one grey outlined strip.
		c.setBackgroundColor(new Color(238, 238, 238));
		c.setBorderWidthLeft(0.5f);
		c.setBorderWidthTop(0.5f);
		c.setBorderWidthBottom(0.5f);
		headerTable.addCell(c);		
		
		// Tabla contenedora del Tipo de Documento
		float[] anchoCols = { 1f, 2f };
		// The right half of the second header row is split 1:2 between a blank italic cell and the
		// document-type cell.
		PdfPTable checkTable = new PdfPTable(anchoCols);
		PdfPTable tbPais = new PdfPTable(1);
		p = new Paragraph("", this.getTextTituloCursiva());
		c = new PdfPCell(p);
		c.setHorizontalAlignment(Element.ALIGN_RIGHT);
		// The blank cell keeps only top and bottom borders so the grey strip runs through it
		// without vertical lines.
		c.setBorder(Rectangle.NO_BORDER); c.setBorderWidthTop(0.5f); c.setBorderWidthBottom(0.5f);
	    c.setBackgroundColor(new Color(238, 238, 238));
		tbPais.addCell(c);
	    c = new PdfPCell(tbPais);
		c.setBorder(Rectangle.NO_BORDER);
		checkTable.addCell(c);
		PdfPTable checkTable1 = new PdfPTable(1);
		p1 = new Paragraph();
		p1.add(new Chunk("Tipo Documento: ", this.getTextCeldaNegrita()));
		p1.add(new Chunk(tipoDocumento, this.getTextCeldaNormal()));
		c = new PdfPCell(p1);
		c.setHorizontalAlignment(Element.ALIGN_RIGHT);
		// The right border here closes the strip opened by the Emisor cell's left border.
		c.setBorder(Rectangle.NO_BORDER); c.setBorderWidthTop(0.5f); c.setBorderWidthRight(0.5f); c.setBorderWidthBottom(0.5f);
		c.setBackgroundColor(new Color(238, 238, 238));
		checkTable1.addCell(c);	    	
		c = new PdfPCell(checkTable1);
		c.setBorder(Rectangle.NO_BORDER);
	    checkTable.addCell(c);
	    
		c = new PdfPCell(checkTable);
		c.setBorder(Rectangle.NO_BORDER);
		headerTable.addCell(c);		
		
		// Agregamos el bloque Header a la tabla 
	    c = new PdfPCell(headerTable);
	    // The whole header band becomes the first content row of the outer table.
	    c.setBorder(Rectangle.NO_BORDER);
	    table.addCell(c);			
		// ----------------------------------------------------------------------------------------------------
		// Separador
		table.addCell(separador);		
		// ----------------------------------------------------------------------------------------------------			
		float[] col1_5 = { 0.20f, 0.20f, 0.20f, 0.20f , 0.20f};		
		// Five equal columns and ten cells added below give exactly two full rows of voyage data.
		PdfPTable tb5 = new PdfPTable(col1_5);
		tb5.isSkipFirstHeader();		
		 // Column #1 [Row #1]
		Color backgroundColor = null;
		Color backgroundColorNoEditable = null;
		Phrase p11 = new Paragraph();
		p11.add(new Chunk("Nro. Referencia Empresa", this.getTextCeldaNegrita()));
		p11.add(new Chunk("\n" + sgDocument.getNumeroReferencia(), this.getTextCeldaNormal()));
		p11.add(new Chunk("\nNro. Aceptación Aduana Chilena", this.getTextCeldaNegrita()));
		p11.add(new Chunk("\n" + numAceptacion, this.getTextCeldaNormal()));		
		// The first cell stacks two label/value pairs, the company reference number and the
		// numAceptacion passed by the caller.
		PdfPCell cell1 = new PdfPCell(p11);
		tb5.addCell(cell1);
		
		// Columna #2
	    Paragraph p12 = new Paragraph();
	    p12.add(new Chunk("Nave", this.getTextCeldaNegrita()));
	    p12.add(new Chunk("\n" + nombreNave, this.getTextCeldaNormal()));
	    tb5.addCell(new PdfPCell(p12));
	    
		// Columna #3
	    Paragraph p13 = new Paragraph();
	    p13.add(new Chunk("Viaje", this.getTextCeldaNegrita()));
	    p13.add(new Chunk("\n" + viaje, this.getTextCeldaNormal()));
	    tb5.addCell(new PdfPCell(p13));
	    
		// Columna #4 [Row #1]
		Paragraph p14 = new Paragraph();
	    p14.add(new Chunk("Puerto Embarque", this.getTextCeldaNegrita()));
	    // Code and description are printed only when non-empty, so a missing PE location leaves
	    // just the label.
	    if(!"".equals(codigoLocPE)){
		    p14.add(new Chunk("\n["+codigoLocPE+"] - ", this.getTextCeldaNormal()));
	    }
	    if(!"".equals(descripLocPE)){
		    p14.add(new Chunk(descripLocPE, this.getTextCeldaNormal()));
	    }
	    tb5.addCell(new PdfPCell(p14));	    
        
        // Columna #5 [Row #1]
	    Paragraph p15 = new Paragraph();
	    p15.add(new Chunk("Fecha de Zarpe", this.getTextCeldaNegrita()));
	    p15.add(new Chunk("\n" + fechaZarpe, this.getTextCeldaNormal()));
	    tb5.addCell(new PdfPCell(p15));
	    
	    // Columna #1 [Row #2]
	    Paragraph p16 = new Paragraph();
	    p16.add(new Chunk("Fecha Aceptación", this.getTextCeldaNegrita()));
	    p16.add(new Chunk("\n" + fechaExpManif, this.getTextCeldaNormal()));
	    tb5.addCell(new PdfPCell(p16));
	    
	    // Columna #2 [Row #2]
	    Paragraph p17 = new Paragraph();
	    p17.add(new Chunk("Bandera", this.getTextCeldaNegrita()));
	    p17.add(new Chunk("\n["+ bandera +"] - ", this.getTextCeldaNormal()));
	    p17.add(new Chunk(glosaPais, this.getTextCeldaNormal()));
	    tb5.addCell(new PdfPCell(p17));
	    
	    // Columna #3 [Row #2]
	    Paragraph p18 = new Paragraph();
	    p18.add(new Chunk("Servicio", this.getTextCeldaNegrita()));
	    p18.add(new Chunk("\n" + servicio, this.getTextCeldaNormal()));
	    tb5.addCell(new PdfPCell(p18));
	    
	    // Columna #4 [Row #2]
	    Paragraph p19 = new Paragraph();
	    p19.add(new Chunk("Puerto Desembarque", this.getTextCeldaNegrita()));
	    // Unlike Puerto Embarque, brackets and dash are printed even when the PD code is empty,
	    // giving "[] - ".
	    p19.add(new Chunk("\n[" + codigoLocPD + "] - ", this.getTextCeldaNormal()));
	    p19.add(new Chunk(descripLocPD, this.getTextCeldaNormal()));
	    tb5.addCell(new PdfPCell(p19));

	    // Columna #5 [Row #2]
	    Paragraph p20 = new Paragraph();
	    p20.add(new Chunk("Fecha de Arribo", this.getTextCeldaNegrita()));
	    p20.add(new Chunk("\n" + fechaArriboPuerto, this.getTextCeldaNormal()));
	    tb5.addCell(new PdfPCell(p20));

	    // The five-column grid becomes one borderless row of the outer table.
	    PdfPCell cell21 = new PdfPCell(tb5);
	    cell21.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell21);
		// ---------------------------------------------------------------------------------------------------- 
		
		// ----------------------------------------------------------------------------------------------------
		// Separador
		table.addCell(separador);
		// ----------------------------------------------------------------------------------------------------
		// Tabla de la sección Encabezado/Itinerario
		float[] col3 = { 1f };
		// Single-column table holding only the "Itinerario" title, placed as its own row above the
		// itinerary grid.
		PdfPTable tb3 = new PdfPTable(col3);
		backgroundColor = null;
		
		// Column #1
		Phrase p41 = new Paragraph();
		p41.add(new Chunk("Itinerario", this.getTextCeldaNegrita()));
		tb3.addCell(new PdfPCell(p41));
		
		PdfPCell cell2 = new PdfPCell(tb3);
		cell2.setBorder(Rectangle.NO_BORDER);
		table.addCell(cell2);
		
		// Table Itinerario
		float[] col1_4i = { 0.25f, 0.25f, 0.25f, 0.25f };
		// Four equal columns: one header row of labels, then one row per itinerary entry; with no
		// entries only the header row appears.
		PdfPTable tbItinerario = new PdfPTable(col1_4i);
		backgroundColor = null;
		String lugarArr = "";
		String lugarTerm = "";
		String nomArribo = "";
		String nomTermino = "";
		
		// Column #1
		p41 = new Paragraph();
		p41.add(new Chunk("Fecha Arribo", this.getTextCeldaNegrita()));
	    tbItinerario.addCell(new PdfPCell(p41));
	    
	    // Column #2
	    Paragraph p42 = new Paragraph();
	    p42.add(new Chunk("Fecha Termino", this.getTextCeldaNegrita()));
	    tbItinerario.addCell(new PdfPCell(p42));
	    
	    // Column #3
	    Paragraph p43 = new Paragraph();
	    p43.add(new Chunk("Lugar", this.getTextCeldaNegrita()));
	    tbItinerario.addCell(new PdfPCell(p43));
	    
	    // Column #4 
	    Paragraph p44 = new Paragraph();
	    p44.add(new Chunk("Descripción", this.getTextCeldaNegrita()));
	    tbItinerario.addCell(new PdfPCell(p44));
	    
   		Paragraph p45 = null;
   		// Each entry always adds exactly four cells, keeping the grid aligned; null fields are
   		// printed as empty strings.
   		for (ItineraryType i : (Iterable<ItineraryType>) sgDocument.getOpTransporte().getOptransporte().getItinerario().getItinerary()) {	   			
   	    	String fechaArrItin = "";
   	    	String fechaTerItin = "";
   	   		String lugarItin = "";
   	   		String descItin = "";
   			if (i.getFechaArribo() != null) {
   				fechaArrItin = i.getFechaArribo(); 
   			}
   			if (i.getFechaTermino() != null) {
   				fechaTerItin = i.getFechaTermino();
   			}
   			if (i.getLugar() != null) {
   				lugarItin = i.getLugar();
   			}
   			if (i.getDescripcion() != null) {
   				descItin = i.getDescripcion();
   			}
	   		// Column #1 [Row #n]
	   		p45 = new Paragraph();
	   		p45.add(new Chunk(fechaArrItin, this.getTextCeldaNormal()));
	   		tbItinerario.addCell(new PdfPCell(p45));
	   		// Column #2
			Paragraph p46 = new Paragraph();
			p46.add(new Chunk(fechaTerItin, this.getTextCeldaNormal()));
			tbItinerario.addCell(new PdfPCell(p46));
			// Column #3
			Paragraph p47 = new Paragraph();	
			p47.add(new Chunk(lugarItin, this.getTextCeldaNormal()));
			tbItinerario.addCell(new PdfPCell(p47));
			// Column #4
			Paragraph p48 = new Paragraph();
			p48.add(new Chunk(descItin, this.getTextCeldaNormal()));
			tbItinerario.addCell(new PdfPCell(p48));				
   		}
	    // The itinerary grid is added as one row, so with split-late it moves whole to a new page
	    // if it does not fit.
	    c = new PdfPCell(tbItinerario);
		c.setBorder(Rectangle.NO_BORDER);
		table.addCell(c);
		// ----------------------------------------------------------------------------------------------------
		// Separador
		table.addCell(separador);
		
		float[] colsFecha = { 1f };
		// Last section: the time of rendering, taken when getFormularioMFTO started, not any date
		// from the Documento.
		PdfPTable tbFecha = new PdfPTable(colsFecha);
		
		Phrase pFecha = new Paragraph();
		pFecha.add(new Chunk("Fecha de generación del documento: ", this.getTextCeldaNegrita()));
		pFecha.add(new Chunk(fechaStr, this.getTextCeldaNormal()));
		c = new PdfPCell(pFecha);
		// Right-aligned so the timestamp sits at the far edge of the full-width cell.
		c.setHorizontalAlignment(Element.ALIGN_RIGHT);
		tbFecha.addCell(c);
		
		c = new PdfPCell(tbFecha);
		c.setBorder(Rectangle.NO_BORDER);
		table.addCell(c);
		return table;	
	}	
	

	
	/**
	 * Metodo de ayuda para conseguir/definir los objetos Font para los titulos de las
	 * secciones en la representacion grafica del Manifiesto de Salida.
	 * @return {@link Font}
	 */
	private Font getFontTituloGobierno() {
		BaseFont helvetica = null;
		try {
			// Verdana is loaded with Cp1252 encoding and not embedded; on failure the error is
			// printed and the Font is still built with a null base font.
			helvetica = BaseFont.createFont("src/fonts/verdana.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Font fuenteTituloGobierno = new Font(helvetica, 8);
		return fuenteTituloGobierno;
	}

	/**
	 * Metodo de ayuda para conseguir/definir los objetos Font para los titulos de las
	 * secciones en la representacion grafica de un MFTO.
	 * @return {@link Font}
	 */
	private Font getTextCeldaNegrita() {
		BaseFont helvetica = null;
		try {
			// Each call reads the Arial file again; Cp1252 covers the accented Spanish letters in
			// labels such as "Aceptación".
			helvetica = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Bold 8-point is used for every field label in the form.
		Font fuenteCeldaNegrita = new Font(helvetica, 8, Font.BOLD);
		return fuenteCeldaNegrita;
	}

	/**
	 * Metodo de ayuda para conseguir/definir los objetos Font para los titulos de las
	 * secciones en la representacion grafica de un MFTO.
	 * @return {@link Font}
	 */
	private Font getTextCeldaNormal() {
		BaseFont helvetica = null;
		try {
			// Plain 8-point is used for every field value, so labels and values line up in size.
			helvetica = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Font fuenteCeldaNormal = new Font(helvetica, 8);
		return fuenteCeldaNormal;
	}
	
	/**
	 * Metodo de ayuda para conseguir/definir los objetos Font para los titulos de las
	 * secciones en la representacion grafica de un MFTO.
	 * @return {@link Font}
	 */
	private Font getTextTituloCursiva() {
		BaseFont helvetica = null;
		try {
			// Italic 10-point is used only for the blank cell in the document-type row.
			helvetica = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Font fuenteCeldaNormal = new Font(helvetica, 10, Font.ITALIC);
		return fuenteCeldaNormal;
	}	
	
	/**
	 * Metodo de ayuda para conseguir/definir los objetos Font para los titulos de las
	 * secciones en la representacion grafica de un MFTO.
	 * @return {@link Font}
	 */
	private Font getFontTituloMFTO() {
		BaseFont helvetica = null;
		try {
			// Bold 20-point is used only for the "Manifiesto de Carga Marítimo" title.
			helvetica = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Font fuenteTituloMFTO = new Font(helvetica, 20, Font.BOLD);
		return fuenteTituloMFTO;
	}	
}
