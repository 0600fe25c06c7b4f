package visual.pdf;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.bind.JAXBContext;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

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
		String archivo = prefijo + Util.transformaNumeroRefANombreArchivo(referencia) + ".pdf";
		File pdf = new File("contenedor/pdf/" + archivo);
		assertTrue(archivo, pdf.exists());
		PdfReader lector = new PdfReader(pdf.getPath());
		String texto = "";
		for (int i = 1; i <= lector.getNumberOfPages(); i++)
			texto += new PdfTextExtractor(lector).getTextFromPage(i) + "\n";
		lector.close();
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
		String xml = (String) new GeneraPDFDAO().generaPdfMFTO("5001", "", "100200", "MFTO", "", args, "", "BL").get(new Long(1L));
		Start start = new Start();
		start.main(args);
		Vector bls = start.getBLxMFTO("1.0", "BL", "100200", "MFTO");
		bls.remove(0);
		Collections.reverse(bls);
		for (Object bl : bls)
			((Hashtable) bl).put("XML", start.getDocsAprobados((String) ((Hashtable) bl).get("ID")));
		new GeneraDocumentoPDF_MFTO().generaPDF(shell, "100200", xml, bls, "100200");
		String texto = texto("MFTO_", "100200");
		contiene(texto, "100200", "MSC ANYA", "COMERCIAL LOS ANDES LTDA.", "PANAMA");
		int anterior = -1;
		for (String bl : new String[] { "BL-M-01", "BL-H-01", "BL-N-01", "BL-BN-01", "BL-TN-01" }) {
			assertTrue(bl + " en orden en:\n" + texto, texto.indexOf(bl) > anterior);
			anterior = texto.indexOf(bl);
		}
	}

	@Test
	public void mftoa() throws Exception {
		MFTOAPdfv20 pdf = new MFTOAPdfv20("LA601-031124", ejemplo("MFTOA"));
		pdf.generaDocumentoPDF(shell, args, "200300");
		assertTrue(pdf.isValid());
		contiene(texto("MFTOA_", "LA601-031124"), "LA601-031124", "200300", "LA601");
	}

	/** Como verPDF_TIF: el numero de la grilla pasa a numero-referencia y el XML se lee con tif.schema */
	@Test
	public void tif() throws Exception {
		documentWrapper dw = new documentWrapper(ejemplo("TIF"));
		dw.setAttribute("numero-referencia-original", dw.getAttribute("numero-referencia"));
		dw.setAttribute("numero-referencia", "TIF-001");
		File xml = carpeta.newFile("tif.xml");
		dw.saveToFile(xml);
		tif.schema.Documento docx = (tif.schema.Documento) JAXBContext.newInstance("tif.schema").createUnmarshaller().unmarshal(xml);
		new File("contenedor/pdf").mkdirs();
		String nmRef = Util.transformaNumeroRefANombreArchivo(docx.getNumeroReferencia());
		new DocumentoTIF().generaDocumentoPDF(docx, args, Util.getPATH() + "/contenedor/pdf/TIF-" + nmRef + ".pdf", "TIF-001");
		contiene(texto("TIF-", "TIF-001"), "TIF-001", "CONCENTRADO DE ZINC", "CHILE");
	}
}
