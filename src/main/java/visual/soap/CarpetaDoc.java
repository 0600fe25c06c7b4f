/*
 * Backs a folder with a directory on disk, in which each document is an XML file named by
 * Documento.getNombreArchivo. The constructor creates the directory if needed. The counting and
 * lookup methods read the directory on every call. mueveDocumento writes a document here and
 * re-points it at its new file and folder. getDocumentos parses files back into Documento objects
 * and sets aside those that fail.
 */
package visual.soap;

import visual.util.Util;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

public class CarpetaDoc extends Carpeta{

	private String path;

    public CarpetaDoc(String nombre,String path){
    	super(nombre);
    	this.path=path;
    	File directorio=new File(this.path);
    	if(!directorio.exists()){
    		try{
    			directorio.mkdirs();
    		}catch(Exception exe){
    			System.err.println("\tERROR: No se puede crear el directorio "+this.path+":"+exe.getMessage());
    		}
    	}
    }
    
    public void borraCarpetaDoc(){
    	
    }

    public String getPath(){
    	return path;
    }
    
 	/**
 	 * Counts every entry, directories and non-XML files included. A directory that cannot be
 	 * listed gives 0.
 	 */
 	public long getNumeroElementos(){
        try{
         File directorio=new File(this.getPath());
         return directorio.list().length;
        }catch(Exception exe){
         return 0;
        }
    }
    
    public boolean contieneDocumento(Documento doc) throws Exception{
     // getNombreArchivo may assign and store a new reference number when the document has none, so
     // this check can have that side effect.
     File file=new File(this.getPath()+"/"+doc.getNombreArchivo());
     return file.exists();
    }

    public boolean contieneNumeroReferencia(final Documento doc) throws Exception{
     File directorio=new File(this.getPath());
     String ref_doc=doc.getCodigoServidor()+"-"+
      					doc.getCodigoTipoDocumento()+"-"+
      					doc.getVersionTipoDocumento()+"-";
      final String num_ref="-"+doc.getNumeroReferencia();
      final String ref_doc_i=ref_doc.toLowerCase();
      final String num_ref_i1=num_ref.toLowerCase()+".";
      final String num_ref_i2=num_ref.toLowerCase()+"-";
      
     // Case-insensitive match on .xml names that contain "server-type-version-" and the reference
     // followed by "." or "-". For server S, type T, version 1 and reference 42, "S-T-1-42.xml"
     // matches.
     return directorio.list(new FilenameFilter(){
      				public boolean accept(File dir,String name){
      					 String nameLC=name.toLowerCase();
      					 if(!nameLC.endsWith(".xml")) 
      					 	return false;
      					 if (nameLC.indexOf(ref_doc_i)<0)
      					 	return false;
      					 return ((nameLC.indexOf(num_ref_i1)>=0)||(nameLC.indexOf(num_ref_i2)>=0));
                      }
     			}).length>0;
    }

    public void mueveDocumento(Documento doc) throws Exception{
     mueveDocumento(doc,false);
    }
    
   	public void mueveDocumento(Documento doc,boolean primera_vez) throws Exception{
     File file=new File(this.getPath()+"/"+doc.getNombreArchivo());
     // Unless primera_vez is set, an existing file is kept and the document goes to the first free
     // "<folder>-<n>-<name>". For folder Out that is "Out-1-S-T-1-42.xml", then "Out-2-…".
     if(file.exists()&&!primera_vez){
     	try{
     		int num=0;
     		file=null;
     		do
     			file=new File(this.getPath()+"/"+this.getNombre()+"-"+(++num)+"-"+doc.getNombreArchivo());
     		while(file.exists());
     	}catch(Exception exe){
     		exe.printStackTrace();
     	}
     }
     File afile=doc.getArchivoOrigen();
     boolean guardado=false;
     boolean ok=false;
     try{
    	 doc.getDocXML().saveToFile(file);
    	 guardado=true;
     	 // The source is deleted only after a successful save, and only if it is a different file,
     	 // so saving in place keeps it.
     	 if (afile!=null&&!afile.getCanonicalPath().equals(file.getCanonicalPath())){
     	 	System.gc();
     	 	afile.delete();
     	 }
     }catch(Exception e){
     	// On a failure after the save, the origin file is deleted and the error is rethrown
     	// carrying only its message.
     	if(guardado&&!ok){
     		System.gc();
     		doc.getArchivoOrigen().delete();
     	}
     	throw new Exception(e.getMessage());
     }
     ok=true;
     // From here on, getArchivoOrigen and getCarpeta report the moved copy.
     doc.setCarpeta(this);
     doc.setArchivoOrigen(file);
        
    }

    public int getNumeroDocumentos(){
     File directorio=new File(this.getPath());
     return directorio.listFiles(new FileFilter(){
      				public boolean accept(File file){
      					 if(file.isDirectory()) return false;
      					 if(file.getName().toLowerCase().endsWith(".xml")) return true;
      					 return false;
                      }
     			}).length;
    }

    public Documento[] getDocumentos(){
     File directorio=new File(this.getPath());
     // Every regular file is passed to Documento, not only .xml ones.
     File[] archivos=directorio.listFiles(new FileFilter(){
      				public boolean accept(File file){
      					 if(file.isDirectory()) return false;
      					 return true;
                      }
     			});
     
     if(archivos==null) return new Documento[0];
     Documento[] docs=new Documento[archivos.length];
     for(int i=0;i<archivos.length;i++)
      try{
       docs[i]=new Documento(archivos[i],this);
      }catch(Exception exe){
      	// A file that fails to parse leaves a null slot, so callers must skip nulls. The file is
      	// also passed to Util.newFile with a target under xml/invalidos and then to
      	// Util.deleteFile.
      	docs[i]=null;
      	try{
      		System.err.println("\tError recorriendo documentos en la carpeta "+this);
      		System.err.println("\tNo se reconoce el archivo "+archivos[i].getCanonicalPath()+" como un documento valido");
      		System.err.println(exe.getMessage());
      		File dirTemp=new File(Util.getPATH()+"/xml/invalidos");
      		if (!dirTemp.exists()){
      			dirTemp.mkdirs();
      		}
      		Util.newFile(archivos[i].getCanonicalPath(),Util.getPATH()+"/xml/invalidos/"+archivos[i].getName());
      		Util.deleteFile(archivos[i].getCanonicalPath());
      		System.err.println("\t=> Moviendo documento ["+archivos[i].getName()+"] a ["+Util.getPATH()+"/xml/invalidos].-\n\n");
      	}catch(Exception ex){
      		System.err.println(ex.getMessage());
      	}
       }
     return docs;
    }

}
