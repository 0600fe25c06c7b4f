/*
 * Runs a search in a Visualizador, opens a row's detail and checks its three multi-line panels for
 * errors, warnings and XML. It also covers the pending notice shown to the inspector, Guardar XML
 * into the backup folder, and XSL, which adds a stylesheet instruction that must render through
 * the GA stylesheet. Each test gets a fresh server and shell, released in detiene.
 */
package visual.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static visual.gui.Pantalla.*;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import visual.soap.ServidorDePrueba;

// Detalle de una fila (logs y XML), Guardar XML y XSL en la ventana principal contra el servidor de reemplazo
public class DetalleTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private ServidorDePrueba prueba;
	private Shell shell;

	@Before
	public void inicia() throws Exception {
		prueba = new ServidorDePrueba();
		shell = new Shell(Display.getDefault());
	}

	@After
	public void detiene() {
		shell.dispose();
		prueba.servidor.detener();
	}

	private void busca(String login, String clave, boolean fiscalizador, String tipo, String desde, String hasta) throws Exception {
		String home = prueba.home(carpeta.newFolder(), login, clave).getPath();
		new Visualizador(shell, new String[] { home }, fiscalizador, fiscalizador ? "" : "-1", new String[0], false, false);
		shell.open();
		elige(shell, "Tipo:", tipo);
		marca(shell, fiscalizador ? "Búsqueda Global (máx. 7 días)" : "Búsqueda global");
		if (fiscalizador)
			marca(shell, "Todos");
		texto(shell, "Desde:", desde);
		texto(shell, "Hasta:", hasta);
		buscar(shell);
	}

	/**
	 * Collects the grid's multi-line Text siblings in child order: index 0 holds errors, 1
	 * warnings and 2 the XML.
	 */
	private String panel(int indice) {
		java.util.List<Text> textos = new java.util.ArrayList<Text>();
		for (org.eclipse.swt.widgets.Control c : grilla(shell).getParent().getChildren())
			if (c instanceof Text && (c.getStyle() & SWT.MULTI) != 0)
				textos.add((Text) c);
		return textos.get(indice).getText();
	}

	@Test
	public void logsYXmlDeLaFila() throws Exception {
		busca("EXTERNO", "ext123", false, "BL", "05-03-2025", "06-03-2025");
		assertEquals("BL-M-02", columna(shell, "N° Referencia").get(1));
		detalle(shell, 1);	// rechazado: errores y advertencias separados, XML rechazado (cola h)
		// Each entry is numbered and followed by a blank line.
		assertEquals("1) E301 Consignatario sin RUT valido\n\n", panel(0));
		assertEquals("2) W302 Descripcion de mercancia muy generica\n\n", panel(1));
		assertTrue(panel(2).contains("numero-referencia=\"BL-M-02\""));

		detalle(shell, 0);	// aceptado (M): el log de su envio y el XML aprobado
		assertEquals("ACEPTADO (M)", columna(shell, "Estado").get(0));
		// A row with no errors shows "(Sin detalle)" in the error panel.
		assertEquals("(Sin detalle)", panel(0));
		assertEquals("1) W111 Modificacion: cambia el consignatario del BL\n\n", panel(1));
		assertTrue(panel(2).contains("numero-referencia=\"BL-M-01\""));

		elige(shell, "Tipo:", "MFTO");	// manifiesto rechazado: su XML (el numero de aceptacion va como manifiesto)
		buscar(shell);
		assertEquals("NAV-002", columna(shell, "N° Referencia").get(0));
		detalle(shell, 0);
		assertTrue(panel(2).contains("numero-referencia=\"100201\""));
	}

	@Test
	public void avisoDePendienteAlFiscalizador() throws Exception {
		busca("FISCAL", "fis123", true, "BL", "12-03-2025", "12-03-2025");
		assertEquals("PENDIENTE", columna(shell, "Estado").get(0));
		// The 700 ms lower bound shows that detalle waited for the modal notice to close.
		long inicio = System.currentTimeMillis();
		aceptaMensaje(shell.getDisplay());
		detalle(shell, 0);	// enviado con SMS: el aviso modal detiene el detalle hasta cerrarlo
		assertTrue(System.currentTimeMillis() - inicio >= 700);

		elige(shell, "Tipo:", "TIF");	// enviado sin software ("---"): aviso de pendiente sin detalle
		marca(shell, "Todos");
		texto(shell, "Desde:", "14-03-2025");
		texto(shell, "Hasta:", "14-03-2025");
		buscar(shell);
		assertEquals("TIF-002", columna(shell, "N° Referencia").get(0));
		inicio = System.currentTimeMillis();
		aceptaMensaje(shell.getDisplay());
		detalle(shell, 0);
		assertTrue(System.currentTimeMillis() - inicio >= 700);
	}

	@Test
	public void guardarXmlYVistaXsl() throws Exception {
		busca("AEREA", "aer123", false, "GA", "06-03-2025", "07-03-2025");
		detalle(shell, 0);
		// Deleted beforehand, so the file read below can only come from this save; the path is
		// relative to the working directory.
		File backup = new File("contenedor/backup/SNA-GA-2.0-GA.(45).001.xml");
		backup.delete();
		aceptaMensaje(shell.getDisplay());	// el dialogo propone contenedor/backup y SNA-<tipo>-<version>-<ref>.xml (el "-" de la referencia codificado)
		boton(shell, "Guardar XML").notifyListeners(SWT.Selection, new Event());
		assertTrue(new String(Files.readAllBytes(backup.toPath()), "UTF-8").contains("numero-referencia=\"GA-001\""));
		backup.delete();

		boton(shell, "XSL").notifyListeners(SWT.Selection, new Event());
		// Closes every window the XSL button opened, leaving the main shell.
		for (Shell s : shell.getDisplay().getShells())
			if (s != shell)
				s.dispose();
		// XSL rewrites the same backup file, putting the stylesheet instruction on the second
		// line, ahead of the root.
		String xml = new String(Files.readAllBytes(backup.toPath()), "UTF-8");
		assertEquals("<?xml-stylesheet type=\"text/xsl\" href=\"../../src/visual/xsl/GA.xsl\"?>", xml.split("\n")[1]);	// antes de la raiz
		StringWriter html = new StringWriter();
		// Transforms the file with the JDK transformer, to show that the stylesheet it points to
		// renders the reference.
		TransformerFactory.newInstance().newTransformer(new StreamSource(new File("src/visual/xsl/GA.xsl")))
				.transform(new StreamSource(backup), new StreamResult(html));
		assertTrue(html.toString().contains("N&deg; Referencia: GA-001"));
	}
}
