/*
 * Static helpers for an SWT client: table and window utilities, date and time strings, RUT
 * check-digit validation, lookups in ';'-separated text files, XML message and log writers, and
 * in-place rewrites of text files. Paths under the installation folder are built from getPATH(),
 * the process working directory. The in-place editors share one pattern: read the whole file into
 * a string, split it with StringTokenizer on line breaks (which drops blank lines), then reopen
 * the same file for writing. The private conv table links transformaNumeroRefANombreArchivo,
 * transformaNombreArchivoANumeroRef and transformaACaracter, which turn reference numbers into
 * file names and back. File methods catch I/O failures themselves and print or ignore them, so
 * they return normally with null, empty or default results.
 */
package visual.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;

/**
 * Clase estática que contiene métodos útiles.
 */
public class Util
{
	/** Caracteres especiales reemplazados en nombres de archivo. */
	private static char[] conv = {'-', '/', '*', '+', '?', ':', '\\', '=' , ',', ';', '\'', '"', '[', ']', '%', '&', '_' };
	
	/**
	 * Busca la posición de una cabecera dentro de una tabla.
	 * @param table
	 * @param cabecera
	 * @return índice de la columna.
	 */
	public static int getPosicionCabeceraColumna(Table table, String cabecera) {

		// Returns the index of the first column whose header text equals cabecera exactly, case
		// included; -1 means no column matched, so callers must check it before using it as an
		// index.
		int posicion = -1;
        int columnCount = table.getColumnCount();

        for (int i = 0; i < columnCount; i++) {
            String nombreColumna = table.getColumn(i).getText();
            if (cabecera.equals(nombreColumna)){
                posicion = i;
                break;
            }
        }
        return posicion;
	}
	
	/**
	 * Busca un listado en un archivo.
	 * @param nombreArchivo
	 * @return listado de la información.
	 */
	public static String[] getListado(String nombreArchivo)
	{
		// Reads the whole file under src/visualizador/util/properties of the install folder and
		// splits it into ';'-separated entries; on any failure, including a missing file, the
		// stack trace is printed and null is returned.
		Vector listado = new Vector();
		String[] retorno = null;
		BufferedReader br = null;
		String data = new String();
		String line = new String();

		try
		{
			FileReader fr = new FileReader(Util.getPATH()+"/src/visualizador/util/properties/"+nombreArchivo);
			br = new BufferedReader(fr);
			// Lines are joined with no separator, so a line break does not end an entry; only ';'
			// does, and an entry split across two lines comes back as one string.
			while ((line = br.readLine())!=null)
				data += line;
			br.close();
			// StringTokenizer skips empty tokens, so ";;" or a trailing ';' adds no empty entries;
			// "A;B;" yields {"A","B"}.
			StringTokenizer st = new StringTokenizer(data, ";");
			while (st.hasMoreTokens())
				listado.add(st.nextToken());
			retorno = new String[listado.size()];
			for (int i = 0; i < listado.size(); i++)
				retorno[i] = (String)listado.get(i);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return retorno;
	}

	/**
	 * Obtiene la hora actual con formato " H:mm".
	 * @param direccion con valor 1 se restan cinco minutos a la hora actual.
	 * @return hora
	 */
	public static String getActualTime(int direccion)
	{
		// Builds " H:mm" from the local clock: the hour is not padded and a leading space is
		// always prepended.
		Calendar c = Calendar.getInstance();
		int hora = c.get(Calendar.HOUR_OF_DAY);
		int minuto = c.get(Calendar.MINUTE);
		// With direccion 1 the time moves back five minutes, borrowing an hour when the minute is
		// below 5; e.g. 10:03 becomes hour 9, minute 58, returned as " 9:58". Any other direccion
		// returns the current time unchanged.
		if (direccion==1)
		{
			if (minuto >= 5)
				minuto-=5;
			else
			{
				hora--;
				// Maps minutes 0..4 to 55..59, the same as adding 55.
				switch (minuto)
				{
					case 0:
						minuto = 55;
						break;
					case 1:
						minuto = 56;
						break;
					case 2:
					minuto = 57;
						break;
					case 3:
						minuto = 58;
						break;
					case 4:
						minuto = 59;
						break;
				}
			}
		}
		// Pads single-digit minutes, so minute 7 gives "07".
		String min = String.valueOf(minuto);
		if (min.length()==1)
			min = "0"+min;
		return " "+hora+":"+min;
	}

	/**
	 * Obtiene un formato de fecha.
	 * @param tipo formato
	 * @return formato de fecha
	 */
	public static String getDate(int tipo, Calendar cal)
	{
		// Day and month are zero-padded to two digits; e.g. day 5 of the third month gives "05"
		// and "03".
		int day = cal.get(Calendar.DAY_OF_MONTH);
	    int month = cal.get(Calendar.MONTH)+1; // Java numbers months from 0.
	    int year = cal.get(Calendar.YEAR);
	    String dia = String.valueOf(day);
	    String mes = String.valueOf(month);
	    if (dia.length()==1)
	    	dia = "0"+dia;
	    if (mes.length()==1)
	    	mes = "0"+mes;
	    String fecha = "";
	    // tipo 1 appends the current time, 2 a fixed "23:59", 3 nothing, and 4 the time five
	    // minutes earlier; any other tipo returns "". In cases 1 and 4 the getActualTime text
	    // already starts with a space, so two spaces follow the year.
	    switch(tipo)
	    {
	    	case 1:
	    		fecha = dia+"-"+mes+"-"+year+" "+getActualTime(0);
	    		break;
	    	case 2:
	    		fecha = dia+"-"+mes+"-"+year+" "+"23:59";
	    		break;
	    	case 3:
	    		fecha = dia+"-"+mes+"-"+year;
	    		break;
	    	case 4:
	    		fecha = dia+"-"+mes+"-"+year+" "+getActualTime(1);
	    		break;
	    }
	    return fecha;
	}

	/**
	 * Writes an XML document with tipo 'GA' and tipo-accion N into the mensajes folder of the
	 * install path, naming the file from nroRef as given; an existing file of that name is
	 * overwritten, and any failure is printed before returning normally.
	 */
	public static void envioAnulacionGA(String nroRef, String id, String justificacion)
	{
		PrintWriter pw = null;
		FileWriter fw = null;
		try {
            fw = new FileWriter(Util.getPATH()+"/mensajes/SNA-GA-2.0-" +nroRef+".xml");
			BufferedWriter bw = new BufferedWriter(fw);
			pw = new PrintWriter(bw);
			// Each text value goes through escapaXml, so '&', '<', '>' and quotes in id, nroRef or
			// justificacion cannot break the element structure.
			pw.println("<?xml version='1.0' encoding='ISO-8859-1' ?>");
			pw.println("<Documento tipo='GA' version='2.0'>");
			pw.println("<tipo-accion>N</tipo-accion>");
			pw.println("<id-documento-servidor>"+escapaXml(id)+"</id-documento-servidor>");
			pw.println("<numero-referencia>"+escapaXml(nroRef)+"</numero-referencia>");
			// An empty justificacion leaves out the contenido element altogether.
			if (!justificacion.equals(""))
				pw.println("<contenido>"+escapaXml(justificacion)+"</contenido>");
			pw.println("</Documento>");
			// Closing the PrintWriter flushes the BufferedWriter and closes the FileWriter beneath
			// it; without it the buffered text may never reach the file.
			pw.close();
        }
		catch (Exception e)
		{
            e.printStackTrace();
        }
	}

	/**
	 * Same document as envioAnulacionGA but with tipo 'MFTOA' and the SNA-MFTOA-2.0- file name
	 * prefix; a change to the XML layout has to be made in both methods.
	 */
	public static void envioAnulacionMA(String nroRef, String id, String justificacion)
	{
        PrintWriter pw = null;
		FileWriter fw = null;
		try {
			fw = new FileWriter(Util.getPATH()+"/mensajes/SNA-MFTOA-2.0-"+nroRef+".xml");
			BufferedWriter bw = new BufferedWriter(fw);
			pw = new PrintWriter(bw);
			pw.println("<?xml version='1.0' encoding='ISO-8859-1' ?>");
			pw.println("<Documento tipo='MFTOA' version='2.0'>");
			pw.println("<tipo-accion>N</tipo-accion>");
			pw.println("<id-documento-servidor>"+escapaXml(id)+"</id-documento-servidor>");
			pw.println("<numero-referencia>"+escapaXml(nroRef)+"</numero-referencia>");
			if (!justificacion.equals(""))
				pw.println("<contenido>"+escapaXml(justificacion)+"</contenido>");
			pw.println("</Documento>");
			pw.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the five XML special characters with their predefined entities, e.g. "a<b & c"
	 * becomes "a&lt;b &amp; c"; null input returns null, which string concatenation in the callers
	 * writes as "null".
	 */
	private static String escapaXml(String texto)
	{
		if (texto == null)
			return null;
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++)
		{
			char c = texto.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Crea un nuevo archivo asociado a uno ya existente.
	 * @param nomArchivo
	 * @param pathNuevoArchivo
	 */
	public static void newFile(String nomArchivo, String pathNuevoArchivo)
	{
		BufferedReader br = null;
        String data = new String();
        String line = new String();
        PrintWriter pw = null;
        FileWriter fw = null;
        try
        {
        	// Copies nomArchivo line by line to pathNuevoArchivo; the tokenizer on "\n" skips
        	// empty tokens, so blank lines are not copied and line endings become the platform
        	// separator from println. A missing file is reported on standard output, other I/O
        	// errors are ignored.
        	FileReader fr = new FileReader(nomArchivo);
        	br = new BufferedReader(fr);
        	while ((line = br.readLine())!=null)
        		data += line+"\n";
        	br.close();
        	StringTokenizer st = new StringTokenizer(data, "\n");
        	fw = new FileWriter(pathNuevoArchivo);
        	BufferedWriter bw = new BufferedWriter(fw);
			pw = new PrintWriter(bw);
        	while (st.hasMoreTokens())
        		pw.println(st.nextToken());
        	pw.close();
        }
        catch (java.io.FileNotFoundException fnf) {System.out.println("Archivo no encontrado: " + fnf );}
        catch (java.io.IOException ioe) {}
	}

	/**
	 * Elimina un archivo.
	 * @param nomArchivo
	 */
	public static void deleteFile(String nomArchivo)
	{
		try
		{
			// The result of File.delete is ignored, so a file that cannot be removed stays in
			// place with no signal to the caller; System.gc() is run before the attempt.
			if (new File(nomArchivo).exists())
			{
				System.gc();
				new File(nomArchivo).delete();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Limpia un directorio.
	 * @param directorio
	 */
	public static void cleanDir(String directorio)
	{
		try
		{
			// Deletes only the direct entries of the folder under the install path; a subfolder
			// that still holds files is not removed, since File.delete fails on non-empty
			// directories. listFiles returns null for a missing path or a plain file, and then
			// nothing happens.
			File[] files = new File(Util.getPATH()+"/"+directorio).listFiles();
			if (files != null)
				for (int i = 0; i < files.length; i++)
				{
					System.gc();
					files[i].delete();
                }
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}

	/**
	 * Limpia y elimina un directorio.
	 * @param directorio
	 */
	public static void cleanAndDeleteDir(String directorio)
	{
		try
		{
			// Same as cleanDir, then removes the folder itself, which only succeeds if every entry
			// was deleted first.
			File dir = new File(Util.getPATH()+"/"+directorio);
			File[] files = dir.listFiles();
			if (files != null)
				for (int i = 0; i < files.length; i++)
				{
					System.gc();
					files[i].delete();
				}
			dir.delete();
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
	/**
	 * Verifica si un RUT es válido.
	 * @param rut
	 * @return true si es válido, false de otro modo.
	 */
	public static boolean isRutValido(String rut)
	{
		int      factor;
		int 	 total;
		String   dv;
		String	 cuerpo;

		// Every '.' and '-' is stripped first, so "12-4" and "124" are checked the same way.
		while(rut.indexOf(".")!= -1 || rut.indexOf("-")!=-1)
		{
			if(rut.indexOf(".")!= -1)
				rut = rut.substring(0,rut.indexOf("."))+rut.substring(rut.indexOf(".") + 1, rut.length());
			if(rut.indexOf("-")!= -1)
				rut = rut.substring(0,rut.indexOf("-"))+rut.substring(rut.indexOf("-") + 1, rut.length());
		}
		dv = new String();
		cuerpo = new String();
		int largo = rut.length();
		// At least one body character plus the check character are needed; shorter input is
		// rejected.
		if (largo<2)
			return false;
		if (largo>2)
			cuerpo = rut.substring(0,largo-1);
		else 
			cuerpo = String.valueOf( rut.charAt( 0 ) );
		// The last character is the check character and must be a digit, 'k' or 'K'; the body is
		// everything before it.
		dv = String.valueOf (rut.charAt(largo-1));
		if (!validaDV(dv))
			return false;
		else
		{
			dv = "0";
			total   = 0;
			factor  = 2;

			// Modulus-11 sum: body digits from right to left are weighted 2,3,4,5,6,7 and the
			// weights then repeat from 2; any non-digit in the body rejects the input.
			for ( int i = cuerpo.length() - 1; i >= 0; i-- ) 
			{
				if (!Character.isDigit(cuerpo.charAt(i)))
					return false;
				total += Integer.parseInt(String.valueOf(cuerpo.charAt(i)))*factor;
				if ( factor == 7 )
					factor = 2;
				else
					factor++;
			}
			int base  = 11;
			// Remainder 1 maps to "k", 0 to "0", anything else to 11 minus the remainder. Example:
			// body "12" gives 2*2 + 1*3 = 7, remainder 7, check 4, so "12-4" is valid.
			int resto = total % base;
			if ( resto == 1 )
				dv = "k";
			else if ( resto == 0 )
				dv = "0";
			else
				dv = ( base - resto ) + "";
			// The given check character is lowercased, so both 'K' and 'k' match a computed "k".
			if (!dv.equals(rut.substring(rut.length()-1,rut.length()).toLowerCase()))
				return false;
			else
				return true;
		}
	}

	private static boolean validaDV(String dv)
	{
		// Accepts a single digit or k/K only.
		if (dv.equals("0") ||
			dv.equals("1") ||
			dv.equals("2") ||
			dv.equals("3") ||
			dv.equals("4") ||
			dv.equals("5") ||
			dv.equals("6") ||
			dv.equals("7") ||
			dv.equals("8") ||
			dv.equals("9") ||
			dv.equals("k") ||
			dv.equals("K"))
			return true;
		return false;
	}
	
	/**
	 * Obtiene el numero de referencia segun su nombre de archivo en el directorio de trabajo.
	 * @param nomDoc
	 * @return
	 */
	public static String getNmDoc(String nomDoc)
	{
		// Replaces only the first '-' with ".(45).", the marker transformaNumeroRefANombreArchivo
		// writes for '-'; e.g. "AB-12" becomes "AB.(45).12". Text without '-' is returned
		// unchanged.
		String nrorefer = "";
		if (nomDoc.indexOf("-") !=-1)
			nrorefer = nomDoc.substring(0,nomDoc.indexOf("-"))+".(45)."+nomDoc.substring(nomDoc.indexOf("-")+1,nomDoc.length());
		else
			nrorefer = nomDoc;
		return nrorefer;
	}

	/**
	 * Obtiene nombre de archivo desde número referencia.
	 * @param nroRef
	 * @return
	 */
	public static String transformaNumeroRefANombreArchivo(String nroRef)
	{
		StringBuffer nombre = new StringBuffer("");
		boolean transformado;
		// Encodes each character listed in conv as ".(" + its char code + ")."; e.g. "A/B" becomes
		// "A.(47).B". Other characters are copied as they are.
		for (int i = 0; i < nroRef.length(); i++)
		{
			char c = nroRef.charAt(i);
			transformado = false;
			for (int j = 0; j < conv.length; j ++)
			{
				// A '<' or '>' anywhere in nroRef makes the whole result null, because this check
				// runs for every character on the first pass of the inner loop.
				if (c == '<' || c == '>')
					return null;
				if (c == conv[j])
				{
					transformado = true;
					nombre.append(".("+(int)c+").");
					break;
				}
			}
			if (!transformado)
				nombre.append(c);
		}
		return nombre.toString();
	}

	/**
	 * Obtiene número referencia desde nombre de archivo.
	 * @param nombreArchivo
	 * @return
	 */
	public static String transformaNombreArchivoANumeroRef(String nombreArchivo)
	{
		StringBuffer nroRef = new StringBuffer("");
		int iFrom = 0;
		// Reverses transformaNumeroRefANombreArchivo: each ".(n)." marker becomes the character
		// with code n and the text between markers is copied, so "A.(47).B" gives back "A/B".
		int iPos = nombreArchivo.indexOf(".(");
		while (iPos >= 0)
		{
			nroRef.append(nombreArchivo.substring(iFrom, iPos));
			
			int iPosFinal = nombreArchivo.indexOf(").", iPos);
			// A ".(" with no later ")." stops decoding; the rest of the name from the last decoded
			// position is appended verbatim.
			if (iPosFinal > 0)
			{
				iFrom = iPosFinal+2;
				String sNumero = nombreArchivo.substring(iPos+2, iPosFinal);
				// A marker whose content is not an integer, such as ".(x).", rejects the whole
				// name, and the fixed error text is returned instead of a reference number.
				try
				{
					char c = (char)(Integer.valueOf(sNumero).intValue());
					nroRef.append(c);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return "NOMBRE DE ARCHIVO INVALIDO";
				}
			}
			else
				break;
			iPos = nombreArchivo.indexOf(".(", iFrom);
		}
		nroRef.append(nombreArchivo.substring(iFrom));
		return nroRef.toString();
	}

	/**
	 * Obtiene un carácter especial a partir de su código ascii.
	 * @param i
	 * @return
	 */
	public static String transformaACaracter(int i)
	{
		// Returns the conv character whose code equals i, e.g. 47 gives "/"; a code not in conv
		// leaves caracter null, and the toString call then throws NullPointerException.
		Character caracter = null;
		for (int j = 0; j < conv.length; j ++)
		{
			if (i == conv[j])
				caracter = new Character(conv[j]);
		}
		return caracter.toString();
	}

	/**
	 * Reemplaza un tag en un archivo XML.
	 * @param tagAnterior
	 * @param tagNuevo
	 * @param nomArchivo
	 */
	public static void setNuevoTag(String tagAnterior, String tagNuevo, String nomArchivo)
	{
		BufferedReader br = null;
    	PrintWriter pw = null;
        FileWriter fw = null;
    	String data = new String();
        try
        {
        	// The whole file is read into data before new FileWriter(nomArchivo) truncates it;
        	// blank lines are dropped by the tokenizer on the way.
        	FileReader fr = new FileReader(nomArchivo);
        	br = new BufferedReader(fr);
        	String line;
        	while ((line = br.readLine())!=null)
        		data += line+"\n";
        	br.close();

        	StringTokenizer st = new StringTokenizer(data,"\n");
        	
			fw = new FileWriter(nomArchivo);
    		BufferedWriter bw = new BufferedWriter(fw);
    		pw = new PrintWriter(bw);
        	while (st.hasMoreTokens())
        	{
        		line = st.nextToken();
        		// Only exact opening and closing tags are renamed, every occurrence on a line; a
        		// tag with attributes, such as <tag a='1'>, is left as it is.
        		if (line.indexOf("<"+tagAnterior+">") != -1)
        			line = line.replace("<"+tagAnterior+">", "<"+tagNuevo+">");
        		if (line.indexOf("</"+tagAnterior+">") != -1)
        			line = line.replace("</"+tagAnterior+">", "</"+tagNuevo+">");
        		pw.println(line);
        	}
        	pw.close();
        }
        catch (java.io.FileNotFoundException fnf) {System.out.println("Archivo no encontrado: " + fnf );}
        catch (java.io.IOException ioe) {}
	}

	/**
	 * Rewrites nomArchivo with the same non-blank lines, so its only effects are removing empty
	 * lines and turning line endings into the platform separator.
	 */
	public static void reBuildFile(String nomArchivo)
	{
		BufferedReader br = null;
    	PrintWriter pw = null;
        FileWriter fw = null;
    	String data = new String();
        String line;
        try
        {
        	FileReader fr = new FileReader(nomArchivo);
        	br = new BufferedReader(fr);
        	while ((line = br.readLine())!=null)
        		data += line+"\n";
        	br.close();
        	StringTokenizer st = new StringTokenizer(data,"\n");
			fw = new FileWriter(nomArchivo);
    		BufferedWriter bw = new BufferedWriter(fw);
    		pw = new PrintWriter(bw);
        	while (st.hasMoreTokens())
        	{
        		line = st.nextToken();
        		pw.println(line);
        	}
        	pw.flush();
        	pw.close();
        }
        catch (java.io.FileNotFoundException fnf) {System.out.println("Archivo no encontrado: " + fnf );}
        catch (java.io.IOException ioe) {}
	}
	
	/**
	 * Obtiene la posición del valor dentro del archivo.
	 * @param valor
	 * @param nombreArchivo
	 * @return
	 */
	public static int getSelected(String valor, String nombreArchivo)
	{
		// Returns the zero-based position of valor among the entries of a file under
		// src/maritimo/util/properties; unlike getListado, each line also ends an entry because
		// ';' is appended after it.
		int pos = 0;
		BufferedReader br = null;
		String data = new String();
		String line = new String();

		try
		{
			FileReader fr = new FileReader(Util.getPATH()+"/src/maritimo/util/properties/"+nombreArchivo);
			br = new BufferedReader(fr);
			while ((line = br.readLine())!=null)
				data += line+";";
			br.close();
			StringTokenizer st = new StringTokenizer(data, ";");
			while (st.hasMoreTokens())
			{
				String dato = st.nextToken();
				// When valor is absent the loop runs out and pos equals the entry count; a missing
				// file leaves pos at 0, the same as a match on the first entry.
				if (dato.equals(valor))
					break;
				pos++;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return pos;
	}

	/**
	 * Crea una marca en un archivo XML.
	 * @param nombreArchivo
	 */
	public static void marcaDocEnviado(String nombreArchivo, String marca)
	{
		BufferedReader br = null;
    	PrintWriter pw = null;
        FileWriter fw = null;
    	String data = new String();
        try
        {
        	FileReader fr = new FileReader(nombreArchivo);
        	br = new BufferedReader(fr);
        	// i counts written non-blank lines; marca is inserted right after the fourth one (i ==
        	// 3), so a file with fewer than four non-blank lines gets no mark.
        	int i = 0;
        	String line;
        	while ((line = br.readLine())!=null)
        		data += line+"\n";
        	br.close();

        	StringTokenizer st = new StringTokenizer(data,"\n");
        	
			// Opening the writer truncates the file, which is why its contents were read into data
			// first.
			fw = new FileWriter(nombreArchivo);
    		BufferedWriter bw = new BufferedWriter(fw);
    		pw = new PrintWriter(bw);
    		i = 0;
        	while (st.hasMoreTokens())
        	{
        		line = st.nextToken();
        		pw.println(line);
        		if (i == 3)
        			pw.println(marca);
        		i++;
        	}
        	pw.close();
        }
        catch (java.io.FileNotFoundException fnf) {System.out.println("Archivo no encontrado: " + fnf );}
        catch (java.io.IOException ioe) {}
	}

	/** 
	 * Borra una marca en un archivo XML.
	 * @param nombreArchivo
	 * @param marca
	 * @return
	 */
	public static boolean deleteMarcaDocEnviado(String nombreArchivo, String marca)
	{
		BufferedReader br = null;
    	PrintWriter pw = null;
        FileWriter fw = null;
    	String data = new String();
        boolean borra = false;
        try
        {
        	FileReader fr = new FileReader(nombreArchivo);
        	br = new BufferedReader(fr);
        	String line;
        	while ((line = br.readLine())!=null)
        		data += line+"\n";
        	br.close();

        	StringTokenizer st = new StringTokenizer(data,"\n");
        	
			fw = new FileWriter(nombreArchivo);
    		BufferedWriter bw = new BufferedWriter(fw);
    		pw = new PrintWriter(bw);
            while (st.hasMoreTokens())
        	{
        		line = st.nextToken();
        		// Every line containing marca anywhere is dropped, not only an exact match; borra
        		// reports whether at least one line was removed and stays false if the file could
        		// not be read.
        		if (line.indexOf(marca)==-1)
        			pw.println(line);
        		else
        			borra = true;
        	}
        	pw.close();
        }
        catch (java.io.FileNotFoundException fnf) {System.out.println("Archivo no encontrado: " + fnf );}
        catch (java.io.IOException ioe) {}
        return borra;
	}
	
	/**
	 * Agrega una línea al log diario de Sms.
	 * @param data
	 **/
	public static void creaLog(String data){
		try{		
			// One file per day, smsLog- plus the ddMMyyyy date under the log folder, created along
			// with the folder when missing.
			SimpleDateFormat formatter = new SimpleDateFormat ("ddMMyyyy");
			String dateNow = formatter.format(new Date());  
			File F = new File(Util.getPATH()+"/log");
			if (!F.exists())
				F.mkdirs();
			F = new File(Util.getPATH()+"/log/smsLog-"+dateNow+".log");
			if(!F.exists()){
				F.createNewFile();
			}
			// The second argument true opens the file in append mode, so each call adds one line
			// instead of replacing the file.
			FileWriter fichero = new FileWriter(F.getCanonicalPath(),true);
			fichero.write(data+"\n");
			fichero.flush();
			fichero.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Same daily file scheme as creaLog(String) but in dataLog-ddMMyyyy.txt, writing the eleven
	 * LogDTO fields as one ';'-separated record that also ends in ';'.
	 */
	public static void creaLog(LogDTO data){
		try{		
			SimpleDateFormat formatter = new SimpleDateFormat ("ddMMyyyy");
			String dateNow = formatter.format(new Date());
			File F = new File(Util.getPATH()+"/log");
			if (!F.exists())
				F.mkdirs();
			F = new File(Util.getPATH()+"/log/dataLog-"+dateNow+".txt");
			if(!F.exists()){
				F.createNewFile();
			}
			FileWriter fichero = new FileWriter(F.getCanonicalPath(),true);
			fichero.write(data.getNroReferencia()+";"+data.getFhInicio()+";"+data.getFhTermino()+
					";"+data.getTpoProceso()+";"+data.getTotMemoria()+";"+data.getMemInicio()+";"+ 
					data.getMemTermino()+";"+data.getMemUsada()+";"+data.getTpDocumento()+";"+data.getTpRutina()+";"+
					data.getTpAccion()+";\n");			
			fichero.flush();
			fichero.close();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Reports free heap as a truncated percentage of the currently allocated heap, not of the
	 * maximum the JVM may grow to; e.g. 1,000 bytes free of 4,000 gives "25% free".
	 */
	public static String getMemoria(){
		Runtime r = Runtime.getRuntime();
		long memoriaLibre = r.freeMemory();
		long memoriaTotal = r.totalMemory();
		double porcentaje =(double)memoriaLibre/(double)memoriaTotal;
		porcentaje = porcentaje * 100;
		return "DATA: " + (int)porcentaje  +"% free , total = "+memoriaTotal+" , free = "+memoriaLibre ;
	}

    /**
     * Revisa si existe una nueva versión del sistema y, de ser así, lo informa al usuario.
     * La versión disponible se toma del segundo elemento de datosForseti, con las claves
     * "nivel", "modificaciones" y "correcciones".
     *
     * @param parent ventana padre
     * @param nivelVigente nivel de la versión vigente
     * @param modificacionesVigente modificaciones de la versión vigente
     * @param correccionesVigente correcciones de la versión vigente
     * @param datosForseti versiones disponibles
     * @param plataforma Texto a desplegar en mensaje ("B"=Beta, "T"=Test, "P"=Producción)
     * @param nombreSistema nombre del sistema a desplegar en el mensaje
     */
	public static void verificaVersionSistema(Composite parent, int nivelVigente, int modificacionesVigente,
                                              int correccionesVigente, Vector datosForseti, String plataforma, String nombreSistema)
	{
		// The available version is read from index 1 of datosForseti, so at least two elements are
		// required; a missing or non-numeric key makes parseInt throw NumberFormatException to the
		// caller.
		if (!datosForseti.isEmpty() && (datosForseti.size() > 1))
        {
            Hashtable hashNode = (Hashtable)datosForseti.get(1);
            int nivel = Integer.parseInt((String)hashNode.get("nivel"));
            int modificaciones = Integer.parseInt((String)hashNode.get("modificaciones"));
            int correcciones = Integer.parseInt((String)hashNode.get("correcciones"));
            // True for a higher nivel, or an equal-or-higher nivel with higher modificaciones, or
            // both equal-or-higher with higher correcciones. Example: current 2.3.1 against 2.3.2
            // or 2.4.0 shows the message; against 2.2.5 it does not.
            if(((nivel >= nivelVigente) && (modificaciones >= modificacionesVigente) && (correcciones > correccionesVigente)) || ((nivel >= nivelVigente) && (modificaciones > modificacionesVigente)) || (nivel > nivelVigente))
            {
                MessageBox mb = new MessageBox(parent.getShell(), SWT.YES | SWT.ICON_INFORMATION);
                mb.setText("SMS");
                // The text depends on plataforma; any value other than "B", "T" or "P" opens the
                // box with no message set.
                if (plataforma.equals("B"))
                    mb.setMessage("Disponible nueva versión Beta de "+nombreSistema+"\n\n" +
                            "Su versión: " + nivelVigente +"." + modificacionesVigente +"." + correccionesVigente +"\n"+
                    	"Versión disponible: " + nivel +"." + modificaciones +"." + correcciones + "\n\n" +
                    	"Ingrese a \\\\203.0.113.10\\sms y descárguela");
                else if (plataforma.equals("T"))
                    mb.setMessage("Existe una nueva versión de "+nombreSistema+" para Pruebas publicada en el portal de Aduana\n\n" +
                            "Su versión: " + nivelVigente +"." + modificacionesVigente +"." + correccionesVigente +"\n"+
                    	"Versión disponible: " + nivel +"." + modificaciones +"." + correcciones + "\n\n" +
                    	"Ingrese a www.aduana.cl, Manifiesto Carga Electrónico y descárguela");
                else if (plataforma.equals("P"))
                    mb.setMessage("Existe una nueva versión de "+nombreSistema+" para Producción publicada en el portal de Aduana\n\n" +
                            "Su versión: " + nivelVigente +"." + modificacionesVigente +"." + correccionesVigente +"\n"+
                    	"Versión disponible: " + nivel +"." + modificaciones +"." + correcciones + "\n\n" +
                    	"Ingrese a www.aduana.cl, Manifiesto Carga Electrónico y descárguela");
                mb.open();
            }
        }
	}

	/**
	 * Carpeta de instalación: el directorio de trabajo.
	 * @return ruta de la carpeta.
	 */
	public static String getPATH()
	{
		// An empty relative path resolves to the process working directory, so every path built
		// from it depends on where the program was started.
		return new File("").getAbsolutePath();
	}

	/**
	 * Valida un rango de fechas dd-MM-yyyy: hasta no es anterior a desde y el rango no supera los días dados.
	 * @param dias
	 * @param desde
	 * @param hasta
	 * @return true si el rango es válido.
	 */
	public static boolean isRangoFcValid(int dias, String desde, String hasta)
	{
		try {
			// Strict parsing rejects impossible dates such as day 32 instead of rolling them over;
			// any parse error, including null input, returns false.
			SimpleDateFormat formato = new SimpleDateFormat("dd-MM-yyyy");
			formato.setLenient(false);
			long diferencia = formato.parse(hasta).getTime() - formato.parse(desde).getTime();
			// The millisecond difference is turned into days and rounded, so a 23- or 25-hour day
			// around a clock change still counts as one; a 7-day span passes with dias 7 and fails
			// with dias 6.
			return diferencia >= 0 && Math.round(diferencia / 86400000.0) <= dias;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Borra las filas de la grilla.
	 * @param grilla
	 */
	public static void cleanGrilla(Table grilla)
	{
		// Removes all rows; the columns and their headers remain.
		grilla.removeAll();
	}

	/**
	 * Centra la ventana correspondiente.
	 * @param parent
	 */
	public static void centraVentana(Composite parent)
	{
        // Centres parent on the primary monitor, not on the monitor it sits on; e.g. a
        // 1920-pixel-wide screen at x 0 and an 800-pixel dialog give x = 560. A dialog larger than
        // the screen gets a negative offset.
        org.eclipse.swt.graphics.Rectangle screenRect = parent.getDisplay().getPrimaryMonitor().getBounds();
        org.eclipse.swt.graphics.Rectangle dialogRect = parent.getBounds();
        parent.setLocation( screenRect.x + (screenRect.width - dialogRect.width)/2,
                                                screenRect.y + (screenRect.height - dialogRect.height)/2 );
	}
	
    /**
	 * Obtene el valor de un String desde la localización de un archivo.
	 * @param valor
	 * @param nombreArchivo
	 * @param separador
	 * @return glosa.
	 */
	public static String getGlosaLocacion(String valor, String nombreArchivo, String separador)
	{
		String glosa = "";
		BufferedReader br = null;
		String data = new String();
		String line = new String();
		try
		{
			// Reverse lookup in src/locacion/properties: the file is split into ';'-separated
			// entries, and the text before the first separador is returned for the entry whose
			// text after it equals valor. A missing file gives "NO DATA", no match gives "".
			if (new File(Util.getPATH()+"/src/locacion/properties/"+nombreArchivo).exists())
			{
				FileReader fr = new FileReader(Util.getPATH()+"/src/locacion/properties/"+nombreArchivo);
				br = new BufferedReader(fr);
				while ((line = br.readLine())!=null)
					data += line;
				br.close();
				StringTokenizer st = new StringTokenizer(data, ";");
				while (st.hasMoreTokens())
				{
					line = st.nextToken();
					// Only the first separador splits an entry, so with "=" the entry "01=A=B"
					// matches valor "A=B" and returns "01".
					if (line != null && line.substring(line.indexOf(separador)+1,line.length()).equals(valor))
					{
						glosa = line.substring(0, line.indexOf(separador));
						break;
					}
				}
			}
			else
			{
				glosa = "NO DATA";
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return glosa;
	}
	
	/**
	 * Obtene el valor de un String desde un archivo.
	 * @param valor
	 * @param nombreArchivo
	 * @param separador
	 * @return glosa.
	 */
	public static String getGlosa(String valor, String nombreArchivo, String separador)
	{
		String glosa = "";
		BufferedReader br = null;
		String data = new String();
		String line = new String();
		try
		{
			// Forward lookup in a file directly under src: entries are split on ';' only, and the
			// text after the first separador is returned for the entry whose text before it equals
			// valor; e.g. "01=Uno;02=Dos" with "=" and "02" gives "Dos".
			if (new File(Util.getPATH()+"/src/"+nombreArchivo).exists())
			{
				FileReader fr = new FileReader(Util.getPATH()+"/src/"+nombreArchivo);
				br = new BufferedReader(fr);
				while ((line = br.readLine())!=null)
                    data += line;
				br.close();
				StringTokenizer st = new StringTokenizer(data, ";");
				while (st.hasMoreTokens())
				{
					line = st.nextToken();
					if (line.substring(0,line.indexOf(separador)).equals(valor))
					{
						glosa = line.substring(line.indexOf(separador)+1,line.length());
						break;
					}
				}
			}
			else
			{
				glosa = "NO DATA";
			}
			// A missing file, no match or an empty value all yield "NO DATA". An entry with no
			// separador makes substring throw, and the catch then leaves glosa as "".
			if (glosa.equals(""))
				glosa = "NO DATA";
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return glosa;
	}
	
    /**
	 * Obtene el valor de un String desde la localización de un archivo.
	 * @param valor
	 * @param nombreArchivo
	 * @param separador
	 * @return glosa.
	 */
	public static String getGlosa2(String valor, String nombreArchivo, String separador)
	{
		String glosa = "";
		BufferedReader br = null;
		String data = new String();
		String line = new String();
		try
		{
			// Same reverse lookup as getGlosaLocacion in src/locacion/properties, except that no
			// match is also reported as "NO DATA" instead of "".
			if (new File(Util.getPATH()+"/src/locacion/properties/"+nombreArchivo).exists())
			{
				FileReader fr = new FileReader(Util.getPATH()+"/src/locacion/properties/"+nombreArchivo);
				br = new BufferedReader(fr);
				while ((line = br.readLine())!=null)
					data += line;
				br.close();
				StringTokenizer st = new StringTokenizer(data, ";");
				while (st.hasMoreTokens())
				{
					line = st.nextToken();
					if (line.substring(line.indexOf(separador)+1,line.length()).equals(valor))
					{
						glosa = line.substring(0, line.indexOf(separador));
						break;
					}
				}
			}
			else
			{
				glosa = "NO DATA";
			}
			if (glosa.equals(""))
				glosa = "NO DATA";
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return glosa;
	}
	
	/**
	 * Obtene el valor de un String desde un archivo txt.
	 * @param valor
	 * @param nombreArchivo
	 * @param separador
	 * @return glosa.
	 */
	public static String getGlosa3(String valor, String nombreArchivo, String separador)
	{
		String glosa = "";
		BufferedReader br = null;
		String data = new String();
		String line = new String();
		try
		{
			// Reverse lookup in a file directly under src: returns the key before the first
			// separador for the entry whose text after it equals valor, the inverse of getGlosa on
			// the same file; "NO DATA" when the file is missing or nothing matches.
			if (new File(Util.getPATH()+"/src/"+nombreArchivo).exists())
			{
				FileReader fr = new FileReader(Util.getPATH()+"/src/"+nombreArchivo);
				br = new BufferedReader(fr);
				while ((line = br.readLine())!=null)
					data += line;
				br.close();
				StringTokenizer st = new StringTokenizer(data, ";");
				while (st.hasMoreTokens())
				{
					line = st.nextToken();
					if (line.substring(line.indexOf(separador)+1,line.length()).equals(valor))
					{
						glosa = line.substring(0, line.indexOf(separador));
						break;
					}
				}
			}
			else
			{
				glosa = "NO DATA";
			}
			if (glosa.equals(""))
				glosa = "NO DATA";
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return glosa;
	}

	/**
	 * Inserts marca as a new line right after the first non-blank line of the file at path,
	 * rewriting it in place; blank lines are dropped, and an empty file stays empty without the
	 * mark.
	 */
	public static void setMarcaXSL(String path, String marca) 
	{
		BufferedReader br = null;
    	PrintWriter pw = null;
        FileWriter fw = null;
        String data = new String();
        try
        {
        	FileReader fr = new FileReader(path);
        	br = new BufferedReader(fr);
        	String line;
        	while ((line = br.readLine())!=null)
        		data += line+"\n";
        	br.close();
        	StringTokenizer st = new StringTokenizer(data,"\n");
			fw = new FileWriter(path);
    		BufferedWriter bw = new BufferedWriter(fw);
    		pw = new PrintWriter(bw);
    		int i = 0;
        	while (st.hasMoreTokens())
        	{
        		line = st.nextToken();
        		pw.println(line);
        		if (i==0)
        			pw.println(marca);
        		i++;
        	}
        	pw.close();
        }
        catch (java.io.FileNotFoundException fnf) {System.out.println("Archivo no encontrado: " + fnf );}
        catch (java.io.IOException ioe) {}
	}
}
