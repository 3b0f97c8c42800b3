/*
 * Checks one signature against a key blob and a decoded certificate using algorithm code 259, and
 * prints the integer status that comes back. printHex maps bytes to two-digit lowercase hex
 * strings.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

public class SignVerifyTest {

    public static void main(String args[]) {
        byte[] data = null;
        byte[] PIN = null;

        String u = "MIGJAoGBAKyJXCs/HZoCQ5prLBfcth/eZhkW3TASd6L5LwJwXKrqmFxE8sUI6VHhKNdZ1rxb8gXurG7RNGgJ9WgYKX1GUQvfqgQV/P1HV8m/1xvGqnDB3hfp4YrCm0EE6GS2j6jASQVg15PWVg+YPD6aVxicXZcxsRCpjkZDpcko9lOkSQjPAgMBAAE=";
        data = u.getBytes();

        String sign = "H4gUdi45syVJRbqSVcLc2HkuKXP16bF4ULOOpXwaZaGgweAhYJrt9p/7mtLzklRKn2Gt5OjzVjwM7AvWdi1zH/WMObAj+iMHjNjE16rtJPmTcD9zrlOyzgrpn6cspsSLk6Jam9rnO6UXLebIlbXrmTHH2rN31MKHfvde9kyAlRY=";
        byte[] signData = sign.getBytes();
        PIN = "1234".getBytes();

        String cert = "MIIB+aADAgECAgRJlgLSMAsGCSqGSIb3DQEBBTBgMRswGQYDVQQKDBJDaGluYSBDQ0lUIENvbXBhbnkxCzAJBgNVBAYTAkNOMTQwMgYDVQQDDCtBU1BpcmUgdGVjaG5vbG9naWVzKGJlaWppbikgTHRkLiBDbyBSb290IENBMB4XDTA5MDQwODE2MDAwMFoXDTEwMDQwODE2MDAwMFowYDEbMBkGA1UECgwSQ2hpbmEgQ0NJVCBDb21wYW55MQswCQYDVQQGEwJDTjE0MDIGA1UEAwwrQVNQaXJlIHRlY2hub2xvZ2llcyhiZWlqaW4pIEx0ZC4gQ28gUm9vdCBDQTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEA14nwRVKcxtxgb5XK23y5J9tk4yvu/DCOEFGEFvsVPhqh9HzC40MoWhI9OegWLXOZfVrMeNpvNcs4xijy18nfuacW5lrs0IVf6SWFewMCcNhfaZX6LxEl1GbSVyEt2c+F326vvP3dulInFfkT8j0Yk12daZNY88eYC/s1aGwf6dkCAwEAAaNZMFcwGwYDVR0jBBRGspnQnx6s9O3WV1kbWyMjYMBvCjAdBgNVHQ4EFgQURrKZ0J8erPTt1ldZG1sjI2DAbwowCwYDVR0PBAQDAgEGMAwGA1UdEwQFMAMBAf8=";
        byte[] certData = cert.getBytes();

        try {

            // The key blob and the signature are passed as Base64 text bytes, while only the
            // certificate is decoded first. The int result is printed without being read for
            // meaning.
            int i = BaseCrypto.verify(259,
                    "MIGJAoGBANeJ8EVSnMbcYG+Vytt8uSfbZOMr7vwwjhBRhBb7FT4aofR8wuNDKFoSPTnoFi1zmX1azHjabzXLOMYo8tfJ37mnFuZa7NCFX+klhXsDAnDYX2mV+i8RJdRm0lchLdnPhd9ur7z93bpSJxX5E/I9GJNdnWmTWPPHmAv7NWhsH+nZAgMBAAE="
                    .getBytes(),
            		BaseCrypto.decodeBase64(certData), signData);
            
            System.out.println("i=" + i);

        } catch (CodedException e) {
            e.printStackTrace();
        }

    }

    public static void printHex(byte[] data) {
        for (int j = 0; j < data.length; j++) {
            // Masking with 0xFF stops sign extension, so byte -1 becomes 255 and prints as "ff",
            // not "ffffffff".
            String s = Integer.toHexString(data[j] & 0xFF);
            // Single-digit values get a leading zero, so 0x0A gives "0a" and every byte maps to
            // exactly two characters.
            if (s.length() == 1) {
                s = "0" + s;
            }
        }

    }

}
