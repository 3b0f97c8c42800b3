/*
 * Checks that DataUtil.readBytes, given a stream of Base64 text, returns the bytes that text
 * encodes.
 */
package office.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DataUtilTest {

	@Test
	void aFullBlockOfBase64IsReadDecoded() {
		byte[] data = new byte[768];
		for (int i = 0; i < data.length; i++) {
			// The cast keeps the low eight bits, so each of the 256 byte values occurs three
			// times.
			data[i] = (byte) i;
		}
		// 768 bytes give exactly 1024 Base64 characters, one full read
		byte[] text = java.util.Base64.getEncoder().encodeToString(data).getBytes(StandardCharsets.US_ASCII);
		assertArrayEquals(data, DataUtil.readBytes(new ByteArrayInputStream(text)));
	}
}
