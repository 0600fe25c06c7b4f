/*
 * Gathers document XML for PDF generation by looking documents up through XmlDAO and packing the
 * results into Hashtables keyed by Long. getXML is the shared entry point: it skips the lookup for
 * a blank id and defaults the sequence to "1". Both generaPdf methods put the main document's XML
 * under key 1. generaPdfBL also looks up a related document and stores it under key 2 as a
 * one-element list describing an "MFTO" secondary document.
 */
package visual.pdf.util;

import generador.dto.DocumentoSecundarioDTO;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

public class GeneraPDFDAO {
	
	/**
	 * Returns key 1 with the main XML, or "", and key 2 with a LinkedList holding a single
	 * DocumentoSecundarioDTO. The related lookup reuses the main document's secuencia.
	 */
	public Hashtable generaPdfBL(String idDocumento,String secuencia,String IdRelacionado,String IdServidor,String[] args) throws Exception{
		
		Hashtable htPdfProperties = new Hashtable();
		Hashtable htResults = new Hashtable();
				
		//obtenemos xml asociado a documento
		htResults = getXML(idDocumento,secuencia,args);
		int cuantas = 1;
		if (htResults.size()<1){
			cuantas=0;
		}
		
		htPdfProperties.put(new Long(1),cuantas==0 ? "" : (String)htResults.get(new Long(1)));	// sin XML: vacio, como XmlDAO
		
		
		//obtenemos xml asociado a documentos.
		List vtRelacionados = new LinkedList();
		DocumentoSecundarioDTO dtoBLxMFTO = new DocumentoSecundarioDTO();
		Hashtable htResultsRelacionados = new Hashtable();
		htResultsRelacionados = getXML(IdRelacionado,secuencia,args);
		
		
		dtoBLxMFTO.setTipoDocumento("MFTO");
		dtoBLxMFTO.setVersionDocumento(IdServidor);
		// When the related id was blank or its lookup failed, the table is empty and this stores
		// null as the secondary document.
		dtoBLxMFTO.setDocumentoSecundario((String)htResultsRelacionados.get(new Long(1)));
		dtoBLxMFTO.setIdDocumento(IdRelacionado);
		vtRelacionados.add(dtoBLxMFTO);
		if (htResultsRelacionados.size()<1){
			cuantas=0;
		}
		htPdfProperties.put(new Long(2),vtRelacionados);
		return htPdfProperties;
	}

	public Hashtable generaPdfMFTO(String idDocumento,String secuencia,String idDocumentoPadre,String tipo,String tipoAccion,String[] args, String inst1, String inst2) throws Exception{
		
		Hashtable htPdfProperties = new Hashtable();
		Hashtable htResults = new Hashtable();
				
		//obtenemos xml asociado a documento
		htResults = getXML(idDocumento,secuencia,args);
		int cuantas = 1;
		if (htResults.size()<1){
			cuantas=0;
		}
		
		htPdfProperties.put(new Long(1),cuantas==0 ? "" : (String)htResults.get(new Long(1)));	// sin XML: vacio, como XmlDAO
		
		return htPdfProperties;
	}

	
	/**
	 * idDoc and secuencia must be non-null, since trim and equals are called on them. A blank id
	 * returns an empty table without calling XmlDAO.
	 */
	public Hashtable getXML(String idDoc,String secuencia,String[] args){
		Hashtable htResults = new Hashtable();
		if(!idDoc.trim().equals("")){
			htResults = XmlDAO.getXMLDocImagen(idDoc,secuencia.equals("")?"1":secuencia,args);
		}
		return htResults;
	}
	
	public Hashtable getXMLBLxMFTO(String[] args, String idMFTO, String tipo, String tipoAccion, String idDocSec) {
		return XmlDAO.getXMLDocImagenBL(args, idMFTO, tipo,  tipoAccion,  idDocSec);
	}
	
	public static void main(String[] args) {

	}
}
