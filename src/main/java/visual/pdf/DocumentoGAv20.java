/*
 * Builds a PDF form titled GUIA AEREA from a Documento and writes it to a file, using iText tables
 * for the layout and the barbecue library for a Code128 barcode. generaDocumentoPDF stores the
 * folio and the joined verification parts in fields, opens the document and adds the single outer
 * table that getFormularioGA returns. getFormularioGA first copies references, dates,
 * participants, locations, the first charge and the transfers out of the Documento into local
 * strings. It then asks a Start service for IATA location glosses and appends one sub-table per
 * section. The fetched glosses are kept in the glosasIATA field, which getGlosaIATA reads later,
 * so every lookup depends on that fetch having run first. Small helpers supply fonts, code-to-text
 * glosses and the barcode image.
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
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import ga.schema.Documento;
import ga.schema.DocumentoType;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;
import net.sourceforge.barbecue.BarcodeImageHandler;
import net.sourceforge.barbecue.output.OutputException;

import visual.soap.Start;
import visual.util.gnucrypto.MD5;

/**
 * Each call to generaDocumentoPDF overwrites the three fields below, so they only describe the
 * document currently being rendered.
 */
public class DocumentoGAv20 {

	/**
	 * Result of the latest gloss query. Element 0 is a status whose string form is compared with
	 * "error", and each later element is a Hashtable keyed by valor, descripcion, nombreciudad,
	 * nombrepais and codigopais. It starts empty, and getGlosaIATA reads element 0 without a size
	 * check, so getFormularioGA must fill it before any lookup.
	 */
	private Vector glosasIATA = new Vector();	
	/**
	 * Folio text printed under the FOLIO label in the footer; it is replaced by strFolio on every
	 * call.
	 */
	private String folio = "";
	/**
	 * Concatenation of the three verification parts, whose MD5 result the footer prints and
	 * encodes as a barcode. For example, parts "A", "B" and "C" give "ABC", and by Java string
	 * concatenation a null part appears as the text "null".
	 */
	private String codVerif = "";

	/**
	 * Renders the form into the file at pathFile and returns a ByteArrayOutputStream, or null when
	 * the file or writer cannot be opened. The PDF bytes go to the FileOutputStream for pathFile;
	 * they are not written into the returned stream. argumentos is passed through unchanged to the
	 * Start service that supplies the IATA glosses.
	 */
	public ByteArrayOutputStream generaDocumentoPDF(Documento documento, String[] argumentos, String pathFile, String strFolio, String codVerif1, String codVerif2, String codVerif3) throws DocumentException {
		
		// These fields must be set before getFormularioGA runs, because the footer reads folio and
		// codVerif from the fields and not from parameters.
		folio = strFolio;
		codVerif = codVerif1 + codVerif2 + codVerif3;
		
		// A4 with all four margins at zero, so the outer table's 90 percent width is the only
		// source of horizontal spacing.
		Document document = new Document(PageSize.A4, 0, 0, 0, 0);
		ByteArrayOutputStream newDocument = new ByteArrayOutputStream();
		PdfWriter pdfWriter = null;

		try {

			// The writer has to be attached to the document before open(). A missing directory or
			// an unwritable path makes the FileOutputStream constructor throw
			// FileNotFoundException, which is handled below by returning null.
			pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(pathFile));
			// Author and creator metadata both get the fully qualified class name, and they are
			// set before open() starts writing the document.
			document.addAuthor(this.getClass().getName());
			document.addCreationDate();
			document.addProducer();
			document.addCreator(this.getClass().getName());
			pdfWriter.setPageSize(PageSize.A4);			
									
			document.open();

			// Any failure while building the form is printed here and not rethrown, including a
			// missing image file or a null field in the Documento. Execution then continues to the
			// finally block that closes the document.
			try {
				document.add(getFormularioGA(documento, argumentos));
			} catch (Exception e) {				
				e.printStackTrace();							
			}
			
		} catch (DocumentException e) {
			// Empties the returned stream before failure is reported with null.
			newDocument.reset();
			e.printStackTrace();
			return null;

		} catch (FileNotFoundException e) {

			// This path is reached when pathFile cannot be created or opened for writing.
			e.printStackTrace();
			return null;

		} finally {
			// Closing the document flushes the remaining content through the writer to the file.
			// This runs on success and on both failure paths.
			if (document != null) {
				document.close();
			}

			// pdfWriter is still null when getInstance never returned, for example when the
			// FileOutputStream constructor threw.
			if (pdfWriter != null) {
				pdfWriter.close();
			}
		}
		
		// Reached whenever opening succeeded, even if building the form failed inside the inner
		// catch.
		return newDocument;
	}

	/**
	 * Builds the whole form as a one-column outer table whose rows are, from top to bottom: the
	 * logo header, the Emisor and Guía Aérea block, participants, locations and charges, items,
	 * totals, transfers, observations and the folio footer. An empty borderless spacer separates
	 * most of these sections. All data is read from the Documento first so that every section can
	 * use plain strings. This method also replaces glosasIATA, which the location and transfer
	 * cells then read.
	 */
	private PdfPTable getFormularioGA(Documento documento, String[] args) throws DocumentException, MalformedURLException, IOException {

		//Tabla principal
		PdfPTable mainTable = new PdfPTable(1);
		// Ninety percent of the zero-margin A4 width leaves the only free space beside the form.
		mainTable.setWidthPercentage(90);

		PdfPCell celdaTmp = new PdfPCell(new Paragraph(""));
		celdaTmp.setBorder(Rectangle.NO_BORDER);

		// Both values stay empty when no reference matches, and the Manifiesto cell then shows
		// blank lines.
		String numeroMftoa = "";
		String numeroMadre = "";
		if(documento.getReferencias()!=null){
			Iterator iter = null;
			for(iter = documento.getReferencias().getReferencia().iterator();iter.hasNext();) {
				DocumentoType.ReferenciasType.ReferenciaType referencia = (DocumentoType.ReferenciasType.ReferenciaType)iter.next();
				// Both type fields are trimmed and upper-cased before the comparison, so " ref "
				// matches REF; both must be non-null because trim is called on them. When several
				// references match, the last one wins. For example, REF/MFTOA references numbered
				// 123 and then 456 leave numeroMftoa at 456.
				if("REF".equals(referencia.getTipoReferencia().trim().toUpperCase())&&"MFTOA".equals(referencia.getTipoDocumento().trim().toUpperCase()))numeroMftoa = referencia.getNumero();
				// A MADRE reference of document type GA supplies the second line of the Manifiesto
				// cell.
				if("MADRE".equals(referencia.getTipoReferencia().trim().toUpperCase())&&"GA".equals(referencia.getTipoDocumento().trim().toUpperCase()))numeroMadre = referencia.getNumero();				
			}
		}

		String fechaEmision = "";
		String fechaZarpe = "";
		if(documento.getFechas()!=null){
			Iterator iter = null;
			for(iter = documento.getFechas().getFecha().iterator();iter.hasNext();){
				DocumentoType.FechasType.FechaType fecha = (DocumentoType.FechasType.FechaType)iter.next();
				// Dates are copied as stored text, with no parsing or formatting. FEM fills Fecha
				// Emisión and FZARPE fills Fecha Zarpe, and a later entry with the same name
				// overwrites an earlier one.
				if("FEM".equals(fecha.getNombre().trim().toUpperCase())) fechaEmision = fecha.getValor();
				if("FZARPE".equals(fecha.getNombre().trim().toUpperCase())) fechaZarpe = fecha.getValor();
			}
		}

		// Seven participant roles, each with a name, an id type and an id value. Every value
		// defaults to "", so a role that is missing from the Documento still gives the cells below
		// non-null text.
		String emisorNombres = "";
		String emisorTipoId = "";
		String emisorValorId = "";
		String consignatarioNombres = "";
		String consignatarioTipoId = "";
		String consignatarioValorId = "";
		String notifyNombres = "";
		String notifyTipoId = "";
		String notifyValorId = "";
		String consignanteNombres = "";
		String consignanteTipoId = "";
		String consignanteValorId = "";
		String emisorDocNombres = "";
		String emisorDocTipoId = "";
		String emisorDocValorId = "";
		String aerolineaNombres = "";
		String aerolineaTipoId = "";
		String aerolineaValorId = "";
		String almacenistaNombres = "";
		String almacenistaTipoId = "";
		String almacenistaValorId = "";
		if(documento.getParticipaciones()!=null){	
			Iterator iter = null;
			for(iter = documento.getParticipaciones().getParticipacion().iterator();iter.hasNext();){
				DocumentoType.ParticipacionesType.ParticipacionType participante = (DocumentoType.ParticipacionesType.ParticipacionType)iter.next();
				// Role codes are matched exactly here, without the trim and upper-casing used for
				// references, dates and locations, so "emi" or "EMI " matches nothing. A null
				// name, id type or id value becomes "", and a repeated role overwrites the earlier
				// values.
				if("EMI".equals(participante.getNombre())){
					if(participante.getNombres()==null) emisorNombres = ""; else emisorNombres = participante.getNombres();
					if(participante.getTipoId()==null) emisorTipoId = ""; else emisorTipoId = participante.getTipoId();
					if(participante.getValorId()==null) emisorValorId = ""; else emisorValorId = participante.getValorId();						
				}
				if("CONS".equals(participante.getNombre())){
					if(participante.getNombres()==null) consignatarioNombres = ""; else consignatarioNombres = participante.getNombres();
					if(participante.getTipoId()==null) consignatarioTipoId = ""; else consignatarioTipoId = participante.getTipoId();
					if(participante.getValorId()==null) consignatarioValorId = ""; else consignatarioValorId = participante.getValorId();						
				}
				// NOTI values are printed by a different rule than the other roles; see the Notify
				// cell in the participants table.
				if("NOTI".equals(participante.getNombre())){
					if(participante.getNombres()==null) notifyNombres = ""; else notifyNombres = participante.getNombres();
					if(participante.getTipoId()==null) notifyTipoId = ""; else notifyTipoId = participante.getTipoId();
					if(participante.getValorId()==null) notifyValorId = ""; else notifyValorId = participante.getValorId();						
				}
				if("CNTE".equals(participante.getNombre())){
					if(participante.getNombres()==null) consignanteNombres = ""; else consignanteNombres = participante.getNombres();
					if(participante.getTipoId()==null) consignanteTipoId = ""; else consignanteTipoId = participante.getTipoId();
					if(participante.getValorId()==null) consignanteValorId = ""; else consignanteValorId = participante.getValorId();						
				}
				// EMIDO feeds the Emisor Documento cell in the participants table. EMI, above,
				// feeds the separate Emisor box at the top of the form.
				if("EMIDO".equals(participante.getNombre())){
					if(participante.getNombres()==null) emisorDocNombres = ""; else emisorDocNombres = participante.getNombres();
					if(participante.getTipoId()==null) emisorDocTipoId = ""; else emisorDocTipoId = participante.getTipoId();
					if(participante.getValorId()==null) emisorDocValorId = ""; else emisorDocValorId = participante.getValorId();						
				}
				// CAER feeds the Compañía Aérea cell and ALM feeds the Almacenista cell.
				if("CAER".equals(participante.getNombre())){					
					if(participante.getNombres()==null) aerolineaNombres = ""; else aerolineaNombres = participante.getNombres();
					if(participante.getTipoId()==null) aerolineaTipoId = ""; else aerolineaTipoId = participante.getTipoId();
					if(participante.getValorId()==null) aerolineaValorId = ""; else aerolineaValorId = participante.getValorId();						
				}
				if("ALM".equals(participante.getNombre())){
					if(participante.getNombres()==null) almacenistaNombres = ""; else almacenistaNombres = participante.getNombres();
					if(participante.getTipoId()==null) almacenistaTipoId = ""; else almacenistaTipoId = participante.getTipoId();
					if(participante.getValorId()==null) almacenistaValorId = ""; else almacenistaValorId = participante.getValorId();						
				}								
			}
		}

		// The PE and PD location codes are both printed and used as lookup keys into the IATA
		// glosses.
		String embarque = "";
		String defaultPe = "PE";
		String desembarque = "";
		String defaultPd = "PD";
		if(documento.getLocaciones()!=null){
			Iterator iter = null;
			for(iter = documento.getLocaciones().getLocacion().iterator();iter.hasNext();){
				DocumentoType.LocacionesType.LocacionType locacion = (DocumentoType.LocacionesType.LocacionType)iter.next();
				// Location names are trimmed and upper-cased before matching, but the code is kept
				// exactly as stored. getGlosaIATA later compares codes ignoring case and
				// surrounding spaces.
				if("PE".equals(locacion.getNombre().trim().toUpperCase())) embarque = locacion.getCodigo();
				if("PD".equals(locacion.getNombre().trim().toUpperCase())) desembarque = locacion.getCodigo();
			}
		}		

		String monto = "";
		String moneda = "";
		String condicionPago = "";
		if(documento.getCargos()!=null){
			Iterator iter = null;
			for(iter = documento.getCargos().getCargo().iterator();iter.hasNext();){
				DocumentoType.CargosType.CargoType cargo = (DocumentoType.CargosType.CargoType)iter.next();
				if(cargo.getMonto()!=null) monto = cargo.getMonto();
				if(cargo.getMoneda()!=null) moneda = cargo.getMoneda();
				if(cargo.getCondPago()!=null) condicionPago = cargo.getCondPago();
				// The loop breaks after one pass, so only the first charge is read, and its null
				// fields keep the "" defaults. For example, charges {monto 100, moneda null} and
				// {monto 200, moneda USD} give monto "100" and moneda "".
				break;
			}
		}

		String formatoImp = "";

		// Códigos IATA separados por '#' para consultar sus glosas
		String cadena = embarque;
		// Codes are joined with '#'. For example, embarque SCL, desembarque MIA and transfers LIM
		// and BOG give "SCL#MIA#LIM#BOG", and an empty embarque gives "MIA#LIM#BOG". The separator
		// before desembarque is skipped when cadena is blank, but each transfer always adds one,
		// so with no PE or PD and a single transfer LIM the string is "#LIM".
		if(!"".equals(desembarque.trim())){
			if(!"".equals(cadena.trim()))cadena = cadena+"#"; 
			cadena = cadena + desembarque;
		}

		if(documento.getTransbordos()!=null){
			Iterator iter = null;
			for(iter = documento.getTransbordos().getTransbordo().iterator();iter.hasNext();){
				DocumentoType.TransbordosType.TransbordoType transbordo = (DocumentoType.TransbordosType.TransbordoType)iter.next();
				// Transfer codes are appended in document order, without trimming and without an
				// emptiness check.
				cadena = cadena + "#"+transbordo.getCodLugar();
			}
		}

		// A new Start is created for every render, and its main is run with the caller's arguments
		// before the gloss query is made.
		Start service = new Start();
		service.main(args);

		// Replaces any glosses from an earlier call. Every later getGlosaIATA call in this method
		// searches this Vector.
		glosasIATA = service.getGlosasLocacionesIATA(cadena);


		//Espacio
		celdaTmp = new PdfPCell(new Paragraph(""));
		celdaTmp.setBorder(Rectangle.NO_BORDER);
		mainTable.addCell(celdaTmp);


		//Cabecera con logos
		
			float[] relativeWidths = { 0.5f, 0.5f  };
			// Two equal halves: the left one holds the first logo and the two-line heading text,
			// and the right one holds the GUIA AEREA title and the second logo.
			PdfPTable table = new PdfPTable(relativeWidths);
			
			// Image paths are relative to the process working directory, so the result depends on
			// where the JVM starts. A missing file raises an IOException out of this method, which
			// generaDocumentoPDF prints.
			Image img = Image.getInstance("src/img/logo_gobierno_chile_115x128.jpg");
			// The two logos are scaled to 40 and 15 percent of their native size so they fit the
			// header row.
			img.scalePercent(40f);								
			
			Image img1 = Image.getInstance("src/img/logo_aduanas_chile_207x265.gif");
			img1.scalePercent(15f);
			
			//1º tabla
			float[] relativeWidths2 = { 0.2f, 0.8f};		
			// A 0.2/0.8 split puts the logo beside the two-line heading text.
			PdfPTable table2 = new PdfPTable(relativeWidths2);
			
			// Passing false keeps the image at its scaled size instead of fitting it to the cell
			// width.
			PdfPCell cell4 = new PdfPCell(img, false);
			cell4.setBorder(Rectangle.NO_BORDER);
			cell4.setHorizontalAlignment(Element.ALIGN_CENTER);
			table2.addCell(cell4);				
					
			Font font1 = getFontTituloGobierno();
			Paragraph frase1 = new Paragraph("Gobierno de Chile\nServicio Nacional de Aduanas", font1);						
			PdfPCell cell5 = new PdfPCell(frase1);
			cell5.setBorder(Rectangle.NO_BORDER);				
			cell5.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell5.setVerticalAlignment(Element.ALIGN_MIDDLE);				
			table2.addCell(cell5);
						
			PdfPCell cell6 = new PdfPCell(table2);
			cell6.setBorder(Rectangle.NO_BORDER);
			table.addCell(cell6);
			
			//2º Tabla
			float[] relativeWidths3 = { 0.7f, 0.2f};		
			// iText normalises relative widths, so 0.7 and 0.2 split the right half about 78/22
			// between the title and the logo.
			PdfPTable table3 = new PdfPTable(relativeWidths3);						
			
			Paragraph parrafo2 = new Paragraph("GUIA AEREA", getFontTituloBL());
			PdfPCell cell = new PdfPCell(parrafo2);
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			cell.setBorder(Rectangle.NO_BORDER);
			table3.addCell(cell);							

			PdfPCell cell7 = new PdfPCell(img1, false);
			cell7.setBorder(Rectangle.NO_BORDER);
			cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
			table3.addCell(cell7);
			
            PdfPCell cell8 = new PdfPCell(table3);
            cell8.setBorder(Rectangle.NO_BORDER);
            table.addCell(cell8);
			
			PdfPCell cell1 = new PdfPCell(table);
	        cell1.setBorder(Rectangle.NO_BORDER);
	        mainTable.addCell(cell1);


		//Espacio
	        celdaTmp = new PdfPCell(new Paragraph(""));
	        celdaTmp.setBorder(Rectangle.NO_BORDER);
			mainTable.addCell(celdaTmp);


		//Tabla Encabezado - parte1
			float[] relativeWidthsParte1 = { 0.3f, 0.6f};								
			// The 0.3/0.6 widths give the Emisor box one third of the row and the Guía Aérea box
			// two thirds.
			PdfPTable tableParte1 = new PdfPTable(relativeWidthsParte1);				

		//Tabla Emisor		
				PdfPTable tableEmisor = new PdfPTable(1);

				Paragraph listaCeldaTitulo1 = new Paragraph(); 
				listaCeldaTitulo1.add(new Chunk("Emisor", getTextCeldaNegrita()));
				PdfPCell celdaTitulo1 = new PdfPCell(listaCeldaTitulo1);				
				// Grey 205,205,205 marks title cells throughout the form.
				celdaTitulo1.setBackgroundColor(new Color(205, 205, 205));
				celdaTitulo1.setBorder(Rectangle.NO_BORDER);
				tableEmisor.addCell(celdaTitulo1);
				
				Paragraph listaCeldaEmisor = new Paragraph();
				listaCeldaEmisor.add(new Chunk(emisorNombres, getTextCeldaNormal2()));
				// The id line is always drawn, so a missing EMI participant still shows "[] "
				// under an empty name.
				listaCeldaEmisor.add(new Chunk("\n["+emisorTipoId+"] "+emisorValorId, getTextCeldaNormal2()));
				PdfPCell celdaEmisor = new PdfPCell(listaCeldaEmisor);
				celdaEmisor.setBorder(Rectangle.NO_BORDER);
				// setBorder(NO_BORDER) clears every side, and setting one side's width afterwards
				// turns that side back on. Here only a top rule separates the content from its
				// title.
				celdaEmisor.setBorderWidthTop(0.5f);
				tableEmisor.addCell(celdaEmisor);

			PdfPCell tableCelda1 = new PdfPCell(tableEmisor);
			tableParte1.addCell(tableCelda1);				
			
		//Tabla Guia Aerea
				float[] relativeWidthsGuiaAerea = { 0.25f, 0.25f, 0.25f, 0.25f};								
				// Four equal columns: the two title pairs span two columns each, and the next two
				// rows hold four single cells.
				PdfPTable tableGuiaAerea = new PdfPTable(relativeWidthsGuiaAerea);				

				Paragraph listaCeldaTitulo2 = new Paragraph(); 
				listaCeldaTitulo2.add(new Chunk("Guía Aérea", getTextCeldaNegrita()));
				PdfPCell celdaTitulo2 = new PdfPCell(listaCeldaTitulo2);
				celdaTitulo2.setBackgroundColor(new Color(205, 205, 205));
				celdaTitulo2.setBorder(Rectangle.NO_BORDER);
				celdaTitulo2.setColspan(2);
				tableGuiaAerea.addCell(celdaTitulo2);				
				
				Paragraph listaCeldaTitulo3 = new Paragraph(); 
				listaCeldaTitulo3.add(new Chunk("Manifiesto", getTextCeldaNegrita()));
				PdfPCell celdaTitulo3 = new PdfPCell(listaCeldaTitulo3);
				celdaTitulo3.setBackgroundColor(new Color(205, 205, 205));
				celdaTitulo3.setBorder(Rectangle.NO_BORDER);
				celdaTitulo3.setBorderWidthLeft(0.5f);
				celdaTitulo3.setColspan(2);
				tableGuiaAerea.addCell(celdaTitulo3);				
				
				Paragraph listaCelda1 = new Paragraph();
				// The document's own reference number fills the two left columns under Guía Aérea.
				listaCelda1.add(new Chunk(documento.getNumeroReferencia(), getTextCeldaNegrita()));
				PdfPCell celda1 = new PdfPCell(listaCelda1);
				celda1.setBorder(Rectangle.NO_BORDER);
				celda1.setBorderWidthBottom(0.5f);
				celda1.setBorderWidthTop(0.5f);
				celda1.setColspan(2);
				tableGuiaAerea.addCell(celda1);				
				
				Paragraph listaCelda2 = new Paragraph();
				listaCelda2.add(new Chunk(numeroMftoa, getTextCeldaNegrita()));
				// The MFTOA number goes on the first line and the MADRE number on the second;
				// empty values leave blank lines.
				listaCelda2.add(new Chunk("\n"+numeroMadre, getTextCeldaNegrita()));
				PdfPCell celda2 = new PdfPCell(listaCelda2);
				celda2.setBorder(Rectangle.NO_BORDER);
				celda2.setBorderWidthTop(0.5f);
				celda2.setBorderWidthBottom(0.5f);
				celda2.setBorderWidthLeft(0.5f);
				celda2.setColspan(2);
				tableGuiaAerea.addCell(celda2);				
				
				Paragraph listaCeldaTitulo5 = new Paragraph(); 
				listaCeldaTitulo5.add(new Chunk("Fecha Emisión", getTextCeldaNegrita()));
				PdfPCell celdaTitulo5 = new PdfPCell(listaCeldaTitulo5);
				celdaTitulo5.setBackgroundColor(new Color(205, 205, 205));
				celdaTitulo5.setBorder(Rectangle.NO_BORDER);
				tableGuiaAerea.addCell(celdaTitulo5);				

				Paragraph listaCeldaTitulo6 = new Paragraph(); 
				listaCeldaTitulo6.add(new Chunk("Fecha Zarpe", getTextCeldaNegrita()));
				PdfPCell celdaTitulo6 = new PdfPCell(listaCeldaTitulo6);
				celdaTitulo6.setBackgroundColor(new Color(205, 205, 205));
				celdaTitulo6.setBorder(Rectangle.NO_BORDER);
				celdaTitulo6.setBorderWidthLeft(0.5f);
				tableGuiaAerea.addCell(celdaTitulo6);				

				Paragraph listaCeldaTitulo7 = new Paragraph(); 
				listaCeldaTitulo7.add(new Chunk("Sentido", getTextCeldaNegrita()));
				PdfPCell celdaTitulo7 = new PdfPCell(listaCeldaTitulo7);
				celdaTitulo7.setBackgroundColor(new Color(205, 205, 205));
				celdaTitulo7.setBorder(Rectangle.NO_BORDER);
				celdaTitulo7.setBorderWidthLeft(0.5f);
				tableGuiaAerea.addCell(celdaTitulo7);				
				
				Paragraph listaCeldaTitulo8 = new Paragraph(); 
				listaCeldaTitulo8.add(new Chunk("Vuelo", getTextCeldaNegrita()));
				PdfPCell celdaTitulo8 = new PdfPCell(listaCeldaTitulo8);
				celdaTitulo8.setBackgroundColor(new Color(205, 205, 205));
				celdaTitulo8.setBorder(Rectangle.NO_BORDER);
				celdaTitulo8.setBorderWidthLeft(0.5f);
				tableGuiaAerea.addCell(celdaTitulo8);				

				Paragraph listaCelda3 = new Paragraph();
				listaCelda3.add(new Chunk(fechaEmision, getTextCeldaNormal2()));
				PdfPCell celda3 = new PdfPCell(listaCelda3);
				celda3.setBorder(Rectangle.NO_BORDER);
				celda3.setBorderWidthTop(0.5f);
				tableGuiaAerea.addCell(celda3);				

				Paragraph listaCelda4 = new Paragraph();
				listaCelda4.add(new Chunk(fechaZarpe, getTextCeldaNormal2()));
				PdfPCell celda4 = new PdfPCell(listaCelda4);
				celda4.setBorder(Rectangle.NO_BORDER);
				celda4.setBorderWidthLeft(0.5f);
				celda4.setBorderWidthTop(0.5f);
				tableGuiaAerea.addCell(celda4);

				Paragraph listaCelda5 = new Paragraph();
				// Shows the raw code followed by its gloss: "I" gives "[I] Ingreso", while "x"
				// gives "[x] " because unknown codes have an empty gloss. The transport operation
				// and its inner object must be non-null, and so must the code, since
				// glosaSentidoOp trims it.
				listaCelda5.add(new Chunk("["+documento.getOpTransporte().getOptransporte().getSentidoOperacion()+"] "+glosaSentidoOp(documento.getOpTransporte().getOptransporte().getSentidoOperacion()), getTextCeldaNormal2()));
				PdfPCell celda5 = new PdfPCell(listaCelda5);
				celda5.setBorder(Rectangle.NO_BORDER);
				celda5.setBorderWidthLeft(0.5f);
				celda5.setBorderWidthTop(0.5f);
				tableGuiaAerea.addCell(celda5);				
			
				Paragraph listaCelda6 = new Paragraph();
				// The viaje value is printed under the Vuelo heading.
				listaCelda6.add(new Chunk(documento.getOpTransporte().getOptransporte().getViaje(), getTextCeldaNormal2()));
				PdfPCell celda6 = new PdfPCell(listaCelda6);
				celda6.setBorder(Rectangle.NO_BORDER);
				celda6.setBorderWidthLeft(0.5f);
				celda6.setBorderWidthTop(0.5f);
				tableGuiaAerea.addCell(celda6);

			PdfPCell tableCelda2 = new PdfPCell(tableGuiaAerea);
			tableParte1.addCell(tableCelda2);
			
			// tableCelda1 is reused here to wrap the whole two-box block for the outer table, this
			// time without a border.
			tableCelda1 = new PdfPCell(tableParte1);
	        tableCelda1.setBorder(Rectangle.NO_BORDER);
	        mainTable.addCell(tableCelda1);


		//Espacio
	        celdaTmp = new PdfPCell(new Paragraph(""));
	        celdaTmp.setBorder(Rectangle.NO_BORDER);
			mainTable.addCell(celdaTmp);
		

		//Participantes
			float[] relativeWidthsParticipantes = { 0.35f, 0.15f, 0.35f, 0.15f};								
			// Each role gets a name column (0.35) and an id column (0.15), two roles per row.
			PdfPTable tableParticipantes = new PdfPTable(relativeWidthsParticipantes);				
			
			Paragraph listaCeldaTitulo4 = new Paragraph(); 
			listaCeldaTitulo4.add(new Chunk("PARTICIPANTES", getTextCeldaNegrita()));
			PdfPCell celdaTitulo4 = new PdfPCell(listaCeldaTitulo4);
			celdaTitulo4.setBackgroundColor(new Color(205, 205, 205));
			// This title spans all four columns. Every later row must also add up to four columns,
			// or the cells shift into the wrong places.
			celdaTitulo4.setColspan(4);
			tableParticipantes.addCell(celdaTitulo4);
			
			Paragraph listaCelda12 = new Paragraph();
			listaCelda12.add(new Chunk("Emisor Documento", getTextCeldaNegrita()));
			PdfPCell celda12 = new PdfPCell(listaCelda12);
			celda12.setColspan(2);
			tableParticipantes.addCell(celda12);			

			Paragraph listaCelda13 = new Paragraph();
			listaCelda13.add(new Chunk("Consignante", getTextCeldaNegrita()));
			PdfPCell celda13 = new PdfPCell(listaCelda13);
			celda13.setColspan(2);
			tableParticipantes.addCell(celda13);			

			Paragraph listaCeldaE1 = new Paragraph();
			listaCeldaE1.add(new Chunk(emisorDocNombres, getTextCeldaNormal2()));			
			PdfPCell celdaE1 = new PdfPCell(listaCeldaE1);
			tableParticipantes.addCell(celdaE1);			

			Paragraph listaCeldaE2 = new Paragraph();
			// The bracketed id type and the id value are each added only when non-empty. For
			// example, type A and value 123 give "[A] 123", the value alone gives "123", and
			// neither leaves the cell blank.
			if(!"".equals(emisorDocTipoId)) listaCeldaE2.add(new Chunk("["+emisorDocTipoId+"] ", getTextCeldaNormal2()));
			if(!"".equals(emisorDocValorId)) listaCeldaE2.add(new Chunk(emisorDocValorId, getTextCeldaNormal2()));
			PdfPCell celdaE2 = new PdfPCell(listaCeldaE2);
			tableParticipantes.addCell(celdaE2);			

			Paragraph listaCeldaE3 = new Paragraph();
			listaCeldaE3.add(new Chunk(consignanteNombres, getTextCeldaNormal2()));			
			PdfPCell celdaE3 = new PdfPCell(listaCeldaE3);
			tableParticipantes.addCell(celdaE3);			

			Paragraph listaCeldaE4 = new Paragraph();
			if(!"".equals(consignanteTipoId)) listaCeldaE4.add(new Chunk("["+consignanteTipoId+"] ", getTextCeldaNormal2()));
			if(!"".equals(consignanteValorId)) listaCeldaE4.add(new Chunk(consignanteValorId, getTextCeldaNormal2()));
			PdfPCell celdaE4 = new PdfPCell(listaCeldaE4);
			tableParticipantes.addCell(celdaE4);			

			Paragraph listaCeldaT3 = new Paragraph();
			listaCeldaT3.add(new Chunk("Consignatario", getTextCeldaNegrita()));
			PdfPCell celdaT3 = new PdfPCell(listaCeldaT3);
			celdaT3.setColspan(2);
			tableParticipantes.addCell(celdaT3);			

			Paragraph listaCeldaT4 = new Paragraph();
			listaCeldaT4.add(new Chunk("Almacenista", getTextCeldaNegrita()));
			PdfPCell celdaT4 = new PdfPCell(listaCeldaT4);
			celdaT4.setColspan(2);
			tableParticipantes.addCell(celdaT4);			

			Paragraph listaCeldaE5 = new Paragraph();
			listaCeldaE5.add(new Chunk(consignatarioNombres, getTextCeldaNormal2()));			
			PdfPCell celdaE5 = new PdfPCell(listaCeldaE5);
			tableParticipantes.addCell(celdaE5);			

			Paragraph listaCeldaE6 = new Paragraph();
			if(!"".equals(consignatarioTipoId)) listaCeldaE6.add(new Chunk("["+consignatarioTipoId+"] ", getTextCeldaNormal2()));
			if(!"".equals(consignatarioValorId)) listaCeldaE6.add(new Chunk(consignatarioValorId, getTextCeldaNormal2()));
			PdfPCell celdaE6 = new PdfPCell(listaCeldaE6);
			tableParticipantes.addCell(celdaE6);			
			
			Paragraph listaCeldaE7 = new Paragraph();
			listaCeldaE7.add(new Chunk(almacenistaNombres, getTextCeldaNormal2()));
			PdfPCell celdaE7 = new PdfPCell(listaCeldaE7);
			tableParticipantes.addCell(celdaE7);	
			
			Paragraph listaCeldaE8 = new Paragraph();
			if(!"".equals(almacenistaTipoId)) listaCeldaE8.add(new Chunk("["+almacenistaTipoId+"] ", getTextCeldaNormal2()));
			if(!"".equals(almacenistaValorId)) listaCeldaE8.add(new Chunk(almacenistaValorId, getTextCeldaNormal2()));
			PdfPCell celdaE8 = new PdfPCell(listaCeldaE8);
			tableParticipantes.addCell(celdaE8);			

			Paragraph listaCeldaT5 = new Paragraph();
			listaCeldaT5.add(new Chunk("Compañía Aérea", getTextCeldaNegrita()));
			PdfPCell celdaT5 = new PdfPCell(listaCeldaT5);
			celdaT5.setColspan(2);
			tableParticipantes.addCell(celdaT5);			

			Paragraph listaCeldaT6 = new Paragraph();
			listaCeldaT6.add(new Chunk("Notify", getTextCeldaNegrita()));
			PdfPCell celdaT6 = new PdfPCell(listaCeldaT6);
			celdaT6.setColspan(2);
			tableParticipantes.addCell(celdaT6);			

			Paragraph listaCeldaE9 = new Paragraph();
			listaCeldaE9.add(new Chunk(aerolineaNombres, getTextCeldaNormal2()));			
			PdfPCell celdaE9 = new PdfPCell(listaCeldaE9);
			tableParticipantes.addCell(celdaE9);			

			Paragraph listaCeldaE10 = new Paragraph();
			if(!"".equals(aerolineaTipoId))listaCeldaE10.add(new Chunk("["+aerolineaTipoId+"] ", getTextCeldaNormal2()));
			if(!"".equals(aerolineaValorId))listaCeldaE10.add(new Chunk(aerolineaValorId, getTextCeldaNormal2()));
			PdfPCell celdaE10 = new PdfPCell(listaCeldaE10);
			tableParticipantes.addCell(celdaE10);			
			
			Paragraph listaCeldaE11 = new Paragraph();
			listaCeldaE11.add(new Chunk(notifyNombres, getTextCeldaNormal2()));
			PdfPCell celdaE11 = new PdfPCell(listaCeldaE11);
			tableParticipantes.addCell(celdaE11);	
			
			Paragraph listaCeldaE12 = new Paragraph();
			// Notify uses a different rule: a single combined chunk is added when the trimmed type
			// or the value is non-empty. So type "" with value 123 prints "[] 123".
			if(!"".equals(notifyTipoId.trim()) || !"".equals(notifyValorId)) listaCeldaE12.add(new Chunk("["+notifyTipoId+"] "+notifyValorId, getTextCeldaNormal2()));
			PdfPCell celdaE12 = new PdfPCell(listaCeldaE12);
			tableParticipantes.addCell(celdaE12);

		cell1 = new PdfPCell(tableParticipantes);
        cell1.setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(cell1);
        

		//Espacio
        celdaTmp = new PdfPCell(new Paragraph(""));
        celdaTmp.setBorder(Rectangle.NO_BORDER);
		mainTable.addCell(celdaTmp);
		

		//Tabla Locaciones - Cargos
			float[] relativeWidthsLocaciones = { 0.20f, 0.30f, 0.125f, 0.125f, 0.125f, 0.125f};						
			// Two location columns (label 0.20, value 0.30), followed by four charge columns of
			// 0.125 each that hold label and value pairs.
			PdfPTable tableLocaciones = new PdfPTable(relativeWidthsLocaciones);				

			Paragraph listaCeldaLocacion = new Paragraph();
			listaCeldaLocacion.add(new Chunk("Locaciones", getTextCeldaNegrita()));
			PdfPCell celdaLocacion = new PdfPCell(listaCeldaLocacion);
			celdaLocacion.setBackgroundColor(new Color(205, 205, 205));				
			celdaLocacion.setColspan(2);
			tableLocaciones.addCell(celdaLocacion);
			
			Paragraph listaCeldaCarga = new Paragraph();
			listaCeldaCarga.add(new Chunk("Cargos", getTextCeldaNegrita()));
			PdfPCell celdaCarga = new PdfPCell(listaCeldaCarga);
			celdaCarga.setBackgroundColor(new Color(205, 205, 205));				
			celdaCarga.setColspan(4);
			tableLocaciones.addCell(celdaCarga);

			Paragraph listaCelda14 = new Paragraph();
			listaCelda14.add(new Chunk("Puerto Embarque", getTextCeldaNegrita()));
			PdfPCell celda14 = new PdfPCell(listaCelda14);
			tableLocaciones.addCell(celda14);
			
			Paragraph listaCelda15 = new Paragraph();
			listaCelda15.add(new Chunk(embarque, getTextCeldaNormal2()));
			// The code is followed by its gloss, giving for example "SCL, description, city,
			// country". When no gloss matches, the cell ends in ", ".
			listaCelda15.add(new Chunk(", "+getGlosaIATA(embarque), getTextCeldaNormal2()));
			PdfPCell celda15 = new PdfPCell(listaCelda15);
			tableLocaciones.addCell(celda15);

			Paragraph listaCelda16 = new Paragraph();
			listaCelda16.add(new Chunk("Valor Flete", getTextCeldaNegrita()));
			PdfPCell celda16 = new PdfPCell(listaCelda16);
			tableLocaciones.addCell(celda16);
			
			Paragraph listaCelda17 = new Paragraph();
			listaCelda17.add(new Chunk(monto, getTextCeldaNormal2()));
			PdfPCell celda17 = new PdfPCell(listaCelda17);
			tableLocaciones.addCell(celda17);

			Paragraph listaCelda18 = new Paragraph();
			listaCelda18.add(new Chunk("Moneda", getTextCeldaNegrita()));
			PdfPCell celda18 = new PdfPCell(listaCelda18);
			tableLocaciones.addCell(celda18);
			
			Paragraph listaCelda19 = new Paragraph();
			listaCelda19.add(new Chunk(moneda, getTextCeldaNormal2()));
			PdfPCell celda19 = new PdfPCell(listaCelda19);
			tableLocaciones.addCell(celda19);

			Paragraph listaCelda20 = new Paragraph();
			listaCelda20.add(new Chunk("Puerto Desembarque", getTextCeldaNegrita()));
			PdfPCell celda20 = new PdfPCell(listaCelda20);
			tableLocaciones.addCell(celda20);
			
			Paragraph listaCelda21 = new Paragraph();
			listaCelda21.add(new Chunk(desembarque, getTextCeldaNormal2()));
			listaCelda21.add(new Chunk(", "+getGlosaIATA(desembarque), getTextCeldaNormal2()));
			PdfPCell celda21 = new PdfPCell(listaCelda21);
			tableLocaciones.addCell(celda21);
			
			Paragraph listaCelda22 = new Paragraph();
			listaCelda22.add(new Chunk("Condición Pago", getTextCeldaNegrita()));
			PdfPCell celda22 = new PdfPCell(listaCelda22);
			tableLocaciones.addCell(celda22);
			
			Paragraph listaCelda23 = new Paragraph();
			// The condition code is shown with its gloss: "p" gives "[p] Prepaid", "C" gives "[C]
			// Collect", and an empty condition gives "[] ".
			listaCelda23.add(new Chunk("["+condicionPago+"] "+glosaCondicionPago(condicionPago), getTextCeldaNormal2()));
			PdfPCell celda23 = new PdfPCell(listaCelda23);
			// This cell spans the three remaining columns so the row totals six.
			celda23.setColspan(3);
			tableLocaciones.addCell(celda23);

		cell1 = new PdfPCell(tableLocaciones);
        cell1.setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(cell1);


		//Espacio
        celdaTmp = new PdfPCell(new Paragraph(""));
        celdaTmp.setBorder(Rectangle.NO_BORDER);
		mainTable.addCell(celdaTmp);        


		//Tabla ITEMS
			float[] relativeWidthsItems = { 0.0328f, 0.1228f, 0.0628f, 0.0928f, 0.0928f, 0.5028f, 0.0928f };
			// Seven relative widths, one per heading. Descripción takes about half of the width,
			// 0.5028 out of a 0.9996 total.
			PdfPTable tableItems = new PdfPTable(relativeWidthsItems);
						
			Paragraph listaCelda24 = new Paragraph();
			listaCelda24.add(new Chunk("ITEMS", getTextCeldaNegrita()));
			PdfPCell celda24 = new PdfPCell(listaCelda24);
			celda24.setBackgroundColor(new Color(205, 205, 205));
			// The section title spans all seven columns.
			celda24.setColspan(7);
			tableItems.addCell(celda24);

				Paragraph celdaTitulo7e = new Paragraph();
				celdaTitulo7e.add(new Chunk("N°", getTextCeldaNegrita()));
				PdfPCell tableCeldaTitulo7 = new PdfPCell(celdaTitulo7e);				
				tableItems.addCell(tableCeldaTitulo7);						
				
				Paragraph celdaTitulo7a = new Paragraph();
				celdaTitulo7a.add(new Chunk("Carga Peligrosa", getTextCeldaNegrita()));
				PdfPCell tableCeldaTitulo7a = new PdfPCell(celdaTitulo7a);								
				tableItems.addCell(tableCeldaTitulo7a);
				
				Paragraph celdaTitulo7b = new Paragraph();
				celdaTitulo7b.add(new Chunk("Bultos", getTextCeldaNegrita()));
				PdfPCell tableCeldaTitulo7b = new PdfPCell(celdaTitulo7b);								
				tableItems.addCell(tableCeldaTitulo7b);
				
				Paragraph celdaTitulo7c = new Paragraph();
				celdaTitulo7c.add(new Chunk("Peso Bruto", getTextCeldaNegrita()));
				PdfPCell tableCeldaTitulo7c = new PdfPCell(celdaTitulo7c);								
				tableItems.addCell(tableCeldaTitulo7c);
				
				Paragraph celdaTitulo7d = new Paragraph();
				celdaTitulo7d.add(new Chunk("Volumen", getTextCeldaNegrita()));
				PdfPCell tableCeldaTitulo7d = new PdfPCell(celdaTitulo7d);								
				tableItems.addCell(tableCeldaTitulo7d);
				
				Paragraph celdaTitulo10 = new Paragraph();
				celdaTitulo10.add(new Chunk("Descripción", getTextCeldaNegrita()));
				PdfPCell tableCeldaTitulo10 = new PdfPCell(celdaTitulo10);								
				tableItems.addCell(tableCeldaTitulo10);			
				
				Paragraph celdaTitulo8a = new Paragraph();
				celdaTitulo8a.add(new Chunk("Cantidad", getTextCeldaNegrita()));
				PdfPCell tableCeldaTitulo8 = new PdfPCell(celdaTitulo8a);								
				tableItems.addCell(tableCeldaTitulo8);
							

			Paragraph celda25 = null;
			PdfPCell tableCelda25 = null;
			
			
			Paragraph celda26 = null;
			PdfPCell tableCelda26 = null;
			
			Paragraph celda26a = null;
			PdfPCell tableCelda26a = null;
			
			Paragraph celda26b = null;
			PdfPCell tableCelda26b = null;
			
			Paragraph celda26c = null;
			PdfPCell tableCelda26c = null;
			
			Paragraph cellaHT1a = null;
			Paragraph cellaHT1b = null;					
			PdfPCell celdaH32 = null;
			PdfPCell celdaH33 = null;
		
			
			// Each item adds exactly seven cells, one per column, which keeps the rows aligned. A
			// change to the column count has to be made both in the widths array and in this loop.
			if(documento.getItems()!=null){				
				Iterator iter = null;
				for(iter = documento.getItems().getItem().iterator();iter.hasNext();){
					DocumentoType.ItemsType.ItemType item = (DocumentoType.ItemsType.ItemType)iter.next();
					
					celda25 = new Paragraph();
					celda25.add(new Chunk(item.getNumeroItem(), getTextCeldaNormal2()));
					tableCelda25 = new PdfPCell(celda25);
					tableItems.addCell(tableCelda25);
					
					celda26 = new Paragraph();
					// Carga Peligrosa shows the code and its gloss, for example "s" gives "[s]
					// SI". A null flag fails inside glosaSN's trim.
					celda26.add(new Chunk("["+item.getCargaPeligrosa()+"] "+glosaSN(item.getCargaPeligrosa()), getTextCeldaNormal2()));
					tableCelda26 = new PdfPCell(celda26);
					tableItems.addCell(tableCelda26);

					celda26a = new Paragraph();
					// The Bultos column shows the item's cantidad value.
					celda26a.add(new Chunk(item.getCantidad(), getTextCeldaNormal2()));
					tableCelda26a = new PdfPCell(celda26a);
					tableItems.addCell(tableCelda26a);
					
					celda26b = new Paragraph();
					// Weight and unit are joined with a space, and a null unit prints as "null"
					// through string concatenation.
					celda26b.add(new Chunk(item.getPesoBruto()+" "+item.getUnidadPeso(), getTextCeldaNormal2()));
					tableCelda26b = new PdfPCell(celda26b);
					tableItems.addCell(tableCelda26b);
					
					celda26c = new Paragraph();
					// Volume and its unit are optional, and each is added only when non-null. With
					// only a unit present, the cell text starts with a space.
					if(item.getVolumen()!=null) celda26c.add(new Chunk(item.getVolumen(), getTextCeldaNormal2()));
					if(item.getUnidadVolumen()!=null) celda26c.add(new Chunk(" " + item.getUnidadVolumen(), getTextCeldaNormal2()));
					tableCelda26c = new PdfPCell(celda26c);
					tableItems.addCell(tableCelda26c);
					
					cellaHT1a = new Paragraph();
					cellaHT1b = new Paragraph();
					// Product entries are split into two parallel paragraphs, Descripción and
					// Cantidad, in the same order.
					if(item.getProdItem()!=null){
						Iterator iterHT = null;
						for(iterHT = item.getProdItem().getProditem().iterator();iterHT.hasNext();){
							DocumentoType.ItemsType.ItemType.ProdItemType.ProditemType prodItem = (DocumentoType.ItemsType.ItemType.ProdItemType.ProditemType)iterHT.next();
					
							cellaHT1a.add(new Chunk(prodItem.getDescripcion(), getTextCeldaNormal2()));
							cellaHT1b.add(new Chunk(prodItem.getCantidad()+" "+prodItem.getUnidadMedida(), getTextCeldaNormal2()));
							
							// Newlines go only between entries, so the lines of the two cells stay
							// level and there is no trailing blank line. For example, products
							// (Caja, 10 UN) and (Bolsa, 5 KG) give "Caja\nBolsa" and "10 UN\n5
							// KG".
							if(iterHT.hasNext()){
								cellaHT1a.add(new Chunk("\n", getTextCeldaNormal2()));
								cellaHT1b.add(new Chunk("\n", getTextCeldaNormal2()));
							}
						}
					}else{
						// With no product list, the two cells are still added below, holding empty
						// text, so the row keeps its seven cells.
						cellaHT1a.add(new Chunk("", getTextCeldaNormal2()));
						cellaHT1b.add(new Chunk("", getTextCeldaNormal2()));
					}
						
					celdaH32 = new PdfPCell(cellaHT1a);
					celdaH33 = new PdfPCell(cellaHT1b);
					tableItems.addCell(celdaH32);
					tableItems.addCell(celdaH33);							
				}
			}

		cell1 = new PdfPCell(tableItems);
        cell1.setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(cell1);


		//Espacio
        celdaTmp = new PdfPCell(new Paragraph(""));
        celdaTmp.setBorder(Rectangle.NO_BORDER);
		mainTable.addCell(celdaTmp);       
		
		
		//Tabla Totales
			float[] relativeWidthsPP= { 0.125f, 0.125f, 0.125f, 0.125f, 0.125f, 0.125f, 0.125f, 0.125f};
			// Eight equal columns hold four label and value pairs in a single row.
			PdfPTable tablePP = new PdfPTable(relativeWidthsPP);				
			
			Paragraph listaCelda30 = new Paragraph();
			listaCelda30.add(new Chunk("Total Bultos", getTextCeldaNegrita()));
			PdfPCell celda30 = new PdfPCell(listaCelda30);
			celda30.setBackgroundColor(new Color(205, 205, 205));				
			tablePP.addCell(celda30);
			
			Paragraph listaCelda31 = new Paragraph();
			listaCelda31.add(new Chunk(documento.getTotalBultos(), getTextCeldaNormal2()));
			PdfPCell celda31 = new PdfPCell(listaCelda31);
			tablePP.addCell(celda31);
			
			Paragraph listaCelda32 = new Paragraph();
			listaCelda32.add(new Chunk("Total Peso", getTextCeldaNegrita()));
			PdfPCell celda32 = new PdfPCell(listaCelda32);
			celda32.setBackgroundColor(new Color(205, 205, 205));				
			tablePP.addCell(celda32);

			Paragraph listaCelda33 = new Paragraph();
			// Total weight and its unit are joined with a space.
			listaCelda33.add(new Chunk(documento.getTotalPeso()+" "+documento.getUnidadPeso(), getTextCeldaNormal2()));
			PdfPCell celda33 = new PdfPCell(listaCelda33);
			tablePP.addCell(celda33);
			
			Paragraph listaCelda34 = new Paragraph();
			listaCelda34.add(new Chunk("Total Volumen", getTextCeldaNegrita()));
			PdfPCell celda34 = new PdfPCell(listaCelda34);
			celda34.setBackgroundColor(new Color(205, 205, 205));				
			tablePP.addCell(celda34);
			
			Paragraph listaCelda35 = new Paragraph();
			// Total volume and its unit are optional, following the same rule as each item's
			// volume.
			if(documento.getTotalVolumen()!=null) listaCelda35.add(new Chunk(documento.getTotalVolumen(), getTextCeldaNormal2()));
			if(documento.getUnidadVolumen()!=null) listaCelda35.add(new Chunk(" "+documento.getUnidadVolumen(), getTextCeldaNormal2()));
			PdfPCell celda35 = new PdfPCell(listaCelda35);
			tablePP.addCell(celda35);
			
			Paragraph listaCelda36 = new Paragraph();
			listaCelda36.add(new Chunk("Parcial", getTextCeldaNegrita()));
			PdfPCell celda36 = new PdfPCell(listaCelda36);
			celda36.setBackgroundColor(new Color(205, 205, 205));				
			tablePP.addCell(celda36);
			
			Paragraph listaCelda37 = new Paragraph();
			// Parcial uses the S/N gloss, so "N" gives "[N] NO".
			listaCelda37.add(new Chunk("["+documento.getParcial()+"] "+glosaSN(documento.getParcial()), getTextCeldaNormal2()));
			PdfPCell celda37 = new PdfPCell(listaCelda37);
			tablePP.addCell(celda37);
			
		cell1 = new PdfPCell(tablePP);
        cell1.setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(cell1);
        

		//Espacio
        celdaTmp = new PdfPCell(new Paragraph(""));
        celdaTmp.setBorder(Rectangle.NO_BORDER);
		mainTable.addCell(celdaTmp);       
		
		
		//Tabla Transbordos
			float[] relativeWidthsTransbordos = { 0.1f, 0.2f, 0.7f};						
			PdfPTable tableTransbordos = new PdfPTable(relativeWidthsTransbordos);
			
			Paragraph listaCeldaTransbordo = new Paragraph();
			listaCeldaTransbordo.add(new Chunk("TRANSBORDOS", getTextCeldaNegrita()));
			PdfPCell celdaTransbordo = new PdfPCell(listaCeldaTransbordo);
			celdaTransbordo.setBackgroundColor(new Color(205, 205, 205));				
			celdaTransbordo.setColspan(3);
			tableTransbordos.addCell(celdaTransbordo);

			Paragraph celdaTitulo70 = new Paragraph();
			celdaTitulo70.add(new Chunk("N°", getTextCeldaNegrita()));
			PdfPCell tableCeldaTitulo70 = new PdfPCell(celdaTitulo70);								
			tableTransbordos.addCell(tableCeldaTitulo70);
			
			Paragraph celdaTitulo80 = new Paragraph();
			celdaTitulo80.add(new Chunk("IATA", getTextCeldaNegrita()));
			PdfPCell tableCeldaTitulo80 = new PdfPCell(celdaTitulo80);								
			tableTransbordos.addCell(tableCeldaTitulo80);			
			
			Paragraph celdaTitulo90 = new Paragraph();
            celdaTitulo90.add(new Chunk("LUGAR", getTextCeldaNegrita()));
            PdfPCell tableCeldaTitulo90 = new PdfPCell(celdaTitulo90);                              
            tableTransbordos.addCell(tableCeldaTitulo90);
            
            
            Paragraph celda56 = null;
            PdfPCell tableCelda56 = null;
            
            Paragraph celda57 = null;
            PdfPCell tableCelda57 = null;
            
            Paragraph celda58 = null;
            PdfPCell tableCelda58 = null;
            
			// Transfer numbering starts at 1 and follows document order, the same order used when
			// building cadena.
			int ciclo = 1;
			if(documento.getTransbordos()!=null){
				Iterator iter = null;
				for(iter = documento.getTransbordos().getTransbordo().iterator();iter.hasNext();){
					DocumentoType.TransbordosType.TransbordoType transbordo = (DocumentoType.TransbordosType.TransbordoType)iter.next();
				
				
					celda56 = new Paragraph();
					celda56.add(new Chunk(String.valueOf(ciclo), getTextCeldaNormal2()));
					tableCelda56 = new PdfPCell(celda56);
					tableTransbordos.addCell(tableCelda56);
					
					celda57 = new Paragraph();
					celda57.add(new Chunk(transbordo.getCodLugar(), getTextCeldaNormal2()));
					tableCelda57 = new PdfPCell(celda57);
					tableTransbordos.addCell(tableCelda57);
					
					celda58 = new Paragraph();
                    // The LUGAR column shows only the gloss, so a code with no match leaves it
                    // empty.
                    celda58.add(new Chunk(getGlosaIATA(transbordo.getCodLugar()), getTextCeldaNormal2()));
                    tableCelda58 = new PdfPCell(celda58);
                    tableTransbordos.addCell(tableCelda58);
					
					ciclo++;
				}
			}
	
		cell1 = new PdfPCell(tableTransbordos);
        cell1.setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(cell1);


		//Espacio
        celdaTmp = new PdfPCell(new Paragraph(""));
        celdaTmp.setBorder(Rectangle.NO_BORDER);
		mainTable.addCell(celdaTmp);
        
        
		//Tabla OBSERVACIONES
			float[] relativeWidthsObservaciones = { 0.3f, 0.7f };
			PdfPTable tableObservaciones = new PdfPTable(relativeWidthsObservaciones);				
			
			Paragraph listaCeldaObservacion = new Paragraph();
			listaCeldaObservacion.add(new Chunk("OBSERVACIONES", getTextCeldaNegrita()));
			PdfPCell celdaObservacion = new PdfPCell(listaCeldaObservacion);
			celdaObservacion.setBackgroundColor(new Color(205, 205, 205));
			celdaObservacion.setColspan(2);
			tableObservaciones.addCell(celdaObservacion);
				
				Paragraph celdaTitulo12 = new Paragraph();
				celdaTitulo12.add(new Chunk("Tipo", getTextCeldaNegrita()));
				PdfPCell tableCeldaTitulo12 = new PdfPCell(celdaTitulo12);								
				tableObservaciones.addCell(tableCeldaTitulo12);
				
				Paragraph celdaTitulo13 = new Paragraph();
				celdaTitulo13.add(new Chunk("Descripción", getTextCeldaNegrita()));
				PdfPCell tableCeldaTitulo13 = new PdfPCell(celdaTitulo13);								
				tableObservaciones.addCell(tableCeldaTitulo13);
				

			Paragraph celda68 = null;
			PdfPCell tableCelda68 = null;
			
			
			Paragraph celda69 = null;
			PdfPCell tableCelda69 = null;
			
			// Observation name and content fill the Tipo and Descripción columns, one row per
			// entry, with no filtering.
			if(documento.getObservaciones()!=null){
				Iterator iter = null;
				for(iter = documento.getObservaciones().getObservacion().iterator();iter.hasNext();){
					DocumentoType.ObservacionesType.ObservacionType obs = (DocumentoType.ObservacionesType.ObservacionType)iter.next();
					
					celda68 = new Paragraph();
					celda68.add(new Chunk(obs.getNombre(), getTextCeldaNormal2()));
					tableCelda68 = new PdfPCell(celda68);
					tableObservaciones.addCell(tableCelda68);
					
					celda69 = new Paragraph();
					celda69.add(new Chunk(obs.getContenido(), getTextCeldaNormal2()));
					tableCelda69 = new PdfPCell(celda69);
					tableObservaciones.addCell(tableCelda69);				
				}
			}	

		// celda1 is reused to wrap the observations table for the outer table.
		celda1 = new PdfPCell(tableObservaciones);
        celda1.setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(celda1);


		//Folio  
		float[] relativeWidthsFolio = { 0.25f, 0.25f, 0.2f, 0.3f };
		// The footer is a grid of four columns and five rows, filled left to right. The first
		// three columns hold blank cells, and the last column (0.3) stacks FOLIO, the folio value,
		// CODIGO DE VERIFICACION, the barcode and the hash text. Keeping exactly four cells per
		// row is what places each of these in the last column.
		PdfPTable tableFolio = new PdfPTable(relativeWidthsFolio);
		
		Paragraph celdaFolio = null;
		PdfPCell tableCeldaFolio = null;										
			
        celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
        tableCeldaFolio = new PdfPCell(celdaFolio);
        tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
        tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);  
		tableFolio.addCell(tableCeldaFolio);

		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
        tableCeldaFolio = new PdfPCell(celdaFolio);
        tableCeldaFolio.setBorder(Rectangle.NO_BORDER);			
        tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);
		tableFolio.addCell(tableCeldaFolio);
		
		// Bottom alignment here and top alignment on the folio value keep the label and its value
		// close together.
		celdaFolio = new Paragraph("FOLIO", getTextCeldaNegrita());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_CENTER);
		tableCeldaFolio.setVerticalAlignment(Element.ALIGN_BOTTOM);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(folio, getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_CENTER);
		tableCeldaFolio.setVerticalAlignment(Element.ALIGN_TOP);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);	
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph("CODIGO DE VERIFICACION", getTextCeldaNegrita());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_CENTER);
		tableCeldaFolio.setVerticalAlignment(Element.ALIGN_TOP);	
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
        tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
        tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);  
		tableFolio.addCell(tableCeldaFolio);

		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
        tableCeldaFolio = new PdfPCell(celdaFolio);
        tableCeldaFolio.setBorder(Rectangle.NO_BORDER);			
        tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);
		tableFolio.addCell(tableCeldaFolio);
		
		// The string MD5.calcHashHex returns for codVerif is both encoded as the barcode and
		// printed in the last row, so the two always show the same text.
		String hashmd5 = MD5.calcHashHex(codVerif);
		tableCeldaFolio = new PdfPCell(codigoBarra(hashmd5));
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_CENTER);	
		tableCeldaFolio.setVerticalAlignment(Element.ALIGN_BOTTOM);
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);	
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);	
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(" ", getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_LEFT);	
		tableFolio.addCell(tableCeldaFolio);
		
		celdaFolio = new Paragraph(hashmd5, getTextCeldaNormal2());
		tableCeldaFolio = new PdfPCell(celdaFolio);
		tableCeldaFolio.setBorder(Rectangle.NO_BORDER);
		tableCeldaFolio.setHorizontalAlignment(Element.ALIGN_CENTER);	
		tableCeldaFolio.setVerticalAlignment(Element.ALIGN_TOP);
		tableFolio.addCell(tableCeldaFolio);			

		cell1 = new PdfPCell(tableFolio);
        cell1.setBorder(Rectangle.NO_BORDER);
        mainTable.addCell(cell1);
				        
		return mainTable;
	}
	
	/**
	 * Looks up a code among the fetched glosses. It returns "description, city, country" from the
	 * first entry whose valor matches, ignoring case and surrounding spaces, and "" otherwise. For
	 * example, " scl" matches valor "SCL" with descripcion "A ", nombreciudad "B" and nombrepais
	 * "C", giving "A, B, C". Each entry's valor, descripcion, nombreciudad and nombrepais must be
	 * non-null, because all of them are trimmed.
	 */
	private String getGlosaIATA(String valor){
		String glosaIATA = "";
		String descripcion = "";
		String nombreCiudad = "";
		String nombrePais = "";
		String codigoPais = "";		
		
		// El primer elemento indica el estado de la consulta; las glosas vienen desde el segundo
		if(!glosasIATA.get(0).toString().equals("error")){			
			// With only the status element present, there are no glosses to search and the result
			// is "".
			if(glosasIATA.size()>1){				
				// The index starts at 1 so the status element is skipped.
				for (int i=1;i<glosasIATA.size();i++){
					Hashtable tabla = (Hashtable)glosasIATA.get(i);
				
					if(((String)tabla.get("valor")).trim().toUpperCase().equals(valor.trim().toUpperCase())){
						descripcion = (String)tabla.get("descripcion");				
						nombreCiudad = (String)tabla.get("nombreciudad");
						nombrePais = (String)tabla.get("nombrepais");
						codigoPais = (String)tabla.get("codigopais");
					
						glosaIATA = descripcion.trim()+", "+nombreCiudad.trim()+", "+nombrePais.trim();
					
						// Returns on the first match, so duplicate codes later in the Vector are
						// ignored.
						return glosaIATA;
					}
				}
			}
		}
		
		return glosaIATA;
	}	
	
	/**
	 * Each font helper loads a TrueType file from a path relative to the working directory, with
	 * Cp1252 encoding and no embedding, and creates a new BaseFont on every call. On failure it
	 * prints the error and builds the Font from a null BaseFont. This one gives Verdana 8 pt for
	 * the heading text beside the first logo.
	 */
	private Font getFontTituloGobierno(){
		BaseFont bf = null;		
		
		try {
			bf = BaseFont.createFont("src/fonts/verdana.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new Font(bf, 8);
	}
	
	/**
	 * Arial 20 pt bold, used for the GUIA AEREA title.
	 */
	private Font getFontTituloBL(){
		BaseFont bf = null;		
		
		try {
			bf = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new Font(bf, 20, Font.BOLD);
	}
	
	/**
	 * Arial 8 pt bold, used for every title and label cell; it is called once for each of those
	 * cells.
	 */
	private Font getTextCeldaNegrita() {
		BaseFont bf = null;
		
		try {
			bf = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		

		return new Font(bf, 8, Font.BOLD);
	}
	
	/**
	 * Arial 8 pt regular.
	 */
	private Font getTextCeldaNormal() {
		BaseFont bf = null;
		
		try {
			bf = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new Font(bf, 8);
	}

	/**
	 * Arial 7 pt regular, used for every data value cell and for the footer's blank and value
	 * cells.
	 */
	private Font getTextCeldaNormal2() {
		BaseFont bf = null;
		
		try {
			bf = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new Font(bf, 7);
	}

	/**
	 * Arial 10 pt italic.
	 */
	private Font getTextTituloCursiva() {
		BaseFont bf = null;
		
		try {
			bf = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return new Font(bf, 10, Font.ITALIC);
	}

	/**
	 * Maps P to Prepaid and C to Collect after trimming and upper-casing; any other code,
	 * including "", gives "". valor must be non-null.
	 */
	private String glosaCondicionPago(String valor){
		String glosa = "";
		if("P".equals(valor.trim().toUpperCase())) glosa = "Prepaid";
		if("C".equals(valor.trim().toUpperCase())) glosa = "Collect";
		return glosa;
	}

	private String glosaSentidoOp(String valor){
		String glosa = "";
		if("I".equals(valor.trim().toUpperCase())) glosa = "Ingreso";
		if("S".equals(valor.trim().toUpperCase())) glosa = "Salida";
		return glosa;
	}
	
	/**
	 * Maps S to SI and N to NO after trimming and upper-casing. It is shared by the Carga
	 * Peligrosa column and the Parcial total.
	 */
	private String glosaSN(String valor){
		String glosa = "";
		if("S".equals(valor.trim().toUpperCase())) glosa = "SI";
		if("N".equals(valor.trim().toUpperCase())) glosa = "NO";
		return glosa;
	}
	
	

	/**
	 * Genera la imagen del código de barra Code128 que representa value.
	 * 
	 * @param value - Valor del código barra
	 * @return Imagen a mostrar en el PDF, o null si no se logra generar el código.
	 */
	private  Image codigoBarra(String value){
		Image image = null;
		try {

			Barcode barcode = null;

			// Bars are 15 units tall and 1 unit wide at 75 dpi. The text under the bars is turned
			// off because the footer prints the hash in a separate cell.
			int barHeight = 15;
			int barWidth = 1;
			int resolution = 75;
			float percentage = 45;

				// Code128 can encode the ASCII letters and digits of the hash text directly.
				barcode = BarcodeFactory.createCode128(value);
				barcode.setBarHeight(barHeight);
				barcode.setBarWidth(barWidth);
				barcode.setResolution(resolution);
				barcode.setDrawingText(false);
			// The barbecue image is converted to an AWT Image through its image source, then
			// wrapped for iText with a null transparency colour.
			image = Image.getInstance(Toolkit.getDefaultToolkit().createImage(BarcodeImageHandler.getImage(barcode).getSource()), null);
			// Con percentage se altera la apariencia del código de barra, dimensiones del código en pixeles por ejemplo
			image.scalePercent(percentage);
			// This is the only return on success. Each caught exception is printed and falls
			// through to the final return, where image is still null if the failure came before it
			// was assigned.
			return image;

		} catch (OutputException oe) {
			oe.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
		} catch (BarcodeException be) {
			be.printStackTrace();
		} catch (Exception e) {
			// Catches any other Exception, so callers get a null image instead of an exception.
			e.printStackTrace();
		}
		return image;
	}
	
}
