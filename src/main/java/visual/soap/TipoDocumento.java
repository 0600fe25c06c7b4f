/*
 * Holds one document type read from an XML item: its code, version, description, active flag, the
 * containers of authorized users for each action, and the names of its extra attributes.
 * siguienteNumero keeps a running number per server and type code in a Java-serialized Hashtable
 * stored in servidor-numeros.xml under the configured home. That method needs conf, which only the
 * two-argument constructor sets.
 */
package visual.soap;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

public class TipoDocumento {

	private Config conf;
	private String codigo;      // <tipo-documento codigo="EMI" ...
	private String version;		// idem al anterior
	private String descripcion;
	private boolean activo;
	/**
	 * Authorized-user containers taken as they are from the item; each is whatever getContainer
	 * returns for its name.
	 */
	private AttrContainer digitadores, modificadores, aclaradores, anuladores, visadores;
	private ContainerItem item;
	
	/**
	 * Stays null when the item has no atributos-extra container, and is an empty Vector when the
	 * container exists but has no entries.
	 */
	private Vector atributosExtra = null;
		
	public TipoDocumento(ContainerItem item) {
		this.item = item;
		this.codigo = item.getAttribute("codigo");
		this.version = item.getAttribute("version");
		this.descripcion = item.getAttribute("descripcion");
		// The activo attribute must be present; the type is active only when its value is exactly
		// si.
		this.activo = item.getAttribute("activo").equals("si");	    	
	    this.digitadores = item.getContainer("digitadores-autorizados");
	    this.modificadores = item.getContainer("modificadores-autorizados");
	    this.aclaradores = item.getContainer("aclaradores-autorizados");
	    this.anuladores = item.getContainer("anuladores-autorizados");
	    this.visadores = item.getContainer("visadores-autorizados");
	    AttrContainer atCont = item.getContainer("atributos-extra");
	    if (atCont != null) {
		    atributosExtra = new Vector();
		    for (int i=0; i<atCont.size(); i++){
		    	atributosExtra.add(atCont.getItem(i).getAttribute("nombre-atributo"));
		    }
	    }
	}

	/**
	 * Same parsing as the one-argument constructor, but it also keeps conf so siguienteNumero can
	 * locate the home folder and server name.
	 */
	public TipoDocumento(Config conf,ContainerItem item) {
		this.conf = conf;
		this.item = item;
		this.codigo = item.getAttribute("codigo");
		this.version = item.getAttribute("version");
		this.descripcion = item.getAttribute("descripcion");
		this.activo = item.getAttribute("activo").equals("si");	    	
	    this.digitadores = item.getContainer("digitadores-autorizados");
	    this.modificadores = item.getContainer("modificadores-autorizados");
	    this.aclaradores = item.getContainer("aclaradores-autorizados");
	    this.anuladores = item.getContainer("anuladores-autorizados");
	    this.visadores = item.getContainer("visadores-autorizados");
	    AttrContainer atCont = item.getContainer("atributos-extra");
	    if (atCont != null) {
		    atributosExtra = new Vector();
		    for (int i=0; i<atCont.size(); i++){
		    	atributosExtra.add(atCont.getItem(i).getAttribute("nombre-atributo"));
		    }
	    }
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	public String getVersion() {
		return version;
	}
	
	public Config getConfig() {
		return conf;
	}
	
//---------------------------------------------------------------------------------------------------------------	
    public long siguienteNumero(boolean puedeAvanzar) throws Exception {
        // Despite the .xml name, the file holds a serialized Java Hashtable and not XML text.
        String nombreArc = this.conf.getHome() + "/servidor-numeros.xml";
        File arc = new File(nombreArc);
        Hashtable numeros = null;
        // Carga el archivo si existe.
        if (arc.exists()) {
            FileInputStream fIn = new FileInputStream(arc);
            try {
                ObjectInputStream oIn = new ObjectInputStream(fIn);
            
                numeros = (Hashtable) oIn.readObject();
            } finally {
                fIn.close();
            }
        }
        else {
            numeros= new Hashtable();
        }
        
        // Keys join the server name and type code with a dash, so each server keeps its own
        // sequence for the same type.
        Long num = (Long)numeros.get(conf.getNombreServidor()+"-"+this.codigo);
        
        Long nuevo;
        if (num == null) {
            // Aun no hay registrado un numero
            nuevo = new Long(1);
        }
        else { 
            // Ya hay un numero registrado, sumale uno.
        	numeros.remove(conf.getNombreServidor()+"-"+this.codigo);
            // With 41 stored, the result is 42. The removal changes only the in-memory table, and
            // the file is rewritten only when advancing.
            nuevo = new Long(num.longValue() + 1);
        }
        
        // With puedeAvanzar false the next number is only previewed and not saved, so repeated
        // calls return the same value.
        if (puedeAvanzar) {
        	numeros.put(conf.getNombreServidor()+"-"+this.codigo,nuevo);
            FileOutputStream fOut = new FileOutputStream(arc);
            try {
                ObjectOutputStream oOut = new ObjectOutputStream(fOut);
                oOut.writeObject(numeros);
                oOut.flush();
            } finally {
                fOut.close();
            }
        }
        
        return nuevo.longValue();
    }
    
    /**
     * Takes and saves the next number.
     */
    public long siguienteNumero() throws Exception {
    	return siguienteNumero(true);
    }
    
    public Vector getAtributosExtra () {
    	return atributosExtra;
    }
}
