// Reemplazo (stand-in) de la biblioteca comercial A7Soft ExamXML: solo lo que usa visual.util.JExamXML.
package com.a7soft.examxml;

public class Options {

	// Las opciones son fijas (se ignoran espacios y comentarios): no se lee archivo.
	public static void loadOptions(String archivo) {
	}
}
