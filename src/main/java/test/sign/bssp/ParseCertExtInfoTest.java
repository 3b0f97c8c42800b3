/*
 * Reads one certificate file and prints the value of a single extension, looked up by its dotted
 * OID through BaseCrypto.getCertificateExtension.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;

import java.io.FileInputStream;

public class ParseCertExtInfoTest {

    public ParseCertExtInfoTest() {
        super();
    }
    
    public void printExtension() {
        try {
            FileInputStream fis = new FileInputStream("c:/测试/UserCert.crt");
            byte[] certBytes = new byte[fis.available()];
            fis.read(certBytes);
            fis.close();
            
            byte[] oid = BaseCrypto.getCertificateExtension(certBytes, "1.3.6.1.4.1.5315.100.5.13");
            // The extension bytes are turned into text with the platform default charset and
            // printed as they are, not parsed.
            System.out.println(new String(oid));
            
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void main(String[] args) {
        new ParseCertExtInfoTest().printExtension();

    }

}
