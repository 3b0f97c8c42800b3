/*
 * Seals the short text "dddddd" under a certificate with algorithm code 513, then opens the result
 * with openEnvelopeVerified using the same code and the bytes of val, and prints the bytes it
 * returns as text. Both the certificate and val are passed as the bytes of their Base64 text, not
 * decoded.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;

public class EnvelopShanDong {
	public static void main(String[] args) {
		String val = "MIICXQIBAAKBgQCsiVwrPx2aAkOaaywX3LYf3mYZJe2kUlzc+P1GkRey2mrsSIKYNKaW5EoPQrd7T/MD9jvl9BZvBoCsFEw6KjIO32hMRek8P5hQk6ltfrwdxr3T6pFWfkuPJLtpef+taFbBLThB6kLQhDm+kehHrP7WVqQRcC4ZM4CZPLOJcTrIszTLKCYZRmUDAXI/B6fEM1NG6s2DNFqH93U7zn7hr5Xg0jS8mC3o7SjDaUuHmti0rlxPxR5z7EE7IMnmoo5f1Ypwx4UhqpdX7VARHgPOt08snFrqLomXXQ4hFA2ZSP0HhxE+uvrdeCVFhIiTE1rKLZr8h++t51/9ZoKraGtg7TasgpIH9wgt7Z2WGfXQ3DhEHQTK8Cs5FmrFLBtHOcrl+tiR6AtM88qkPXxZjRRy3TZ+PIox1M856yoLdponUNnFi4qedBQv4P5WDa6YCWLGANrqbhbm31YP/ZeGqHPPapYePxDJr2xd4e2b40dPPocPZ90s5NGNWBAqbnZvlJqtU0RT2GBuHtDuI3PO7Y0GPevDFA0MElEuIyuE+2IYdIhyz5MP3v/6XqFioxwpVbi2ZDq/cvT9mG8l1JIJfeZXk8AlD/o6bREvMb4r2ZxhIxShjaEABKNyH7wBtMNzB2L+1TusFUMCzeZljR5Pa2N9ylvLLzTn0MrHKUPyapGVpzE2UTVL9BGbnqBHKsF9/W8QbM0M++pHNEEJhKsNd1tbuHS36ZPrmglk9h5PACVur+UHbxt1INhFFzZbcK+0WhAf48vRnnoD4Snz1F/T/zx9D7wVca8eWbJX";

		String certStr = "MIIB2TCCAUKgAwIBAgIBiDANBgkqhkiG9w0BAQUFADAoMQswCQYDVQQGEwJDTjEZMBcGA1UEAx4QAGMAYwBpAHQAdABlAHMAdDAeFw0wNjA1MTkwNzMzNTFaFw0xMTA1MTkwNzMzNTFaMCgxCzAJBgNVBAYTAkNOMRkwFwYDVQQDHhAAYwBjAGkAdAB0AGUAcwB0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsiVwrPx2aAkOaaywX3LYf3mYZFt0wEnei+S8CcFyq6phcRPLFCOlR4SjXWda8W/IF7qxu0TRoCfVoGCl9RlEL36oEFfz9R1fJv9cbxqpwwd4X6eGKwptBBOhkto+owEkFYNeT1lYPmDw+mlcYnF2XMbEQqY5GQ6XJKPZTpEkIzwIDAQABoxMwETAPBgNVHRMBAf8EBTADAQH/MA0GCSqGSIb3DQEBBQUAA4GBAEM2HpE36yJ3xHhAj5OR23dt3yUzJsYlL1/AqQXWtFGekq1R4+081xC3FQKGxHzsndJN3kpWi7L+Jqh13ZSbCZe16YMt2uvc1IHTa4q4YppOb9VfbndwM2w4Sgz8qTvasZ3Pu0FlBfko6qcMHIsso5jbc+YAfKoe+JgdxaAjMp0v";
		// outData first holds the sealed envelope and is then overwritten with the opened data.
		byte[] outData = null;
		try {
			outData = BaseCrypto.sealEnvelopeWithCert(
					513, certStr.getBytes(),
					"dddddd".getBytes());
			// The envelope from the previous call is passed in before outData is reassigned, so
			// the two calls must stay in this order.
			outData = BaseCrypto
					.openEnvelopeVerified(
							513, val
									.getBytes(), outData);
			String s = new String(outData);
			System.out.println(s);
		} catch (Exception ex) {
			// An exception from either call skips the print, so nothing is output except the stack
			// trace.
			ex.printStackTrace();
		}
	}
}
