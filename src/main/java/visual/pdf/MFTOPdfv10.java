/*
 * Turns an MFTO XML string into a JAXB Documento tree, checks it with a validator from the
 * mfto.schema context, and can then hand that tree to DocumentoMFTOv10 to write a PDF. The
 * constructor does all loading and validation. init copies the root attributes through a
 * documentWrapper. Each carga helper then maps one named container into its JAXB sub-object,
 * skipping absent or empty attributes and trimming the rest. The result is kept in the valid flag,
 * which callers read through isValid before calling generaDocumentoPDF. That method shows a modal
 * progress shell while the PDF is written and clears valid if writing fails.
 */
package visual.pdf;

import ProcesadorDocumentos.XMLHelpers.AttrContainer;
import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import gui.componentes.BarraEstado;
import visual.util.Util;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Validator;

import mfto.schema.Documento;
import mfto.schema.DocumentoType;
import mfto.schema.ObjectFactory;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import visual.pdf.util.UtilPDF;
import visual.soap.Start;

/**
 * Construye y valida un documento MFTO v1.0 a partir de su XML y genera el
 * PDF correspondiente.
 */
public class MFTOPdfv10 {

	/**
	 * Becomes true only when validateRoot accepts the tree. It is set back to false when
	 * tipo-accion is "N", on a failed PDF generation, and in the permission branch of init's
	 * catch.
	 */
	private boolean valid = false;
	/**
	 * The JAXB root that init and the carga helpers fill in place. generaDocumentoPDF later reads
	 * its numero-referencia and passes the whole tree on.
	 */
	private Documento documento = null;

	/**
	 * Constructor<br>
	 * Realiza las validaciones necesarias para la generacion del documento pdf
	 * 
	 * @param {@link String} fileName
	 * @param {@link String} xml
	 */
	public MFTOPdfv10( String fileName, String xml ) {
		// All loading and validation happens during construction, so nothing later reloads the
		// XML.
		this.init( fileName, xml );
	}

	/* Metodo de inicio, validaciones */
	private void init( String fileName, String xml ) {
		// One catch covers parsing, mapping and JAXB validation. A failure here is only reported
		// through Start.pe and never rethrown, so callers learn of it only through isValid.
		try {

			// The root object is created before the XML is read, so the helpers have a target and
			// getDocumento has something to return even when later steps throw.
			this.documento = new ObjectFactory().createDocumento();		
			
			/* Se lee el archivo, se obtiene un documentWrapper del mismo */
			documentWrapper doc = null;

			// With a null xml, doc stays null and the following getAttribute call throws. The
			// catch below then logs the file as an invalid structure.
			if( xml != null )
				doc = new documentWrapper( xml );

			/*
			 * Si el tipo de accion no es "N", se procede a generar el
			 * documento
			 */
			if( !doc.getAttribute( "tipo-accion" ).equals( "N" ) ) {

				// TIPO DE DOCUMENTO
				if( doc.getDocType().equals( "MFTO" ) )
					documento.setTipo( doc.getDocType() );

				// VERSION DOCUMENTO
				if( doc.getVersion().equals( "1.0" ) )
					documento.setVersion( doc.getVersion() );

				// TIPO DE ACCION
				if( doc.existAttribute( "tipo-accion" ) && !doc.getAttribute( "tipo-accion" ).equals( "" ) )
					documento.setTipoAccion( doc.getAttribute( "tipo-accion" ).trim() );

				// FECHA DE ACEPTACION DEL MFTO
				if( doc.existAttribute( "fecha-aceptacion-mfto" ) && !doc.getAttribute( "fecha-aceptacion-mfto" ).equals( "" ) ) 
					documento.setFechaAceptacionMfto( doc.getAttribute( "fecha-aceptacion-mfto" ).trim() );
								
				// NUMERO DE REFERENCIA ORIGINAL
				if( doc.existAttribute( "numero-referencia-original" ) && !doc.getAttribute( "numero-referencia-original" ).equals( "" ) )
					documento.setNumeroReferenciaOriginal( doc.getAttribute( "numero-referencia-original" ).trim() );	
				
				// NUMERO DE REFERENCIA				
				if( doc.existAttribute( "numero-referencia" ) && !doc.getAttribute( "numero-referencia" ).equals( "" ) )					   
					documento.setNumeroReferencia( doc.getAttribute( "numero-referencia" ).trim() );
				
				// TIPO DE MANIFIESTO
				if( doc.existAttribute( "tipo-manifiesto" ) && !doc.getAttribute( "tipo-manifiesto" ).equals( "" ) )
					documento.setTipoManifiesto( doc.getAttribute( "tipo-manifiesto" ).trim() );	

				// CONDICION DE CARGA
				if( doc.existAttribute( "cond-carga" ) && !doc.getAttribute( "cond-carga" ).equals( "" ) )                                        
					documento.setCondCarga( doc.getAttribute( "cond-carga" ).trim() );	
				
				// SITIO DE ATRAQUE
				if( doc.existAttribute( "sitio-atraque" ) && !doc.getAttribute( "sitio-atraque" ).equals( "" ) )					    
					documento.setSitioAtraque( doc.getAttribute( "sitio-atraque" ).trim() );
                
				/// OPERADOR DE TRANSPORTE
				cargaOpTransporte( documento, doc );
			
				/// FECHAS
                cargaFechas( documento, doc );
				
				// LOCACIONES
				cargaLocaciones( documento, doc );
				
				// PARTICIPANTES 				
				cargaParticipantes( documento, doc );
				
				// REFERENCIAS
				cargaReferencias( documento, doc );
				
				// OBSERVACIONES
				cargaObservaciones( documento, doc );
			
			
				
				// Validacion del documento
				JAXBContext jaxbContext = JAXBContext.newInstance( "mfto.schema" );
				
				// Reached only when tipo-accion is not "N". In that case the validator is built
				// from the context of the generated mfto.schema package, after every carga helper
				// has run.
				Validator validator = jaxbContext.createValidator();
				
				// Root fields skipped above stay unset. For example, a document whose type is not
				// "MFTO" or whose version is not "1.0" gets no tipo or version, and this check
				// alone decides whether the tree is acceptable.
				valid = validator.validateRoot( this.documento );
				if( valid )
		        {
					valid = true;
		        }
			}
			else
				valid = false;
		}
		catch( Exception e ) {
			// valid is still false for any exception raised while parsing, mapping or validating.
			// These cases are logged as an invalid MFTO structure with the invalidos folder under
			// Util.getPATH(), but no file is moved by this class.
			if( !valid ) {
				Start.pe( "\t=> [" + fileName + "]: MFTO con Estructura Invalida.-" );
				Start.pe( "\t=> Moviendo documento [" + fileName + "] a [" + Util.getPATH() + "/xml/invalidos].-\n\n" );
			}
			else {
				// This branch logs a file-permission message and forces valid back to false.
				Start.pe( "\t=> [" + fileName + "]: Error manipulando archivo. Posiblemente no tiene permisos necesarios.-\n\n" );
				valid = false;
			}
		}
	}

	
	/**
	 * Reads only the first item of the OpTransporte container, copying the vessel attributes into
	 * optransporte. The Itinerario items nested inside that item become itinerary entries. The
	 * result is a three-level chain: opTrans, then optransporte, then itinerario.
	 */
	private void cargaOpTransporte( Documento documento, documentWrapper doc ) {
		ObjectFactory fac = new ObjectFactory();
		
		try {
			if(doc.existContainer( "OpTransporte" ) ){
				
				DocumentoType.OpTransporteType opTrans = fac.createDocumentoTypeOpTransporteType();
				DocumentoType.OpTransporteType.OptransporteType optransporte = fac.createDocumentoTypeOpTransporteTypeOptransporteType();
				DocumentoType.OpTransporteType.OptransporteType.ItinerarioType itinerario = fac.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioType();
				
				// Only the first item is used, and any further OpTransporte items are ignored. An
				// empty container makes nextElement throw, and the catch below then leaves
				// documento without OpTransporte.
				ContainerItem item = (ContainerItem)doc.getContainer( "OpTransporte" ).getItems().nextElement();
				// Each attribute check tests for the key and compares the raw value with "" before
				// trimming. A value of only spaces therefore passes the check and is stored as "".
				Properties attrItem = item.getAttributes();
								
				if( attrItem.containsKey("bandera-nave") && !attrItem.get("bandera-nave").equals("") )
					optransporte.setBanderaNave( String.valueOf(attrItem.get("bandera-nave")).trim() );			
								
				if( attrItem.containsKey("nombre-nave") && !attrItem.get("nombre-nave").equals("") )
					optransporte.setNombreNave( String.valueOf(attrItem.get("nombre-nave")).trim() );	
			
				if( attrItem.containsKey("registro-nave") && !attrItem.get("registro-nave").equals("") )
					optransporte.setRegistroNave( String.valueOf(attrItem.get("registro-nave")).trim() );
					
						
				if( attrItem.containsKey("servicio") && !attrItem.get("servicio").equals("") )
					optransporte.setServicio( String.valueOf(attrItem.get("servicio")).trim() );	
					
				if( attrItem.containsKey("viaje") && !attrItem.get("viaje").equals("") )
					optransporte.setViaje( String.valueOf(attrItem.get("viaje")).trim() );	
                
					/// Si existe el container Itinerario				
					AttrContainer container = item.getContainer( "Itinerario" );
					// Itinerario is looked up on the OpTransporte item, not on the document root.
					// When it is absent, optransporte is still attached but carries no itinerario.
					if( container != null ) {
						/// Se lista cada uno de los items del container itinerario
						Enumeration iter = container.getItems();						
						// Each Itinerario item becomes one itinerary in enumeration order. For
						// example, three items give a list of three, and an empty container still
						// attaches an itinerario with an empty list.
						while( iter.hasMoreElements() ) {
							// Obtencion del item
							item = (ContainerItem)iter.nextElement();
							// item and attrItem are reused from the outer step, so after the loop
							// they refer to the last itinerary item.
							attrItem = item.getAttributes();
							
							// A new itinerary is created for each item, so entries never share
							// fields.
							DocumentoType.OpTransporteType.OptransporteType.ItinerarioType.ItineraryType itinerary = fac.createDocumentoTypeOpTransporteTypeOptransporteTypeItinerarioTypeItineraryType();
							
							if( attrItem.containsKey( "descripcion" ) && !attrItem.get( "descripcion" ).equals( "" ) )
								itinerary.setDescripcion( String.valueOf( attrItem.get( "descripcion" ) ).trim() );
								
							if( attrItem.containsKey( "fecha-arribo" ) && !attrItem.get( "fecha-arribo" ).equals( "" ) )
								itinerary.setFechaArribo( String.valueOf( attrItem.get( "fecha-arribo" ) ).trim() );
															
							if( attrItem.containsKey( "fecha-termino" ) && !attrItem.get( "fecha-termino" ).equals( "" ) )
								itinerary.setFechaTermino( String.valueOf(attrItem.get( "fecha-termino" ) ).trim() );
							
							if( attrItem.containsKey( "lugar" ) && !attrItem.get( "lugar" ).equals( "" ) )
								itinerary.setLugar( String.valueOf( attrItem.get( "lugar" ) ).trim() );							
														
							itinerario.getItinerary().add(itinerary);						
						}
						optransporte.setItinerario(itinerario);
					}
				// Attached only at the end. If anything above throws, documento gets no
				// OpTransporte at all rather than a partial one.
				opTrans.setOptransporte( optransporte );
				documento.setOpTransporte( opTrans );	
			}
		}catch( Exception e ) {
			// Errors are only printed. init carries on with the remaining sections, and validation
			// decides the outcome.
			e.printStackTrace();
			
		}
		
	}
	
	
	/**
	 * Maps each Fechas item to one fecha holding nombre and valor. For example, two items yield
	 * two fecha entries in the order the enumeration returns them.
	 */
	private void cargaFechas( Documento documento, documentWrapper doc ) {
		ObjectFactory fac = new ObjectFactory();
		
		try {
			if(doc.existContainer( "Fechas" ) ) {
				DocumentoType.FechasType	fechas = fac.createDocumentoTypeFechasType();
				Enumeration iter = doc.getContainer( "Fechas" ).getItems();				
				while( iter.hasMoreElements() ) {
					// Obtencion del item
					ContainerItem item = (ContainerItem)iter.nextElement();
					Properties attrItem = item.getAttributes();
					
					DocumentoType.FechasType.FechaType fecha =fac.createDocumentoTypeFechasTypeFechaType();
					
					if( attrItem.containsKey( "valor" ) && !attrItem.get( "valor" ).equals( "" ) )
						fecha.setValor(String.valueOf(attrItem.get( "valor" )).trim());
					
					if( attrItem.containsKey( "nombre" ) && !attrItem.get( "nombre" ).equals("") )						
						fecha.setNombre( String.valueOf( attrItem.get( "nombre" )).trim() );	
	
					fechas.getFecha().add(fecha);	
				}
				// Set after the loop, so an exception on any item leaves documento without Fechas.
				documento.setFechas(fechas);
			}
		}catch( Exception e ) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Maps each Locaciones item to a locacion with nombre, codigo and descripcion. Missing or
	 * empty attributes stay unset, and the entry is still added.
	 */
	private void cargaLocaciones( Documento documento, documentWrapper doc ) {
		ObjectFactory fac = new ObjectFactory();
		
		try {
			if(doc.existContainer( "Locaciones" ) ) {
				DocumentoType.LocacionesType locaciones = fac.createDocumentoTypeLocacionesType();
				Enumeration iter = doc.getContainer( "Locaciones" ).getItems();
				
				while( iter.hasMoreElements() ) {
					// Obtencion del item
					ContainerItem item = (ContainerItem)iter.nextElement();
					Properties attrItem = item.getAttributes();
					
					DocumentoType.LocacionesType.LocacionType locacion = fac.createDocumentoTypeLocacionesTypeLocacionType();
					if( attrItem.containsKey( "nombre" ) && !attrItem.get( "nombre" ).equals( "" ) )
						locacion.setNombre(String.valueOf(attrItem.get( "nombre" )).trim());
					
					if( attrItem.containsKey( "codigo" ) && !attrItem.get( "codigo" ).equals("") )						
						locacion.setCodigo(String.valueOf( attrItem.get( "codigo" )).trim());	
					
					if( attrItem.containsKey( "descripcion" ) && !attrItem.get( "descripcion" ).equals("") )	
						locacion.setDescripcion(String.valueOf( attrItem.get( "descripcion" )).trim());	
												
					locaciones.getLocacion().add(locacion);					
				}
				// As with the other sections, the wrapper is attached only after every item was
				// read without error.
				documento.setLocaciones(locaciones);			
			}
		}catch( Exception e ) {
			e.printStackTrace();
		}		
		
	}
	
	/**
	 * Reads the container named Participaciones. Each item gives one participacion with up to
	 * seven identity and address attributes.
	 */
	private void cargaParticipantes( Documento documento, documentWrapper doc ) {
		ObjectFactory fac = new ObjectFactory();
		
		try {
			if(doc.existContainer( "Participaciones" ) ) {				
				DocumentoType.ParticipacionesType participaciones = fac.createDocumentoTypeParticipacionesType();
				Enumeration iter = doc.getContainer( "Participaciones" ).getItems();
				
				while( iter.hasMoreElements() ) {
					// Obtencion del item
					ContainerItem item = (ContainerItem)iter.nextElement();
					Properties attrItem = item.getAttributes();
					
					DocumentoType.ParticipacionesType.ParticipacionType participacion = fac.createDocumentoTypeParticipacionesTypeParticipacionType();
					
					if( attrItem.containsKey( "codigo-pais" ) && !attrItem.get( "codigo-pais" ).equals( "" ) )
					   participacion.setCodigoPais(String.valueOf(attrItem.get( "codigo-pais" )).trim());
					
					if( attrItem.containsKey( "direccion" ) && !attrItem.get( "direccion" ).equals("") )						
						participacion.setDireccion(String.valueOf( attrItem.get( "direccion" )).trim());	
					
					if( attrItem.containsKey( "nacion-id" ) && !attrItem.get( "nacion-id" ).equals("") )	
						participacion.setNacionId(String.valueOf( attrItem.get( "nacion-id" )).trim());
					
					if( attrItem.containsKey( "nombre" ) && !attrItem.get( "nombre" ).equals( "" ) )
						participacion.setNombre(String.valueOf(attrItem.get( "nombre" )).trim());
					
					if( attrItem.containsKey( "nombres" ) && !attrItem.get( "nombres" ).equals("") )						
						participacion.setNombres(String.valueOf( attrItem.get( "nombres" )).trim());	
					
					if( attrItem.containsKey( "tipo-id" ) && !attrItem.get( "tipo-id" ).equals("") )	
						participacion.setTipoId(String.valueOf( attrItem.get( "tipo-id" )).trim());
					
					if( attrItem.containsKey( "valor-id" ) && !attrItem.get( "valor-id" ).equals( "" ) )
						participacion.setValorId(String.valueOf(attrItem.get( "valor-id" )).trim());										
												
					// An item without any recognised attribute still adds an empty participacion.
					participaciones.getParticipacion().add(participacion);					
				}
				documento.setParticipaciones(participaciones);			
			}
		}catch( Exception e ) {
			e.printStackTrace();
		}			
	}
	
	/**
	 * Maps each Referencias item to a referencia carrying up to eight attributes that describe the
	 * referenced document and its issuer.
	 */
	private void cargaReferencias( Documento documento, documentWrapper doc ) {
	
		ObjectFactory fac = new ObjectFactory();
		
		try {
			if(doc.existContainer( "Referencias" ) ) {
				
				DocumentoType.ReferenciasType referencias = fac.createDocumentoTypeReferenciasType();
				fac.createDocumentoTypeReferenciasTypeReferenciaType();
				Enumeration iter = doc.getContainer( "Referencias" ).getItems();
				
				while( iter.hasMoreElements() ) {
					// Obtencion del item
					ContainerItem item = (ContainerItem)iter.nextElement();
					Properties attrItem = item.getAttributes();
					
					DocumentoType.ReferenciasType.ReferenciaType referencia = fac.createDocumentoTypeReferenciasTypeReferenciaType();
					
					if( attrItem.containsKey( "tipo-referencia" ) && !attrItem.get( "tipo-referencia" ).equals( "" ) )
					   referencia.setTipoReferencia(String.valueOf(attrItem.get( "tipo-referencia" )).trim());
					
					if( attrItem.containsKey( "numero" ) && !attrItem.get( "numero" ).equals("") )						
						referencia.setNumero(String.valueOf( attrItem.get( "numero" )).trim());	
					
					if( attrItem.containsKey( "fecha" ) && !attrItem.get( "fecha" ).equals("") )	
						referencia.setFecha(String.valueOf( attrItem.get( "fecha" )).trim());
					
					if( attrItem.containsKey( "valor-id-emisor" ) && !attrItem.get( "valor-id-emisor" ).equals( "" ) )
						referencia.setValorIdEmisor(String.valueOf(attrItem.get( "valor-id-emisor" )).trim());
					
					if( attrItem.containsKey( "tipo-id-emisor" ) && !attrItem.get( "tipo-id-emisor" ).equals("") )						
						referencia.setTipoIdEmisor(String.valueOf( attrItem.get( "tipo-id-emisor" )).trim());	
					
					if( attrItem.containsKey( "nac-id-emisor" ) && !attrItem.get( "nac-id-emisor" ).equals("") )	
						referencia.setNacIdEmisor(String.valueOf( attrItem.get( "nac-id-emisor" )).trim());
					
					if( attrItem.containsKey( "emisor" ) && !attrItem.get( "emisor" ).equals( "" ) )
						referencia.setEmisor(String.valueOf(attrItem.get( "emisor" )).trim());
					
					if( attrItem.containsKey( "tipo-documento" ) && !attrItem.get( "tipo-documento" ).equals("") )						
						referencia.setTipoDocumento(String.valueOf( attrItem.get( "tipo-documento" )).trim());
									
						// Appended for every item, whatever number of attributes were set on it.
						referencias.getReferencia().add(referencia);					
				
				}
				// An exception on any item leaves documento without Referencias, because this call
				// is skipped.
				documento.setReferencias(referencias);			
			}
		}catch( Exception e ) {
			e.printStackTrace();
		}			
		
	}
	
	/**
	 * Maps each Observaciones item to an observacion with nombre and contenido. The wrapper is
	 * attached only if every item was read.
	 */
	private void cargaObservaciones( Documento documento, documentWrapper doc ) {
		ObjectFactory fac = new ObjectFactory();
		
		try {
			if(doc.existContainer( "Observaciones" ) ) {				
				DocumentoType.ObservacionesType observaciones = fac.createDocumentoTypeObservacionesType();
				Enumeration iter = doc.getContainer( "Observaciones" ).getItems();
				
				while( iter.hasMoreElements() ) {
					// Obtencion del item
					ContainerItem item = (ContainerItem)iter.nextElement();
					Properties attrItem = item.getAttributes();
					
					DocumentoType.ObservacionesType.ObservacionType observacion = fac.createDocumentoTypeObservacionesTypeObservacionType();
					
					if( attrItem.containsKey( "nombre" ) && !attrItem.get( "nombre" ).equals( "" ) )
					   observacion.setNombre(String.valueOf(attrItem.get( "nombre" )).trim());
					
					if( attrItem.containsKey( "contenido" ) && !attrItem.get( "contenido" ).equals("") )						
						observacion.setContenido(String.valueOf( attrItem.get( "contenido" )).trim());	
										
					observaciones.getObservacion().add(observacion);					
				}
				documento.setObservaciones(observaciones);			
			}
		}catch( Exception e ) {
			e.printStackTrace();
		}			
	}
	
	
	/**
	 * Retorna si el documento es valido o no
	 * 
	 * @return {@link Boolean} <b>true</b> si es válido, <b>false</b> si no lo es
	 */
	public boolean isValid() {
		// Reflects the last of init or generaDocumentoPDF, since a failed generation also clears
		// it.
		return this.valid;
	}

	/** Documento MFTO cargado desde el XML (lo usa generador.CreaDocPDF_MFTO) */
	public Documento getDocumento() {
		// Returns the tree whether or not it passed validation, so callers should check isValid
		// first.
		return this.documento;
	}

	/**
	 * Genera el documento PDF del MFTO, mostrando una barra de estado mientras
	 * se genera
	 * 
	 * @param {@link Composite} parent
	 * @param {@link String}[] argumentos
	 * @param {@link String} numeroAceptacion
	 */
	public void generaDocumentoPDF( Composite parent, String []argumentos, String numeroAceptacion ) {
		// Kept outside the try so it exists throughout the method.
		String nombreArchivo = "";
		Shell shell = null;

		try {
			
			// PDFs are written under contenedor/pdf in the application path, and the folder is
			// created with its parents when missing.
			String path = Util.getPATH()+"/contenedor/pdf"; 

			File dir = new File( path );
			if(!dir.exists()) {
				dir.mkdirs();
			}			
			
			// The base file name comes from the document's numero-referencia through Util. The
			// default output path is then MFTO_ plus that name plus .pdf.
			nombreArchivo = Util.transformaNumeroRefANombreArchivo( this.documento.getNumeroReferencia());

			/*
			 * Se crea una barra de estado para indicar la generacion del
			 * documento.
			 */
			shell = new Shell( parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE );
			// The size must be set before barraEstado centres the shell, because centring uses
			// getBounds.
			shell.setSize( 340, 70 );
			barraEstado( shell, parent );
			// Opened before generation so the bar is visible while the PDF is written on this same
			// thread.
			shell.open();

			/// Generacion del documento            
			String unlockfile = Util.getPATH()+"/contenedor/pdf/MFTO_"+nombreArchivo+".pdf";
			// The path actually passed to the generator is whatever UtilPDF.getUnlockFilename
			// returns for the default path.
			unlockfile = UtilPDF.getUnlockFilename(unlockfile);
			
			/// Se genera el PDF para el MFTO
			DocumentoMFTOv10 mfto = new DocumentoMFTOv10();	
			// A null result from the generator is turned into an exception, so it follows the same
			// error path as any other failure.
			if (mfto.generaDocumentoPDF(documento, nombreArchivo, argumentos, unlockfile, numeroAceptacion) == null)
				throw new Exception("No se pudo generar " + unlockfile);

			/// Cierra la ventana de la BarraEstado
			shell.close();

		}
		catch( Exception e ) {
			// shell is still null if the failure happened before it was created, for example while
			// building the path or file name.
			if (shell != null)
				shell.close();
			e.printStackTrace();
			// Every failure shows the same invalid-document message, with the parent's shell as
			// owner, and the detail goes only to the stack trace.
			MessageBox msgBox = new MessageBox( parent.getShell(), SWT.ICON_ERROR | SWT.YES );
			msgBox.setText( "VisualSMS" );
			msgBox.setMessage( "Documento Inv\u00e1lido. Verifique el ingreso de todos los datos necesarios del MFTO" );
			msgBox.open();
			// After a failed generation, isValid reports false even if schema validation had
			// passed.
			valid = false;
		}

	}

	/*
	 * Crea una BarraEstado
	 */
	private void barraEstado( Shell shellPadre, Composite compPadre ) {
		/*
		 * Creamos el Shell que mostrara la barra indicando el PDF a generar,
		 * para mostrar al usuario el proceso que se esta llevando a cabo al
		 * generar el PDF
		 */
		shellPadre.setSize( 340, 70 );
				
		
		/* Se centra el Shell de la BarraEstado */
		Rectangle shellSize = shellPadre.getDisplay().getPrimaryMonitor().getBounds();
		// Centring example: on a 1920x1080 primary monitor at 0,0 with a 340x70 shell, x =
		// (1920-340)/2 = 790 and y = (1080-70)/2 = 505.
		Rectangle paneSize = shellPadre.getBounds();
		shellPadre.setLocation( shellSize.x + ( shellSize.width - paneSize.width ) / 2, shellSize.y + ( shellSize.height - paneSize.height ) / 2 );

		/* Se establece el titulo y el icono correspondiente de la barra */
		shellPadre.setText( "Cargando PDF..." );
		// The icon path is relative, so it is resolved against the process working directory.
		shellPadre.setImage( new Image( compPadre.getDisplay(), "src/img/logo_ventana_smdt_16px.gif" ) );

		/*
		 * Con la ayuda de la clase BarraEstado se crea una barra de estado que
		 * indica el proceso que se esta llevando a cabo
		 */
		BarraEstado estado = new BarraEstado( shellPadre, 100 );
		// The bar's position is set once here. Nothing in this class moves it while the PDF is
		// generated.
		estado.getPb().setSelection( 1400 );
	}
}
