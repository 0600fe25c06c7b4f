/*
 * Minimal MFTO documents are placed in xml/pendientes of a temporary home and processed against a
 * fresh replacement server, one per test and stopped after each. Then the test checks which folder
 * under xml/ each file lands in. The stub data behind each reference decides the outcome, and file
 * names follow S2MC-type-version-reference.xml, which the last test builds from the XML itself.
 */
package visual.soap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

// Start.procesaPendientes contra el servidor S2MC de reemplazo
public class ProcesaPendientesTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private ServidorDePrueba prueba;
	private File home;

	@Before
	public void inicia() throws Exception {
		prueba = new ServidorDePrueba();
		home = carpeta.getRoot();
		// Only pendientes is created here, so terminados, rechazados, desconocidos and respuestas
		// must appear through processing; otherwise list() returns null and the sort in archivos
		// throws.
		new File(home, "xml/pendientes").mkdirs();
	}

	@After
	public void detiene() {
		prueba.servidor.detener();
	}

	private void pendiente(String nombre, String referencia) throws Exception {
		Files.write(new File(home, "xml/pendientes/" + nombre).toPath(),
				("<Documento tipo=\"MFTO\" version=\"1.0\" numero-referencia=\"" + referencia + "\"/>").getBytes("UTF-8"));
	}

	private String[] archivos(String carpeta) {
		String[] nombres = new File(home, "xml/" + carpeta).list();
		// File.list gives no guaranteed order, so sorting keeps the array comparisons stable.
		Arrays.sort(nombres);
		return nombres;
	}

	@Test
	public void mueveCadaDocumentoASuCarpeta() throws Exception {
		pendiente("S2MC-MFTO-1.0-100200.xml", "100200");
		pendiente("S2MC-MFTO-1.0-100201.xml", "100201");
		pendiente("S2MC-MFTO-1.0-999999.xml", "999999");
		// All three share type and version, so only the reference changes the result; two response
		// files are expected from the three documents.
		prueba.start(home, "EXTERNO", "ext123").procesaPendientes();

		assertEquals(0, archivos("pendientes").length);
		assertArrayEquals(new String[] { "S2MC-MFTO-1.0-100200.xml" }, archivos("terminados"));
		assertArrayEquals(new String[] { "S2MC-MFTO-1.0-100201.xml" }, archivos("rechazados"));
		assertArrayEquals(new String[] { "S2MC-MFTO-1.0-999999.xml" }, archivos("desconocidos"));
		assertEquals(2, archivos("respuestas").length);

		documentWrapper terminado = new documentWrapper(new File(home, "xml/terminados/S2MC-MFTO-1.0-100200.xml"));
		// The file in terminados has been rewritten with the server id and a Control entry whose
		// first item carries the state, so reading it back checks both.
		assertEquals(Long.valueOf(5001), terminado.getLongAttribute("id-documento-servidor"));
		assertEquals("Aprobado", terminado.getContainer("Control").getItem(0).getAttribute("estado"));
		assertTrue(new documentWrapper(new File(home, "xml/desconocidos/S2MC-MFTO-1.0-999999.xml")).existContainer("Control"));
	}

	@Test
	public void nombreMalFormadoNoSeProcesa() throws Exception {
		pendiente("MFTO-100200.xml", "100200");
		prueba.start(home, "EXTERNO", "ext123").procesaPendientes();
		assertEquals(0, archivos("pendientes").length);
		assertEquals(0, archivos("terminados").length);
		// A malformed name ends up in xml/invalidos relative to the working directory, not the
		// temporary home, so the test deletes it there; the delete result also proves it existed.
		assertTrue(new File("xml/invalidos/MFTO-100200.xml").delete());
	}

	// ".(" sin ")." que lo cierre queda tal cual en la referencia
	@Test(timeout = 10000)
	public void secuenciaSinCierreEnElNombre() throws Exception {
		// The test's timeout turns a hang while handling this name into a failure instead of a
		// stuck build.
		pendiente("S2MC-MFTO-1.0-100.(200.xml", "100.(200");
		prueba.start(home, "EXTERNO", "ext123").procesaPendientes();
		assertArrayEquals(new String[] { "S2MC-MFTO-1.0-100.(200.xml" }, archivos("desconocidos"));
	}

	@Test
	public void nombreDeUnDocumentoHechoDeSuXML() throws Exception {
		// Config reads the home ServidorDePrueba prepares; for MFTO, 1.0 and 100200 the name
		// expected is S2MC-MFTO-1.0-100200.xml.
		Config config = new Config(prueba.home(home, "EXTERNO", "ext123").getPath());
		documentWrapper xml = new documentWrapper("<Documento tipo=\"MFTO\" version=\"1.0\" numero-referencia=\"100200\"/>");
		assertEquals("S2MC-MFTO-1.0-100200.xml", new Documento(config, xml).getNombreArchivo());
	}
}
