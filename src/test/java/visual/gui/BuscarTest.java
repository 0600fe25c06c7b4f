/*
 * Drives the main window's search panel for each profile (external user, warehouse keeper,
 * inspector, terminal operator) against the ServidorDePrueba server. It works through Pantalla's
 * static helpers: marca ticks an option, texto fills a field, elige picks from a list, buscar runs
 * the search and columna reads a grid column. Each test gets a fresh server and shell in inicia,
 * and detiene releases both afterwards, so a window or server left over cannot reach the next
 * test.
 */
package visual.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static visual.gui.Pantalla.*;

import java.util.Arrays;
import java.util.Collections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import visual.soap.ServidorDePrueba;

// Busquedas de cada perfil en la ventana principal contra el servidor de reemplazo
public class BuscarTest {

	/**
	 * Gives each ventana call its own home folder, removed after the test.
	 */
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
		// Stops the server after the shell is gone, so the next test's ServidorDePrueba starts on
		// a stopped one.
		prueba.servidor.detener();
	}

	// la ventana principal del usuario, con su perfil como lo calcula Init
	private void ventana(String login, String clave, boolean fiscalizador, boolean almacenista, String[] puertos) throws Exception {
		// prueba.home prepares a home for the login and password in a new folder. principal builds
		// the window with the profile flags and the port codes, as Init would.
		principal(shell, prueba.home(carpeta.newFolder(), login, clave).getPath(), fiscalizador, almacenista, puertos);
	}

	/**
	 * Dates go in as dd-MM-yyyy, the format the fixture rows use.
	 */
	private void fechas(String desde, String hasta) {
		texto(shell, "Desde:", desde);
		texto(shell, "Hasta:", hasta);
	}

	@Test
	public void usuarioExterno() throws Exception {
		ventana("EXTERNO", "ext123", false, false, new String[0]);
		marca(shell, "Búsqueda global");
		fechas("03-03-2025", "04-03-2025");
		buscar(shell);
		// One day of global search returns three BLs in the server's order; Tipo BL shows the
		// letter inside parentheses.
		assertEquals(Arrays.asList("BL-M-01", "BL-H-01", "BL-N-01"), columna(shell, "N° Referencia"));
		assertEquals(Arrays.asList("(M)", "(H)", "(N)"), columna(shell, "Tipo BL"));
		assertEquals("03-03-2025 11:20", columna(shell, "Fecha").get(0));

		// With the state filter on Rechazados, the wider range 05-03 to 11-03 gives only BL-M-02.
		elige(shell, "Ingrese Estado:", "Rechazados");
		fechas("05-03-2025", "11-03-2025");
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-02"), columna(shell, "N° Referencia"));

		marca(shell, "Búsqueda específica");
		texto(shell, "Ingrese N° Referencia:", "BL-M-01");
		buscar(shell);
		// A specific search by reference lists one row per event, so BL-M-01 appears twice with
		// different states.
		assertEquals(Arrays.asList("ACEPTADO (I)", "ACEPTADO (M)"), columna(shell, "Estado"));

		marca(shell, "Búsqueda por Manifiesto");
		texto(shell, "Ingrese Manifiesto:", "100202");
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-04"), columna(shell, "N° Referencia"));
		assertEquals(Arrays.asList("PENDIENTE"), columna(shell, "Estado"));
	}

	@Test
	public void almacenista() throws Exception {
		ventana("ALMACEN", "alm123", false, true, new String[0]);
		// Warehouse and inspector profiles see the option labelled with the 7-day limit; the
		// external user sees "Búsqueda global".
		marca(shell, "Búsqueda Global (máx. 7 días)");
		fechas("04-03-2025", "07-03-2025");
		buscar(shell);
		// 04-03 to 07-03 spans four days, inside the limit, and returns six BLs with their
		// warehouse.
		assertEquals(Arrays.asList("BL-M-01", "BL-H-01", "BL-N-01", "BL-BN-01", "BL-TN-01", "BL-M-02"), columna(shell, "N° Referencia"));
		assertEquals("ALMACEN PUERTO VALPARAISO", columna(shell, "Almacén").get(0));

		marca(shell, "Búsqueda específica");
		texto(shell, "Ingrese N° Aceptación:", "BL-H-01");
		buscar(shell);
		assertEquals(Arrays.asList("BL-H-01"), columna(shell, "N° Referencia"));

		marca(shell, "Búsqueda por Manifiesto");
		texto(shell, "Ingrese Manifiesto:", "100202");
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-04"), columna(shell, "N° Referencia"));
	}

	@Test
	public void fiscalizador() throws Exception {
		ventana("FISCAL", "fis123", true, false, new String[0]);
		// The inspector picks the document type first; Locación plus Destino filter the GA rows by
		// the code SCL.
		elige(shell, "Tipo:", "GA");
		marca(shell, "Búsqueda Global (máx. 7 días)");
		fechas("06-03-2025", "08-03-2025");
		marca(shell, "Locación");
		marca(shell, "Destino");
		texto(shell, "Cod. Locación:", "SCL");
		buscar(shell);
		// Some rows add a detail in parentheses to the Tipo column, and others show only GA.
		assertEquals(Arrays.asList("GA (P / 1)", "GA (TR / 2)", "GA", "GA"), columna(shell, "Tipo"));
		assertEquals("ANU (En revisión)", columna(shell, "Estado").get(3));

		marca(shell, "Emisor (login)");
		texto(shell, "Emisor:", "AEREA");
		buscar(shell);
		// Adding the emisor AEREA keeps all four GA rows.
		assertEquals(4, columna(shell, "Tipo").size());

		elige(shell, "Tipo:", "TIF");
		marca(shell, "Todos");
		fechas("12-03-2025", "14-03-2025");
		buscar(shell);
		assertEquals(Arrays.asList("TIF-001", "TIF-002"), columna(shell, "N° Referencia"));

		elige(shell, "Tipo:", "BL");
		marca(shell, "Búsqueda por Manifiesto");
		texto(shell, "Ingrese Manifiesto:", "100202");
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-04"), columna(shell, "N° Referencia"));

		marca(shell, "Búsqueda específica");
		texto(shell, "Ingrese N° Aceptación:", "BL-H-01");
		buscar(shell);
		assertEquals(Arrays.asList("CONFORMADO"), columna(shell, "Estado"));
	}

	@Test
	public void fiscalizadorPorLocacionElegida() throws Exception {
		ventana("FISCAL", "fis123", true, false, new String[0]);
		marca(shell, "Búsqueda Global (máx. 7 días)");
		fechas("09-03-2025", "14-03-2025");
		marca(shell, "Locación");
		marca(shell, "Destino");
		// The button beside Cod. Locación opens the country dialog and then the location dialog;
		// eligeYAcepta picks an entry and accepts each one in turn. For BL the full code CLVAP
		// reaches the field.
		campo(shell, "Cod. Locación:", Button.class).notifyListeners(SWT.Selection, new Event());
		eligeYAcepta(shell.getDisplay(), "Búsqueda de Locación", "CHILE");
		eligeYAcepta(shell.getDisplay(), "Locación de Destino", "VALPARAISO");
		assertEquals("CLVAP", campo(shell, "Cod. Locación:", Text.class).getText());
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-04"), columna(shell, "N° Referencia"));

		elige(shell, "Tipo:", "GTIME");	// no maritimo: el selector deja el codigo sin el pais
		marca(shell, "Locación");
		marca(shell, "Origen");
		campo(shell, "Cod. Locación:", Button.class).notifyListeners(SWT.Selection, new Event());
		eligeYAcepta(shell.getDisplay(), "Búsqueda de Locación", "ARGENTINA");
		eligeYAcepta(shell.getDisplay(), "Locación de Origen", "MENDOZA");
		buscar(shell);
		assertEquals(Arrays.asList("GT-001"), columna(shell, "N° Referencia"));
	}

	@Test
	public void operadorDeTerminal() throws Exception {
		// The terminal operator carries the ports CLVAP and CLSAI, and Destino restricts the
		// global search to them.
		ventana("TERMINAL", "ter123", false, false, new String[] { "CLVAP", "CLSAI" });
		marca(shell, "Búsqueda global");
		fechas("09-03-2025", "14-03-2025");
		marca(shell, "Destino");
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-04"), columna(shell, "N° Referencia"));

		marca(shell, "Búsqueda por Manifiesto");
		texto(shell, "Ingrese Manifiesto:", "100202");
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-04"), columna(shell, "N° Referencia"));

		// Switching the port to CLSAI lets the specific search find BL-H-01.
		elige(shell, "Puerto:", "CLSAI");

		marca(shell, "Búsqueda específica");
		texto(shell, "Ingrese N\u00b0 Referencia:", "BL-H-01");
		buscar(shell);
		assertEquals(Arrays.asList("BL-H-01"), columna(shell, "N° Referencia"));
	}

	@Test
	public void operadorDeTerminalSinAlmacen() throws Exception {	// Init pasa el "-1" de getIdsALM tal cual
		// Builds Visualizador directly with the warehouse id "-1" and one port, so the manifest
		// search must still work without a warehouse.
		String home = prueba.start(carpeta.newFolder(), "TERMINAL", "ter123").sms_home;
		new Visualizador(shell, new String[] { home }, false, "-1", new String[] { "CLVAP" }, false, true);
		shell.open();
		marca(shell, "Búsqueda por Manifiesto");
		texto(shell, "Ingrese Manifiesto:", "100202");
		buscar(shell);
		assertEquals(Arrays.asList("BL-M-04"), columna(shell, "N° Referencia"));
	}

	@Test
	public void estadosEnLaGrilla() throws Exception {
		ventana("FISCAL", "fis123", true, false, new String[0]);
		marca(shell, "Búsqueda Global (máx. 7 días)");
		fechas("05-03-2025", "12-03-2025");
		marca(shell, "Todos");
		buscar(shell);
		// States and references come back in matching order across the whole 05-03 to 12-03 range.
		assertEquals(Arrays.asList("ACEPTADO (M)", "ANULADO", "ACEPTADO (I)", "RECHAZADO (I)", "BL SIN MADRE", "PENDIENTE"), columna(shell, "Estado"));
		assertEquals(Arrays.asList("BL-M-01", "BL-BN-01", "BL-TN-01", "BL-M-02", "BL-M-03", "BL-M-04"), columna(shell, "N° Referencia"));

	}

	@Test
	public void mensajesSinBusqueda() throws Exception {
		ventana("EXTERNO", "ext123", false, false, new String[0]);
		marca(shell, "Búsqueda global");
		fechas("01-03-2025", "09-03-2025");	// mas de 7 dias: no busca
		// The answer to the message is set up before buscar, since the message opens during the
		// search.
		aceptaMensaje(shell.getDisplay());
		buscar(shell);
		assertEquals(Collections.emptyList(), columna(shell, "N° Referencia"));

		// A valid range with no rows also shows a message and leaves the grid empty.
		fechas("01-01-2025", "02-01-2025");	// sin registros
		aceptaMensaje(shell.getDisplay());
		buscar(shell);
		assertEquals(Collections.emptyList(), columna(shell, "N° Referencia"));

		marca(shell, "Búsqueda específica");	// sin referencia
		aceptaMensaje(shell.getDisplay());
		buscar(shell);
		// A specific search with no reference entered shows a message instead of searching.
		assertTrue(columna(shell, "N° Referencia").isEmpty());
	}

	@Test
	public void errorDelServidor() throws Exception {
		// The password "otra" is not the one used in the other tests; the server's error ends in a
		// message and an empty grid.
		ventana("EXTERNO", "otra", false, false, new String[0]);
		marca(shell, "Búsqueda global");
		fechas("03-03-2025", "04-03-2025");
		aceptaMensaje(shell.getDisplay());
		buscar(shell);
		assertEquals(Collections.emptyList(), columna(shell, "N° Referencia"));
	}
}
