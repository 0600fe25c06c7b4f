/*
 * Loads an MFTOA document from its XML text into a JAXB Documento, validates it, and then renders
 * it as a PDF. The constructor does all the parsing through init. init reads the root attributes
 * and calls five section loaders, each of which fills one part of the shared documento field. The
 * valid field records the outcome of loading and is cleared again if PDF generation fails.
 * generaDocumentoPDF relies on documento already being filled, and it shows a small modal progress
 * window while DocumentoMFTOAv20 writes the file.
 */
package visual.pdf;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import gui.componentes.BarraEstado;
import visual.util.Util;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Validator;

import mftoa.schema.Documento;
import mftoa.schema.DocumentoType;
import mftoa.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import visual.pdf.util.UtilPDF;
import visual.soap.Start;

/**
 * Objeto Malla Interna MFTO-A
 */ 


public class MFTOAPdfv20 {
	
	/**
	 * It is true only after JAXB validation of the loaded document succeeds. A failed PDF
	 * generation resets it to false.
	 */
	private boolean valid = false;
	private Documento documento = null;	
	
	
	public MFTOAPdfv20(String docName, String strDocument) {		
		// The object is fully loaded when the constructor returns, so callers should check isValid
		// before generating.
		init(docName, strDocument);
	}
	
	private void init(String docName, String strDocument) {
		try {			
			// documento is created before any parsing, so it exists, possibly empty, even when
			// loading fails.
			documento = new ObjectFactory().createDocumento();			
			documentWrapper dc = null;			
			
			// With a null string, dc stays null. The next line then throws NullPointerException,
			// which the catch reports as an invalid structure.
			if(strDocument!=null) {
				dc = new documentWrapper(strDocument);
			}			
			
			// An action type of "N" skips both loading and validation and leaves the document
			// invalid.
			if(dc.getAttribute("tipo-accion").equals("N")) {valid=false;}
			else {
			
				// Type and version are copied only when they are exactly "MFTOA" and "2.0".
				// Otherwise they stay unset, and validation decides whether that is acceptable.
				if(dc.getDocType().equals("MFTOA") == true) {
					documento.setTipo(dc.getDocType());
				}
				
				if(dc.getVersion().equals("2.0") == true) {
					documento.setVersion(dc.getVersion());
				}
				
				// Attributes are trimmed and skipped when empty. The section loaders use the same
				// rule for item attributes.
				if(dc.existAttribute("tipo-accion") && !dc.getAttribute("tipo-accion").equals("") == true) {
					documento.setTipoAccion(dc.getAttribute("tipo-accion").trim());	
				}
				
				if(dc.existAttribute("numero-referencia") &&  !dc.getAttribute("numero-referencia").equals("") ) {
					documento.setNumeroReferencia(dc.getAttribute("numero-referencia").trim());
				}
							
				if(dc.existAttribute("tipo-manifiesto") && !dc.getAttribute("tipo-manifiesto").equals("") == true) {
					documento.setTipoManifiesto(dc.getAttribute("tipo-manifiesto").trim());
				}							
				
				if(dc.existAttribute("cond-carga") && !dc.getAttribute("cond-carga").equals("") == true) {
					documento.setCondCarga(dc.getAttribute("cond-carga").trim());
				}		
				
				// Each loader catches its own exceptions. A failure in one section leaves that
				// section unset while the following loaders still run.
				cargaOpTransporte(documento, dc);
				cargaFechas(documento, dc);
				cargaLocaciones(documento, dc);
				cargaParticipaciones(documento, dc);
				cargaObservaciones(documento, dc);		
				
				JAXBContext jaxbContext = JAXBContext.newInstance("mftoa.schema");
				Validator validator = jaxbContext.createValidator();
				// The validator's result becomes the object's validity.
				valid = validator.validateRoot(documento);				
								
				if(valid == true){valid=true;}					
				
			}
				
		}//try
		catch(Exception e) {	
			// The message is chosen by the valid flag at the time of the exception.
			if(valid==false) {
				Start.pe("\t=> ["+docName+"]: MFTOA con Estructura Inválida.-");				
				Start.pe("\t=> Moviendo documento ["+docName+"] a ["+ Util.getPATH() + "/xml/inválidos].-\n\n");				
								
			}else {
				Start.pe("\t=> ["+docName+"]: Error manipulando archivo. Posiblemente no tiene permisos necesarios.-\n\n");
				valid = false;
			}						
		}		
	}	
	
	
	private void cargaOpTransporte(Documento documento, documentWrapper dc) {		
		ObjectFactory fac = new ObjectFactory();
		Properties pAtt = null;			
		try {
			// If the container is absent, OpTransporte is simply not set.
			if(dc.existContainer("OpTransporte") == true) {
				DocumentoType.OpTransporteType opTrans = fac.createDocumentoTypeOpTransporteType();			
				DocumentoType.OpTransporteType.OptransporteType optransporte = fac.createDocumentoTypeOpTransporteTypeOptransporteType();				
				DocumentoType.OpTransporteType.OptransporteType.ItinerarioType itinerario = fac.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioType();
				
				// Solo se toma el primer elemento de OpTransporte
				ContainerItem itObj = (ContainerItem) (dc.getContainer("OpTransporte")).getItems().nextElement();
				// An OpTransporte container with no items makes nextElement throw. The catch then
				// leaves OpTransporte unset.
				pAtt = itObj.getAttributes();				
				
				if(pAtt.containsKey("registro-nave") && !pAtt.get("registro-nave").equals("")) {
					optransporte.setRegistroNave(String.valueOf(pAtt.get("registro-nave")).trim());											
				}
				
				if(pAtt.containsKey("viaje") && !pAtt.get("viaje").equals("")) {
					optransporte.setViaje(String.valueOf(pAtt.get("viaje")).trim());
				}
				
				// Itinerario es opcional: sin el queda vacio
				Enumeration<ContainerItem> opItenerario = itObj.existContainer("Itinerario") ? (itObj.getContainer("Itinerario")).getItems() : new Vector<ContainerItem>().elements();
				while (opItenerario.hasMoreElements()) {
					ContainerItem clPart = opItenerario.nextElement();
					pAtt = clPart.getAttributes();
					DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType itinerary = fac.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioTypeItineraryType();												
					
					if(pAtt.containsKey("lugar") && !pAtt.get("lugar").equals("")) {
						itinerary.setLugar(String.valueOf(pAtt.get("lugar")).trim());
					}							
					
					if(pAtt.containsKey("secuencia") && !pAtt.get("secuencia").equals("")) {
						itinerary.setSecuencia(String.valueOf(pAtt.get("secuencia")).trim());
					}							
					
					// Every itinerary item is appended in document order, even one with neither
					// lugar nor secuencia.
					itinerario.getItinerary().add(itinerary);
				}					
				
				// The itinerary is attached even when it has no entries.
				optransporte.setItinerario(itinerario);
				
				opTrans.setOptransporte(optransporte);
				
				// The section is attached only after it is fully built, so an exception partway
				// through leaves documento without it.
				documento.setOpTransporte(opTrans);
			}//if
		}
		catch(Exception e){e.printStackTrace();}	
	}	
	
	
	private void cargaFechas(Documento documento, documentWrapper dc) {		
		ObjectFactory fac = new ObjectFactory();
		Properties pAtt = null;		
		try {
			if(dc.existContainer("Fechas") == true) {
				DocumentoType.FechasType fechas = fac.createDocumentoTypeFechasType();
				// Each Fechas item becomes one fecha, in document order. Empty items are still
				// added.
				for (Enumeration<ContainerItem> opFechas = (dc.getContainer("Fechas")).getItems(); opFechas.hasMoreElements();) {
					ContainerItem itObj = opFechas.nextElement();
					pAtt = itObj.getAttributes();
					DocumentoType.FechasType.FechaType fecha = fac.createDocumentoTypeFechasTypeFechaType();
					
					if(pAtt.containsKey("nombre") && !pAtt.get("nombre").equals("")) {
						fecha.setNombre(String.valueOf(pAtt.get("nombre")).trim());									
					}															
					
					if(pAtt.containsKey("valor") && !pAtt.get("valor").equals("")) {
						fecha.setValor(String.valueOf(pAtt.get("valor")).trim());										
					}		
					
					fechas.getFecha().add(fecha);
				}				
				documento.setFechas(fechas);				
			}//if			
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	
	private void cargaLocaciones(Documento documento, documentWrapper dc) {		
		ObjectFactory fac = new ObjectFactory();
		Properties pAtt = null;		
		try {
			if(dc.existContainer("Locaciones") == true) {
				DocumentoType.LocacionesType locaciones = fac.createDocumentoTypeLocacionesType();
				// Locaciones follows the same pattern, with codigo and nombre per item.
				for (Enumeration<ContainerItem> opLcn = (dc.getContainer("Locaciones")).getItems(); opLcn.hasMoreElements();) {
					ContainerItem itObj = opLcn.nextElement();
					pAtt = itObj.getAttributes();
					DocumentoType.LocacionesType.LocacionType locacion = fac.createDocumentoTypeLocacionesTypeLocacionType();
					
					if(pAtt.containsKey("codigo") && !pAtt.get("codigo").equals("")) {
						locacion.setCodigo(String.valueOf(pAtt.get("codigo")).trim());				
					}
					
					if(pAtt.containsKey("nombre") && !pAtt.get("nombre").equals("")) {
						locacion.setNombre(String.valueOf(pAtt.get("nombre")).trim());				
					}	
					
					locaciones.getLocacion().add(locacion);						
				}				
				documento.setLocaciones(locaciones);
			}					
		}
		catch(Exception e){e.printStackTrace();}	
	}
	
	
	private void cargaParticipaciones(Documento documento, documentWrapper dc) {		
		ObjectFactory fac = new ObjectFactory();
		Properties pAtt = null;		
		try {
			if(dc.existContainer("Participaciones") == true) {
				DocumentoType.ParticipacionesType participaciones = fac.createDocumentoTypeParticipacionesType();
				// Each participation can carry nombre, valor-id and tipo-id, each set only when
				// present and non-empty.
				for (Enumeration<ContainerItem> opParticipacion = (dc.getContainer("Participaciones")).getItems(); opParticipacion.hasMoreElements();) {
					ContainerItem itObj = opParticipacion.nextElement();
					pAtt = itObj.getAttributes();
					DocumentoType.ParticipacionesType.ParticipacionType participacion = fac.createDocumentoTypeParticipacionesTypeParticipacionType();
					
					if(pAtt.containsKey("nombre") && !pAtt.get("nombre").equals("")) {
						participacion.setNombre(String.valueOf(pAtt.get("nombre")).trim());				
					}
					
					if(pAtt.containsKey("valor-id") && !pAtt.get("valor-id").equals("")) {
						participacion.setValorId(String.valueOf(pAtt.get("valor-id")).trim());				
					}		
					
					if(pAtt.containsKey("tipo-id") && !pAtt.get("tipo-id").equals("")) {
						participacion.setTipoId(String.valueOf(pAtt.get("tipo-id")).trim());				
					}	
					
					participaciones.getParticipacion().add(participacion);						
				}				
				documento.setParticipaciones(participaciones);				
			}					
					
		}
		catch(Exception e){e.printStackTrace();}	
	}
	
	
	private void cargaObservaciones(Documento documento, documentWrapper dc) {		
		ObjectFactory fac = new ObjectFactory();
		Properties pAtt = null;	
		try {
			if(dc.existContainer("Observaciones") == true) {
				DocumentoType.ObservacionesType observaciones = fac.createDocumentoTypeObservacionesType();
				// Each observation takes contenido and nombre. The section is set only once the
				// loop finishes.
				for (Enumeration<ContainerItem> opObs = (dc.getContainer("Observaciones")).getItems(); opObs.hasMoreElements();) {
					ContainerItem itObj = opObs.nextElement();
					pAtt = itObj.getAttributes();						
					DocumentoType.ObservacionesType.ObservacionType observacion = fac.createDocumentoTypeObservacionesTypeObservacionType();
					
					if(pAtt.containsKey("contenido") && !pAtt.get("contenido").equals("")) {						
						observacion.setContenido(String.valueOf(pAtt.get("contenido")).trim());
					}		
					
					if(pAtt.containsKey("nombre") && !pAtt.get("nombre").equals("")) {						
						observacion.setNombre(String.valueOf(pAtt.get("nombre")).trim());
					}							
					
					observaciones.getObservacion().add(observacion);						
				}				
				documento.setObservaciones(observaciones);				
			}				
		}
		catch(Exception e){e.printStackTrace();}	
	}
	
	
	public boolean isValid() {
		return valid;
	}		
	
	
	/*
	* Método GeneraDocumentoPDF
	* Genera PDF usando la clase para el form MFTOA
	*/
	public void generaDocumentoPDF(Composite comp, String[] argumentos, String numeroAceptacion) {
						
		String sRutaImagen = "";
		Shell sh = null;
		
		try {
											
			// The output folder sits under Util.getPATH() and is created when missing.
			File dir = new File(Util.getPATH() + "/contenedor/pdf");
		
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			// The reference number becomes part of the file name, so documento must have been
			// loaded first.
			String sRef = Util.transformaNumeroRefANombreArchivo(documento.getNumeroReferencia());
			
			// The shell blocks the application while it is open, and both the success and the
			// error path close it.
			sh = new Shell(comp.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);		
			sh.setSize(340,70);
				 			
			barraEstado(sh, comp);		
			sh.open();
			
			// The name comes from UtilPDF.getUnlockFilename applied to the default MFTOA_<ref>.pdf
			// path.
			String unlockFilename = UtilPDF.getUnlockFilename(Util.getPATH() + "/contenedor/pdf/MFTOA_"+sRef+".pdf");
			DocumentoMFTOAv20 dmfo = new DocumentoMFTOAv20();	
			// A null result is turned into an exception so that it takes the same error path as
			// any other failure.
			if (dmfo.generaDocumentoPDF(documento, sRef, argumentos, unlockFilename, numeroAceptacion) == null)
				throw new Exception("No se pudo generar " + unlockFilename);
				
			sh.close();			
			
		}//try
		catch(Exception e) {
			if (sh != null)
				sh.close();
			e.printStackTrace();
			MessageBox mb = new MessageBox(comp.getShell(),SWT.ICON_ERROR | SWT.YES);
			mb.setText("VisualSMS");
			mb.setMessage("Documento Inválido. Verifique el ingreso de todos los datos necesarios del MFTOA");
			mb.open();			
			// After a failed generation isValid reports false, even for a document that validated.
			valid = false;
		}
	}


	private void barraEstado(Shell sh, Composite comp) {
		// The icon path is relative to the working directory.
		String sRutaImagen = "src/img/logo_ventana_smdt_16px.gif";		
		sh.setSize(340,70);
		
		Rectangle monitor_bounds = sh.getDisplay().getPrimaryMonitor().getBounds();
        Rectangle dialog_bounds = sh.getBounds();
        // The window is centered on the primary monitor. On a 1920x1080 monitor at 0,0, the 340x70
        // window goes to x = (1920-340)/2 = 790 and y = (1080-70)/2 = 505.
        sh.setLocation (monitor_bounds.x + (monitor_bounds.width - dialog_bounds.width) / 2, monitor_bounds.y + (monitor_bounds.height - dialog_bounds.height) / 2);	
				
		sh.setText("Cargando PDF...");
		sh.setImage(new Image(comp.getDisplay(), sRutaImagen));							
		BarraEstado barra = new BarraEstado(sh, 100);	
		barra.getPb().setSelection(1400);
	}
}
