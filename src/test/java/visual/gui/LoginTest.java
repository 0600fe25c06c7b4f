package visual.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static visual.gui.Pantalla.*;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import visual.soap.ServidorDePrueba;

/**
 * Ventana de ingreso (VisualSMSv20), que usa la conf/ de la carpeta de trabajo: se apunta al servidor de prueba
 * y se restaura al final. Su constructor corre su propio ciclo de eventos: la maneja otro hilo.
 */
public class LoginTest {

	/**
	 * Both files live in conf/ under the working directory and the test overwrites them. They are
	 * read in inicia and written back in detiene.
	 */
	private File privados = new File("conf/privados.xml"), datosServidor = new File("conf/datos-servidor.xml");
	private byte[] privadosOriginal, datosServidorOriginal;
	private ServidorDePrueba prueba;
	private Display display;
	private long demora;
	private String titulo, privadosTrasVacio, privadosTrasIngreso;
	private Throwable fallo;

	@Before
	public void inicia() throws Exception {
		privadosOriginal = Files.readAllBytes(privados.toPath());
		datosServidorOriginal = Files.readAllBytes(datosServidor.toPath());
		prueba = new ServidorDePrueba();
		// Writes the replacement server's settings into the working directory with login USUARIO.
		// The empty-login attempt must leave that login in privados.xml.
		prueba.home(new File("."), "USUARIO", "");
		// VisualSMSv20 crea su propio Display: no puede haber otro
		if (Display.getCurrent() != null)
			Display.getCurrent().dispose();
	}

	@After
	public void detiene() throws Exception {
		Files.write(privados.toPath(), privadosOriginal);
		Files.write(datosServidor.toPath(), datosServidorOriginal);
		prueba.servidor.detener();
	}

	// corre en el hilo de la interfaz, esperando lo que haya dejado abierto (como un mensaje modal)
	private void enPantalla(Runnable paso) throws Exception {
		long inicio = System.currentTimeMillis();
		display.syncExec(paso);
		demora = System.currentTimeMillis() - inicio;
	}

	// espera que se vea la ventana (el Display recien hallado puede no estar listo)
	private void espera(String tituloVentana) throws Exception {
		// Up to 100 tries 100 ms apart, so about ten seconds before giving up.
		for (int i = 0; i < 100; i++) {
			final Shell[] encontrada = new Shell[1];
			try {
				display.syncExec(() -> {
					for (Shell s : display.getShells())
						if (s.isVisible() && s.getText().startsWith(tituloVentana))
							encontrada[0] = s;
				});
			} catch (RuntimeException e) {
			}
			if (encontrada[0] != null)
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("No se abrio " + tituloVentana);
	}

	private void conduce(Thread ui) throws Exception {
		// Loops until VisualSMSv20 has created its Display on the test thread.
		while ((display = Display.findDisplay(ui)) == null)
			Thread.sleep(50);
		espera("::: VisualSMS");
		// usuario y clave vacios: el mensaje modal detiene "Iniciar" hasta cerrarlo y no se sigue
		enPantalla(() -> {
			Shell ingreso = ventana(display, "::: VisualSMS");
			texto(ingreso, "Usuario:", "");
			texto(ingreso, "Clave:", "");
			aceptaMensaje(display);
			boton(ingreso, "Iniciar").notifyListeners(SWT.Selection, new Event());
		});
		// 600 ms is below the 700 ms key timer, so a shorter wait means no message was shown.
		assertTrue("sin mensaje: " + demora, demora >= 600);
		privadosTrasVacio = new String(Files.readAllBytes(privados.toPath()), "UTF-8");
		// usuario valido: guarda privados.xml y abre la ventana principal (Init.main) con el perfil
		enPantalla(() -> {
			Shell ingreso = ventana(display, "::: VisualSMS");
			texto(ingreso, "Usuario:", "FISCAL");
			texto(ingreso, "Clave:", "fis123");
			// asyncExec lets syncExec return before Iniciar opens the main window, whose loop
			// would otherwise block this thread.
			display.asyncExec(() -> boton(ingreso, "Iniciar").notifyListeners(SWT.Selection, new Event()));
		});
		espera("VisualSMS [usuario:");
		privadosTrasIngreso = new String(Files.readAllBytes(privados.toPath()), "UTF-8");
		enPantalla(() -> {
			Shell principal = ventana(display, "VisualSMS [usuario:");
			titulo = principal.getText();
			principal.dispose();
		});
	}

	@Test
	public void ingresoDelFiscalizador() throws Throwable {
		// The test thread becomes the UI thread, because the VisualSMSv20 constructor runs its
		// event loop here until every window closes.
		final Thread ui = Thread.currentThread();
		Thread conductor = new Thread(() -> {
			try {
				conduce(ui);
			} catch (Throwable t) {
				fallo = t;
				if (display != null && !display.isDisposed())
					display.asyncExec(() -> {
						for (Shell s : display.getShells())
							s.dispose();
					});
			}
		});
		conductor.start();
		new VisualSMSv20();
		// Bounded wait of ten seconds. A failure recorded by the driver thread is rethrown
		// afterwards.
		conductor.join(10000);
		if (fallo != null)
			throw fallo;
		assertTrue(privadosTrasVacio, privadosTrasVacio.contains("login=\"USUARIO\""));
		assertTrue(privadosTrasIngreso, privadosTrasIngreso.contains("login=\"FISCAL\""));
		assertEquals("VisualSMS [usuario: FISCAL (Fiscalizador)] - Documentos Tramitados", titulo);
	}
}
