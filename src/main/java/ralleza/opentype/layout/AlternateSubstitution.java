package ralleza.opentype.layout;

import ralleza.opentype.io.DataStream;
import java.io.IOException;

public class AlternateSubstitution extends LookupSubtable {

	private Coverage coverage;
	private int[][] glyphSets;

	@Override
	public void read(DataStream dr) throws IOException {
		long base = dr.getPosition();
		dr.readUnsignedShort(); // short substFormat ;
		int coverageOffset = dr.readUnsignedShort();
		int glyphCount = dr.readUnsignedShort();

		int[] setOffsets = dr.readUnsignedShorts(glyphCount);
		glyphSets = new int[glyphCount][];
		for (int i = 0; i < glyphCount; i++) {
			dr.seek(base + setOffsets[i]);
			int glyphSetCount = dr.readUnsignedShort();
			glyphSets[i] = dr.readUnsignedShorts(glyphSetCount);
		}
		dr.seek(base + coverageOffset);
		coverage = Coverage.read(dr);
	}

	@Override
	public void write(DataStream dw) throws IOException {

		// The coverage and set offsets are written as 0 first and patched once the positions are
		// known; the stream is left at the end of the subtable, where the next one starts.
		long base = dw.getPosition(); // current position

		dw.writeUnsignedShort(1); // substFormat
		dw.writeUnsignedShort(0); // coverage offset (will be filled later)
		// Number of glyphs for substitution
		dw.writeUnsignedShort(glyphSets.length);

		long setOffsetsPos = dw.getPosition(); // position of alternate set offsets
		int[] setOffsets = new int[glyphSets.length];
		dw.writeUnsignedShorts(setOffsets); // placeholders, filled in below

		for (int i = 0; i < glyphSets.length; i++) {
			setOffsets[i] = (int) (dw.getPosition() - base);
			dw.writeUnsignedShort(glyphSets[i].length); // Number of substitute glyphs in this set
			dw.writeUnsignedShorts(glyphSets[i]); // substitute glyphs for this set
		}
		long coverageOffset = dw.getPosition(); // position of coverage table
										// Coverage of substitutable glyphs
		coverage.write(dw);
		long end = dw.getPosition();
		dw.seek(base + 2);
		dw.writeUnsignedShort((int) (coverageOffset - base)); // fill in coverage offset
		dw.seek(setOffsetsPos);
		dw.writeUnsignedShorts(setOffsets); // fill in alternate set offsets
		dw.seek(end);
	}

	/**
	 * Assumes glyphId is covered; a list coverage miss returns -1 and indexing throws.
	 */
	public int[] getGlyphSet(int glyphId) {
		int index = coverage.getCoverageIndex(glyphId);
		return glyphSets[index];
	}

	/** If overlap of replacement glyph set and given set of glyphs =!0 */
	public boolean matchesAny(int[] glyphs) {
		for (int i = 0; i < glyphs.length; i++) {
			for (int j = 0; j < glyphSets.length; j++) {
				int[] xx = glyphSets[j];
				for (int k = 0; k < xx.length; k++) {
					if (xx[k] == glyphs[i]) {
						return true;
					}
				}
			}
		}
		return false;
	}
	@Override
	public String describeContent() {
		StringBuffer result = new StringBuffer();
		for (int j = 0; j < glyphSets.length; j++) {
			result.append("\r");
			int[] xx = glyphSets[j];
			for (int k = 0; k < xx.length; k++) {
				result.append(" " + xx[k]);
			}
		}
		return result.toString();
	}
}
