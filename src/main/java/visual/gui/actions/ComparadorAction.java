/*
 * Opens a modal window where the user picks two XML files and reads a text comparison of them.
 * `run` builds the window, then `buscador` lays out the two path fields with their file-picker
 * buttons and a compare button, and `visor` adds the read-only output area. The fields `xml1`,
 * `xml2` and `visorText` are shared between that layout code and the later button handlers, so
 * they only hold widgets after `run` has been called. `comparar` checks that both paths are filled
 * in and exist, loads each file with `documentWrapper` and requires equal doc type and version. It
 * then writes the `compareXML` result into `visorText`, and each failed check shows a warning box
 * instead.
 */
package visual.gui.actions;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import gui.componentes.Campo;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import visual.util.JExamXML;
import visual.util.Util;

public class ComparadorAction extends Action {
	ApplicationWindow window;
	private Color guiColor;

	private Text visorText;
	private Campo xml1;
	private Campo xml2;

	public ComparadorAction(ApplicationWindow applicationwindow) {
		window = applicationwindow;
		setText("Comparador XML...");
	}

	public void run() {
		// Must be set before `buscador`, which paints its group and labels with this color; system
		// colors belong to the display and are not disposed here.
		guiColor = window.getShell().getDisplay().getSystemColor(SWT.COLOR_WHITE);
		// APPLICATION_MODAL blocks input to the main window while this one is open; `run` returns
		// right after `open`, leaving the main event loop to drive it.
		final Shell shell = new Shell(window.getShell().getDisplay(),
				SWT.CLOSE | SWT.APPLICATION_MODAL);
		shell.setSize(600, 500);
		shell.setText("Comparador XML");

		Util.centraVentana(shell);
		// The image path is resolved against the process working directory.
		shell.setImage(new Image(window.getShell().getDisplay(), "src/img/logo_ventana_smdt_16px.gif"));
		shell.setBackground(guiColor);

		// boton cerrar:
		Link link = new Link(shell, SWT.NONE);
		// Pins the link to the top-right corner: x 554 plus width 40 ends at 594 inside the
		// 600-wide shell.
		link.setBounds(554, 1, 40, 13);
		link.setText("<a>Cerrar</a>");
		link.setBackground(guiColor);
		link.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				shell.close();
			}
		});

		buscador(shell);
		visor(shell);

		shell.open();
	}

	/**
	 * `cmp` is the new shell; it is also handed to `comparar` so its message boxes are parented to
	 * this window.
	 */
	private void buscador(final Composite cmp) {
		final Group grp = new Group(cmp, SWT.NONE);
		grp.setBounds(10, 10, 575, 100);
		grp.setBackground(guiColor);

		xml1 = new Campo(grp);
		xml1.setPropiedades(20, 20, 90, 400);
		xml1.getEtiqueta().setBackground(guiColor);
		xml1.getEtiqueta().setFont(new Font(grp.getDisplay(), "Tahoma", 7, SWT.BOLD));
		xml1.setEtiqueta("XML Base:");

		// boton buscar:
		final Button btn = new Button(grp, SWT.NONE);
		btn.setBounds(513, 17, 40, 20);
		btn.setText("Buscar");
		btn.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				// `getFile` returns null when the dialog is cancelled, and the check leaves the
				// current path untouched in that case.
				String fileUrl = getFile(grp);
				if (fileUrl != null && !fileUrl.equals("")) {
					xml1.setText(fileUrl);
				}
			}
		});

		xml2 = new Campo(grp);
		xml2.setPropiedades(20, 45, 90, 400);
		xml2.getEtiqueta().setBackground(guiColor);
		xml2.getEtiqueta().setFont(new Font(grp.getDisplay(), "Tahoma", 7, SWT.BOLD));
		xml2.setEtiqueta("XML a Comparar:");

		// boton buscar:
		final Button btn2 = new Button(grp, SWT.NONE);
		btn2.setBounds(513, 42, 40, 20);
		btn2.setText("Buscar");
		btn2.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				String fileUrl = getFile(grp);
				if (fileUrl != null && !fileUrl.equals("")) {
					xml2.setText(fileUrl);
				}
			}
		});

		// boton comparar:
		final Button btn3 = new Button(grp, SWT.NONE);
		// Roughly centered: 257 plus half of 60 is 287, about half the group's width of 575.
		btn3.setBounds(257, 69, 60, 25);
		btn3.setText("Comparar");
		btn3.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				comparar(cmp);
			}
		});
	}

	private void visor(Composite cmp) {
		visorText = new Text(cmp, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL
				| SWT.H_SCROLL | SWT.WRAP);
		visorText.setEditable(false);
		visorText.setBounds(10, 120, 575, 330);
		// Dark blue text (0, 0, 180).
		visorText.setForeground(new Color(window.getShell().getDisplay(), 00, 00, 180));
	}

	private String getFile(Composite cmp) {
		FileDialog dialogo = new FileDialog(cmp.getShell());
		dialogo.setText("Abrir");

		// Creates the backup folder under `Util.getPATH()` when it is absent, so the dialog can
		// start there; the result of `mkdirs` is not checked.
		File myFilePath = new File(Util.getPATH() + "/contenedor/backup");
		if (!myFilePath.exists()) {
			myFilePath.mkdirs();
		}
		dialogo.setFilterPath(Util.getPATH() + "/contenedor/backup");

		// The first entry, `*.xml`, is the filter the dialog selects at start; `*.*` lets other
		// files be picked.
		String[] filterExt = { "*.xml", "*.*" };
		dialogo.setFilterExtensions(filterExt);
		return dialogo.open();
	}

	private void comparar(Composite cmp) {
		try {
			// Checks run in order: non-empty paths, then existing files, then equal doc type, then
			// equal version; the first failure picks the warning shown.
			if (!xml1.getText().equals("") && !xml2.getText().equals("")) {
				File f1 = new File(xml1.getText());
				File f2 = new File(xml2.getText());
				if (f1.exists() && f2.exists()) {

					documentWrapper document1 = new documentWrapper(new File(xml1.getText()));
					documentWrapper document2 = new documentWrapper(new File(xml2.getText()));

					if (document1.getDocType().equals(document2.getDocType())) {
						if (document1.getVersion().equals(document2.getVersion())) {

							JExamXML comparador = new JExamXML();
							// `compareXML` receives the two path strings rather than the loaded
							// wrappers.
							visorText.setText(comparador.compareXML(xml1.getText(), xml2.getText()));

						} else {
							MessageBox msgError = new MessageBox(cmp.getShell(), SWT.ICON_WARNING | SWT.YES);
							msgError.setText("Comparador XML");
							msgError.setMessage("Los documentos deben contener igual Versión");
							msgError.open();
						}
					} else {
						MessageBox msgError = new MessageBox(cmp.getShell(), SWT.ICON_WARNING | SWT.YES);
						msgError.setText("Comparador XML");
						msgError.setMessage("Los documentos deben contener igual Tipo");
						msgError.open();
					}

				} else {
					MessageBox msgError = new MessageBox(cmp.getShell(), SWT.ICON_WARNING | SWT.YES);
					msgError.setText("Comparador XML");
					msgError.setMessage("Los documentos deben existir");
					msgError.open();
				}

			} else {
				MessageBox msgError = new MessageBox(cmp.getShell(), SWT.ICON_WARNING | SWT.YES);
				msgError.setText("Comparador XML");
				msgError.setMessage("Debe ingresar la ruta de ambos documentos");
				msgError.open();
			}
		} catch (Exception e1) {
			// Any exception from loading or comparing is only printed to stderr; no message box
			// appears and the viewer keeps its previous text.
			e1.printStackTrace();
		}

	}
}
