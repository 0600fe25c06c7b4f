/*
 * Builds a JAXB Documento for a bill-of-lading message from a documentWrapper parse, checks it
 * with the schema validator, and on request renders it to a PDF while a modal progress window is
 * shown. The constructor runs init, which copies the root attributes and then calls one loader per
 * section. Each loader reads a named container of ContainerItem entries, copies the non-empty
 * attributes, trimmed, into objects made by ObjectFactory, and attaches the result; the nested
 * helpers return null for empty lists. The validation outcome is kept in valid and exposed by
 * isValid. generaDocumentoPDF renders the same shared documento and sets valid to false when
 * rendering fails.
 */
package visual.pdf;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import bl.schema.Documento;
import bl.schema.DocumentoType.FechasType;
import bl.schema.DocumentoType.FechasType.FechaType;
import bl.schema.DocumentoType.FleteType;
import bl.schema.DocumentoType.FleteType.FormaPagoFleteType;
import bl.schema.DocumentoType.ItemsType;
import bl.schema.DocumentoType.ItemsType.ItemType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.CntIMOType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.CntIMOType.CntimoType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.SellosType;
import bl.schema.DocumentoType.ItemsType.ItemType.ContenedoresType.ContenedorType.SellosType.SelloType;
import bl.schema.DocumentoType.ItemsType.ItemType.EquiposType;
import bl.schema.DocumentoType.ItemsType.ItemType.EquiposType.EquipoType;
import bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType;
import bl.schema.DocumentoType.ItemsType.ItemType.ItemsIMOType.ItemimoType;
import bl.schema.DocumentoType.ItemsType.ItemType.VehiculosType;
import bl.schema.DocumentoType.ItemsType.ItemType.VehiculosType.VehiculoType;
import bl.schema.DocumentoType.LocacionesType;
import bl.schema.DocumentoType.LocacionesType.LocacionType;
import bl.schema.DocumentoType.ObservacionesType;
import bl.schema.DocumentoType.ObservacionesType.ObservacionType;
import bl.schema.DocumentoType.OpTransporteType;
import bl.schema.DocumentoType.OpTransporteType.OptransporteType;
import bl.schema.DocumentoType.ParticipacionesType;
import bl.schema.DocumentoType.ParticipacionesType.ParticipacionType;
import bl.schema.DocumentoType.ReferenciasType;
import bl.schema.DocumentoType.ReferenciasType.ReferenciaType;
import bl.schema.DocumentoType.TransbordosType;
import bl.schema.DocumentoType.TransbordosType.TransbordoType;
import bl.schema.ObjectFactory;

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
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

import visual.pdf.util.UtilPDF;
import visual.soap.Start;

/**
 * Holds one parsed message: the constructor does all loading and validation, so an instance is
 * ready for isValid and generaDocumentoPDF as soon as it exists.
 */
public class BLPdfv10 {
	
	/**
	 * Starts false and becomes true only when the validator accepts the root of documento; a
	 * tipo-accion of N, an exception reaching init's catch, or a failed PDF render leaves it false
	 * or resets it.
	 */
	private boolean valid = false;
	
	/**
	 * Schema tree filled by init and its loaders and later read by generaDocumentoPDF; after init
	 * creates it, nothing in this class replaces it.
	 */
	private Documento documento = null;
	
	/**
	 * archivo is used only in log messages; mensaje is the message text that init parses into a
	 * documentWrapper.
	 */
	public BLPdfv10(String archivo, String mensaje) {
		init(archivo, mensaje);
	}
	
	/**
	 * Does all its work inside one try: it parses mensaje, fills documento and validates it, so
	 * the constructor returns normally whatever happens and the outcome shows only through valid
	 * and the log lines.
	 */
	private void init(String archivo, String mensaje) {
		try {
			
			// Created before parsing, so documento is a non-null tree even when loading stops
			// early or throws.
			documento = new ObjectFactory().createDocumento();	
			
			documentWrapper documento_xml = null;
			if (mensaje != null) {
				documento_xml = new documentWrapper(mensaje);
			}
			// A tipo-accion of N skips loading and validation and marks the message invalid; any
			// other value goes on to fill documento.
			if (!documento_xml.getAttribute("tipo-accion").equals("N")) {							
				// Type and version are copied only when they equal BL and 1.0; any other value
				// leaves those fields unset on documento.
				if (documento_xml.getDocType().equals("BL")) {
					documento.setTipo(documento_xml.getDocType());
				}
				if (documento_xml.getVersion().equals("1.0")) {
					documento.setVersion(documento_xml.getVersion());
				}
				//Atributos del BL
				if (documento_xml.existAttribute("tipo-accion") && ! documento_xml.getAttribute("tipo-accion").equals("")) {
					documento.setTipoAccion(documento_xml.getAttribute("tipo-accion").trim());
				}
				if (documento_xml.existAttribute("numero-referencia") && ! documento_xml.getAttribute("numero-referencia").equals("")) {
					documento.setNumeroReferencia(documento_xml.getAttribute("numero-referencia").trim());
				}
				if (documento_xml.existAttribute("fecha-recepcion-bl") && ! documento_xml.getAttribute("fecha-recepcion-bl").equals("")) {
					documento.setFechaRecepcionBl(documento_xml.getAttribute("fecha-recepcion-bl").trim());
				}
				if (documento_xml.existAttribute("service") && ! documento_xml.getAttribute("service").equals("")) {
					documento.setService(documento_xml.getAttribute("service").trim());
				}
				if (documento_xml.existAttribute("tipo-servicio") && ! documento_xml.getAttribute("tipo-servicio").equals("")) {
					documento.setTipoServicio(documento_xml.getAttribute("tipo-servicio").trim());
				}
				if (documento_xml.existAttribute("cond-transporte") && ! documento_xml.getAttribute("cond-transporte").equals("")) {
					documento.setCondTransporte(documento_xml.getAttribute("cond-transporte").trim());
				}
				if (documento_xml.existAttribute("total-bultos") && ! documento_xml.getAttribute("total-bultos").equals("")) {
					documento.setTotalBultos(documento_xml.getAttribute("total-bultos").trim());
				}
				if (documento_xml.existAttribute("total-peso") && ! documento_xml.getAttribute("total-peso").equals("")) {
					documento.setTotalPeso(documento_xml.getAttribute("total-peso").trim());
				}
				if (documento_xml.existAttribute("unidad-peso") && ! documento_xml.getAttribute("unidad-peso").equals("")) {
					documento.setUnidadPeso(documento_xml.getAttribute("unidad-peso").trim());
				}
				if (documento_xml.existAttribute("total-volumen") && ! documento_xml.getAttribute("total-volumen").equals("")) {
					documento.setTotalVolumen(documento_xml.getAttribute("total-volumen").trim());
				}
				if (documento_xml.existAttribute("unidad-volumen") && ! documento_xml.getAttribute("unidad-volumen").equals("")) {
					documento.setUnidadVolumen(documento_xml.getAttribute("unidad-volumen").trim());
				}
				if (documento_xml.existAttribute("total-item") && ! documento_xml.getAttribute("total-item").equals("")) {
					documento.setTotalItem(documento_xml.getAttribute("total-item").trim());
				}
				
				// Sections load after the root attributes and before validation, so the validator
				// sees the complete tree. Each loader catches and prints its own exceptions, so a
				// failure in one section leaves that section absent and the others still load; it
				// does not reach the catch below.
				cargaOpTransporte(documento, documento_xml);
				cargaFlete(documento, documento_xml);
				cargaFechas(documento, documento_xml);
				cargaLocaciones(documento, documento_xml);
				cargaParticipantes(documento, documento_xml);
				cargaTransbordos(documento, documento_xml);
				cargaItems(documento, documento_xml);
				cargaReferencias(documento, documento_xml);
				cargaObservaciones(documento, documento_xml);
				
				//Validando el documento
				JAXBContext jc = JAXBContext.newInstance("bl.schema");		
				
				Validator jv = jc.createValidator();
				// validateRoot checks the whole tree from documento down, and its boolean becomes
				// the stored result.
				valid = jv.validateRoot(documento);				
				if (valid) {
					valid = true; // Validación exitosa
				}
			} else {
				// Messages with tipo-accion N end here with valid false and no log line, unlike
				// failures caught below.
				valid = false;
			}
			
		} catch (Exception e) {
			// valid is still false when the failure came during loading or validation, so the
			// message is logged as an invalid structure along with the xml/invalidos folder under
			// Util.getPATH(). The other branch logs a file-permission problem and resets valid.
			if (!valid) {				
				Start.pe("\t=> [" + archivo + "]: BL con Estructura Invalida.-");
				Start.pe("\t=> Moviendo documento [" + archivo + "] a [" + Util.getPATH() + "/xml/invalidos].-\n\n");
			} else {
				Start.pe("\t=> [" + archivo + "]: Error manipulando archivo. Posiblemente no tiene permisos necesarios.-\n\n");
				valid = false;
			}
		}
	}
	
	/**
	 * Reads only the first entry of the OpTransporte container into a single OptransporteType
	 * wrapped in OpTransporteType. An empty container makes nextElement throw
	 * NoSuchElementException, which is printed and leaves OpTransporte unset.
	 */
	private void cargaOpTransporte(Documento documento, documentWrapper documento_xml) {
		ObjectFactory factory = new ObjectFactory();
		try {
			if (documento_xml.existContainer("OpTransporte")) {
				OpTransporteType datosOpTransporte = factory.createDocumentoTypeOpTransporteType();
				OptransporteType optransporte = factory.createDocumentoTypeOpTransporteTypeOptransporteType();
				Enumeration e = documento_xml.getContainer("OpTransporte").getItems();
				ContainerItem item = (ContainerItem) e.nextElement();
				Properties atributos = item.getAttributes();
				// atributos.get returns Object, so String.valueOf converts it before trim; the
				// equals("") test runs on the raw value before trimming.
				if (atributos.containsKey("nombre-nave") && ! atributos.get("nombre-nave").equals("")) {
					optransporte.setNombreNave(String.valueOf(atributos.get("nombre-nave")).trim());						
				}
				if (atributos.containsKey("sentido-operacion") && ! atributos.get("sentido-operacion").equals("")) {
					optransporte.setSentidoOperacion(String.valueOf(atributos.get("sentido-operacion")).trim());
				}
				datosOpTransporte.setOptransporte(optransporte);
				documento.setOpTransporte(datosOpTransporte);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Uses the same single-entry pattern as cargaOpTransporte: only the first Flete item is read,
	 * into a FormaPagoFleteType holding tipo and descripcion.
	 */
	private void cargaFlete(Documento documento, documentWrapper documento_xml) {
		ObjectFactory factory = new ObjectFactory();
		try {
			if (documento_xml.existContainer("Flete")) {
				FleteType datosFlete = factory.createDocumentoTypeFleteType();
				FormaPagoFleteType formaPagoFlete = factory.createDocumentoTypeFleteTypeFormaPagoFleteType();
				Enumeration e = documento_xml.getContainer("Flete").getItems();
				ContainerItem item = (ContainerItem) e.nextElement();
				Properties atributos = item.getAttributes();
				if (atributos.containsKey("tipo") && ! atributos.get("tipo").equals("")) {
					formaPagoFlete.setTipo(String.valueOf(atributos.get("tipo")).trim());
				}
				if (atributos.containsKey("descripcion") && ! atributos.get("descripcion").equals("")) {
					formaPagoFlete.setDescripcion(String.valueOf(atributos.get("descripcion")).trim());						
				}
				datosFlete.setFormaPagoFlete(formaPagoFlete);
				documento.setFlete(datosFlete);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Turns each Fechas item into one FechaType with nombre and valor, keeping the source order.
	 * An item with neither attribute still adds an empty FechaType, and an empty container
	 * attaches a list with no entries.
	 */
	private void cargaFechas(Documento documento, documentWrapper documento_xml) {
		ObjectFactory factory = new ObjectFactory();
		try {
			if (documento_xml.existContainer("Fechas")) {
				FechasType listaFechas = factory.createDocumentoTypeFechasType();
				Enumeration f = documento_xml.getContainer("Fechas").getItems();
				while (f.hasMoreElements()) {	
					ContainerItem fecha = (ContainerItem) f.nextElement();
					Properties atributos = fecha.getAttributes();
					FechaType datosFecha = factory.createDocumentoTypeFechasTypeFechaType();
					if (atributos.containsKey("nombre") && ! atributos.get("nombre").equals("")) {
						datosFecha.setNombre(String.valueOf(atributos.get("nombre")).trim());
					}
					if (atributos.containsKey("valor") && ! atributos.get("valor").equals("")) {
						datosFecha.setValor(String.valueOf(atributos.get("valor")).trim());
					}
					listaFechas.getFecha().add(datosFecha);
				}
				documento.setFechas(listaFechas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates one LocacionType per Locaciones item and copies nombre, codigo and descripcion when
	 * they are non-empty. Entries keep the source order, and the wrapper is attached even when it
	 * has no entries.
	 */
	private void cargaLocaciones(Documento documento, documentWrapper documento_xml) {
		ObjectFactory factory = new ObjectFactory();
		try {
			if (documento_xml.existContainer("Locaciones")) {
				LocacionesType listaLocaciones = factory.createDocumentoTypeLocacionesType();
				Enumeration l = documento_xml.getContainer("Locaciones").getItems();
				while (l.hasMoreElements()) {	
					ContainerItem loc = (ContainerItem) l.nextElement();
					Properties atributos = loc.getAttributes();
					LocacionType datos = factory.createDocumentoTypeLocacionesTypeLocacionType();
					if (atributos.containsKey("nombre") && ! atributos.get("nombre").equals("")) {
						datos.setNombre(String.valueOf(atributos.get("nombre")).trim());
					}
					if (atributos.containsKey("codigo") && ! atributos.get("codigo").equals("")) {
						datos.setCodigo(String.valueOf(atributos.get("codigo")).trim());
					}
					if (atributos.containsKey("descripcion") && ! atributos.get("descripcion").equals("")) {
						datos.setDescripcion(String.valueOf(atributos.get("descripcion")).trim());
					}
					listaLocaciones.getLocacion().add(datos);
				}
				documento.setLocaciones(listaLocaciones);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates one ParticipacionType per item of the Participaciones container and copies up to
	 * eleven identity, address and contact attributes. Missing or empty ones stay unset rather
	 * than being stored as empty strings.
	 */
	private void cargaParticipantes(Documento documento, documentWrapper documento_xml) {
		ObjectFactory factory = new ObjectFactory();
		try {
			if (documento_xml.existContainer("Participaciones")) {
				ParticipacionesType listaParticipacion = factory.createDocumentoTypeParticipacionesType();
				Enumeration p = documento_xml.getContainer("Participaciones").getItems();
				while (p.hasMoreElements()) {	
					ContainerItem prt = (ContainerItem) p.nextElement();
					Properties atributos = prt.getAttributes();
					ParticipacionType datosParticipacion = factory.createDocumentoTypeParticipacionesTypeParticipacionType();
					if (atributos.containsKey("codigo-pais") && ! atributos.get("codigo-pais").equals("")) {
						datosParticipacion.setCodigoPais(String.valueOf(atributos.get("codigo-pais")).trim());
					}
					if (atributos.containsKey("nacion-id") && ! atributos.get("nacion-id").equals("")) {
						datosParticipacion.setNacionId(String.valueOf(atributos.get("nacion-id")).trim());
					}
					if (atributos.containsKey("nombre") && ! atributos.get("nombre").equals("")) {
						datosParticipacion.setNombre(String.valueOf(atributos.get("nombre")).trim());
					}
					if (atributos.containsKey("nombres") && ! atributos.get("nombres").equals("")) {
						datosParticipacion.setNombres(String.valueOf(atributos.get("nombres")).trim());
					}
					if (atributos.containsKey("tipo-id") && ! atributos.get("tipo-id").equals("")) {
						datosParticipacion.setTipoId(String.valueOf(atributos.get("tipo-id")).trim());
					}
					if (atributos.containsKey("valor-id") && ! atributos.get("valor-id").equals("")) {
						datosParticipacion.setValorId(String.valueOf(atributos.get("valor-id")).trim());
					}
					if (atributos.containsKey("codigo-almacen") && ! atributos.get("codigo-almacen").equals("")) {
						datosParticipacion.setCodigoAlmacen(String.valueOf(atributos.get("codigo-almacen")).trim());
					}
					if (atributos.containsKey("direccion") && ! atributos.get("direccion").equals("")) {
						datosParticipacion.setDireccion(String.valueOf(atributos.get("direccion")).trim());
					}
					if (atributos.containsKey("comuna") && ! atributos.get("comuna").equals("")) {
						datosParticipacion.setComuna(String.valueOf(atributos.get("comuna")).trim());
					}
					if (atributos.containsKey("telefono") && ! atributos.get("telefono").equals("")) {
						datosParticipacion.setTelefono(String.valueOf(atributos.get("telefono")).trim());
					}
					if (atributos.containsKey("correo-electronico") && ! atributos.get("correo-electronico").equals("")) {
						datosParticipacion.setCorreoElectronico(String.valueOf(atributos.get("correo-electronico")).trim());
					}
					listaParticipacion.getParticipacion().add(datosParticipacion);
				}	
				documento.setParticipaciones(listaParticipacion);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates one TransbordoType per item with the place code, the place description and
	 * fecha-arribo. The date is stored as the trimmed string, with no parsing here.
	 */
	private void cargaTransbordos(Documento documento, documentWrapper documento_xml) {
		ObjectFactory factory = new ObjectFactory();
		try {
			if (documento_xml.existContainer("Transbordos")) {
				TransbordosType listaTransbordos = factory.createDocumentoTypeTransbordosType();
				Enumeration t = documento_xml.getContainer("Transbordos").getItems();
				while (t.hasMoreElements()) {	
					ContainerItem tbs = (ContainerItem) t.nextElement();
					Properties atributos = tbs.getAttributes();
					TransbordoType datosTransbordo = factory.createDocumentoTypeTransbordosTypeTransbordoType();
					if (atributos.containsKey("cod-lugar") && ! atributos.get("cod-lugar").equals("")) {
						datosTransbordo.setCodLugar(String.valueOf(atributos.get("cod-lugar")).trim());
					}
					if (atributos.containsKey("descripcion-lugar") && ! atributos.get("descripcion-lugar").equals("")) {
						datosTransbordo.setDescripcionLugar(String.valueOf(atributos.get("descripcion-lugar")).trim());
					}
					if (atributos.containsKey("fecha-arribo") && ! atributos.get("fecha-arribo").equals("")) {
						datosTransbordo.setFechaArribo(String.valueOf(atributos.get("fecha-arribo")).trim());
					}
					listaTransbordos.getTransbordo().add(datosTransbordo);
				}
				documento.setTransbordos(listaTransbordos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one ItemType per Items entry from its attributes and from up to four nested
	 * containers. Each nested container is handled by its own helper, which reads from item_xml
	 * rather than the root. A helper returns null for an empty or failing nested container, so the
	 * matching setter receives null.
	 */
	private void cargaItems(Documento documento, documentWrapper documento_xml) {		
		ObjectFactory factory = new ObjectFactory();
		try {
			if (documento_xml.existContainer("Items")) {
				ItemsType listaItems = factory.createDocumentoTypeItemsType();
				Enumeration i = documento_xml.getContainer("Items").getItems();
				while (i.hasMoreElements()) {	
					ContainerItem item_xml = (ContainerItem) i.nextElement();
					Properties atributos = item_xml.getAttributes();
					ItemType datosItem = factory.createDocumentoTypeItemsTypeItemType();
					if (atributos.containsKey("cantidad") && ! atributos.get("cantidad").equals("")) {
						datosItem.setCantidad(String.valueOf(atributos.get("cantidad")).trim());
					}
					if (atributos.containsKey("carga-cnt") && ! atributos.get("carga-cnt").equals("")) {
						datosItem.setCargaCnt(String.valueOf(atributos.get("carga-cnt")).trim());
					}
					if (atributos.containsKey("carga-peligrosa") && ! atributos.get("carga-peligrosa").equals("")) {
						datosItem.setCargaPeligrosa(String.valueOf(atributos.get("carga-peligrosa")).trim());
					}
					// The existContainer check comes first because the helpers call getContainer
					// directly, without checking it themselves.
					if (item_xml.existContainer("Contenedores")) {
						datosItem.setContenedores(cargaContenedores(item_xml));
					}
					if (atributos.containsKey("descripcion") && ! atributos.get("descripcion").equals("")) {
						datosItem.setDescripcion(String.valueOf(atributos.get("descripcion")).trim());
					}
					if (item_xml.existContainer("Equipos")) {
						datosItem.setEquipos(cargaEquipos(item_xml));
					}
					if (item_xml.existContainer("ItemsIMO")) {
						datosItem.setItemsIMO(cargaItemsIMO(item_xml));
					}
					if (atributos.containsKey("marcas") && ! atributos.get("marcas").equals("")) {
						datosItem.setMarcas(String.valueOf(atributos.get("marcas")).trim());
					}
					if (atributos.containsKey("numero-item") && ! atributos.get("numero-item").equals("")) {
						datosItem.setNumeroItem(String.valueOf(atributos.get("numero-item")).trim());
					}
					if (atributos.containsKey("observaciones") && ! atributos.get("observaciones").equals("")) {
						datosItem.setObservaciones(String.valueOf(atributos.get("observaciones")).trim());
					}
					if (atributos.containsKey("peso-bruto") && ! atributos.get("peso-bruto").equals("")) {
						datosItem.setPesoBruto(String.valueOf(atributos.get("peso-bruto")).trim());
					}
					if (atributos.containsKey("tipo-bulto") && ! atributos.get("tipo-bulto").equals("")) {
						datosItem.setTipoBulto(String.valueOf(atributos.get("tipo-bulto")).trim());
					}
					if (atributos.containsKey("unidad-peso") && ! atributos.get("unidad-peso").equals("")) {
						datosItem.setUnidadPeso(String.valueOf(atributos.get("unidad-peso")).trim());
					}
					if (atributos.containsKey("unidad-volumen") && ! atributos.get("unidad-volumen").equals("")) {
						datosItem.setUnidadVolumen(String.valueOf(atributos.get("unidad-volumen")).trim());
					}
					if (item_xml.existContainer("Vehiculos")) {
						datosItem.setVehiculos(cargaVehiculos(item_xml));
					}
					if (atributos.containsKey("volumen") && ! atributos.get("volumen").equals("")) {
						datosItem.setVolumen(String.valueOf(atributos.get("volumen")).trim());
					}
					listaItems.getItem().add(datosItem);
				}
				documento.setItems(listaItems);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Collects clase-imo and numero-imo pairs from the item's ItemsIMO container. It returns null
	 * both when there are no entries and when anything throws, so a caller cannot tell the two
	 * cases apart.
	 */
	private ItemsIMOType cargaItemsIMO(ContainerItem item) {
		ObjectFactory factory = new ObjectFactory();
		try {
			ItemsIMOType listaItemsImo = factory.createDocumentoTypeItemsTypeItemTypeItemsIMOType();
			Enumeration te = item.getContainer("ItemsIMO").getItems();
			while (te.hasMoreElements()) {	
				ItemimoType datosItemimo = factory.createDocumentoTypeItemsTypeItemTypeItemsIMOTypeItemimoType();
				ContainerItem temo = (ContainerItem) te.nextElement();
				Properties atributos = temo.getAttributes();
				if (atributos.containsKey("clase-imo") && ! atributos.get("clase-imo").equals("")) {
					datosItemimo.setClaseImo(String.valueOf(atributos.get("clase-imo")).trim());
				}
				if (atributos.containsKey("numero-imo") && ! atributos.get("numero-imo").equals("")) {
					datosItemimo.setNumeroImo(String.valueOf(atributos.get("numero-imo")).trim());
				}
				listaItemsImo.getItemimo().add(datosItemimo);
			}
			// An empty ItemsIMO container yields null, so the item is given null rather than an
			// empty list.
			if (listaItemsImo.getItemimo().size() > 0) {
				return listaItemsImo;
			} else {
				return null; //Sin elementos
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Creates one ContenedorType per entry in the item's Contenedores container, filling the
	 * scalar attributes and the nested CntIMO and Sellos lists read from that entry. It follows
	 * the same null-on-empty and null-on-exception rule as the other nested helpers. An exception
	 * inside a nested helper is caught there and does not stop this loop.
	 */
	private ContenedoresType cargaContenedores(ContainerItem item) {
		ObjectFactory factory = new ObjectFactory();
		try {
			ContenedoresType listaContenedores = factory.createDocumentoTypeItemsTypeItemTypeContenedoresType();
			Enumeration c = item.getContainer("Contenedores").getItems();
			while (c.hasMoreElements()) {	
				ContainerItem cnt_xml = (ContainerItem) c.nextElement();
				Properties atributos = cnt_xml.getAttributes();
				ContenedorType cnt = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorType();
				// Nesting goes three levels, document, item and container, and CntIMO is looked up
				// on the container entry cnt_xml, not on the item.
				if (cnt_xml.existContainer("CntIMO")) {
					cnt.setCntIMO(cargaCntIMO(cnt_xml));
				}
				if (atributos.containsKey("cnt-so") && ! atributos.get("cnt-so").equals("")) {
					cnt.setCntSo(String.valueOf(atributos.get("cnt-so")).trim());
				}
				if (atributos.containsKey("digito") && ! atributos.get("digito").equals("")) {
					cnt.setDigito(String.valueOf(atributos.get("digito")).trim());
				}
				if (atributos.containsKey("nombre-operador") && ! atributos.get("nombre-operador").equals("")) {
					cnt.setNombreOperador(String.valueOf(atributos.get("nombre-operador")).trim());
				}
				if (atributos.containsKey("numero") && ! atributos.get("numero").equals("")) {
					cnt.setNumero(String.valueOf(atributos.get("numero")).trim());
				}
				if (atributos.containsKey("peso") && ! atributos.get("peso").equals("")) {
					cnt.setPeso(String.valueOf(atributos.get("peso")).trim());
				}
				if (cnt_xml.existContainer("Sellos")) {
					cnt.setSellos(cargaSellos(cnt_xml));
				}
				if (atributos.containsKey("sigla") && ! atributos.get("sigla").equals("")) {
					cnt.setSigla(String.valueOf(atributos.get("sigla")).trim());
				}
				if (atributos.containsKey("status") && ! atributos.get("status").equals("")) {
					cnt.setStatus(String.valueOf(atributos.get("status")).trim());
				}
				if (atributos.containsKey("tipo-cnt") && ! atributos.get("tipo-cnt").equals("")) {
					cnt.setTipoCnt(String.valueOf(atributos.get("tipo-cnt")).trim());
				}
				if (atributos.containsKey("valor-id-op") && ! atributos.get("valor-id-op").equals("")) {
					cnt.setValorIdOp(String.valueOf(atributos.get("valor-id-op")).trim());
				}
				listaContenedores.getContenedor().add(cnt);
			}
			if (listaContenedores.getContenedor().size() > 0) {
				return listaContenedores;
			} else {
				return null; //Sin elementos
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Has the same shape as cargaItemsIMO but reads one container's CntIMO entries: two entries
	 * give a CntIMOType holding two CntimoType objects, and zero entries give null.
	 */
	private CntIMOType cargaCntIMO(ContainerItem cnt) {
		ObjectFactory factory = new ObjectFactory();
		try {
			CntIMOType listaCntImo = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeCntIMOType();
			Enumeration cn = cnt.getContainer("CntIMO").getItems();
			while (cn.hasMoreElements()) {	
				CntimoType datosCntimo = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeCntIMOTypeCntimoType();
				ContainerItem cimo = (ContainerItem) cn.nextElement();
				Properties atributos = cimo.getAttributes();
				if (atributos.containsKey("clase-imo") && ! atributos.get("clase-imo").equals("")) {
					datosCntimo.setClaseImo(String.valueOf(atributos.get("clase-imo")).trim());
				}
				if (atributos.containsKey("numero-imo") && ! atributos.get("numero-imo").equals("")) {
					datosCntimo.setNumeroImo(String.valueOf(atributos.get("numero-imo")).trim());
				}
				listaCntImo.getCntimo().add(datosCntimo);
			}
			if (listaCntImo.getCntimo().size() > 0) {
				return listaCntImo;
			} else {
				return null; //Sin elementos
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads each seal's codigo, emisor and numero from the container entry's Sellos list, and
	 * returns null when the list is empty or reading fails.
	 */
	private SellosType cargaSellos(ContainerItem cnt) {
		ObjectFactory factory = new ObjectFactory();
		try {
			SellosType listaSellos = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeSellosType();
			Enumeration s = cnt.getContainer("Sellos").getItems();
			while (s.hasMoreElements()) {	
				SelloType sello = factory.createDocumentoTypeItemsTypeItemTypeContenedoresTypeContenedorTypeSellosTypeSelloType();
				ContainerItem sell = (ContainerItem) s.nextElement();
				Properties atributos = sell.getAttributes();
				if (atributos.containsKey("codigo") && ! atributos.get("codigo").equals("")) {
					sello.setCodigo(String.valueOf(atributos.get("codigo")).trim());
				}
				if (atributos.containsKey("emisor") && ! atributos.get("emisor").equals("")) {
					sello.setEmisor(String.valueOf(atributos.get("emisor")).trim());
				}
				if (atributos.containsKey("numero") && ! atributos.get("numero").equals("")) {
					sello.setNumero(String.valueOf(atributos.get("numero")).trim());
				}
				listaSellos.getSello().add(sello);
			}
			if (listaSellos.getSello().size() > 0) {
				return listaSellos;
			} else {
				return null; //Sin elementos
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads vehicle entries from the item's Vehiculos container, copying chassis, id-cajon, marca,
	 * modelo and observacion; it returns null when there are no entries or on any exception.
	 */
	private VehiculosType cargaVehiculos(ContainerItem item) {
		ObjectFactory factory = new ObjectFactory();
		try {
			VehiculosType listaVehiculos = factory.createDocumentoTypeItemsTypeItemTypeVehiculosType();
			Enumeration ve = item.getContainer("Vehiculos").getItems();
			while (ve.hasMoreElements()) {	
				VehiculoType vehiculo = factory.createDocumentoTypeItemsTypeItemTypeVehiculosTypeVehiculoType();
				ContainerItem vhc = (ContainerItem) ve.nextElement();
				Properties atributos = vhc.getAttributes();
				if (atributos.containsKey("chassis") && ! atributos.get("chassis").equals("")) {
					vehiculo.setChassis(String.valueOf(atributos.get("chassis")).trim());
				}
				if (atributos.containsKey("id-cajon") && ! atributos.get("id-cajon").equals("")) {
					vehiculo.setIdCajon(String.valueOf(atributos.get("id-cajon")).trim());
				}
				if (atributos.containsKey("marca") && ! atributos.get("marca").equals("")) {
					vehiculo.setMarca(String.valueOf(atributos.get("marca")).trim());
				}
				if (atributos.containsKey("modelo") && ! atributos.get("modelo").equals("")) {
					vehiculo.setModelo(String.valueOf(atributos.get("modelo")).trim());
				}
				if (atributos.containsKey("observacion") && ! atributos.get("observacion").equals("")) {
					vehiculo.setObservacion(String.valueOf(atributos.get("observacion")).trim());
				}
				listaVehiculos.getVehiculo().add(vehiculo);
			}
			if (listaVehiculos.getVehiculo().size() > 0) {
				return listaVehiculos;
			} else {
				return null; //Sin elementos
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads equipment entries from the item's Equipos container with identificacion, sigla and
	 * tipo-equipo, and returns null when the list is empty or on error.
	 */
	private EquiposType cargaEquipos(ContainerItem item) {
		ObjectFactory factory = new ObjectFactory();
		try {
			EquiposType listaEquipos = factory.createDocumentoTypeItemsTypeItemTypeEquiposType();
			Enumeration e = item.getContainer("Equipos").getItems();
			while (e.hasMoreElements()) {	
				EquipoType equipos = factory.createDocumentoTypeItemsTypeItemTypeEquiposTypeEquipoType();
				ContainerItem equ = (ContainerItem) e.nextElement();
				Properties atributos = equ.getAttributes();
				if (atributos.containsKey("identificacion") && ! atributos.get("identificacion").equals("")) {
					equipos.setIdentificacion(String.valueOf(atributos.get("identificacion")).trim());
				}
				if (atributos.containsKey("sigla") && ! atributos.get("sigla").equals("")) {
					equipos.setSigla(String.valueOf(atributos.get("sigla")).trim());
				}
				if (atributos.containsKey("tipo-equipo") && ! atributos.get("tipo-equipo").equals("")) {
					equipos.setTipoEquipo(String.valueOf(atributos.get("tipo-equipo")).trim());
				}
				listaEquipos.getEquipo().add(equipos);
			}
			if (listaEquipos.getEquipo().size() > 0) {
				return listaEquipos;
			} else {
				return null; //Sin elementos
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Creates one ReferenciaType per Referencias item, with up to eight attributes describing the
	 * reference, its document type and its issuer.
	 */
	private void cargaReferencias(Documento documento, documentWrapper documento_xml) {
		ObjectFactory factory = new ObjectFactory();
		try {
			if (documento_xml.existContainer("Referencias")) {
				ReferenciasType listaReferencias = factory.createDocumentoTypeReferenciasType();
				// This first instance is replaced at the top of each pass, so it is never added;
				// when there are no items it is simply discarded.
				ReferenciaType referencia = factory.createDocumentoTypeReferenciasTypeReferenciaType();
				Enumeration r = documento_xml.getContainer("Referencias").getItems();
				while (r.hasMoreElements()) {	
					ContainerItem reff = (ContainerItem) r.nextElement();	
					Properties atributos = reff.getAttributes();
					// A fresh object per pass keeps list entries distinct; reusing one instance
					// would make every list slot point at a single object holding the last item's
					// values.
					referencia = factory.createDocumentoTypeReferenciasTypeReferenciaType();
					if (atributos.containsKey("tipo-referencia") && ! atributos.get("tipo-referencia").equals("")) {
						referencia.setTipoReferencia(String.valueOf(atributos.get("tipo-referencia")).trim());
					}
					if (atributos.containsKey("numero") && ! atributos.get("numero").equals("")) {
						referencia.setNumero(String.valueOf(atributos.get("numero")).trim());
					}
					if (atributos.containsKey("fecha") && ! atributos.get("fecha").equals("")) {
						referencia.setFecha(String.valueOf(atributos.get("fecha")).trim());
					}
					if (atributos.containsKey("valor-id-emisor") && ! atributos.get("valor-id-emisor").equals("")) {
						referencia.setValorIdEmisor(String.valueOf(atributos.get("valor-id-emisor")).trim());
					}
					if (atributos.containsKey("tipo-id-emisor") && ! atributos.get("tipo-id-emisor").equals("")) {
						referencia.setTipoIdEmisor(String.valueOf(atributos.get("tipo-id-emisor")).trim());
					}
					if (atributos.containsKey("nac-id-emisor") && ! atributos.get("nac-id-emisor").equals("")) {
						referencia.setNacIdEmisor(String.valueOf(atributos.get("nac-id-emisor")).trim());
					}
					if (atributos.containsKey("emisor") && ! atributos.get("emisor").equals("")) {
						referencia.setEmisor(String.valueOf(atributos.get("emisor")).trim());
					}
					if (atributos.containsKey("tipo-documento") && ! atributos.get("tipo-documento").equals("")) {
						referencia.setTipoDocumento(String.valueOf(atributos.get("tipo-documento")).trim());
					}
					listaReferencias.getReferencia().add(referencia);
				}
				documento.setReferencias(listaReferencias);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates one ObservacionType per Observaciones item with nombre and contenido. The variable
	 * is declared outside the loop, but a new object is made each pass, so entries share no state.
	 */
	private void cargaObservaciones(Documento documento, documentWrapper documento_xml) {
		ObjectFactory factory = new ObjectFactory();
		try {
			if (documento_xml.existContainer("Observaciones")) {
				ObservacionesType listaObservaciones = factory.createDocumentoTypeObservacionesType();
				ObservacionType observacionDatos;
				Enumeration o = documento_xml.getContainer("Observaciones").getItems();
				while (o.hasMoreElements()) {	
					ContainerItem obs = (ContainerItem) o.nextElement();	
					Properties atributos = obs.getAttributes();
					observacionDatos = factory.createDocumentoTypeObservacionesTypeObservacionType();
					if (atributos.containsKey("nombre") && ! atributos.get("nombre").equals("")) {
						observacionDatos.setNombre(String.valueOf(atributos.get("nombre")).trim());
					}
					if (atributos.containsKey("contenido") && ! atributos.get("contenido").equals("")) {
						observacionDatos.setContenido(String.valueOf(atributos.get("contenido")).trim());
					}
					listaObservaciones.getObservacion().add(observacionDatos);
				}
				documento.setObservaciones(listaObservaciones);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports the result stored by init, or false once a PDF render has failed.
	 */
	public boolean isValid() {
		return valid;
	}
	
	/**
	 * Renders documento to BL_<reference>.pdf under contenedor/pdf, passing the acceptance and
	 * identification arguments unchanged to DocumentoBLv10. A modal progress shell stays open
	 * during the render. On any exception the shell is closed, the error is printed, a dialog
	 * tells the user the BL data are incomplete, and valid is set to false.
	 */
	public void generaDocumentoPDF(final Composite parent, String[] argumentos, String numeroAceptacion, String idDocumento, String secuencia, String version, String cons, String tipoBl, String fechaAceptacion) {
		String error = "";
		Shell cargaPDF = null;
		try {												
			
			//Verificando existencia de directorio contenedor de archivos PDF			
			File contenedorPdf = new File(Util.getPATH() + "/contenedor/pdf");
			// mkdirs also creates missing parent folders, so the whole contenedor/pdf chain is
			// made when it is absent.
			if (!contenedorPdf.exists()) {
				contenedorPdf.mkdirs();
			}
			
			// The reference number goes through Util.transformaNumeroRefANombreArchivo before it
			// becomes part of the file name.
			String nro_referencia = Util.transformaNumeroRefANombreArchivo(documento.getNumeroReferencia());
			
			// APPLICATION_MODAL blocks input to the application's other windows while the render
			// runs.
			cargaPDF = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
			cargaPDF.setSize(340, 70);
			// barraEstado sizes, centres and decorates the shell before open, so the window first
			// appears at its final place.
			barraEstado(cargaPDF, parent);
			cargaPDF.open();
			// The candidate path is passed through UtilPDF.getUnlockFilename, and the result,
			// arch, is the target path handed to the renderer.
			final String arch = UtilPDF.getUnlockFilename(Util.getPATH() + "/contenedor/pdf/" + "BL_" + nro_referencia + ".pdf");	
			new DocumentoBLv10().generaDocumentoPDF(documento, nro_referencia, argumentos, arch, numeroAceptacion, idDocumento, secuencia, version, cons, tipoBl, fechaAceptacion);						
			// The shell is closed here on success and in the catch on failure.
			cargaPDF.close();			
			
		} catch (Exception e) {
			// cargaPDF is null when the failure came before the shell was created, for example
			// while handling the folder or the file name.
			if (cargaPDF != null)
				cargaPDF.close();
			e.printStackTrace();
			MessageBox info = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
			info.setText("VisualSMS");				
			info.setMessage("Documento Inválido. Verifique el ingreso de todos los datos necesarios del BL");
			info.open();
			valid = false;
		}
	}
	
	/**
	 * Sets the shell's size, centres it on the primary monitor, sets its title and icon, and
	 * places a BarraEstado progress control inside it.
	 */
	private void barraEstado(Shell s, Composite padre) {				
		//Barra de estado...
		s.setSize(340, 70);
		// The size is set before the bounds are read, so the centring below uses 340 by 70.
		final Monitor monitor = s.getDisplay().getPrimaryMonitor();
        final Rectangle bounds = s.getBounds();
        // For example, a primary monitor at 0,0 sized 1920 by 1080 gives x = (1920 - 340) / 2 =
        // 790 and y = (1080 - 70) / 2 = 505. Adding the monitor's own x and y keeps the result on
        // that monitor when it is not at the origin.
        s.setLocation(monitor.getBounds().x + (monitor.getBounds().width - bounds.width ) /2,
        			  monitor.getBounds().y + (monitor.getBounds().height - bounds.height)/2);		        
		s.setText("Cargando PDF...");
		// The icon path is relative, so it is resolved against the process working directory.
		s.setImage(new Image(padre.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
		
		final BarraEstado uc = new BarraEstado(s, 100);
		final ProgressBar pb = uc.getPb();
		pb.setSelection(1400);
	}
}
