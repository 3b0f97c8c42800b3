/*
 * Checks that DigestUtil.digestByAlgorithm picks its digest by an integer selector. For the bytes
 * of "abc", selectors 1 and 2 give two different 16-byte digests, 3 gives a 20-byte digest, and 4
 * gives null rather than throwing.
 */
package ccit.security.crypto2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class DigestUtilTest {

	/**
	 * Turns a hex string into bytes; parseHex throws IllegalArgumentException on an odd length or
	 * a non-hex character.
	 */
	private static byte[] hex(String s) {
		return HexFormat.of().parseHex(s);
	}

	@Test
	void digestByAlgorithmPicksTheAlgorithmByNumber() {
		byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);
		assertArrayEquals(hex("da853b0d3f88d99b30283a69e6ded6bb"), DigestUtil.digestByAlgorithm(abc, 1));
		assertArrayEquals(hex("900150983cd24fb0d6963f7d28e17f72"), DigestUtil.digestByAlgorithm(abc, 2));
		assertArrayEquals(hex("a9993e364706816aba3e25717850c26c9cd0d89d"), DigestUtil.digestByAlgorithm(abc, 3));
		assertNull(DigestUtil.digestByAlgorithm(abc, 4));
	}
}
