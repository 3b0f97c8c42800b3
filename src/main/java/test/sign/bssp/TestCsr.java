/*
 * Builds a PKCS#10 certificate request from a JKS keystore entry and writes it in PEM form. It
 * takes the first alias that holds a key and uses that certificate's subject and public key. The
 * request is signed with the matching private key using SHA-256 with RSA. The Base64 encoding is
 * written to request.crt between the request header and footer lines.
 */
package test.sign.bssp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.jce.PKCS10CertificationRequest;

import java.util.Base64;

public class TestCsr {

    public static void main(String[] args) {
        try {
            // add bouncycastle to the list of providers
            java.security.Security
                    .addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());

            // read the keystore containing the key/cert we need
            KeyStore keyStore = java.security.KeyStore.getInstance("JKS");
            keyStore.load(new FileInputStream("c:/测试/server_keystore"),
                    "changeit".toCharArray());

            // Find the key alias
            Enumeration<String> aliasEnum = keyStore.aliases();
            java.security.cert.X509Certificate mpkiCert = null;
            String alias = null;
            // The loop stops at the first key entry, so alias names that entry; with no key entry
            // mpkiCert stays null and reading its subject throws.
            while (aliasEnum.hasMoreElements()) {
                alias = aliasEnum.nextElement();
                if (keyStore.isKeyEntry(alias)) {
                    mpkiCert = (X509Certificate) keyStore
                            .getCertificate(alias);
                    break;
                }
            }

            String subjectDN = mpkiCert.getSubjectDN().getName();
            X509Name userSubject = new X509Name(subjectDN);

            // extract the key and certificate
            java.security.PrivateKey privateKey = (java.security.PrivateKey) keyStore
                    .getKey(alias, "changeit".toCharArray());
            PublicKey publicKey = mpkiCert.getPublicKey();
            // The null attributes argument leaves the request with no attributes.
            PKCS10CertificationRequest kpGen = new PKCS10CertificationRequest("SHA256WithRSA", userSubject,publicKey, null, privateKey);
            byte[] p10=kpGen.getEncoded();

            // write the CSR in PEM format
            FileOutputStream fos = new FileOutputStream("request.crt");

            OutputStreamWriter out = new OutputStreamWriter(fos);

            out.write("-----BEGIN NEW CERTIFICATE REQUEST-----\n");
            // The MIME encoder breaks the Base64 text into lines of 76 characters separated by
            // CRLF.
            out.write(Base64.getMimeEncoder().encodeToString(p10));
            out.write("\n-----END NEW CERTIFICATE REQUEST-----\n");
            // The writer uses the platform default charset, and flushing pushes its buffered text
            // into the file.
            out.flush();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
