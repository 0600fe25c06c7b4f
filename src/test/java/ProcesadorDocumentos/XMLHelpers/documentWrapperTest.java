/*
 * Exercises documentWrapper on a Documento XML string. It reads the root attributes and the Fechas
 * and Control containers, adds items and a new container, saves to a temporary file and reads it
 * back. It checks that absent parts give null, that truncated text fails to parse, and that data
 * is kept apart from the local Control record. Each test builds its own wrapper, from XML text or
 * from a type and version, so no state is shared between tests.
 */
package ProcesadorDocumentos.XMLHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Enumeration;

import org.junit.Test;
import org.xml.sax.SAXParseException;

public class documentWrapperTest {

	/**
	 * The root carries tipo, version and numero-referencia, and Fechas holds two fecha items.
	 * Control holds one item-control whose nested Detalles container lets the round trip check
	 * containers inside items.
	 */
	private static final String XML = "<Documento tipo=\"BL\" version=\"1.0\" numero-referencia=\"R1\">"
			+ "<Fechas><fecha nombre=\"FEM\" valor=\"01-01-2024\"/><fecha nombre=\"FZA\" valor=\"02-01-2024\"/></Fechas>"
			+ "<Control><item-control estado=\"Aprobado\"><Detalles><detalle tipo=\"Info\"/></Detalles></item-control></Control>"
			+ "</Documento>";

	@Test
	public void leeGuardaYRelee() throws Exception {
		documentWrapper dw = new documentWrapper(XML);
		assertEquals("BL", dw.getDocType());
		assertEquals("1.0", dw.getVersion());
		assertTrue(dw.existAttribute("numero-referencia"));
		Enumeration<ContainerItem> fechas = dw.getContainer("Fechas").getItems();
		assertEquals("FEM", fechas.nextElement().getAttribute("nombre"));
		assertEquals("02-01-2024", fechas.nextElement().getAttributes().get("valor"));
		assertFalse(fechas.hasMoreElements());

		// The new item joins the two existing fechas; after the reload it is read back at index 2
		// with the element name fecha.
		dw.getContainer("Fechas").addItem().setAttribute("nombre", "FPS");
		// addContainer is given the item name "otro"; the long set here must come back as Long 7
		// after the text round trip.
		dw.addContainer("Otros", "otro").addItem().setLongAttribute("id", 7L);
		File f = File.createTempFile("doc", ".xml");
		dw.saveToFile(f);
		documentWrapper leido = new documentWrapper(f);
		assertEquals("R1", leido.getAttribute("numero-referencia"));
		assertEquals(3, leido.getContainer("Fechas").size());
		assertEquals("fecha", leido.getContainer("Fechas").getItem(2).elemento.getNodeName());
		assertEquals(Long.valueOf(7), leido.getContainer("Otros").getItem(0).getLongAttribute("id"));
		// Reaches through an item into its own container, so nesting must survive saveToFile and
		// the file constructor.
		assertEquals("Info", leido.getContainer("Control").getItem(0).getContainer("Detalles").getItem(0).getAttribute("tipo"));
		f.delete();
	}

	@Test
	public void ausentesDanNull() throws Exception {
		// A wrapper built from a type and version starts with no other attributes or containers;
		// lookups on it return null rather than throwing.
		documentWrapper dw = new documentWrapper("instruccion", "1.0");
		assertEquals("instruccion", dw.getDocType());
		assertNull(dw.getAttribute("numero-referencia"));
		assertNull(dw.getLongAttribute("id-documento-servidor"));
		assertNull(dw.getContainer("Registros"));
		assertFalse(dw.existContainer("Registros"));
	}

	/**
	 * A root that is never closed must make the String constructor raise SAXParseException.
	 */
	@Test(expected = SAXParseException.class)
	public void textoMalFormado() throws Exception {
		new documentWrapper("<Documento tipo=\"BL\">");
	}

	@Test
	public void datosSinRegistroLocal() throws Exception {
		documentWrapper local = new documentWrapper(XML);
		// toXMLOnlyData leaves out the Control container but keeps the Fechas content, such as
		// FEM.
		assertFalse(local.toXMLOnlyData().contains("Control"));
		assertTrue(local.toXMLOnlyData().contains("FEM"));

		documentWrapper servidor = new documentWrapper("<Documento tipo=\"BL\" version=\"1.0\" numero-referencia=\"R2\"><Items><item n=\"1\"/></Items></Documento>");
		// The data part is taken from servidor: root attribute R2, Fechas dropped because servidor
		// lacks it, Items added, while the local Control with estado Aprobado stays.
		local.setXMLOnlyData(servidor);
		assertEquals("R2", local.getAttribute("numero-referencia"));
		assertNull(local.getContainer("Fechas"));
		assertEquals("1", local.getContainer("Items").getItem(0).getAttribute("n"));
		assertEquals("Aprobado", local.getContainer("Control").getItem(0).getAttribute("estado"));

		// Two calls on a document without numero-version leave it at 2, one step per call.
		local.activateVersionning();
		local.activateVersionning();
		assertEquals(Long.valueOf(2), local.getLongAttribute("numero-version"));
	}
}
