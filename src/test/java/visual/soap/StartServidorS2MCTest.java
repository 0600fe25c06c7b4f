package visual.soap;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import s2mc.ServidorS2MC;

// Start -> ServidorSOAP -> servidor S2MC de reemplazo (stubs/) en un puerto libre
public class StartServidorS2MCTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();
	private ServidorS2MC servidor;

	@Before
	public void inicia() throws Exception {
		servidor = new ServidorS2MC(0, new File("stubs/datos"));
	}

	@After
	public void detiene() {
		servidor.detener();
	}

	private Start start(String login, String clave) throws Exception {
		File conf = carpeta.newFolder();
		new File(conf, "conf").mkdir();
		String datos = new String(Files.readAllBytes(new File("conf/datos-servidor.xml").toPath()), "UTF-8");
		Files.write(new File(conf, "conf/datos-servidor.xml").toPath(), datos.replace("localhost:8089", "localhost:" + servidor.getPuerto()).getBytes("UTF-8"));
		Files.write(new File(conf, "conf/privados.xml").toPath(), ("<Documento tipo=\"privados\" version=\"1.0\" login=\"" + login + "\" clave=\"" + clave + "\"/>").getBytes("UTF-8"));
		Start start = new Start();
		start.main(new String[] { conf.getPath() });
		return start;
	}

	@Test
	public void buscaPorFechaLosBLDelUsuario() throws Exception {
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
		assertEquals(0, start.isUserValido());
		assertEquals("[error]", start.getDocsTramxFecha("03-03-2025", "04-03-2025", "BL", "1.0").toString());
	}
}
