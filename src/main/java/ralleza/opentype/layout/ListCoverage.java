/*
 * Implements list-form coverage, where a glyph's coverage index is its position in the glyph
 * array.
 */
package ralleza.opentype.layout;

import ralleza.opentype.io.DataStream;

//List
class ListCoverage extends Coverage {
  int[] glyphs;

  @Override
  public int getCoverageIndex(int glyphId) {
    // Linear scan; if a glyph appears twice the first position wins, and a glyph not in the array
    // gives -1.
    for (int i = 0; i < glyphs.length; i++)
      if (glyphs[i] == glyphId) {
        return i;
      }
    return -1;
  }

  public int[] getGlyphs() {
    return glyphs;
  }

  public void setGlyphs(int[] glyphs) {
    this.glyphs = glyphs;
  }

  @Override
  public void write(DataStream out) {
    // Writes format 1, the glyph count, then the glyphs, the same layout Coverage.read parses for
    // format 1.
    out.writeUnsignedShort(1);
    out.writeUnsignedShort(glyphs.length);
    out.writeUnsignedShorts(glyphs);
  }
}
