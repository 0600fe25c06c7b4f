package gui.componentes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * Barra de progreso en la parte inferior de una ventana.
 */
public class BarraEstado {

	private ProgressBar pb;

	public BarraEstado(Shell shell, int maximo) {
		pb = new ProgressBar(shell, SWT.HORIZONTAL | SWT.SMOOTH);
		pb.setMaximum(maximo);
		pb.setBounds(0, shell.getClientArea().height - 12, shell.getClientArea().width, 12);
	}

	public ProgressBar getPb() {
		return pb;
	}
}
