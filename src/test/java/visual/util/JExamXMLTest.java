/*
 * Pairs of XML files are written to a per-test temporary folder and compareXML's report is
 * checked. Each difference appears under a dashed header followed by an XPath with its value, or
 * by the serialized element. Documents that differ only in indentation and comments must give the
 * fixed no-difference message.
 */
package visual.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JExamXMLTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Two registro elements under Registros; the first test changes the first one's peso, drops
	 * the second and adds Contenedores.
	 */
	private static final String XML1 = "<Documento tipo=\"BL\" version=\"1.0\" numero=\"12\">\n<Registros>\n"
			+ "<registro id=\"1\" peso=\"10\" bultos=\"2\"/>\n<registro id=\"2\" peso=\"5\" bultos=\"1\"/>\n</Registros>\n</Documento>";

	private String archivo(String nombre, String xml) throws Exception {
		File f = carpeta.newFile(nombre);
		// Files.writeString encodes as UTF-8, so an Ñ takes two bytes on disk while counting as
		// one character.
		Files.writeString(f.toPath(), xml);
		return f.getPath();
	}

	@Test
	public void comparaCambioAgregadoYFaltante() throws Exception {
		String xml2 = "<Documento tipo=\"BL\" version=\"1.0\" numero=\"12\">\n<Registros>\n"
				+ "<registro id=\"1\" peso=\"12\" bultos=\"2\"/>\n</Registros>\n<Contenedores><contenedor sigla=\"AB1\"/></Contenedores>\n</Documento>";
		String informe = new JExamXML().compareXML(archivo("a.xml", XML1), archivo("b.xml", xml2));
		// XPath indexes are 1-based, and a changed attribute is reported twice: the original
		// value, then the modified one.
		assertTrue(informe.contains("------ Valor original ------\n/Documento[1]/Registros[1]/registro[1]/@peso = 10"));
		assertTrue(informe.contains("------ Valor modificado ------\n/Documento[1]/Registros[1]/registro[1]/@peso = 12"));
		// The missing element is printed with its attributes sorted by name (bultos, id, peso)
		// rather than in source order.
		assertTrue(informe.contains("------ Tag faltante ------\n<registro bultos=\"1\" id=\"2\" peso=\"5\"/>"));
		assertTrue(informe.contains("------ Tag agregado ------\n<Contenedores>"));
	}

	@Test
	public void comparaIguales() throws Exception {
		// Two spaces of indentation after each newline and a comment before Registros must not
		// count as differences.
		String xml2 = XML1.replace("\n", "\n  ").replace("<Registros>", "<!-- sin cambios --><Registros>");
		assertEquals("No existe diferencia entre los documentos",
				new JExamXML().compareXML(archivo("a.xml", XML1), archivo("b.xml", xml2)));
	}

	// el largo del archivo en bytes no es el de su texto si tiene acentos
	@Test
	public void comparaConAcentos() throws Exception {
		String xml = XML1.replace("numero=\"12\"", "nave=\"MSC AÑA\" numero=\"12\"");
		assertEquals("No existe diferencia entre los documentos",
				new JExamXML().compareXML(archivo("a.xml", xml), archivo("b.xml", xml)));
	}
}
