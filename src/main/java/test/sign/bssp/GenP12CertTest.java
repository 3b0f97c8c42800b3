/*
 * Builds a PKCS#12 container from hard-coded encoded certificate and private-key strings plus a
 * password, then prints what the exporter returns. All work is one call from main to
 * Pkcs12Exporter.exportFromEncoded. Nothing is read from args or files. Any IO, keystore,
 * algorithm or certificate failure leaves main as a checked exception, with no handling.
 */
package test.sign.bssp;

import ccit.security.crypto.model.Pkcs12Exporter;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public class GenP12CertTest {
	public static void main(String[] args) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		// The certificate and key stay as text literals and are handed over undecoded, so turning
		// them into binary is left to exportFromEncoded.
		String cert = "MIICEjCCAXugAwIBAgIRAILc6gpUpnt6H7AhUSbX0cowDQYJKoZIhvcNAQEFBQAwMzELMAkGA1UEBhMCQ04xEDAOBgNVBAoMB0NDSVQgQ0ExEjAQBgNVBAMMCVNZU1RFTSBDQTAeFw0wOTAzMTYwMDQ1NDZaFw0wOTAzMTYwMDQ1NDZaMD8xCzAJBgNVBAYTAkNOMR4wHAYJKoZIhvcNAQkBFg9jaGluYWV0QDEyNi5jb20xEDAOBgNVBAMMB2NoaW5hZXQwgZ8wDQYJKoZIhvcNAQEBBQADgY0AMIGJAoGBAKo4DfHNQMA7/o4enzhaLGeGZ8d54yKQzIlqVvcgXCMmnYJrNRQSDxBmn2JekhSRyto6LymHGLL5RFkrUNLX7xOzUJDnGKRhWZ/n4l3W1iBWLAhWBMtP3Jai3gQ8BtAaLKSy/+XHFC+QXYzZ551z+OuvG8AnLj6EEtTF+HJgDm8RAgMBAAGjGjAYMAsGA1UdDwQEAwIBBjAJBgNVHRMEAjAAMA0GCSqGSIb3DQEBBQUAA4GBALBxS7sdsllmZ/OorI5K3CLa5j/2CC80qCzm2njkpLq+MpKyQ0K/LFFzjkx9CchJTRuSDqgZnnF42RpWUMHmBBgwbY19LlyFwBEq67k3GLcQKDLxMWKoVjEqpgAcCuscz0bmE+7yrFqzWCk8HjKMnlyMAwrj0/NP4zzyT1Uvrem3";
		String key = "MIICXgIBAAKBgQCqOA3xzUDAO/6OHp84WixnhmfHfgGbmClIbhd2YAfyJr9CgcASUe8QZd3hHhMCfffgXi8ojefc+YZGM0GW5+2Wi1CR7ajdZVqk4+El1oHgTvtIPoHWC7kDwk3CWElPCzstxc/dzyIkaE3T7dabr/rxonhCJm1+mOSZavgmQW7iVAWPAXPEIjNBUFdLTLlg7oBGutsnTIglaytsSLfS+KMQu2tAoUtogSiL2uqX882k7xa3rQHaYc/v+gpe7Rb9jMsoeZAPnyuPYa0FctrzGNEBXDhlzGxFMeJ2fn9x0RMnwezi5KOEHPxfBxqws6xjq3S+Fu3HuK94BFOGNUFMDw+Dz8KEq5RLW0nkNaCV0pC1/1Yx7m2LwA8bSumrpP06A0owFiFwqQ5vdz0AcczJu7bZGEvWA8SdDblMRXbjrfmRd8QJsRIcoIUdYLVHUmNHNT9ru37MpLDEoOdQLTVjSGiftvL0nw8XJaEamo7m8Uj7dZ8Kb5enllBEhEL0p5VKK1g4QqtoF3vHeCMHu1bRw27NXCRF54L4ooCtAanIBmXEb7XfvwsfH13ZgAZrpA+jUSYz5yX3dC6kiuRzo7cdCqF8c8Yk9LeN4Ro/oSL4ZPRUN+rxXeUXgdvF8VGcAQVu2E51X0os5OTP3x8ZIhji9W9RFpfiZ1W/VZvPEwtF1PNL8ejyiv0e2W/ilL0YkXsYxPFJzqUzbLGWQYWXa2b1Wrdl7gH9at057J895qjafVvlsmbb/Y+dcMOj0vRj2Zq91nqKFbbu54rbe/gDKwwSBdtDqH5aqhp7Ia==";
        // The password is the third input to the exporter; it is fixed here rather than taken from
        // args.
        String password = "12345678";
        // The exporter returns a String, so the container comes back in text form and can be
        // printed directly without any further encoding.
        String bt=Pkcs12Exporter.exportFromEncoded(cert,key,password);
        System.out.println(bt);
	}
}
