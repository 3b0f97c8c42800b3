/*
 * Keeps a two-way map between character codes and glyph names that subclasses fill through
 * addMapping. getCode throws an IOException for an unknown name, while getName never fails.
 * getStandardNameOfCode chains getName into the static standardNames table, which passes unmatched
 * names through unchanged.
 */
package ralleza.opentype.glyphnames;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class GlyphNameMap {
	protected Map codeToName = new HashMap();
	protected Map nameToCode = new HashMap();
	private static final Map standardNames = new HashMap();
	private static final Map charToName = new HashMap();

	/**
	 * Both maps are updated, so a later mapping for the same code replaces its name: after
	 * (65,"A") then (65,"B"), getName(65) gives "B" but getCode("A") still gives 65.
	 */
	protected void addMapping(int code, String name) {
		Integer key = new Integer(code);
		codeToName.put(key, name);
		nameToCode.put(name, key);
	}

	public int getCode(String name) throws IOException {
		Integer code = (Integer) nameToCode.get(name);
		if (code == null)
			throw new IOException("No character code for character name '"
					+ name + "'");
		return code.intValue();
	}

	public String getName(int code) {
		String name = (String) codeToName.get(new Integer(code));
		if (name == null) // unknown codes fall back to "space"
			name = "space" ;
		return name;
	}

	public String getNameOfChar(char ch) throws IOException {
		// The char is turned into a one-character String key before lookup.
		String name = (String) charToName.get(ch + "");
		if (name == null)
			throw new IOException("No name for character '" + ch + "'");
		return name;
	}

	public String getStandardNameOfCode(int code) {
		return getStandardName(getName(code));
	}

	public static String getStandardName(String s) {
		String standardName = (String) standardNames.get(s);
		if (standardName == null)
			standardName = s;
		return standardName;
	}

}
