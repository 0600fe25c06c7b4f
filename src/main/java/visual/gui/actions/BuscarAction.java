/*
 * Runs remote document queries through a freshly built Start object and drives the small SWT
 * windows that collect their input or show their results. Every remote method builds a new Start
 * and calls main with the stored sms_param array before its single query. The list queries treat
 * element 0 of the answer as a status marker and the elements from index 1 on as Hashtable rows,
 * each tagged with a "tpDoc" key. The XML and log methods find cells in a table row by header
 * title, show a modal progress shell while the call runs, and report blank or "error" answers in a
 * MessageBox. getPais opens a country window whose Aceptar opens getLocacion, and accepting there
 * writes a code into a Campo and closes both windows.
 */
package visual.gui.actions;

import gui.componentes.BarraEstado;
import gui.componentes.Campo;
import visual.util.SWTCalendarDialog;
import visual.util.Util;

import java.util.Hashtable;
import java.util.Vector;

import locacion.inicio.Locacion;
import locacion.inicio.Pais;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import visual.soap.Start;

public class BuscarAction {
	/**
	 * Argument array handed to Start.main before every remote call. The reference is stored, not
	 * copied, so later changes the caller makes to the array reach every following call.
	 */
	private String[] sms_param;
	/**
	 * Font set on the Aceptar and Cerrar buttons that getPais and getLocacion create.
	 */
	private Font fuenteGUI;

	public BuscarAction(String[] sms_param, Font fuenteGUI) {
		this.sms_param = sms_param;
		this.fuenteGUI = fuenteGUI;
	}

	/**
	 * Returns the history rows with the "tpDoc" key added, given an answer shaped as [marker, row,
	 * row, ...]. For example, a marker other than "error" followed by rowA and rowB gives [rowA,
	 * rowB], and each carries pTPDoc. An answer holding only the marker gives an empty Vector. An
	 * "error" marker gives a one-element Vector holding that marker, so callers must test element
	 * 0 before treating entries as rows.
	 */
	public Vector getDocTramHistorico(String pNroRef, String pTPDoc,
			String pVersion, String pNroEnc) {

		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocTramHistorico(pNroRef, pTPDoc,
					pVersion, pNroEnc);
			// Only the string form of element 0 is compared, so any marker object whose toString
			// is exactly "error" counts as a failure.
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						// The key is added to the same Hashtable object the answer holds, and any
						// tpDoc entry already in it is replaced.
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			// An empty answer, a row that is not a Hashtable, or a failing Start call ends here.
			// The caller then gets only the rows gathered before the failure, possibly none, and
			// no error marker.
			e.printStackTrace();
		}
		return beanVector;
	}

	/**
	 * Same row handling as getDocTramHistorico. The location code is forwarded to Start together
	 * with the reference, version and pNroEnc.
	 */
	public Vector getDocTramOTxLocacion(String pNroRef, String pTPDoc,
			String pVersion, String pNroEnc, String pLocacion) {
		Vector beanVector = new Vector();
		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocTramOTxLocacion(pNroRef, pTPDoc,
					pVersion, pNroEnc, pLocacion);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return beanVector;

	}

	public Vector getDocsTramOTxMF(String pVersion, String pTPDoc, String pNroManifiesto,
			String pTPDocManifiesto, String pLocacion) {
		Vector beanVector = new Vector();
		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			// The manifest type is passed before the manifest number, which is the reverse of this
			// method's own parameter order.
			Vector beanConsulta = beanStart.getDocsTramOTxMF(pVersion, pTPDoc,
					pTPDocManifiesto, pNroManifiesto, pLocacion);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return beanVector;

	}

	/**
	 * The date strings are forwarded untouched, so their format is whatever the caller supplies.
	 * Rows are tagged with pTPDoc as in the other list queries.
	 */
	public Vector getDocsTramxFecha(String pFechaIni, String pFechaFin,
			String pTPDoc, String pVersion) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocsTramxFecha(pFechaIni,
					pFechaFin, pTPDoc, pVersion);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;

	}

	/**
	 * pEstado is forwarded as given. getTpEstado in this class turns display names such as
	 * "ACEPTADOS" into the short codes.
	 */
	public Vector getDocsTramxEstado(String pFechaIni, String pFechaFin,
			String pTPDoc, String pVersion, String pEstado) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocsTramxEstado(pFechaIni,
					pFechaFin, pTPDoc, pVersion, pEstado);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;

	}

	public Vector getDocsTramxMF(String pVersion, String pTPDoc, String pNroManifiesto, String pTPDocManifiesto) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			// Unlike getDocsTramOTxMF, the number goes before the type here, matching this
			// method's parameter order.
			Vector beanConsulta = beanStart.getDocsTramxMF(pVersion,
					pTPDoc, pNroManifiesto, pTPDocManifiesto);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;

	}

	/**
	 * Date-range query restricted to the pIdAlm identifier. Its row handling matches
	 * getDocTramHistorico.
	 */
	public Vector getDocsTramALMxFecha(String pIdAlm, String pFechaIni,
			String pFechaFin, String pTPDoc, String pVersion) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocsTramALMxFecha(pIdAlm,
					pFechaIni, pFechaFin, pTPDoc, pVersion);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;

	}

	public Vector getDocsTramALMxMF(String pVersion, String pTPDoc,
			String pNroManifiesto, String pTPDocManifiesto, String pIdAlm) {
		Vector beanVector = new Vector();
		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			// As in getDocsTramOTxMF, the manifest type precedes the manifest number in the call,
			// and pIdAlm goes last.
			Vector beanConsulta = beanStart.getDocsTramALMxMF(pVersion, pTPDoc,
					pTPDocManifiesto, pNroManifiesto, pIdAlm);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return beanVector;

	}

	/**
	 * Both pLocacion and its type pTPLocacion are forwarded. An "error" marker comes back alone as
	 * the single element of the result.
	 */
	public Vector getDocsTramFISCxLocacion(String pFechaIni, String pFechaFin,
			String pTPDoc, String pVersion, String pLocacion, String pTPLocacion) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocsTramFISCxLocacion(pFechaIni,
					pFechaFin, pTPDoc, pVersion, pLocacion, pTPLocacion);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;

	}

	/**
	 * Same date-range parameters as getDocsTramxFecha, sent to the FISC variant of the query.
	 */
	public Vector getDocsTramFISCxFecha(String pFechaIni, String pFechaFin,
			String pTPDoc, String pVersion) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocsTramFISCxFecha(pFechaIni,
					pFechaFin, pTPDoc, pVersion);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;

	}

	/**
	 * Date-range query filtered by pEmisor. It returns tagged rows, an empty Vector, or the lone
	 * "error" marker.
	 */
	public Vector getDocsTramFISCxEMI(String pFechaIni, String pFechaFin,
			String pTPDoc, String pVersion, String pEmisor) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocsTramFISCxEMI(pFechaIni,
					pFechaFin, pTPDoc, pVersion, pEmisor);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;

	}

	public Vector getDocsTramFISCxMF(String pVersion, String pTPDoc,
			String pNroManifiesto, String pTPDocManifiesto) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			// The manifest type precedes the manifest number here as well, unlike getDocsTramxMF.
			Vector beanConsulta = beanStart.getDocsTramFISCxMF(pVersion, pTPDoc,
					pTPDocManifiesto, pNroManifiesto);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;

	}

	/**
	 * Single-document lookup by reference, pIdAlm and pNroEnc. Every matching row is returned, not
	 * only the first.
	 */
	public Vector getDocTramALM(String pTPDoc, String pVersion,
			String pNroRef, String pIdAlm, String pNroEnc) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocTramALM(pTPDoc, pVersion,
					pNroRef, pIdAlm, pNroEnc);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();

		}

		return beanVector;

	}

	/**
	 * Same as getDocTramALM without the pIdAlm argument.
	 */
	public Vector getDocTramFISC(String pTPDoc, String pVersion,
			String pNroRef, String pNroEnc) {
		Vector beanVector = new Vector();

		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getDocTramFISC(pTPDoc, pVersion,
					pNroRef, pNroEnc);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;

	}

	/**
	 * The arguments reach Start in the method's own order, with the number before the type.
	 */
	public Vector getBLxMFTO(String pVersion, String pTPDoc, String pNroManifiesto,
			String pTPDocManifiesto) {
		Vector beanVector = new Vector();
		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getBLxMFTO(pVersion, pTPDoc, pNroManifiesto, pTPDocManifiesto);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					for (int i = 1; i < beanConsulta.size(); i++) {
						Hashtable mapa = (Hashtable) beanConsulta.get(i);
						mapa.put("tpDoc", pTPDoc);
						beanVector.add(mapa);
					}
				}
			} else
				beanVector.add(beanConsulta.get(0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanVector;
	}

	/**
	 * Builds a version label from the first data row: pCodSoft directly followed by nivel,
	 * modificaciones and correcciones joined by dots. For example, code "X" with 2, 1 and 3 gives
	 * "X2.1.3", and a missing key shows as "null" in the text. An error marker, an answer without
	 * rows, or an exception leaves "SIN INFORMACION".
	 */
	public String getVersionS2MC(String pCodSoft, String pEstado) {
		String version = "SIN INFORMACION";
		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanConsulta = beanStart.getVersionS2MC(pCodSoft, pEstado);
			if (!beanConsulta.get(0).toString().equals("error")) {
				if (beanConsulta.size() > 1) {
					// Only the row at index 1 is read, and any further rows are ignored.
					Hashtable mapa = (Hashtable) beanConsulta.get(1);
					version = pCodSoft + "" + mapa.get("nivel") + "."
							+ mapa.get("modificaciones") + "."
							+ mapa.get("correcciones");
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Opens a modal country window for campo, with cdPais preselected. Aceptar opens the location
	 * window from getLocacion and passes this shell so that a final accept there closes both
	 * windows, while Cerrar closes only this one. The method returns as soon as the window is open
	 * and does not wait for the user.
	 */
	public void getPais(final Composite parent, int cdPais,
			final Campo campo, final String tpLocacion, final String tpProyecto) {
		final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setSize(300, 155);
		shell.setText("Búsqueda de Locación");
		Util.centraVentana(shell);
		shell.setImage(new Image(parent.getDisplay(),
				"src/img/logo_ventana_smdt_16px.gif"));
		final Pais pais = new Pais(shell, "de la Locación", tpProyecto);
		pais.setCDPais(cdPais);

		Button aceptar = new Button(shell, SWT.NONE);
		aceptar.setSize(80, 25);
		aceptar.setLocation(67, 90);
		aceptar.setText("Aceptar");
		aceptar.setFont(fuenteGUI);
		aceptar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				// A field that already holds text picks its properties file from the first two
				// characters, so text starting "AB" reads "AB.properties". The int returned by
				// getSelected is the location passed on for preselection, and an empty field
				// starts from 0.
				if (!campo.getText().trim().equals("")) {
					int registro = locacion.util.Util.getSelected(campo
							.getText(), campo.getText().substring(0, 2)
							+ ".properties", "#");
					// The country is read from the widget at click time, so a country changed
					// after the window opened is the one used.
					getLocacion(parent, pais.getCDPais(), registro, shell,
							campo, tpLocacion, tpProyecto);
				} else
					getLocacion(parent, pais.getCDPais(), 0, shell, campo,
							tpLocacion, tpProyecto);
			}
		});

		Button cerrar = new Button(shell, SWT.NONE);
		cerrar.setSize(80, 25);
		cerrar.setLocation(153, 90);
		cerrar.setText("Cerrar");
		cerrar.setFont(fuenteGUI);
		cerrar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				shell.close();
			}
		});
		shell.open();
	}

	/**
	 * Opens a modal location window for the country cdPais with cdLocacionRecibe preselected.
	 * Aceptar writes the chosen code into campo and closes this window and the shell passed in.
	 * Cerrar closes only this window, which leaves the country window open for another choice.
	 */
	public void getLocacion(Composite parent, String cdPais,
			int cdLocacionRecibe, final Shell shell, final Campo campo,
			final String tpLocacion, final String tpProyecto) {
		final Shell shell2 = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL
				| SWT.CLOSE);
		shell2.setSize(250, 155);
		shell2.setText("Locación de " + tpLocacion);
		Util.centraVentana(shell2);
		shell2.setImage(new Image(parent.getDisplay(),
				"src/img/logo_ventana_smdt_16px.gif"));
		final Locacion loc = new Locacion(shell2, cdPais, "la Locación",
				tpProyecto);
		loc.setCDLocacion(cdLocacionRecibe);

		Button aceptar = new Button(shell2, SWT.NONE);
		aceptar.setSize(80, 25);
		aceptar.setLocation(42, 90);
		aceptar.setText("Aceptar");
		aceptar.setFont(fuenteGUI);
		aceptar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				// The "aereo" project drops the first two characters of the code, so "ABCDE" is
				// written as "CDE". Every other project gets the full code.
				if (!tpProyecto.equals("aereo"))
					campo.setText(loc.getCDLocacion());
				else
					campo.setText(loc.getCDLocacion().substring(2,
							loc.getCDLocacion().length()));
				// The location window closes first, then the shell received from getPais, so no
				// window from the search remains open.
				shell2.close();
				shell.close();
			}
		});

		Button cerrar = new Button(shell2, SWT.NONE);
		cerrar.setSize(80, 25);
		cerrar.setLocation(128, 90);
		cerrar.setText("Cerrar");
		cerrar.setFont(fuenteGUI);
		cerrar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event arg0) {
				shell2.close();
			}
		});
		shell2.open();
	}

	/**
	 * Turns the given shell into a "Buscando..." progress window centred on the primary monitor.
	 * It does not open the shell, so the caller decides when to open and close it.
	 */
	public void barraEstado(Shell shell) {
		shell.setSize(340, 70);
		// Centring uses the monitor's bounds, not the parent's. A monitor at x 0 and y 0 measuring
		// 1920 by 1080 places the 340 by 70 shell at (1920-340)/2 = 790 and (1080-70)/2 = 505.
		Rectangle monitor = shell.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle myShell = shell.getBounds();
		shell.setLocation((monitor.x + ((monitor.width - myShell.width) / 2)),
				(monitor.y + ((monitor.height - myShell.height) / 2)));
		shell.setText("Buscando...");
		shell.setImage(new Image(shell.getDisplay(),
				"src/img/logo_ventana_smdt_16px.gif"));
		BarraEstado be = new BarraEstado(shell, 100);
		be.getPb().setSelection(1400);
	}

	public String getTpEstado(String tpEstado) {
		if (tpEstado.toUpperCase().equals("ACEPTADOS"))
			tpEstado = "ACP";
		else if (tpEstado.toUpperCase().equals("RECHAZADOS"))
			tpEstado = "REC";
		else if (tpEstado.toUpperCase().equals("CONFORMADOS"))
			tpEstado = "CMP";
		else if (tpEstado.toUpperCase().equals("ANULADOS"))
			tpEstado = "ANU";
		else if (tpEstado.toUpperCase().equals("TODOS"))
			tpEstado = "T";
		return tpEstado;
	}

	/**
	 * Opens the calendar dialog and, when getCalendar returns text, writes its first ten
	 * characters into campo. A null result leaves the field as it was.
	 */
	public void getCalendario(Shell shell, final Campo campo) {
		SWTCalendarDialog dia = new SWTCalendarDialog(shell);
		dia.open();
		if (dia.getCalendar() != null)
				campo.setText(dia.getCalendar().substring(0, 10));
	}
 
	/**
	 * Fetches the XML of the document in row tit, finding cells by exact header titles of the
	 * row's table. The type cell picks the request. GA, or text containing "(Correlativo:", is
	 * sent as "GA" with "2.0", and MFTOA also uses "2.0". BL and MFTO use "1.0" and pass the
	 * manifest cell, and any other type uses "1.0" with "---". A usable answer is returned;
	 * otherwise a box is shown and the blank text or "error" is returned.
	 */
	public String getXMLDocREC(final Composite parent, TableItem tit) {
		String xml = new String();
		try {
			final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL
					| SWT.CLOSE);
			shell.setSize(340, 70);
			shell.setText("Cargando XML...");
			shell.setImage(new Image(parent.getDisplay(),
					"src/img/logo_ventana_smdt_16px.gif"));
			Util.centraVentana(shell);
			BarraEstado be = new BarraEstado(shell, 100);
			be.getPb().setSelection(1400);
			// The progress window opens before the remote call, so it stays on screen while the
			// call runs.
			shell.open();
			Start beanStart = new Start();
			beanStart.main(sms_param);
			int nroReferencia = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "N° Referencia");
			int tipoDoc = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Tipo");
			int indiceMFTO = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Manifiesto");
			// For MFTO, MFTOA, MFTOC, TIF and BTI the manifest value is read from "N° Aceptación"
			// instead of "Manifiesto". Of these types, only MFTO passes that value on in the
			// requests below.
			if (tit.getText(tipoDoc).equals("MFTO")
					|| tit.getText(tipoDoc).equals("MFTOA")
					|| tit.getText(tipoDoc).equals("MFTOC")
					|| tit.getText(tipoDoc).equals("TIF")
					|| tit.getText(tipoDoc).equals("BTI"))
				indiceMFTO = visual.util.Util.getPosicionCabeceraColumna(tit
						.getParent(), "N° Aceptación");
			// each lookup tries "q" first and falls back to "h" when nothing comes back
			if (tit.getText(tipoDoc).equals("GA")
					|| tit.getText(tipoDoc).indexOf("(Correlativo:") != -1) {
				// Rows matched by "(Correlativo:" are sent with type "GA", not with their cell
				// text.
				xml = beanStart.getXMLDocRechazado(tit.getText(nroReferencia),
						"GA", "2.0", "q", "---");
				if (xml.equals(""))
					xml = beanStart.getXMLDocRechazado(tit
							.getText(nroReferencia), "GA", "2.0", "h", "---");
			} else if (tit.getText(tipoDoc).equals("MFTOA")) {
				xml = beanStart.getXMLDocRechazado(tit.getText(nroReferencia),
						"MFTOA", "2.0", "q", "---");
				if (xml.equals(""))
					xml = beanStart.getXMLDocRechazado(tit
							.getText(nroReferencia), "MFTOA", "2.0", "h", "---");
			} else if (tit.getText(tipoDoc).equals("BL")
					|| tit.getText(tipoDoc).equals("MFTO")) {
				// BL and MFTO send the type cell itself together with the manifest value chosen
				// above.
				xml = beanStart.getXMLDocRechazado(tit.getText(nroReferencia),
						tit.getText(tipoDoc), "1.0", "q", tit
								.getText(indiceMFTO));
				if (xml.equals(""))
					xml = beanStart.getXMLDocRechazado(tit
							.getText(nroReferencia), tit.getText(tipoDoc),
							"1.0", "h", tit.getText(indiceMFTO));
			} else {
				xml = beanStart.getXMLDocRechazado(tit.getText(nroReferencia),
						tit.getText(tipoDoc), "1.0", "q", "---");
				if (xml.equals(""))
					xml = beanStart.getXMLDocRechazado(tit
							.getText(nroReferencia), tit.getText(tipoDoc),
							"1.0", "h", "---");
			}
			// The progress window closes before the answer is judged, so any message box appears
			// without it.
			shell.close();
			// The literal "error" is a failed call, and a blank answer means the document has no
			// XML. Both show a box and then fall through to the final return, so the caller gets
			// the text rather than null. An exception returns the initial empty string.
			if (!xml.equals("error")) {
				if (xml == null || xml.trim().equals("")) {
					MessageBox prueba = new MessageBox(parent.getShell(),
							SWT.ICON_WARNING | SWT.YES);
					prueba.setText("VisualSMS");
					prueba
							.setMessage("No existe detalle XML para el Documento seleccionado");
					prueba.open();
				} else 
					return xml;
			} else {
				MessageBox prueba = new MessageBox(parent.getShell(),
						SWT.ICON_ERROR | SWT.YES);
				prueba.setText("VisualSMS");
				prueba
						.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				prueba.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * Fetches an approved document's XML using the row's "Tipo" and "Id" cells. A type without "/"
	 * is looked up by id alone; otherwise the type code cut from the cell is sent too. The answer
	 * is judged the same way as in getXMLDocREC.
	 */
	public String getXML(final Composite parent, Table table, TableItem tit) {
		String xml = new String();
		try {
			final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL
					| SWT.CLOSE);
			shell.setSize(340, 70);
			shell.setText("Cargando XML...");
			shell.setImage(new Image(parent.getDisplay(),
					"src/img/logo_ventana_smdt_16px.gif"));
			Util.centraVentana(shell);
			BarraEstado be = new BarraEstado(shell, 100);
			be.getPb().setSelection(1400);
			shell.open();
			Start beanStart = new Start();
			beanStart.main(sms_param);
			int tipoDoc = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Tipo");
			int nroReferencia = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Id");
			if (tit.getText(tipoDoc).indexOf("/") == -1)
				xml = beanStart.getDocsAprobados(tit.getText(nroReferencia));
			else {
				// The code starts two characters after the last "/" and drops the final character.
				// For example, "MF/(BL)" has its last slash at index 2, so substring(4, 6) yields
				// "BL".
				String tpDoc = tit.getText(tipoDoc).substring(
						tit.getText(tipoDoc).lastIndexOf("/") + 2,
						tit.getText(tipoDoc).length() - 1);
				xml = beanStart.getDocsAprobadosxId(tit.getText(nroReferencia),
						tpDoc);
			}
			shell.close();
			if (!xml.equals("error")) {
				if (xml == null || xml.trim().equals("")) {
					MessageBox prueba = new MessageBox(parent.getShell(),
							SWT.ICON_WARNING | SWT.YES);
					prueba.setText("VisualSMS");
					prueba
							.setMessage("No existe detalle XML para el Documento seleccionado");
					prueba.open();
				} else 
					return xml;
			} else {
				MessageBox prueba = new MessageBox(parent.getShell(),
						SWT.ICON_ERROR | SWT.YES);
				prueba.setText("VisualSMS");
				prueba
						.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				prueba.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * Same progress window and answer handling as getXML, but the document is named directly by
	 * tipoDoc and nroEnc rather than by a table row.
	 */
	public String getXMLMFTO(final Composite parent, Table table, String tipoDoc, String nroEnc) {
		String xml = new String();
		try {
			final Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
			shell.setSize(340, 70);
			shell.setText("Cargando XML...");
			shell.setImage(new Image(parent.getDisplay(),
					"src/img/logo_ventana_smdt_16px.gif"));
			Util.centraVentana(shell);
			BarraEstado be = new BarraEstado(shell, 100);
			be.getPb().setSelection(1400);
			shell.open();
			Start beanStart = new Start();
			beanStart.main(sms_param);
			xml = beanStart.getDocsAprobadosxEnc(tipoDoc,nroEnc);
			shell.close();
			if (!xml.equals("error")) {
				if (xml == null || xml.trim().equals("")) {
					MessageBox prueba = new MessageBox(parent.getShell(),
							SWT.ICON_WARNING | SWT.YES);
					prueba.setText("VisualSMS");
					prueba.setMessage("No existe detalle XML para el Documento seleccionado");
					prueba.open();
				} else 
					return xml;
			} else {
				MessageBox prueba = new MessageBox(parent.getShell(), SWT.ICON_ERROR | SWT.YES);
				prueba.setText("VisualSMS");
				prueba.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				prueba.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xml;
	}

	/**
	 * Returns the Hashtable at index 1 of the answer for the row's document. It returns null after
	 * a warning when that element is null, after an error box when element 0 equals "error", or
	 * when anything throws. A type without "/" sends "1" as the type, and otherwise the code is
	 * cut as in getXML. No progress window is shown here.
	 */
	public Hashtable getXML_PDF_ALM(final Composite parent, TableItem tit) {
		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			int tipoDoc = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Tipo");
			int nroReferencia = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Id");
			Vector beanRegistro = new Vector();
			if (tit.getText(tipoDoc).indexOf("/") == -1)
				beanRegistro = beanStart.getDocsAprobadosxIdTpCONS(tit.getText(
						nroReferencia), "1");
			else {
				String tpDoc = tit.getText(tipoDoc).substring(
						tit.getText(tipoDoc).lastIndexOf("/") + 2,
						tit.getText(tipoDoc).length() - 1);
				beanRegistro = beanStart.getDocsAprobadosxIdTpCONS(tit.getText(
						nroReferencia), tpDoc);
			}
			// Here element 0 itself must equal the String "error". The list queries compare its
			// toString instead.
			if (!beanRegistro.get(0).equals("error")) {
				// An answer holding only element 0 makes get(1) throw. The exception is caught,
				// and null comes back with no message shown.
				if (beanRegistro.get(1) == null) {
					MessageBox prueba = new MessageBox(parent.getShell(),
							SWT.ICON_WARNING | SWT.YES);
					prueba.setText("VisualSMS");
					prueba
							.setMessage("No existe detalle XML para el Documento seleccionado");
					prueba.open();
				} else {
					return (Hashtable) beanRegistro.get(1);
				}
			} else {
				MessageBox prueba = new MessageBox(parent.getShell(),
						SWT.ICON_ERROR | SWT.YES);
				prueba.setText("VisualSMS");
				prueba
						.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				prueba.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same flow as getXML_PDF_ALM, but it calls getDocAprobadoxIdTpOT. It returns the Hashtable at
	 * index 1, or null after a warning, an error box or an exception.
	 */
	public Hashtable getXML_PDF_OT(final Composite parent, TableItem tit) {
		try {
			Start beanStart = new Start();
			beanStart.main(sms_param);
			int tipoDoc = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Tipo");
			int nroReferencia = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Id");
			Vector beanRegistro = new Vector();
			if (tit.getText(tipoDoc).indexOf("/") == -1)
				beanRegistro = beanStart.getDocAprobadoxIdTpOT(tit.getText(
						nroReferencia), "1");
			else {
				String tpDoc = tit.getText(tipoDoc).substring(
						tit.getText(tipoDoc).lastIndexOf("/") + 2,
						tit.getText(tipoDoc).length() - 1);
				beanRegistro = beanStart.getDocAprobadoxIdTpOT(tit.getText(
						nroReferencia), tpDoc);
			}
			if (!beanRegistro.get(0).equals("error")) {
				if (beanRegistro.get(1) == null) {
					MessageBox prueba = new MessageBox(parent.getShell(),
							SWT.ICON_WARNING | SWT.YES);
					prueba.setText("VisualSMS");
					prueba
							.setMessage("No existe detalle XML para el Documento seleccionado");
					prueba.open();
				} else {
					return (Hashtable) beanRegistro.get(1);
				}
			} else {
				MessageBox prueba = new MessageBox(parent.getShell(),
						SWT.ICON_ERROR | SWT.YES);
				prueba.setText("VisualSMS");
				prueba
						.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				prueba.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the log text for row tit as numbered entries, each ending in "##". For example,
	 * records "A" and "B" give "1) A##2) B##". The user comes from mapaUsuarios, keyed by the
	 * row's first cell. The result is "" when the answer is an error, when it has no records, or
	 * when an exception occurs.
	 */
	public String getDocDetalleLogxUsuario(Composite parent, TableItem tit,
			Hashtable mapaManifiesto, Hashtable mapaUsuarios, String versionTpDoc) {
		String mensaje = new String();
		int count = 1;
		try {
			Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
			shell.setSize(340, 70);
			Rectangle monitor = shell.getDisplay().getPrimaryMonitor()
					.getBounds();
			Rectangle myShell = shell.getBounds();
			shell.setLocation((monitor.x + ((monitor.width - myShell.width) / 2)),
					(monitor.y + ((monitor.height - myShell.height) / 2)));
			shell.setText("Cargando detalle...");
			shell.setImage(new Image(parent.getDisplay(),
					"src/img/logo_ventana_smdt_16px.gif"));
			BarraEstado be = new BarraEstado(shell, 100);
			be.getPb().setSelection(1400);
			shell.open();
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanRegistro = new Vector();
			int nroReferencia = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "N° Referencia");
			int tipoDoc = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Tipo");
			int estadoDoc = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Estado");
			int indiceMFTO = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Manifiesto");
			// A first cell with no entry in mapaUsuarios yields null, which is passed on as is.
			String pUsuario = (String)mapaUsuarios.get(tit.getText(0));
			String pNroRef = tit.getText(nroReferencia);
			String pDoc = tit.getText(tipoDoc);
			String pVersion = versionTpDoc;
			String pMF = tit.getText(indiceMFTO);
			// Types starting BL, GA or GT keep the "Manifiesto" cell, and any other type takes the
			// manifest from mapaManifiesto under the row's first cell. A GA type is also cut to
			// its first two characters, so "GA (Correlativo: 5)" is sent as "GA".
			if (!pDoc.substring(0, 2).equals("BL")&&!pDoc.substring(0, 2).equals("GA") && !pDoc.substring(0, 2).equals("GT"))
				pMF = (String)mapaManifiesto.get(tit.getText(0));
			else if(pDoc.substring(0, 2).equals("GA"))
					pDoc = tit.getText(tipoDoc).substring(0, 2);
			// Only an "I" between the first "(" and ")" of the state cell sends "ING". For
			// example, "ACEPTADO (I)" gives "ING", and a state without "(" keeps "---".
			String pIng = "---";
			if (tit.getText(estadoDoc).indexOf("(") != -1) 
				if (tit.getText(estadoDoc)
						.substring(tit.getText(estadoDoc).indexOf("(") + 1,
								tit.getText(estadoDoc).indexOf(")")).equals("I"))
					pIng = "ING";
			// The last argument is the first three characters of the state cell, for example "ACE"
			// for "ACEPTADO".
			beanRegistro = beanStart.getDocDetalleLogxUsuarioS2mc(pNroRef, pDoc,
					pVersion, pMF, pUsuario, pIng, tit.getText(estadoDoc).substring(0, 3));
			shell.close();
			if (!beanRegistro.get(0).toString().equals("error")) {
				if (beanRegistro.size() > 1) {
					for (int i = 1; i < beanRegistro.size(); i++) {
						String registro = (String) beanRegistro.get(i);
						// States starting ACE or CON keep records only until the first one
						// starting with "E", which is dropped along with all that follow. For
						// example, "X", "E1", "Y" gives "1) X##". Any other state keeps every
						// record.
						if(!tit.getText(estadoDoc).substring(0, 3).equals("ACE")&&!tit.getText(estadoDoc).substring(0, 3).equals("CON"))
							mensaje = mensaje + count++ + ") " + registro + "##";
						else {
							if(registro.startsWith("E"))
								break;
							mensaje = mensaje + count++ + ") " + registro + "##";
						}
					}
				} 
			} else {
				MessageBox prueba = new MessageBox(parent.getShell(),
						SWT.ICON_ERROR | SWT.YES);
				prueba.setText("VisualSMS");
				prueba
						.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				prueba.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mensaje;
	}

	/**
	 * Same as getDocDetalleLogxUsuario without the user argument, calling getDocDetalleLogS2mc.
	 * The result uses the same "n) record##" format and is "" on error or exception.
	 */
	public String getDocDetalleLog(Composite parent, TableItem tit,
			Hashtable mapaManifiesto, String versionTpDoc) {
		String mensaje = new String();
		int count = 1;
		try {
			Shell shell = new Shell(parent.getDisplay(), SWT.APPLICATION_MODAL | SWT.CLOSE);
			shell.setSize(340, 70);
			Rectangle monitor = shell.getDisplay().getPrimaryMonitor()
					.getBounds();
			Rectangle myShell = shell.getBounds();
			shell.setLocation((monitor.x + ((monitor.width - myShell.width) / 2)),
					(monitor.y + ((monitor.height - myShell.height) / 2)));
			shell.setText("Cargando detalle...");
			shell.setImage(new Image(parent.getDisplay(),
					"src/img/logo_ventana_smdt_16px.gif"));
			BarraEstado be = new BarraEstado(shell, 100);
			be.getPb().setSelection(1400);
			shell.open();
			Start beanStart = new Start();
			beanStart.main(sms_param);
			Vector beanRegistro = new Vector();
			int nroReferencia = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "N° Referencia");
			int tipoDoc = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Tipo");
			int estadoDoc = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Estado");
			int indiceMFTO = visual.util.Util.getPosicionCabeceraColumna(tit
					.getParent(), "Manifiesto");
			String pNroRef = tit.getText(nroReferencia);
			String pDoc = tit.getText(tipoDoc);
			String pVersion = versionTpDoc;
			String pMF = tit.getText(indiceMFTO);
			// Same manifest rule as the per-user variant: BL, GA and GT keep the row's cell, and
			// other types use mapaManifiesto. GA is shortened to two characters.
			if (!pDoc.substring(0, 2).equals("BL")&&!pDoc.substring(0, 2).equals("GA") && !pDoc.substring(0, 2).equals("GT"))
				pMF = (String)mapaManifiesto.get(tit.getText(0));
			else if(pDoc.substring(0, 2).equals("GA"))
					pDoc = tit.getText(tipoDoc).substring(0, 2);
			// pIng becomes "ING" only when the state cell has "(I)", and stays "---" otherwise.
			String pIng = "---";
			if (tit.getText(estadoDoc).indexOf("(") != -1) 
				if (tit.getText(estadoDoc)
						.substring(tit.getText(estadoDoc).indexOf("(") + 1,
								tit.getText(estadoDoc).indexOf(")")).equals("I"))
					pIng = "ING";
			beanRegistro = beanStart.getDocDetalleLogS2mc(pNroRef, pDoc,
					pVersion, pMF, pIng, tit.getText(estadoDoc).substring(0, 3));
			shell.close();
			if (!beanRegistro.get(0).toString().equals("error")) {
				if (beanRegistro.size() > 1) {
					for (int i = 1; i < beanRegistro.size(); i++) {
						String registro = (String) beanRegistro.get(i);
						// For ACE and CON states the loop stops at the first record starting with
						// "E". Other states list every record.
						if(!tit.getText(estadoDoc).substring(0, 3).equals("ACE")&&!tit.getText(estadoDoc).substring(0, 3).equals("CON"))
							mensaje = mensaje + count++ + ") " + registro + "##";
						else {
							if(registro.startsWith("E"))
								break;
							mensaje = mensaje + count++ + ") " + registro + "##";
						}
					}
				} 
			} else {
				MessageBox prueba = new MessageBox(parent.getShell(),
						SWT.ICON_ERROR | SWT.YES);
				prueba.setText("VisualSMS");
				prueba
						.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
				prueba.open();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mensaje;
	}

}
