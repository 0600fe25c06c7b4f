/*
 * Opens a Visualizador for an external user and clicks the calendar button beside Desde. A timer
 * then sets a date in the SWTCalendar dialog and presses Aceptar. The test checks that the field
 * reads 05-03-2025 and that the Aceptar button lay fully inside the dialog's client area.
 */
package visual.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static visual.gui.Pantalla.*;

import java.util.GregorianCalendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.vafada.swtcalendar.SWTCalendar;

import visual.soap.ServidorDePrueba;

// Boton de calendario junto a Desde: el dialogo SWTCalendarDialog deja la fecha elegida en el campo (dd-MM-yyyy)
public class CalendarioTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	/**
	 * Written by the timer runnable and read once the modal dialog has closed.
	 */
	private boolean aceptarVisible;

	@Test
	public void calendarioLlenaDesde() throws Exception {
		ServidorDePrueba prueba = new ServidorDePrueba();
		final Display display = Display.getDefault();
		Shell shell = new Shell(display);
		new Visualizador(shell, new String[] { prueba.home(carpeta.getRoot(), "EXTERNO", "ext123").getPath() }, false, "-1", new String[0], false, false);
		shell.open();
		marca(shell, "Búsqueda global");
		Button calendario = campo(shell, "Desde:", Button.class);
		assertTrue(calendario.isEnabled());
		// el dialogo es modal con su propio ciclo: se elige la fecha desde un timer
		display.timerExec(500, new Runnable() {
			public void run() {
				Shell dialogo = ventana(display, "Calendario");
				try {
					((SWTCalendar) dialogo.getChildren()[0]).setCalendar(new GregorianCalendar(2025, 2, 5));
					Button aceptar = boton(dialogo, "Aceptar");
					Rectangle r = aceptar.getBounds();
					// True only when the button's bottom-right pixel falls within the client area.
					aceptarVisible = dialogo.getClientArea().contains(r.x + r.width - 1, r.y + r.height - 1);
					aceptar.notifyListeners(SWT.Selection, new Event());
				} finally {
					// If Aceptar did not close the dialog, it is disposed here so the blocked
					// click still returns.
					if (!dialogo.isDisposed())
						dialogo.dispose();
				}
			}
		});
		calendario.notifyListeners(SWT.Selection, new Event());
		assertEquals("05-03-2025", campo(shell, "Desde:", Text.class).getText());
		assertTrue("Aceptar fuera del dialogo", aceptarVisible);
		shell.dispose();
		prueba.servidor.detener();
	}
}
