package font.opentype;

import ralleza.opentype.io.DataStream;

import java.io.IOException;

/**
 * 
 * This table contains information on the horizontal metrics for every glyph in
 * the font.
 * 
 * 
 */
public class TTFTable_hmtx extends TTFTable {

	/**
	 * Horizontal metrics for every glyph: numberOfHMetrics pairs of advance width and left side
	 * bearing, then a left side bearing alone for each remaining glyph.
	 */
	public static final String TAG = "hmtx";

	private int[] advanceWidths;

	private short[] leftSideBearings;

	/**
	 * Reads the advance widths and left side bearings.
	 * 
	 * @throws IOException
	 */
	@Override
	public void initData(DataStream reader) throws IOException {
		TTFTable_maxp maxpTable = this.font.getMaxpTable();
		final int numberHMetrics = this.font.getHheaTable()
				.getNumberOfHMetrics();
		// numberOfHMetrics must lie in 0..numGlyphs; a larger value would overrun
		// leftSideBearings, and a negative one cannot size an array.
		if (numberHMetrics < 0 || numberHMetrics > maxpTable.getNumOfGlyphs()) {
			throw new IOException("Invalid numberOfHMetrics:" + numberHMetrics); //$NON-NLS-1$
		}
		// A data value of advanceWidth shall be assigned for each entry
		this.advanceWidths = new int[numberHMetrics];
		// A data value of leftSideBearing shall be assigned for each entry
		this.leftSideBearings = new short[maxpTable.getNumOfGlyphs()];
		// Both loops share i, so the second loop continues at numberHMetrics. Example: 10 glyphs
		// with 4 metrics read 4 pairs of 4 bytes, then 6 bearings of 2 bytes, 28 bytes in all.
		int i = 0;
		for (; i < this.advanceWidths.length; i++) {
			this.advanceWidths[i] = reader.readUInt16();
			this.leftSideBearings[i] = reader.readInt16();
		}
		for (; i < this.leftSideBearings.length; i++) {
			this.leftSideBearings[i] = reader.readInt16();
		}

		super.validate(reader);
		this.inited = true;
	}

	@Override
	public void writeData(DataStream writer) throws IOException {

		final long tableOffset = writer.getPosition();
		this.setOffset(tableOffset);
		// Written in the same layout as read, so the length is numberHMetrics*4 + (numGlyphs -
		// numberHMetrics)*2.
		int i = 0;
		for (; i < this.advanceWidths.length; i++) {
			writer.writeUInt16(this.advanceWidths[i]);
			writer.writeInt16(this.leftSideBearings[i]);
		}
		for (; i < this.leftSideBearings.length; i++) {
			writer.writeInt16(this.leftSideBearings[i]);
		}

		final long endOfTable = writer.getPosition();
		long tableLength = endOfTable - tableOffset;

		this.setLength(tableLength);
		this.setCheckSum(writer.calcCheckSum(tableOffset, endOfTable));
	}

	@Override
	public String getReport() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.getReport());
		if (this.isInited()) {
			sb.append("\r");
			sb.append("   AdvancedWidthArrayLenth=" + this.advanceWidths.length);
			sb.append("\r");
			sb.append("   leftSideBearingLenth="
					+ this.leftSideBearings.length);
		}
		return sb.toString();
	}

	@Override
	public String[] getNeededTables() {
		return new String[] { "maxp", "hhea" };
	}

	@Override
	public TTFTable clone() {
		TTFTable_hmtx clonedTable = new TTFTable_hmtx();
		clonedTable.setTag(TTFTable_hmtx.TAG);
		clonedTable.setOffset(0); // Init once opentype create
		clonedTable.font = this.font;

		// The clone shares both arrays with this table, so changes made through the getters show
		// in both.
		clonedTable.advanceWidths = this.advanceWidths;
		clonedTable.leftSideBearings = this.leftSideBearings;
		return clonedTable;
	}

	/**
	 * @return 返回 advanceWidth。
	 */
	public int[] getAdvanceWidth() {
		return advanceWidths;
	}

	/**
	 * @return 返回 leftSideBearing。
	 */
	public short[] getLeftSideBearing() {
		return leftSideBearings;
	}
}
