/*
 * Runs a polling client for a SOAP document server and exposes thin wrappers around the server's
 * query operations. main reads the home folder and the optional -p flag into static fields, and
 * initStart builds the Config and the ServidorSOAP client from them. getVisualizador then loops
 * forever. Each cycle waits, calls procesaPendientes, and sleeps for time minutes.
 * procesaPendientes checks every XML file in the pending folder with the server and moves it to
 * the unknown, finished or rejected folder, saving each server reply under xml/respuestas. Every
 * wrapper method sends the configured user and password on each call, so initStart must have run
 * first.
 */
package visual.soap;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import visual.util.Util;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import visual.gui.actions.VersionAction;

public class Start extends Thread{
	
	/**
	 * SOAP client built in initStart from the configured URL; every server call in this class goes
	 * through it, and it stays null if Config or ServidorSOAP fails to construct.
	 */
	public ServidorSOAP serverSoap = null;
	/**
	 * Settings loaded from sms_home; supplies credentials, server name, home folder and proxy data
	 * to all other methods.
	 */
	private Config conf = null;
	/**
	 * Minutes getVisualizador sleeps after each processing cycle, on top of the fixed 45 seconds
	 * of waiting before it.
	 */
	public static int time;
	public static int indiceHome = 0;   // Variable que indica argumentos -p
	/**
	 * Home folder given to Config; main takes it from args[indiceHome].
	 */
	public static String sms_home = null;
	/**
	 * Set by main when the first argument is -p; controls both the ServidorSOAP mode and whether
	 * proxy settings are applied and printed.
	 */
	public static boolean use_proxy = false;
	private static boolean log = false;

	//proceso incial
	private void initStart() {
		// Exceptions are only printed, so a failure here leaves conf or serverSoap null and the
		// next method that uses them will throw.
		try {
			conf = new Config(sms_home);
			serverSoap = new ServidorSOAP(conf.getUrl(), use_proxy);  // use_proxy es TRUE si main recibe -p
			// Proxy settings are applied only when -p was given and the configuration has both a
			// proxy host and a proxy port; user name and password are copied even if they are
			// null.
			if (use_proxy && conf.getHostProxy()!=null && conf.getPortProxy()!=null)
			{
				serverSoap.setProxyHost(conf.getHostProxy());
				serverSoap.setProxyPort(conf.getPortProxy());
				serverSoap.setProxyUserName(conf.getUsuarioProxy());
				serverSoap.setProxyPassword(conf.getPasswordProxy());
			}
		}catch (Exception ex) {
		    System.err.println("Error: " + ex.getMessage());
		}
	}  
	
	/**
	 * Prints a banner from the configuration and then never returns normally: any exception,
	 * including one thrown by procesaPendientes or an interrupted sleep, ends the loop and is only
	 * printed.
	 */
	public void getVisualizador()
	{
		try
		{   
			Start.p("========================================================================");
		    Start.p(" Sistema de Mensajeria por SOAP - SMS v.3.1 "+ VersionAction.getTpVersion());
		    Start.p("------------------------------------------------------------------------");
		    Start.p("  Servido\t: "+ conf.getServer());
		    Start.p("  Usuario\t: "+ conf.getUsuario());
		    Start.p("  SMS Home\t: "+ conf.getHome());
		    Start.p("  Tiempo\t: "+ time +" minuto(s)");
		    if (use_proxy) 
		    {
		    Start.p("  Proxy\t\t: "+ conf.getHostProxy());
		    Start.p("  Proxy Port\t: "+ conf.getPortProxy());
		    }
		    Start.p("========================================================================\n");
		    DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm");

			// Attempt counter shown in both the send and query lines; it is pre-incremented, so
			// the first cycle prints 1.
			int intento = 0;
		    while (true)
		    {	
				Start.p("[>>>] Envio ("+ (++intento) +"): "+ df.format(new Date()));			
				// Three waits of 15 seconds each, 45 seconds in total, and the mensajes folder is
				// cleaned before each wait.
				for (int t=0; t<3; t++)
				{
					int e = 1;
					if (e <= 0) {Start.p("\n");	break;}
					Start.p("\tEn espera...\n");
					Util.cleanDir("mensajes"); 
					Thread.sleep(1000*15);
				}
				Start.p("[<<<] Consulta ("+ intento +"): "+ df.format(new Date()));				
				// Runs between the waits so each cycle queries the server once; with time = 5 a
				// cycle takes about 45 s + processing + 5 min.
				procesaPendientes();
				Start.p("------------------------------------------------------------------------");
				Thread.sleep(time*1000*60);
            }
		}catch (Exception e) 
		{
			System.err.println("Error: " + e.getMessage());
		}
	}
	
	/**
	 * From here to getCodPuertoOT, each method forwards its arguments to the matching ServidorSOAP
	 * call and prepends the configured user and password, so conf must be loaded.
	 */
	public int isUserValido ()
	{
		return serverSoap.isUserValido(conf.getUsuario(),conf.getPassword());
	}
	
	//***************Inicio METODOS SOAP************************
	public String isUserAlmacenista()
	{
		return serverSoap.isUserAlmacenista(conf.getUsuario(),conf.getPassword());
	}
	
	public String isUserFiscalizador()
	{
		return serverSoap.isUserFiscalizador(conf.getUsuario(),conf.getPassword());
	}
	
	/**
	 * The empty Vector created first is always replaced by whatever the server call returns, null
	 * included.
	 */
	public Vector getDocsTramxFecha(String fcDesde,String fcHasta,String tpDoc,String version)
	{
		Vector res= new Vector();
		res = serverSoap.getDocsTramxFecha(conf.getUsuario(),conf.getPassword(),fcDesde,fcHasta,tpDoc,version);
		return  res ;
	}
	
	public Vector getDocsTramxMF(String versionDocOrigen,String tpDocOrigen,String nrDocDestino,String tpDocDestino)
	{
		Vector res= new Vector();
		res = serverSoap.getDocsTramxMF(conf.getUsuario(),conf.getPassword(),versionDocOrigen,tpDocOrigen,nrDocDestino,tpDocDestino);
		return  res ;
	}
	
	public Vector getDocsTramALMxMF(String versionDocOrigen,String tpDocOrigen,String tpDocDestino,String nrDocDestino,String idAlm)
	{
		Vector res= new Vector();
		res = serverSoap.getDocsTramALMxMF(conf.getUsuario(),conf.getPassword(),versionDocOrigen,tpDocOrigen,tpDocDestino,nrDocDestino,idAlm);
		return  res ;
	}
	
	public Vector getDocsTramFISCxMF(String versionDocOrigen,String tpDocOrigen,String tpDocDestino,String nrDocDestino)
	{
		Vector res= new Vector();
		res = serverSoap.getDocsTramFISCxMF(conf.getUsuario(),conf.getPassword(),versionDocOrigen,tpDocOrigen,tpDocDestino,nrDocDestino);
		return  res ;
	}
	
	public Vector getDocsTramxEstado(String fcDesde,String fcHasta,String tpDoc,String version,String tpEstado)
	{
		Vector res= new Vector();
		res = serverSoap.getDocsTramxEstado(conf.getUsuario(),conf.getPassword(),fcDesde,fcHasta,tpDoc,version,tpEstado);
		return  res ;
	}
		
	public Vector getDocsTramALMxFecha(String idAlm,String fcDesde,String fcHasta,String tpDoc,String version)
	{
		Vector res= new Vector();
		res = serverSoap.getDocsTramALMxFecha(conf.getUsuario(),conf.getPassword(),idAlm,fcDesde,fcHasta,tpDoc,version);
		return  res ;
	}
	
	public Vector getDocsTramFISCxFecha(String fcDesde,String fcHasta,String tpDoc,String version)
	{
		Vector res= new Vector();
		res = serverSoap.getDocsTramFISCxFecha(conf.getUsuario(),conf.getPassword(),fcDesde,fcHasta,tpDoc,version);
		return  res ;
	}
	
	public Vector getDocsTramFISCxEMI(String fcDesde,String fcHasta,String tpDoc,String version,String emisor)
	{
		Vector res= new Vector();
		res = serverSoap.getDocsTramFISCxEMI(conf.getUsuario(),conf.getPassword(),fcDesde,fcHasta,tpDoc,version,emisor);
		return  res ;
	}
	
	public Vector getDocsTramFISCxLocacion(String fcDesde,String fcHasta,String tpDoc,String version,String codLoc,String tpLoc)
	{
		Vector res= new Vector();
		res = serverSoap.getDocsTramFISCxLocacion(conf.getUsuario(),conf.getPassword(),fcDesde,fcHasta,tpDoc,version,codLoc,tpLoc);
		return  res ;
	}
	
	public Vector getDocTramALM(String tpDoc,String version,String nroBusq,String idAlm,String nroEnc)
	{
		Vector res= new Vector();
		res = serverSoap.getDocTramALM(conf.getUsuario(),conf.getPassword(),tpDoc,version,nroBusq,idAlm,nroEnc);
		return  res ;
	}
	
	public Vector getDocTramFISC(String tpDoc,String version,String nroBusq,String nroEnc)
	{
		Vector res= new Vector();
		res = serverSoap.getDocTramFISC(conf.getUsuario(),conf.getPassword(),tpDoc,version,nroBusq,nroEnc);
		return  res ;
	}
		
	public Vector getDocTramHistorico(String nroRef,String tpDoc,String version,String nroEnc)
	{
		Vector res= new Vector();
		res = serverSoap.getDocTramHistorico(conf.getUsuario(),conf.getPassword(),nroRef,tpDoc,version,nroEnc);
		return  res ;
	}
	
	public Vector getDocTramOTxLocacion(String nroRef,String tpDoc,String version,String nroEnc,String codLoc)
	{
		Vector res= new Vector();
		res = serverSoap.getDocTramOTxLocacion(conf.getUsuario(),conf.getPassword(),nroRef,tpDoc,version,nroEnc,codLoc);
		return  res ;
	}
	
	public Vector getDocsTramOTxMF(String versionDocOrigen,String tpDocOrigen,String tpDocDestino,String nrDocDestino,String codLoc)
	{	
		// Unlike most wrappers, this one returns the server result directly without a local
		// variable.
		return serverSoap.getDocsTramOTxMF( conf.getUsuario(), conf.getPassword(), versionDocOrigen, tpDocOrigen, tpDocDestino, nrDocDestino, codLoc);	
	}

	public String getDocsAprobados(String idServ)
	{
		String res="";
		res = serverSoap.getDocsAprobados(conf.getUsuario(),conf.getPassword(),idServ);
		return  res ;
	}
	
	public String getDocsAprobadosxEnc(String tipoDoc,String nroEnc)
	{
		String res="";
		res = serverSoap.getDocsAprobadosxEnc(conf.getUsuario(),conf.getPassword(),tipoDoc,nroEnc);
		return  res ;
	}
	
	public String getDocsAprobadosxId(String idServ,String idDoc)
	{
		String res="";
		res = serverSoap.getDocsAprobadosxId(conf.getUsuario(),conf.getPassword(),idServ,idDoc);
		return  res ;
	}
	
	public Vector getDocsAprobadosxIdTpCONS(String idServ,String idDoc)
	{
		return serverSoap.getDocAprobadoxIdTpCONS(conf.getUsuario(),conf.getPassword(),idServ,idDoc);
	}
	
	public Vector getDocAprobadoxIdTpOT(String idServ,String idDoc)
	{
		return serverSoap.getDocAprobadoxIdTpOT(conf.getUsuario(),conf.getPassword(),idServ,idDoc);	
	}
	
	public String getXMLDocAprobadoxNroRef(String tpDoc,String version,String nroRef,String nroEnc)
	{
		String res="";
		res = serverSoap.getXMLDocAprobadoxNroRef(conf.getUsuario(),conf.getPassword(),tpDoc,version,nroRef,nroEnc);
		return  res ;
	}
	
	public Vector getDocDetalleLog (String nroRef,String tpDoc,String versionTpDoc,String nroEnc)
	{
		Vector res= new Vector();
		res = serverSoap.getDocDetalleLog(conf.getUsuario(),conf.getPassword(),nroRef,tpDoc,versionTpDoc,nroEnc);
		return  res ;
	}
	
	public Vector getDocDetalleLogxUsuario (String nroRef,String tpDoc,String versionTpDoc,String nroEnc,String usuario)
	{
		Vector res= new Vector();
		res = serverSoap.getDocDetalleLogxUsuario(conf.getUsuario(),conf.getPassword(),nroRef,tpDoc,versionTpDoc,nroEnc,usuario);
		return  res ;
	}	
	
	public Vector getDocDetalleLogS2mc (String nroRef,String tpDoc,String versionTpDoc,String nroEnc,String tpOp,String tpEstado)
	{
		Vector res= new Vector();
		res = serverSoap.getDocDetalleLogS2mc(conf.getUsuario(),conf.getPassword(),nroRef,tpDoc,versionTpDoc,nroEnc,tpOp,tpEstado);
		return  res ;
	}	
	
	public Vector getDocDetalleLogxUsuarioS2mc (String nroRef,String tpDoc,String versionTpDoc,String nroEnc,String usuario,String tpOp,String tpEstado)
	{
		Vector res= new Vector();
		res = serverSoap.getDocDetalleLogxUsuarioS2mc(conf.getUsuario(),conf.getPassword(),nroRef,tpDoc,versionTpDoc,nroEnc,usuario,tpOp,tpEstado);
		return  res ;
	}
	
	public Vector getVersionS2MC(String codSoft, String estado)
	{
		Vector res=new Vector();
		res=serverSoap.getVersionS2MC(conf.getUsuario(),conf.getPassword(),codSoft,estado);
		return  res ;
	}
	
	public String getDocStatus (String nro)
	{
		return serverSoap.getDocStatus(conf.getUsuario(),conf.getPassword(),nro);
	}
	
	public Vector getGlosasLocacionesIATA(String codIata)
	{
		Vector res = new Vector();
		res=serverSoap.getGlosasLocacionesIATA(conf.getUsuario(),conf.getPassword(),codIata);
		return res;
	}
	
	public Vector getDescripcionParticipante(String tpValorId)
	{
		Vector res = new Vector();
		res=serverSoap.getDescripcionParticipante(conf.getUsuario(),conf.getPassword(),tpValorId);
		return res;
	}	
	
	public Vector getBLxMFTO(String versionDocOrigen,String tpDocOrigen,String nrDocDestino,String tpDocDestino)
	{
		Vector res=new Vector();
		res=serverSoap.getBLxMFTO(conf.getUsuario(),conf.getPassword(),versionDocOrigen,tpDocOrigen,nrDocDestino,tpDocDestino);
		return  res ;
	}
	
	/**
	 * Exceptions from the server are caught here, so the caller gets an empty Vector instead of an
	 * error.
	 */
	public Vector getPaises()
	{
		Vector auxVector = new Vector();
		try{	
			auxVector = serverSoap.getPaises(conf.getUsuario(),conf.getPassword());
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	    return auxVector;			
	}
	
	public Vector getLocaciones(String cdPais)
	{
		Vector auxVector = new Vector();
		try{	
			// Locations for a country come from the server's getONU operation; on failure an empty
			// Vector is returned.
			auxVector = serverSoap.getONU(conf.getUsuario(),conf.getPassword(),cdPais);
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	    return auxVector;			
	}
	
	public Vector getSitios()
	{
		Vector auxVector = new Vector();
		try
		{	
			auxVector = serverSoap.getSitios(conf.getUsuario(),conf.getPassword());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	    return auxVector;			
	}
	
	public String getXMLDocRechazado(String nroRef,String tpDoc,String versionTpDoc,String tpQueue,String nroEnc)
	{
        String res="";
		res = serverSoap.getXMLDocRechazado(conf.getUsuario(),conf.getPassword(),nroRef,tpDoc,versionTpDoc,tpQueue,nroEnc);
		return  res ;
	}
	
	/**
	 * Converts the server's Vector into a String array of the same size; every element must be a
	 * String or the cast throws.
	 */
	public String[] getCodPuertoOT()
	{
		Vector auxVector = new Vector();
		auxVector = serverSoap.getCodPuertoOT(conf.getUsuario(),conf.getPassword());
		String[] res=new String[auxVector.size()];
		for ( int i=0;i<auxVector.size();i++ )
		{
			res[i] =(String)auxVector.get(i);
		}
	    return res;			
	}
	
	//***************FIN METODOS SOAP************************
	
	public void procesaPendientes ()
	 throws Exception
	{
		
	    // Works in two passes over the pending folder. The first pass sorts files by a quick
	    // status code. The second pass asks the server for the full result of each file with a
	    // known status and decides where it goes.
	    p("\tVerificando Pendientes, por favor espere...");
	    	    
	    Documento[] arcPendientes;
	    
	    // The four folders all live under the configured home's xml directory.
	    CarpetaDoc pendientesDoc = new CarpetaDoc("pendientes", conf.getHome() + "/xml/pendientes");
	    CarpetaDoc terminadosDoc = new CarpetaDoc("terminados", conf.getHome() + "/xml/terminados");
	    CarpetaDoc rechazoDoc = new CarpetaDoc("rechazados", conf.getHome() + "/xml/rechazados");
	    CarpetaDoc desconocidoDoc = new CarpetaDoc("desconocidos", conf.getHome() + "/xml/desconocidos");
	    arcPendientes = pendientesDoc.getDocumentos();
	    
	    Vector aux = new Vector();
	    String estadoDoc = new String();
	    // Contador compartido por ambas pasadas
	    int c = 0;
	    // Errors for one file are printed and the loop moves on to the next file, so one bad
	    // document does not stop the others.
	    for(int i = 0; i < arcPendientes.length; i++)
		{			
	    	try 
	    	{
	    		estadoDoc=getDocStatus(arcPendientes[i].getNumeroReferencia());
	    		// A -1 means the server could not answer; the file stays in pending and is retried
	    		// in the next cycle.
	    		if (estadoDoc.equals("-1"))//Cuando hay error con el servidor
	    		{
	    		}
	    		else if(estadoDoc.equals("0") || estadoDoc.equals("1") || estadoDoc.equals("2") || estadoDoc.equals("3"))
	    		{
	    			// Codes 0 to 3 are known states, queued for the detailed query in the second
	    			// pass.
	    			aux.add(arcPendientes[i]);
	    		}
                else
                {
                	//Documentos con estado desconocido, se mueve el archivo a la carpeta desconocidos
                	c++;
                	// Any other code moves the file to desconocidos after a control entry is
                	// added. The shared counter c numbers these lines, so if two files move here
                	// the first known document in pass two is numbered 3.
                	System.out.println("\t" + c + ".- " + "Moviendo documento "+arcPendientes[i].getFileSrc()+" desde Pendientes hacia Desconocidos");
                	arcPendientes[i].agregaItemControl("Validacion Documento Enviado", "Documento Desconocido");
                	desconocidoDoc.mueveDocumento(arcPendientes[i], true);
                }
	    	}
	    	catch (Exception e) {
	    		e.printStackTrace();
			}
		}
	    
	    // Copies the queued documents into an array for the second pass.
	    Documento[] arcPendientesAux = new Documento[aux.size()];
	    
	    for (int i=0;i<aux.size();i++)
	    {
	    	arcPendientesAux[i] =(Documento)aux.get(i);
	    }
	    
	      //Documentos con estado conocido
	    if(arcPendientesAux != null && arcPendientesAux.length > 0)
	    {
	    	for(int i = 0; i < arcPendientesAux.length; i++)
	    	{
	    	  if(arcPendientesAux[i] != null)
	    	  {
	    	      // The counter grows for every known document, even one that ends up staying in
	    	      // pending.
	    	      c++;
	    	      try
	    	      {
	    		  // The server reply is an XML wrapper whose Estado attribute selects the action
	    		  // below.
	    		  documentWrapper resultado = serverSoap.consultaDocumento(arcPendientesAux[i], conf.getUsuario(), conf.getPassword());
	    		  String estadoDocumento = resultado.getAttribute("Estado");
	    		  ContainerItem detalle = null;
	    		  ContainerItem item = null;
	    		  AttrContainer respuesta;
	    		  AttrContainer instrucciones = null;
	    		  // A missing Estado, an Error or No Procesado only logs a message; the file stays
	    		  // in pending for the next cycle.
	    		  if (estadoDocumento == null) {
	    		      Start.p("\tExiste un error consultando por el estado del documento " + arcPendientesAux[i].getFileSrc() + ": " + "No hay un estado en la respuesta: " + resultado);
	    		  }
	    		  else if (estadoDocumento.equals("Error"))
	    		  {
	    		      String mensajeError = resultado.getAttribute("Mensaje");
	    		      Start.p("\tEl servidor " + conf.getServer() + " reporta un error consultando por el estado del documento " + arcPendientesAux[i].getFileSrc() + ": " + mensajeError);
	    		  }
	    		  else if (estadoDocumento.equals("No Procesado"))
	    		  {
	    		      Start.p("\t" + c + ".- El documento " + arcPendientesAux[i].getFileSrc() + " aun no ha sido procesado por el servidor.");
	    		  }
	    		  else
	    		  {
	    		      // Records the server's verdict as a control entry on the document; each
	    		      // detail of the reply is copied under that entry.
	    		      respuesta = arcPendientesAux[i].agregaItemControl("Respuesta recibida desde el servidor " + conf.getServer(), estadoDocumento);
	    		      AttrContainer detalles = resultado.getContainer("Detalles");
	    		      //Saca las instrucciones del archivo respuesta (documentWrapper resultado)
	    		      if (detalles != null)
	    		      {
	    			  for (int j = 0; j < detalles.size(); j++ )
	    			  {	
	    			      detalle = detalles.getItem(j);
	    			      String tipoInstruccion = detalle.getAttribute("tipo");
	    			      String valorInstruccion = detalle.getAttribute("valor");
	    			      ContainerItem itemRespuesta = respuesta.addItem();
	    			      itemRespuesta.setAttribute("tipo",tipoInstruccion);
	    			      itemRespuesta.setAttribute("valor",valorInstruccion);
	    			      // Instruction values use the form name:value, for example
	    			      // tipo:bajar-documento becomes attribute tipo = bajar-documento. A colon
	    			      // at position 0 or no colon at all is ignored.
	    			      if (tipoInstruccion.equals("Instruccion")) {
	    			          int posDosPuntos = valorInstruccion.indexOf(":");
	    			          if (posDosPuntos > 0) {
	    				      // All instructions of one reply share a single item, created on the
	    				      // first valid one; item stays null if no valid instruction appears.
	    				      if (item == null) {				     
	    				          instrucciones = (new documentWrapper("instruccion", "1.0")).addContainer("instrucciones", "instruccion");
	    				          item = instrucciones.addItem();
	    				      }
	    				      item.setAttribute(valorInstruccion.substring(0, posDosPuntos), valorInstruccion.substring(posDosPuntos + 1));
	    			          }
	    			      }
	    			      else {
	    				  itemRespuesta.setAttribute("tipo",tipoInstruccion);
	    				  itemRespuesta.setAttribute("valor",valorInstruccion);
	    			      }	      		      
	    			  }
	    		      } else {
	    			  System.err.println("\tNo hay detalles en la respuesta:\n" + resultado);
	    		      }
	    			     
	    		      //Acciones a tomar con documentos con estado Aprobado
	    		      if (estadoDocumento.equals("Aprobado")) 
	    		      {
	    			  // A non-empty partial correlative from the server is copied onto the
	    			  // document.
	    			  String corr = resultado.getAttribute("correlativo-parcial");
	    			  if (corr != null && !corr.equals(""))
	    			  {
	    			      arcPendientesAux[i].getDocXML().setAttribute("correlativo-parcial", corr);
	    			  }
	    			  
	    			  //recuperar el id del documento de la respuesta y se le asocia al arcPendientesAux[i].getDocXML()
	    			  Long idDocumentoServidor = resultado.getLongAttribute("id-documento-servidor");
	    			  // When the server returns its document id, versioning is turned on and the
	    			  // id is stored on the document and on the instruction item, where
	    			  // procesaInstrucciones looks for it first.
	    			  if (idDocumentoServidor != null) 
	    			  {
	    			      //Se agrega la version al xml 
	    			      arcPendientesAux[i].getDocXML().activateVersionning();
	    			      arcPendientesAux[i].getDocXML().setLongAttribute("id-documento-servidor", idDocumentoServidor);
	    			      if (item != null) item.setLongAttribute("id-documento", idDocumentoServidor);
	    			  }
	    			  p("\t" + c + ".- Moviendo documento " + arcPendientesAux[i].getFileSrc() + " desde Pendientes a Terminados.");
	    			  // Instructions run and save the document to its source file before it is
	    			  // moved, so the moved file already carries their changes.
	    			  procesaInstrucciones(conf, arcPendientesAux[i], instrucciones, "Confirmaci\u00f3n de recepci\u00f3n del documento" + arcPendientesAux[i], arcPendientesAux[i].getCarpeta());     	        		    			  
	    			  terminadosDoc.mueveDocumento(arcPendientesAux[i]);
	    			  // The reply is saved after the move, so the saved name uses the document's
	    			  // file name at that point.
	    			  grabaRespuesta(conf, resultado, arcPendientesAux[i]);
	    		      }
	    		      else
	    		      {
	    			  // Every final state other than Aprobado sends the file to rechazados, and
	    			  // its reply is saved as well.
	    			  rechazoDoc.mueveDocumento(arcPendientesAux[i]);
	    			  p("\t" + c + ".- Moviendo documento " + arcPendientesAux[i].getFileSrc() + " a " + rechazoDoc.getPath());
	    			  grabaRespuesta(conf, resultado, arcPendientesAux[i]);
	    		      }
	    		  }				
	    	      } catch(Exception e) {             
	    		  pe("\tError en método procesaPendientes :" + e.getMessage());
	    	      }
	    	  }
	    	}
	    } else if (c == 0 && !estadoDoc.equals("-1")) 
	    {
	    	// Printed only when no file reached pass two, none was moved to unknown, and the last
	    	// status seen was not -1. An empty pending folder prints it, since estadoDoc then
	    	// keeps its initial value.
	    	Start.p("\tNo se encontraron archivos en " + pendientesDoc.getPath());
	    }
	}
	
	private boolean procesaInstrucciones(Config conf, Documento doc, AttrContainer instrucciones, String subject, CarpetaDoc carpetaDonde)
     throws Exception
	{
		// Handles the four document-changing instruction types and ignores the rest. Every item
		// needs a tipo attribute, and the method returns false on every path.
		if(instrucciones != null && instrucciones.size() > 0)
		{
			for(int i = 0; i < instrucciones.size(); i++)
			{
				ContainerItem item = instrucciones.getItem(i);
				Long idDocumentoServidor = item.getLongAttribute("id-documento");
				if (idDocumentoServidor == null)
				{
					idDocumentoServidor = item.getLongAttribute("id-documento-servidor");
				}
				String tipoInstruccion = item.getAttribute("tipo");
				// Only bajar-documento changes data inside procesaInstruccion; the other three
				// types still turn on versioning, set the action marker and save the file.
				if ((tipoInstruccion.equals("jscript") || tipoInstruccion.equals("cambia-atributo") || tipoInstruccion.equals("bajar-documento"))  || tipoInstruccion.equals("bajar-nuevo-documento"))				
				{
					if (doc != null) doc.getDocXML().activateVersionning();
					String fileName = doc.getNombreArchivo();
					// The file name is checked for -M- or -A- after its first character, for
					// example EMI-M-12.xml gives index 3 and sets tipo-accion M. If both markers
					// appear, A wins because it is set last.
					int idxAccModif = fileName.lastIndexOf("-M-", fileName.length());
					int idxAccAnulac = fileName.lastIndexOf("-A-", fileName.length());
					String fileNameAnterior = doc.getNombreArchivo();
					procesaInstruccion(conf,item, doc, tipoInstruccion, subject);
					String fileNameNuevo = doc.getNombreArchivo();						
					if(idxAccModif>0 )
					{
					  doc.getDocXML().setAttribute("tipo-accion", "M");						 					  
					}
					if(idxAccAnulac>0 )
					{
					  doc.getDocXML().setAttribute("tipo-accion", "A");						 					  
					}
					if (doc != null)
					{ 
					  // Each instruction's changes are written to the document's source file right
					  // away.
					  doc.getDocXML().saveToFile(doc.getArchivoOrigen()); // salva cambios especificos de cada instruccion											
					  CarpetaDoc terminadosDoc = new CarpetaDoc("terminados", conf.getHome() + "/xml/terminados");
					} 
				}
			}

		}
		return false;
	}
	
	private void procesaInstruccion(Config conf, ContainerItem item, Documento doc, String tipo, String subject)
	 throws Exception
	{
		 // Replaces the document's data with the server copy. If the new data lacks
		 // id-documento-servidor, the earlier id is put back so versioning can continue.
		 if (tipo.equals("bajar-documento")) {
			try {
				Long id = doc.getDocXML().getLongAttribute("id-documento-servidor");
				documentWrapper nuevoDoc = serverSoap.getXMLDocumento(conf.getUsuario(), conf.getPassword(), doc);
				// On any failure the catch below leaves the document unchanged.
				doc.getDocXML().setXMLOnlyData(nuevoDoc);
				// Comprueba que se tenga el id-documento-servidor para continuar el versionamiento
				if (doc.getDocXML().getLongAttribute("id-documento-servidor") == null && id != null)
					doc.getDocXML().setLongAttribute("id-documento-servidor", id);
			}
			catch (Exception e) {
				// No hay documento, deberia existir el mismo de antes no mas.
			}
		}	
	}

	private void grabaRespuesta(Config conf, documentWrapper resultado, Documento doc ) {
		// The respuestas folder is created on demand, including missing parents.
		File f = new File(conf.getHome()+"/xml/respuestas");
		if (!f.exists()) f.mkdirs();
		try {
			int cont = 0;
			File res = null;
			// Finds the first unused counter: if respuesta-1-X exists, the reply is written as
			// respuesta-2-X, so earlier replies for the same file are kept.
			do {
				cont ++;
				res = new File(conf.getHome()+"/xml/respuestas/respuesta-"+cont+"-"+ doc.getNombreArchivo()); 
			}
			while (res.exists());
			// Write errors are printed and not thrown, so a failed save does not undo the folder
			// move done before it.
			resultado.saveToFile(res);
		} catch (Exception e) { e.printStackTrace();}		
	}
	
	/**
	 * Console helpers: p writes to standard output and pe to standard error.
	 */
	public static void p(String msg)
	{
		   System.out.println(msg);
	}
	public static void pe(String msg)
	{
		   System.err.println(msg);
	}
	
	/**
	 * Instance entry point that sets the static flags from the arguments and then calls initStart.
	 */
	public void main(String[] args)
	{
		
		// Flags are reset first so a repeated call starts from the defaults.
		use_proxy = false;
		indiceHome = 0;
		// Verifica que existan argumentos
		if (args.length >= 2){
			
			// -p counts only when at least two arguments are present. For example -p /opt/sms sets
			// the proxy flag and uses /opt/sms as home, while a lone -p becomes the home itself.
			if ( args[0].equals("-p")) {
				use_proxy = true;
				indiceHome = 1;
			}	
			
		}	
		sms_home = args[indiceHome];
		// Must run before getVisualizador or any wrapper method, since they read conf and
		// serverSoap.
		initStart();			
	}
}
