package visual.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// Rango de fechas dd-MM-yyyy de las busquedas globales (Util.isRangoFcValid)
public class UtilTest {

	@Test
	public void rangoDeFechas() {
		assertTrue(Util.isRangoFcValid(7, "03-03-2025", "10-03-2025"));
		assertTrue(Util.isRangoFcValid(7, "03-03-2025", "03-03-2025"));
		assertFalse(Util.isRangoFcValid(7, "10-03-2025", "09-03-2025"));
		assertFalse(Util.isRangoFcValid(7, "03-03-2025", "11-03-2025"));
		assertTrue(Util.isRangoFcValid(7, "28-03-2025", "04-04-2025"));
		assertFalse(Util.isRangoFcValid(7, "03/03/2025", "10-03-2025"));
		assertFalse(Util.isRangoFcValid(7, "32-03-2025", "10-03-2025"));
	}
}
