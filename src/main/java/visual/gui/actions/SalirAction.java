/*
 * Menu action labelled "Salir" that closes the application window it was constructed with.
 */
package visual.gui.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;

public class SalirAction extends Action {
	ApplicationWindow window;

	public SalirAction(ApplicationWindow applicationwindow) {
		window = applicationwindow;
		setText("Salir");
	}

	public void run() {
		window.close();
	}
}
