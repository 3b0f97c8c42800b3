/*
 * Reads and writes vertical metrics: numOfLongVerMetrics pairs of a uint16 advance height and an
 * int16 top side bearing, then bare top side bearings for the remaining glyphs up to the maxp
 * glyph count. initData needs the maxp and vhea tables loaded first, as getNeededTables declares.
 * writeData emits the same layout and records this table's offset, length and checksum.
 */
package font.opentype;

import ralleza.opentype.io.DataStream;

import java.io.IOException;

public class TTFTable_vmtx extends TTFTable {

	public static final String TAG = "vmtx";

	private int[] advanceHeights;

	private short[] topSideBearings;

	@Override
	public void initData(DataStream reader) throws IOException {
		TTFTable_maxp maxpTable = this.font.getMaxpTable();
		final int numOfLongVerMetrics = this.font.getVheaTable().getNumOfLongVerMetrics();
		// The count must lie between 0 and the glyph count, so the paired loop never indexes past
		// topSideBearings; with 0, only bearings are read.
		if (numOfLongVerMetrics < 0 || numOfLongVerMetrics > maxpTable.getNumOfGlyphs()) {
			throw new IOException("Invalid numOfLongVerMetrics:" + numOfLongVerMetrics); //$NON-NLS-1$
		}
		// A data value of advanceHeight shall be assigned for each entry
		this.advanceHeights = new int[numOfLongVerMetrics];
		// A data value of verticalTopSideBearing shall be assigned for each entry
		this.topSideBearings = new short[maxpTable.getNumOfGlyphs()];
		int i = 0;
		for (; i < this.advanceHeights.length; i++) {
			this.advanceHeights[i] = reader.readUInt16();// uint16
			this.topSideBearings[i] = reader.readInt16();
		}
		// i carries on from the paired loop, so bearings fill from index numOfLongVerMetrics
		// onward.
		for (; i < this.topSideBearings.length; i++) {
			this.topSideBearings[i] = reader.readInt16();
		}

		super.validate(reader);
		this.inited = true;
	}

	@Override
	public void writeData(DataStream writer) throws IOException {
		final long tableOffset = writer.getPosition();
		this.setOffset(tableOffset);
		int i = 0;
		// This loop mirrors initData's split: pairs for the first advanceHeights.length glyphs,
		// then bearings alone.
		for (; i < this.advanceHeights.length; i++) {
			writer.writeUInt16(this.advanceHeights[i]);
			writer.writeInt16(this.topSideBearings[i]);
		}
		for (; i < this.topSideBearings.length; i++) {
			writer.writeInt16(this.topSideBearings[i]);
		}

		final long endOfTable = writer.getPosition();
		// For 10 glyphs with 4 long metrics, the table is 4 × 4 + 6 × 2 = 28 bytes.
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
			sb.append("   AdvancedWidthArrayLenth=" + this.advanceHeights.length);
			sb.append("\r");
			sb.append("   leftSideBearingLenth=" + this.topSideBearings.length);
		}
		return sb.toString();
	}

	@Override
	public String[] getNeededTables() {
		return new String[] { "maxp", "vhea" };
	}

	@Override
	public TTFTable clone() {
		TTFTable_vmtx clonedTable = new TTFTable_vmtx();
		clonedTable.setTag(TTFTable_vmtx.TAG);
		clonedTable.font = this.font;
		clonedTable.setOffset(0); // Init once opentype create

		// The setters copy element by element, so the clone does not share these arrays with this
		// table.
		clonedTable.setAdvanceHeight(this.advanceHeights);
		clonedTable.setTopSideBearing(this.topSideBearings);
		return clonedTable;
	}

	/**
	 * @return 返回 advanceHeight。
	 */
	public int[] getAdvanceHeight() {
		return advanceHeights;
	}
	/**
	 * @param advanceHeight 要设置的 advanceHeight。
	 */
	public void setAdvanceHeight(int[] advanceHeight) {
		// A null array is ignored and the current array is kept.
		if (advanceHeight == null) {
			return;
		}
		this.advanceHeights = new int[advanceHeight.length];
		for (int i = 0; i < advanceHeight.length; i++) {
			this.advanceHeights[i] = advanceHeight[i];
		}
	}

	/**
	 * @return 返回 topSideBearing。
	 */
	public short[] getTopSideBearing() {
		return topSideBearings;
	}
	/**
	 * @param topSideBearing 要设置的 topSideBearing。
	 */
	public void setTopSideBearing(short[] topSideBearing) {
		if (topSideBearing == null) {
			return;
		}
		this.topSideBearings = new short[topSideBearing.length];
		for (int i = 0; i < topSideBearing.length; i++) {
			this.topSideBearings[i] = topSideBearing[i];
		}
	}
	
}
