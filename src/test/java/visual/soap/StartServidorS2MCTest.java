/*
 * Each test gets its own server and temporary home through ServidorDePrueba, so the login and key
 * come from the privados.xml written there and the stub data decides every reply. Start.main must
 * run before any query, which the start helper and the proxy test do first.
 */
package visual.soap;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.zip.DataFormatException;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Start -> ServidorSOAP -> servidor S2MC de reemplazo (stubs/) en un puerto libre
public class StartServidorS2MCTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private ServidorDePrueba prueba;

	@Before
	public void inicia() throws Exception {
		prueba = new ServidorDePrueba();
	}

	@After
	public void detiene() {
		prueba.servidor.detener();
	}

	private Start start(String login, String clave) throws Exception {
		return prueba.start(carpeta.newFolder(), login, clave);
	}

	@Test
	public void buscaPorFechaLosBLDelUsuario() throws Exception {
		// The reply's first element is the string "cabecera" and each later one a Hashtable keyed
		// by nroRef and codEstado, hence the loop from index 1. The expected list fixes order as
		// well as content.
		Vector respuesta = start("EXTERNO", "ext123").getDocsTramxFecha("03-03-2025", "04-03-2025", "BL", "1.0");
		assertEquals("cabecera", respuesta.get(0));
		List<String> referencias = new ArrayList<String>();
		for (int i = 1; i < respuesta.size(); i++)
			referencias.add(((Hashtable) respuesta.get(i)).get("nroRef") + " " + ((Hashtable) respuesta.get(i)).get("codEstado"));
		assertEquals("[BL-M-01 ACP, BL-H-01 CMP, BL-N-01 ACL]", referencias.toString());
	}

	@Test
	public void rechazaUnaClaveErronea() throws Exception {
		Start start = start("EXTERNO", "otra");
		// isUserValido gives 0 for the wrong key, where a valid login gives 1, and a query then
		// returns a vector holding only "error".
		assertEquals(0, start.isUserValido());
		assertEquals("[error]", start.getDocsTramxFecha("03-03-2025", "04-03-2025", "BL", "1.0").toString());
	}

	// como la ventana de ingreso: un intento con proxy ("-p") y luego otro sin proxy
	@Test
	public void sinProxyTrasUnIntentoConProxy() throws Exception {
		String home = prueba.home(carpeta.newFolder(), "EXTERNO", "ext123").getPath();
		Start start = new Start();
		// The first call passes "-p" before the home; the second, without it, must still end with
		// a valid user on the same Start.
		start.main(new String[] { "-p", home, null });
		start.main(new String[] { home, null, null });
		assertEquals(1, start.isUserValido());
	}

	// una respuesta que no viene comprimida es un error, no una respuesta vacia
	@Test(expected = DataFormatException.class)
	public void respuestaNoComprimida() throws Exception {
		// Plain UTF-8 bytes go straight to descomprimeDato; the test passes only if they raise
		// DataFormatException.
		start("EXTERNO", "ext123").serverSoap.descomprimeDato("<Registros/>".getBytes("UTF-8"));
	}
}
