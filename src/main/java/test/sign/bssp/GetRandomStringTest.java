/*
 * Wraps BaseCrypto's four random string generators, one per character class. Each wrapper passes
 * length straight through and returns the library result unchanged. main calls all four in turn
 * inside one try block. If any generator throws CryptoException, the remaining calls are skipped
 * and only that stack trace is printed.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CryptoException;

public class GetRandomStringTest  {

	public String generateAsciiString(int length) throws CryptoException {
		String sequenceAscii = BaseCrypto.generateAsciiString(length);
		return sequenceAscii;
	}

	public String generateNumericString(int length) throws CryptoException {
		String sequenceNumeric = BaseCrypto.generateNumericString(length);
		return sequenceNumeric;
	}

	public String generateAlphanumericString(int length)
			throws CryptoException {
		String sequenceAlphanumeric = BaseCrypto
				.generateAlphanumericString(length);
		return sequenceAlphanumeric;
	}

	public String generateAlphabeticString(int length) throws CryptoException {
		String sequenceAlphabetic = BaseCrypto.generateAlphabeticString(length);
		return sequenceAlphabetic;
	}

	public static void main(String[] args) {
		GetRandomStringTest g = new GetRandomStringTest();
		// One length is shared by all four calls, so changing it changes the length requested for
		// every printed string.
		int randomLen = 10;
		try {
			String sequenceAscii = g.generateAsciiString(randomLen);
			System.out.println("sequenceAscii :" + sequenceAscii);

			String sequenceNumeric = g.generateNumericString(randomLen);
			System.out.println("sequenceNumeric :" + sequenceNumeric);

			String sequenceAlphanumeric = g
					.generateAlphanumericString(randomLen);
			System.out.println("sequenceAlphanumeric :" + sequenceAlphanumeric);

			String sequenceAlphabetic = g
					.generateAlphabeticString(randomLen);
			System.out.println("sequenceAlphabetic :" + sequenceAlphabetic);
		} catch (CryptoException e) {
			e.printStackTrace();
		}
	}

}
