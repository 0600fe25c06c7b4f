/*
 * Turns an XML string into a schema-bound Documento and checks it against the schema, then writes
 * it as a PDF while a small modal progress window is shown. The constructor runs init, which reads
 * the top-level attributes through a documentWrapper and then calls one loader per container to
 * fill the matching part of the Documento. After loading, a JAXB validator on the whole tree sets
 * the valid flag that isValid reports. generaDocumentoPDF must come after construction, because it
 * reads the same documento field. It hands that object to DocumentoGAv20 and clears valid if PDF
 * generation fails.
 */
package visual.pdf;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import ga.schema.Documento;
import ga.schema.DocumentoType;
import ga.schema.ObjectFactory;

import gui.componentes.BarraEstado;
import visual.util.Util;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Validator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import visual.pdf.util.UtilPDF;
import visual.soap.Start;

public class GAPdfv20 {
	/**
	 * Starts false and becomes true only when schema validation accepts the loaded documento; a
	 * failed PDF generation later sets it back to false.
	 */
	private boolean valid = false;
	/**
	 * Built in init and read later by generaDocumentoPDF; when tipo-accion is "N" it stays an
	 * empty Documento and nothing is loaded into it.
	 */
	private Documento documento = null;
	
	/**
	 * All parsing and validation happen here, so callers should check isValid right after
	 * construction.
	 */
	public GAPdfv20 (String filename, String xml){
		init(filename, xml);
	}
	/**
	 * Any exception thrown while loading the top-level attributes or while validating ends in the
	 * catch below, which only logs; the flag then shows the outcome.
	 */
	private void init(String filename, String xml){
		try{
		//Creamos la instancia del objeto documento("GA"), esta clase la generÃ³ previamente JAXB depende de la especificacion SMDT
		documento = new ObjectFactory().createDocumento();
		org.w3c.dom.Document doc = null;

		// Every attribute and container read in this class comes from this wrapper, including the
		// nested ProdItem lookups done in cargaItems.
		documentWrapper adapter = new documentWrapper(xml);		

		// A tipo-accion of "N" skips all loading and validation and sends control to the else
		// branch that sets valid to false.
		if(!adapter.getAttribute("tipo-accion").equals("N")){
			//Cargamos todos los arreglos a un objeto de tipo documento(en este caso GA)
			//----------Cargamos Todos los atributos

			if(adapter.getDocType().equals("GA")) //GA  
			documento.setTipo(adapter.getDocType());
				
			// As with the type check above, the version is copied only on an exact match; any
			// other value leaves it unset and leaves the decision to schema validation.
			if(adapter.getVersion().equals("2.0")) //versiÃ³n "2.0" oficial
			documento.setVersion(adapter.getVersion());
		
			//Cargamos tipo-accion
			if (adapter.existAttribute("tipo-accion") && !adapter.getAttribute("tipo-accion").equals("")) //Tipo de AcciÃ³n 
				documento.setTipoAccion(adapter.getAttribute("tipo-accion").trim());
		
			//Cargamos Numero de Referencia
			if (adapter.existAttribute("numero-referencia") && !adapter.getAttribute("numero-referencia").equals("")){ //NÃºmero de Referencia o NÃºmero de Conocimiento de Embarque
				// The empty check runs before trim, so a value of "  " passes it and is stored as
				// "". The same holds for every attribute copied in this class.
				documento.setNumeroReferencia( adapter.getAttribute("numero-referencia").trim()  );

			}

			//Cargamos total de Bultos
			if (adapter.existAttribute("total-bultos") && !adapter.getAttribute("total-bultos").equals("")) //Cantidad de Bultos
				documento.setTotalBultos(adapter.getAttribute("total-bultos").trim()  );
		
			//Cargamos Peso Total
			if (adapter.existAttribute("total-peso") && !adapter.getAttribute("total-peso").equals("")) //Peso Total
				documento.setTotalPeso(adapter.getAttribute("total-peso").trim()  );
		
			// unidad-peso is copied on its own and does not depend on total-peso being present.
			if (adapter.existAttribute("unidad-peso") && !adapter.getAttribute("unidad-peso").equals("")) //Unidad de Peso
				documento.setUnidadPeso(adapter.getAttribute("unidad-peso").trim()  );

			// Unlike the neighbouring attributes there is no empty check here or for
			// unidad-volumen, so an empty attribute is still stored as "".
			if (adapter.existAttribute("total-volumen")) //Volumen Total
				documento.setTotalVolumen( adapter.getAttribute("total-volumen").trim()  );
		
			if (adapter.existAttribute("unidad-volumen"))  //Unidad de Volumen
				documento.setUnidadVolumen( adapter.getAttribute("unidad-volumen").trim()  );
		
			// total-item is copied as given; nothing here compares it with the number of entries
			// loaded by cargaItems.
			if (adapter.existAttribute("total-item") && !adapter.getAttribute("total-item").equals("")) //Numero Total de Items
				documento.setTotalItem( adapter.getAttribute("total-item").trim()  );
		
			// correlativo-parcial is read only inside this branch, so it is ignored when parcial
			// is missing or empty.
			if (adapter.existAttribute("parcial") && !adapter.getAttribute("parcial").equals("")){ //{S/N} "S": "Parcial", "N": "No Parcial"
				documento.setParcial( adapter.getAttribute("parcial").trim()  );
				// The comparison uses the untrimmed value, so parcial=" S" is stored as "S" but
				// does not count as "S" here, and the correlativo is dropped.
				if (adapter.existAttribute("correlativo-parcial") && !adapter.getAttribute("correlativo-parcial").equals("") && adapter.getAttribute("parcial").equals("S") ) //correlativo de los viajes Parciales
					documento.setCorrelativoParcial(adapter.getAttribute("correlativo-parcial").trim()  );
			}
		
			//----------Encadenamos a los Contenedores respectivos
			cargaOpTransporte(documento, adapter);
		
			// Each loader fills a different part of documento and catches its own exceptions. A
			// failure in one container leaves only that part unset, and the later loaders and
			// validation still run.
			cargaParticipantes(documento, adapter);
		
			cargaFechas(documento, adapter);
		
			cargaLocaciones(documento, adapter);
		
			cargaCargos(documento, adapter);
		
		// Items are the only container with a nested level: each item may carry one ProdItem
		// entry.
		cargaItems(documento, adapter);  //(Partida o Renglón)
		
		cargaTransbordos(documento, adapter);
		
		cargaReferencias(documento, adapter);

		cargaObservaciones(documento, adapter);
		// A JAXB 1.0-style validator for the ga.schema package checks the whole tree from the
		// root, so it needs every loader above to have finished.
		Validator val = JAXBContext.newInstance( "ga.schema" ).createValidator();
		// If validation throws instead of returning, valid is still false when the catch runs, and
		// the invalid-structure message is logged.
		valid = val.validateRoot(documento);
		if(valid)
			valid=true;
		}else{
			// The tipo-accion "N" case is reported through isValid only; no message is logged for
			// it.
			valid = false;
		}

		}catch(Exception ex){	
			
			// The branch is picked by the flag at the moment of failure. While it is false, the
			// failure is reported as an invalid GA structure.
			if(!valid){
			Start.pe("	=> ["+filename+"]: GA con Estructura Invalida.-");	
			// This only logs the destination folder; the file itself is not moved by this class.
			Start.pe("	=> Moviendo documento ["+filename+"] a ["+Util.getPATH()
					+"/xml/invalidos]."  +"-\n\n");	
        			}else{
        			// This path is taken only if valid was already true when the exception arose,
        			// and valid is then forced back to false.
        			Start.pe("	=> ["+filename+"]: Error manipulando archivo. Posiblemente no tiene permisos necesarios.-\n\n");	
        			valid = false;
        			}
		}
	}
	/**
	 * Only the first entry of the OpTransporte container is read, and any further entries are
	 * ignored.
	 */
	private void cargaOpTransporte(Documento documento, documentWrapper adapter){
		ObjectFactory fact = new ObjectFactory();

		try{
			if(adapter.existContainer("OpTransporte")){
				DocumentoType.OpTransporteType optransporte = fact.createDocumentoTypeOpTransporteType();

				//Solo se toma el primer elemento del container
				Enumeration<ContainerItem> containerElements = adapter.getContainer("OpTransporte").getItems();
				// With an empty container the wrapper is still set on documento, but without an
				// inner optransporte.
				if ( containerElements.hasMoreElements() ){
					
					ContainerItem containerItem = containerElements.nextElement();
					Properties qtyAttributes = containerItem.getAttributes();

					//Creamos la instancia de clase Optransporte
					DocumentoType.OpTransporteType.OptransporteType optrans = fact.createDocumentoTypeOpTransporteTypeOptransporteType();
					// Properties.get returns Object, so equals("") is true only for an empty
					// String value. Any non-empty value, once turned into a String and trimmed, is
					// copied.
					if(qtyAttributes.containsKey("sentido-operacion") && !qtyAttributes.get("sentido-operacion").equals(""))
					   optrans.setSentidoOperacion( String.valueOf(qtyAttributes.get("sentido-operacion")).trim() );

					if(qtyAttributes.containsKey("tipo-operacion") && !qtyAttributes.get("tipo-operacion").equals(""))
						optrans.setTipoOperacion( String.valueOf(qtyAttributes.get("tipo-operacion")).trim() );
					
					if(qtyAttributes.containsKey("viaje") && !qtyAttributes.get("viaje").equals(""))
						optrans.setViaje( String.valueOf(qtyAttributes.get("viaje")).trim() );
					
						// The inner element is attached whenever an entry exists, even if none of
						// its three attributes were present.
						optransporte.setOptransporte(optrans);
				}
			documento.setOpTransporte(optransporte);
			}
		
		}catch(Exception e){
			e.printStackTrace();	
		}
	}	
	/**
	 * Builds one participacion per container entry and keeps the XML order.
	 */
	private void cargaParticipantes(Documento documento, documentWrapper adapter){
		ObjectFactory fact = new ObjectFactory();

		try{
			if(adapter.existContainer("Participaciones")){
				DocumentoType.ParticipacionesType participaciones = fact.createDocumentoTypeParticipacionesType();

				Enumeration<ContainerItem> containerElements = adapter.getContainer("Participaciones").getItems();
				while ( containerElements.hasMoreElements() ){  //por container
					
					ContainerItem containerItem = containerElements.nextElement();
					Properties qtyAttributes = containerItem.getAttributes();

					//Creamos la instancia de clase Participacion
					DocumentoType.ParticipacionesType.ParticipacionType participacion = fact.createDocumentoTypeParticipacionesTypeParticipacionType();
					if(qtyAttributes.containsKey("nombre") && !qtyAttributes.get("nombre").equals(""))
						participacion.setNombre( String.valueOf(qtyAttributes.get("nombre")).trim() );

					if(qtyAttributes.containsKey("nombres") && !qtyAttributes.get("nombres").equals(""))
						participacion.setNombres( String.valueOf(qtyAttributes.get("nombres")).trim() );
					
					if(qtyAttributes.containsKey("tipo-id") && !qtyAttributes.get("tipo-id").equals(""))
						participacion.setTipoId( String.valueOf(qtyAttributes.get("tipo-id")).trim() );
					
					if(qtyAttributes.containsKey("valor-id") && !qtyAttributes.get("valor-id").equals(""))
						participacion.setValorId( String.valueOf(qtyAttributes.get("valor-id")).trim() );
						// This runs for every entry and does not depend on the valor-id check
						// above, so an entry with no attributes still adds an empty participacion.
						participaciones.getParticipacion().add(participacion);
				}
			// Because this call comes after the loop, an exception in any entry leaves
			// Participaciones unset entirely rather than half-filled.
			documento.setParticipaciones(participaciones);
			}
		
		}catch(Exception e){
			e.printStackTrace();	
		}
	}	
	
	/**
	 * Every entry becomes one fecha holding nombre and valor. The valor text is copied unparsed,
	 * so its format is checked only by schema validation.
	 */
	private void cargaFechas(Documento documento, documentWrapper adapter){
		ObjectFactory fact = new ObjectFactory();
	
	
		try{
			if(adapter.existContainer("Fechas")){
				DocumentoType.FechasType fechas = fact.createDocumentoTypeFechasType();
	
				Enumeration<ContainerItem> containerElements = adapter.getContainer("Fechas").getItems();
				while ( containerElements.hasMoreElements() ){  //por container
					
					ContainerItem containerItem = containerElements.nextElement();
					Properties qtyAttributes = containerItem.getAttributes();

					//Creamos la instancia de clase Fecha
					DocumentoType.FechasType.FechaType fecha = fact.createDocumentoTypeFechasTypeFechaType();
					if(qtyAttributes.containsKey("nombre") && !qtyAttributes.get("nombre").equals(""))
						fecha.setNombre( String.valueOf(qtyAttributes.get("nombre")).trim() );

					if(qtyAttributes.containsKey("valor") && !qtyAttributes.get("valor").equals(""))
						fecha.setValor( String.valueOf(qtyAttributes.get("valor")).trim() );
					
					// Entries are added even when both attributes are missing or empty.
					fechas.getFecha().add(fecha);
				}
			documento.setFechas(fechas);
			}
		
		}catch(Exception e){
			e.printStackTrace();	
		}
	}	
	
	/**
	 * Each entry becomes one locacion with an optional codigo and nombre.
	 */
	private void cargaLocaciones(Documento documento, documentWrapper adapter){
		ObjectFactory fact = new ObjectFactory();

		try{
			if(adapter.existContainer("Locaciones")){
				DocumentoType.LocacionesType locaciones = fact.createDocumentoTypeLocacionesType();

				Enumeration<ContainerItem> containerElements = adapter.getContainer("Locaciones").getItems();
				while ( containerElements.hasMoreElements() ){  //por container
					
					ContainerItem containerItem = containerElements.nextElement();
					Properties qtyAttributes = containerItem.getAttributes();

					//Creamos la instancia de clase Locacion
					DocumentoType.LocacionesType.LocacionType locacion = fact.createDocumentoTypeLocacionesTypeLocacionType();
					if(qtyAttributes.containsKey("codigo") && !qtyAttributes.get("codigo").equals(""))
						locacion.setCodigo( String.valueOf(qtyAttributes.get("codigo")).trim() );

					if(qtyAttributes.containsKey("nombre") && !qtyAttributes.get("nombre").equals("")) 
						locacion.setNombre( String.valueOf(qtyAttributes.get("nombre")).trim() );
					
					locaciones.getLocacion().add(locacion);
				}
			documento.setLocaciones(locaciones);
			}
		
		}catch(Exception e){
			e.printStackTrace();	
		}
	}	

	/**
	 * No hasMoreElements check is made here, so exactly one entry is read. An empty container
	 * makes nextElement throw NoSuchElementException, which is caught below and leaves Cargos
	 * unset.
	 */
	private void cargaCargos(Documento documento, documentWrapper adapter){
		ObjectFactory fact = new ObjectFactory();
	
	
		try{
			if(adapter.existContainer("Cargos")){
				DocumentoType.CargosType cargos = fact.createDocumentoTypeCargosType();
	
				//Solo se toma el primer elemento del container
				Enumeration<ContainerItem> containerElements = adapter.getContainer("Cargos").getItems();
					ContainerItem containerItem = containerElements.nextElement();
					Properties qtyAttributes = containerItem.getAttributes();

					//Creamos la instancia de clase Cargo
					DocumentoType.CargosType.CargoType cargo = fact.createDocumentoTypeCargosTypeCargoType();
					// The four cargo attributes are copied as text; monto is not converted to a
					// number here.
					if(qtyAttributes.containsKey("cond-pago") && !qtyAttributes.get("cond-pago").equals(""))
						cargo.setCondPago( String.valueOf(qtyAttributes.get("cond-pago")).trim() );

					if(qtyAttributes.containsKey("moneda") && !qtyAttributes.get("moneda").equals(""))
						cargo.setMoneda( String.valueOf(qtyAttributes.get("moneda")).trim() );
					
					if(qtyAttributes.containsKey("monto") && !qtyAttributes.get("monto").equals(""))
						cargo.setMonto( String.valueOf(qtyAttributes.get("monto")).trim() );
					
					if(qtyAttributes.containsKey("tipo-cargo") && !qtyAttributes.get("tipo-cargo").equals(""))
						cargo.setTipoCargo( String.valueOf(qtyAttributes.get("tipo-cargo")).trim() );
					
					cargos.getCargo().add(cargo);
			// Reached only after the single cargo has been built, so Cargos holds at most one
			// cargo.
			documento.setCargos(cargos);
			}
		
		}catch(Exception e){
			e.printStackTrace();	
		}
	}	
		
	/**
	 * Items are built in container order. For each one the flat attributes are copied first, then
	 * the optional ProdItem child is attached.
	 */
	private void cargaItems(Documento documento, documentWrapper adapter){
		ObjectFactory fact = new ObjectFactory();

	
		try{
			if(adapter.existContainer("Items")){
				DocumentoType.ItemsType items = fact.createDocumentoTypeItemsType();
				
				//Repetir porque es loop para ItemType
				Enumeration<ContainerItem> containerElements = adapter.getContainer("Items").getItems();
				while ( containerElements.hasMoreElements() ){  //por container por cada Item 
					
					ContainerItem containerItem = containerElements.nextElement();
					Properties qtyAttributes = containerItem.getAttributes();
					
					//Creamos la instancia de clase Item Type
					DocumentoType.ItemsType.ItemType item = fact.createDocumentoTypeItemsTypeItemType();
					
					//Cantidad
					if(qtyAttributes.containsKey("cantidad") && !qtyAttributes.get("cantidad").equals(""))
						item.setCantidad( String.valueOf(qtyAttributes.get("cantidad")).trim() );
	
					//Carga Peligrosa
					if(qtyAttributes.containsKey("carga-peligrosa") && !qtyAttributes.get("carga-peligrosa").equals(""))
						item.setCargaPeligrosa(String.valueOf(qtyAttributes.get("carga-peligrosa")).trim());
					
					//Numero de Item
					if(qtyAttributes.containsKey("numero-item")&& !qtyAttributes.get("numero-item").equals(""))
						item.setNumeroItem(String.valueOf(qtyAttributes.get("numero-item")).trim());
					
					//Peso Bruto		
					if(qtyAttributes.containsKey("peso-bruto")&& !qtyAttributes.get("peso-bruto").equals(""))
						item.setPesoBruto(String.valueOf(qtyAttributes.get("peso-bruto")).trim());
					
					//Unidad de Peso
					if(qtyAttributes.containsKey("unidad-peso")&& !qtyAttributes.get("unidad-peso").equals(""))
						item.setUnidadPeso(String.valueOf(qtyAttributes.get("unidad-peso")).trim());
										
					//Unidad de Volumen
					if(qtyAttributes.containsKey("unidad-volumen")&& !qtyAttributes.get("unidad-volumen").equals(""))
						item.setUnidadVolumen(String.valueOf(qtyAttributes.get("unidad-volumen")).trim());
	
					//Volumen 
					if(qtyAttributes.containsKey("volumen")&& !qtyAttributes.get("volumen").equals(""))
						item.setVolumen(String.valueOf(qtyAttributes.get("volumen")).trim());
	
	

/////////////////////////////////////////////-(Container ItemType)-->ProductoItem para cada Item

					if(containerItem.existContainer("ProdItem")){  //Siempre lo contenido tiene sÃ³lo 1 elemento tipo PRODITEM
						
						// Only the first entry of the nested ProdItem container is read. An empty
						// nested container would throw here and drop the whole Items part through
						// the catch below.
						Properties qtyAttributes1 = ( (ContainerItem)containerItem.getContainer("ProdItem").getItems().nextElement() ).getAttributes();
						DocumentoType.ItemsType.ItemType.ProdItemType.ProditemType proditem = fact.createDocumentoTypeItemsTypeItemTypeProdItemTypeProditemType();
						if(qtyAttributes1.containsKey("cantidad") && !qtyAttributes1.get("cantidad").equals(""))
							proditem.setCantidad(String.valueOf(qtyAttributes1.get("cantidad")).trim());	
												
						if(qtyAttributes1.containsKey("descripcion")&& !qtyAttributes1.get("descripcion").equals(""))
							proditem.setDescripcion(String.valueOf(qtyAttributes1.get("descripcion")).trim());
					
						if(qtyAttributes1.containsKey("unidad-medida")&& !qtyAttributes1.get("unidad-medida").equals(""))
							proditem.setUnidadMedida(String.valueOf(qtyAttributes1.get("unidad-medida")).trim());
	
						// A new wrapper is created for every item, so each item's ProdItem holds
						// exactly the one proditem built above.
						DocumentoType.ItemsType.ItemType.ProdItemType prditm = fact.createDocumentoTypeItemsTypeItemTypeProdItemType();

	

						prditm.getProditem().add(proditem);
						item.setProdItem(prditm);
					}
				
					// The item is added whether or not it had a ProdItem child or any attributes.
					items.getItem().add(item);	
				}
			documento.setItems(items);
			}
		
		}catch(Exception e){
			e.printStackTrace();	
		}
	}	
		
		/**
		 * Each entry becomes one transbordo that carries only cod-lugar.
		 */
		private void cargaTransbordos(Documento documento, documentWrapper adapter){
		ObjectFactory fact = new ObjectFactory();
	
	
		try{
			if(adapter.existContainer("Transbordos")){
				DocumentoType.TransbordosType transbordos = fact.createDocumentoTypeTransbordosType();
	
				Enumeration<ContainerItem> containerElements = adapter.getContainer("Transbordos").getItems();
				while ( containerElements.hasMoreElements() ){  //por container
					
					ContainerItem containerItem = containerElements.nextElement();
					Properties qtyAttributes = containerItem.getAttributes();

					//Creamos la instancia de clase Transbordo
					DocumentoType.TransbordosType.TransbordoType transbordo = fact.createDocumentoTypeTransbordosTypeTransbordoType();
					if(qtyAttributes.containsKey("cod-lugar") && !qtyAttributes.get("cod-lugar").equals(""))
						transbordo.setCodLugar( String.valueOf(qtyAttributes.get("cod-lugar")).trim() );

					transbordos.getTransbordo().add(transbordo);
				}
			documento.setTransbordos(transbordos);
			}
		
		}catch(Exception e){
			e.printStackTrace();	
		}
	}	
	/**
	 * Each entry becomes one referencia. fecha and numero are stored as raw text, and the two tipo
	 * fields are copied without any check against allowed codes.
	 */
	private void cargaReferencias(Documento documento, documentWrapper adapter){
		ObjectFactory fact = new ObjectFactory();

		try{
			if(adapter.existContainer("Referencias")){
				DocumentoType.ReferenciasType referencias = fact.createDocumentoTypeReferenciasType();

				Enumeration<ContainerItem> containerElements = adapter.getContainer("Referencias").getItems();
				while ( containerElements.hasMoreElements() ){  //por container
					
					ContainerItem containerItem = containerElements.nextElement();
					Properties qtyAttributes = containerItem.getAttributes();

					//Creamos la instancia de clase Referencia
					DocumentoType.ReferenciasType.ReferenciaType referencia = fact.createDocumentoTypeReferenciasTypeReferenciaType();
					if(qtyAttributes.containsKey("fecha") && !qtyAttributes.get("fecha").equals(""))
						referencia.setFecha( String.valueOf(qtyAttributes.get("fecha")).trim() );

					if(qtyAttributes.containsKey("numero") && !qtyAttributes.get("numero").equals(""))
						referencia.setNumero( String.valueOf(qtyAttributes.get("numero")).trim() );
					
					if(qtyAttributes.containsKey("tipo-documento") && !qtyAttributes.get("tipo-documento").equals(""))
						referencia.setTipoDocumento( String.valueOf(qtyAttributes.get("tipo-documento")).trim() );
					
					if(qtyAttributes.containsKey("tipo-referencia") && !qtyAttributes.get("tipo-referencia").equals(""))
						referencia.setTipoReferencia( String.valueOf(qtyAttributes.get("tipo-referencia")).trim() );
					
					// Adding each entry inside the loop keeps the referencias in XML order.
					referencias.getReferencia().add(referencia);
				}
			documento.setReferencias(referencias);
			}
		
		}catch(Exception e){
			e.printStackTrace();	
		}
	
	}
	//<Observaciones>
	private void cargaObservaciones(Documento documento, documentWrapper adapter){
		ObjectFactory fact = new ObjectFactory();
	
	
		try{
			if(adapter.existContainer("Observaciones")){
				DocumentoType.ObservacionesType observaciones = fact.createDocumentoTypeObservacionesType();
	
				Enumeration<ContainerItem> containerElements = adapter.getContainer("Observaciones").getItems();
				while ( containerElements.hasMoreElements() ){  //por container
					
					ContainerItem containerItem = containerElements.nextElement();
					Properties qtyAttributes = containerItem.getAttributes();

					//Creamos la instancia de clase Observacion
					DocumentoType.ObservacionesType.ObservacionType observacion = fact.createDocumentoTypeObservacionesTypeObservacionType();
					if(qtyAttributes.containsKey("contenido") && !qtyAttributes.get("contenido").equals(""))
						observacion.setContenido( String.valueOf(qtyAttributes.get("contenido")).trim() );

					if(qtyAttributes.containsKey("nombre") && !qtyAttributes.get("nombre").equals(""))
						observacion.setNombre( String.valueOf(qtyAttributes.get("nombre")).trim() );

					observaciones.getObservacion().add(observacion);
				}
			documento.setObservaciones(observaciones);
			}
		
		}catch(Exception e){
			e.printStackTrace();	
		}
	}	
	/**
	 * Reflects both the schema check in init and any later failure in generaDocumentoPDF.
	 */
	public boolean isValid(){
		return valid;
	}

	
	/**
	 * Needs the documento built by the constructor. The output file name comes from its
	 * numero-referencia, and the remaining arguments are passed unchanged to DocumentoGAv20.
	 */
	public void generaDocumentoPDF(Composite parent, String[] argumentos, String numeroAceptacion, String idDocumento, String versionGa, String version){
		String nombrePDF = "";
		Shell shell = null;
		try{
			// Creates the output folder, with any missing parents, before the file name is chosen.
			File dir = new File(Util.getPATH()+"/contenedor/pdf");
			if(!dir.exists())
				dir.mkdirs();
			nombrePDF = Util.transformaNumeroRefANombreArchivo(documento.getNumeroReferencia());
			// The modal shell is opened before generation so it stays on screen while the PDF is
			// written on this same thread.
			shell = new Shell(parent.getDisplay(),SWT.APPLICATION_MODAL|SWT.CLOSE);
			shell.setSize(340, 70);
			barraEstado(shell, parent);
			shell.open();
			// The path built as contenedor/pdf/GA_<name>.pdf goes through
			// UtilPDF.getUnlockFilename, and the returned name is the one handed to the generator.
			final String namePDF = UtilPDF.getUnlockFilename( Util.getPATH()+"/contenedor/pdf/GA_"+nombrePDF+".pdf");
			DocumentoGAv20 docPDF = new DocumentoGAv20();

			// A null result is turned into an exception so that it takes the same error path as a
			// thrown failure.
			if (docPDF.generaDocumentoPDF(documento, argumentos,namePDF,numeroAceptacion, idDocumento, versionGa, version) == null)
				throw new Exception("No se pudo generar " + namePDF);
			shell.close();
		}catch(Exception ex){
			// The shell is null if the failure happened before it was created, for example while
			// building the file name.
			if(shell != null)
				shell.close();
			ex.printStackTrace();
			// The same invalid-document message is shown for every failure, whatever its cause;
			// the stack trace above is the only detail.
			MessageBox mb = new MessageBox(parent.getShell(), SWT.ICON_ERROR|SWT.YES);
			mb.setText("VisualSMS");
			mb.setMessage("Documento Inválido. Verifique el ingreso de todos los datos necesarios de la GA");
			mb.open();
			valid = false;
		}
	
	}
	/**
	 * Sizes the shell and centres it on the primary monitor. For example, on a 1920x1080 monitor
	 * at 0,0 a 340x70 shell is placed at x=(1920-340)/2=790 and y=(1080-70)/2=505.
	 */
	private void barraEstado(Shell shell, Composite parent){
		shell.setSize(340, 70);	
		Rectangle d = shell.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle r = shell.getBounds();
		shell.setLocation( d.x + ((d.width - r.width) / 2), d.y + ((d.height - r.height) / 2) );
		shell.setText("Buscando...");
		// The icon path is relative, so it is resolved against the process working directory.
		shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
		BarraEstado barraEstado = new BarraEstado(shell,100);
		// The progress selection is set once here, and nothing in this class updates it while the
		// PDF is generated.
		barraEstado.getPb().setSelection( 1400 );
	}
	
}
