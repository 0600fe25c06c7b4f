/*
 * Builds the air manifest form as one single-column iText table and writes it as a landscape A4
 * PDF to a file path. generaDocumentoPDF opens an iText Document with a PdfWriter on that file and
 * calls getFormularioMFTOA to build the table, then closes both. getFormularioMFTOA first copies
 * participants, dates, locations and itinerary from the Documento into local strings. It then asks
 * a Start instance for descriptive texts for the location codes and participant ids and stores
 * them in the fields glosasIATA and glosasParticipantes. getGlosaIATA and getGlosaParticipante
 * read those fields, so they only give results after the lookups in the same call have filled
 * them.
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

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import mftoa.schema.Documento;

import visual.soap.Start;

/**
 * Clase que genera el formulario PDF del manifiesto aéreo (MFTOA)
 * a partir de los datos de un objeto Documento.
 * */
public class DocumentoMFTOAv20{
  
    private static String MFTO_TPDOC = "MFTOA";
    private static String MFTO_VERSION_TPDOC = "2.0";
    
    /**
     * Lookup result for location codes. Element 0 is checked against "error", and elements from
     * index 1 on are Hashtables with keys "valor", "descripcion", "nombreciudad", "nombrepais" and
     * "codigopais". Each call to getFormularioMFTOA replaces it.
     */
    private Vector glosasIATA=new Vector();
    /**
     * Lookup result for participants, in the same layout as glosasIATA: element 0 is the status
     * checked against "error", and later elements are Hashtables keyed "valorId" and "nombre".
     */
    private Vector glosasParticipantes=new Vector();
	public DocumentoMFTOAv20()
  {
    }
  
    /**
     * Método que genera el PDF del formulario MFTOA en la ruta indicada
     * a partir de un objeto de la clase Documento 
     * que contiene todo los datos a mostrar en el documento.
     * 
     * @throws DocumentException  Los errores de construcción se imprimen en la salida de error.
     * */
    public ByteArrayOutputStream generaDocumentoPDF(Documento documento, String nombreArchivoPDF, String[] argumentos, String rutaDocumento, String numeroAceptacion)throws DocumentException{
        // Tamaño de la página
        Document documentoPdf = new Document(PageSize.A4.rotate(), 10f, 10f, 10f, 10f);  
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        // Objeto responsable que maneja la creación del documento PDF
        PdfWriter writer = null;
        // A FileNotFoundException from opening rutaDocumento makes the method return null. So does
        // a DocumentException from the writer, open or add, after bo is reset.
        try{
            // Se especifica la ruta y nombre del documento a crear
			writer = PdfWriter.getInstance(documentoPdf, new FileOutputStream(rutaDocumento));
			// Meta información del documento PDF
            documentoPdf.addAuthor(getClass().getName());
            // The author and creator metadata are both set to the fully qualified class name.
            documentoPdf.addCreationDate();
            documentoPdf.addProducer();
            documentoPdf.addCreator(getClass().getName());
			writer.setPageSize(PageSize.A4);
			
			//Se abre el documento para su construcción.
            documentoPdf.open();
			// Any exception while building or adding the form is printed and swallowed. This
			// covers a missing image or font file and a NullPointerException from absent Documento
			// parts. The document is still closed, and the method returns bo rather than null in
			// that case.
			try{
				//Se construye el formulario del manifiesto. 
				PdfPTable tablaMfto=getFormularioMFTOA(documento, argumentos, numeroAceptacion);
				documentoPdf.add(tablaMfto);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
        }
        catch (DocumentException e) 
        {
          bo.reset();
          e.printStackTrace();
          return null;
        } 
        catch (FileNotFoundException e) 
        {
          e.printStackTrace();
          return null;
        }
        finally 
		{
			// Closing the Document finishes the PDF written through the writer. This block also
			// runs on the null-returning paths, because finally executes before the return
			// completes.
			if (documentoPdf != null) 
			{
				//Se cierra el documento.
				documentoPdf.close();
			}

			if (writer != null) {
			  writer.close();
        	
			}
          
        }
        // This is reached only when no DocumentException or FileNotFoundException escaped the
        // outer try.
        return bo;
    }
	
	/**
	 * Works in three steps, in order. It extracts the display values from documento, then calls
	 * Start to fill glosasIATA and glosasParticipantes, and only then builds the header, data
	 * block, locations, observations and generation date as nested tables. Every section is
	 * wrapped in a borderless cell of the one-column tablaMfto. Steps that follow
	 * getOpTransporte().getOptransporte() and getParticipaciones(), getFechas() or getLocaciones()
	 * dereference them without null checks.
	 */
	private PdfPTable getFormularioMFTOA(Documento documento, String[] argumentos, String numeroAceptacion)
      throws DocumentException, MalformedURLException, IOException
    {
		//Definicion de las variables
		String valorIdEmisor="", tipoIdEmisor="";		
		String valorIdAlmacenista="", tipoIdAlmacenista="";
		String fechaArribo="", fechaArriboEfectivo="", fechaEmision="";
    	String numReferenciaOriginal="";
		String condCarga="";
		String numeroReferencia="";
		String lugarEmbarque="";
		String lugarDesembarque="";
		String codigosIATA="";
		String participantes="";
		String viaje="";
		String valorIdCompania="",tipoIdCompania="";
		String fechaArriboZarpe="";			
		
		// Tabla principal del formulario
		PdfPTable tablaMfto = new PdfPTable(1);
		// The form takes 90% of the usable page width.
		tablaMfto.setWidthPercentage(90);
		// Las filas que no caben se dividen en la página actual.
		tablaMfto.setSplitLate(false);
		
		//Se obtiene la fecha actual para mostrar
        //en el documento
        Date date = Calendar.getInstance().getTime();
        // The pattern gives day/month/year with 24-hour time. The string is printed at the bottom
        // of the form as the generation time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        String formattedDate = dateFormat.format(date).toString();
		
		// A single borderless empty cell is reused as the spacer row between all sections.
		Paragraph parrafo_espacio=new Paragraph("");
		PdfPCell celda_espacio=new PdfPCell(parrafo_espacio);
		celda_espacio.setBorder(Rectangle.NO_BORDER);
		
        // Información de los datos que vienen desde el objeto documento
        ////////////////////////////////////////////////////////////////
        String valorTipoManifiesto="";
        if("I".equals(documento.getTipoManifiesto().toUpperCase()))
            valorTipoManifiesto="[I] Ingreso";
        if("S".equals(documento.getTipoManifiesto().toUpperCase()))
            valorTipoManifiesto="[S] Salida";		
        // Only the exact uppercase codes S and N are expanded into labels. Any other value is
        // printed as received, and null becomes an empty cell.
        condCarga="";
        if(documento.getCondCarga() != null)
            condCarga=documento.getCondCarga();
        if("S".equals(condCarga))
            condCarga="[S] Manifiesto con carga";
        if("N".equals(condCarga))
            condCarga="[N] Manifiesto sin carga";	
        numeroReferencia="";
        if(documento.getNumeroReferencia() != null)
            numeroReferencia=documento.getNumeroReferencia();
        numReferenciaOriginal="";
        if(documento.getNumeroReferenciaOriginal() != null)
            numReferenciaOriginal=documento.getNumeroReferenciaOriginal();
		//Desde participantes
		valorIdEmisor="";
		tipoIdEmisor="";
		valorIdCompania="";
		tipoIdCompania="";
		valorIdAlmacenista="";
		tipoIdAlmacenista="";	
		
		
        // Picks the three roles EMI, CAER and ALM by name. If a role appears more than once, the
        // last entry wins, and a null id part becomes an empty string. Other roles are ignored
        // here but still go into the lookup list built further down.
        for(mftoa.schema.DocumentoType.ParticipacionesType.ParticipacionType iterador
			: (Iterable<Documento.ParticipacionesType.ParticipacionType>) documento.getParticipaciones().getParticipacion()) 
        {
          		  
          	
		  	if("EMI".equals(iterador.getNombre())){
              	if(iterador.getValorId() != null)
    				valorIdEmisor=iterador.getValorId();
				else
					valorIdEmisor="";
					
				if (iterador.getTipoId() != null)
	          		tipoIdEmisor=iterador.getTipoId();
				else
					tipoIdEmisor="";							
            }
                if("CAER".equals(iterador.getNombre())){
                    if(iterador.getValorId() != null)
		      			valorIdCompania=iterador.getValorId();
                    else
                        valorIdCompania="";
					
		      	    if (iterador.getTipoId() != null)
		      		  tipoIdCompania=iterador.getTipoId();
                    else
                        tipoIdCompania="";							
                }  
			
			if("ALM".equals(iterador.getNombre())){
		      	if(iterador.getValorId() != null)
                    valorIdAlmacenista=iterador.getValorId();
                else
                    valorIdAlmacenista="";
                    
		      	if (iterador.getTipoId() != null)
    		  		tipoIdAlmacenista=iterador.getTipoId();
                else
                    tipoIdAlmacenista="";
			}   
        }    
				
		fechaArribo="";
		fechaEmision="";
		fechaArriboEfectivo="";
		// Same rule as the participant loop: for each of FEM, FARRIBOEFEC and FARRIBO the last
		// entry wins, and a null value resets it to empty.
		for(mftoa.schema.DocumentoType.FechasType.FechaType iterador
			: (Iterable<Documento.FechasType.FechaType>) documento.getFechas().getFecha()) 
		{
          		  
          	
		  	if("FEM".equals(iterador.getNombre())){
              	if(iterador.getValor() != null)
                    fechaEmision=iterador.getValor();
				else
					fechaEmision="";
            }
			
			if("FARRIBOEFEC".equals(iterador.getNombre())){
				if(iterador.getValor() != null)
    				fechaArriboEfectivo=iterador.getValor();
                else
                    fechaArriboEfectivo="";
            }

			if("FARRIBO".equals(iterador.getNombre())){
				if(iterador.getValor() != null)
					fechaArribo=iterador.getValor();
                else
                    fechaArribo="";
            }				
			
		}        
		// The arrival/departure cell prefers FARRIBO. For example, if FARRIBO is absent and
		// FARRIBOEFEC has a value, that effective arrival value is shown instead.
		if (!"".equals(fechaArribo))
			fechaArriboZarpe=fechaArribo;
		else
			fechaArriboZarpe=fechaArriboEfectivo;
		
		viaje="";
		if (documento.getOpTransporte().getOptransporte().getViaje() != null)
			viaje=documento.getOpTransporte().getOptransporte().getViaje();

		lugarEmbarque="";
		lugarDesembarque="";
		// PE gives the embarkation code and PD the disembarkation code. A null code leaves the
		// earlier value in place.
		for(mftoa.schema.DocumentoType.LocacionesType.LocacionType iterador
			: (Iterable<Documento.LocacionesType.LocacionType>) documento.getLocaciones().getLocacion()) 
		{					
			if("PE".equals(iterador.getNombre())){
				if(iterador.getCodigo() != null)
					lugarEmbarque=iterador.getCodigo();									
			}				
			
			if("PD".equals(iterador.getNombre())){
				if(iterador.getCodigo() != null)
					lugarDesembarque=iterador.getCodigo();
			}		
			
		}
		// Runs only when a port is still missing and an itinerary exists. The first itinerary
		// entry can fill only the embarkation port. Later entries fill the disembarkation port
		// while it is still empty, so the first later entry with a non-null lugar wins. For
		// example, if both ports are empty and the itinerary is A, B, C, the ports become A and B.
		if (("".equals(lugarEmbarque) || "".equals(lugarDesembarque)) && documento.getOpTransporte().getOptransporte().getItinerario()!= null)
		{
			int indice=1;
			for(mftoa.schema.DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType iterador
				: (Iterable<Documento.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType>) documento.getOpTransporte().getOptransporte().getItinerario().getItinerary()) 
			{
				if (indice==1)
				{
					if ("".equals(lugarEmbarque))
						if(iterador.getLugar() != null)
							lugarEmbarque=iterador.getLugar();
				}
				else
				{
					if ("".equals(lugarDesembarque))
						if(iterador.getLugar() != null)
							lugarDesembarque=iterador.getLugar();
				}
				indice=indice+1;								
			}
		}
			
		
		// Builds a '#'-separated code list: the embarkation port, the disembarkation port, then
		// every itinerary place. For example, SCL, MIA and an itinerary of SCL, LIM give
		// "SCL#MIA#SCL#LIM". Itinerary places are always prefixed with '#', so with both ports
		// empty the list starts with '#'. A null lugar is appended as the text null.
		codigosIATA="";
		codigosIATA=lugarEmbarque;
		if (!"".equals(lugarDesembarque.trim()))
		{
			if (!"".equals(codigosIATA.trim())) codigosIATA=codigosIATA+"#";
			codigosIATA=codigosIATA+lugarDesembarque;
		}
		
		if (documento.getOpTransporte().getOptransporte().getItinerario()!= null)
		{
			for(mftoa.schema.DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType iterador
				: (Iterable<Documento.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType>) documento.getOpTransporte().getOptransporte().getItinerario().getItinerary()) 
			{
				codigosIATA=codigosIATA+"#"+iterador.getLugar();
			}
		}				
		
		
		// main is run with the caller's arguments on this instance before either lookup call is
		// made on it.
		Start nuevo= new Start();
		nuevo.main(argumentos);
		
		glosasIATA=nuevo.getGlosasLocacionesIATA(codigosIATA);
		participantes="";
		// Builds "tipo#valor" pairs joined by ';', with both parts trimmed. For example, two
		// participants give "A#1;B#2". Participants missing either part are left out, so their
		// names fall back to empty in the form.
		for(mftoa.schema.DocumentoType.ParticipacionesType.ParticipacionType iterador
			: (Iterable<Documento.ParticipacionesType.ParticipacionType>) documento.getParticipaciones().getParticipacion()) 
        {  
			if (iterador.getTipoId() == null || iterador.getValorId() == null)
				continue;	// sin identificacion no hay descripcion que buscar
			if ("".equals(participantes))
				participantes=iterador.getTipoId().trim()+"#"+iterador.getValorId().trim();
			else
				participantes=participantes+";"+iterador.getTipoId().trim()+"#"+iterador.getValorId().trim();
		}
		glosasParticipantes=nuevo.getDescripcionParticipante(participantes);
		
		//Inicio de tabla
		/*INICIO DE ENCABEZADO*/
		tablaMfto.addCell(celda_espacio);
		// The header has two equal halves. The left holds the government logo and heading, the
		// right holds the title and the customs logo.
		PdfPTable cabecera = new PdfPTable(new float[]{0.5f, 0.5f});
		// Image paths are relative to the working directory. A missing file throws IOException,
		// which is caught in generaDocumentoPDF.
		Image logo_c2 = Image.getInstance("src/img/logo_gobierno_chile_115x128.gif");
		logo_c2.scalePercent(30f, 30f); 
		// 	Logo de Aduanas
		Image logo_c3 = Image.getInstance("src/img/logo_aduanas_chile_207x265.gif");
		logo_c3.scalePercent(13f, 13f);
		
		// The logo takes 10% of the left half and the heading text takes 90%.
		float[] anchoCeldas3={(float)0.1,(float)0.9};
		PdfPTable tablaLogoTitulo=new PdfPTable(anchoCeldas3);
		
		// Passing false keeps the image at its scaled size instead of fitting it to the cell.
		PdfPCell c1=new PdfPCell(logo_c2,false);
		c1.setBorder(Rectangle.NO_BORDER);
		c1.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablaLogoTitulo.addCell(c1);				
		
		Font fuenteTitulo=getFontTituloGobierno();
		Paragraph p_c2=new Paragraph("Gobierno de Chile\nServicio Nacional de Aduanas",fuenteTitulo);
		PdfPCell celda_c2=new PdfPCell(p_c2);
		celda_c2.setBorder(Rectangle.NO_BORDER);
		celda_c2.setHorizontalAlignment(Element.ALIGN_LEFT);
		celda_c2.setVerticalAlignment(Element.ALIGN_MIDDLE);
		tablaLogoTitulo.addCell(celda_c2);	
		
		PdfPCell c2 = new PdfPCell(tablaLogoTitulo);
		c2.setBorder(Rectangle.NO_BORDER);
		cabecera.addCell(c2);
		
		//ahora escribe manifiesto aereo
		PdfPTable tablaTituloMFTO=new PdfPTable(new float[]{0.7f, 0.2f});
		Paragraph p_c4=new Paragraph("MANIFIESTO AEREO",getFontTituloMFTOA());		
		PdfPCell c4=new PdfPCell(p_c4);
		c4.setHorizontalAlignment(Element.ALIGN_LEFT);
		c4.setBorder(Rectangle.NO_BORDER);
		tablaTituloMFTO.addCell(c4);
		
		c4=new PdfPCell(logo_c3,false);
		c4.setBorder(Rectangle.NO_BORDER);
		c4.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablaTituloMFTO.addCell(c4);
		
		c4=new PdfPCell(tablaTituloMFTO);
		c4.setBorder(Rectangle.NO_BORDER);
		cabecera.addCell(c4);					
		PdfPCell celda_cabecera = new PdfPCell(cabecera);
		celda_cabecera.setBorder(Rectangle.NO_BORDER);
		tablaMfto.addCell(celda_cabecera);
		tablaMfto.addCell(celda_espacio);
		
		/*FIN DE ENCABEZADO*/
		
		/*INICIO DE BLOQUE DE DATOS*/
		PdfPTable datos=new PdfPTable(new float[]{0.33f, 0.33f, 0.33f});
		Paragraph p=null;
		PdfPCell celda=null;
		
		PdfPTable tabla1;//emisor
		PdfPTable tabla2;//numero aceptacion aduana
		PdfPTable tabla3;//numero referncia y condicion carga
		PdfPTable tabla4;//datos de almacenista
		PdfPTable tabla5;//fecha emision y fecha arribo
		PdfPTable tabla6;//sentido y vuelo
	
		tabla1=new PdfPTable(new float[]{0.5f, 0.5f});
		p=new Paragraph();
		p.add(new Chunk("Emisor",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setColspan(2);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla1.addCell(celda);
				
		p=new Paragraph();
		// The name is looked up by valorId alone, so two participants with the same value but
		// different tipoId get the same name.
		p.add(new Chunk(getGlosaParticipante(valorIdEmisor),getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla1.addCell(celda);
		
		p=new Paragraph();
		// Printed as "[tipo] valor". With no EMI participant this shows "[] ".
		p.add(new Chunk("["+tipoIdEmisor+"] "+valorIdEmisor,getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla1.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk("Compañía Aérea",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setColspan(2);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla1.addCell(celda);		
	  							
		p=new Paragraph();
		p.add(new Chunk(getGlosaParticipante(valorIdCompania),getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla1.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk("["+tipoIdCompania+"] "+valorIdCompania,getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla1.addCell(celda);
		
		//insertar en primera columna fila 1
		celda=new PdfPCell(tabla1);
		datos.addCell(celda);	
		
		tabla2=new PdfPTable(new float[]{1f});
		p=new Paragraph();
		p.add(new Chunk("Nro. Aceptación Aduana Chilena",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla2.addCell(celda);
		
		p=new Paragraph();
		// The acceptance number is printed exactly as passed in by the caller, in the larger
		// 16-point bold font.
		p.add(new Chunk(numeroAceptacion,getFontNumRefGrande()));
		celda=new PdfPCell(p);
		tabla2.addCell(celda);
		
		//insertar en segunda columna fila 1
		celda=new PdfPCell(tabla2);
		datos.addCell(celda);
		
		tabla3=new PdfPTable(new float[]{1f});
		p=new Paragraph();
		p.add(new Chunk("N° Referencia Empresa",getTextCeldaNegrita()));		
		celda=new PdfPCell(p);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla3.addCell(celda);
	
		p=new Paragraph();
        // Each non-empty reference is followed by a newline and a space. If both are empty, the
        // cell stays empty.
        if (!"".equals(numeroReferencia))
		p.add(new Chunk(numeroReferencia+"\n ",getTextCeldaNormal()));
        if (!"".equals(numReferenciaOriginal))
		p.add(new Chunk(numReferenciaOriginal+"\n ",getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla3.addCell(celda);
				
		p=new Paragraph();
		p.add(new Chunk("Condición Carga",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla3.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk(condCarga,getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla3.addCell(celda);	
		
		//insertar en tercera columna fila 1
		celda=new PdfPCell(tabla3);		
		datos.addCell(celda);	
		
		// First column of the second row of the data block.
		tabla4=new PdfPTable(new float[]{0.5f, 0.5f});
		p=new Paragraph();
		p.add(new Chunk("Almacenista Principal",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setColspan(2);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla4.addCell(celda);						
		
	  	p=new Paragraph();
		p.add(new Chunk(getGlosaParticipante(valorIdAlmacenista),getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla4.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk("["+tipoIdAlmacenista+"] "+valorIdAlmacenista,getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla4.addCell(celda);

		celda=new PdfPCell(tabla4);
		datos.addCell(celda);
		
		tabla5=new PdfPTable(new float[]{0.5f, 0.5f});
		p=new Paragraph();
		p.add(new Chunk("Fecha Emisión",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla5.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk("Fecha Aribo/Zarpe",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla5.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk(fechaEmision,getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla5.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk(fechaArriboZarpe,getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla5.addCell(celda);		
		
		//insertar en segunda columna fila 2
		celda=new PdfPCell(tabla5);		
		datos.addCell(celda);
		
		// Third column of the second row: direction and flight, where the flight comes from the
		// viaje of the transport operation.
		tabla6=new PdfPTable(new float[]{0.5f, 0.5f});
		p=new Paragraph();
		p.add(new Chunk("Sentido",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla6.addCell(celda);
		p=new Paragraph();
		p.add(new Chunk("Vuelo",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tabla6.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk(valorTipoManifiesto,getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla6.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk(viaje,getTextCeldaNormal()));
		celda=new PdfPCell(p);
		tabla6.addCell(celda);
		
		//insertar en tercera columna fila 2
		celda=new PdfPCell(tabla6);
		datos.addCell(celda);	
		
		PdfPCell c_datos=new PdfPCell(datos);
		c_datos.setBorder(Rectangle.NO_BORDER);
		tablaMfto.addCell(c_datos);	
		/*FIN DE BLOQUE DE DATOS*/
		
		/*LOCACIONES*/
		tablaMfto.addCell(celda_espacio);
		
		// Four columns weighted 2:3:2:3, alternating a label and its value.
		PdfPTable tablaLocaciones=new PdfPTable(new float[]{0.2f, 0.3f, 0.2f,0.3f});	
		Paragraph parr=null;		
		//cabecera
		p=new Paragraph();
		p.add(new Chunk("Locaciones",getTextCeldaNegrita()));
		celda=new PdfPCell(p);
		celda.setColspan(4);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tablaLocaciones.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk("Puerto Embarque",getTextCeldaNegrita()));
		celda=new PdfPCell(p);		
		tablaLocaciones.addCell(celda);		
		
		p=new Paragraph();
		// Shows "[code] description". When the lookup finds nothing, for example "[SCL] ", only
		// the bracketed code remains.
		p.add(new Chunk("["+lugarEmbarque+"] "+getGlosaIATA(lugarEmbarque),getTextCeldaNormal()));
		celda=new PdfPCell(p);		
		tablaLocaciones.addCell(celda);
	
		p=new Paragraph();
		p.add(new Chunk("Puerto Desembarque",getTextCeldaNegrita()));
		celda=new PdfPCell(p);		
		tablaLocaciones.addCell(celda);

		p=new Paragraph();
		p.add(new Chunk("["+lugarDesembarque+"] "+getGlosaIATA(lugarDesembarque),getTextCeldaNormal()));
		celda=new PdfPCell(p);		
		tablaLocaciones.addCell(celda);
				
		p=new Paragraph();
		p.add(new Chunk("Itinerario",getTextCeldaNegrita()));
		celda=new PdfPCell(p);		
		tablaLocaciones.addCell(celda);		
		
		// The itinerary value cell spans the three remaining columns, so together with its label
		// it fills a full row.
		p=new Paragraph();
		if (documento.getOpTransporte().getOptransporte().getItinerario()!= null)
		for(mftoa.schema.DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType iterador
			: (Iterable<Documento.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType>) documento.getOpTransporte().getOptransporte().getItinerario().getItinerary()) 
		{					
			if(iterador.getLugar() != null){
			      // A newline is added before each entry whose secuencia is greater than 1, so
			      // entries appear one per line. An entry with a null secuencia is joined to the
			      // previous text without a break. A non-numeric secuencia throws
			      // NumberFormatException.
			      if ((iterador.getSecuencia()!= null && iterador.getSecuencia() != null) && Integer.valueOf(iterador.getSecuencia()).intValue()>1)
      	    		  p.add(new Chunk("\n",getTextCeldaNormal()));
					
				  p.add(new Chunk("["+iterador.getLugar()+"] "+getGlosaIATA(iterador.getLugar()),getTextCeldaNormal()));			  
            }
		}		
		celda=new PdfPCell(p);
		celda.setColspan(3);
		tablaLocaciones.addCell(celda);
		
		c_datos=new PdfPCell(tablaLocaciones);
		c_datos.setBorder(Rectangle.NO_BORDER);
		tablaMfto.addCell(c_datos);	
		
		/*OBSERVACIONES*/
		tablaMfto.addCell(celda_espacio);	

		// The code column takes 20% of the width and the description column 80%.
		PdfPTable tablaObservaciones = new PdfPTable(new float[]{0.20f, 0.80f});
		
        String valorCodigoObservacion="";
    	String contenidoObservacion="";

		p=new Paragraph();
		p.add(new Chunk("Observaciones",getTextCeldaNegrita()));
		celda=new PdfPCell(p);		
		celda.setColspan(2);
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tablaObservaciones.addCell(celda);
		
		p=new Paragraph();
		p.add(new Chunk("Código",getTextCeldaNegrita()));
		celda=new PdfPCell(p);	
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tablaObservaciones.addCell(celda);

		p=new Paragraph();
		p.add(new Chunk("Descripción",getTextCeldaNegrita()));
		celda=new PdfPCell(p);		
		celda.setBackgroundColor(new java.awt.Color(205,205,205));
		tablaObservaciones.addCell(celda);
		
        // With no observaciones element, one row of two blank cells is added so the section still
        // shows a body row. A null nombre or contenido gives an empty cell.
        if(documento.getObservaciones() != null){
            for(mftoa.schema.DocumentoType.ObservacionesType.ObservacionType iterador
                : (Iterable<Documento.ObservacionesType.ObservacionType>) documento.getObservaciones().getObservacion()) 
            {					
                p=new Paragraph();
                if(iterador.getNombre() != null)
                    p.add(new Chunk(iterador.getNombre(),getTextCeldaNormal()));
                else
                    p.add(new Chunk("",getTextCeldaNormal()));			  
                celda=new PdfPCell(p);
                tablaObservaciones.addCell(celda);	

                p=new Paragraph();
                if(iterador.getContenido() != null)
                    p.add(new Chunk(iterador.getContenido(),getTextCeldaNormal()));
                else
                    p.add(new Chunk("",getTextCeldaNormal()));
                celda=new PdfPCell(p);
                tablaObservaciones.addCell(celda);						
            }
        }else{
            p=new Paragraph();
            p.add(new Chunk(" ",getTextCeldaNormal()));
            celda=new PdfPCell(p);
            tablaObservaciones.addCell(celda);
            
            p=new Paragraph();
            p.add(new Chunk(" ",getTextCeldaNormal()));
            celda=new PdfPCell(p);
            tablaObservaciones.addCell(celda);
        }		
        
        c_datos=new PdfPCell(tablaObservaciones);
		c_datos.setBorder(Rectangle.NO_BORDER);
		tablaMfto.addCell(c_datos);	
		/*FECHA DE GENERACION*/
		tablaMfto.addCell(celda_espacio);

		// A one-cell, right-aligned row with the time captured when the form started being built.
		PdfPTable tablaFecha = new PdfPTable(new float[]{1f});
		p=new Paragraph();
        p.add(new Chunk("Fecha de generación del documento: ",getTextCeldaNegrita()));
		p.add(new Chunk(formattedDate,getTextCeldaNormal()));
		celda=new PdfPCell(p);
		celda.setHorizontalAlignment(Element.ALIGN_RIGHT);
		tablaFecha.addCell(celda);	

		c_datos=new PdfPCell(tablaFecha);
		c_datos.setBorder(Rectangle.NO_BORDER);
		tablaMfto.addCell(c_datos);	
		
		return tablaMfto;
	}
		
	/**
	 * Returns "descripcion, nombreciudad, nombrepais", each part trimmed, for the first entry
	 * whose "valor" matches the argument after trimming and uppercasing both. For example, a
	 * stored "scl " matches "SCL". It returns empty when the status element is "error", when the
	 * result has no entries, or when nothing matches.
	 */
	private String getGlosaIATA(String valor)
	{

		String retorno="";
		String descripcion="";
		String nombreCiudad="";
		String codigoPais="";
		String valorLocacion="";
		String nombrePais="";
		Hashtable nuevo;
		
		if ((glosasIATA.get(0).toString().equals("error"))|| (glosasIATA.size()<=1))
			return retorno;
		
		for (int i=1;i<glosasIATA.size();i++)
		{
			nuevo=(Hashtable)glosasIATA.get(i);
			if (((String)nuevo.get("valor")).trim().toUpperCase().equals(valor.trim().toUpperCase()))
			{
				descripcion=(String)nuevo.get("descripcion");
				nombreCiudad=(String)nuevo.get("nombreciudad");
				nombrePais=(String)nuevo.get("nombrepais");
				codigoPais=(String)nuevo.get("codigopais");

				return descripcion.trim()+", "+nombreCiudad.trim()+", "+nombrePais.trim();
			}
		}		
		return retorno;
	}
	
	/**
	 * Returns the "nombre" of the first entry whose "valorId" matches the argument after trimming
	 * and uppercasing both, without trimming the name. It returns empty on the "error" status,
	 * when there are no entries, or when there is no match.
	 */
	private String getGlosaParticipante(String valor)
	{
		String retorno="";
		String nombre="";		
		String valorId="";
		Hashtable nuevo;
		
		if ((glosasParticipantes.get(0).toString().equals("error"))|| (glosasParticipantes.size()<=1))
			return retorno;
		
		for (int i=1;i<glosasParticipantes.size();i++)
		{
			nuevo=(Hashtable)glosasParticipantes.get(i);
			if (((String)nuevo.get("valorId")).trim().toUpperCase().equals(valor.trim().toUpperCase()))
			{
				nombre=(String)nuevo.get("nombre");
				
				return nombre;
			}
		}		
		return retorno;
	}
	
	
	/**
	 * Every font helper creates a BaseFont from a relative TrueType path with Cp1252 encoding and
	 * without embedding, and is called once per chunk. If loading fails, the error is printed and
	 * the Font is built with a null base font. This one gives 8-point Verdana for the government
	 * heading.
	 */
	private Font getFontTituloGobierno(){
        BaseFont baseFont=null;
        try {
            baseFont=BaseFont.createFont("src/fonts/verdana.TTF","Cp1252",false);
          } catch (com.lowagie.text.DocumentException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
		  
		Font fuente=new Font(baseFont, 8);
		return fuente;
	}	
	
    /**
     * 8-point bold Arial, used for the labels and the grey header cells.
     */
    private Font getTextCeldaNegrita(){
        BaseFont baseFont=null;
        try {
            baseFont=BaseFont.createFont("src/fonts/ARIAL.TTF","Cp1252",false);
          } catch (com.lowagie.text.DocumentException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
		  
		Font fuente=new Font(baseFont, 8,Font.BOLD);		
		return fuente;
	}
	
	/**
	 * 8-point regular Arial, used for all data values.
	 */
	private Font getTextCeldaNormal(){
        BaseFont baseFont=null;
        try {
            baseFont=BaseFont.createFont("src/fonts/ARIAL.TTF","Cp1252",false);
          } catch (com.lowagie.text.DocumentException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
		  
		Font fuente=new Font(baseFont, 8);
				
		return fuente;
	}	
	
	/**
	 * 10-point italic Arial, created the same way as the other helpers.
	 */
	private Font getTextTituloCursiva(){
        BaseFont baseFont=null;
        try {
            baseFont=BaseFont.createFont("src/fonts/ARIAL.TTF","Cp1252",false);
          } catch (com.lowagie.text.DocumentException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
		  
		Font fuente=new Font(baseFont, 10,Font.ITALIC);
				
		return fuente;
	}		
	
    /**
     * 20-point bold Arial, used for the MANIFIESTO AEREO title.
     */
    private Font getFontTituloMFTOA(){
        BaseFont baseFont=null;
        try {
            baseFont=BaseFont.createFont("src/fonts/ARIAL.TTF","Cp1252",false);
          } catch (com.lowagie.text.DocumentException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
		  
		Font fuente=new Font(baseFont, 20,Font.BOLD);
				
		return fuente;
	}

    /**
     * 16-point bold Arial, used for the customs acceptance number.
     */
    private Font getFontNumRefGrande(){
        BaseFont baseFont=null;
        try {
            baseFont=BaseFont.createFont("src/fonts/ARIAL.TTF","Cp1252",false);
          } catch (com.lowagie.text.DocumentException e) {
            e.printStackTrace();
          } catch (IOException e) {
            e.printStackTrace();
          }
		  
		Font fuente=new Font(baseFont, 16,Font.BOLD);
				
		return fuente;
	}		
	
}
