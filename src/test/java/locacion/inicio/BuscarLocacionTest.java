package locacion.inicio;

import static org.junit.Assert.assertEquals;

import gui.componentes.Campo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import visual.gui.actions.BuscarAction;

/**
 * "Buscar" junto a Cod. Locación del fiscalizador: país y locación elegidos en BuscarAction.getPais/getLocacion
 * terminan en el campo (sin la cola de eventos: las ventanas abren sin bloquear).
 */
public class BuscarLocacionTest {

	// en la ventana de título dado elige el texto en la lista (null deja el preseleccionado), lo devuelve y pulsa Aceptar
	private String elegir(Display display, String titulo, String item) {
		// Returning a marker instead of failing lets the assertion show which window never opened.
		for (Shell shell : display.getShells())
			if (!shell.isDisposed() && shell.getText().equals(titulo)) {
				Combo lista = null;
				for (Control c : shell.getChildren())
					if (c instanceof Combo)
						lista = (Combo) c;
				// A null item keeps the entry the dialog preselected.
				if (item != null)
					lista.select(lista.indexOf(item));
				String elegido = lista.getText();
				for (Control c : shell.getChildren())
					if (c instanceof Button && ((Button) c).getText().equals("Aceptar")) {
						// The listeners run directly, without the event loop; the dialogs open
						// without blocking.
						c.notifyListeners(SWT.Selection, new Event());
						break;
					}
				return elegido;
			}
		return "sin ventana " + titulo;
	}

	@Test
	public void paisYLocacionTerminanEnElCampo() {
		Display display = Display.getDefault();
		Shell principal = new Shell(display);
		// Compared at the end to check that pressing Aceptar closed every dialog.
		int antes = display.getShells().length;
		Campo codLocacion = new Campo(principal);
		BuscarAction buscar = new BuscarAction(null, null);
		// como Visualizador: campo vacío, Chile preseleccionado; marítimo guarda el código completo
		buscar.getPais(principal, locacion.util.Util.getSelected("CL", "maritimo/paises.properties", "-"), codLocacion, "Origen", "maritimo");
		assertEquals("CHILE", elegir(display, "Búsqueda de Locación", null));
		assertEquals("SAN ANTONIO", elegir(display, "Locación de Origen", "SAN ANTONIO"));
		// Maritime stores the country plus the location code.
		assertEquals("CLSAI", codLocacion.getText());
		// campo con código: preselecciona su país y su locación; aéreo quita el país
		codLocacion.setText("ARMDZ");
		buscar.getPais(principal, locacion.util.Util.getSelected("AR", "aereo/paises.properties", "-"), codLocacion, "Destino", "aereo");
		assertEquals("ARGENTINA", elegir(display, "Búsqueda de Locación", null));
		assertEquals("MENDOZA", elegir(display, "Locación de Destino", null));
		// Air removes the two-letter country, so "ARMDZ" becomes "MDZ".
		assertEquals("MDZ", codLocacion.getText());
		assertEquals(antes, display.getShells().length);
		principal.dispose();
	}
}
