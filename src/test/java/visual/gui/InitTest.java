/*
 * Runs Init.main for the inspector and checks the title, the About dialog and exit, from a timer
 * inside main's event loop. Salir and close are first answered with aceptaMensaje, which keeps the
 * window open; then confirmaMensaje lets Salir dispose it. A failing step is stored in fallo and
 * the shell is disposed so that main returns; the failure is rethrown afterwards.
 */
package visual.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static visual.gui.Pantalla.*;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import visual.soap.ServidorDePrueba;

// Ventana principal (Init.main) del fiscalizador: titulo y panel del perfil, ? > Acerca de, Archivo > Salir y cierre con confirmacion
public class InitTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private Shell shell;
	private Throwable fallo;

	// elige la opcion de un menu de la barra (JFace llena el submenu al mostrarlo)
	private void menu(String titulo, String opcion) {
		for (MenuItem m : shell.getMenuBar().getItems())
			if (m.getText().equals(titulo)) {
				Menu sub = m.getMenu();
				sub.notifyListeners(SWT.Show, new Event());
				for (MenuItem i : sub.getItems())
					if (i.getText().equals(opcion)) {
						i.notifyListeners(SWT.Selection, new Event());
						return;
					}
			}
		throw new AssertionError("No hay menu " + titulo + " > " + opcion);
	}

	private void pasos(Display display) {
		shell = ventana(display, "VisualSMS");
		assertEquals("VisualSMS [usuario: FISCAL (Fiscalizador)] - Documentos Tramitados", shell.getText());
		campo(shell, "Cod. Locación:", Text.class);

		menu("&?", "Acerca de VisualSMS...");
		Shell acerca = ventana(display, "Acerca de VisualSMS");
		assertTrue(((Label) acerca.getChildren()[0]).getText().contains("Versión: 2.0.37"));
		boton(acerca, "Aceptar").notifyListeners(SWT.Selection, new Event());
		assertTrue(acerca.isDisposed());

		aceptaMensaje(display);
		menu("&Archivo", "Salir");
		assertFalse(shell.isDisposed());
		aceptaMensaje(display);
		shell.close();
		assertFalse(shell.isDisposed());
		confirmaMensaje(display);
		menu("&Archivo", "Salir");
		assertTrue(shell.isDisposed());
	}

	@Test
	public void ventanaDelFiscalizador() throws Throwable {
		ServidorDePrueba prueba = new ServidorDePrueba();
		final Display display = Display.getDefault();
		// Init.main no vuelve hasta cerrar la ventana: los pasos corren en su ciclo de eventos
		display.timerExec(300, new Runnable() {
			public void run() {
				try {
					pasos(display);
				} catch (Throwable t) {
					fallo = t;
					if (shell != null)
						shell.dispose();
				}
			}
		});
		try {
			Init.main(new String[] { prueba.home(carpeta.getRoot(), "FISCAL", "fis123").getPath() });
		} catch (SWTException e) {
			if (fallo == null)
				throw e;
		}
		prueba.servidor.detener();
		if (fallo != null)
			throw fallo;
	}
}
