/*
 * Checks that Util.getSelected gives 6 for CLVAP in CL.properties and 0 when the code or the file
 * is missing.
 */
package locacion.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

	@Test
	public void getSelectedSinElCodigoDevuelveCero() {
		assertEquals(6, Util.getSelected("CLVAP", "CL.properties", "#"));
		assertEquals(0, Util.getSelected("CLXXX", "CL.properties", "#"));
		assertEquals(0, Util.getSelected("CLVAP", "XX.properties", "#"));
	}
}
