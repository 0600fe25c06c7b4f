/*
 * REEMPLAZO (stand-in) del servidor S2MC: datos y operaciones. Lee stubs/datos/s2mc.xml (usuarios,
 * documentos con su log, versiones, glosas IATA, participantes) y los XML de stubs/datos/xml, y calcula
 * cada respuesta filtrando esos datos por los parametros de la llamada. Las listas van como XML
 * Documento/Registros/registro comprimido con Deflater (el cliente lo descomprime con Inflater).
 */
package s2mc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Deflater;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class DatosS2MC {

	// atributos de cada registro de las busquedas (los que lee ServidorSOAP)
	private static final String[] CAMPOS = { "nroRef", "nroRefOrig", "codEstado", "idServ", "fecha", "version", "nmNave", "tipoAccion",
			"situacion", "idImagen", "nroEnc", "parcial", "tpOperacionGA", "bl_tipobl", "nombreAlmacen", "usuario", "emisor", "idSender",
			"tpCONS", "idAlm", "BL_Referenciado", "fcCanje", "tpOperacion" };
	private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

	private final File carpeta;
	private final List<Map<String, String>> usuarios, documentos, versiones, locaciones, participantes;

	public DatosS2MC(File carpeta) throws Exception {
		this.carpeta = carpeta;
		Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(carpeta, "s2mc.xml")).getDocumentElement();
		usuarios = lee(raiz, "Usuarios");
		documentos = lee(raiz, "Documentos");
		versiones = lee(raiz, "Versiones");
		locaciones = lee(raiz, "LocacionesIATA");
		participantes = lee(raiz, "Participantes");
	}

	// String o byte[] (comprimido) segun lo que espera ServidorSOAP de cada operacion
	public Object responde(String metodo, Map<String, String> p) throws Exception {
		String login = valor(p, "user", valor(p, "User", valor(p, "login", "")));
		Map<String, String> u = busca(usuarios, "login", login);
		boolean valido = u != null && u.get("clave").equals(valor(p, "pwd", valor(p, "Pwd", valor(p, "clave", ""))));
		if (metodo.equals("validaUser"))
			return String.valueOf(valido);
		if (!valido)
			throw new Exception("Usuario o clave no validos");
		List<Map<String, String>> filas = new ArrayList<Map<String, String>>();
		switch (metodo) {
		case "validaFiscalizador":
			return u.get("fiscalizador");
		case "getIdsALM":
			for (String id : lista(u.get("almacenes")))
				filas.add(fila("idALM", id));
			break;
		case "getCodPuertoOT":
			for (String puerto : lista(u.get("puertos")))
				filas.add(fila("codPuerto", puerto));
			break;
		case "getDocStatus": {
			Map<String, String> d = ultimo(p.get("nroRef"), null);
			return d == null ? "9" : String.valueOf(estado(d));
		}
		case "getDocumentStatus":
			return respuestaEstado(ultimo(p.get("Reference"), p.get("DocType")));
		case "getXMLDocumento": {
			Map<String, String> d = busca(documentos, "idServ", p.get("Id"));
			return d != null && !valor(d, "xml", "").isEmpty() ? xml(d, "xml")
					: "<Documento tipo=\"error\" version=\"1.0\" Mensaje=\"No existe el documento " + escapa(p.get("Id")) + "\"/>";
		}
		case "getXMLDocAprobado":
			return comprime(xml(busca(documentos, "idServ", p.get("idServ")), "xml"));
		case "getXMLDocAprobadoxId":
			// sin imagenes parciales el documento es su unica imagen, la 1 (XmlDAO la pide asi para el PDF del MFTO)
			for (Map<String, String> d : documentos)
				if (valor(d, "idServ", "0").equals(p.get("idServ")) && valor(d, "idImagen", "1").equals(p.get("idDoc")))
					return comprime(xml(d, "xml"));
			return comprime("");
		case "getXMLDocAprobadoxEnc":
			for (Map<String, String> d : documentos)
				if (d.get("tipo").equals(p.get("tipoDoc")) && d.get("nroRef").equals(p.get("nroEnc")))
					return comprime(xml(d, "xml"));
			return comprime("");
		case "getXMLDocRechazado":
			for (Map<String, String> d : documentos)
				if (cumple(d, p) && d.get("tipo").equals(p.get("tpDoc")) && valor(d, "cola", "").equals(p.get("tpQueue")))
					return comprime(xml(d, "xmlRechazado"));
			return comprime("");
		case "getDocDetalleLogS2mc":
		case "getDocDetalleLogxUsuarioS2mc": {
			// el envio de la fila, en su estado (tpEstado: tres letras del texto de la grilla): el de ingreso (tpOp ING) o el ultimo
			Map<String, String> envio = null;
			for (Map<String, String> d : documentos)
				if (d.get("tipo").equals(p.get("tpDoc")) && referencia(d, p.get("nroRef")) && igual(p, "tpEstado", estadoFila(d, valor(p, "tpEstado", "")))
						&& (!"ING".equals(p.get("tpOp")) || d.get("tipoAccion").equals("I") && envio == null))
					envio = d;
			if (envio != null)
				for (String linea : lista(envio.get("log")))
					filas.add(fila("texto", linea));
			break;
		}
		case "getVersionS2MC":
			for (Map<String, String> v : versiones)
				if (v.get("codSoft").equals(p.get("codSoft")) && v.get("estado").equals(p.get("estado")))
					filas.add(v);
			// la mas nueva primero: el cliente lee el primer registro
			filas.sort((a, b) -> numero(b).compareTo(numero(a)));
			break;
		case "getBLxMFTO": {
			// cada BL del manifiesto una vez: su ultimo envio aceptado
			Map<String, Map<String, String>> bls = new LinkedHashMap<String, Map<String, String>>();
			for (Map<String, String> d : documentos)
				if (cumple(d, p) && !valor(d, "xml", "").isEmpty()) {
					Map<String, String> f = fila("id-documento", d.get("idServ"));
					f.put("fechacreacion_bl", aceptacion(d));
					f.put("tipoCONS", valor(d, "tpCONS", ""));
					f.put("bl_tipobl", valor(d, "bl_tipobl", ""));
					f.put("BL_Referenciado", valor(d, "BL_Referenciado", ""));
					f.put("numeroExterno", d.get("nroRef"));
					bls.put(d.get("nroRef"), f);
				}
			filas.addAll(bls.values());
			break;
		}
		case "getGlosasIATA":
			for (String codigo : p.get("codigosIATA").split("#"))
				if (busca(locaciones, "valor", codigo) != null)
					filas.add(busca(locaciones, "valor", codigo));
			break;
		case "getDescripcionParticipante":
			for (String par : p.get("tpValorId").split(";"))
				for (Map<String, String> pa : participantes)
					if (par.equals(pa.get("tpId") + "#" + pa.get("valorId")))
						filas.add(pa);
			break;
		default:
			if (!metodo.startsWith("getDocTram") && !metodo.startsWith("getDocsTram"))
				throw new Exception("Operacion no disponible en el servidor de reemplazo");
			for (Map<String, String> d : documentos)
				if (visible(metodo, u, d, p) && cumple(d, p))
					filas.add(registro(d));
		}
		return comprime(registros(filas));
	}

	// quien ve el documento: almacenista por sus almacenes, fiscalizador todo, operador de terminal sus puertos, el resto lo suyo
	private boolean visible(String metodo, Map<String, String> u, Map<String, String> d, Map<String, String> p) {
		if (metodo.contains("ALM"))
			return lista(u.get("almacenes")).contains(d.get("idAlm")) && lista(valor(p, "idAlm", "").replace("'", "")).contains(d.get("idAlm"));
		if (metodo.contains("FISC"))	// el operador de terminal busca por locacion sus puertos
			return "S".equals(u.get("fiscalizador")) || metodo.endsWith("Locacion") && lista(u.get("puertos")).contains(p.get("codLoc"));
		if (metodo.contains("OT"))
			return lista(u.get("puertos")).contains(p.get("codLoc"));
		return u.get("login").equals(d.get("usuario"));
	}

	// cada parametro presente (no vacio ni "---") filtra
	private boolean cumple(Map<String, String> d, Map<String, String> p) {
		String loc = valor(p, "codLoc", null), tpLoc = valor(p, "tpLoc", ""), destino = valor(p, "nrDocDestino", null);
		if (!igual(p, "tpDoc", d.get("tipo")) || !igual(p, "tpDocOrigen", d.get("tipo")) || !igual(p, "version", d.get("version"))
				|| !igual(p, "versionDocOrigen", d.get("version")) || !igual(p, "nroEnc", d.get("tipo").startsWith("MFTO") ? d.get("nroRef") : valor(d, "nroEnc", ""))
				|| !igual(p, "emisor", d.get("usuario")) || !igual(p, "tpEstado", grupo(d.get("codEstado"))))
			return false;
		if (valor(p, "nroRef", valor(p, "nroBusq", null)) != null && !referencia(d, valor(p, "nroRef", valor(p, "nroBusq", null))))
			return false;
		if (loc != null && !(!tpLoc.equals("PD") && loc.equals(d.get("locOrigen")) || !tpLoc.equals("PE") && loc.equals(d.get("locDestino"))))
			return false;
		if (destino != null && (!destino.equals(d.get("nroEnc")) || manifiesto(d, p) == null))
			return false;
		LocalDate dia = LocalDate.parse(d.get("fecha").substring(0, 10));
		return (valor(p, "fcDesde", null) == null || !dia.isBefore(LocalDate.parse(p.get("fcDesde"), DMY)))
				&& (valor(p, "fcHasta", null) == null || !dia.isAfter(LocalDate.parse(p.get("fcHasta"), DMY)));
	}

	private Map<String, String> manifiesto(Map<String, String> d, Map<String, String> p) {
		for (Map<String, String> m : documentos)
			if (m.get("nroRef").equals(d.get("nroEnc")) && m.get("tipo").startsWith("MFTO") && m.get("tipo").equals(valor(p, "tpDocDestino", m.get("tipo"))))
				return m;
		return null;
	}

	private Map<String, String> registro(Map<String, String> d) {
		Map<String, String> r = new LinkedHashMap<String, String>();
		for (String campo : CAMPOS)
			r.put(campo, valor(d, campo, campo.equals("idImagen") ? "---" : campo.equals("idServ") ? "0" : ""));
		r.put("idSender", d.get("idSender"));	// "---" (sin software) tal cual: la ventana lo distingue
		r.put("estado", d.get("codEstado"));
		r.put("fcAceptacion", aceptacion(d));
		r.put("fcEfectiva", aceptacion(d));
		// datos del manifiesto, vacios si no lo hay (el cliente no acepta atributos ausentes)
		Map<String, String> m = manifiesto(d, new LinkedHashMap<String, String>());
		r.put("idServMF", m == null ? "" : valor(m, "idServ", "0"));
		r.put("idServMFTO", r.get("idServMF"));
		r.put("estadoMF", m == null ? "" : m.get("codEstado"));
		r.put("fcAceptacionMF", m == null ? "" : aceptacion(m));
		return r;
	}

	// las tres letras con que empieza el estado del documento en la grilla (ACEPTADO, CONFORMADO...), o las pedidas si no se sabe
	private static String estadoFila(Map<String, String> d, String pedido) {
		String cod = d.get("codEstado");
		return "S".equals(d.get("situacion")) ? "PEN" : cod.equals("ACP") || cod.equals("MOD") ? "ACE" : cod.equals("CMP") || cod.equals("ACL") ? "CON"
				: cod.equals("REC") || cod.startsWith("ANU") || cod.equals("ACLP") ? cod.substring(0, 3) : pedido;
	}

	// 0 no procesado, 1 aprobado, 2 rechazado, 3 anulado
	private static int estado(Map<String, String> d) {
		String cod = d.get("codEstado");
		return "S".equals(d.get("situacion")) ? 0 : cod.equals("REC") ? 2 : cod.startsWith("ANU") ? 3 : 1;
	}

	private String respuestaEstado(Map<String, String> d) throws Exception {
		if (d == null)
			return "<Documento tipo=\"respuesta\" version=\"1.0\" Estado=\"Error\" Mensaje=\"Documento desconocido\"/>";
		int estado = estado(d);
		String texto = estado == 0 ? "No Procesado" : estado == 2 ? "Rechazado" : "Aprobado";
		StringBuilder sb = new StringBuilder("<Documento tipo=\"respuesta\" version=\"1.0\" Estado=\"" + texto + "\" Mensaje=\"Documento "
				+ escapa(d.get("nroRefOrig")) + ": " + texto + "\"");
		if (estado == 0)
			return sb.append("/>").toString();
		if (estado != 2)
			sb.append(" id-documento-servidor=\"" + d.get("idServ") + "\" correlativo-parcial=\""
					+ ("S".equals(d.get("parcial")) ? d.get("idImagen") : "") + "\"");
		sb.append("><Detalles>");
		if (estado != 2 && !valor(d, "xml", "").isEmpty())
			sb.append("<detalle tipo=\"Instruccion\" valor=\"tipo:bajar-documento\"/>");
		for (String linea : lista(d.get("log")))
			sb.append("<detalle tipo=\"" + (linea.startsWith("E") ? "Error" : "Advertencia") + "\" valor=\"" + escapa(linea) + "\"/>");
		return sb.append("</Detalles></Documento>").toString();
	}

	// el ultimo envio de una referencia (y tipo, si se da)
	private Map<String, String> ultimo(String referencia, String tipo) {
		Map<String, String> ultimo = null;
		for (Map<String, String> d : documentos)
			if (referencia(d, referencia) && (tipo == null || tipo.equals(d.get("tipo"))))
				ultimo = d;
		return ultimo;
	}

	// XML del documento (archivo en xml/), con su numero de referencia, tipo de accion y parcial
	private String xml(Map<String, String> d, String campo) throws Exception {
		if (d == null || valor(d, campo, "").isEmpty())
			return "";
		Element raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(carpeta, "xml/" + d.get(campo)))
				.getDocumentElement();
		if (raiz.hasAttribute("numero-referencia"))
			raiz.setAttribute("numero-referencia", d.get("nroRef"));
		if (raiz.hasAttribute("numero-referencia-original"))
			raiz.setAttribute("numero-referencia-original", d.get("nroRefOrig"));
		if (raiz.hasAttribute("tipo-accion"))
			raiz.setAttribute("tipo-accion", d.get("tipoAccion"));
		if (raiz.hasAttribute("parcial"))
			raiz.setAttribute("parcial", valor(d, "parcial", "N"));
		StringWriter texto = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(raiz.getOwnerDocument()), new StreamResult(texto));
		return texto.toString();
	}

	private static String registros(List<Map<String, String>> filas) {
		StringBuilder sb = new StringBuilder("<Documento tipo=\"Registros\" version=\"1.0\"><Registros>");
		for (Map<String, String> f : filas) {
			sb.append("<registro");
			for (Map.Entry<String, String> e : f.entrySet())
				if (!e.getKey().equals("log"))
					sb.append(" " + e.getKey() + "=\"" + escapa(e.getValue()) + "\"");
			sb.append("/>");
		}
		return sb.append("</Registros></Documento>").toString();
	}

	private static byte[] comprime(String texto) throws Exception {
		Deflater compresor = new Deflater();
		compresor.setInput(texto.getBytes("UTF-8"));
		compresor.finish();
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		while (!compresor.finished())
			salida.write(buf, 0, compresor.deflate(buf));
		return salida.toByteArray();
	}

	private static List<Map<String, String>> lee(Element raiz, String contenedor) {
		List<Map<String, String>> filas = new ArrayList<Map<String, String>>();
		Node c = raiz.getElementsByTagName(contenedor).item(0);
		for (Node n = c.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) {
				Map<String, String> f = new LinkedHashMap<String, String>();
				NamedNodeMap atributos = n.getAttributes();
				for (int i = 0; i < atributos.getLength(); i++)
					f.put(atributos.item(i).getNodeName(), atributos.item(i).getNodeValue());
				// lineas de log: hijos <log texto=".."/>
				StringBuilder log = new StringBuilder();
				for (Node l = n.getFirstChild(); l != null; l = l.getNextSibling())
					if (l instanceof Element)
						log.append(((Element) l).getAttribute("texto")).append("\n");
				f.put("log", log.toString());
				filas.add(f);
			}
		return filas;
	}

	private static Map<String, String> fila(String campo, String valor) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put(campo, valor);
		return f;
	}

	private static Map<String, String> busca(List<Map<String, String>> filas, String campo, String valor) {
		for (Map<String, String> f : filas)
			if (f.get(campo) != null && f.get(campo).equals(valor))
				return f;
		return null;
	}

	private static List<String> lista(String texto) {
		List<String> l = new ArrayList<String>();
		for (String s : Arrays.asList(texto == null ? new String[0] : texto.split("[,\n]")))
			if (!s.trim().isEmpty())
				l.add(s.trim());
		return l;
	}

	// null, vacio y "---" son "sin valor"
	private static String valor(Map<String, String> m, String campo, String omision) {
		String v = m.get(campo);
		return v == null || v.trim().isEmpty() || v.equals("---") ? omision : v.trim();
	}

	private static boolean igual(Map<String, String> p, String campo, String valor) {
		return valor(p, campo, null) == null || valor(p, campo, null).equals(valor);
	}

	private static boolean referencia(Map<String, String> d, String ref) {
		return ref != null && (ref.equals(d.get("nroRef")) || ref.equals(d.get("nroRefOrig")));
	}

	// grupos de la busqueda por estado: aceptados, rechazados, conformados, anulados
	private static String grupo(String cod) {
		return cod.equals("MOD") ? "ACP" : cod.equals("ACL") ? "CMP" : cod;
	}

	// fecha de aceptacion dd-MM-yyyy de los documentos aceptados
	private static String aceptacion(Map<String, String> d) {
		String f = d.get("fecha");
		return estado(d) == 1 || estado(d) == 3 ? f.substring(8, 10) + "-" + f.substring(5, 7) + "-" + f.substring(0, 4) : "";
	}

	private static String numero(Map<String, String> v) {
		return String.format("%04d.%04d.%04d", Integer.parseInt(v.get("nivel")), Integer.parseInt(v.get("modificaciones")),
				Integer.parseInt(v.get("correcciones")));
	}

	static String escapa(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
