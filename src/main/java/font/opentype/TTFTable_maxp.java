/*
 * Reads the glyph count from the raw maxp table bytes.
 */
package font.opentype;

import java.io.IOException;
import java.nio.ByteBuffer;

import ralleza.opentype.io.DataStream;

/**
 * maxp — Maximum Profile: 字形数量.
 */
public class TTFTable_maxp extends TTFTable {

	public static final String TAG = "maxp";

	private int numOfGlyphs;

	@Override
	public void initData(DataStream ds) throws IOException {
		super.initData(ds);
		// Unsigned 16-bit read at offset 4, so 0xFFFF gives 65535 glyphs rather than -1.
		numOfGlyphs = ByteBuffer.wrap(bytedata).getShort(4) & 0xffff;
		inited = true;
	}

	public int getNumOfGlyphs() {
		return numOfGlyphs;
	}
}
