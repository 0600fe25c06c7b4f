/*
 * Besides home, start builds such a folder and runs Start.main on it, returning an instance ready
 * for queries. The server stays up until a caller invokes servidor.detener, which each test does
 * in its teardown.
 */
package visual.soap;

import java.io.File;
import java.nio.file.Files;

import s2mc.ServidorS2MC;

// Servidor S2MC de reemplazo (stubs/) en un puerto libre y una carpeta home cuya conf apunta a el
public class ServidorDePrueba {

	public final ServidorS2MC servidor;

	public ServidorDePrueba() throws Exception {
		// Port 0 lets the server take any free port, which getPuerto reports afterwards for the
		// config rewrite.
		servidor = new ServidorS2MC(0, new File("stubs/datos"));
	}

	public File home(File carpeta, String login, String clave) throws Exception {
		new File(carpeta, "conf").mkdirs();
		String datos = new String(Files.readAllBytes(new File("conf/datos-servidor.xml").toPath()), "UTF-8");
		// Only the literal localhost:8089 is replaced, so the copy points at this server only if
		// the shared datos-servidor.xml uses that exact address.
		Files.write(new File(carpeta, "conf/datos-servidor.xml").toPath(), datos.replace("localhost:8089", "localhost:" + servidor.getPuerto()).getBytes("UTF-8"));
		Files.write(new File(carpeta, "conf/privados.xml").toPath(), ("<Documento tipo=\"privados\" version=\"1.0\" login=\"" + login + "\" clave=\"" + clave + "\"/>").getBytes("UTF-8"));
		return carpeta;
	}

	public Start start(File carpeta, String login, String clave) throws Exception {
		Start start = new Start();
		start.main(new String[] { home(carpeta, login, clave).getPath() });
		return start;
	}
}
