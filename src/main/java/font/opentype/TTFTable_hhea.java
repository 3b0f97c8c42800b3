/*
 * Reads line metrics and the horizontal metric count from the raw hhea table bytes.
 */
package font.opentype;

import java.io.IOException;
import java.nio.ByteBuffer;

import ralleza.opentype.io.DataStream;

/**
 * hhea — Horizontal Header: 上升、下降、行距和 hmtx 中的 longHorMetric 数量.
 */
public class TTFTable_hhea extends TTFTable {

	public static final String TAG = "hhea";

	private short ascender;

	private short descender;

	private short lineGap;

	private int numberOfHMetrics;

	@Override
	public void initData(DataStream ds) throws IOException {
		super.initData(ds);
		ByteBuffer b = ByteBuffer.wrap(bytedata);
		// Offsets 4, 6 and 8 hold signed values, so a descender stored as 0xFF38 reads as -200.
		ascender = b.getShort(4);
		descender = b.getShort(6);
		lineGap = b.getShort(8);
		// Offset 34 is masked to unsigned, giving counts up to 65535.
		numberOfHMetrics = b.getShort(34) & 0xffff;
		inited = true;
	}

	public short getAscender() {
		return ascender;
	}

	public short getDescender() {
		return descender;
	}

	public short getLineGap() {
		return lineGap;
	}

	public int getNumberOfHMetrics() {
		return numberOfHMetrics;
	}
}
