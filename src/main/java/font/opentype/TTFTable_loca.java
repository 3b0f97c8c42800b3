package font.opentype;

import ralleza.opentype.io.DataStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * the 'loca' table in the Font.
 * 
 * 
 */
public class TTFTable_loca extends TTFTable {

	/**
	 * the table tag.
	 */
	public static final String TAG = "loca";

	/**
	 * the offset list short format value
	 */
	public static final short FORMAT_SHORT = 0;

	/**
	 * the offset list long format value
	 */
	public static final short FORMAT_LONG = 1;

	/**
	 * the glyph offset array. Glyph's length=offsets[i+1]-offsets[i]
	 */
	private long[] offsets;

	/**
	 * the glyph value data read from data source.
	 */
	private Map glyphsByOffset = new HashMap();

	@Override
	public void initData(DataStream reader) throws IOException {
		reader.seek(this.offset);
		short indexToLocFormat = this.font.getHeadTable()
				.getIndexToLocFormat();
		int glyphCount = this.font.getMaxpTable().getNumOfGlyphs();

		// offsets holds glyphCount + 1 entries. Glyph i spans offsets[i] to offsets[i+1], so the
		// last entry only ends the final glyph.
		this.offsets = new long[glyphCount + 1]; // read one more for Glyph i
		// Length calculation
		Arrays.fill(this.offsets, 0);
		long preOffset = 0;
		for (int i = 0; i < glyphCount + 1; i++) {
			if (indexToLocFormat == TTFTable_loca.FORMAT_SHORT) {
				// Short format stores half the byte offset; a stored 16 means byte 32.
				this.offsets[i] = ((long) reader.readUInt16()) * 2;
			} else {
				this.offsets[i] = reader.readUInt32();
			}
			// offsets must not decrease
			if(this.offsets[i]<preOffset){			
				// Clamping a decreasing offset to the previous one keeps every glyph length at
				// zero or more. It also keeps the array sorted for the binary search in
				// getGlyphByOffset.
				this.offsets[i] =preOffset;
			}
			preOffset = this.offsets[i];
		}

		super.validate(reader);
		this.inited = true;
	}

	/**
	 * init the glyph offsets of the specified index list. Offsets already
	 * loaded are kept. A null list reads the whole table.
	 * 
	 * @param reader
	 * @param indexs
	 * @throws IOException
	 */
	public void initGlyphs(DataStream reader, List indexs) throws IOException {

		if (indexs == null) {
			this.initData(reader);
			return;
		}
		// Sorting a copy leaves the caller's list untouched. Elements must be Integer. An index of
		// glyphCount + 1 or more throws ArrayIndexOutOfBoundsException.
		List glyphIndexList = new ArrayList(indexs);
		Collections.sort(glyphIndexList);
		short format = this.font.getHeadTable().getIndexToLocFormat();
		int glyphCount = this.font.getMaxpTable().getNumOfGlyphs();

		if (this.offsets == null) {
			this.offsets = new long[glyphCount + 1]; // read one more for Glyph
			// i
			// Length calculation
			Arrays.fill(this.offsets, 0);
		}

		if (!glyphsByOffset.containsKey(new Long(0))) {
			glyphsByOffset.put(new Long(0), new Glyph(0, 0L));
		}

		for (Iterator iterator = glyphIndexList.iterator(); iterator.hasNext();) {
			Integer glyphIndex = (Integer) iterator.next();
			// A nonzero offset marks an entry already read, which also skips duplicate indexes. An
			// entry holding 0 is read again on each call.
			if (this.offsets[glyphIndex] > 0) {
				// No need to load glyph offset again
				continue;
			}
			long glyphOffset = 0;
			if (format == TTFTable_loca.FORMAT_SHORT) {
				// Entries are 2 bytes in short format and 4 in long format, counted from the table
				// start.
				reader.seek((this.getOffset() + glyphIndex * 2));
				glyphOffset = ((long) reader.readUInt16()) * 2;
			} else {
				reader.seek((this.getOffset() + glyphIndex * 4));
				glyphOffset = reader.readUInt32();
			}
			this.offsets[glyphIndex] = glyphOffset;

			// Glyphs are keyed by offset, so glyphs starting at the same offset share the Glyph of
			// the first index read.
			if (!glyphsByOffset.containsKey(new Long(glyphOffset))) {
				glyphsByOffset.put(new Long(glyphOffset), new Glyph(glyphIndex,
						this.offsets[glyphIndex]));
			}
		}

		this.inited = true;

	}

	@Override
	public void writeData(DataStream writer) throws IOException {
		long tableOffset = writer.getPosition();
		this.setOffset(tableOffset);
		long glyphOffset = 0;
		long preOffset = 0;

		// This loop overwrites offsets in place. After writing, the array holds the new layout,
		// not the offsets read from the source.
		for (int i = 0; i < this.offsets.length; i++) {
			glyphOffset = this.offsets[i];
			if (i == 0 || this.offsets[i] != 0 || Glyph.preserveRawData) { // the first one or
				// a loaded glyph; with raw data every offset was read (initData), so an offset of 0
				// past the first is an empty glyph before the glyph at 0, not a glyph not read
				Glyph glyph = (Glyph) this.glyphsByOffset
						.get(new Long(glyphOffset));
				if (glyph != null) {
					this.offsets[i] = glyph.getOffset();
					preOffset = this.offsets[i] + glyph.getLength();
					// Padding odd lengths keeps every offset even, so dividing by 2 for short
					// format is exact. Example: a glyph at 100 with length 13 puts the next glyph
					// at 114, stored as 57.
					if (glyph.getLength() % 2 != 0) { // keep the next offset even
						preOffset = preOffset + 1;
					}
				} else {
					this.offsets[i] = preOffset; // The next Glyph offset.
				}
			} else {
				this.offsets[i] = preOffset; // The next Glyph offset.
			}
		}

		short indexToLocFormat = this.font.getHeadTable()
				.getIndexToLocFormat();
		for (int i = 0; i < this.offsets.length; i++) {
			if (indexToLocFormat == TTFTable_loca.FORMAT_SHORT) {
				writer.writeUInt16((int) (this.offsets[i] / 2));
			} else { // long format
				writer.writeUInt32((this.offsets[i]));
			}
		}

		long endOfTable = writer.getPosition();
		long tableLength = endOfTable - tableOffset;

		this.setLength(tableLength);
		this.setCheckSum(writer.calcCheckSum(tableOffset, endOfTable));

		this.updateRelation();

	}

	@Override
	public String[] getNeededTables() {
		return new String[] { "maxp", "head" };
	}

	/**
	 * @return Returns the offsets.
	 */
	public long[] getOffsets() {
		// Returns a copy, so callers cannot change the stored offsets.
		return Arrays.copyOf(this.offsets, this.offsets.length);
	}

	/**
	 * @param index
	 * @return Returns the Glyph length
	 */
	public long getGlyphLength(int index) {
		// Valid indexes run from 0 to offsets.length - 2, because the last entry only ends the
		// final glyph. Any other index gives 0.
		if (index < 0 || index >= this.offsets.length - 1) {
			return 0;
		} else {
			return this.offsets[index + 1] - this.offsets[index];
		}
	}

	@Override
	public String getReport() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.getReport());

		if (this.isInited()) {
			List existgIndexs = this.getExistGIndexs();
			for (int i = 0; i < existgIndexs.size(); i++) {
				int gIndex = ((Integer) existgIndexs.get(i)).intValue();
				long off = this.offsets[gIndex];
				Glyph g = (Glyph) this.glyphsByOffset.get(new Long(off));
				long len = (g != null) ? g.getLength() : this.getGlyphLength(gIndex);
				sb.append("\r");
				sb.append("  glyph[" + existgIndexs.get(i) + "] off=" + off
						+ ",len=" + len);
			}
		}

		return sb.toString();
	}

	/**
	 * @param index
	 * @return the glyph, or null if the index is out of range
	 */
	public Glyph getGlyphByIndex(int index) {
		if (index < 0) {
			return null;
		}
		if (index >= this.offsets.length) {
			return null;
		}

		long offset = this.offsets[index];
		return this.getGlyphByOffset(offset);
	}

	/**
	 * @param offset
	 * @return the glyph, or null if no glyph starts at the offset
	 */
	public Glyph getGlyphByOffset(long offset) {
		Glyph g = (Glyph) this.glyphsByOffset.get(new Long(offset));
		if (g == null) {
			// Needs offsets sorted ascending. When offsets are equal, the search may return any of
			// the matching indexes; empty glyphs share the offset of the glyph after them, so the
			// last of those indexes is taken, the one whose data starts there (its length is read
			// by its index). A found glyph is cached by offset for later lookups.
			int index = Arrays.binarySearch(this.offsets, offset);
			if (index < 0 || index >= this.offsets.length) {
				return null;
			}
			while (index + 2 < this.offsets.length && this.offsets[index + 1] == offset) {
				index++;
			}
			g = new Glyph(index, offset);
			this.glyphsByOffset.put(new Long(offset), g);
		}
		return g;
	}

	@Override
	public TTFTable clone() {
		TTFTable_loca clonedTable = new TTFTable_loca();
		clonedTable.font = this.font;
		clonedTable.setTag(TTFTable_loca.TAG);
		clonedTable.setOffset(0); // Init once opentype create

		// The clone shares the offsets array but starts with an empty glyph map, which is filled
		// only by later lookups or initGlyphs.
		clonedTable.offsets = this.offsets;
		return clonedTable;
	}

	/**
	 * Find the exist glyph indexs.
	 * 
	 * @return List
	 */
	public List getExistGIndexs() {
		List existIndexs = new ArrayList();
		for (int i = 0; i < this.offsets.length; i++) {
			if (this.offsets[i] > -1) {
				existIndexs.add(new Integer(i));
			}
		}
		return existIndexs;
	}

}
