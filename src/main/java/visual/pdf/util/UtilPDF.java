/*
 * Finds a usable file name by probing the given path and, while it is locked, numbered variants of
 * it.
 */
package visual.pdf.util;

import java.io.File;
import java.io.RandomAccessFile;

public class UtilPDF {

	private static int MAX_TRY_LOCKFILE = 10;
	
	/**
	 * Opening in "rw" mode creates the file when it is absent, and any exception counts as locked.
	 */
	private static boolean isLockedFile(String filename){
		
		File fileToCheck = new File(filename);
		RandomAccessFile raf;
		try {
			raf = new RandomAccessFile(fileToCheck, "rw");
			raf.getChannel().close();
			return false;
		} catch (Exception e ) {
			System.out.println("Archivo bloqueado por otro proceso");
			return true;
		}

	}
	
	public static String getUnlockFilename(String nombre){
		
		String retorno = nombre;
		
		// mientras el archivo este bloqueado se prueba con nombre(1).ext, nombre(2).ext, ...
		int i = 1;
		// Expects a four-character extension, so "a.pdf" gives "a(1).pdf", then "a(2).pdf". After
		// nine tries the loop ends and returns the name it just built.
		while (i < MAX_TRY_LOCKFILE && isLockedFile(retorno)){
			retorno = nombre.substring(0,nombre.length()-4)+
			"("+i+")"+
			nombre.substring(nombre.length()-4, nombre.length());
			i++;
		}
		 
		return retorno;
	}
}
