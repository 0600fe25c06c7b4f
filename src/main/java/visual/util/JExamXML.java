/*
 * Compares two XML files through the ExamXML library and renders the result as a Spanish text
 * report. compareXML reads both files via readFile, sets up logging and options, and classifies
 * the pair as differing, equal or failed. For a difference it rewrites the library's line-by-line
 * diff into headed sections.
 */
package visual.util;

import com.a7soft.examxml.ExamXML;
import com.a7soft.examxml.Options;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.StringTokenizer;

public class JExamXML {

	private static String readFile(String filePath) {
		File file;
		char[] fileContent = new char[] {};
		try {
			file = new File(filePath);
			// Decodes with the platform charset; on an I/O error the stack trace is printed and
			// empty text is returned.
			fileContent = new String(Files.readAllBytes(file.toPath())).toCharArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(fileContent);
	}

	public String compareXML(String xml1FilePath, String xml2FilePath) {
		
		String mensaje = "";
		ExamXML.setLogFile("xml.log");
		String xml1 = readFile(xml1FilePath);
		String xml2 = readFile(xml2FilePath);
		Options.loadOptions("options");
		// Result 1 means differences: each trimmed diff line is copied, except the four marker
		// comments, which become section headers.
		if (ExamXML.compareXMLEntities(xml1, xml2) == 1) {
			String myxml = ExamXML.compareXMLString(xml1, xml2);
			StringTokenizer st = new StringTokenizer(myxml, "\n");
			while (st.hasMoreTokens()) {
				String aux = st.nextToken().trim();
				if (aux.equals("<!-- Changed Element:old -->")) {
					mensaje += "\n\n------ Valor original ------";
				} else if (aux.equals("<!-- Changed Element:new -->")) {
					mensaje += "\n------ Valor modificado ------";
				} else if (aux.equals("<!-- Added Element(s) -->")) {
					mensaje += "\n\n------ Tag agregado ------";
				} else if (aux.equals("<!-- Deleted Element(s) -->")) {
					mensaje += "\n\n------ Tag faltante ------";
				} else {
					mensaje += "\n" + aux;
				}
			}
		} else if (ExamXML.compareXMLEntities(xml1, xml2) == 0) {
			mensaje = "No existe diferencia entre los documentos";
		} else {
			mensaje = "No fue posible realizar la comparación. Favor reintente";
		}
		ExamXML.setLogFile(null);
		
		return mensaje;
	}

}
