package visual.gui;

import static org.junit.Assert.assertEquals;
import static visual.gui.Pantalla.*;

import java.util.Arrays;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import visual.soap.ServidorDePrueba;

// Busquedas del usuario externo (Visualizador.buscar) contra el servidor de reemplazo
public class BuscarExternoTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private ServidorDePrueba prueba;
	private Shell shell;

	@Before
	public void inicia() throws Exception {
		prueba = new ServidorDePrueba();
		String home = prueba.home(carpeta.getRoot(), "EXTERNO", "ext123").getPath();
		shell = new Shell(Display.getDefault());
		new Visualizador(shell, new String[] { home }, false, "-1", new String[0], false, false);
		shell.open();
	}

	@After
	public void detiene() {
		shell.dispose();
		prueba.servidor.detener();
	}

	@Test
	public void busquedasDeBL() {
		marca(shell, "Búsqueda global");
		texto(shell, "Desde:", "03-03-2025");
		texto(shell, "Hasta:", "04-03-2025");
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-01", "BL-H-01", "BL-N-01"), columna(shell, "N° Referencia"));
		assertEquals(Arrays.asList("ACEPTADO (I)", "CONFORMADO", "CONFORMADO (A)"), columna(shell, "Estado"));
		assertEquals("03-03-2025 11:20", columna(shell, "Fecha").get(0));
		assertEquals(Arrays.asList("(M)", "(H)", "(N)"), columna(shell, "Tipo BL"));

		marca(shell, "Búsqueda específica");
		texto(shell, "Ingrese N° Referencia:", "BL-M-01");
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-01", "BL-M-01"), columna(shell, "N° Referencia"));
	}
}
