package ralleza.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * 文本字符集检测：按 BOM 识别 UTF-8/UTF-16，无 BOM 时若为合法 UTF-8 且含非 ASCII 字符则为 UTF-8，
 * 否则检测不到（返回 null）
 */
public class CharsetDetector {
	/**
	 * 读取当前可用的字节做检测，不复位流（调用者用 mark/reset 复位）
	 */
	public String detect(InputStream in) throws IOException {
		int size = Math.max(in.available(), 4);
		byte[] buf = new byte[size];
		int n = 0;
		while (n < size) {
			int r = in.read(buf, n, size - n);
			if (r < 0) {
				break;
			}
			n += r;
			if (in.available() <= 0) {
				break;
			}
		}
		return detect(buf, n);
	}

	public String detect(byte[] data, int length) {
		if (length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF) {
			return "UTF-8";
		}
		if (length >= 2 && (data[0] & 0xff) == 0xFE && (data[1] & 0xff) == 0xFF) {
			return "UTF-16BE";
		}
		if (length >= 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xFE) {
			return "UTF-16LE";
		}
		boolean ascii = true;
		for (int i = 0; i < length; i++) {
			if (data[i] < 0) {
				ascii = false;
				break;
			}
		}
		if (ascii) {
			return null;
		}
		try {
			StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(data, 0, length));
			return "UTF-8";
		} catch (CharacterCodingException e) {
			return null;
		}
	}
}
