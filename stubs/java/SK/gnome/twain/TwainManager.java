/*
 * Stand-in for the TWAIN scanning SDK (a commercial SDK that no registry serves; the scanner is a
 * device). The attached scanners are named, comma-separated, in the system property
 * "twain.sources".
 */
package SK.gnome.twain;

public class TwainManager {

	private static final String SOURCES_PROPERTY = "twain.sources";

	public static TwainSource[] listSources() throws TwainException {
		String names = System.getProperty(SOURCES_PROPERTY, "").trim();
		if (names.length() == 0)
			return new TwainSource[0];
		String[] split = names.split("\\s*,\\s*");
		TwainSource[] sources = new TwainSource[split.length];
		for (int i = 0; i < split.length; i++)
			sources[i] = new TwainSource(split[i]);
		return sources;
	}

	public static void close() throws TwainException {
	}
}
