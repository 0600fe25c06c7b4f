package ProcesadorDocumentos.XMLHelpers;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Contenedor XML: sus elementos hijos son sus items, en el orden del documento.
 */
public class AttrContainer {

	private Element elemento;
	private String nombreItem;

	AttrContainer(Element elemento, String nombreItem) {
		this.elemento = elemento;
		this.nombreItem = nombreItem;
	}

	private Vector<ContainerItem> items() {
		Vector<ContainerItem> items = new Vector<ContainerItem>();
		for (Node n = elemento.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				items.add(new ContainerItem((Element) n));
		return items;
	}

	public int size() {
		return items().size();
	}

	public ContainerItem getItem(int i) {
		return items().get(i);
	}

	public Enumeration<ContainerItem> getItems() {
		return items().elements();
	}

	// el nuevo item lleva el nombre dado al crear el contenedor, o el de los items que ya tiene
	public ContainerItem addItem() {
		if (nombreItem == null)
			nombreItem = size() > 0 ? getItem(0).elemento.getNodeName() : elemento.getNodeName();
		Element item = elemento.getOwnerDocument().createElement(nombreItem);
		elemento.appendChild(item);
		return new ContainerItem(item);
	}
}
