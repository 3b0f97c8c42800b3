/*
 * Reads the count of long vertical metrics from the raw vhea table bytes.
 */
package font.opentype;

import java.io.IOException;
import java.nio.ByteBuffer;

import ralleza.opentype.io.DataStream;

/**
 * vhea — Vertical Header: vmtx 中的 longVerMetric 数量.
 */
public class TTFTable_vhea extends TTFTable {

	public static final String TAG = "vhea";

	private int numOfLongVerMetrics;

	@Override
	public void initData(DataStream ds) throws IOException {
		super.initData(ds);
		// Unsigned 16-bit read at offset 34, so 0x8000 gives 32768 rather than a negative count.
		numOfLongVerMetrics = ByteBuffer.wrap(bytedata).getShort(34) & 0xffff;
		inited = true;
	}

	public int getNumOfLongVerMetrics() {
		return numOfLongVerMetrics;
	}
}
