/*
 * Opens a PKCS#12 keystore file with a fixed password and prints its type, the first alias,
 * whether that alias is a key entry, and the entry's private and public keys. It then passes an
 * embedded Base64 key string through CertCodec.cleanBase64, decodes it, and creates an RSA
 * KeyFactory. Everything runs in main inside one try block, so any failure prints a stack trace
 * and skips the remaining steps.
 */
package test.sign.bssp;

import ccit.security.crypto2.CertCodec;

import java.io.FileInputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Enumeration;

import org.bouncycastle.util.encoders.Base64;

/** Reads the keys of the first entry of a PKCS#12 keystore. */
public class ReadP12Cert {

    public ReadP12Cert() {
        
    }
    
    public static void main(String[] args) {
        String keyFile = "C:/Acme/AcmeCont1/Sign.p12";
        String password = "11111111";
        
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            FileInputStream fis = new FileInputStream(keyFile);
            char[] nPassword = null;
            // A null or blank password becomes a null char array rather than an empty one, and the
            // same value later unlocks the key entry.
            nPassword = ((password == null) || password.trim().equals(""))?null:password.toCharArray();
            ks.load(fis, nPassword);
            fis.close();
            
            
                System.out.println("keystore type=" + ks.getType());
    
                Enumeration enumas = ks.aliases();
                String keyAlias = null;
                // This is an if, not a loop, and an empty keystore prints only the type.
                if (enumas.hasMoreElements()) // we are reading just one
                // certificate.
                {
                    keyAlias = (String) enumas.nextElement();
                    System.out.println("alias=[" + keyAlias + "]");
                    System.out.println("is key entry=" + ks.isKeyEntry(keyAlias));
                    // The fully qualified name is needed because this package declares its own
                    // PrivateKey class, which an unqualified name would resolve to. getKey reuses
                    // the store password for the entry and returns null for an entry that holds no
                    // key.
                    java.security.PrivateKey prikey  = (java.security.PrivateKey) ks.getKey(keyAlias, nPassword);
                    Certificate cert = ks.getCertificate(keyAlias);
                    PublicKey pubkey = cert.getPublicKey();
        
                    System.out.println("public key = "+pubkey);
                    System.out.println("private key = "+prikey);
                    
                    String pub = "MIICXAIBAAKBgQDL9GejxNKMwF7ErrcCLHCgRkUS8JaPb6YxdnbKkXPiwpaKZNnMv5MATN+Z3nzVMsQJ/+pZO9lcJD3Y8wunwTLCdN2dxg5Uwf4zu5U3fbPS0sWMC+ZfLUiCquQ9mgI0n6iCEc28tS5uF8x8qupoLZeHfF2qkFmDVvZJGc9Z7iFwdbEAHDLIYmMOR3LwG8Z2jmTkHdj0UkKdWQItRB2h6Fx2aaprpj9EMbZMT/SBFOGbfJZVhQMxaHRymcN4QSuqTPTYNQy3KQBqScfZoEcr4LoVA9sQ0BsrUIm7wH2hvEYWW2P59r2mpjPj6eZEXSkHsMHun36v5/jfvde5Ernsq4LfaYJOQwlKmmnYNAX4++i4hyikE+RS/8xW822xlsZsYSQ+lOyLsqwYO2HduPJPwoDdf5+ihLRlohc3x0DKvSb3cKul209gk3VWeiR/TtFV3Krk4i3TG7dpHn5I1n/6AIxd1Yo8kqR+rjGA+9GHpA684y3FFERLGl64V4q+yZPHYNJH5SUAE1HFDeOa/bEfHQTUNyqtVbtBZ7u0wKdKe8NmZNwrHelLRXZsgTamMPUJjKbF9PYh+XDI+AkEEENH/SIl+l0RiuQlqW/a9MGdMlHmRZBPALpKN2beqfoZpfvcGnHJKTivlz4s3eDMHeTXrShfpoDcbITtZ4+YckFoxIIRn3xHzpNdkoQv39hghjwVqcw1EwYVEVOmRvUYWbSnGxxG55zoNUKNLUhVqF06uUddPQkVEvTQKX54vOLfOkFr4H0C5loPcCsrvISiC2EEfU4Y96F4WS0=";
                    // The printed length is that of the cleanBase64 output, taken before
                    // Base64.decode replaces result with the decoded bytes.
                    byte[] result = CertCodec.cleanBase64(pub.getBytes());
                    System.out.println(result.length);
                    result = Base64.decode(result);
                    
                    System.out.println();
                    PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(new byte[8]);
                    KeyFactory kr = KeyFactory.getInstance("RSA");
                }
                
                
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

}
