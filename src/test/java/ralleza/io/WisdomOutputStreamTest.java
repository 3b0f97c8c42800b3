/*
 * Checks that WisdomOutputStream gives back every byte written once its size threshold is passed,
 * and that DigestOutputStream hashes the bytes written through it.
 */
package ralleza.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;

class WisdomOutputStreamTest {

	@Test
	void contentPastTheThresholdReadsBackWhole() throws Exception {
		// A repeating 0..255 pattern, so any chunk read back out of place shows as a mismatch.
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		WisdomOutputStream out = new WisdomOutputStream(1024, true);
		out.write(data, 0, 1000);
		// The first write stays under the 1024 threshold, and this one carries the total past it.
		out.write(data, 1000, 2000);
		assertEquals(3000, out.getSize());
		InputStream in = out.toInputStream();
		assertArrayEquals(data, IOUtils.toByteArray(in));
		in.close();
		out.close();
	}

	@Test
	void digestOfWrittenBytes() throws Exception {
		DigestOutputStream d = new DigestOutputStream("SHA-256", new DoNothingOutputStream());
		d.write("abc".getBytes("US-ASCII"));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", d.getDigestText());
	}
}
