/*
 * Loads a password-protected PEM key file with Bouncy Castle's PEMReader and returns it as a
 * KeyPair; main registers the provider, reads one file and prints the result. Any exception is
 * printed and makes readKeyPair return null.
 */
package test.sign.bssp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyPair;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMReader;

public class PrivateKey {
    public KeyPair readKeyPair(File privateKey){
        try {
            //带口令读私钥 用new PEMReader(fr, new PasswordFinder())方法
            //不带口令直接通过new PEMReader(fr)方法
            PEMReader reader = new PEMReader(new InputStreamReader(new FileInputStream(privateKey)),new PasswordHolder("11111111".toCharArray()));
            Object obj = reader.readObject();
            // Only a KeyPair is returned. Any other PEM object, such as a lone certificate, prints
            // unknown and falls through to return null.
            if(obj instanceof KeyPair){
                return (KeyPair) obj;
            }
            else
               System.out.println("unknown");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void main(String[] args) {
        // The provider is added before reading, because PEMReader builds keys through the BC
        // provider by default.
        Security.addProvider(new BouncyCastleProvider());
        PrivateKey privateKey = new PrivateKey();
        KeyPair key = privateKey.readKeyPair(new File("F:/CA/示例/示例服务器证书/apache/apache.key"));
        System.out.println(key);
    }
}
