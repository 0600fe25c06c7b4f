/*
 * Renders an air waybill document object into a PDF form. generaDocumentoPDF opens an A4 document
 * bound to a file and adds the single outer table that getFormularioGA builds. getFormularioGA
 * first copies the document's references, dates, participants, locations, charges and
 * transshipments into local strings. It then joins the location codes with '#', asks
 * visual.soap.Start for their descriptions and stores the answer in the glosasIATA field, which
 * getGlosaIATA searches for every port and transshipment cell. Small helpers turn code letters
 * into labels and build fonts from TrueType files on relative paths.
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
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import visual.soap.Start;

/**
 * Each form build replaces the glosasIATA field, so two forms built at the same time on one
 * instance would overwrite each other's lookup answer.
 */
public class DocumentoGAv20_OLD {
	/**
	 * Answer of the last location lookup. Element 0 is compared with the string "error", and every
	 * later element is read as a Hashtable keyed by valor, descripcion, nombreciudad, nombrepais
	 * and codigopais. It starts empty and is replaced, not appended to, on each getFormularioGA
	 * call.
	 */
	private Vector glosasIATA = new Vector();
	
	/**
	 * Writes the form for doc into the file named nombreArchivo and passes pps on to the location
	 * lookup. It returns bosDoc after a normal run, or null when the file cannot be opened or
	 * iText rejects the document; the PDF bytes themselves go to the file.
	 */
	public ByteArrayOutputStream generaDocumentoPDF(Documento doc,
									                  String ruta, String[] pps, 
									                  String nombreArchivo) throws DocumentException {
		
		// All four margins are zero; the visible side margins come from the outer table's 90%
		// width, which iText centres by default.
		Document document = new Document(PageSize.A4, 0, 0, 0, 0);
		ByteArrayOutputStream bosDoc = new ByteArrayOutputStream();
		PdfWriter writer = null;
		
		try {
			// The writer must be attached before open(). A FileNotFoundException here, for example
			// from a missing directory, ends the method with null.
			writer = PdfWriter.getInstance(document, new FileOutputStream(nombreArchivo));
			// Metadata has to be set before open(), because once the document is open iText
			// accepts only content elements.
			document.addAuthor(getClass().getName());
			document.addCreationDate();
			document.addProducer();
			document.addCreator(getClass().getName());
			writer.setPageSize(PageSize.A4);
			document.open();
			// A failure while building or adding the form, such as an image, lookup or null-field
			// error, is only printed. The document is then closed with whatever was already added,
			// and the method still returns bosDoc.
			try {
				document.add(getFormularioGA(doc,pps));
			} catch(Exception e){
				e.printStackTrace();
			}
		} catch(DocumentException de){
			bosDoc.reset();
			de.printStackTrace();
			return null;
		} catch(FileNotFoundException fnfe){
			fnfe.printStackTrace();
			return null;
		} finally {
			// Closing the document finishes the PDF and releases the file. This block runs on
			// every exit above, including the two null returns.
			if(document != null){
				document.close();
			}
			if(writer != null){
				writer.close();
			}
		}
		
		return bosDoc;
	}


	/**
	 * Reads each section of doc into local strings, then appends the sections to a one-column
	 * outer table in a fixed order: header, waybill block, participants, locations with charges,
	 * items, totals, transshipments, observations and the generation stamp, with a spacer between
	 * sections. A missing optional section leaves empty strings or only its header row. The
	 * transport operation, item fields and observation fields are used without null checks.
	 */
	private PdfPTable getFormularioGA(Documento doc,String[] pps) throws DocumentException, MalformedURLException, IOException {
		PdfPTable table = new PdfPTable(1);
	
		table.setWidthPercentage(90);
		// A single borderless empty cell, added repeatedly as the spacer row between sections.
		PdfPCell celdaBlanco = new PdfPCell(new Paragraph(""));
		celdaBlanco.setBorder(Rectangle.NO_BORDER);
		
		// The timestamp is taken once, when the form is built, and printed in the last row. The
		// pattern gives day/month/year followed by a 24-hour hour:minute.
		Calendar calendar = Calendar.getInstance();
		Date date_actual = calendar.getTime();    
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm");
	    String fecha_generacion = formatter.format(date_actual);    
		
		String numeroManifiesto = "";
		String numeroMadre = "";
		// Reference type REF with document type MFTOA gives the manifest number, and type MADRE
		// with document GA gives the parent waybill number. Both fields are trimmed and
		// uppercased, so " ref " matches REF, and neither may be null. With duplicates the last
		// match wins; with no match the value stays empty.
		if(doc.getReferencias()!=null){
			DocumentoType.ReferenciasType.ReferenciaType referencia=null;
			List r1 = doc.getReferencias().getReferencia();
			Iterator it1 = r1.iterator();
			while (it1.hasNext()) {
				referencia = (DocumentoType.ReferenciasType.ReferenciaType)it1.next();
				if("REF".equals(referencia.getTipoReferencia().trim().toUpperCase()) 
						&& "MFTOA".equals(referencia.getTipoDocumento().trim().toUpperCase())){
					numeroManifiesto = referencia.getNumero();
				}
				if("MADRE".equals(referencia.getTipoReferencia().trim().toUpperCase()) 
						&& "GA".equals(referencia.getTipoDocumento().trim().toUpperCase())){
					numeroMadre = referencia.getNumero();
				}
			}
		}
		String femision = "";
		String fzarpe="";
		// Dates are matched the same way on their name. FEM fills the issue date and FZARPE the
		// departure date, each kept as the raw string value without reformatting; the last entry
		// with a given name wins.
		if(doc.getFechas()!=null){
			DocumentoType.FechasType.FechaType fecha=null;
			List r1 = doc.getFechas().getFecha();
			Iterator it1 = r1.iterator();
			while (it1.hasNext()) {
				fecha = (DocumentoType.FechasType.FechaType)it1.next();
				if("FEM".equals(fecha.getNombre().trim().toUpperCase())){
					femision = fecha.getValor();
				}
				if("FZARPE".equals(fecha.getNombre().trim().toUpperCase())){
					fzarpe = fecha.getValor();
				}
			}
		}
		
		//variables para ParticipacionesType
		String emisorNombres = "";
		String emisorTipoId = "";
		String emisorValorId = "";
		String consiNombres = "";
		String consiTipoId = "";
		String consiValorId = "";
		String notiNombres = "";
		String notiTipoId = "";
		String notiValorId = "";
		String cnteNombres = "";
		String cnteTipoId = "";
		String cnteValorId = "";
		String emidoNombres = "";
		String emidoTipoId = "";
		String emidoValorId = "";
		String caerNombres = "";
		String caerTipoId = "";
		String caerValorId = "";
		String almNombres = "";
		String almTipoId = "";
		String almValorId = "";
		// Each role code selects one group of three strings. Unlike the other sections, this match
		// is exact and case-sensitive, so "emi" or " EMI" is ignored. Null name or id parts become
		// empty strings, and a repeated role overwrites the earlier one.
		if(doc.getParticipaciones()!=null){
			DocumentoType.ParticipacionesType.ParticipacionType participacion=null;
			List r1 = doc.getParticipaciones().getParticipacion();
			Iterator it1 = r1.iterator();
			while (it1.hasNext()) {
				participacion = (DocumentoType.ParticipacionesType.ParticipacionType)it1.next();
				// The EMI values fill only the left column of the waybill block; the other six
				// roles feed the participants table.
				if("EMI".equals(participacion.getNombre())){
					//Emisor
					if(participacion.getNombres()==null)
						emisorNombres="";
					else
						emisorNombres=participacion.getNombres();
					if(participacion.getTipoId()==null)
						emisorTipoId="";
					else
						emisorTipoId=participacion.getTipoId();
					if(participacion.getValorId()==null)
						emisorValorId="";
					else
						emisorValorId=participacion.getValorId();
				}
				if("CONS".equals(participacion.getNombre())){
					//Consignatario
					if(participacion.getNombres()==null)
						consiNombres="";
					else
						consiNombres=participacion.getNombres();
					if(participacion.getTipoId()==null)
						consiTipoId="";
					else
						consiTipoId=participacion.getTipoId();
					if(participacion.getValorId()==null)
						consiValorId="";
					else
						consiValorId=participacion.getValorId();
				}
				if("NOTI".equals(participacion.getNombre())){
					//Notify
					if(participacion.getNombres()==null)
						notiNombres="";
					else
						notiNombres=participacion.getNombres();
					if(participacion.getTipoId()==null)
						notiTipoId="";
					else
						notiTipoId=participacion.getTipoId();
					if(participacion.getValorId()==null)
						notiValorId="";
					else
						notiValorId=participacion.getValorId();
				}
				if("CNTE".equals(participacion.getNombre())){
					//Consignante
					if(participacion.getNombres()==null)
						cnteNombres="";
					else
						cnteNombres=participacion.getNombres();
					if(participacion.getTipoId()==null)
						cnteTipoId="";
					else
						cnteTipoId=participacion.getTipoId();
					if(participacion.getValorId()==null)
						cnteValorId="";
					else
						cnteValorId=participacion.getValorId();
				}
				if("EMIDO".equals(participacion.getNombre())){
					//Emisor del Documento
					if(participacion.getNombres()==null)
						emidoNombres="";
					else
						emidoNombres=participacion.getNombres();
					if(participacion.getTipoId()==null)
						emidoTipoId="";
					else
						emidoTipoId=participacion.getTipoId();
					if(participacion.getValorId()==null)
						emidoValorId="";
					else
						emidoValorId=participacion.getValorId();
				}
				if("CAER".equals(participacion.getNombre())){
					//Compañia Aerea
					if(participacion.getNombres()==null)
						caerNombres="";
					else
						caerNombres=participacion.getNombres();
					if(participacion.getTipoId()==null)
						caerTipoId="";
					else
						caerTipoId=participacion.getTipoId();
					if(participacion.getValorId()==null)
						caerValorId="";
					else
						caerValorId=participacion.getValorId();
				}
				if("ALM".equals(participacion.getNombre())){
					//Almacenista
					if(participacion.getNombres()==null)
						almNombres="";
					else
						almNombres=participacion.getNombres();
					if(participacion.getTipoId()==null)
						almTipoId="";
					else
						almTipoId=participacion.getTipoId();
					if(participacion.getValorId()==null)
						almValorId="";
					else
						almValorId=participacion.getValorId();
				}
			}
		}
		
		//variables para LocacionesType
		String pembarque = "";
		String glospembarque = "PE";
		String pdesembarque = "";
		String glospdesembarque = "PD";
		// Only the PE (shown as Puerto Embarque) and PD (Puerto Desembarque) codes are kept,
		// matched after trim and uppercase; location names must be non-null.
		if(doc.getLocaciones()!=null){
			DocumentoType.LocacionesType.LocacionType locacion=null;
			List r1 = doc.getLocaciones().getLocacion();
			Iterator it1 = r1.iterator();
			while (it1.hasNext()) {
				locacion = (DocumentoType.LocacionesType.LocacionType)it1.next();
				if("PE".equals(locacion.getNombre().trim().toUpperCase())){
					pembarque = locacion.getCodigo();
				}
				if("PD".equals(locacion.getNombre().trim().toUpperCase())){
					pdesembarque = locacion.getCodigo();
				}
			}
		}
		
		//variables para CargosType
		String monto="";
		String moneda="";
		String cpago="";
		// Only the first charge is read, because the loop breaks after one pass. A null amount,
		// currency or payment condition leaves the empty default, so glosaCondicionPago later
		// receives "" and returns "".
		if(doc.getCargos()!=null){
			List l1 = doc.getCargos().getCargo();
			Iterator it1 = l1.iterator();
			DocumentoType.CargosType.CargoType cargos = null;
			while (it1.hasNext()) {
				cargos = (DocumentoType.CargosType.CargoType) it1.next();
				if(cargos.getMonto()!=null)
					monto = cargos.getMonto();
				if(cargos.getMoneda()!=null)
					moneda = cargos.getMoneda();
				if(cargos.getCondPago()!=null)
					cpago = cargos.getCondPago();
				break;
			}
		}
		
		//Concat [pembarque#pdesembarque]+[#transbordos]
		String concat=pembarque;
		if(!"".equals(pdesembarque.trim())){
			if(!"".equals(concat.trim()))
				concat += "#";
			concat += pdesembarque;
		}
		if(doc.getTransbordos()!=null){
			DocumentoType.TransbordosType.TransbordoType transbordos=null;
			List r1 = doc.getTransbordos().getTransbordo();
			Iterator it1 = r1.iterator();
			while (it1.hasNext()) {
				transbordos = (DocumentoType.TransbordosType.TransbordoType)it1.next();
				// Every transshipment adds a '#' before its code whether or not concat is still
				// empty, unlike the disembarkation step above.
				concat += "#" + transbordos.getCodLugar();
			}
		}
		
		// A new Start is created for each form, and main(pps) is called on it before
		// getGlosasLocacionesIATA. The returned Vector replaces glosasIATA for every later
		// getGlosaIATA call in this method, so the port and transshipment cells must be built
		// after this point.
		Start start = new Start();
		start.main(pps);
		glosasIATA = start.getGlosasLocacionesIATA(concat);		
        
		table.addCell(celdaBlanco);

		// Header row: two equal halves. The left half holds the government logo beside a two-line
		// title; the right half holds the form title beside the customs logo.
		PdfPTable tabla_encabezado = new PdfPTable(new float[] { 0.5f, 0.5f});
	    // Images load from paths relative to the working directory. A missing image throws, and
	    // that aborts the whole form before anything is added to the document.
	    Image logo_gobierno = Image.getInstance("src/img/logo_gobierno_chile_115x128.gif");
	    // scalePercent shrinks the GIF to 30% of its size. The cell below is built with fit set to
	    // false, so the image keeps that size instead of stretching to the column.
	    logo_gobierno.scalePercent(30f,30f);

	    Image logo_aduana = Image.getInstance("src/img/logo_aduanas_chile_207x265.gif");
	    logo_aduana.scalePercent(13f, 13f);

	    float columnas[] = {0.2f, 0.8f};
	    PdfPTable manifiesto = new PdfPTable(columnas);
	    PdfPCell cell = new PdfPCell(logo_gobierno, false);
	    cell.setBorder(Rectangle.NO_BORDER);
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    
	    manifiesto.addCell(cell);
	    
	    Font font = getFontTituloGobierno();

	    Paragraph p = new Paragraph("Gobierno de Chile\nServicio Nacional de Aduanas", font);

	    cell = new PdfPCell(p);
	    cell.setBorder(Rectangle.NO_BORDER);
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	    manifiesto.addCell(cell);
	    
	    cell = new PdfPCell(manifiesto);
	    cell.setBorder(Rectangle.NO_BORDER);    
	    tabla_encabezado.addCell(cell);	    

	    // Relative widths 0.7 and 0.2 give the title 7/9 and the customs logo 2/9 of the right
	    // half.
	    PdfPTable guiadearea = new PdfPTable(new float[] { 0.7f, 0.2f});
	    p = new Paragraph("GUÍA AÉREA", getFontTituloBL());
	    cell = new PdfPCell(p);
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    cell.setBorder(Rectangle.NO_BORDER);    
	    guiadearea.addCell(cell);
	    cell = new PdfPCell(logo_aduana, false);
	    cell.setBorder(Rectangle.NO_BORDER);
	    cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    guiadearea.addCell(cell);	    
	    cell = new PdfPCell(guiadearea);
	    cell.setBorder(Rectangle.NO_BORDER);    
	    tabla_encabezado.addCell(cell);
	    
	    cell = new PdfPCell(tabla_encabezado);
	    cell.setBorder(Rectangle.NO_BORDER);    
	    table.addCell(cell);
	    
	    // Every section is wrapped in a cell of the outer one-column table, so sections stack
	    // vertically in the order they are added.
	    table.addCell(celdaBlanco);
		// fin encabezado
	    
	   
		PdfPTable tablaManifestoGA = new PdfPTable(new float[] {0.3f, 0.6f});

		// columna emisor
		PdfPTable emisor = new PdfPTable(1);

		// Waybill block: relative widths 0.3 and 0.6 give the issuer column one third of the width
		// and the waybill details two thirds.
		p = new Paragraph();
		p.add(new Chunk("Emisor",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		// The grey (205, 205, 205) background marks label cells throughout the form; value cells
		// keep the default white background.
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setBorder(Rectangle.NO_BORDER);
		emisor.addCell(cell);
		
		p = new Paragraph();
		p.add(new Chunk(emisorNombres,getTextCeldaNormal2()));
		// The id line always prints the brackets, so an issuer with no id data shows "[] " under
		// the name.
		p.add(new Chunk("\n[" + emisorTipoId + "] " + emisorValorId,getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		cell.setBorder(Rectangle.NO_BORDER);
		// NO_BORDER clears all four sides, and setting one width afterwards draws just that side
		// as a 0.5pt rule.
		cell.setBorderWidthTop(0.5f);
		
		emisor.addCell(cell);
		cell = new PdfPCell(emisor);
	    tablaManifestoGA.addCell(cell);

	     // columna guía aérea
		PdfPTable guiaAerea = new PdfPTable(new float[] {0.25f, 0.25f, 0.25f, 0.25f});

		// Four equal columns. The first two rows use colspan 2 to form two halves (waybill number
		// and manifest); the next two rows hold four single cells for issue date, departure date,
		// direction and flight.
		p = new Paragraph();
		p.add(new Chunk("Guía Aérea",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setColspan(2);
		guiaAerea.addCell(cell);
		
		p = new Paragraph();
		p.add(new Chunk("Manifiesto",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthLeft(0.5f);
		cell.setColspan(2);
		guiaAerea.addCell(cell);		
		
		p = new Paragraph();
		// The waybill number comes from doc.getNumeroReferencia() and sits under the "Guía Aérea"
		// label.
		p.add(new Chunk(doc.getNumeroReferencia(),getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthBottom(0.5f);
		cell.setBorderWidthTop(0.5f);
		cell.setColspan(2);
		guiaAerea.addCell(cell);
		
		p = new Paragraph();
		p.add(new Chunk(numeroManifiesto,getTextCeldaNegrita()));
		// Manifest number and parent waybill number share one cell on two lines; either line may
		// be empty.
		p.add(new Chunk("\n" + numeroMadre,getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthTop(0.5f);
		cell.setBorderWidthBottom(0.5f);
		cell.setBorderWidthLeft(0.5f);
		cell.setColspan(2);
		guiaAerea.addCell(cell);				
		
		//cabecera 2
		p = new Paragraph();
		p.add(new Chunk("Fecha Emisión",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setBorder(Rectangle.NO_BORDER);
		guiaAerea.addCell(cell);		
		
		p = new Paragraph();
		p.add(new Chunk("Fecha Zarpe",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthLeft(0.5f);
		guiaAerea.addCell(cell);			
		
		p = new Paragraph();
		p.add(new Chunk("Sentido",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthLeft(0.5f);
		guiaAerea.addCell(cell);			
		
		p = new Paragraph();
		p.add(new Chunk("Vuelo",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthLeft(0.5f);
		guiaAerea.addCell(cell);			
		
		p = new Paragraph();
		p.add(new Chunk(femision,getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthTop(0.5f);
		guiaAerea.addCell(cell);				
		
		p = new Paragraph();
		p.add(new Chunk(fzarpe,getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthLeft(0.5f);
		cell.setBorderWidthTop(0.5f);
		guiaAerea.addCell(cell);

		p = new Paragraph();
		//Operacion de Transporte 
		p.add(new Chunk("[" + doc.getOpTransporte().getOptransporte().getSentidoOperacion() + "] " + glosaSentidoOp(doc.getOpTransporte().getOptransporte().getSentidoOperacion()),getTextCeldaNormal2()));
			
		cell = new PdfPCell(p);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthLeft(0.5f);
		cell.setBorderWidthTop(0.5f);
		guiaAerea.addCell(cell);
		
		p = new Paragraph();
		// The flight column shows getViaje() exactly as given.
		p.add(new Chunk(doc.getOpTransporte().getOptransporte().getViaje(),getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		cell.setBorder(Rectangle.NO_BORDER);
		cell.setBorderWidthLeft(0.5f);
		cell.setBorderWidthTop(0.5f);
		guiaAerea.addCell(cell);

		cell = new PdfPCell(guiaAerea);
	    tablaManifestoGA.addCell(cell);
	    
		cell = new PdfPCell(tablaManifestoGA);
	    cell.setBorder(Rectangle.NO_BORDER);
	    table.addCell(cell);
	    
	    table.addCell(celdaBlanco);
	    
	    
	    // Four columns forming two name/id pairs (0.35 + 0.15 each). Each group is a label row of
	    // two colspan-2 cells followed by a value row of four cells, so every row fills exactly
	    // four columns.
	    PdfPTable participantes = new PdfPTable(new float[] {0.35f,0.15f,0.35f,0.15f});

	    //title
	    p = new Paragraph();
	    p.add(new Chunk("PARTICIPANTES",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setColspan(4);
		participantes.addCell(cell);		
		
		//fila1
	    p = new Paragraph();
	    p.add(new Chunk("Emisor Documento",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setColspan(2);
	    participantes.addCell(cell);

	    p = new Paragraph();
	    p.add(new Chunk("Consignante",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setColspan(2);
	    participantes.addCell(cell);
	    
	    p = new Paragraph();
		p.add(new Chunk(emidoNombres, getTextCeldaNormal2()));
		cell = new PdfPCell(p);


		participantes.addCell(cell);
		p = new Paragraph();
		// The id cell adds "[type] " and the value only when each part is non-empty. With type ""
		// and value "123" it prints just "123"; with both empty the cell is blank.
		if(!"".equals(emidoTipoId))
			p.add(new Chunk("[" + emidoTipoId + "] ", getTextCeldaNormal2()));
		if(!"".equals(emidoValorId))
			p.add(new Chunk(emidoValorId, getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		participantes.addCell(cell);
		
		p = new Paragraph();
		p.add(new Chunk(cnteNombres, getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		participantes.addCell(cell);
		
		p = new Paragraph();
		if(!"".equals(cnteTipoId))
			p.add(new Chunk("[" + cnteTipoId + "] ", getTextCeldaNormal2()));
		if(!"".equals(cnteValorId))
			p.add(new Chunk(cnteValorId, getTextCeldaNormal2()));
		cell = new PdfPCell(p);	
		
		participantes.addCell(cell);

		//fila2
		p = new Paragraph();
		p.add(new Chunk("Consignatario",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setColspan(2);
		participantes.addCell(cell);	
		
		p = new Paragraph();
		p.add(new Chunk("Almacenista",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setColspan(2);
		participantes.addCell(cell);	
		
		p = new Paragraph();
		p.add(new Chunk(consiNombres, getTextCeldaNormal2()));
		cell = new PdfPCell(p);

		participantes.addCell(cell);
		p = new Paragraph();
		if(!"".equals(consiTipoId))
			p.add(new Chunk("[" + consiTipoId + "] ", getTextCeldaNormal2()));
		if(!"".equals(consiValorId))
			p.add(new Chunk(consiValorId, getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		participantes.addCell(cell);
		
		p = new Paragraph();
		p.add(new Chunk(almNombres, getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		participantes.addCell(cell);
		
		p = new Paragraph();
		if(!"".equals(almTipoId))
			p.add(new Chunk("[" + almTipoId + "] ", getTextCeldaNormal2()));
		if(!"".equals(almValorId))
			p.add(new Chunk(almValorId, getTextCeldaNormal2()));
		cell = new PdfPCell(p);	
		
		participantes.addCell(cell);
		
		//fila3
		p = new Paragraph();
		p.add(new Chunk("Compañía Aérea",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setColspan(2);
		participantes.addCell(cell);	
		
		p = new Paragraph();
		p.add(new Chunk("Notify",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setColspan(2);
		participantes.addCell(cell);	
		
		p = new Paragraph();
		p.add(new Chunk(caerNombres, getTextCeldaNormal2()));
		cell = new PdfPCell(p);

		participantes.addCell(cell);
		p = new Paragraph();
		if(!"".equals(caerTipoId))
			p.add(new Chunk("[" + caerTipoId + "] ", getTextCeldaNormal2()));
		if(!"".equals(caerValorId))
			p.add(new Chunk(caerValorId, getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		participantes.addCell(cell);
		
		p = new Paragraph();
		p.add(new Chunk(notiNombres, getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		participantes.addCell(cell);
		
		p = new Paragraph();
		// Notify differs: if either part is non-empty, both are printed together, so type "" with
		// value "123" prints "[] 123". The type check trims its value, but the value check does
		// not.
		if(!"".equals(notiTipoId.trim()) || !"".equals(notiValorId))
			p.add(new Chunk("[" + notiTipoId + "] " + notiValorId, getTextCeldaNormal2()));
		cell = new PdfPCell(p);	
		
		participantes.addCell(cell);
		
		cell = new PdfPCell(participantes);	
		table.addCell(cell);
		
		
		
	    table.addCell(celdaBlanco);
	    //FIN PARTICIPANTES
	    
	    
	    //LOCACIONES
	    PdfPTable locaciones = new PdfPTable(new float[] {0.2f,0.3f,0.125f,0.125f,0.125f,0.125f});

	    //title
	    p = new Paragraph();
	    // Six columns. The title row splits 2 + 4 between locations and charges, the first data
	    // row fills all six, and the second row uses three cells plus a colspan-3 payment cell.
	    p.add(new Chunk("Locaciones",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setColspan(2);
		locaciones.addCell(cell);
		
	    p = new Paragraph();
	    p.add(new Chunk("Cargos",getTextCeldaNegrita()));
		cell = new PdfPCell(p);
		cell.setBackgroundColor(new Color(205, 205, 205));
		cell.setColspan(4);
		locaciones.addCell(cell);
		
		
		//fila1
	    p = new Paragraph();
	    p.add(new Chunk("Puerto Embarque",getTextCeldaNegrita()));
		locaciones.addCell(new PdfPCell(p));
		p = new Paragraph();
		p.add(new Chunk(pembarque, getTextCeldaNormal2()));
		// The port code is followed by its lookup text. When no entry matches, getGlosaIATA
		// returns "", so the cell ends in ", ".
		p.add(new Chunk(", " + getGlosaIATA(pembarque), getTextCeldaNormal2()));
		locaciones.addCell(new PdfPCell(p));
		p = new Paragraph();
		p.add(new Chunk("Valor Flete",getTextCeldaNegrita()));
		locaciones.addCell(new PdfPCell(p));
		p = new Paragraph();
		p.add(new Chunk(monto, getTextCeldaNormal2()));
		locaciones.addCell(new PdfPCell(p));
		p = new Paragraph();
		p.add(new Chunk("Moneda",getTextCeldaNegrita()));
		locaciones.addCell(new PdfPCell(p));
		p = new Paragraph();
		p.add(new Chunk(moneda, getTextCeldaNormal2()));
		locaciones.addCell(new PdfPCell(p));
		
		//fila2
		p = new Paragraph();
	    p.add(new Chunk("Puerto Desembarque",getTextCeldaNegrita()));
		locaciones.addCell(new PdfPCell(p));
		p = new Paragraph();
		p.add(new Chunk(pdesembarque, getTextCeldaNormal2()));
		p.add(new Chunk(", " + getGlosaIATA(pdesembarque), getTextCeldaNormal2()));
		locaciones.addCell(new PdfPCell(p));
		p = new Paragraph();
		p.add(new Chunk("Condición Pago",getTextCeldaNegrita()));
		locaciones.addCell(new PdfPCell(p));
		
		p = new Paragraph();
		// Payment condition prints its raw code and label, for example "[P] Prepaid". With no
		// charge section it shows "[] ".
		p.add(new Chunk("[" + cpago + "] " + glosaCondicionPago(cpago), getTextCeldaNormal2()));
		cell = new PdfPCell(p);
		cell.setColspan(3);
		locaciones.addCell(cell);			
		
		cell = new PdfPCell(locaciones);	
		cell.setBorder(Rectangle.NO_BORDER); 
		table.addCell(cell);
	    //FIN LOCACIONES
	    
		 table.addCell(celdaBlanco);
		    
		    
		    // Seven relative widths that sum to about 1, with the description column taking about
		    // half. Each item appends exactly seven cells, which keeps every item on its own row.
		    PdfPTable items = new PdfPTable(new float[] {0.0328f,0.1228f,0.0628f,0.0928f,0.0928f,0.5028f,0.0928f});

		    //title
		    p = new Paragraph();
		    p.add(new Chunk("ITEMS",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			cell.setBackgroundColor(new Color(205, 205, 205));
			cell.setColspan(7);
			items.addCell(cell);
			
			//columnas de ItemsType
			//Número de item
			p = new Paragraph();
		    p.add(new Chunk("N°",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items.addCell(cell);

			//Carga Peligrosa
			p = new Paragraph();
		    p.add(new Chunk("Carga Peligrosa",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items.addCell(cell);

			//Bultos
			p = new Paragraph();
		    p.add(new Chunk("Bultos",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items.addCell(cell);

			//Peso Bruto
			p = new Paragraph();
		    p.add(new Chunk("Peso Bruto",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items.addCell(cell);

			//Volumen
			p = new Paragraph();
		    p.add(new Chunk("Volumen",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items.addCell(cell);

			//Descripción
			p = new Paragraph();
		    p.add(new Chunk("Descripción",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items.addCell(cell);
			
			//Cantidad
			p = new Paragraph();
		    p.add(new Chunk("Cantidad",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items.addCell(cell);
			
			if(doc.getItems()!=null){
				DocumentoType.ItemsType.ItemType item=null;
				List r1 = doc.getItems().getItem();
				Iterator it1 = r1.iterator();
				while (it1.hasNext()) {
					item = (DocumentoType.ItemsType.ItemType)it1.next();
					
					p = new Paragraph();
				    p.add(new Chunk(item.getNumeroItem(),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items.addCell(cell);
					
					p = new Paragraph();
					// The dangerous-cargo cell shows the code and its SI/NO label, for example
					// "[S] SI"; the code must be non-null for glosaSN.
					p.add(new Chunk("[" + item.getCargaPeligrosa() + "] " + glosaSN(item.getCargaPeligrosa()),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items.addCell(cell);
					
					p = new Paragraph();
				    // The Bultos column is filled from item.getCantidad(), while the Cantidad
				    // column further on lists the product quantities.
				    p.add(new Chunk(item.getCantidad(),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items.addCell(cell);
					
					p = new Paragraph();
				    p.add(new Chunk(item.getPesoBruto() + " " + item.getUnidadPeso(),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items.addCell(cell);
					
					p = new Paragraph();
					// Volume and its unit are each optional; an item with neither gets an empty
					// cell, which still counts toward the seven.
					if(item.getVolumen()!=null)
						p.add(new Chunk(item.getVolumen(),getTextCeldaNormal2()));
					if(item.getUnidadVolumen()!=null)
						p.add(new Chunk(" " + item.getUnidadVolumen(),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items.addCell(cell);
					
					// Description and quantity are built in parallel, one line per product, with
					// "\n" added only between products. For two products, the description cell
					// reads "A\nB" and the quantity cell "3 KG\n5 KG"; the lines line up when each
					// description fits on one line.
					p = new Paragraph();
					Paragraph p1 = new Paragraph();
					if(item.getProdItem()!=null){
						List r2 = item.getProdItem().getProditem();
						Iterator it2 = r2.iterator();
						DocumentoType.ItemsType.ItemType.ProdItemType.ProditemType prods=null;
						while (it2.hasNext()){
							prods = (DocumentoType.ItemsType.ItemType.ProdItemType.ProditemType)it2.next();
							p.add(new Chunk(prods.getDescripcion(),getTextCeldaNormal2()));
							p1.add(new Chunk(prods.getCantidad() + " " + prods.getUnidadMedida(),getTextCeldaNormal2()));
							if(it2.hasNext()){
								p.add(new Chunk("\n",getTextCeldaNormal2()));
								p1.add(new Chunk("\n",getTextCeldaNormal2()));
							}
						}
					}
					else{
						// With no product list, both cells still get an empty chunk, so the row
						// stays at seven cells.
						p.add(new Chunk("",getTextCeldaNormal2()));
						p1.add(new Chunk("",getTextCeldaNormal2()));
					}
					
					PdfPCell celldescripcion = new PdfPCell(p);
					PdfPCell cellcantidad = new PdfPCell(p1);
					items.addCell(celldescripcion);
					items.addCell(cellcantidad);
				}
			}
			cell = new PdfPCell(items);	
			cell.setBorder(Rectangle.NO_BORDER); 
			table.addCell(cell);
		
			table.addCell(celdaBlanco);
		
		// Eight equal columns holding four label/value pairs in one row: total packages, total
		// weight with its unit, total volume with an optional unit, and the partial flag.
		PdfPTable items2 = new PdfPTable(new float[] {0.125f,0.125f,0.125f,0.125f,0.125f,0.125f,0.125f,0.125f});

			//title
			p = new Paragraph();
		    p.add(new Chunk("Total Bultos",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			cell.setBackgroundColor(new Color(205, 205, 205));
			items2.addCell(cell);
			
		    p = new Paragraph();
		    p.add(new Chunk(doc.getTotalBultos(),getTextCeldaNormal2()));
			cell = new PdfPCell(p);
			items2.addCell(cell);
			
		    p = new Paragraph();
		    p.add(new Chunk("Total Peso",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			cell.setBackgroundColor(new Color(205, 205, 205));
			items2.addCell(cell);
			
		    p = new Paragraph();
		    p.add(new Chunk(doc.getTotalPeso() + " " + doc.getUnidadPeso(),getTextCeldaNormal2()));
			cell = new PdfPCell(p);
			items2.addCell(cell);
			
			p = new Paragraph();
		    p.add(new Chunk("Total Volumen",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			cell.setBackgroundColor(new Color(205, 205, 205));
			items2.addCell(cell);
			
		    p = new Paragraph();
		    if(doc.getTotalVolumen()!=null)
		    	p.add(new Chunk(doc.getTotalVolumen(),getTextCeldaNormal2()));
		    if(doc.getUnidadVolumen()!=null)
		    	p.add(new Chunk(" " + doc.getUnidadVolumen(),getTextCeldaNormal2()));
			cell = new PdfPCell(p);
			items2.addCell(cell);	
			
			p = new Paragraph();
		    p.add(new Chunk("Parcial",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			cell.setBackgroundColor(new Color(205, 205, 205));
			items2.addCell(cell);
			
		    p = new Paragraph();
		    // The partial flag shows its code and SI/NO label, for example "[N] NO"; it must be
		    // non-null for glosaSN.
		    p.add(new Chunk("[" + doc.getParcial() + "] " + glosaSN(doc.getParcial()),getTextCeldaNormal2()));
			cell = new PdfPCell(p);
			items2.addCell(cell);		
			
			cell = new PdfPCell(items2);	
			cell.setBorder(Rectangle.NO_BORDER); 
			table.addCell(cell);
		
			table.addCell(celdaBlanco);
			
			
			// Three columns: running number, raw code and lookup text.
			PdfPTable items3 = new PdfPTable(new float[] {0.1f,0.2f,0.7f});	
			//title
			p = new Paragraph();
		    p.add(new Chunk("TRANSBORDOS",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			cell.setBackgroundColor(new Color(205, 205, 205));
			cell.setColspan(3);
			items3.addCell(cell);

			//Número Transbordo
			p = new Paragraph();
		    p.add(new Chunk("N°",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items3.addCell(cell);

			p = new Paragraph();
		    p.add(new Chunk("IATA",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items3.addCell(cell);

			p = new Paragraph();
		    p.add(new Chunk("LUGAR",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items3.addCell(cell);
			
			if(doc.getTransbordos()!=null){
				DocumentoType.TransbordosType.TransbordoType itemt=null;
				List r1 = doc.getTransbordos().getTransbordo();
				Iterator it1 = r1.iterator();
				// Numbering starts at 1 and follows list order, which is the same order in which
				// the codes were appended to concat.
				int n=1;
				while (it1.hasNext()) {
					itemt = (DocumentoType.TransbordosType.TransbordoType)it1.next();
					//Número Transbordo
					p = new Paragraph();
					p.add(new Chunk(String.valueOf(n),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items3.addCell(cell);

					p = new Paragraph();
					p.add(new Chunk(itemt.getCodLugar(),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items3.addCell(cell);

					p = new Paragraph();
					// The text comes from the glosasIATA answer fetched earlier for concat; an
					// unmatched code leaves the cell empty.
					p.add(new Chunk(getGlosaIATA(itemt.getCodLugar()),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items3.addCell(cell);
					n++;
				}
				
			}
			cell = new PdfPCell(items3);	
			cell.setBorder(Rectangle.NO_BORDER); 
			table.addCell(cell);
			
			
			table.addCell(celdaBlanco);
			
			// Each observation adds a name cell and a content cell, so it fills exactly one
			// two-column row; both values must be non-null.
			PdfPTable items4 = new PdfPTable(new float[] {0.3f,0.7f});
			//title
			p = new Paragraph();
		    p.add(new Chunk("OBSERVACIONES",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			cell.setBackgroundColor(new Color(205, 205, 205));
			cell.setColspan(2);
			items4.addCell(cell);

			p = new Paragraph();
		    p.add(new Chunk("Tipo",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items4.addCell(cell);

			p = new Paragraph();
		    p.add(new Chunk("Descripción",getTextCeldaNegrita()));
			cell = new PdfPCell(p);
			items4.addCell(cell);
						
			if(doc.getObservaciones()!=null){
				DocumentoType.ObservacionesType.ObservacionType itemo=null;
				List r1 = doc.getObservaciones().getObservacion();
				Iterator it1 = r1.iterator();
				while (it1.hasNext()) {
					itemo = (DocumentoType.ObservacionesType.ObservacionType)it1.next();
					p = new Paragraph();
				    p.add(new Chunk(itemo.getNombre(),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items4.addCell(cell);
					
					p = new Paragraph();
				    p.add(new Chunk(itemo.getContenido(),getTextCeldaNormal2()));
					cell = new PdfPCell(p);
					items4.addCell(cell);	
				}
			}


			cell = new PdfPCell(items4);	
			cell.setBorder(Rectangle.NO_BORDER); 
			table.addCell(cell);
			
			
			
			table.addCell(celdaBlanco);
			
		// A single right-aligned cell holding the timestamp captured at the start of this method.
		PdfPTable fecha_pdf = new PdfPTable(new float[] {1f});

			p = new Paragraph();
		    p.add(new Chunk("Fecha de generación del documento: ",getTextCeldaNegrita()));
		    p.add(new Chunk(fecha_generacion,getTextCeldaNormal()));
			cell = new PdfPCell(p);
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			fecha_pdf.addCell(cell);


			cell = new PdfPCell(fecha_pdf);	
			cell.setBorder(Rectangle.NO_BORDER); 
			table.addCell(cell);
		
		
		return table;
	}

	/**
	 * Returns "descripcion, nombreciudad, nombrepais" for the first entry whose valor equals lugar
	 * after trim and uppercase. It returns "" when element 0 reads "error", when there is nothing
	 * after element 0, or when nothing matches. Element 0 is never searched. For lugar " abc" and
	 * an entry with valor "ABC", descripcion "X ", nombreciudad "Y" and nombrepais "Z", the result
	 * is "X, Y, Z".
	 */
	private String getGlosaIATA(String lugar){		
		String descripcion = "";
		String nombre_ciudad = "";
		String nombre_pais = "";
		String codigo_pais = "";
		String glosa="";
		if((glosasIATA.get(0).toString().equals("error")) || (glosasIATA.size() <= 1))
			return glosa;

		for(int i=1; i < glosasIATA.size();i++){
			descripcion = "";
			nombre_ciudad = "";
			nombre_pais = "";
			codigo_pais = "";
			Hashtable locaciones = (Hashtable) glosasIATA.get(i);			
			// Every entry must carry a non-null String under valor, and lugar must be non-null,
			// because both sides are trimmed.
			if(((String)locaciones.get("valor")).trim().toUpperCase().equals(lugar.trim().toUpperCase())){
				descripcion = ((String) locaciones.get("descripcion"));
				nombre_ciudad = ((String) locaciones.get("nombreciudad"));
				nombre_pais = ((String) locaciones.get("nombrepais"));
				codigo_pais = ((String) locaciones.get("codigopais"));
				// Each part is trimmed before joining with ", ", and the loop stops at the first
				// match, so a later duplicate code is ignored.
				glosa = descripcion.trim() + ", " + nombre_ciudad.trim() + ", " + nombre_pais.trim() ;
				break;
			}
		}
		return glosa;
	}
	
	/**
	 * Each call asks BaseFont.createFont for the TrueType file with CP1252 encoding, not embedded,
	 * and wraps it in a new 8pt Font. On a load failure the exception is printed and the Font is
	 * built around a null base font.
	 */
	private Font getFontTituloGobierno(){
		 BaseFont bf = null;
		    try {
		      bf = BaseFont.createFont("src/fonts/verdana.TTF", 
		          BaseFont.CP1252, false);
		    } catch (DocumentException e) {
		      e.printStackTrace();
		    } catch (IOException e) {
		      e.printStackTrace();    
		    }
		    Font catFont  = new Font(bf,8);
		    return catFont;
	}			
	
	/**
	 * Same loading rule with Arial at 20pt bold, used only for the "GUÍA AÉREA" title.
	 */
	private Font getFontTituloBL(){
		 BaseFont bf = null;
		    try {
		      bf = BaseFont.createFont("src/fonts/ARIAL.TTF", 
		          BaseFont.CP1252, false);
		    } catch (DocumentException e) {
		      e.printStackTrace();
		    } catch (IOException e) {
		      e.printStackTrace();    
		    }
		    Font catFont  = new Font(bf,20,Font.BOLD);
		    return catFont;
	}	
	
	/**
	 * Arial 8pt bold, used for every label cell and for the waybill, manifest and parent numbers.
	 */
	private Font getTextCeldaNegrita(){
		 BaseFont bf = null;
		    try {
		      bf = BaseFont.createFont("src/fonts/ARIAL.TTF", 
		          BaseFont.CP1252, false);
		    } catch (DocumentException e) {
		      e.printStackTrace();
		    } catch (IOException e) {
		      e.printStackTrace();    
		    }
		    Font catFont  = new Font(bf,8,Font.BOLD);
		    return catFont;
	}		
	
	/**
	 * Arial 8pt regular, used only for the generation date; table values use the 7pt variant
	 * below.
	 */
	private Font getTextCeldaNormal(){
		 BaseFont bf = null;
		    try {
		      bf = BaseFont.createFont("src/fonts/ARIAL.TTF", 
		          BaseFont.CP1252, false);
		    } catch (DocumentException e) {
		      e.printStackTrace();
		    } catch (IOException e) {
		      e.printStackTrace();    
		    }
		    Font catFont  = new Font(bf,8);
		    return catFont;
	}		

	/**
	 * Arial 7pt, the font of every data value. It is requested once per chunk, so a long item list
	 * calls createFont many times.
	 */
	private Font getTextCeldaNormal2(){
		BaseFont bf = null;
	    try {
	      bf = BaseFont.createFont("src/fonts/ARIAL.TTF", 
	          BaseFont.CP1252, false);
	    } catch (DocumentException e) {
	      e.printStackTrace();
	    } catch (IOException e) {
	      e.printStackTrace();    
	    }
	    Font catFont  = new Font(bf,7);
	    return catFont;
	}	
	
	/**
	 * Arial 10pt italic, loaded with the same rule as the other fonts.
	 */
	private Font getTextTituloCursiva(){
		BaseFont bf = null;
	    try {
	      bf = BaseFont.createFont("src/fonts/ARIAL.TTF", 
	          BaseFont.CP1252, false);
	    } catch (DocumentException e) {
	      e.printStackTrace();
	    } catch (IOException e) {
	      e.printStackTrace();    
	    }
	    Font catFont  = new Font(bf,10,Font.ITALIC);
	    return catFont;
	}		

	/**
	 * Maps a payment code, trimmed and case-insensitive, to "Prepaid" for P, "Collect" for C and
	 * "" otherwise, so " c " gives "Collect". A null argument throws NullPointerException at
	 * trim().
	 */
	private String glosaCondicionPago(String cpago) {		
		if("P".equals(cpago.trim().toUpperCase()))
			return "Prepaid";
		else if("C".equals(cpago.trim().toUpperCase()))
			return "Collect";
		else
			return "";
	}
	private String glosaSentidoOp(String sOp) {		
		if("I".equals(sOp.trim().toUpperCase()))
			return "Ingreso";
		else if("S".equals(sOp.trim().toUpperCase()))
			return "Salida";
		else
			return "";
	}
	
	/**
	 * Maps a yes/no code: S gives "SI", N gives "NO" and anything else gives "". It serves both
	 * the dangerous-cargo column and the partial flag.
	 */
	private String glosaSN(String SN) {		
		if("S".equals(SN.trim().toUpperCase()))
			return "SI";
		else if("N".equals(SN.trim().toUpperCase()))
			return "NO";
		else
			return "";
	}	

}
