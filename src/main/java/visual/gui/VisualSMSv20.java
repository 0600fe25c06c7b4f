/*
 * Shows the VisualSMS login window and runs its SWT event loop. The fields are pre-filled from a
 * Config read at Util.getPATH(). Pressing Iniciar validates the input, writes credentials and
 * proxy data through Config and starts a Start session. It then reacts to that session's
 * validation code. On success it checks the version, closes this window and opens the main window
 * through Init.main.
 */
package visual.gui;

import gui.componentes.Campo;
import visual.util.Util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import visual.gui.actions.VersionAction;
import visual.soap.Config;
import visual.soap.Start;

public class VisualSMSv20 {
	private Button inicio, salir;
	private Campo usuario, clave, server, proxyHttp, proxyPuerto, smsHome, frecuencia, proxyUsuario, proxyClave;
	
	private Display display;
	private Shell shell;
	
	private Color guiColor;
	
	private Config config;
	
	/**
	 * init builds the window and runs the whole event loop, so the constructor returns only after
	 * the login shell is disposed.
	 */
	public VisualSMSv20() {
		init();
	}

	private void guiProperties() {
		guiColor = new Color(display, 255, 255, 255);
	}
	
	private void init() {
		try {
			display = new Display();
			guiProperties();
		    shell = new Shell( display, SWT.APPLICATION_MODAL | SWT.MIN | SWT.CLOSE );
		    shell.setSize(375, 415);
		    shell.setText("::: VisualSMS "+VersionAction.getTpVersion()+":::");
		    
		    shell.setImage(new Image(display,"src/img/logo_ventana_smdt_16px.gif"));
		    shell.setBackgroundImage(new Image(shell.getDisplay(),"src/img/fondo_inicio_s2mc.jpg"));
		    // Centra la ventana
		    Rectangle monitor = display.getPrimaryMonitor().getBounds();
		    Rectangle dialog = shell.getBounds(); 
		    int x = monitor.x + (monitor.width-dialog.width)/2;
		    int y = monitor.y + (monitor.height- dialog.height)/2;
		    shell.setLocation(x,y);
		    
		    usuario = new Campo(shell);
		    usuario.setPropiedades(30, 95, 85, 220);
		    usuario.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
		    usuario.getEtiqueta().setText("Usuario:");
		    usuario.getEtiqueta().setBackground(guiColor);
		    
		    config = new Config(Util.getPATH());
		    // The literal USUARIO in the configuration is a placeholder meaning no saved user, so
		    // the field starts empty.
		    if ( !config.getUsuario().equals("USUARIO") )
		    	usuario.setText(config.getUsuario());
		    else
		    	usuario.setText("");
		    
		    clave = new Campo(shell, SWT.PASSWORD | SWT.BORDER);
		    clave.setPropiedades(30, 120, 85, 220);
		    clave.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
		    clave.getEtiqueta().setText("Clave:");
		    clave.getEtiqueta().setBackground(guiColor);
		    clave.setText("");
		    
		    server = new Campo(shell);
		    server.setPropiedades(30, 145, 85, 220);
		    server.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
		    server.getEtiqueta().setText("Servidor:");
		    server.getEtiqueta().setBackground(guiColor);
		    
		    // A configured server is shown and locked against editing; the placeholder SERVIDOR
		    // leaves the field empty and editable, and inicio rejects an empty server.
		    if ( !config.getServer().equals("SERVIDOR") ) {
		    	String nameServer = config .getServer();
		    	server.setText( nameServer );
		    	server.setEditable(false);
		    }
		    else 
		    	server.setText("");
		    
		    Label protocolo = new Label(shell, SWT.NONE);
		    protocolo.setBackground(shell.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		    protocolo.setBounds(115, 170, 140, 15);
		    protocolo.setForeground(new Color(shell.getDisplay(), 0,0,190));
		    // The protocol comes from the configuration and is compared case-insensitively, so
		    // https also shows the secure label.
		    if ( config.getProtocolo().toUpperCase().equals("HTTPS") )
		    	protocolo.setText("(Conexión segura HTTPS)");
		    else
		    	protocolo.setText("(Conexión HTTP)");
		    
		    proxyHttp = new Campo(shell);
		    proxyHttp.setPropiedades(30, 195, 85, 220);
		    proxyHttp.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.NONE));
		    proxyHttp.getEtiqueta().setText("Proxy HTTP:");
		    proxyHttp.getEtiqueta().setBackground(guiColor);
		    // Proxy fields are pre-filled only when the configuration holds a non-empty value; the
		    // proxy password always starts empty.
		    if ( !config.getHostProxy().equals("") )
                proxyHttp.setText(config.getHostProxy());
		    
		    proxyPuerto = new Campo(shell);
		    proxyPuerto.setPropiedades(30, 220, 85, 220);
		    proxyPuerto.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.NONE));
		    proxyPuerto.getEtiqueta().setText("Proxy Puerto:");
		    proxyPuerto.getEtiqueta().setBackground(guiColor);
		    if ( !config.getPortProxy().equals("") )
                proxyPuerto.setText(config.getPortProxy());

		    proxyUsuario = new Campo(shell);
		    proxyUsuario.setPropiedades(30, 245, 85, 220);
		    proxyUsuario.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.NONE));
		    proxyUsuario.getEtiqueta().setText("Proxy Usuario:");
		    proxyUsuario.getEtiqueta().setBackground(guiColor);
		    if ( !config.getUsuarioProxy().equals("") )
                proxyUsuario.setText(config.getUsuarioProxy());
		    
		    proxyClave = new Campo(shell, SWT.PASSWORD | SWT.BORDER);
		    proxyClave.setPropiedades(30, 270, 85, 220);
		    proxyClave.getEtiqueta().setFont(new Font(display, "Tahoma", 8, SWT.NONE));
		    proxyClave.getEtiqueta().setText("Proxy Clave:");
		    proxyClave.getEtiqueta().setBackground(guiColor);
		    proxyClave.setText("");
		    
		    // Campos ocultos (fuera del area visible)
		    smsHome = new Campo(shell);
		    // smsHome carries the path that inicio passes to Start and Init as a launch argument.
		    smsHome.setPropiedades(1000, 160, 0, 0);
		    smsHome.setEditable(false);
		    smsHome.setText(Util.getPATH());
	 
		    frecuencia = new Campo(shell);
		    frecuencia.setPropiedades(1000, 190, 0, 0);
		    frecuencia.setEditable(false);
		    frecuencia.setText("2");
		    
		    inicio = new Button(shell, SWT.PUSH | SWT.CENTER);
		    inicio.setText("Iniciar");
		    inicio.setFont(new Font(display, "Tahoma", 8, SWT.BOLD));
		    inicio.setBounds(127, 332, 120, 25);
		    inicio.addListener(SWT.Selection, new Listener() {
		    	public void handleEvent(Event e) {
		    		inicio();
		    	}
		    });
		    inicio.forceFocus();
		    
		    salir = new Button(shell, SWT.PUSH | SWT.CENTER);
		    salir.setText("Cerrar");
		    salir.setBounds(320, 355, 40, 20);
		    salir.addListener(SWT.Selection, new Listener() {
		    	public void handleEvent(Event e) {
		    		salir();
		    	}
		    });

		    shell.open();
		     
		    // Dispatches pending events, sleeping when none are queued, until the shell is
		    // disposed by closing or by salir.
		    while (!shell.isDisposed()) {
		    	if (!display.readAndDispatch())
		    		display.sleep();
		    }

		    display.dispose();
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    }
	}
  
	/**
	 * Checks run in order: user and password, then server, then proxy. The credentials are written
	 * with creaPrivados before the server is checked, so they are saved even when the server field
	 * is empty.
	 */
	private void inicio() throws SecurityException {
		if ( !usuario.getText().equals("") && !clave.getText().equals("") ) {
			config.creaPrivados(usuario.getText(), clave.getText());
			if ( !server.getText().equals("") ) {
				String proxy = "ok";
				boolean dato_proxy = false;
				// A proxy counts as given when the host is neither empty nor <DEFAULT> in any
				// case. Then the port is required, while a blank or <DEFAULT> user or password
				// becomes an empty string.
				if ( !proxyHttp.getText().equals("") && !proxyHttp.getText().toUpperCase().equals("<DEFAULT>") ) {
					if ( !proxyPuerto.getText().equals("") && !proxyPuerto.getText().toUpperCase().equals("<DEFAULT>") ) {
						dato_proxy = true;
						String usRed = "", passRed = "";
						
						if ( !proxyUsuario.getText().equals("") && !proxyUsuario.getText().toUpperCase().equals("<DEFAULT>") )
							usRed = proxyUsuario.getText();
						
						if ( !proxyClave.getText().equals("") && !proxyClave.getText().toUpperCase().equals("<DEFAULT>") )
							passRed = proxyClave.getText();
						
						config.creaDatosServidor(proxyPuerto.getText(), proxyHttp.getText(), usRed, passRed);
					} else {
						MessageBox msgProxy = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
						msgProxy.setText("VisualSMS");
						msgProxy.setMessage("Debe ingresar Proxy Puerto");
						msgProxy.open();
						// Marks the proxy input as incomplete, which skips the login attempt below
						// after the warning.
						proxy = "none";
					}
				} else {
					config.creaDatosServidor("", "", "", "");
				}
				if ( proxy.equals("ok") ) {
					// The array always has three slots: [-p, home, null] with a proxy, otherwise
					// [home, null, null]. Its length later keeps Init.main from disposing the
					// display itself.
					String[] parametro = new String[3];
					if ( dato_proxy ) {
						parametro[0] = "-p";
						parametro[1] = smsHome.getText();
					} else {
						parametro[0] = smsHome.getText();
					}
						
					Start init = new Start();
					init.main(parametro);
				
					// Each return code maps to one outcome: 1 valid, 0 bad credentials, 2 server
					// or network error, 3 account not current; any other value shows nothing.
					int verifica = init.isUserValido();
					if ( verifica == 1 ) {
						// Compares this build's level, modification and correction, parsed as
						// integers from VersionAction, with the version the server reports for
						// VISUALSMS at this state.
						visual.util.Util.verificaVersionSistema(shell,Integer.parseInt(VersionAction.getNivelVisual()),
		 				   Integer.parseInt(VersionAction.getModVisual()), 
		 				   Integer.parseInt(VersionAction.getCorrVisual()),
		 				   init.getVersionS2MC("VISUALSMS", VersionAction.getEstado()), VersionAction.getEstado(), "VisualSMS"); 
						
						// The login shell closes first; Init.main then blocks until the main
						// window closes, after which this display is closed and disposed.
						shell.close();
						
						Init.main(parametro);
			      
						display.close();
						display.dispose();
					} else if ( verifica == 0 ) {
						MessageBox msg = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
						msg.setText("VisualSMS");
						msg.setMessage("Debe ingresar un Usuario y Password válido");
						msg.open();
					}  else if ( verifica == 2 ) {
						MessageBox msg = new MessageBox(shell, SWT.ICON_ERROR | SWT.YES);
						msg.setText("VisualSMS");
						msg.setMessage("Error en respuesta del Servidor. Posiblemente usted no tiene servicio de red en este momento. Inténtelo más tarde");
						msg.open();
					}  else if ( verifica == 3 ) {
						MessageBox msg = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
						msg.setText("VisualSMS");
						msg.setMessage("Cuenta No Vigente. Diríjase al Departamento de Agentes Especiales, Subdirección de Fiscalización del Servicio Nacional de Aduanas para regularizar su situación");
						msg.open();
					}
				} // fin if proxy
			} else {
				MessageBox msg = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
				msg.setText("VisualSMS");
				msg.setMessage("Debe ingresar Servidor");
				msg.open();
			}
		} else {
			MessageBox msg = new MessageBox(shell, SWT.ICON_WARNING | SWT.YES);
			msg.setText("VisualSMS");
			msg.setMessage("Debe ingresar Usuario y Password");
			msg.open();
		}
	}
	
	/**
	 * Closing the shell ends the event loop in init; the display is closed as well.
	 */
	private void salir() {
		shell.close();
		display.close();
	}
	
	public static void main(String[] args) {
		new VisualSMSv20();
	}
}
