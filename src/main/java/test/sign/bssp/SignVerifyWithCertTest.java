/*
 * Runs four detached signature checks with BaseCrypto.verifyDetached and prints each integer
 * result. Three use a fixed certificate and data, each with its own signature. The fourth uses a
 * certificate read from a DER file and a short numeric message. The inputs are given in different
 * forms: decoded from Base64 in the first call, raw Base64 text in the second and third, and
 * Base64-encoded from binary in the last.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bouncycastle.util.encoders.Base64;

public class SignVerifyWithCertTest {
    public static void main(String args[]) {
        byte[] cert = "MIIC8DCCAdigAwIBAgICHkUwDQYJKoZIhvcNAQEFBQAwZjELMAkGA1UEBhMCQ04xKzApBgNVBAoMIkNISU5BIFNFQ1RSVVNUIENPUlBPUkFUSU9OIExJTUlURUQxDjAMBgNVBAsMBUlQQVNTMRowGAYDVQQDDBFDTkMgSVBBU1MgVVNFUiBDQTAeFw0wODA4MjAwODU4MzNaFw0xODA4MjAwODU4MzNaMDIxCzAJBgNVBAYTAkNOMQwwCgYDVQQKDANDTkMxFTATBgNVBAMMDEFaVzAwMDAwMDgwMTCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAvEjib47hMF/0/Htyh0sW0AUDEIainkSubUI1mHNN9mpT1NYniIr3OsJO4B+T3susiFPPg6KJvLiw9JehAvD6YHQobtjTklbcmK5FiIVtbLqS/CpeJ/aGY+pW/ylV9nFJsXf4+xBpRBb9pmkLVPWVCAixqXVwo70/JEw/AVa8Q+sCAwEAAaNgMF4wCwYDVR0PBAQDAgTwMBMGA1UdJQQMMAoGCCsGAQUFBwMBMAkGA1UdEwQCMAAwEQYKKwYBBAGpQ2QCAQQDEwE0MBwGCisGAQQBqUNkBQkEDhMMQVpXMDAwMDAwODAxMA0GCSqGSIb3DQEBBQUAA4IBAQCF/2zTvXLjhqOQA1v83lNZfKKwOMwzjhyI453SDd20OSNQYZVdZfBAPDzjRmsrgONFJamgP9/7E9e3MeCxt5fPClcly411ViTGo8Eo8zkdcEQW37WGkbeRnHZ75Js26+FrW8O6l3JwGt3+DYpShbhhczWMwSJRyNYXoFf91prWtsFCik6jBgr7jByEzMclxel77Ras7YN+tkJ2xIExz/ZmerIDDiSF2IW34tFGtkxOxVmL1X1rrtGfSX5bbPNam7qa92d/TFm9aNZzsM+/ocUZCAumCgMwC7iLshhWaCjAUQ8ojcuG+dxdWIFaV4n1bgjCSTTlYgfycUU3kUD/OuET"
                .getBytes();
        byte[] data = "AAACAQAAAHBd7ctrd/Wmw2EZ76st+ka1pxmBr1vWegu1jPVapw6g8VPfYhlRuvspVjkiMYl6t6wOnlrSzhIaKVdB+8XIitgfo76sijF1vZI8UqP5LBFBzZBPYONJP+n83CDytZXuCQw52gKRdT9oIfCRe5Bs91QTAAAAgDgdqqfQlzX1XhPfMIZQchWv9EcOcOVT0VmgNdhLHKhOnQF2JkQKVpFAFf668J3miz2YK/0t6RJwWzQ7HuAtLF6eIAv5CUVrLOXJKkHdg3MZwTCL9f2Rmu29T/N1Ywso3pS2XTPj0yexdwHDfiUq4fR1UGptR9+Hy8bE7bKBXht4"
                .getBytes();
        byte[] signData = "Fq5ASUQUm6Vp6SJa9UwzVnR2UBGITBTq1j2M/o91fL81lrpi3ClK+M9npR6losWmQHB51i7CkpCE2j1y7P/JQhQp1g9Up9YcFmftRs3WoXMmITu/usTDALD0SHLvAFynbWI5rYxsiws2suOGI2c1Ki/8ni9hjFPsZROEk8podZM="
                .getBytes();

        try {
            int i = 0;

            // This is the only call with Base64-decoded certificate and signature bytes. The calls
            // after it pass the text unchanged, so they test the library's handling of that form.
            i = BaseCrypto.verifyDetached(259,
            		Base64.decode(cert),
                    data,
                    Base64.decode(signData));
            System.out.println("flag CA_MD2WITHRSA :" + i);
            
            // signData is reassigned before each call because each check pairs a different
            // signature with the same certificate and data.
            signData = "NXhh4G9FFTkCuDoekJf/t889X8MJA+RR+LDXia1x1FnriyUKQfss9IZUKpV6hc1W3Xoc3eq6uC7emRg7/a+zVp33+hCrUePD1t7A+MmrcmPKXF4W2Ac/Bqr/y9098ogsU79yyd9/IPS0O2lJ+yEiOU4iHHnbKjaQ2ejDMQzrtUY="
                .getBytes();
            i = BaseCrypto.verifyDetached(258,
            		cert,
                    data, signData);
            System.out.println("flag CA_MD5WITHRSA :" + i);
            
            signData = "SVT/XPxjQMKempl9db2x8WzunMsPnqvikCl8imFxgKbzxOIZYfo2UmlTVplDK836uMzC65jdY/qMqCgUblV0SFiWyqWzlMh5U1LswTTxNFRKfClfqE+FGkmDZhIOVG8LSTT8JunDJWVhwj1LoYe/HelNB6v4QU/72KoBFTIZswc="
                .getBytes();
            i = BaseCrypto.verifyDetached(259,
                    cert,
                    data, signData);
            System.out.println("flag CA_SHA1WITHRSA :" + i);

            byte[] cert2 = null;
        	// File errors are caught here and printed, so the final verification still runs with
        	// cert2 left null if the file could not be opened.
        	try {
        		FileInputStream fi;
				fi = new FileInputStream("c:/cert.der");
				// available() sets the array size, and a single read fills it. The bytes actually
				// read are not checked against len.
				int len = fi.available();
        		cert2 = new byte[len];
        		fi.read(cert2, 0, len);
        		
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
        	
        	// The data is replaced, so this signature is checked over a different message from the
        	// three calls above.
        	data = "13000000000".getBytes();
        	signData = "aLfYmjVIUyywQjywz6bnrlsE0WiSsO1+Chz5pGpjVQwF7BwBYIj1BKVqS3bKYhNMnL1EW1o4TZAIYH/zkdkZzlLlX0TA3zL4kapiQa7iyLJKn8ooQq4Y1XoVXTN1iOTJxeOiyBDtAnsPKTt2UKz7mvDUb06CsO/Ng9SKUPzt5JQ="
            .getBytes();
        	// The DER bytes are Base64-encoded before the call, which matches the text form of
        	// certificate passed in the second and third calls.
        	i = BaseCrypto.verifyDetached(259,
            		Base64.encode(cert2),
                    data, signData);
            System.out.println("test :" + i);

        } catch (CodedException e) {
            e.printStackTrace();
        }
    }

}
