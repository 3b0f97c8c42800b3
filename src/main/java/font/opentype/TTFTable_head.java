/*
 * Parses a few big-endian fields from the raw head table bytes after the base class has loaded
 * them, and clears one field before writing the bytes back.
 */
package font.opentype;

import java.io.IOException;
import java.nio.ByteBuffer;

import ralleza.opentype.io.DataStream;

/**
 * head — Font Header Table: unitsPerEm, 字形边界和 loca 表格式(indexToLocFormat).
 * 写出时 checkSumAdjustment 置 0, 由 TTFFont.writeSubset 在写完整个字体后填入.
 */
public class TTFTable_head extends TTFTable {

	public static final String TAG = "head";

	/** checkSumAdjustment 在表中的偏移 */
	public static final int CHECKSUM_ADJUSTMENT_OFFSET = 8;

	private int unitsPerEm;

	private short xMin;

	private short yMin;

	private short xMax;

	private short yMax;

	private short indexToLocFormat;

	@Override
	public void initData(DataStream ds) throws IOException {
		// super.initData must fill bytedata first, because every read below indexes into it.
		super.initData(ds);
		ByteBuffer b = ByteBuffer.wrap(bytedata);
		// Masking reads an unsigned 16-bit value, so raw 0x0800 gives 2048 and 0xFFFF gives 65535
		// rather than -1.
		unitsPerEm = b.getShort(18) & 0xffff;
		xMin = b.getShort(36);
		yMin = b.getShort(38);
		xMax = b.getShort(40);
		yMax = b.getShort(42);
		// Read as a signed short at offset 50. The value is used as-is and is not checked against
		// 0 or 1.
		indexToLocFormat = b.getShort(50);
		inited = true;
	}

	@Override
	public void writeData(DataStream ds) throws IOException {
		// The field is zeroed in bytedata itself before the base class writes it, so the stored
		// bytes keep 0 after the write.
		ByteBuffer.wrap(bytedata).putInt(CHECKSUM_ADJUSTMENT_OFFSET, 0);
		super.writeData(ds);
	}

	public int getUnitsPerEm() {
		return unitsPerEm;
	}

	public short getIndexToLocFormat() {
		return indexToLocFormat;
	}

	public short getXMin() {
		return xMin;
	}

	public short getYMin() {
		return yMin;
	}

	public short getXMax() {
		return xMax;
	}

	public short getYMax() {
		return yMax;
	}
}
