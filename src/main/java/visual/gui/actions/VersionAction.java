/*
 * Shows a modal "about" dialog with the program's version data and exposes that data through
 * static getters. The version text is built from three static strings joined with dots, then
 * `tpVersion` and the publication value. `setParent` must be called before `run`, because `run`
 * takes the display from `parent` and would throw a NullPointerException if it were still null.
 */
package visual.gui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class VersionAction extends Action {

	ApplicationWindow window;
	private Composite parent;
	private Shell shell;

	public void setParent(Composite cmp) {
		parent = cmp;
	}

	/** Datos version gui **/
	private static String nivelVisual = "2";
	private static String modVisual = "0";
	private static String corrVisual = "37";
	private static String tpVersion = "";
	private static String estado = "P";

	/**
	 * `serviceName` and `uri` are not shown in the dialog; only their getters return them.
	 */
	private static String serviceName="/S2mcWS/S2mcService.jws";
	private static String uri="urn:aduana:Documentos";

	private static String fcVersion = "11-08-2026";

	public VersionAction(ApplicationWindow applicationwindow) {
		window = applicationwindow;
		setText("Acerca de VisualSMS...");
	}

	public void run() {
		// The shell is kept in a field so the Aceptar listener can close it.
		shell = new Shell(parent.getDisplay(), SWT.CLOSE | SWT.APPLICATION_MODAL);
		shell.setSize(300, 210);
		shell.setText("Acerca de VisualSMS");
		//centra en el monitor principal
		Rectangle screenSize = shell.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle frameSize = shell.getBounds();
		// Centers on the primary monitor: with a 1920-wide monitor at x 0 and the 300-wide frame,
		// x = (1920 - 300) / 2 = 810.
		int x = screenSize.x + (screenSize.width - frameSize.width) / 2;
		int y = screenSize.y + (screenSize.height - frameSize.height) / 2;
		shell.setLocation(x, y);
		shell.setImage(new Image(parent.getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));

		Label lblInfo = new Label(shell, SWT.BORDER);
		// The label fills the top 140 pixels, so the button placed at y 150 sits below it.
		lblInfo.setSize(293, 140);
		lblInfo.setText("\n" + "   VisualSMS" + "\n" + "   Visualizador de Información para SMS"
				+ "\n\n" + "   Versión: " + getNivelVisual() + "." + getModVisual() + "." + getCorrVisual()
				+ " " + getTpVersion() + "\n" + "   Publicación: " + getFcVersion() + "\n\n"
				+ "   Gobierno de Chile" + "\n" + "   Servicio Nacional de Aduanas" + "\n");

		Button aceptar = new Button(shell, SWT.NONE);
		aceptar.setSize(60, 25);
		aceptar.setLocation(230, 150);
		aceptar.setText("Aceptar");
		aceptar.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				shell.close();
			}
		});

		shell.open();
	}

	// Obtencion de datos de version
	public static String getCorrVisual() {
		return corrVisual;
	}

	public static String getModVisual() {
		return modVisual;
	}

	public static String getNivelVisual() {
		return nivelVisual;
	}

	public static String getServiceName() {
		return serviceName;
	}

	public static String getUri() {
		return uri;
	}

	public static String getTpVersion() {
		return tpVersion;
	}

	/**
	 * `estado` is not part of the dialog text; it can only be read through this getter.
	 */
	public static String getEstado() {
		return estado;
	}

	public static String getFcVersion() {
		return fcVersion;
	}

}
