/*
 * Implements range-form coverage as three parallel arrays of start glyphs, end glyphs and start
 * coverage indexes. Coverage.read fills them, and write emits them as format 2.
 */
package ralleza.opentype.layout;

import ralleza.opentype.io.DataStream;

// Range
class RangeCoverage extends Coverage {

  @Override
  public int getCoverageIndex(int glyphId) {

      // range lookup is not implemented; always index 0
      return 0 ;
  }

  int[] startGlyphs;
  int[]  endGlyphs;
  int[]  startCoverageIndexes;

  /** returns endGlyphs. */
  public int[] getEndGlyphs() {
    return endGlyphs;
  }

  /** sets endGlyphs. */
  public void setEndGlyphs(int[] endGlyphs) {
    this.endGlyphs = endGlyphs;
  }

  /** returns startGlyphs. */
  public int[] getStartGlyphs() {
    return startGlyphs;
  }

  /** sets startGlyphs. */
  public void setStartGlyphs(int[] startGlyphs) {
    this.startGlyphs = startGlyphs;
  }

  /** returns startCoverageIndexes. */
  public int[] getStartCoverageIndexes() {
    return startCoverageIndexes;
  }

  /** sets startCoverageIndexes. */
  public void setStartCoverageIndexes(int[] startCoverageIndexes) {
    this.startCoverageIndexes = startCoverageIndexes;
  }

  @Override
  public void write(DataStream out) {
    // Format 2 followed by the range count; each later record writes the i-th element of all three
    // arrays, so they must be at least as long as startGlyphs.
    out.writeUnsignedShort(2);
    out.writeUnsignedShort(startGlyphs.length);
    // Example: one range 10-14 starting at index 0 is written as 2, 1, 10, 14, 0.
    for (int i = 0; i < startGlyphs.length; i++) {
      out.writeUnsignedShort(startGlyphs[i]);
      out.writeUnsignedShort(endGlyphs[i]);
      out.writeUnsignedShort(startCoverageIndexes[i]);
    }
  }
}
