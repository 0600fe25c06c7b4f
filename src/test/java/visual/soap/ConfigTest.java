/*
 * Config is read from the working directory's conf/ files. GA must resolve for version 2.0 while
 * version 1.0 yields null.
 */
package visual.soap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ConfigTest {

	@Test
	public void leeLosArchivosDeConf() throws Exception {
		Config config = new Config(".");
		assertEquals("http://localhost:8089", config.getUrl());
		assertEquals("USUARIO", config.getUsuario());
		assertEquals("", config.getHostProxy());
		assertEquals("2.0", config.getTipoDocumento("GA", "2.0").getVersion());
		assertNull(config.getTipoDocumento("GA", "1.0"));
	}
}
