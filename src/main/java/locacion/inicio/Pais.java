package locacion.inicio;

import org.eclipse.swt.widgets.Composite;

/**
 * Selector de país: lista de tipoProyecto/paises.properties (maritimo o aereo), entradas NOMBRE-CODIGO.
 */
public class Pais {

	private Selector selector;

	public Pais(Composite parent, String etiqueta, String tipoProyecto) {
		selector = new Selector(parent, "País " + etiqueta + ":", tipoProyecto + "/paises.properties", "-");
	}

	public void setCDPais(int posicion) {
		selector.setSeleccion(posicion);
	}

	public String getCDPais() {
		return selector.getCodigo();
	}
}
