/*
 * MD5 digests of text via the inherited common helper, in hex or Base64.
 */
package visual.util.gnucrypto;

// MD5 functions
public class MD5 extends CommonHash {

	public static String calcHashHex(String texto) {
		return common(texto, "MD5");
	}

	public static String calcHashBase64(String texto) {
		String hex = common(texto, "MD5");
		// Base64 of the hex string's bytes, not of the raw digest.
		return Base64.encode(hex.getBytes());
	}

}
