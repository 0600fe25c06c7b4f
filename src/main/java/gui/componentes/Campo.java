package gui.componentes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Campo de texto con su etiqueta.
 */
public class Campo {

	private Label etiqueta;
	private Text caja;

	public Campo(Composite parent) {
		this(parent, SWT.BORDER);
	}

	public Campo(Composite parent, int estilo) {
		etiqueta = new Label(parent, SWT.NONE);
		caja = new Text(parent, estilo);
	}

	// posicion (x, y), ancho de la etiqueta y ancho de la caja, que va a la derecha de la etiqueta
	public void setPropiedades(int x, int y, int anchoEtiqueta, int anchoCaja) {
		etiqueta.setBounds(x, y + 3, anchoEtiqueta, 15);
		caja.setBounds(x + anchoEtiqueta, y, anchoCaja, 20);
	}

	public Label getEtiqueta() {
		return etiqueta;
	}

	public void setEtiqueta(String texto) {
		etiqueta.setText(texto);
	}

	public Text getCaja() {
		return caja;
	}

	public String getText() {
		return caja.getText();
	}

	public void setText(String texto) {
		caja.setText(texto);
	}

	public void setEditable(boolean editable) {
		caja.setEditable(editable);
	}
}
