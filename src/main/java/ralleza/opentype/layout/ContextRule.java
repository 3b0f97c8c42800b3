/*
 * Pairs a start glyph with an array of input glyph IDs; LigatureSubstitution fills and writes
 * these from its ligature records.
 */
package ralleza.opentype.layout;

class ContextRule {

  int startGlyph;
  int[] inputGlyphs;

  /** returns startGlyph. */
  public int getStartGlyph() {
    return startGlyph;
  }

  /** sets startGlyph. */
  public void setStartGlyph(int startGlyph) {
    this.startGlyph = startGlyph;
  }

  /** returns inputGlyphs. */
  public int[] getInputGlyphs() {
    return inputGlyphs;
  }

  /** sets inputGlyphs. */
  public void setInputGlyphs(int[] inputGlyphs) {
    this.inputGlyphs = inputGlyphs;
  }

  public String describe(){
	  StringBuffer result = new StringBuffer();
	  // Example: start 5 with inputs {7, 9} gives "5=7,9,", with a trailing comma after every
	  // input.
	  result.append(startGlyph + "=");
	  for(int i = 0;i < inputGlyphs.length; i ++){
	   result.append(inputGlyphs[i] + ",");
	  }
	  return result.toString();
  }
}
