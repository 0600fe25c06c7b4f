package locacion.util;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Lectura de las listas de países y locaciones de src/locacion/properties/:
 * entradas NOMBRE<separador>CODIGO separadas por ";".
 */
public class Util {

	/**
	 * Lee las entradas de un archivo de src/locacion/properties/.
	 * @param nombreArchivo
	 * @return entradas, ninguna si el archivo no existe.
	 */
	public static String[] getListado(String nombreArchivo)
	{
		List<String> listado = new ArrayList<String>();
		try
		{
			String data = new String(Files.readAllBytes(Paths.get(visual.util.Util.getPATH(), "src/locacion/properties", nombreArchivo)));
			for (String entrada : data.replaceAll("[\r\n]", "").split(";"))
				if (!entrada.trim().equals(""))
					listado.add(entrada.trim());
		}
		catch(Exception ex)
		{
			// sin archivo no hay entradas
		}
		return listado.toArray(new String[0]);
	}

	/**
	 * Posición de la entrada cuyo código es valor.
	 * @param valor
	 * @param nombreArchivo
	 * @param separador
	 * @return posición, 0 si no está.
	 */
	public static int getSelected(String valor, String nombreArchivo, String separador)
	{
		String[] listado = getListado(nombreArchivo);
		for (int i = 0; i < listado.length; i++)
			if (listado[i].substring(listado[i].indexOf(separador) + 1).equals(valor))
				return i;
		return 0;
	}
}
