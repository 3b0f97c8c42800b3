package ralleza.opentype.layout;

import ralleza.opentype.io.DataStream;
import java.io.IOException;

/**
 * GSUB lookup type 1: replaces one glyph with one glyph. Format 1 adds a delta to the glyph id,
 * format 2 takes the substitute from an array in coverage order.
 */
public class SingleSubstitution extends LookupSubtable {

	private Coverage coverage;
	private int deltaGlyphId;
	private int[] substitutes;

	@Override
	public void read(DataStream dr) throws IOException {
		long base = dr.getPosition();
		setFormat((short) dr.readUnsignedShort());
		int coverageOffset = dr.readUnsignedShort();
		if (getFormat() == 1) {
			deltaGlyphId = dr.readShort();
		} else {
			int glyphCount = dr.readUnsignedShort();
			substitutes = dr.readUnsignedShorts(glyphCount);
		}
		dr.seek(base + coverageOffset);
		coverage = Coverage.read(dr);
	}

	@Override
	public void write(DataStream dw) throws IOException {
		// The coverage offset is written as 0 first and patched once the coverage position is
		// known; the stream is left at the end of the subtable, where the next one starts.
		long base = dw.getPosition();
		dw.writeUnsignedShort(getFormat());
		dw.writeUnsignedShort(0);
		if (getFormat() == 1) {
			dw.writeShort((short) deltaGlyphId);
		} else {
			dw.writeUnsignedShort(substitutes.length);
			dw.writeUnsignedShorts(substitutes);
		}
		long coverageOffset = dw.getPosition();
		coverage.write(dw);
		long end = dw.getPosition();
		dw.seek(base + 2);
		dw.writeUnsignedShort((int) (coverageOffset - base));
		dw.seek(end);
	}

	/**
	 * @return the substitute of glyphId, or glyphId itself when it is not covered
	 */
	public int getSubstitute(int glyphId) {
		int index = coverage.getCoverageIndex(glyphId);
		if (index < 0) {
			return glyphId;
		}
		if (getFormat() == 1) {
			return (glyphId + deltaGlyphId) & 0xffff;
		}
		return substitutes[index];
	}

	@Override
	public String describeContent() {
		if (getFormat() == 1) {
			return "delta " + deltaGlyphId;
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < substitutes.length; i++) {
			result.append(" " + substitutes[i]);
		}
		return result.toString();
	}
}
