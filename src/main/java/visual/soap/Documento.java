/*
 * Represents one document: its XML, its source file, its folder, and the server, type, version and
 * reference codes that make up its file name. A Documento is built either from a file, whose name
 * is parsed back into those codes, or from an already loaded XML tree. getNombreArchivo and the
 * file constructor mirror each other through the two transform methods, so they must stay in step.
 */
package visual.soap;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class Documento{

    private File 			archivoOrigen=null;
    private documentWrapper docXML=null;
    private String 			cod_servidor, cod_tipo_doc, num_ref, version;
    private String 			tip_acc=null;
    
    private TipoDocumento 	tipoDocumento=null;
    private CarpetaDoc 		enCarpeta=null;
    
    /**
     * Includes '-', so an encoded reference never contains the '-' that separates file-name
     * fields.
     */
    private static char[] conv={'-','/','*','+','?',':','\\','=',',',';','\'','"','[',']','<','>','%','&'};
    
    
	public Documento(File archivo,CarpetaDoc carpeta)throws Exception{
    
    	this.archivoOrigen = archivo;
    	// Drops the last four characters as the extension, then splits on '-'.
    	String nombre = archivo.getName().substring(0,archivo.getName().length()-4);
    	StringTokenizer stk = new StringTokenizer(nombre,"-");
    	String token;
    	int campo=0;
    	String codigo_tip_acc = "IMANV";
    	while(stk.hasMoreTokens()){
     		// Tokens fill server, type, version and reference in order. From the fifth token on,
     		// campo stays 5 and the tokens, such as "(extra)" parts, are ignored.
     		campo=campo>=5?5:campo+1;
     		token=stk.nextToken();
     		switch(campo){
     			case 1: cod_servidor = token;
      					break;
      			case 2: cod_tipo_doc = token;
      					break;
      			case 3: version = token;
      					break;
      			// A single-letter fourth token from "IMANV" is the action, and the next token is
      			// the reference. "S1-FAC-2-M-00.(47).12.xml" gives action M and reference "00/12".
      			case 4: if(token!=null&&token.length()==1&&codigo_tip_acc.indexOf(token)>=0){
      						tip_acc=token;
      						if(stk.hasMoreTokens())
       							token=stk.nextToken();
      						else
       							token=null;
      					}
      					if(token!=null)
       						num_ref=token;
      					break;
      			}	
    	}
    	if(campo<4)
     		throw new Exception("\tEl nombre del archivo '"+archivo.getName()+"' esta mal formado");
    	this.num_ref = transformaNombreArchivoANumeroRef(num_ref);
    
    	// Rereads both configuration files and overwrites the shared settings. The type must be
    	// listed there, or construction fails.
    	Config config=new Config(Start.sms_home);
    	if(config==null)
     		throw new Exception("\tNo se encuentra el servidor "+this.cod_servidor);
    	tipoDocumento=config.getTipoDocumento(cod_tipo_doc,version,config.getDoc());
    	if(tipoDocumento==null)
     		throw new Exception("\tNo se encuentra el tipo de documento "+cod_tipo_doc+" version "+this.version+" en el servidor "+cod_servidor);
    	this.enCarpeta=carpeta;
	
   	}
   	
   	public Documento(TipoDocumento tipoDocumento,documentWrapper doc){
   
		this.tipoDocumento=tipoDocumento;
    	cod_servidor=tipoDocumento.getConfig().getNombreServidor();
    	cod_tipo_doc=tipoDocumento.getCodigo();
    	version=tipoDocumento.getVersion();
    	String num_ref=doc.getAttribute("numero-referencia");
    	if(num_ref==null||num_ref.length()==0)
     		num_ref="[ref]";
    	this.num_ref=num_ref;
    	this.docXML=doc;
	
   	}
   
   	public Documento(Config cfg, documentWrapper doc){
    	// cfg must know the XML's type and version, because the target constructor reads the
    	// config from the type it finds.
    	this(cfg.getTipoDocumento(doc.getDocType(),doc.getVersion()),doc);
   	}
   
   public String getFileSrc(){
    return this.archivoOrigen.getName();
   }
   
   public documentWrapper getDocXML() throws Exception{
    // Parsed once from archivoOrigen and cached. Returns null when neither a tree nor a file is
    // set.
    if(docXML!=null) return docXML;
    try{
     if(archivoOrigen!=null)
      docXML=new documentWrapper(archivoOrigen);
    }catch(Exception exe){
     throw new Exception("\tEl archivo con el documento XML esta mal formado:\n"+exe.getMessage());
    }
    return docXML;
   }
   
   public AttrContainer agregaItemControl(String operacion,String estado) throws Exception{
    AttrContainer ctrls=getDocXML().getContainer("Control");
    if(ctrls==null){
     ctrls=getDocXML().addContainer("Control","item-control");
    }
    ContainerItem item=ctrls.addItem();
    // Each call appends one control item stamped with local time and returns that item's new
    // "Detalles" container for the caller to fill.
    item.setAttribute("fecha-hora-local",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));
    if(operacion!=null)
     item.setAttribute("operacion",operacion);
    if(estado!=null)
     item.setAttribute("estado",estado);
    return item.addContainer("Detalles","detalle");
   }
   
   public String getNumeroReferencia(){
    return num_ref;
   }
   
   // decodifica las secuencias ".(codigo)." a su caracter original
   public static String transformaNombreArchivoANumeroRef(String num_ref){
    StringBuffer str=new StringBuffer("");
    int temp=0,hast,fin;
    String str_cod;
    // "A.(47).B" gives "A/B". Text after a ".(" with no closing ")." is copied unchanged, and a
    // non-numeric code returns a fixed invalid-name marker.
    for(hast=num_ref.indexOf(".(");hast>=0;hast=num_ref.indexOf(".(",temp)){
     str.append(num_ref.substring(temp,hast));
     fin=num_ref.indexOf(").",hast);
     if(fin>0){
      temp=fin+2;
      str_cod=num_ref.substring(hast+2,fin);
      try{
       str.append((char)Integer.valueOf(str_cod).intValue());
      }catch(Exception exe){
       exe.printStackTrace();
       return "NOMBRE DE ARCHIVO INVALIDO";
      }
     }else
      break;
    }
    str.append(num_ref.substring(temp));
    return str.toString();
   }
   
   public String getNombreArchivo(){
     String op=null;
     try{
      String num_ref=getDocXML().getAttribute("numero-referencia");
      if(num_ref!=null)
       this.num_ref=num_ref;
      if(this.num_ref==null||this.num_ref.length()==0||
         this.num_ref.equals("[ref]")){
       // A missing reference takes the type's next number and writes it into the XML, so only the
       // first call on an unnumbered document consumes a number.
       this.num_ref=getTipoDocumento().siguienteNumero()+"";
       getDocXML().setAttribute("numero-referencia",this.num_ref);
      }
    
      if (getDocXML().getAttribute("tipo-accion")!=null){
      	op=getDocXML().getAttribute("tipo-accion");
      }
      
      if(op!=null&&op.equals("I"))
       op=null;
      
     }catch(Exception exe){
      exe.printStackTrace();
     }
     String extras=null;
     
     // Extras are added only when there is no action. Each becomes "(value)", "(n name)" for a
     // container's item count, or "({name ?})", and they are joined by '-'.
     if(op==null){
      Vector atrExtras=this.getTipoDocumento().getAtributosExtra();
      if(atrExtras!=null&&atrExtras.size()>0){
       for(int i=0;i<atrExtras.size();i++){
        String atr=(String)atrExtras.elementAt(i);
        String nombre=null;
        try{
         nombre=getDocXML().getAttribute(atr);
         if(nombre==null)
          nombre=getDocXML().getContainer(atr).size()+" "+atr;
        }catch(Exception exe){
         nombre=null;
        }
        if(nombre==null)
         nombre="{"+atr+" ?}";
        nombre="("+nombre+")";
        if(extras==null)
         extras=nombre;
        else
         extras+="-"+nombre;
       }
      }
     }
     String nre=transformaNumeroRefANombreArchivo(this.num_ref);
     // Server S, type FAC, version 2, action M and reference "1/2" give "S-FAC-2-M-1.(47).2.xml".
     return cod_servidor+"-"+cod_tipo_doc+"-"+version+(op==null?"":"-"+op)+"-"+nre
      +(extras==null||extras.trim().length()<=0?"":"-"+extras)+
     ".xml";
   }
   
   // codifica como ".(codigo)." los caracteres no validos en un nombre de archivo
   public static String transformaNumeroRefANombreArchivo(String num_ref){
    StringBuffer str=new StringBuffer("");
    char c;
    for(int i=0;i<num_ref.length();i++){
     c=num_ref.charAt(i);
     boolean b=false;
     for(int j=0;j<conv.length;j++){
      if(c==conv[j]){
       b=true;
       str.append(".("+(int)c+").");
       break;
      }
     }
     if(!b){
      str.append(c);
     }
    }
    return str.toString();
   }
   
   public boolean esPrimerEnvio(){
   	try{
      String ta=getDocXML().getAttribute("tipo-accion");
      return ta==null||ta.equals("I");
    }catch(Exception exe){
      exe.printStackTrace();
      return false;
    }
   }
   
   public TipoDocumento getTipoDocumento(){
    return tipoDocumento;
   }
   
   public String getVersionTipoDocumento(){
    return version;
   }
   
   public String getCodigoTipoDocumento(){
    return cod_tipo_doc;
   }
   
   public File getArchivoOrigen(){
    return archivoOrigen;
   }
   
   public void setArchivoOrigen(File archivo){
    this.archivoOrigen=archivo;
   }
   
   public void setCarpeta(CarpetaDoc carpeta){
    this.enCarpeta=carpeta;
   }
    
   public String getCodigoServidor(){
    return this.cod_servidor;
   }
   
   public CarpetaDoc getCarpeta(){
   	return this.enCarpeta;
   }
}
