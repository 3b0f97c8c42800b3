/*
 * Defines coverage lookup and writing for layout subtables and reads either form from a stream.
 * read returns a ListCoverage for format 1, otherwise a RangeCoverage built from records of three
 * unsigned shorts each.
 */
package ralleza.opentype.layout;

import ralleza.opentype.io.DataStream;
import java.io.IOException;

public abstract class Coverage {
  public abstract int getCoverageIndex(int glyphId);

  public abstract void write(DataStream out);

  public static Coverage read(DataStream reader) throws IOException {
    int coverageFormat = reader.readUnsignedShort();
    // Only the value 1 is tested; any other format value is parsed as the range form.
    if (coverageFormat==1) {// List
       ListCoverage list = new ListCoverage();
       int glyphCount = reader.readUnsignedShort();
       int[] glyphs = reader.readUnsignedShorts(glyphCount);
       list.setGlyphs(glyphs);
       return list;
    }// Range
    RangeCoverage range = new RangeCoverage();
    int rangeCount = reader.readUnsignedShort();
    int[] startGlyphs = new int[rangeCount];
    int[] endGlyphs = new int[rangeCount];;
    int[] startCoverageIndexes = new int[rangeCount];
    // Each range record is 6 bytes: start glyph, end glyph, then the coverage index of the start
    // glyph.
    for (int i = 0; i < rangeCount; i++) {
      startGlyphs[i] = reader.readUnsignedShort();
      endGlyphs[i] = reader.readUnsignedShort();
      startCoverageIndexes[i] = reader.readUnsignedShort();
    }
    range.setStartGlyphs(startGlyphs);
    range.setEndGlyphs(endGlyphs);
    range.setStartCoverageIndexes(startCoverageIndexes);
    return range;
  }
}
