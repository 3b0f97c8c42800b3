/*
 * Prints "ok" on construction, then digests the bytes of a fixed string through BaseCrypto and
 * prints the digest length.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

public class TestRunner {
	public TestRunner(){
		try {
			System.out.println("ok");
		} catch (Exception e) {
		}
	}
	public void runTest(){
		try {
			byte[] anw=BaseCrypto.digest("kienei".getBytes(),1027);
			System.out.println(anw.length);
		} catch (CodedException e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) {
		new TestRunner().runTest();
	}

}
