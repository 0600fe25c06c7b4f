package visual.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import visual.soap.Start;

// Maneja los controles de una ventana SWT como lo haria el usuario
public class Pantalla {

	/**
	 * Depth-first, with each parent added before its children. The helpers below take the first
	 * match in this order.
	 */
	private static List<Control> controles(Composite raiz, List<Control> lista) {
		for (Control c : raiz.getChildren()) {
			lista.add(c);
			if (c instanceof Composite)
				controles((Composite) c, lista);
		}
		return lista;
	}

	private static String texto(Control c) {
		// Only buttons and labels have text to match. Any other control gives null, which never
		// equals a label.
		return c instanceof Button ? ((Button) c).getText() : c instanceof Label ? ((Label) c).getText() : null;
	}

	public static Button boton(Composite raiz, String texto) {
		for (Control c : controles(raiz, new ArrayList<Control>()))
			if (c instanceof Button && texto.equals(texto(c)) && c.isVisible())
				return (Button) c;
		throw new AssertionError("No hay boton " + texto);
	}

	// la caja de texto o lista de la etiqueta dada: en su grupo, la mas cercana a su derecha o debajo
	public static <T extends Control> T campo(Composite raiz, String etiqueta, Class<T> tipo) {
		for (Control c : controles(raiz, new ArrayList<Control>()))
			if (etiqueta.equals(texto(c)) && c.isVisible()) {
				T campo = null;
				for (Control h : c.getParent().getChildren())
					if (tipo.isInstance(h) && h.getLocation().y >= c.getLocation().y - 10
							&& (campo == null || h.getLocation().y < campo.getLocation().y))
						campo = tipo.cast(h);
				if (campo != null)
					return campo;
			}
		throw new AssertionError("No hay campo " + etiqueta);
	}

	public static Text texto(Composite raiz, String etiqueta, String valor) {
		Text t = campo(raiz, etiqueta, Text.class);
		t.setText(valor);
		return t;
	}

	public static void elige(Composite raiz, String etiqueta, String valor) {
		Combo lista = campo(raiz, etiqueta, Combo.class);
		// An unknown value gives index -1, which Combo.select ignores and so leaves the selection
		// unchanged.
		lista.select(lista.indexOf(valor));
		// Selecting from code fires no event, so Selection is sent explicitly for the window to
		// react.
		lista.notifyListeners(SWT.Selection, new Event());
	}

	public static void marca(Composite raiz, String radio) {
		Button b = boton(raiz, radio);
		// The other radios in the same parent are cleared by hand, because setSelection does not
		// enforce the group.
		for (Control c : b.getParent().getChildren())
			if (c instanceof Button && (c.getStyle() & SWT.RADIO) != 0)
				((Button) c).setSelection(false);
		b.setSelection(true);
		b.notifyListeners(SWT.Selection, new Event());
	}

	// envia el evento al control (un mensaje que nadie espera se cierra a los 5 s, para que el test falle en vez de quedar detenido)
	public static void notifica(Control control, int evento) {
		final Display display = control.getDisplay();
		Runnable inesperado = new Runnable() {
			public void run() {
				aceptaMensaje(display);
			}
		};
		// Safety timer. timerExec(-1) cancels it if the notification returns first.
		display.timerExec(5000, inesperado);
		control.notifyListeners(evento, new Event());
		display.timerExec(-1, inesperado);
	}

	// la ventana principal del usuario de home en el shell, con el perfil como lo calcula Init
	public static void principal(Shell shell, String home, boolean fiscalizador, boolean almacenista, String[] puertos) {
		Start start = new Start();
		start.main(new String[] { home });
		// Profiles with no inspector role, no warehouse role and no ports get "-1" without asking
		// Start.
		String idAlm = fiscalizador || almacenista || puertos.length > 0 ? start.isUserAlmacenista() : "-1";
		new Visualizador(shell, new String[] { home }, fiscalizador, idAlm, puertos, almacenista, puertos.length > 0);
		shell.open();
	}

	// doble click en la fila de la grilla
	public static void detalle(Composite raiz, int fila) {
		grilla(raiz).setSelection(fila);
		notifica(grilla(raiz), SWT.MouseDoubleClick);
	}

	// el boton "Buscar" del panel responde al soltar el mouse
	public static void buscar(Composite raiz) {
		for (Control c : controles(raiz, new ArrayList<Control>()))
			if ("Buscar".equals(texto(c)) && c.getListeners(SWT.MouseUp).length > 0)
				notifica(c, SWT.MouseUp);
	}

	// la ventana abierta cuyo titulo empieza con el texto dado
	public static Shell ventana(Display display, String titulo) {
		for (Shell s : display.getShells())
			if (!s.isDisposed() && s.getText().startsWith(titulo))
				return s;
		throw new AssertionError("No hay ventana " + titulo);
	}

	// elige el item en la lista de la ventana abierta con ese titulo y pulsa su Aceptar
	public static void eligeYAcepta(Display display, String titulo, String item) {
		Shell ventana = ventana(display, titulo);
		// The dialog's first child is the label that names its combo.
		Combo lista = campo(ventana, texto(ventana.getChildren()[0]), Combo.class);
		lista.select(lista.indexOf(item));
		boton(ventana, "Aceptar").notifyListeners(SWT.Selection, new Event());
	}

	public static Table grilla(Composite raiz) {
		for (Control c : controles(raiz, new ArrayList<Control>()))
			if (c instanceof Table && !c.isDisposed())
				return (Table) c;
		throw new AssertionError("No hay grilla");
	}

	// columna de la grilla, una fila por linea
	public static List<String> columna(Composite raiz, String titulo) {
		Table t = grilla(raiz);
		List<String> valores = new ArrayList<String>();
		for (TableItem fila : t.getItems())
			valores.add(fila.getText(visual.util.Util.getPosicionCabeceraColumna(t, titulo)));
		return valores;
	}

	// cierra con Enter el mensaje modal que abrira la accion siguiente (en un SI/NO responde NO)
	public static void aceptaMensaje(Display display) {
		teclas(display, SWT.CR);
	}

	// responde SI al mensaje SI/NO que abrira la accion siguiente: Tab pasa al boton SI
	public static void confirmaMensaje(Display display) {
		teclas(display, SWT.TAB, SWT.CR);
	}

	private static void teclas(final Display display, final int... teclas) {
		// The 700 ms delay gives the next action time to open its modal message. The posted keys
		// go to whichever window has focus.
		display.timerExec(700, new Runnable() {
			public void run() {
				for (int tecla : teclas) {
					Event e = new Event();
					e.type = SWT.KeyDown;
					e.keyCode = tecla;
					// CR and TAB are plain characters, so the key code also works as the
					// character.
					e.character = (char) tecla;
					display.post(e);
					e.type = SWT.KeyUp;
					display.post(e);
				}
			}
		});
	}
}
