package visual.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static visual.gui.Pantalla.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import visual.pdf.util.GeneraPDFDAO;
import visual.soap.ServidorDePrueba;
import visual.soap.Start;
import visual.util.Util;

/**
 * Cada PDF por el camino de su boton en la ventana principal (Visualizador), con los ejemplos de stubs/datos/xml
 * y el servidor S2MC de reemplazo: el archivo queda en contenedor/pdf con la referencia y datos del documento.
 */
public class PdfTest {

	private static TemporaryFolder carpeta = new TemporaryFolder();
	private static ServidorDePrueba servidor;
	private static Shell shell;
	private static String[] args;

	@BeforeClass
	public static void inicia() throws Exception {
		servidor = new ServidorDePrueba();
		carpeta.create();
		args = new String[] { servidor.home(carpeta.getRoot(), "EXTERNO", "ext123").getPath() };
		shell = new Shell(Display.getDefault());
	}

	@AfterClass
	public static void termina() {
		shell.dispose();
		servidor.servidor.detener();
		carpeta.delete();
	}

	private static String ejemplo(String tipo) throws Exception {
		return new String(Files.readAllBytes(new File("stubs/datos/xml/" + tipo + ".xml").toPath()), "UTF-8");
	}

	/** Texto de todas las paginas del PDF contenedor/pdf/prefijo + referencia (como nombre de archivo), que debe existir */
	private static String texto(String prefijo, String referencia) throws Exception {
		// The name goes through the same reference-to-file-name conversion as the generator.
		String archivo = prefijo + Util.transformaNumeroRefANombreArchivo(referencia) + ".pdf";
		File pdf = new File("contenedor/pdf/" + archivo);
		assertTrue(archivo, pdf.exists());
		PdfReader lector = new PdfReader(pdf.getPath());
		String texto = "";
		for (int i = 1; i <= lector.getNumberOfPages(); i++)
			texto += new PdfTextExtractor(lector).getTextFromPage(i) + "\n";
		lector.close();
		// Deleted after reading, so a later read of the same name checks a newly generated file.
		// manifiestoDeGAyMFTOA reads MFTOA_200300 twice.
		pdf.delete();
		return texto;
	}

	private static void contiene(String texto, String... valores) {
		for (String valor : valores)
			assertTrue(valor + " en:\n" + texto, texto.contains(valor));
	}

	@Test
	public void ga() throws Exception {
		GAPdfv20 pdf = new GAPdfv20("045-12345675", ejemplo("GA"));
		pdf.generaDocumentoPDF(shell, args, "200300", "6002", "1", "2.0");
		assertTrue(pdf.isValid());
		contiene(texto("GA_", "045-12345675"), "045-12345675", "200300");
	}

	@Test
	public void bl() throws Exception {
		BLPdfv10 pdf = new BLPdfv10("MSCUSH2410457", ejemplo("BL"));
		pdf.generaDocumentoPDF(shell, args, "100200", "5002", "1", "1.0", "N", "(M)", "03-03-2025");
		assertTrue(pdf.isValid());
		contiene(texto("BL_", "MSCUSH2410457"), "MSCUSH2410457", "100200", "(M)", "MSC ANYA", "MSCU735421-6", "FX1234568", "PINTURA INFLAMABLE",
				"SHANGHAI, SHANGHAI, CHINA", "CARGA CONSOLIDADA EN ORIGEN");
	}

	/** Como verPDF: el XML del MFTO (id 5001) y sus BL del servidor; los BL van tras el MFTO, cada uno seguido de los que lo referencian */
	@Test
	public void mfto() throws Exception {
		// The XML is stored under a Long key of 1.
		String xml = (String) new GeneraPDFDAO().generaPdfMFTO("5001", "", "100200", "MFTO", "", args, "", "BL").get(new Long(1L));
		Start start = new Start();
		start.main(args);
		Vector bls = start.getBLxMFTO("1.0", "BL", "100200", "MFTO");
		// The first entry is dropped and the rest reversed, giving the order checked below.
		bls.remove(0);
		Collections.reverse(bls);
		for (Object bl : bls)
			((Hashtable) bl).put("XML", start.getDocsAprobados((String) ((Hashtable) bl).get("ID")));
		new GeneraDocumentoPDF_MFTO().generaPDF(shell, "100200", xml, bls, "100200");
		String texto = texto("MFTO_", "100200");
		contiene(texto, "100200", "MSC ANYA", "COMERCIAL LOS ANDES LTDA.", "PANAMA");
		// Each reference must appear after the previous one. The first, compared with -1, only has
		// to be present.
		int anterior = -1;
		for (String bl : new String[] { "BL-M-01", "BL-H-01", "BL-N-01", "BL-BN-01", "BL-TN-01" }) {
			assertTrue(bl + " en orden en:\n" + texto, texto.indexOf(bl) > anterior);
			anterior = texto.indexOf(bl);
		}
		// Searching from the last position must not find BL-M-01 again.
		assertEquals("cada BL una vez", -1, texto.indexOf("BL-M-01", anterior));
	}

	// la ventana principal del usuario (perfil como lo calcula Init) con la busqueda hecha, y el detalle de la fila
	private static Shell ventana(String login, String clave, boolean almacenista, String tipo, String busqueda, String... datos) throws Exception {
		Shell ventana = new Shell(Display.getDefault());
		principal(ventana, servidor.home(carpeta.newFolder(), login, clave).getPath(), false, almacenista, new String[0]);
		elige(ventana, "Tipo:", tipo);
		marca(ventana, busqueda);
		// datos holds label/value pairs. An odd length would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < datos.length; i += 2)
			visual.gui.Pantalla.texto(ventana, datos[i], datos[i + 1]);
		buscar(ventana);
		detalle(ventana, 0);
		return ventana;
	}

	// pulsa el boton y cierra las ventanas que abre (la del PDF)
	private static void pulsa(Shell ventana, String boton) {
		notifica(boton(ventana, boton), SWT.Selection);
		for (Shell s : ventana.getDisplay().getShells())
			if (s != ventana && s != shell)
				s.dispose();
	}

	/** "PDF" en una fila TIF: el numero de la grilla pasa a numero-referencia del PDF */
	@Test
	public void tif() throws Exception {
		Shell ventana = ventana("EXTERNO", "ext123", false, "TIF", "Búsqueda global", "Desde:", "12-03-2025", "Hasta:", "12-03-2025");
		// The button label ends in a space and has to match exactly.
		pulsa(ventana, "PDF ");
		ventana.dispose();
		contiene(texto("TIF-", "TIF-001"), "TIF-001", "CONCENTRADO DE ZINC", "CHILE");
	}

	/** "PDF Manifiesto" de una GA parcial ("GA (P / 1)") y de su MFTOA: el PDF del manifiesto aereo */
	@Test
	public void manifiestoDeGAyMFTOA() throws Exception {
		Shell ventana = ventana("AEREA", "aer123", false, "GA", "Búsqueda global", "Desde:", "06-03-2025", "Hasta:", "06-03-2025");
		assertEquals("GA (P / 1)", columna(ventana, "Tipo").get(0));
		pulsa(ventana, "PDF Manifiesto");
		contiene(texto("MFTOA_", "200300"), "200300", "LA601", "LATAM CARGO CHILE S.A.");

		elige(ventana, "Tipo:", "MFTOA");
		buscar(ventana);
		detalle(ventana, 0);
		assertEquals("VUE-001", columna(ventana, "N° Referencia").get(0));
		pulsa(ventana, "PDF Manifiesto");
		contiene(texto("MFTOA_", "200300"), "200300", "LA601", "LATAM CARGO CHILE S.A.");

		visual.gui.Pantalla.texto(ventana, "Desde:", "13-03-2025");	// VUE-002: sin itinerario ni puerto de desembarque, almacenista sin RUT
		visual.gui.Pantalla.texto(ventana, "Hasta:", "13-03-2025");
		buscar(ventana);
		detalle(ventana, 0);
		pulsa(ventana, "PDF Manifiesto");
		ventana.dispose();
		contiene(texto("MFTOA_", "200301"), "200301", "LA603", "Puerto Embarque [MIA] MIAMI");
	}

	/** "PDF Almacenista" de un BL buscado por su manifiesto: el PDF del MFTO con la columna CONS de cada BL */
	@Test
	public void almacenista() throws Exception {
		Shell ventana = ventana("ALMACEN", "alm123", true, "BL", "Búsqueda por Manifiesto", "Ingrese Manifiesto:", "100200");
		pulsa(ventana, "PDF Almacenista");
		ventana.dispose();
		contiene(texto("MFTO_", "100200"), "(M) BL-M-01 5002 03-03-2025 N COMERCIAL", "(H) BL-H-01 BL-M-01 5003 04-03-2025 S COMERCIAL");
	}
}
