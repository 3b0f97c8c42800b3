/*
 * Reads and writes a ligature substitution subtable and keeps its records as one ContextRule array
 * per rule set, in coverage order. read gathers the rule set offsets, then each set's record
 * offsets, then each record, and finally the coverage at the end. write lays out the same
 * structure with zero placeholders, patching offsets once positions are known, and leaves the
 * stream at the end of the subtable.
 */
package ralleza.opentype.layout;

import ralleza.opentype.io.DataStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LigatureSubstitution extends LookupSubtable {

	private Coverage coverage;
	/**
	 * Each element is a ContextRule[] for one rule set; its position matches the coverage index of
	 * the glyph that set belongs to.
	 */
	private List ruleSets ; // ContextRule[][]  

	@Override
	public void read(DataStream dr) throws IOException {
		long base = dr.getPosition(); // base of subtable
		dr.readUnsignedShort(); // short substFormat ;
		int coverageOffset = dr.readUnsignedShort();
		int ruleSetCount = dr.readUnsignedShort();
		ruleSets = new ArrayList(ruleSetCount); 

		// Holds, per rule set, the record offsets read from that set; they are relative to the
		// set, not to the subtable.
		int[][] rules = new int[ruleSetCount][];
		int[] ruleSetOffsets = dr.readUnsignedShorts(ruleSetCount);
		for (int i = 0; i < ruleSetCount; i++) {
			dr.seek(base + ruleSetOffsets[i]); // goto ruleSetXX
			int ruleSetSize = dr.readUnsignedShort();
			ContextRule[] rs = new ContextRule[ruleSetSize];
			ruleSets.add(rs) ;
			rules[i] = dr.readUnsignedShorts(ruleSetSize);
		}

		for (int i = 0; i < ruleSetCount; i++) {
			for (int j = 0; j < ((ContextRule[])ruleSets.get(i)).length; j++) {
				// Record position = subtable base + rule set offset + record offset, so both
				// offset levels are added.
				dr.seek(base + rules[i][j] + ruleSetOffsets[i]);

				((ContextRule[])ruleSets.get(i))[j] = new ContextRule();
				int ligatureGlyph = dr.readUnsignedShort();
				int rsl = dr.readUnsignedShort();
				// The stored count includes one glyph that is not listed here, so only rsl - 1 IDs
				// follow; a stored count of 3 reads 2 glyphs.
				int[] glyphIds = dr.readUnsignedShorts(rsl - 1);

				((ContextRule[])ruleSets.get(i))[j].setStartGlyph(ligatureGlyph);
				((ContextRule[])ruleSets.get(i))[j].setInputGlyphs(glyphIds);
			}
		}

		dr.seek(base + coverageOffset);
		coverage = Coverage.read(dr);
	}

	@Override
	public void write(DataStream out) throws IOException {
		long base = out.getPosition(); // current
		out.writeUnsignedShort(1); // substFormat
		// Placeholder for the coverage offset, patched at base + 2 once coverage has been written.
		out.writeUnsignedShort(0);
		out.writeUnsignedShort(ruleSets.size());
		for (int i = 0; i < ruleSets.size(); i++) {
			// One zero per rule set; these start at base + 6 and are overwritten after the rule
			// sets are written.
			out.writeUnsignedShort(0); // dummy offset
		}// for

		int[] rule_offsets = new int[ruleSets.size()];
		for (int i = 0; i < ruleSets.size(); i++) {
			long rule= out.getPosition(); // begin of ruleSet
			// Example: with 2 rule sets the header is 3 shorts plus 2 offsets, 10 bytes, so the
			// first rule set's offset is 10.
			rule_offsets[i] = (int) (rule - base);
			out.writeUnsignedShort(((ContextRule[])ruleSets.get(i)).length);

			for (int j = 0; j < ((ContextRule[])ruleSets.get(i)).length; j++) {
				out.writeUnsignedShort(0);
			}
			int[] ruleSet_offsets = new int[ ((ContextRule[])ruleSets.get(i)).length];
			for (int j = 0; j < ((ContextRule[])ruleSets.get(i)).length; j++) {
				// Example: a set with 2 records starts with 3 shorts (6 bytes), so its first
				// record is at offset 6; a record with 2 inputs takes 2 + 2 + 4 = 8 bytes, putting
				// the second at 14.
				ruleSet_offsets[j] = (int) (out.getPosition() - rule);
				out.writeUnsignedShort(((ContextRule[])ruleSets.get(i))[j].getStartGlyph());// LigatureGlyph
				// Adds one to the input count so that read, which takes count - 1 glyphs, gets
				// back the same array.
				out.writeUnsignedShort(((ContextRule[])ruleSets.get(i))[j].getInputGlyphs().length + 1);// component count
				out.writeUnsignedShorts( ((ContextRule[])ruleSets.get(i))[j].getInputGlyphs());// input glyphs
			}
			// ruleSet -> input sequences
			long ruleSetEnd = out.getPosition();
			// Skips the record count written at the start of this rule set to reach its offset
			// slots.
			out.seek(rule + 2L); // goto offset section of ruleSet
			for (int j = 0; j < ((ContextRule[])ruleSets.get(i)).length; j++) {
				out.writeUnsignedShort(ruleSet_offsets[j]);
			}
			out.seek(ruleSetEnd);
		}// for - ruleSets

		long coverage_offset = out.getPosition();
		// Skips format, coverage offset and rule set count to reach the rule set offset slots.
		out.seek(base + 6);
		for (int i = 0; i < ruleSets.size(); i++) {
			out.writeUnsignedShort(rule_offsets[i]);
		}
		// Coverage follows the end of the data written above.
		out.seek(coverage_offset);
		coverage.write(out);
		long end = out.getPosition();
		out.seek(base + 2L);
		// Coverage offset is measured from the subtable base, the same base read adds it to.
		out.writeUnsignedShort((int) (coverage_offset - base));
		// Leaves the stream at the end of the subtable so the next one can be written right after
		// it.
		out.seek(end);
	}

	/** If start glyph in rule matches a substitutable glyph */
	public boolean matchesAny(int[] glyphs) {
		for (int i = 0; i < glyphs.length; i++) {
			for (int j = 0; j < ruleSets.size(); j++) {
				// Compares only each record's start glyph, the first value read from each ligature
				// record; input glyphs are not checked.
				ContextRule[] rules = (ContextRule[])ruleSets.get(j);
				for (int k = 0; k < rules.length; k++) {
					if (rules[k].getStartGlyph() == glyphs[i]) {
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
		for (int i = 0; i < ruleSets.size(); i++) {
			result.append("\r---------------------");
			for (int j = 0; j <  ((ContextRule[])ruleSets.get(i)).length; j++) {
				result.append("\r");
				ContextRule rule = ((ContextRule[])ruleSets.get(i))[j];

				result.append(" " + rule.describe());
			}
		}
		return result.toString();
	}
}
