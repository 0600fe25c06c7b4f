/*
 * Loads connection settings from two XML files under a home directory and answers document-type
 * lookups from the server data file. The constructor reads conf/datos-servidor.xml for the proxy
 * settings and the first "conexiones-soap" entry, then reads conf/privados.xml for login and
 * clave. All settings live in static fields, so every Config shares them and each construction
 * overwrites them. The crea methods write values back to the files, but the fields change only
 * when a Config is built again.
 */
package visual.soap;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;

public class Config {

	static private String usuario=null, password=null, servidor=null, url=null, home=null, nombre_servidor=null,
						  proxy_user_name=null, proxy_password=null, proxy_host=null, proxy_port=null, protocolo = null;
    
    public Config(String h) throws Exception{
		// home is set before the checks, so a constructor that throws still changes the shared
		// home.
		home=h;

    	File dh=new File(home);
        if(!dh.exists())
       		throw new Exception("\tEl directorio "+dh.getPath()+" no existe");
    	File f=new File(home+"/conf/datos-servidor.xml");
        if(!f.exists()) 
       		throw new Exception("\tEl archivo "+f.getPath()+" no existe");
        documentWrapper doc=new documentWrapper(f);
        proxy_user_name=doc.getAttribute("proxy-user-name");
        proxy_password=doc.getAttribute("proxy-password");
        proxy_host=doc.getAttribute("proxy-host");
        proxy_port=doc.getAttribute("proxy-port");
        
        AttrContainer atc=doc.getContainer("conexiones-soap");
        servidor = atc.getItem(0).getAttribute("servidor");
        nombre_servidor = atc.getItem(0).getAttribute("nombre");
        url = atc.getItem(0).getAttribute("protocolo") + "://" + servidor;
        protocolo = atc.getItem(0).getAttribute("protocolo");
    	f=new File(home+"/conf/privados.xml");
        if(!f.exists()){
         throw new Exception("\tEl archivo "+f.getPath()+" no existe");
        }
        doc=new documentWrapper(f);
        usuario=doc.getAttribute("login");
        password=doc.getAttribute("clave");
	}

    
    public TipoDocumento getTipoDocumento(String cod,String ver,ContainerItem doc){
        if(doc==null)
         return null;
        AttrContainer docs=doc.getContainer("tipos-documentos");
        if(docs==null)
        	return null;
		// Returns the first item whose codigo and version equal cod and ver. Returns null when
		// doc, the container or a match is missing.
		for(int i=0;i<docs.size();i++){
			ContainerItem item=docs.getItem(i);
			if(item.getAttribute("codigo")!=null&&item.getAttribute("codigo").equals(cod))
				if(item.getAttribute("version").equals(ver)){
            		return new TipoDocumento(this,item);
            }
	    }
		return null;
	}
    
    public TipoDocumento getTipoDocumento(String cod,String ver){
     // Reparses the server data file on each call. A missing file yields a null doc and so a null
     // result, and any parse error also gives null.
     documentWrapper doc=null;
     try{
      doc=getDoc();
     }catch(Exception exe){
      return null;
     }
     return getTipoDocumento(cod,ver,doc);
    }
    
    public documentWrapper getDoc() throws Exception{
        	String fn=getHome()+"/conf/datos-servidor.xml";
            File f=new File(fn);
            if(!f.exists()){
             return null;
            }else{
             documentWrapper doc=new documentWrapper(f);
             return doc;
            }
    }
    
    public void creaDatosServidor(String port_proxy,String host_proxy,String user_proxy,String pswd_proxy){
		try{
			// Loads the existing file, sets the four proxy attributes and saves it back to the
			// same path. Errors are printed, not thrown.
			documentWrapper doc = new documentWrapper(new File(home+"/conf/datos-servidor.xml"));
			doc.setAttribute("proxy-host",host_proxy);
			doc.setAttribute("proxy-port",port_proxy);
			doc.setAttribute("proxy-user-name",user_proxy);
			doc.setAttribute("proxy-password",pswd_proxy);
			doc.saveToFile(new File(home+"/conf/datos-servidor.xml"));
		}catch(Exception ex){
			ex.printStackTrace();
		}

    }

    public void creaPrivados(String login,String pasw){
    	try{
    		// Same load, set and save pattern as creaDatosServidor, applied to the login file.
    		documentWrapper doc = new documentWrapper(new File(home+"/conf/privados.xml"));
			doc.setAttribute("login",login);
			doc.setAttribute("clave",pasw);
			doc.saveToFile(new File(home+"/conf/privados.xml"));		
    	}catch (Exception e){
    		e.printStackTrace();
    	}
    }


     public String getServer(){return servidor;  }
     public String getUrl(){    return url;      }
     public String getUsuario(){    return usuario;  }
     public String getPassword(){    return password; }
     public String getNombreServidor(){    return nombre_servidor; }
     public String getHome(){    return home;     }
	 public String getUsuarioProxy(){	return proxy_user_name;	}
	 public String getPasswordProxy(){	return proxy_password;	}
	 public String getHostProxy(){		return proxy_host;	}
     public String getPortProxy(){		return proxy_port;	}
     public String getProtocolo(){		return protocolo;	}

}
