/*
 * Parses a fixed certificate, takes its encoded bytes and Base64-encodes them. It passes that
 * Base64 text to BaseCrypto.rsaCrypt together with a fixed key string and isPrikey set to false.
 * The result is printed both as a String and as hex. The certificate data goes text, then parsed
 * certificate, then encoded bytes, then Base64 bytes. CodedException is caught before the general
 * Exception clause, and both clauses only print a stack trace.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;
import org.bouncycastle.util.encoders.Base64;

public class KeyTest {

	public static void main(String[] args) {
		int algorithm = 2;
		try {
			String certStr = "MIIC8zCCAlygAwIBAgIDAPzUMA0GCSqGSIb3DQEBBQUAMGsxCzAJBgNVBAYTAkNOMRAwDgYDVQQIDAdiZWlqaW5nMRAwDgYDVQQHDAdiZWlqaW5nMQ0wCwYDVQQKDARDQ0lUMRcwFQYDVQQLDA5zZWN1cml0eSBkZXB0LjEQMA4GA1UEAwwHQ0NJVCBDQTAeFw0wODEyMTIwNTQ3MzNaFw0wOTEyMTIwNTQ3MzNaMCYxCzAJBgNVBAYTAkNOMRcwFQYDVQQDDA4xMTAwMDAwMDAwMDIwMzCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAopEGBwzkY+35R1zg4yzQRQmqPVzn0Go9xEpG81XYpmAuyCq3+LezxXtJOi2NfM4McC0MMtmRt/cKRpPKFUSPHMZVYiq+X4uifW6RT3AZVQrCqv7Ia2/QNFKzWwIfS+71Nb/FOuUXstsubDXjts38GA+w1bGerLyb3c289KYclvMCAwEAAaOB6TCB5jAOBgNVHQ8BAf8EBAMCBPAwOgYDVR0fBDMwMTAvoC2gK4YpaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2NybC5jcmwwSwYIKwYBBQUHAQEEPzA9MDsGCCsGAQUFBzABhi9odHRwOi8vd3d3LmNjaXQuY29tLmNuL2J1c2luZXNzY2Evb2NzcHJlc3BvbmRlcjBLBgNVHSAERDBCMEAGBCoDBAUwODA2BggrBgEFBQcCARYqaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2Nwcy5odG1sMA0GCSqGSIb3DQEBBQUAA4GBAGnfMs2jPyDvX7iySmM/YJSaNj1l9aqLw2Lq6p4EG9crGXJ5ufT6cGrmLCahXfMGdQB5UqXXOyFTjmpgFqhjf/02qum7RfIw5IvheVEQP+kdxfmYPYNGfg9HE6Ls4AAtdyuRr15+lUa5/K9iJJX7YmjlG3zNgT26fJ2dADWchsPa";
			String keyStr = "knby7k3PZIk1ayqPXos4XETY+hEza3U6rptBwn8fgCfy3wkQV2OPOJdSlKg6mV/g+E0soQ4mo/+LhQeyi/52Krn31W1kerBY2sVpVdLgkMgKD+NUrH21QUQ5Hxx0oaaaT6i2HRaSwH5Ce35C3IJMCBkbrVH52u8KQL5v+i8FhJg=";
			boolean isPrikey = false;
			// The text literal is parsed and immediately re-encoded, so only the certificate's
			// encoded form is used afterwards. Any failure here that is not a CodedException falls
			// through to the general catch.
			byte[] certdata = BaseCrypto.parseCertificate(certStr.getBytes()).certificate.getEncoded();
			// The certificate goes in as Base64 bytes from Bouncy Castle's encoder, but
			// keyStr.getBytes() passes the key as the raw bytes of its text, undecoded.
			byte[] retByte = BaseCrypto.rsaCrypt(algorithm, Base64.encode(certdata), isPrikey, keyStr.getBytes());
			System.out.println("testDecrypt ret :" + new String(retByte));
			// Hex output shows the exact result bytes, which the String conversion above may
			// render as unprintable characters.
			printHex(retByte);
		} catch (CodedException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void printHex(byte[] b) {
		String tmp = "";
		for (int i = 0; i < b.length; i++) {
			// The 0xFF mask avoids sign extension: byte -16 becomes "f0" instead of "fffffff0",
			// and byte 5 becomes "5", padded below to "05".
			tmp = Integer.toHexString(0XFF & b[i]);
			if (tmp.length() == 1)
				tmp = "0" + tmp;

			System.out.print(tmp.toUpperCase());
		}
	}

}
