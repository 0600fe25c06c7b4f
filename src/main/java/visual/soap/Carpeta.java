/*
 * Base type for named folders. By default a folder reports no children, no images or texts, and a
 * count of zero, and subclasses override what they support.
 */
package visual.soap;

import java.util.Vector;

public abstract class Carpeta{

	private String nombre;
	
    public Carpeta(String nombre){
		this.nombre=nombre;
	}

	public String getNombre(){
		return nombre;
	}

	public Vector getCarpetasHijas(){
		return null;
	}
	
	public boolean tieneHijas(){
		return false;
	}
	
	public String toString(){
		return nombre;
	}

    public String getImagen(boolean cerrado,boolean expandido){
    	return null;
    }

    public String getImagenGrande(){
    	return null;
    }

    public String getDescripcion(){
    	return null;
    }
    
    public String getAyuda(){
        return null;    	
    }

    public long getNumeroElementos(){
        // Counts children only when tieneHijas is true, so a subclass that overrides it must also
        // return a non-null getCarpetasHijas.
        if(tieneHijas()){
         return getCarpetasHijas().size();
        }else{
         return 0;
        }
    }
	
    /**
     * Two folders are equal when they share class name, nombre and titulo. obj must be non-null.
     */
    public boolean equals(Object obj){
     if(!this.getClass().getName().equals(obj.getClass().getName()))
       return false;
     if(!this.nombre.equals(((Carpeta)obj).getNombre()))
       return false;
     if(!this.getTitulo().equals(((Carpeta)obj).getTitulo()))
       return false;
     return true;
    }
    
    public String getTitulo(){
     return this.getNombre();
    }
    
    public Vector getOpcionesHabilitadas(){
     return null;
    }

}
