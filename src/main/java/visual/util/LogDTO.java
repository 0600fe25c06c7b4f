package visual.util;

import java.io.Serializable;

/**
 * Plain holder for one log entry. Every field, including times and memory figures, is a String, so
 * the caller formats values before setting them. Nothing is validated, and unset fields stay null.
 */
public class LogDTO implements Serializable {
	/**
	 * Keep this fixed so serialized instances stay readable after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fecha hora Inicio
	 */
	private String fhInicio;

	/**
	 * Fecha hora Término
	 */
	private String fhTermino;

	/**
	 * Tiempo de Proceso
	 */
	private String tpoProceso;

	/**
	 * Total de Memoria
	 */
	private String totMemoria;

	/**
	 * Memoria al Inicio
	 */
	private String memInicio;

	/**
	 * Memoria al Termino
	 */
	private String memTermino;

	/**
	 * Memoria Usada
	 */
	private String memUsada;

	/**
	 * Tipo de Documento
	 */
	private String tpDocumento;

	/**
	 * Tipo de Rutina
	 */
	private String tpRutina;

	/**
	 * Tipo de Acción
	 */
	private String tpAccion;

	/**
	 * Número de Referencia
	 */
	private String nroReferencia;

	/**
	 * @return the fhInicio
	 */
	public String getFhInicio() {
		return fhInicio;
	}

	/**
	 * @param fhInicio
	 *            the fhInicio to set
	 */
	public void setFhInicio(String fhInicio) {
		this.fhInicio = fhInicio;
	}

	/**
	 * @return the fhTermino
	 */
	public String getFhTermino() {
		return fhTermino;
	}

	/**
	 * @param fhTermino
	 *            the fhTermino to set
	 */
	public void setFhTermino(String fhTermino) {
		this.fhTermino = fhTermino;
	}

	/**
	 * @return the memInicio
	 */
	public String getMemInicio() {
		return memInicio;
	}

	/**
	 * @param memInicio
	 *            the memInicio to set
	 */
	public void setMemInicio(String memInicio) {
		this.memInicio = memInicio;
	}

	/**
	 * @return the memTermino
	 */
	public String getMemTermino() {
		return memTermino;
	}

	/**
	 * @param memTermino
	 *            the memTermino to set
	 */
	public void setMemTermino(String memTermino) {
		this.memTermino = memTermino;
	}

	/**
	 * @return the memUsada
	 */
	public String getMemUsada() {
		return memUsada;
	}

	/**
	 * @param memUsada
	 *            the memUsada to set
	 */
	public void setMemUsada(String memUsada) {
		this.memUsada = memUsada;
	}

	/**
	 * @return the totMemoria
	 */
	public String getTotMemoria() {
		return totMemoria;
	}

	/**
	 * @param totMemoria
	 *            the totMemoria to set
	 */
	public void setTotMemoria(String totMemoria) {
		this.totMemoria = totMemoria;
	}

	/**
	 * @return the tpAccion
	 */
	public String getTpAccion() {
		return tpAccion;
	}

	/**
	 * @param tpAccion
	 *            the tpAccion to set
	 */
	public void setTpAccion(String tpAccion) {
		this.tpAccion = tpAccion;
	}

	/**
	 * @return the tpDocumento
	 */
	public String getTpDocumento() {
		return tpDocumento;
	}

	/**
	 * @param tpDocumento
	 *            the tpDocumento to set
	 */
	public void setTpDocumento(String tpDocumento) {
		this.tpDocumento = tpDocumento;
	}

	/**
	 * @return the tpoProceso
	 */
	public String getTpoProceso() {
		return tpoProceso;
	}

	/**
	 * @param tpoProceso
	 *            the tpoProceso to set
	 */
	public void setTpoProceso(String tpoProceso) {
		this.tpoProceso = tpoProceso;
	}

	/**
	 * @return the tpRutina
	 */
	public String getTpRutina() {
		return tpRutina;
	}

	/**
	 * @param tpRutina
	 *            the tpRutina to set
	 */
	public void setTpRutina(String tpRutina) {
		this.tpRutina = tpRutina;
	}

	/**
	 * @return the nroReferencia
	 */
	public String getNroReferencia() {
		return nroReferencia;
	}

	/**
	 * @param nroReferencia
	 *            the nroReferencia to set
	 */
	public void setNroReferencia(String nroReferencia) {
		this.nroReferencia = nroReferencia;
	}

}
