package generador;

import generador.dto.DocumentoSecundarioDTO;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import ProcesadorDocumentos.XMLHelpers.ContainerItem;
import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import visual.pdf.DocumentoMFTOv10;
import visual.pdf.MFTOPdfv10;

/**
 * PDF de un manifiesto: el MFTO (dibujado por DocumentoMFTOv10) seguido de la
 * tabla de sus BL.
 */
public class CreaDocPDF_MFTO {

	/**
	 * ANCHOS gives one relative width per entry of CABECERAS, and both have 10 entries. The table
	 * takes its column count from ANCHOS and each BL adds 10 cells, so all three must change
	 * together.
	 */
	private static final String[] CABECERAS = { "N°", "Tipo BL", "N° BL", "BL Referenciado", "Id", "Fecha Aceptación", "CONS", "Consignatario", "Bultos", "Peso" };
	private static final float[] ANCHOS = { .04f, .06f, .13f, .13f, .06f, .11f, .05f, .26f, .07f, .09f };

	/**
	 * @param tipo tipo del manifiesto (MFTO)
	 * @param version version del manifiesto
	 * @param xml XML del manifiesto
	 * @param documentos sus BL (DocumentoSecundarioDTO), en el orden en que se listan
	 * @param numeroAceptacion numero de aceptacion del manifiesto
	 * @return los bytes del PDF
	 */
	public ByteArrayOutputStream creaDocumentoPDF(String tipo, String version, String xml, Collection documentos, String numeroAceptacion) throws Exception {
		// DocumentoMFTOv10 writes to a path, so the manifest goes through a temporary file, which
		// the finally block deletes even when generation fails.
		File manifiesto = File.createTempFile(tipo + "_", ".pdf");
		try {
			MFTOPdfv10 mfto = new MFTOPdfv10(tipo + " " + numeroAceptacion, xml);
			new DocumentoMFTOv10().generaDocumentoPDF(mfto.getDocumento(), numeroAceptacion, null, manifiesto.getPath(), version);

			// Se unen las paginas del manifiesto y las de la tabla de BL
			ByteArrayOutputStream salida = new ByteArrayOutputStream();
			Document documento = new Document();
			// The PdfCopy must be attached before open(); pages can only be imported into an open
			// document.
			PdfCopy copia = new PdfCopy(documento, salida);
			documento.open();
			// The order in this array is the page order of the result: all manifest pages first,
			// then the BL table pages.
			PdfReader[] partes = { new PdfReader(manifiesto.getPath()), new PdfReader(getTablaBL(tipo, numeroAceptacion, documentos)) };
			for (int p = 0; p < partes.length; p++)
				for (int i = 1; i <= partes[p].getNumberOfPages(); i++)
					copia.addPage(copia.getImportedPage(partes[p], i));
			// close() writes the rest of the PDF into salida, so the bytes are only complete after
			// this line.
			documento.close();
			return salida;
		} finally {
			manifiesto.delete();
		}
	}

	private byte[] getTablaBL(String tipo, String numeroAceptacion, Collection documentos) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Document documento = new Document(PageSize.A4.rotate(), 10, 10, 10, 10);
		PdfWriter.getInstance(documento, bytes);
		documento.open();
		PdfPTable tabla = new PdfPTable(ANCHOS);
		tabla.setWidthPercentage(90);
		// Two header rows, the title and the column headers, repeat on every landscape page.
		tabla.setHeaderRows(2);
		PdfPCell titulo = celda("BL del " + tipo + " N° " + numeroAceptacion + " (" + documentos.size() + ")", getFont(10, Font.BOLD), null);
		titulo.setColspan(CABECERAS.length);
		titulo.setBorder(Rectangle.NO_BORDER);
		tabla.addCell(titulo);
		for (int i = 0; i < CABECERAS.length; i++)
			tabla.addCell(celda(CABECERAS[i], getFont(8, Font.BOLD), new Color(205, 205, 205)));
		int n = 0;
		for (Iterator it = documentos.iterator(); it.hasNext();) {
			DocumentoSecundarioDTO bl = (DocumentoSecundarioDTO) it.next();
			String[] datos = getDatosBL(bl.getDocumentoSecundario());
			String[] fila = { String.valueOf(++n), bl.getTipobl(), bl.getNumeroExterno(), bl.getBL_Referenciado(), bl.getIdDocumento(),
					bl.getFechaAceptacion(), bl.getTipoCONS(), datos[0], datos[1], datos[2] };
			for (int i = 0; i < fila.length; i++)
				tabla.addCell(celda(fila[i], getFont(8, Font.NORMAL), null));
		}
		// With an empty collection a single spanning row says so, instead of a table with only its
		// headers.
		if (n == 0) {
			PdfPCell vacia = celda("Sin BL asociados", getFont(8, Font.ITALIC), null);
			vacia.setColspan(CABECERAS.length);
			tabla.addCell(vacia);
		}
		documento.add(tabla);
		documento.close();
		return bytes.toByteArray();
	}

	/** Consignatario, total de bultos y peso total del XML del BL ("" si no hay XML) */
	private String[] getDatosBL(String xml) {
		// Positions are consignee, total packages and total weight. All three stay empty for a
		// null or blank XML, and keep whatever was filled before a parse error.
		String[] datos = { "", "", "" };
		if (xml == null || xml.trim().length() == 0)
			return datos;
		try {
			documentWrapper bl = new documentWrapper(xml);
			datos[1] = texto(bl.getAttribute("total-bultos"));
			// trim drops the separator when a part is missing, e.g. "1200" with no unit gives
			// "1200".
			datos[2] = (texto(bl.getAttribute("total-peso")) + " " + texto(bl.getAttribute("unidad-peso"))).trim();
			if (bl.existContainer("Participaciones"))
				for (Enumeration e = bl.getContainer("Participaciones").getItems(); e.hasMoreElements();) {
					ContainerItem participacion = (ContainerItem) e.nextElement();
					// If several participations are CONS, the last one read is shown.
					if ("CONS".equals(participacion.getAttribute("nombre")))
						datos[0] = texto(participacion.getAttribute("nombres"));
				}
		} catch (Exception e) {
			// BL sin XML aprobado: quedan los datos de la grilla
		}
		return datos;
	}

	private static String texto(String valor) {
		return valor == null ? "" : valor;
	}

	private PdfPCell celda(String texto, Font fuente, Color fondo) {
		PdfPCell celda = new PdfPCell(new Paragraph(texto(texto), fuente));
		celda.setBackgroundColor(fondo);
		return celda;
	}

	private Font getFont(float tamano, int estilo) {
		BaseFont bf = null;
		try {
			// The relative path depends on the working directory. The font is loaded again on
			// every call, with Cp1252 encoding and not embedded.
			bf = BaseFont.createFont("src/fonts/ARIAL.TTF", "Cp1252", false);
		} catch (Exception e) {
			// sin la fuente Arial (licenciada) iText usa Helvetica
		}
		return new Font(bf, tamano, estilo);
	}
}
