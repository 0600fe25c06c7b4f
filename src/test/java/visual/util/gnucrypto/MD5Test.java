/*
 * Checks MD5 hex output against known digests, including empty input, and that the Base64 form
 * encodes the hex text rather than the raw digest bytes.
 */
package visual.util.gnucrypto;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test {

	@Test
	public void hashHexYBase64() {
		String hex = "900150983cd24fb0d6963f7d28e17f72";	// MD5("abc")
		assertEquals(hex, MD5.calcHashHex("abc"));
		assertEquals(java.util.Base64.getEncoder().encodeToString(hex.getBytes()), MD5.calcHashBase64("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.calcHashHex(""));
	}
}
