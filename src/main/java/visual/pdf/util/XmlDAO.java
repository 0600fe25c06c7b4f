/*
 * Fetches document XML through a Start instance, which is initialized with the caller's args on
 * every call, and wraps the answers in Long-keyed Hashtables. Errors are printed, and the method
 * returns whatever table it had built so far.
 */
package visual.pdf.util;

import generador.dto.DocumentoSecundarioDTO;

import java.util.Hashtable;
import java.util.Vector;

import visual.soap.Start;

public class XmlDAO {

	//obtenemos un string con el xml relacionado al ID de documento
	public static Hashtable getXMLDocImagen(String idDoc,String secuencia,String[] args){

		Hashtable retorno= new Hashtable();
		try{
    		Start sms=new Start();
			sms.main(args);
			String xmlRetorno=sms.getDocsAprobadosxId(idDoc,secuencia);
			int contador=0;
			// A null or empty answer still maps key 1 to "", so the table comes back empty only
			// when an exception occurred.
			if(xmlRetorno!=null&&!xmlRetorno.equals("")){
				contador++;
				retorno.put(new Long(contador),xmlRetorno);
			}else{
				retorno.put(new Long(1),"");
			}
		}catch(Exception exe){
			exe.printStackTrace();
		}
		return retorno;
	}


	public static Hashtable getXMLDocImagenBL(String[] args, String idMFTO, String tipo, String tipoAccion, String idDocSec){
		Hashtable retorno= new Hashtable();
		try{
    		Start sms=new Start();
			sms.main(args);
			Vector xmlRetorno = null;
			xmlRetorno = sms.getBLxMFTO(idMFTO, tipo, tipoAccion, idDocSec);
			int contador=0;
			// Reads elements 1 through size/2 as Hashtables with "ID" and "XML" entries, so a
			// Vector of 5 yields entries 1 and 2; element 0 is never read.
			for (int i=1;i<=xmlRetorno.size()/2;i++){
				contador++;
				
				DocumentoSecundarioDTO dtoBLxMFTO = new DocumentoSecundarioDTO();
				dtoBLxMFTO.setIdDocumento((String) ((Hashtable)xmlRetorno.get(i)).get("ID"));
				dtoBLxMFTO.setXml((String) ((Hashtable)xmlRetorno.get(i)).get("XML"));
				retorno.put(new Long(contador),dtoBLxMFTO);
			}			
		}catch(Exception exe){
			exe.printStackTrace();
		}
		return retorno;
	}
	
}
