package properties.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Glosas de codigos guardadas en archivos XML de propiedades (java.util.Properties),
 * p.ej. src/locaciones/properties/paises.xml: codigo de pais -> nombre.
 */
public class PropertiesUtil {

	/**
	 * Lee el archivo XML de glosas.
	 * @return las glosas (Properties), vacias si el archivo no se puede leer
	 */
	public static Object getJAXBObj(String ruta) {
		Properties glosas = new Properties();
		try {
			InputStream in = new FileInputStream(ruta);
			try {
				glosas.loadFromXML(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return glosas;
	}

	/**
	 * @return la glosa del codigo, "" si no esta
	 */
	public static String getGlosaCodigo(Object glosas, String codigo) {
		return ((Properties) glosas).getProperty(codigo, "");
	}
}
