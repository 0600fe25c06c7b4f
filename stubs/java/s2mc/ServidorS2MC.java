/*
 * REEMPLAZO (stand-in) del servidor SOAP S2MC de Aduanas, que no esta disponible fuera de su red.
 * Atiende por HTTP en localhost las operaciones RPC (Apache SOAP 2.3.1, codificacion SOAP-ENC,
 * namespace urn:aduana:Documentos, ruta /S2mcWS/S2mcService.jws) que llama visual.soap.ServidorSOAP,
 * calculando cada respuesta desde los datos de stubs/datos (ver DatosS2MC).
 * Uso: java s2mc.ServidorS2MC [puerto (8089)] [carpeta de datos (stubs/datos)]
 */
package s2mc;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ServidorS2MC {

	public static final String RUTA = "/S2mcWS/S2mcService.jws";
	private static final String URI = "urn:aduana:Documentos";
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	private final HttpServer http;
	private final DatosS2MC datos;

	public ServidorS2MC(int puerto, File carpetaDatos) throws Exception {
		datos = new DatosS2MC(carpetaDatos);
		http = HttpServer.create(new InetSocketAddress("localhost", puerto), 0);
		http.createContext(RUTA, this::atiende);
		http.start();
	}

	public int getPuerto() {
		return http.getAddress().getPort();
	}

	public void detener() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File carpeta = new File(args.length > 1 ? args[1] : "stubs/datos");
		ServidorS2MC servidor = new ServidorS2MC(puerto, carpeta);
		System.out.println("Servidor S2MC de reemplazo en http://localhost:" + servidor.getPuerto() + RUTA + " (datos: " + carpeta + ")");
	}

	private void atiende(HttpExchange intercambio) {
		String metodo = "?";
		int codigo = 200;
		String cuerpo;
		try {
			DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
			fabrica.setNamespaceAware(true);
			Element sobre = fabrica.newDocumentBuilder().parse(intercambio.getRequestBody()).getDocumentElement();
			Element llamada = primerHijo((Element) sobre.getElementsByTagNameNS(ENV, "Body").item(0));
			metodo = llamada.getLocalName();
			if (!URI.equals(llamada.getNamespaceURI()))
				throw new Exception("Servicio desconocido: " + llamada.getNamespaceURI());
			// parametros por nombre; xsi:null="true" llega como vacio
			Map<String, String> parametros = new LinkedHashMap<String, String>();
			for (Node n = llamada.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					parametros.put(n.getLocalName(), "true".equals(((Element) n).getAttributeNS(XSI, "null")) ? "" : n.getTextContent());
			Object respuesta = datos.responde(metodo, parametros);
			String valor = respuesta instanceof byte[]
					? "<return xsi:type=\"SOAP-ENC:base64\">" + Base64.getEncoder().encodeToString((byte[]) respuesta) + "</return>"
					: "<return xsi:type=\"xsd:string\">" + DatosS2MC.escapa((String) respuesta) + "</return>";
			cuerpo = "<ns1:" + metodo + "Response xmlns:ns1=\"" + URI + "\" SOAP-ENV:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">"
					+ valor + "</ns1:" + metodo + "Response>";
		} catch (Exception e) {
			codigo = 500;
			cuerpo = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>" + DatosS2MC.escapa(metodo + ": " + e.getMessage())
					+ "</faultstring></SOAP-ENV:Fault>";
		}
		try {
			byte[] bytes = ("<?xml version='1.0' encoding='UTF-8'?>\n<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + ENV
					+ "\" xmlns:SOAP-ENC=\"http://schemas.xmlsoap.org/soap/encoding/\" xmlns:xsi=\"" + XSI
					+ "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n<SOAP-ENV:Body>\n" + cuerpo
					+ "\n</SOAP-ENV:Body>\n</SOAP-ENV:Envelope>\n").getBytes("UTF-8");
			intercambio.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			intercambio.sendResponseHeaders(codigo, bytes.length);
			OutputStream salida = intercambio.getResponseBody();
			salida.write(bytes);
			salida.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			intercambio.close();
		}
	}

	private static Element primerHijo(Element padre) throws Exception {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		throw new Exception("Mensaje SOAP sin contenido en " + padre.getNodeName());
	}
}
