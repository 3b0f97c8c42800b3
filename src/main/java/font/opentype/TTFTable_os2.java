/*
 * Reads the PANOSE bytes and the typo metrics from the raw OS/2 table bytes.
 */
package font.opentype;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import ralleza.opentype.io.DataStream;

/**
 * OS/2 — OS/2 and Windows Metrics: PANOSE 分类和 typo 上升、下降、行距.
 */
public class TTFTable_os2 extends TTFTable {

	public static final String TAG = "OS/2";

	private byte[] panose;

	private short typoAscender;

	private short typoDescender;

	private short typoLineGap;

	@Override
	public void initData(DataStream ds) throws IOException {
		super.initData(ds);
		ByteBuffer b = ByteBuffer.wrap(bytedata);
		// Copies indexes 32 through 41, which is ten bytes because the end index is exclusive; the
		// copy is independent of bytedata.
		panose = Arrays.copyOfRange(bytedata, 32, 42);
		// Offsets 68, 70 and 72 are read as signed 16-bit values.
		typoAscender = b.getShort(68);
		typoDescender = b.getShort(70);
		typoLineGap = b.getShort(72);
		inited = true;
	}

	/**
	 * @return PANOSE 的 10 个字节
	 */
	public byte[] getPanose() {
		// Returns the stored array itself, so a caller's change to it alters this table's value.
		return panose;
	}

	public short getTypoAscender() {
		return typoAscender;
	}

	public short getTypoDescender() {
		return typoDescender;
	}

	public short getTypeLineGap() {
		return typoLineGap;
	}
}
