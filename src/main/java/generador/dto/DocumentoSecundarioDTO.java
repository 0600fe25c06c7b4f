/*
 * Holds the fields of one secondary document as strings for the manifest PDF grid. The data is
 * only stored and returned: nothing is checked, parsed or converted.
 */
package generador.dto;

/**
 * Documento secundario (un BL) de un manifiesto, con los datos de la grilla que
 * CreaDocPDF_MFTO lista en el PDF del manifiesto.
 */
public class DocumentoSecundarioDTO {

	/**
	 * Every field starts as "", so a getter gives "" rather than null when its setter was never
	 * called. A setter given null stores null.
	 */
	private String tipoDocumento = "";
	private String versionDocumento = "";
	private String documentoSecundario = "";
	private String idDocumento = "";
	private String tipoCONS = "";
	private String fechaCreacion = "";
	private String tipobl = "";
	private String fechaAceptacion = "";
	private String BL_Referenciado = "";
	private String numeroExterno = "";

	public void setTipoDocumento(String tipoDocumento) { this.tipoDocumento = tipoDocumento; }
	public void setVersionDocumento(String versionDocumento) { this.versionDocumento = versionDocumento; }

	/** XML del documento */
	public String getDocumentoSecundario() { return documentoSecundario; }
	/**
	 * setDocumentoSecundario and setXml write the same field, so whichever is called last decides
	 * what getDocumentoSecundario returns.
	 */
	public void setDocumentoSecundario(String xml) { documentoSecundario = xml; }
	public void setXml(String xml) { documentoSecundario = xml; }

	public String getIdDocumento() { return idDocumento; }
	public void setIdDocumento(String idDocumento) { this.idDocumento = idDocumento; }

	public String getTipoCONS() { return tipoCONS; }
	public void setTipoCONS(String tipoCONS) { this.tipoCONS = tipoCONS; }

	public void setFechaCreacion(String fechaCreacion) { this.fechaCreacion = fechaCreacion; }

	public String getTipobl() { return tipobl; }
	public void setTipobl(String tipobl) { this.tipobl = tipobl; }

	public String getFechaAceptacion() { return fechaAceptacion; }
	public void setFechaAceptacion(String fechaAceptacion) { this.fechaAceptacion = fechaAceptacion; }

	/**
	 * The getter and setter names keep the field's underscore and capitals, so code that looks
	 * properties up by name has to use BL_Referenciado exactly as written.
	 */
	public String getBL_Referenciado() { return BL_Referenciado; }
	public void setBL_Referenciado(String BL_Referenciado) { this.BL_Referenciado = BL_Referenciado; }

	public String getNumeroExterno() { return numeroExterno; }
	public void setNumeroExterno(String numeroExterno) { this.numeroExterno = numeroExterno; }
}
