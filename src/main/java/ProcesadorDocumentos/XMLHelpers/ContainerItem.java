/*
 * Wraps one DOM element so callers read and write its attributes as strings or Long values and
 * reach its child elements as named containers. A null value means an absent attribute, both when
 * reading and when writing. getContainer and addContainer wrap direct child elements in
 * AttrContainer objects that share this same DOM tree, so changes made through them change this
 * document.
 */
package ProcesadorDocumentos.XMLHelpers;

import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Elemento XML con atributos y contenedores hijos (un item de un AttrContainer o la raiz del documento).
 */
public class ContainerItem {

	protected Element elemento;

	protected ContainerItem(Element elemento) {
		this.elemento = elemento;
	}

	// retorna null si el atributo no existe
	public String getAttribute(String nombre) {
		// DOM getAttribute returns "" for a missing attribute, so the hasAttribute check is what
		// separates a missing attribute (null) from an empty one ("").
		return elemento.hasAttribute(nombre) ? elemento.getAttribute(nombre) : null;
	}

	public void setAttribute(String nombre, String valor) {
		// Passing null deletes the attribute, so a later getAttribute returns null rather than "".
		if (valor == null)
			elemento.removeAttribute(nombre);
		else
			elemento.setAttribute(nombre, valor);
	}

	public Long getLongAttribute(String nombre) {
		String valor = getAttribute(nombre);
		// A blank or all-space value gives null. " 12 " gives 12, and a non-numeric value makes
		// Long.valueOf throw NumberFormatException.
		return valor == null || valor.trim().length() == 0 ? null : Long.valueOf(valor.trim());
	}

	public void setLongAttribute(String nombre, Long valor) {
		setAttribute(nombre, valor == null ? null : valor.toString());
	}

	public Properties getAttributes() {
		Properties atributos = new Properties();
		NamedNodeMap mapa = elemento.getAttributes();
		// The result is a copy, so changing the returned Properties does not change the element.
		for (int i = 0; i < mapa.getLength(); i++)
			atributos.put(mapa.item(i).getNodeName(), mapa.item(i).getNodeValue());
		return atributos;
	}

	public boolean existContainer(String nombre) {
		return getContainer(nombre) != null;
	}

	// retorna null si el contenedor no existe
	public AttrContainer getContainer(String nombre) {
		// Only direct children are searched, and the first match wins. The wrapper gets a null
		// item name, so AttrContainer.addItem takes the name from the existing items.
		for (Node n = elemento.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && n.getNodeName().equals(nombre))
				return new AttrContainer((Element) n, null);
		return null;
	}

	public AttrContainer addContainer(String nombre, String nombreItem) {
		// An existing container of the same name is not checked for, so a second one is appended
		// and getContainer keeps returning the first.
		Element contenedor = elemento.getOwnerDocument().createElement(nombre);
		elemento.appendChild(contenedor);
		return new AttrContainer(contenedor, nombreItem);
	}
}
