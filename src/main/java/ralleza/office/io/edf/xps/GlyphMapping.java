/*
 * Holds one glyph's advance and its u and v offsets, as parseGlyphMappings fills them.
 */
package ralleza.office.io.edf.xps;

class GlyphMapping {
	float width;
	float uOffset;
	float vOffset;

	@Override
	public String toString() {
		return "GlyphMapping [width=" + width + ", uOffset=" + uOffset
				+ ", vOffset=" + vOffset + "]";
	}

}
