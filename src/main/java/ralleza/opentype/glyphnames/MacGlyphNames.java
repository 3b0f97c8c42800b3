package ralleza.opentype.glyphnames;

import org.apache.fontbox.encoding.Encoding;

/**
 * The 258 standard Macintosh glyph names (post table format 1 and the first entries of format 2),
 * taken from FontBox's list.
 */
public class MacGlyphNames extends GlyphNameMap {

	public MacGlyphNames() {
		for (int i = 0; i < Encoding.MAC_GLYPH_NAMES.length; i++) {
			addMapping(i, Encoding.MAC_GLYPH_NAMES[i]);
		}
	}

	/**
	 * @return the standard name of the glyph index, or null outside 0..257
	 */
	public String getGlyphName(int index) {
		if (index < 0 || index >= Encoding.MAC_GLYPH_NAMES.length) {
			return null;
		}
		return Encoding.MAC_GLYPH_NAMES[index];
	}
}
