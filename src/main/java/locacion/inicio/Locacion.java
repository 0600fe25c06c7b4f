package locacion.inicio;

import org.eclipse.swt.widgets.Composite;

/**
 * Selector de locación de un país: lista de <codigoPais>.properties, entradas NOMBRE#CODIGO con el código
 * completo (CLVAP); la misma lista sirve a maritimo y aereo (el llamador quita el país para aereo).
 */
public class Locacion {

	private Selector selector;

	public Locacion(Composite parent, String codigoPais, String etiqueta, String tipoProyecto) {
		selector = new Selector(parent, "Seleccione " + etiqueta + ":", codigoPais + ".properties", "#");
	}

	public void setCDLocacion(int posicion) {
		selector.setSeleccion(posicion);
	}

	public String getCDLocacion() {
		return selector.getCodigo();
	}
}
