/*
 * Modal date picker: a window holding an SWTCalendar above Accept and Cancel buttons, separated by
 * a spacer label. Callers may preset the date with setDate and attach listeners before calling
 * open, which blocks in an event loop until the window is closed. Only the Accept button sets conf
 * to 1, so getCalendar afterwards returns the chosen date as text, or null after Cancel or closing
 * the window.
 */
package visual.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.vafada.swtcalendar.SWTCalendar;
import org.vafada.swtcalendar.SWTCalendarListener;

public class SWTCalendarDialog {
	private Shell shell;
	private SWTCalendar swtcal;
	private Display display;
	/**
	 * Confirmation flag: 0 until Accept is pressed, then 1; read by getCalendar.
	 */
	private int conf = 0;

	public SWTCalendarDialog(Composite comp) {
		display = comp.getDisplay();
		shell = new Shell(display, SWT.APPLICATION_MODAL | SWT.CLOSE);
		shell.setLayout(new RowLayout());
		shell.setText("Calendario");
		shell.setImage(new Image(display, Util.getPATH() + "/src/img/logo_ventana_smdt_16px.gif"));
		// SWT images hold native resources, so the window icon is freed when the shell is
		// disposed.
		shell.addDisposeListener(e -> shell.getImage().dispose());
		shell.setSize(195, 200);

		// Centra la Ventana
		Util.centraVentana(shell);

		swtcal = new SWTCalendar(shell);

		Button bok = new Button(shell, SWT.NONE);
		bok.setSize(50, 20);
		bok.setLocation(225, 13);
		bok.setText("Aceptar");
		bok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				conf = 1;
				shell.close();
			}
		});

		Label placeHolder = new Label(shell, SWT.NONE);
		placeHolder.setSize(50, 20);
		placeHolder.setLocation(225, 13);
		placeHolder.setText("..................");
		placeHolder.setForeground(new Color(display, 215, 212, 203));

		Button bclose = new Button(shell, SWT.NONE);
		bclose.setSize(50, 20);
		bclose.setLocation(225, 13);
		bclose.setText("Cancelar");
		bclose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
	}

	public void open() {
		// el tamaño fijo no alcanza con las fuentes de GTK: ancho del calendario, botones debajo
		shell.setSize(shell.computeSize(swtcal.computeSize(SWT.DEFAULT, SWT.DEFAULT).x + 6, SWT.DEFAULT));
		Util.centraVentana(shell);
		this.shell.open();

		// Closing the shell disposes it, which ends this loop, so open returns only after Accept,
		// Cancel or the window's close button.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	public String getCalendar() {
		if (conf == 1) {
			Date date = swtcal.getCalendar().getTime();
			SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy HH:mm");

			return formater.format(date);
		} else {
			return null;
		}
	}

	public static String getActualDate() {
		Date date = new Date();
		SimpleDateFormat formater = new SimpleDateFormat("dd-MM-yyyy HH:mm");

		return formater.format(date);
	}

	public void setDate(Date d) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		swtcal.setCalendar(cal);
	}

	public void addDateChangedListener(SWTCalendarListener listener) {
		swtcal.addSWTCalendarListener(listener);
	}
}
