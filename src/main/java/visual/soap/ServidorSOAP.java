/*
 * Wraps a remote SOAP RPC service for a desktop client, turning each remote operation into a Java
 * call that returns a String, an int code, a documentWrapper or a Vector. Every public operation
 * fills parallel arrays of parameter names and string values and hands them to invocaServicio,
 * which builds an Apache SOAP Call against strUrl, optionally through a proxy, and returns the raw
 * reply object. Most list operations receive a compressed byte array that descomprimeDato
 * inflates; many then parse it as XML and copy each item of a "Registros" container into a
 * Hashtable. Most Vector results start with the marker "cabecera" once a reply arrives and get
 * "error" appended when anything throws, so a failure midway leaves partial records followed by
 * "error". Proxy settings are stored through setters that only accept values when the instance was
 * built with useProxy, and invocaServicio reads them afresh on every call.
 */
package visual.soap;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import visual.util.Util;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.Inflater;

import org.apache.soap.SOAPException;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.transport.http.SOAPHTTPConnection;
import org.xml.sax.SAXParseException;

import visual.gui.actions.VersionAction;

public class ServidorSOAP{

	/**
	 * Proxy credentials, host and port, all null until a setter stores them; invocaServicio
	 * consults them only when useProxy is true, and the port is kept as text and parsed only at
	 * call time.
	 */
	private String proxyUserName = null,proxyPassword = null,proxyHost = null,proxyPort=null;
	/**
	 * Full endpoint used by every call: the constructor's base URL with
	 * VersionAction.getServiceName() appended, never null once construction succeeds.
	 */
	private String strUrl=null;
	/**
	 * Fixed at construction; it gates both the proxy setters and whether invocaServicio configures
	 * a proxy transport at all.
	 */
	private boolean useProxy=false;
	private Parameter parameter = null;
   

	/**
	 * Builds the endpoint by plain concatenation with no separator added, so the base URL must
	 * already end where the service name should begin. A null base throws immediately, so no
	 * instance exists with a null endpoint; no connection is opened here.
	 */
	public ServidorSOAP(String strUrl, boolean useProxy) throws Exception {
	  if (strUrl != null) {
		 this.strUrl=strUrl+VersionAction.getServiceName();
		 this.useProxy=useProxy;
	  }
	  else{
		throw new Exception("Parámetro strUrl no puede ser nulo");
	  }
	}


	 /**
	  * Asks the service for a document's status by its type code and reference number and parses
	  * the reply string as an XML documentWrapper. Any failure from invocaServicio reaches the
	  * caller unchanged, carrying the message invocaServicio built.
	  */
	 public documentWrapper consultaDocumento(Documento documento, String user, String pwd) throws Exception{
	     String estado = (String) invocaServicio("getDocumentStatus", 
	     	     new String[]{"DocType", "Reference", "User","Pwd"} , 
	             new String[]{ documento.getTipoDocumento().getCodigo(), documento.getNumeroReferencia() ,user,pwd});
	     documentWrapper dw = new documentWrapper( estado );
	     return dw;
	 }

	/**
	 * Submits a document: the reference number is read from the XML attribute numero-referencia
	 * and the body is sent as data-only XML text. The reply string is discarded, so success is
	 * signalled only by the absence of an exception.
	 */
	public void enviaDocumento(Documento documento, String login, String clave) throws Exception{
		 String respuesta = (String) invocaServicio("enviaDocumento", 
			  new String[]{ "login","clave","numeroReferencia","xml"},
			  new String[]{ login,clave,
			  documento.getDocXML().getAttribute("numero-referencia"),
			  documento.getDocXML().toXMLOnlyData()});
	}
	
	/**
	 * Downloads the server's current copy of a document, identified by the local XML attribute
	 * id-documento-servidor. The missing-id check runs before the try block, so that exception
	 * reaches the caller with its own message, while every failure inside the try is printed and
	 * rethrown with a download-failed prefix plus the original message.
	 */
	public documentWrapper getXMLDocumento(String login, String clave, Documento documento) throws Exception{
		 String campos[]={"login","clave","Id"};
		 Long id = documento.getDocXML().getLongAttribute("id-documento-servidor");
		 if (id == null){	 
			throw new Exception("El documento no tiene el atributo id-documento-servidor. No se puede descargar una nueva versión desde el servidor");
		 }
		 String valores[]={login,clave,id.toString()};
		 try{
			String respuesta= (String) invocaServicio("getXMLDocumento", campos,valores );
			documentWrapper dw = new documentWrapper( respuesta );
			// A reply whose document type differs from the local one is treated as an error reply,
			// and its Mensaje attribute becomes the exception text; only the server's value is
			// trimmed before the comparison, the local value is compared as is.
			if (!dw.getDocType().trim().equals(documento.getDocXML().getDocType()))
			   throw new Exception(dw.getAttribute("Mensaje"));
			return dw;
		 }catch(Exception e){
		 	e.printStackTrace();
		 	throw new Exception("No se puede descargar una nueva versión del documento desde el servidor.\nEl error retornado es: "+e.getMessage());	
		 }
	}

	/**
	 * Returns a three-way code instead of throwing: 1 when the service answers exactly "true"
	 * (case-sensitive), 0 for any other answer, and 2 when the call fails. A null reply also
	 * yields 2, because calling equals on null throws and lands in the catch.
	 */
	public int isUserValido(String user, String pwd){
		int retorna=0;
		String validacion="false";
		String campos[]={"user","pwd"};
		String valores[]={user,pwd};
		try{
			validacion= (String) invocaServicio("validaUser",campos,valores );
			if(validacion.equals("true"))
				retorna=1;
		}catch(Exception e){retorna=2; e.printStackTrace(); } 
		return retorna;
	}


	/**
	 * Collects the warehouse ids linked to the user from getIdsALM as a quoted, comma-terminated
	 * list, for example ids A1 and B2 give 'A1','B2', with the trailing comma left in place. An
	 * empty inflated reply or a reply without Registros returns an empty string, and any failure
	 * returns "-1".
	 */
	public String isUserAlmacenista(String user,String pwd){
		  String respuesta= new String();
		  String campos[]={"user","pwd"};
		  String valores[]={user,pwd};
		  try{
			byte[] salida = descomprimeDato((byte[]) invocaServicio("getIdsALM",campos,valores ));		
			if(salida.length>0){
				String datos= new String(salida);
				documentWrapper dw = new documentWrapper( datos );
				if(dw.existContainer("Registros")){
					Enumeration enum1 = dw.getContainer("Registros").getItems();
					while(enum1.hasMoreElements()){		
					  ContainerItem item=(ContainerItem)enum1.nextElement();
					  Properties prop= item.getAttributes();
					  // String concatenation turns a record without idALM into the text null
					  // inside the quotes rather than skipping it.
					  respuesta=respuesta+"'" + prop.get("idALM") + "',";
					}
				}
			}
		  }catch(Exception e){respuesta="-1"; e.printStackTrace(); } 
		  return respuesta;
	}


	/**
	 * Returns the service's reply unchanged, which may be null when the reply carries no return
	 * value, or "-1" when the call or the cast to String fails.
	 */
	public String isUserFiscalizador(String user,String pwd){
		String nombrefiscalizador= new String();
		String campos[]={"user","pwd"};
		String valores[]={user,pwd};
		try{
		  nombrefiscalizador= (String) invocaServicio("validaFiscalizador",campos,valores );
		}catch(Exception e){nombrefiscalizador="-1"; e.printStackTrace(); }	
		return nombrefiscalizador;
	}




	/**
	 * Lists documents of one type and version processed in a date range. Same shape as every
	 * Registros-based list below: invoke, inflate, add "cabecera", parse, copy a fixed set of
	 * attributes per record into a Hashtable under the same key names, and append it; an empty
	 * inflated reply yields just "cabecera".
	 */
	public Vector getDocsTramxFecha(String user, String pwd,String fcDesde,String fcHasta,String tpDoc,String version){
		Vector respuesta = new Vector();
		String campos[]={"user","pwd","fcDesde","fcHasta","tpDoc","version"};
		String valores[]={user,pwd,fcDesde,fcHasta,tpDoc,version};
		try{
			// A reply that is not a byte array fails the cast, and a null reply makes the Inflater
			// throw; both are reported through the catch as a lone "error".
			byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramxFecha",campos,valores ));	
			if(salida.length>0){
				respuesta.add("cabecera");	
				// The byte-to-text conversion uses the JVM's default charset, so non-ASCII text
				// comes out right only when the platform encoding matches the server's.
				String datos= new String(salida);
				documentWrapper dw = new documentWrapper( datos );
				if(dw.existContainer("Registros")){
					Enumeration enum1 = dw.getContainer("Registros").getItems();
					while(enum1.hasMoreElements()){		
					  ContainerItem item=(ContainerItem)enum1.nextElement();
					  Properties prop= item.getAttributes();
					  // Hashtable rejects null values, so every attribute copied below must be
					  // present in each record; a missing one throws NullPointerException, the
					  // loop stops and "error" is appended after the records already added.
					  Hashtable registro= new Hashtable();
					  registro.put("nroRef",prop.get("nroRef"));
					  registro.put("estado",prop.get("estado"));
					  registro.put("idServ",prop.get("idServ"));
					  registro.put("fecha",prop.get("fecha"));
					  registro.put("nroRefOrig",prop.get("nroRefOrig"));
					  registro.put("fcAceptacion",prop.get("fcAceptacion"));
					  registro.put("version",prop.get("version"));
					  registro.put("nmNave",prop.get("nmNave"));
					  registro.put("tipoAccion",prop.get("tipoAccion"));
					  registro.put("situacion",prop.get("situacion"));
					  registro.put("idImagen",prop.get("idImagen"));
					  registro.put("codEstado",prop.get("codEstado"));
					  registro.put("fcEfectiva",prop.get("fcEfectiva"));
					  registro.put("nroEnc",prop.get("nroEnc"));
					  registro.put("fcCanje",prop.get("fcCanje"));
					  registro.put("parcial",prop.get("parcial"));
					  registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
					  registro.put("bl_tipobl",prop.get("bl_tipobl"));
					  registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
					  respuesta.add(registro);
					}
				}	
			}else{
				respuesta.add("cabecera");
			}		
		}catch(Exception e){respuesta.add("error"); e.printStackTrace(); }	
		return respuesta;
	}

	 /**
	  * Lists documents linked to a destination manifest, given by number and type, for a source
	  * type and version. Records add the manifest-side fields fcAceptacionMF, tpOperacion,
	  * idServMF and estadoMF to the date query's keys. The argument order nrDocDestino then
	  * tpDocDestino is reversed in getDocsTramALMxMF and getDocsTramFISCxMF, so Java callers must
	  * match each signature.
	  */
	 public Vector getDocsTramxMF(String user, String pwd, String versionDocOrigen, String tpDocOrigen, String nrDocDestino, String tpDocDestino){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "versionDocOrigen", "tpDocOrigen", "nrDocDestino", "tpDocDestino" };
        String valores[] = { user, pwd, versionDocOrigen, tpDocOrigen, nrDocDestino, tpDocDestino };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramxMF", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
             registro.put("nroRef",prop.get("nroRef"));
  		     registro.put("estado",prop.get("estado"));
  		     registro.put("idServ",prop.get("idServ"));
  		     registro.put("fecha",prop.get("fecha"));
  		     registro.put("nroRefOrig",prop.get("nroRefOrig"));
  		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("codEstado",prop.get("codEstado"));
  		     registro.put("fcEfectiva",prop.get("fcEfectiva"));
  		     registro.put("fcAceptacionMF",prop.get("fcAceptacionMF"));
  		     registro.put("tpOperacion",prop.get("tpOperacion"));
  		     registro.put("idServMF", prop.get("idServMF"));
  		     registro.put("estadoMF", prop.get("estadoMF"));
  		     registro.put("nroEnc", prop.get("nroEnc"));
  		     registro.put("fcCanje", prop.get("fcCanje"));
  		     registro.put("parcial", prop.get("parcial"));
  		     registro.put("tpOperacionGA", prop.get("tpOperacionGA"));
  		     registro.put("bl_tipobl", prop.get("bl_tipobl"));
  		     registro.put("nombreAlmacen", prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }


	 /**
	  * Warehouse variant of the manifest query: the remote operation is getDocsTramALMxMFxId, the
	  * extra idAlm narrows it to one warehouse, and records carry usuario, emisor, idServMFTO,
	  * idAlm, BL_Referenciado, numeroExterno and tpCONS instead of the manifest-side fields.
	  */
	 public Vector getDocsTramALMxMF(String user, String pwd, String versionDocOrigen, String tpDocOrigen,String tpDocDestino, String nrDocDestino, String idAlm) {
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "versionDocOrigen", "tpDocOrigen","tpDocDestino", "nrDocDestino", "idAlm" };
        String valores[] = { user, pwd, versionDocOrigen, tpDocOrigen,tpDocDestino, nrDocDestino, idAlm };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramALMxMFxId", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
             registro.put("nroRefOrig",prop.get("nroRefOrig"));
    		 registro.put("nroRef",prop.get("nroRef"));
  		     registro.put("estado",prop.get("estado"));
  		     registro.put("codEstado",prop.get("codEstado"));
  		     registro.put("fecha",prop.get("fecha"));
  		     registro.put("idServ",prop.get("idServ"));
  		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("usuario",prop.get("usuario"));
  		     registro.put("emisor",prop.get("emisor"));
  		     registro.put("nroEnc",prop.get("nroEnc"));
  		     registro.put("parcial",prop.get("parcial"));
  		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
  		     registro.put("idServMFTO",prop.get("idServMFTO"));
  		     registro.put("fcEfectiva",prop.get("fcEfectiva"));
  		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
  		     registro.put("idAlm",prop.get("idAlm"));
  		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
  		     registro.put("BL_Referenciado",prop.get("BL_Referenciado"));
  		     registro.put("numeroExterno",prop.get("nroRef"));
  		     registro.put("tpCONS",prop.get("tpCONS"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }

	/**
	 * Manifest query for the operation getDocsTramFISCxMF, taking tpDocDestino before
	 * nrDocDestino; records add usuario, emisor, idSender and tpCONS and have no fcCanje.
	 */
	public Vector getDocsTramFISCxMF(String user, String pwd, String versionDocOrigen, String tpDocOrigen, String tpDocDestino, String nrDocDestino) {
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "versionDocOrigen", "tpDocOrigen", "tpDocDestino", "nrDocDestino" };
        String valores[] = { user, pwd, versionDocOrigen, tpDocOrigen, tpDocDestino, nrDocDestino };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramFISCxMF", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
             registro.put("nroRefOrig",prop.get("nroRefOrig"));
  		     registro.put("nroRef",prop.get("nroRef"));
  		     registro.put("estado",prop.get("estado"));
  		     registro.put("codEstado",prop.get("codEstado"));
  		     registro.put("fecha",prop.get("fecha"));
  		     registro.put("idServ",prop.get("idServ"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("fcEfectiva",prop.get("fcEfectiva"));
  		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("usuario",prop.get("usuario"));
  		     registro.put("emisor",prop.get("emisor"));
  		     registro.put("idSender",prop.get("idSender"));
  		     registro.put("nroEnc",prop.get("nroEnc"));
  		     registro.put("parcial",prop.get("parcial"));
  		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
  		     registro.put("tpCONS",prop.get("tpCONS"));
  		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
  		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
    }



	/**
	 * Same request as getDocsTramxFecha with an extra tpEstado filter sent to getDocsTramxEstado;
	 * records carry exactly the same nineteen keys.
	 */
	public Vector getDocsTramxEstado(String user, String pwd,String fcDesde,String fcHasta,String tpDoc,String version, String tpEstado){
		Vector respuesta = new Vector();
		String campos[]={"user","pwd","fcDesde","fcHasta","tpDoc","version", "tpEstado"};
		String valores[]={user,pwd,fcDesde,fcHasta,tpDoc,version,tpEstado};
		try{
			byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramxEstado",campos,valores ));	
			if(salida.length>0){
				respuesta.add("cabecera");	
				String datos= new String(salida);
				documentWrapper dw = new documentWrapper( datos );
				if(dw.existContainer("Registros")){
					Enumeration enum1 = dw.getContainer("Registros").getItems();
					while(enum1.hasMoreElements()){		
					  ContainerItem item=(ContainerItem)enum1.nextElement();
					  Properties prop= item.getAttributes();
					  Hashtable registro= new Hashtable();
					  registro.put("nroRef",prop.get("nroRef"));
					  registro.put("estado",prop.get("estado"));
					  registro.put("idServ",prop.get("idServ"));
					  registro.put("fecha",prop.get("fecha"));
					  registro.put("nroRefOrig",prop.get("nroRefOrig"));
					  registro.put("fcAceptacion",prop.get("fcAceptacion"));
					  registro.put("version",prop.get("version"));
					  registro.put("nmNave",prop.get("nmNave"));
					  registro.put("tipoAccion",prop.get("tipoAccion"));
					  registro.put("situacion",prop.get("situacion"));
					  registro.put("idImagen",prop.get("idImagen"));
					  registro.put("codEstado",prop.get("codEstado"));
					  registro.put("fcEfectiva",prop.get("fcEfectiva"));
					  registro.put("nroEnc",prop.get("nroEnc"));
					  registro.put("fcCanje",prop.get("fcCanje"));
					  registro.put("parcial",prop.get("parcial"));
					  registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
					  registro.put("bl_tipobl",prop.get("bl_tipobl"));
					  registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
					  respuesta.add(registro);
					}
				}	
			}else{
				respuesta.add("cabecera");
			}		
		}catch(Exception e){respuesta.add("error"); e.printStackTrace(); }	
		return respuesta;
	}

	/**
	 * Date-range query restricted to one warehouse via idAlm, calling getDocsTramALMxFechaxId. Its
	 * records are narrower than the other lists: no fcAceptacion, nmNave, fcEfectiva or fcCanje,
	 * while usuario and emisor are included.
	 */
	public Vector getDocsTramALMxFecha(String user, String pwd, String idAlm, String fcDesde,String fcHasta,String tpDoc,String version){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "idAlm", "fcDesde", "fcHasta","tpDoc", "version" };
        String valores[] = { user, pwd, idAlm, fcDesde, fcHasta,tpDoc, version };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramALMxFechaxId", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
			 registro.put("nroRefOrig",prop.get("nroRefOrig"));
   		     registro.put("nroRef",prop.get("nroRef"));
   		     registro.put("estado",prop.get("estado"));
   		     registro.put("codEstado",prop.get("codEstado"));
   		     registro.put("fecha",prop.get("fecha"));
   		     registro.put("idServ",prop.get("idServ"));
   		     registro.put("version",prop.get("version"));
   		     registro.put("tipoAccion",prop.get("tipoAccion"));
   		     registro.put("situacion",prop.get("situacion"));
   		     registro.put("usuario",prop.get("usuario"));
   		     registro.put("idImagen",prop.get("idImagen"));
   		     registro.put("emisor",prop.get("emisor"));
   		     registro.put("nroEnc",prop.get("nroEnc"));
   		     registro.put("parcial",prop.get("parcial"));
   		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
   		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
   		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }

	/**
	 * Date-range query for getDocsTramFISCxFecha; records add usuario, emisor, idSender and
	 * tpCONS, and lack fcEfectiva and fcCanje.
	 */
	public Vector getDocsTramFISCxFecha(String user, String pwd, String fcDesde,String fcHasta,String tpDoc,String version){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "fcDesde", "fcHasta", "tpDoc", "version" };
        String valores[] = { user, pwd, fcDesde, fcHasta, tpDoc, version };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramFISCxFecha", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
             registro.put("nroRefOrig",prop.get("nroRefOrig"));
    		 registro.put("nroRef",prop.get("nroRef"));
  		     registro.put("estado",prop.get("estado"));
  		     registro.put("codEstado",prop.get("codEstado"));
  		     registro.put("fecha",prop.get("fecha"));
  		     registro.put("idServ",prop.get("idServ"));
  		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("usuario",prop.get("usuario"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("emisor",prop.get("emisor"));
  		     registro.put("idSender",prop.get("idSender"));
  		     registro.put("nroEnc",prop.get("nroEnc"));
  		     registro.put("parcial",prop.get("parcial"));
  		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
  		     registro.put("tpCONS",prop.get("tpCONS"));
  		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
  		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }

	/**
	 * Same request as getDocsTramFISCxFecha plus an emisor filter, sent to getDocsTramFISCxEMI;
	 * records carry the same keys as that method.
	 */
	public Vector getDocsTramFISCxEMI(String user, String pwd, String fcDesde,String fcHasta,String tpDoc,String version,String emisor){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "fcDesde", "fcHasta", "tpDoc", "version", "emisor" };
        String valores[] = { user, pwd, fcDesde, fcHasta, tpDoc, version, emisor };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramFISCxEMI", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
             registro.put("nroRefOrig",prop.get("nroRefOrig"));
    		 registro.put("nroRef",prop.get("nroRef"));
  		     registro.put("estado",prop.get("estado"));
  		     registro.put("codEstado",prop.get("codEstado"));
  		     registro.put("fecha",prop.get("fecha"));
  		     registro.put("idServ",prop.get("idServ"));
  		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("usuario",prop.get("usuario"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("emisor",prop.get("emisor"));
  		     registro.put("idSender",prop.get("idSender"));
  		     registro.put("nroEnc",prop.get("nroEnc"));
  		     registro.put("parcial",prop.get("parcial"));
  		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
  		     registro.put("tpCONS",prop.get("tpCONS"));
  		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
  		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }

	/**
	 * Date-range query filtered by codLoc and tpLoc through getDocsTramFISCxLocacion; records
	 * carry getDocsTramFISCxFecha's keys plus fcEfectiva.
	 */
	public Vector getDocsTramFISCxLocacion(String user, String pwd, String fcDesde,String fcHasta,String tpDoc,String version,String codLoc, String tpLoc){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "fcDesde", "fcHasta", "tpDoc","version", "codLoc", "tpLoc" };
        String valores[] = { user, pwd, fcDesde, fcHasta, tpDoc, version, codLoc, tpLoc };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramFISCxLocacion", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
             registro.put("nroRefOrig",prop.get("nroRefOrig"));
    		 registro.put("nroRef",prop.get("nroRef"));
  		     registro.put("estado",prop.get("estado"));
  		     registro.put("codEstado",prop.get("codEstado"));
  		     registro.put("fecha",prop.get("fecha"));
  		     registro.put("idServ",prop.get("idServ"));
  		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("fcEfectiva",prop.get("fcEfectiva"));
  		     registro.put("usuario",prop.get("usuario"));
  		     registro.put("emisor",prop.get("emisor"));
  		     registro.put("idSender",prop.get("idSender"));
  		     registro.put("nroEnc",prop.get("nroEnc"));
  		     registro.put("parcial",prop.get("parcial"));
  		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
  		     registro.put("tpCONS",prop.get("tpCONS"));
  		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
  		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }


	/**
	 * Looks up documents by the search number nroBusq together with warehouse idAlm and nroEnc
	 * through getDocTramALMxId; the Vector can hold any number of records, and each includes
	 * usuario, emisor and fcEfectiva.
	 */
	public Vector getDocTramALM(String user, String pwd,String tpDoc,String version,String nroBusq,String idAlm, String nroEnc){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "tpDoc","version", "nroBusq", "idAlm", "nroEnc" };
        String valores[] = { user, pwd, tpDoc, version, nroBusq, idAlm, nroEnc };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocTramALMxId", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
			 registro.put("nroRefOrig",prop.get("nroRefOrig"));
   		     registro.put("nroRef",prop.get("nroRef"));
   		     registro.put("estado",prop.get("estado"));
   		     registro.put("codEstado",prop.get("codEstado"));
   		     registro.put("fecha",prop.get("fecha"));
   		     registro.put("idServ",prop.get("idServ"));
   		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("fcEfectiva",prop.get("fcEfectiva"));
  		     registro.put("usuario",prop.get("usuario"));
  		     registro.put("emisor",prop.get("emisor"));
  		     registro.put("nroEnc",prop.get("nroEnc"));
  		     registro.put("parcial",prop.get("parcial"));
  		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
  		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
  		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }

	/**
	 * Search by nroBusq and nroEnc through getDocTramFISC, with no warehouse filter; records carry
	 * getDocTramALM's keys plus idSender and tpCONS.
	 */
	public Vector getDocTramFISC(String user, String pwd,String tpDoc,String version,String nroBusq, String nroEnc){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "tpDoc","version", "nroBusq", "nroEnc" };
        String valores[] = { user, pwd, tpDoc, version, nroBusq, nroEnc };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocTramFISC", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
			 registro.put("nroRefOrig",prop.get("nroRefOrig"));
   		     registro.put("nroRef",prop.get("nroRef"));
   		     registro.put("estado",prop.get("estado"));
   		     registro.put("codEstado",prop.get("codEstado"));
   		     registro.put("fecha",prop.get("fecha"));
   		     registro.put("idServ",prop.get("idServ"));
   		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("fcEfectiva",prop.get("fcEfectiva"));
  		     registro.put("usuario",prop.get("usuario"));
  		     registro.put("emisor",prop.get("emisor"));
  		     registro.put("nroEnc",prop.get("nroEnc"));
  		     registro.put("parcial",prop.get("parcial"));
  		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
  		     registro.put("idSender",prop.get("idSender"));
  		     registro.put("tpCONS",prop.get("tpCONS"));
  		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
  		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }


	/**
	 * Fetches the recorded entries of one document by reference, type, version and nroEnc from
	 * getDocTramHistorico; each record uses the same nineteen keys as getDocsTramxFecha.
	 */
	public Vector getDocTramHistorico(String user, String pwd,String nroRef,String tpDoc,String version,String nroEnc){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "nroRef","tpDoc", "version", "nroEnc" };
        String valores[] = { user, pwd, nroRef, tpDoc, version, nroEnc };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocTramHistorico", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
             registro.put("nroRef",prop.get("nroRef"));
		 	 registro.put("estado",prop.get("estado"));
	  		 registro.put("idServ",prop.get("idServ"));
	 		 registro.put("fecha",prop.get("fecha"));
	 		 registro.put("nroRefOrig",prop.get("nroRefOrig"));
	  		 registro.put("fcAceptacion",prop.get("fcAceptacion"));
	  		 registro.put("version",prop.get("version"));
	  		 registro.put("nmNave",prop.get("nmNave"));
	  		 registro.put("tipoAccion",prop.get("tipoAccion"));
	  		 registro.put("idImagen",prop.get("idImagen"));
	  		 registro.put("codEstado", prop.get("codEstado"));
	  		 registro.put("fcEfectiva", prop.get("fcEfectiva"));
	  		 registro.put("situacion", prop.get("situacion"));
	  		 registro.put("nroEnc", prop.get("nroEnc"));
	  		 registro.put("fcCanje", prop.get("fcCanje"));
	  		 registro.put("parcial", prop.get("parcial"));
	  		 registro.put("tpOperacionGA", prop.get("tpOperacionGA"));
	  		 registro.put("bl_tipobl", prop.get("bl_tipobl"));
	  		 registro.put("nombreAlmacen", prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
    }
	
	
	
	/**
	 * Lookup of a document by reference restricted to location codLoc via getDocTramOTxLocacion;
	 * records use the same keys as getDocTramALM.
	 */
	public Vector getDocTramOTxLocacion(String user, String pwd,String nroRef,String tpDoc,String version, String nroEnc,String codLoc){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "nroRef","tpDoc","version", "nroEnc", "codLoc" };
        String valores[] = { user, pwd, nroRef, tpDoc,version, nroEnc, codLoc };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocTramOTxLocacion", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
			 registro.put("nroRefOrig",prop.get("nroRefOrig"));
   		     registro.put("nroRef",prop.get("nroRef"));
   		     registro.put("estado",prop.get("estado"));
   		     registro.put("codEstado",prop.get("codEstado"));
   		     registro.put("fecha",prop.get("fecha"));
   		     registro.put("idServ",prop.get("idServ"));
   		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("fcEfectiva",prop.get("fcEfectiva"));
  		     registro.put("usuario",prop.get("usuario"));
  		     registro.put("emisor",prop.get("emisor"));
  		     registro.put("nroEnc",prop.get("nroEnc"));
  		     registro.put("parcial",prop.get("parcial"));
  		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
  		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
  		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }


	/**
	 * Manifest query restricted to location codLoc via getDocsTramOTxMF; records use
	 * getDocsTramFISCxMF's keys except tpCONS.
	 */
	public Vector getDocsTramOTxMF(String user, String pwd, String versionDocOrigen, String tpDocOrigen, String tpDocDestino, String nrDocDestino, String codLoc){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "versionDocOrigen", "tpDocOrigen", "tpDocDestino", "nrDocDestino", "codLoc" };
        String valores[] = { user, pwd, versionDocOrigen, tpDocOrigen, tpDocDestino, nrDocDestino, codLoc };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocsTramOTxMF", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Hashtable registro = new Hashtable();
  		     registro.put("nroRefOrig",prop.get("nroRefOrig"));
  		     registro.put("nroRef",prop.get("nroRef"));
  		     registro.put("estado",prop.get("estado"));
  		     registro.put("codEstado",prop.get("codEstado"));
  		     registro.put("fecha",prop.get("fecha"));
  		     registro.put("idServ",prop.get("idServ"));
  		     registro.put("version",prop.get("version"));
  		     registro.put("nmNave",prop.get("nmNave"));
  		     registro.put("tipoAccion",prop.get("tipoAccion"));
  		     registro.put("situacion",prop.get("situacion"));
  		     registro.put("idImagen",prop.get("idImagen"));
  		     registro.put("fcEfectiva",prop.get("fcEfectiva"));
  		     registro.put("fcAceptacion",prop.get("fcAceptacion"));
  		     registro.put("usuario",prop.get("usuario"));
  		     registro.put("emisor",prop.get("emisor"));
  		     registro.put("idSender",prop.get("idSender"));
  		     registro.put("nroEnc",prop.get("nroEnc"));
  		     registro.put("parcial",prop.get("parcial"));
  		     registro.put("tpOperacionGA",prop.get("tpOperacionGA"));
  		     registro.put("bl_tipobl",prop.get("bl_tipobl"));
  		     registro.put("nombreAlmacen",prop.get("nombreAlmacen"));
             respuesta.add(registro);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
    }


     /**
      * Returns the inflated reply of getXMLDocAprobado as text decoded with the default charset.
      * An empty inflated reply gives an empty string, and any failure, including a reply that is
      * not a byte array, gives the literal "error", which callers must tell apart from real
      * content.
      */
     public String getDocsAprobados(String user, String pwd, String idServ){
	       String respuesta= "";
	       String campos[]={"user","pwd","idServ"};
	       String valores[]={user,pwd,idServ};
	       try{	
	          byte []bytes= descomprimeDato((byte[]) invocaServicio("getXMLDocAprobado",campos,valores )); 
	          if(bytes != null ){
	           respuesta= new String(bytes);
	          }
	       }catch(Exception e){respuesta="error"; e.printStackTrace();}		
	       return respuesta;
	 }

     /**
      * Same pattern as getDocsAprobados, selecting by tipoDoc and nroEnc through
      * getXMLDocAprobadoxEnc.
      */
     public String getDocsAprobadosxEnc(String user, String pwd, String tipoDoc, String nroEnc){
         String respuesta= "";
         String campos[]={"user","pwd","tipoDoc","nroEnc"};
         String valores[]={user,pwd,tipoDoc,nroEnc};
         try{	
            byte []bytes= descomprimeDato((byte[]) invocaServicio("getXMLDocAprobadoxEnc",campos,valores )); 
            if(bytes != null ){
             respuesta= new String(bytes);
            }
         }catch(Exception e){respuesta="error"; e.printStackTrace();}		
         return respuesta;
   }
	   
	 /**
	  * Same pattern as getDocsAprobados, selecting by idServ and idDoc through
	  * getXMLDocAprobadoxId.
	  */
	 public String getDocsAprobadosxId(String user, String pwd, String idServ,String idDoc){
         String respuesta= "";
         String campos[]={"user","pwd","idServ","idDoc"};
         String valores[]={user,pwd,idServ,idDoc};
         try{	
         byte []bytes= descomprimeDato((byte[]) invocaServicio("getXMLDocAprobadoxId",campos,valores )); 
         if(bytes != null ){
          respuesta= new String(bytes);
         }
         }catch(Exception e){respuesta="error"; e.printStackTrace();}		
         return respuesta;
     }

	/**
	 * Fetches approved documents for one idServ and idDoc through getXMLDocAprobadoxIdTpCONSxALM,
	 * tolerating replies whose embedded xml values themselves contain CDATA sections. Each record
	 * keeps only its xml text, tipoCONS and fcAceptacion, so those three attributes must be
	 * present.
	 */
	public Vector getDocAprobadoxIdTpCONS(String user, String pwd, String idServ,String idDoc){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "idServ", "idDoc" };
        String valores[] = { user, pwd, idServ, idDoc };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getXMLDocAprobadoxIdTpCONSxALM",campos,valores ));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = null;
             // Records whether the reply parsed as received; when false, the xml values carry
             // placeholders that the loop below turns back into CDATA markers.
             boolean textoOriginal=true;
             try {
				dw = new documentWrapper(datos);
		     } catch (SAXParseException ex) {
				// CDATA anidado: se enmascaran los marcadores internos y se vuelve a parsear
				textoOriginal=false;
				// The six replacements run in this order so the outer wrapper survives while inner
				// markers are masked: strip the exact wrapper opening and closing, mask every
				// remaining marker, then restore the wrapper. Trace:
				// <xml><![CDATA[declaration<a><![CDATA[v]]></a>]]></xml> becomes
				// <xml><a><![CDATA[v]]></a></xml>, then
				// <xml><a>TAG_CDATA_INIvTAG_CDATA_FIN</a></xml>, and finally the wrapper with its
				// declaration is put back around that content.
				String datos2=datos.replace("<xml><![CDATA[<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>", "<xml>");
				datos2=datos2.replace("]]></xml>", "</xml>");
				datos2=datos2.replace("<![CDATA[", "TAG_CDATA_INI");
				datos2=datos2.replace("]]>", "TAG_CDATA_FIN");
				datos2=datos2.replace("<xml>", "<xml><![CDATA[<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>");
				datos2=datos2.replace("</xml>", "]]></xml>");
				// If the masked text still fails to parse, the SAXParseException leaves this catch
				// for the outer one, so the result is "cabecera" followed by "error".
				dw = new documentWrapper( datos2);				
			}
             if (dw.existContainer("Registros")) {
                 Enumeration enum1 = dw.getContainer("Registros").getItems();
                 String tmpXML="";
				 while (enum1.hasMoreElements()) {
					 ContainerItem item = (ContainerItem) enum1.nextElement();
					 Properties prop = item.getAttributes();
					 tmpXML = (String)prop.get("xml");               
					 // Placeholders are restored only after a reparse, so a reply that parsed at
					 // once is left untouched; a record without xml throws here or at the put
					 // below and ends the loop with "error".
					 if (!textoOriginal){
						tmpXML=tmpXML.replace("TAG_CDATA_INI","<![CDATA[");
						tmpXML=tmpXML.replace("TAG_CDATA_FIN","]]>");	 
					 }
					 	
					 Hashtable registro = new Hashtable();
					 registro.put("xml", tmpXML);
					 registro.put("tipoCONS", prop.get("tipoCONS"));
					 registro.put("fcAceptacion", prop.get("fcAceptacion"));
					 respuesta.add(registro);
				 }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
     }

	/**
	 * Same flow as getDocAprobadoxIdTpCONS but calling getXMLDocAprobadoxIdTpCONSxOT; the CDATA
	 * masking, its placeholders and the record keys are identical, so a change to one method
	 * belongs in both.
	 */
	public Vector getDocAprobadoxIdTpOT(String user, String pwd, String idServ,String idDoc){
        Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "idServ", "idDoc" };
        String valores[] = { user, pwd, idServ, idDoc };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getXMLDocAprobadoxIdTpCONSxOT",campos,valores ));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = null;
             boolean textoOriginal=true;
             try {
				dw = new documentWrapper(datos);
		     } catch (SAXParseException ex) {
				// CDATA anidado: se enmascaran los marcadores internos y se vuelve a parsear
				textoOriginal=false;
				String datos2=datos.replace("<xml><![CDATA[<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>", "<xml>");
				datos2=datos2.replace("]]></xml>", "</xml>");
				datos2=datos2.replace("<![CDATA[", "TAG_CDATA_INI");
				datos2=datos2.replace("]]>", "TAG_CDATA_FIN");
				datos2=datos2.replace("<xml>", "<xml><![CDATA[<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>");
				datos2=datos2.replace("</xml>", "]]></xml>");
				dw = new documentWrapper( datos2);				
			}
             if (dw.existContainer("Registros")) {
                 Enumeration enum1 = dw.getContainer("Registros").getItems();
                 String tmpXML="";
				 while (enum1.hasMoreElements()) {
					 ContainerItem item = (ContainerItem) enum1.nextElement();
					 Properties prop = item.getAttributes();
					 tmpXML = (String)prop.get("xml");               
					 if (!textoOriginal){
						tmpXML=tmpXML.replace("TAG_CDATA_INI","<![CDATA[");
						tmpXML=tmpXML.replace("TAG_CDATA_FIN","]]>");	 
					 }
					 	
					 Hashtable registro = new Hashtable();
					 registro.put("xml", tmpXML);
					 registro.put("tipoCONS", prop.get("tipoCONS"));
					 registro.put("fcAceptacion", prop.get("fcAceptacion"));
					 respuesta.add(registro);
				 }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;

     }

	/**
	 * Like getDocsAprobados but tests the length, so an empty inflated reply returns an empty
	 * string; the document is selected by type, version, reference and nroEnc.
	 */
	public String getXMLDocAprobadoxNroRef(String user, String pwd,String tpDoc,String version,String nroRef,String nroEnc){
        String respuesta= "";
        String campos[]={"user","pwd","tpDoc","version","nroRef","nroEnc"};
        String valores[]={user,pwd,tpDoc,version,nroRef,nroEnc};

        try{	
		    byte []bytes= descomprimeDato((byte[]) invocaServicio("getXMLDocAprobadoxNroRef",campos,valores )); 
		    if(bytes.length > 0 ){
		     respuesta= new String(bytes);
		    }
        }catch(Exception e){respuesta="error"; e.printStackTrace();}		
        return respuesta;
    }

	/**
	 * Reads a document's log as one plain, uncompressed string reply and splits it into entries
	 * after the "cabecera" marker. A null reply throws on length() and yields only "error".
	 */
	public Vector getDocDetalleLog(String user, String pwd,String nroRef,String tpDoc,String versionTpDoc,String nroEnc){
		Vector respuesta = new Vector();
		String campos[]={"user","pwd","nroRef","tpDoc","versionTpDoc","nroEnc"};
		String valores[]={user,pwd,nroRef,tpDoc,versionTpDoc,nroEnc};
		try{
			String datos= (String) invocaServicio("getDocDetalleLog",campos,valores);
			if(datos.length() > 0){
				respuesta.add("cabecera");
				// StringTokenizer treats "###" as a set of delimiter characters, so every single #
				// splits and runs of them collapse: a###b#c gives a, b and c, and empty entries
				// never appear.
				StringTokenizer tokens = new StringTokenizer(datos,"###"); 
				while(tokens.hasMoreTokens()){
					String token= tokens.nextToken();
					respuesta.add(token);
				}	
			}else{
				respuesta.add("cabecera");
			}		
		}catch(Exception e){respuesta.add("error"); e.printStackTrace(); }	
		return respuesta;
	}


	/**
	 * Same as getDocDetalleLog, narrowed to the entries of one usuario via
	 * getDocDetalleLogxUsuario; the same # splitting rule applies, so entries cannot contain #.
	 */
	public Vector getDocDetalleLogxUsuario(String user, String pwd,String nroRef,String tpDoc,String versionTpDoc,String nroEnc,String usuario){
		Vector respuesta = new Vector();
		String campos[]={"user","pwd","nroRef","tpDoc","versionTpDoc","nroEnc","usuario"};
		String valores[]={user,pwd,nroRef,tpDoc,versionTpDoc,nroEnc,usuario};
		try{
			String datos= (String) invocaServicio("getDocDetalleLogxUsuario",campos,valores);
			if(datos.length() > 0){
				respuesta.add("cabecera");
				StringTokenizer tokens = new StringTokenizer(datos,"###"); 
				while(tokens.hasMoreTokens()){
					String token= tokens.nextToken();
					respuesta.add(token);			
				}	
			}else{
				respuesta.add("cabecera");
			}		
		}catch(Exception e){respuesta.add("error"); e.printStackTrace(); }	
		return respuesta;
	}

	/**
	 * Compressed XML variant of the log query, also filtered by tpOp and tpEstado. Each record
	 * contributes its texto attribute directly, and since Vector accepts null, a record without
	 * texto adds a null entry instead of failing.
	 */
	public Vector getDocDetalleLogS2mc(String user, String pwd,String nroRef,String tpDoc,String versionTpDoc,String nroEnc,String tpOp,String tpEstado){
    	Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "nroRef","tpDoc", "versionTpDoc", "nroEnc", "tpOp","tpEstado" };
        String valores[] = { user, pwd, nroRef, tpDoc, versionTpDoc, nroEnc, tpOp, tpEstado };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocDetalleLogS2mc", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Object reg=prop.get("texto");
             respuesta.add(reg);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
	}

	/**
	 * Same as getDocDetalleLogS2mc with an extra usuario filter, sent to
	 * getDocDetalleLogxUsuarioS2mc.
	 */
	public Vector getDocDetalleLogxUsuarioS2mc(String user, String pwd,String nroRef,String tpDoc,String versionTpDoc,String nroEnc,String usuario,String tpOp,String tpEstado){
    	Vector respuesta = new Vector();
        String campos[] = { "user", "pwd", "nroRef","tpDoc", "versionTpDoc", "nroEnc", "usuario","tpOp","tpEstado" };
        String valores[] = { user, pwd, nroRef, tpDoc, versionTpDoc, nroEnc, usuario, tpOp, tpEstado  };
        try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getDocDetalleLogxUsuarioS2mc", campos, valores));
         if (salida.length > 0) {
             respuesta.add("cabecera");
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
             Enumeration enum1 = dw.getContainer("Registros").getItems();
             while (enum1.hasMoreElements()) {
             ContainerItem item = (ContainerItem) enum1.nextElement();
             Properties prop = item.getAttributes();
             Object reg=prop.get("texto");
             respuesta.add(reg);
             }
             }
         } else {
             respuesta.add("cabecera");
         }
         } catch (Exception e) {
         respuesta.add("error");
         e.printStackTrace();
         }
        return respuesta;
	}

	/**
	 * Inflates a zlib-format byte array, the format Inflater's default constructor expects, into a
	 * new array. Output is read 1024 bytes at a time into a stream presized to the compressed
	 * length, which grows as needed. Empty input inflates nothing and needsInput() is true at
	 * once, so the loop breaks and an empty array returns, which callers treat as no records; a
	 * null array makes setInput throw before the loop.
	 */
	public byte[] descomprimeDato(byte[] bytesComprimidos) throws Exception{
        Inflater decompresor = new Inflater();
        decompresor.setInput(bytesComprimidos);
        ByteArrayOutputStream bos = new ByteArrayOutputStream( bytesComprimidos.length );
        byte[] buf = new byte[1024];
        // Without the exit check inside the loop, truncated input would leave finished() false
        // while inflate keeps returning 0, spinning forever; with it, whatever was inflated so far
        // is returned without any error.
        while (!decompresor.finished()) {
             try {
                 int count = decompresor.inflate(buf);
                 bos.write(buf, 0, count);
                 // datos truncados o vacíos: no queda entrada que procesar
                 if (count == 0 && (decompresor.needsInput() || decompresor.needsDictionary()))
                     break;
             } catch (Exception e) {
				// Releases the Inflater's native memory before rethrowing, for example a
				// DataFormatException on corrupt input, which the calling methods turn into
				// "error".
				decompresor.end();
				throw e;
			}
        }
        try {
            bos.close();
        } catch (Exception e) {
			e.printStackTrace();
		}
        // end() frees native resources once the data has been drained; the Inflater cannot be used
        // afterwards, so each call builds its own.
        decompresor.end();
        return bos.toByteArray();
    }

	/**
	 * Reads version entries for a software code and state from getVersionS2MC; each record keeps
	 * nivel, modificaciones, correcciones and estado.
	 */
	public Vector getVersionS2MC(String user, String pwd, String codSoft, String estado) {
	  	Vector respuesta = new Vector();
	  	String campos[] = { "user", "pwd", "codSoft", "estado" };
	   	String valores[] = { user, pwd, codSoft, estado };
	   	try {
	    byte[] salida = descomprimeDato((byte[]) invocaServicio("getVersionS2MC", campos, valores));	   		    
	    if (salida.length > 0) {
	         	  respuesta.add("cabecera");
	         	  String datos = new String(salida);
	         	  documentWrapper dw = new documentWrapper(datos);
	         	  if (dw.existContainer("Registros")) {
	         	  Enumeration enum1 = dw.getContainer("Registros").getItems();
	         	  while (enum1.hasMoreElements()) {
		         	  ContainerItem item = (ContainerItem) enum1.nextElement();
		         	  Properties prop = item.getAttributes();
		         	  Hashtable registro = new Hashtable();
		         	  registro.put("nivel",prop.get("nivel"));
		         	  registro.put("modificaciones",prop.get("modificaciones"));
		         	  registro.put("correcciones",prop.get("correcciones"));      
		         	  registro.put("estado",prop.get("estado"));
		         	  respuesta.add(registro);
	         	  }
	         	  }
	   		} else {
	         	 respuesta.add("cabecera");
	   		}
	   	} catch (Exception e) {
	         	 respuesta.add("error");
		         	 e.printStackTrace();
	   	}
	   	return respuesta;	   
	}
	
	
	/**
	 * Uncompressed status lookup by reference number; returns the reply as is, null when the
	 * service sends no return value, or "-1" on failure.
	 */
	public String getDocStatus(String user, String pwd,String nroRef){
		String campos[]={"user","pwd","nroRef"};
		String valores[]={user, pwd, nroRef};
		String respuesta= new String();
		try{
			respuesta=(String) invocaServicio("getDocStatus", campos, valores);
		}catch(Exception e){respuesta="-1"; e.printStackTrace(); } 
		return respuesta;
	}


	/**
	 * Looks up location descriptions for the codes in codIata; on the wire that argument is named
	 * codigosIATA. Each record keeps valor, descripcion, nombreciudad, nombrepais and codigopais.
	 */
	public Vector getGlosasLocacionesIATA( String user, String pwd, String codIata ){
		 Vector respuesta = new Vector();
		 String campos[] = { "user", "pwd", "codigosIATA" };
	     String valores[] = { user, pwd, codIata };
	     try {
	         byte[] salida = descomprimeDato((byte[]) invocaServicio("getGlosasIATA", campos, valores));
	         if (salida.length > 0) {
	             respuesta.add("cabecera");
	             String datos = new String(salida);
	             documentWrapper dw = new documentWrapper(datos);
	             if (dw.existContainer("Registros")) {
	                 Enumeration enum1 = dw.getContainer("Registros").getItems();
	                 while (enum1.hasMoreElements()) {
	                     ContainerItem item = (ContainerItem) enum1.nextElement();
	                     Properties prop = item.getAttributes();
	                     Hashtable registro = new Hashtable();
	                     registro.put("valor",prop.get("valor"));
	                     registro.put("descripcion",prop.get("descripcion"));
	                     registro.put("nombreciudad",prop.get("nombreciudad"));
	                     registro.put("descripcion",prop.get("descripcion"));
	                     registro.put("nombreciudad",prop.get("nombreciudad"));
	                     registro.put("nombrepais",prop.get("nombrepais"));
	                     registro.put("codigopais",prop.get("codigopais"));
	                     respuesta.add(registro);
	                 }
	             }
	         } else {
	             respuesta.add("cabecera");
	         }
	     } catch (Exception e) {
	         respuesta.add("error");
	         e.printStackTrace();
	     }
	    return respuesta;
	}

	
	/**
	 * Resolves participant names for tpValorId via getDescripcionParticipante; each record keeps
	 * tpId, valorId and nombre.
	 */
	public Vector getDescripcionParticipante( String user, String pwd, String tpValorId ){
      Vector respuesta = new Vector();
      String campos[] = { "user", "pwd", "tpValorId" };
      String valores[] = { user, pwd, tpValorId };
      try {
    	  byte[] salida = descomprimeDato((byte[]) invocaServicio("getDescripcionParticipante", campos, valores));
          if (salida.length > 0) {
              respuesta.add("cabecera");
              String datos = new String(salida);
              documentWrapper dw = new documentWrapper(datos);
              if (dw.existContainer("Registros")) {
                  Enumeration enum1 = dw.getContainer("Registros").getItems();
                  while (enum1.hasMoreElements()) {
                      ContainerItem item = (ContainerItem) enum1.nextElement();
                      Properties prop = item.getAttributes();
                      Hashtable registro = new Hashtable();
                      registro.put("tpId",prop.get("tpId"));
                      registro.put("valorId",prop.get("valorId"));
                      registro.put("nombre",prop.get("nombre"));
                      respuesta.add(registro);
                  }
              }
          } else {
              respuesta.add("cabecera");
          }
      } catch (Exception e) {
          respuesta.add("error");
          e.printStackTrace();
      }
     return respuesta;
	}


	/**
	 * Lists the documents attached to a manifest via getBLxMFTO. The attribute id-documento is
	 * stored under the key ID, so callers look up "ID" rather than the XML name; the other five
	 * keys match their attribute names.
	 */
	public Vector getBLxMFTO( String user, String pwd, String versionDocOrigen, String tpDocOrigen, String nrDocDestino, String tpDocDestino  ){
		 Vector respuesta = new Vector();
		 String campos[] = { "user", "pwd", "versionDocOrigen","tpDocOrigen", "nrDocDestino", "tpDocDestino" };
	     String valores[] = { user, pwd, versionDocOrigen,tpDocOrigen, nrDocDestino, tpDocDestino };
	     try {
	         byte[] salida = descomprimeDato((byte[]) invocaServicio("getBLxMFTO", campos, valores));
	         if (salida.length > 0) {
	             respuesta.add("cabecera");
	             String datos = new String(salida);
	             documentWrapper dw = new documentWrapper(datos);
	             if (dw.existContainer("Registros")) {
	                 Enumeration enum1 = dw.getContainer("Registros").getItems();
	                 while (enum1.hasMoreElements()) {
	                     ContainerItem item = (ContainerItem) enum1.nextElement();
	                     Properties prop = item.getAttributes();
	                     Hashtable registro = new Hashtable();
	                     registro.put("ID", prop.get("id-documento"));
	                     registro.put("fechacreacion_bl", prop.get("fechacreacion_bl"));
	                     registro.put("tipoCONS", prop.get("tipoCONS"));
	                     registro.put("bl_tipobl", prop.get("bl_tipobl"));
	                     registro.put("BL_Referenciado", prop.get("BL_Referenciado"));
	                     registro.put("numeroExterno", prop.get("numeroExterno"));
	                     respuesta.add(registro);
	                 }
	             }
	         } else {
	             respuesta.add("cabecera");
	         }
	     } catch (Exception e) {
	         respuesta.add("error");
	         e.printStackTrace();
	     }
	    return respuesta;
	}




	/**
	 * Parses a compressed, non-XML list of countries where each record is name#id#code terminated
	 * by ';': A#10#X;B#20#Y; gives pais=A, id_pais=10, cod_pais=X, then B, 20, Y. Every record,
	 * the last included, needs its ';', because any text after the final one, even whitespace,
	 * makes indexOf return -1, substring throw, and "error" follow the records already added.
	 */
	public Vector getPaises( String user, String pwd ){
		 Vector respuesta = new Vector();
	     String campos[] = { "user", "pwd" };
	     String valores[] = { user, pwd };
	     try {
	        byte[] salida = descomprimeDato((byte[]) invocaServicio("getPaises", campos, valores)); 
	        if (salida.length > 0) {
	          respuesta.add("cabecera");
	          String datos = new String(salida);
	          while( datos.length()>0 ){
	        	 // Only the whole record is trimmed; name and id end at the next '#', while the
	        	 // code keeps everything after the second '#'.
	        	 String subDato = datos.substring(0,datos.indexOf(";")).trim();
	        	 String pais= subDato.substring(0,subDato.indexOf("#"));
	        	 subDato= subDato.substring(subDato.indexOf("#")+1,subDato.length());
	        	 String id_pais= subDato.substring(0,subDato.indexOf("#"));
	        	 String cod_pais= subDato.substring(subDato.indexOf("#")+1,subDato.length());
		         datos=datos.substring(datos.indexOf(";")+1,datos.length());
		         Hashtable registro = new Hashtable();
		         registro.put("pais",pais);
		         registro.put("id_pais",id_pais);
		         registro.put("cod_pais",cod_pais);
		         respuesta.add(registro);	
	          }	     
	        } else {
	             respuesta.add("cabecera");
	        }
	     } catch (Exception e) {
	         respuesta.add("error");
	         e.printStackTrace();
	     }
	   return respuesta;
	}

	
	/**
	 * Same name#code#country; record format as getPaises, for the locations of country cdPais
	 * returned by getONU; the three fields go to locacion, cod_locacion and cod_pais.
	 */
	public Vector getONU( String user, String pwd, String cdPais ){
		 Vector respuesta = new Vector();
	     String campos[] = { "user", "pwd", "cdPais" };
	     String valores[] = { user, pwd, cdPais };
	     try {
	        byte[] salida = descomprimeDato((byte[]) invocaServicio("getONU", campos, valores)); 
	        if (salida.length > 0) {
	          respuesta.add("cabecera");
	          String datos = new String(salida);
	          while( datos.length()>0 ){
	        	 String subDato = datos.substring(0,datos.indexOf(";")).trim();
	        	 String locacion= subDato.substring(0,subDato.indexOf("#"));
	        	 subDato= subDato.substring(subDato.indexOf("#")+1,subDato.length());
	        	 String cod_locacion= subDato.substring(0,subDato.indexOf("#"));
	        	 String cod_pais= subDato.substring(subDato.indexOf("#")+1,subDato.length());
		         datos=datos.substring(datos.indexOf(";")+1,datos.length());
		         Hashtable registro = new Hashtable();
		         registro.put("locacion",locacion);
		         registro.put("cod_locacion",cod_locacion);
		         registro.put("cod_pais",cod_pais);
		         respuesta.add(registro);
	          }	     
	        } else {
	             respuesta.add("cabecera");
	        }
	     } catch (Exception e) {
	         respuesta.add("error");
	         e.printStackTrace();
	     }
	   return respuesta;
	}


	/**
	 * Two-field form of the same format, sitio#code;, where cod_sitio keeps everything after the
	 * first '#'.
	 */
	public Vector getSitios( String user, String pwd ){
	  Vector respuesta = new Vector();
	  String campos[] = { "user", "pwd" };
	  String valores[] = { user, pwd };
      try {
        byte[] salida = descomprimeDato((byte[]) invocaServicio("getSitios", campos, valores));  
	    if (salida.length > 0) {
		   respuesta.add("cabecera");
		   String datos = new String(salida);
		   while (datos.length() > 0) {
			String subDato = datos.substring(0, datos.indexOf(";")).trim();
			String sitio = subDato.substring(0, subDato.indexOf("#"));
			String cod_sitio = subDato.substring(subDato.indexOf("#") + 1, subDato.length());
			datos = datos.substring(datos.indexOf(";") + 1, datos.length());
			Hashtable registro = new Hashtable();
			registro.put("sitio", sitio);
			registro.put("cod_sitio", cod_sitio);
			respuesta.add(registro);
		   }
	       } else {
	           respuesta.add("cabecera");
	      }
       } catch (Exception e) {
           respuesta.add("error");
           e.printStackTrace();
       }
      return respuesta;
	}
	

	/**
	 * Returns the inflated text of a rejected document found by reference, type, version, tpQueue
	 * and nroEnc; an empty string when nothing is inflated, "error" on failure.
	 */
	public String getXMLDocRechazado(String user, String pwd, String nroRef, String tpDoc, String versionTpDoc, String tpQueue, String nroEnc){
		String respuesta= "";
		String campos[]={"user","pwd","nroRef","tpDoc","versionTpDoc","tpQueue","nroEnc"};
   	    String valores[]={user, pwd, nroRef, tpDoc, versionTpDoc, tpQueue, nroEnc};
   	    try{
   	      byte[] salida = descomprimeDato((byte[]) invocaServicio("getXMLDocRechazado", campos, valores ));	  
	      if(salida.length > 0){
	     	  respuesta= new String(salida);  
	      }	
	    }catch(Exception e){respuesta="error"; e.printStackTrace(); }
	    return respuesta;
	}
	
	
	/**
	 * Unlike the other lists, this Vector has no "cabecera" or "error" markers: it holds only
	 * codPuerto values, possibly null ones, and is simply empty when the reply is empty or
	 * anything fails, so callers cannot tell failure from no data.
	 */
	public Vector getCodPuertoOT( String user, String pwd ){
     	 Vector respuesta = new Vector();
         String campos[] = { "user", "pwd" };
         String valores[] = { user, pwd };
         try {
         byte[] salida = descomprimeDato((byte[]) invocaServicio("getCodPuertoOT", campos, valores));
         if (salida.length > 0) {
             String datos = new String(salida);
             documentWrapper dw = new documentWrapper(datos);
             if (dw.existContainer("Registros")) {
                 Enumeration enum1 = dw.getContainer("Registros").getItems();
                 while (enum1.hasMoreElements()) {
                     ContainerItem item = (ContainerItem) enum1.nextElement();
                     Properties prop = item.getAttributes();
                     Object registro = prop.get("codPuerto");
                     respuesta.add(registro);
                 }
             }
         }
         } catch (Exception e) {
             e.printStackTrace();
         }
         return respuesta;
	}
	
	
	
	 /**
	  * Performs one SOAP RPC call and returns the return parameter's raw value, a String or a
	  * byte[] depending on the operation, or null when the reply has no return value. Server
	  * faults are rethrown as IllegalArgumentException carrying the fault string, SOAPException
	  * becomes an Exception naming the endpoint with a network hint, and anything else is printed
	  * and wrapped as a local error naming the endpoint.
	  */
	 private Object invocaServicio(String metodo, String[] nombres, String[] valores) throws Exception,IllegalArgumentException{
		Object obj=null;
		String mensajeError = null;
		try{
		  // These are JVM-wide system properties, rewritten on every call, so they also govern
		  // every other SSL connection in the process; the trust store path is resolved against
		  // Util.getPATH().
		  System.setProperty("javax.net.ssl.trustStore", Util.getPATH() + "/conf/security/cacerts");
		  System.setProperty("javax.net.ssl.trustStorePassword", "changeit");

		  // The URL is parsed on every call; a malformed strUrl throws MalformedURLException,
		  // which is handled by the last catch and reported as a local error.
		  URL url = new URL(strUrl);
		  Call call = new Call();
		  // The target object URI and the standard SOAP encoding style are the same for every
		  // operation; only the method name changes per call.
		  call.setTargetObjectURI(VersionAction.getUri());
	      call.setMethodName(metodo);
		  call.setEncodingStyleURI( "http://schemas.xmlsoap.org/soap/encoding/" );
		  SOAPHTTPConnection st=null;
		  // A transport is created when either a proxy user name or a proxy host is set;
		  // credentials alone are applied without a host, the password only together with a user
		  // name, and the port only together with a host.
		  if(useProxy){
	     	if (proxyUserName != null) {
	            st = new SOAPHTTPConnection();
	            st.setProxyUserName(proxyUserName);
	            st.setProxyPassword(proxyPassword);
	            call.setSOAPTransport(st);
	   		}
		    if (proxyHost != null) {
	            if (st == null)
	             st = new SOAPHTTPConnection();
	            st.setProxyHost(proxyHost);
	            // A non-numeric port throws NumberFormatException, a subclass of
	            // IllegalArgumentException, so it is reported through the fault handler with null
	            // in place of a server message.
	            if (proxyPort != null)
	              st.setProxyPort(new Integer(proxyPort).intValue());
	            call.setSOAPTransport(st);
	        }
		  }
		  Vector params = new Vector();
		  call.setParams(params);
		  // Names and values are paired by index and every value is declared as String; a values
		  // array shorter than the names throws, while extra values are ignored.
		  if (nombres != null){
		   for (int i=0; i<nombres.length; i++)
		     params.addElement( new Parameter(nombres[i], String.class, valores[i], null) );
		  }
		  Response r=null;
		  r = call.invoke(url, "");
			// A SOAP fault is turned into an internal IllegalArgumentException so its handler can
			// rethrow it with the fault string, kept in mensajeError, in the message.
			if(r.generatedFault()){
				mensajeError=r.getFault().getFaultString();
				throw new IllegalArgumentException("");
			}
		  // A reply without a return value yields null; callers that then cast and read its length
		  // or compare it fail inside their own catch blocks.
		  Parameter param=r.getReturnValue();
		  if(param==null)
		  	return null;
		  obj= param.getValue();
		}catch(IllegalArgumentException i){throw new IllegalArgumentException("Error en la respuesta recibida desde el servidor :\n\t"+mensajeError);
	    }catch(SOAPException se){throw new Exception(se.getClass().getName()+"\n\tusan  do url "+strUrl+"\n\t"+se.getMessage()+"\n\t*** Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
		}catch(Exception e){e.printStackTrace(); throw new Exception("Error local invocando servicio usando "+strUrl+":\n\t"+e.getMessage());	}
		return obj;
	}



	/**
	 * Stores the proxy host for later calls; throws when the instance was built without useProxy,
	 * so proxy settings only ever reach proxy-enabled instances.
	 */
	public void setProxyHost(String proxyHost) throws Exception {
	      if(useProxy)
	     	  this.proxyHost = proxyHost;
		  else
		    throw new Exception("El servidor no usa Proxy");
	}

	/**
	 * The port is stored unchecked as text; it is parsed into an int only when a call is made, and
	 * only if a host is also set.
	 */
	public void setProxyPort(String proxyPort) throws Exception {
	      if(useProxy)
	      	  this.proxyPort = proxyPort;
		  else
			throw new Exception("El servidor no usa Proxy");

	}

	/**
	 * The password is only sent when a proxy user name is also set; on its own it has no effect on
	 * the transport.
	 */
	public void setProxyPassword(String password) throws Exception {
	      if(useProxy){
		     this.proxyPassword = password;
		  }else{
		    throw new Exception("El servidor no usa Proxy");
		  }
	}

	/**
	 * A non-null user name alone is enough for invocaServicio to attach a transport carrying the
	 * proxy credentials, even without a host.
	 */
	public void setProxyUserName(String proxyUserName) throws Exception {
	      if(useProxy)
	     	  this.proxyUserName = proxyUserName;
		  else
		    throw new Exception("El servidor no usa Proxy");

	}
}
