/*
 * Util helpers are tested on small inputs: date-range limits, renaming a tag in a file, adding and
 * removing the sent mark, and RUT format. File tests compare exact text, newlines included, in a
 * per-test temporary folder.
 */
package visual.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Rango de fechas dd-MM-yyyy de las busquedas globales (Util.isRangoFcValid)
public class UtilTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void rangoDeFechas() {
		// From 3 to 10 March is seven days and passes, so the limit is inclusive. A same-day range
		// passes, a reversed range fails, and 11 March, one day more, fails.
		assertTrue(Util.isRangoFcValid(7, "03-03-2025", "10-03-2025"));
		assertTrue(Util.isRangoFcValid(7, "03-03-2025", "03-03-2025"));
		assertFalse(Util.isRangoFcValid(7, "10-03-2025", "09-03-2025"));
		assertFalse(Util.isRangoFcValid(7, "03-03-2025", "11-03-2025"));
		// 28 March to 4 April is also seven days across a month end, so the count follows calendar
		// dates, not day numbers.
		assertTrue(Util.isRangoFcValid(7, "28-03-2025", "04-04-2025"));
		// A slash-separated date or an impossible day 32 makes the range invalid rather than
		// throwing.
		assertFalse(Util.isRangoFcValid(7, "03/03/2025", "10-03-2025"));
		assertFalse(Util.isRangoFcValid(7, "32-03-2025", "10-03-2025"));
	}

	// el valor y el cierre en la misma linea del tag, como los escribe envioAnulacionGA
	@Test
	public void nuevoTagEnUnaLinea() throws Exception {
		File f = carpeta.newFile("doc.xml");
		Files.writeString(f.toPath(), "<Documento>\n<contenido>A y B</contenido>\n</Documento>\n");
		// contenido becomes justificacion in both the opening and closing tag, keeping the value
		// and the other lines untouched.
		Util.setNuevoTag("contenido", "justificacion", f.getPath());
		assertEquals("<Documento>\n<justificacion>A y B</justificacion>\n</Documento>\n", Files.readString(f.toPath()));
	}

	// la marca de marcaDocEnviado se borra y las lineas con ';' quedan como estaban
	@Test
	public void borraMarcaConPuntoYComa() throws Exception {
		File f = carpeta.newFile("doc.xml");
		String xml = "<?xml version=\"1.0\"?>\n<Documento>\n<contenido>A &amp; B</contenido>\n<fin/>\n</Documento>\n";
		Files.writeString(f.toPath(), xml);
		Util.marcaDocEnviado(f.getPath(), "<!-- enviado -->");
		// True means the mark was found and removed. The file must then equal the original
		// exactly, including the XML declaration and the &amp; entity.
		assertTrue(Util.deleteMarcaDocEnviado(f.getPath(), "<!-- enviado -->"));
		assertEquals(xml, Files.readString(f.toPath()));
	}

	@Test
	public void rutConLetraEnElCuerpo() {
		assertTrue(Util.isRutValido("11.111.111-1"));
		// A letter among the body digits makes the RUT invalid even with the same dotted layout
		// and check digit.
		assertFalse(Util.isRutValido("11.1A1.111-1"));
	}
}
