package test.sign.bssp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SymCryptionTestTest {

	/** a text of equal blocks encrypts to no repeated cipher block, and decrypts back */
	@Test
	void repeatedBlocksGiveNoRepeatedCipherBlocks() throws Exception {
		byte[] key = "0123456789abcdefghijklmn".getBytes("US-ASCII");
		// a table of equal 8-byte cells, as DESede blocks
		byte[] text = "0.00    0.00    0.00    0.00    ".getBytes("US-ASCII");
		byte[] sealed = SymCryptionTest.encrypt(key, text);
		Set<String> blocks = new HashSet<String>();
		for (int i = 0; i + 8 <= sealed.length; i += 8)
			assertTrue(blocks.add(Arrays.toString(Arrays.copyOfRange(sealed, i, i + 8))), "block " + i / 8 + " repeats");
		assertArrayEquals(text, SymCryptionTest.decrypt(key, sealed));
	}
}
