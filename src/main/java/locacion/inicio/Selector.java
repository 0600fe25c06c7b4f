package locacion.inicio;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import locacion.util.Util;

/**
 * Etiqueta y lista desplegable de solo lectura con los nombres de un archivo de
 * src/locacion/properties/; guarda el código de cada nombre.
 */
class Selector {

	private Combo lista;
	private String[] codigos;

	Selector(Composite parent, String etiqueta, String nombreArchivo, String separador) {
		Label texto = new Label(parent, SWT.NONE);
		texto.setBounds(10, 20, parent.getClientArea().width - 20, 15);
		texto.setText(etiqueta);
		lista = new Combo(parent, SWT.READ_ONLY);
		lista.setBounds(10, 40, parent.getClientArea().width - 20, 22);
		String[] entradas = Util.getListado(nombreArchivo);
		codigos = new String[entradas.length];
		for (int i = 0; i < entradas.length; i++) {
			int corte = entradas[i].indexOf(separador);
			lista.add(corte < 0 ? entradas[i] : entradas[i].substring(0, corte));
			codigos[i] = entradas[i].substring(corte + 1);
		}
		lista.select(0);
	}

	// una posición fuera de la lista deja la primera
	void setSeleccion(int posicion) {
		lista.select(posicion);
	}

	// código de la entrada elegida, "" si la lista está vacía
	String getCodigo() {
		return lista.getSelectionIndex() < 0 ? "" : codigos[lista.getSelectionIndex()];
	}
}
