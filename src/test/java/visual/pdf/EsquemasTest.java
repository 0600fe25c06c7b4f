/*
 * Each document type's sample under stubs/datos/xml goes through its PDF loader's isValid twice:
 * once as read and once with numero-referencia stripped. The TIF sample instead skips the loaders
 * and is unmarshalled straight into the generated tif.schema classes.
 */
package visual.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

/**
 * Los documentos de ejemplo del servidor de reemplazo validan contra su esquema a traves de los cargadores PDF;
 * sin numero-referencia (atributo requerido) no validan.
 */
public class EsquemasTest {

	/**
	 * The path is relative to the working directory, so these tests depend on running from the
	 * project root where stubs/ lives.
	 */
	private static String ejemplo(String tipo) throws Exception {
		return new String(Files.readAllBytes(new File("stubs/datos/xml/" + tipo + ".xml").toPath()), "UTF-8");
	}

	private static String sinReferencia(String tipo) throws Exception {
		// replaceFirst drops only the first match, leading space included, so '
		// numero-referencia="100200"' vanishes from the root while any later attribute of that
		// name stays.
		return ejemplo(tipo).replaceFirst(" numero-referencia=\"[^\"]*\"", "");
	}

	@Test
	public void bl() throws Exception {
		assertTrue(new BLPdfv10("BL.xml", ejemplo("BL")).isValid());
		assertFalse(new BLPdfv10("BL.xml", sinReferencia("BL")).isValid());
	}

	@Test
	public void ga() throws Exception {
		assertTrue(new GAPdfv20("GA.xml", ejemplo("GA")).isValid());
		assertFalse(new GAPdfv20("GA.xml", sinReferencia("GA")).isValid());
	}

	@Test
	public void mfto() throws Exception {
		assertTrue(new MFTOPdfv10("MFTO.xml", ejemplo("MFTO")).isValid());
		assertFalse(new MFTOPdfv10("MFTO.xml", sinReferencia("MFTO")).isValid());
	}

	@Test
	public void mftoa() throws Exception {
		assertTrue(new MFTOAPdfv20("MFTOA.xml", ejemplo("MFTOA")).isValid());
		assertFalse(new MFTOAPdfv20("MFTOA.xml", sinReferencia("MFTOA")).isValid());
	}

	@Test
	public void tif() throws Exception {
		// The context path names the tif.schema package. The cast holds only if the file's root
		// element maps to Documento, and both reference values must match what the sample file
		// holds.
		tif.schema.Documento tif = (tif.schema.Documento) JAXBContext.newInstance("tif.schema").createUnmarshaller().unmarshal(new File("stubs/datos/xml/TIF.xml"));
		assertEquals("TIF-2024-000318", tif.getNumeroReferencia());
		assertEquals("FCAB-318-2024", tif.getNumeroReferenciaOriginal());
	}
}
