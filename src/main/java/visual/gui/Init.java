/*
 * Builds and runs the main VisualSMS window on JFace. main stores its arguments in static fields,
 * then opens the window with a menu bar and blocks until it closes. createContents starts a Start
 * session with those arguments and classifies the user's role. It then sizes, titles and centers
 * the shell and hands the role flags to a Visualizador. Closing the window asks for confirmation
 * first.
 */
package visual.gui;

import ProcesadorDocumentos.XMLHelpers.documentWrapper;

import visual.util.Util;

import java.io.File;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.window.ApplicationWindow;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

import visual.gui.actions.ComparadorAction;
import visual.gui.actions.SalirAction;
import visual.gui.actions.VersionAction;
import visual.soap.Start;

public class Init extends ApplicationWindow {
	private SalirAction salirAction;
	private ComparadorAction utilAction;
	private VersionAction versionAction;
	
	/**
	 * Static because main fills them before any instance exists; sms_param stays null when there
	 * are no arguments.
	 */
	private static int	 id = 0;
	private static String[] sms_param = null;
	
	private documentWrapper config;
	
	public Init() {
		super(null);
		setShellStyle(SWT.APPLICATION_MODAL | SWT.MIN | SWT.CLOSE | SWT.RESIZE);
		
		salirAction   = new SalirAction(this);
		utilAction    = new ComparadorAction(this);
		versionAction = new VersionAction(this);
	}
	
	public static void main(String[] args) {
		// With arguments, either id is parsed from the first one or the whole array is kept as
		// sms_param for Start.main and Visualizador.
		if ( args.length > 0 ) {
			if ( args[0] == "1" ) 
				id = Integer.parseInt(args[0] );
			else
				sms_param = args; 
		}

		Init app = new Init();
		// Blocking open makes app.open() return only after the window has closed; addMenuBar must
		// come before open so createMenuManager is used.
		app.setBlockOnOpen(true);
		app.addMenuBar();
		app.open();
		
		// Only a launch without arguments disposes the display here; VisualSMSv20 disposes its own
		// display after this returns.
		if ( args.length == 0 )
			Display.getCurrent().dispose();
	}
	
	public Control createContents(Composite parent) {
		boolean esFiscalizador = false;
		boolean esOperadorTerminal = false;
		boolean esAlmacenista = false;
		String vCodPuerto[] = new String[0];
		
		Start init = new Start();
		init.main(sms_param);
		String codAlmacenista = init.isUserAlmacenista();
		String tipoUsuario = "";
		
		// Roles are checked in priority order: fiscalizador, then any terminal port codes, then a
		// storekeeper code, where null, empty or -1 means none. Only the last branch normalizes
		// that code to -1. For example, port codes plus code 15 give both terminal operator and
		// almacenista, titled as operator.
		if ( init.isUserFiscalizador().equals("S") ) {
			esFiscalizador = true;
			tipoUsuario = " (Fiscalizador)" ;
		} else if (init.getCodPuertoOT().length > 0 ) {
			vCodPuerto = init.getCodPuertoOT();
			esOperadorTerminal = true;
			tipoUsuario = " (Operador de Terminal)" ;
			
			if ( codAlmacenista != null && !codAlmacenista.equals("-1") && !codAlmacenista.equals("") ) {
				esAlmacenista = true;
			}
		} else {
			if ( codAlmacenista != null && !codAlmacenista.equals("-1") && !codAlmacenista.equals("") ) {
				esAlmacenista = true;
				tipoUsuario = " (Almacenista)" ;
			} else {
				codAlmacenista = "-1";
			}
		}
			
		ventanaAp(parent, tipoUsuario);
		visualizador(parent, esFiscalizador, codAlmacenista, vCodPuerto, esAlmacenista, esOperadorTerminal);
		versionAction.setParent(parent);    
		
		return parent;
	}
  
	private void ventanaAp(Composite parent, String tipoUsuario) {
		try {
			config = new documentWrapper(new File(Start.sms_home +"/conf/privados.xml"));
		} catch (Exception e) {
			System.err.println("Error leyendo archivo configuracion");
			e.printStackTrace();
		}
		
		parent.getShell().setSize(1118, 752);
		parent.getShell().setImage(new Image(parent.getDisplay(),"src/img/logo_ventana_smdt_16px.gif"));
		parent.getShell().setText("VisualSMS "+VersionAction.getTpVersion()+"[usuario: "+config.getAttribute("login")+tipoUsuario+"] - Documentos Tramitados");
		
		// Centra la ventana
		Rectangle monitor = parent.getShell().getDisplay().getPrimaryMonitor().getBounds();
		Rectangle dialog = parent.getShell().getBounds(); 
		// For a 1920x1080 primary monitor at origin and the 1118x752 shell, x = (1920-1118)/2 =
		// 401 and y = (1080-752)/2 = 164.
		int x = monitor.x + (monitor.width-dialog.width)/2;
		int y = monitor.y + (monitor.height- dialog.height)/2;
		parent.getShell().setLocation(x,y);
	}
	
	private void visualizador(Composite parent, boolean esFiscalizador, String codAlmacenista, String vCodPuerto[], boolean esAlmacenista, boolean esOperadorTerminal) {
		new Visualizador(parent, sms_param, esFiscalizador, codAlmacenista, vCodPuerto, esAlmacenista, esOperadorTerminal);
	}
	
	protected MenuManager createMenuManager() {
		// JFace calls this through addMenuBar; the three menus reuse the actions created in the
		// constructor.
		MenuManager menuBar = new MenuManager();
		
		MenuManager menuArchivo = new MenuManager("&Archivo");
		MenuManager menuUtil    = new MenuManager("&Util");
		MenuManager menuInfo    = new MenuManager("&?");
			
		menuArchivo.add(salirAction);
		menuBar.add(menuArchivo);
		
		menuUtil.add(utilAction);
		menuBar.add(menuUtil);
		
		menuInfo.add(versionAction);
		
		menuBar.add(menuInfo);
		return menuBar;
	}
  
  public boolean close() {
	  // JFace routes close requests here; returning false keeps the window open, and only YES
	  // proceeds to the normal close.
	  MessageBox msgConfirm = new MessageBox(getShell(), SWT.ICON_WARNING|SWT.YES|SWT.NO);
	  msgConfirm.setText("VisualSMS");
	  msgConfirm.setMessage("Estás seguro de Salir de VisualSMS?");
      int opcion = msgConfirm.open();
      if ( opcion == SWT.YES )
    	  return super.close();
      
	  return false;
  }
  
}
