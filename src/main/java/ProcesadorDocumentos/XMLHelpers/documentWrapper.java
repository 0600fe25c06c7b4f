package ProcesadorDocumentos.XMLHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Documento XML: raiz "Documento" con los atributos "tipo" y "version", sus atributos y sus contenedores.
 * El contenedor "Control" guarda el registro local del documento y no es parte de sus datos.
 */
public class documentWrapper extends ContainerItem {

	private static final String CONTROL = "Control";

	public documentWrapper(File archivo) throws Exception {
		super(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(archivo).getDocumentElement());
	}

	// lanza SAXParseException si el texto esta mal formado
	public documentWrapper(String xml) throws Exception {
		super(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
	}

	public documentWrapper(String tipo, String version) throws Exception {
		super(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("Documento"));
		elemento.getOwnerDocument().appendChild(elemento);
		setAttribute("tipo", tipo);
		setAttribute("version", version);
	}

	public String getDocType() {
		return getAttribute("tipo");
	}

	public String getVersion() {
		return getAttribute("version");
	}

	public boolean existAttribute(String nombre) {
		return elemento.hasAttribute(nombre);
	}

	// cada nueva version del documento que se aplica aumenta su numero-version
	public void activateVersionning() {
		Long numero = getLongAttribute("numero-version");
		setLongAttribute("numero-version", numero == null ? 1 : numero + 1);
	}

	// el documento sin su registro local (contenedor Control)
	public String toXMLOnlyData() throws Exception {
		Element copia = (Element) elemento.cloneNode(true);
		Node control = getChild(copia, CONTROL);
		if (control != null)
			copia.removeChild(control);
		return toXML(copia);
	}

	// reemplaza los datos (atributos y contenedores) por los de otro documento, conservando el registro local
	public void setXMLOnlyData(documentWrapper otro) {
		Node control = getChild(elemento, CONTROL);
		NamedNodeMap atributos = elemento.getAttributes();
		while (atributos.getLength() > 0)
			elemento.removeAttribute(atributos.item(0).getNodeName());
		while (elemento.getFirstChild() != null)
			elemento.removeChild(elemento.getFirstChild());
		atributos = otro.elemento.getAttributes();
		for (int i = 0; i < atributos.getLength(); i++)
			elemento.setAttribute(atributos.item(i).getNodeName(), atributos.item(i).getNodeValue());
		for (Node n = otro.elemento.getFirstChild(); n != null; n = n.getNextSibling())
			if (!n.getNodeName().equals(CONTROL))
				elemento.appendChild(elemento.getOwnerDocument().importNode(n, true));
		if (control != null)
			elemento.appendChild(control);
	}

	private static Node getChild(Element padre, String nombre) {
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeName().equals(nombre))
				return n;
		return null;
	}

	public void saveToFile(File archivo) throws Exception {
		FileOutputStream salida = new FileOutputStream(archivo);
		try {
			salida.write(toString().getBytes("UTF-8"));
		} finally {
			salida.close();
		}
	}

	private static String toXML(Element raiz) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter texto = new StringWriter();
		t.transform(new DOMSource(raiz), new StreamResult(texto));
		// la declaracion en su propia linea: Util.setMarcaXSL agrega la hoja de estilo despues de la primera linea
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + texto;
	}

	public String toString() {
		try {
			return toXML(elemento);
		} catch (Exception e) {
			return super.toString();
		}
	}
}
