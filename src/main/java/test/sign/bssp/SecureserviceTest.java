/*
 * Encrypts a fixed password with the public key of a certificate, and prints and returns the
 * result as Base64 text. main then passes that text to a second RSA call with a key blob and the
 * flag reversed, and prints the outcome. Both steps use BaseCrypto.rsaCrypt with algorithm code 1,
 * so the output of the first call becomes the input of the second.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

import org.bouncycastle.util.encoders.Base64;

public class SecureserviceTest {
    /**
     * Plaintext that encryptPayload encrypts, taken as the platform-default byte encoding of the
     * string.
     */
    private String password = "12345678";

    public String encryptPayload() {
        byte[] sourceData = "MIIC6jCCAlOgAwIBAgICRKYwDQYJKoZIhvcNAQEFBQAwazELMAkGA1UEBhMCQ04xEDAOBgNVBAgMB2JlaWppbmcxEDAOBgNVBAcMB2JlaWppbmcxDTALBgNVBAoMBENDSVQxFzAVBgNVBAsMDnNlY3VyaXR5IGRlcHQuMRAwDgYDVQQDDAdDQ0lUIENBMB4XDTA3MDMxNDAxMjEyM1oXDTE3MDMxNDAxMjEyM1owHjEPMA0GA1UEAwwGc2VydmVyMQswCQYDVQQGEwJDTjCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEA7KfhkhC4eKjjAuu6/rML4AaQ67OljFbdo5hi0APRaAEsQjVZL2WjvU7Vn1pSbszlUSjTnErwHjEjsa3Iz3YHjOZIMIWH4TqyJom+Tp9MUxarwi1/5ME0Fd7KIeWA9B2EQf23KtsZY0sMzOYw3zEf1a3q381sq1fiUeYG6Cqwh5sCAwEAAaOB6TCB5jAOBgNVHQ8BAf8EBAMCBPAwOgYDVR0fBDMwMTAvoC2gK4YpaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2NybC5jcmwwSwYIKwYBBQUHAQEEPzA9MDsGCCsGAQUFBzABhi9odHRwOi8vd3d3LmNjaXQuY29tLmNuL2J1c2luZXNzY2Evb2NzcHJlc3BvbmRlcjBLBgNVHSAERDBCMEAGBCoDBAUwODA2BggrBgEFBQcCARYqaHR0cDovL3d3dy5jY2l0LmNvbS5jbi9idXNpbmVzc2NhL2Nwcy5odG1sMA0GCSqGSIb3DQEBBQUAA4GBACQ0mf2rcYQYKbLAVOpXmdciNrJjJqwA8tbX3HoEbbSCw1K43aiLVJWi43YuJNDaPxbIA/JNi84dSF5ChaRvjhWu3M2QljzVeZAYWN2659WF194AQp9BAQk8cxYI2w41KirwjuqJRjPCkRtazErxPPBzGQzxNRGVWod6RI132EwC"
                .getBytes();
        byte[] d = null;
        try {
            // The certificate is parsed from its Base64 text bytes and only its public key bytes
            // are used. The flag is true here, while main calls with false.
            d = BaseCrypto.rsaCrypt(1,
                    BaseCrypto.parseCertificate(sourceData).getPublicKeyBytes(),
                    true, password.getBytes());

            // Base64 turns the cipher bytes into printable ASCII, so they survive the String round
            // trip in main.
            d = Base64.encode(d);
            String st = new String(d);
            System.out.println(st);
            return st;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception in parsing or encryption is printed, and null is returned.
        return null;
    }

    public static void main(String args[]) {
        SecureserviceTest st = new SecureserviceTest();
        String sim = st.encryptPayload();

        String data = "MIICXAIBAAKBgQDsp+GSELh4qOMC67r+swvgBpDrk8XFQw0zzISCR9ZbOMsTUSlwJyM8SfQbVnBczKSFWTYfInAiTNLynnnNirqR1ljhoZgaAeCqsk7Ak8cBBdvJLV/ftYOL2zah7PJ9HHMZ/uac3lseVccU7pIsSS/NveacwUmoH+SS1ucqAtEUexWDCLIZSuMNItYygsAZJb9jmzSUuCqh+AAdqG/0ZxzdPACgRoOB5fVXuOF/Y/TaygXvLMKYNNgFCEi+g3LnKqmlD8NVZYAMXZlwEcKi9i7BT4pWXj5kaHhCqGlotAFjphsbWZLtegHtHLsg5M1LwL3PyJAj1mJgPCyQJjF0t3kuh17jWwHi94IEZDQ3kWjIybPLMswIyZxddMEOi3Ky3cTf+V+VNl66NL+nYZZHqb1VjihXjIbSHG4bvLA5VbxdfRKuCIP/xbApspXjMcPH35Yw9x0F/dflKr0Xo2HyIn95tHcpRX/GgE1OT0ZzJUfdKotYFdrgipLx0QS09ZgK5dduG3BgJWfXemZsLiBLxDOMZT21Y64sKBdHKKWowyiVeGscHsI0W3ZqVc4xIQRbPAnsiGJxTHgUjw9klfdDAhhsVdUtcFkvsP9e3fH4V4SdhWGPJNG9sNuPG/P3NOFZS5hlAfP+MbR0h4eGnH41bUlhcPaBgaX5hEAr7+MNP7hh3SzvDrmKST+Bq3TDpQDErSw54mIJVGvv01B2OpCV7bivsaGJjQQ1UgnE8ebGyPzsh0tthKd2GJoKNTh0+lKwLr8wKLwRj2ZErf9P0+hridOpCoc3Jtd=";
        try {

            // The Base64 text from encryptPayload is passed as raw bytes, without decoding. If
            // encryptPayload returned null, sim.getBytes() throws a NullPointerException, which
            // the CodedException handler below does not catch.
            byte[] d = BaseCrypto.rsaCrypt(1,
                    data.getBytes(), false, sim.getBytes());

            System.out.println(new String(d));

        } catch (CodedException e) {
            e.printStackTrace();
        }
    }
}
