package gui.componentes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Lista desplegable de solo lectura con su etiqueta.
 */
public class Lista {

	private Label etiqueta;
	private Combo lista;

	public Lista(Composite parent, String[] items) {
		etiqueta = new Label(parent, SWT.NONE);
		lista = new Combo(parent, SWT.READ_ONLY);
		lista.setItems(items);
		if (items.length > 0)
			lista.select(0);
	}

	// posicion (x, y), ancho de la etiqueta y ancho de la lista, que va a la derecha de la etiqueta
	public void setPropiedades(int x, int y, int anchoEtiqueta, int anchoLista) {
		etiqueta.setBounds(x, y + 3, anchoEtiqueta, 15);
		lista.setBounds(x + anchoEtiqueta, y, anchoLista, 22);
	}

	public Label getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String texto) {
		etiqueta.setText(texto);
	}

	public Combo getLista() {
		return lista;
	}

	public String getText() {
		return lista.getText();
	}

	public void setSeleccion(int indice) {
		lista.select(indice);
	}

	public void setEditable(boolean editable) {
		lista.setEnabled(editable);
	}
}
