/*
 * Holds the program's version numbers, full version string, label, state and environment as string
 * constants; the private constructor keeps the class from being instantiated.
 */
package visual.build;

public final class BuildVersion {
	public static final String MAJOR = "2";
	public static final String MINOR = "0";
	public static final String CORRECTION = "37";
	public static final String VERSION = "2.0.37";
	public static final String LABEL = "";
	public static final String STATE = "P";
	public static final String PUBLICATION_DATE = "11-08-2026";
	public static final String ENVIRONMENT = "Produccion";

	private BuildVersion() {
	}
}
