/*
 * Provides one-shot RSA encryption and decryption with PKCS#1 v1.5 padding, and generates RSA key
 * pairs whose encodings come from DerCodec. Each call creates its own Cipher or KeyPairGenerator,
 * so calls share no state. Checked JCA exceptions are mapped to CryptoException with messages that
 * mostly name the cause.
 */
package ccit.security.crypto2;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import ccit.security.exception.CryptoException;
import ccit.security.crypto.model.SignedPayload;

public class RsaUtil {

    /**
     * Encrypts the whole input in a single doFinal, so the data must fit one block. With PKCS#1
     * v1.5 that limit is the modulus length minus 11 bytes, for example 245 bytes for a 2048-bit
     * key. Longer input ends as the Illegal Block Size CryptoException.
     */
    public static byte[] encrypt(PublicKey pk, byte[] data) throws CryptoException {
        if (data == null) {
            throw new CryptoException("Null input data!");
        }

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.ENCRYPT_MODE, pk);
            byte[] buf = new byte[cipher.getOutputSize(cipher.getBlockSize())];

            return cipher.doFinal(data);
        }catch (NoSuchAlgorithmException e) {
            throw new CryptoException("No Such Algorithm!", e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException("No Such Padding!", e);
        } catch (InvalidKeyException e) {
            throw new CryptoException("Invalid Key!", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Illegal Block Size!", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("Bad Padding!", e);
        }
    }

    /**
     * Decrypts a single ciphertext block. A wrong key or altered ciphertext usually shows up as
     * BadPaddingException, which is printed and reported as an input data error.
     */
    public static byte[] decrypt(PrivateKey pk, byte[] data) throws CryptoException {
        if (data == null) {
            throw new CryptoException("Null input data!");
        }

        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

            cipher.init(Cipher.DECRYPT_MODE, pk);
            byte[] buf = new byte[cipher.getOutputSize(cipher.getBlockSize())];
            return cipher.doFinal(data);
        }catch (NoSuchAlgorithmException e) {
            throw new CryptoException("No Such Algorithm!", e);
        } catch (NoSuchPaddingException e) {
            throw new CryptoException("No Such Padding!", e);
        } catch (InvalidKeyException e) {
            throw new CryptoException("Invalid Key!", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Illegal Block Size!", e);
        } catch (BadPaddingException e) {
            e.printStackTrace();
            throw new CryptoException("Bad Padding,input data error!", e);
        }
    }

    /**
     * keySize is in bits and goes straight to the generator. An unsupported size throws the
     * unchecked InvalidParameterException, which the generic catch wraps. SignedPayload only holds
     * the results: DerCodec's private key bytes go into signature and its public key bytes into
     * encryptedData.
     */
    public static SignedPayload generateKeyPair(int keySize) throws CryptoException {
        try {
            SignedPayload keyPair = new SignedPayload();
            KeyPair keyP = null;
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(keySize);
            keyP = kpg.generateKeyPair();
            PublicKey publicKey = keyP.getPublic();
            byte[] signature = DerCodec.getPrivateKeyOctets(keyP.getPrivate());
            byte[] encryptedData = DerCodec.getPublicKeyBits(publicKey);

            keyPair.setSignature(signature);
            keyPair.setEncryptedData(encryptedData);

            return keyPair;
        }catch (NoSuchAlgorithmException e) {
            throw new CryptoException("No Such Algorithm!", e);
        }
        catch (Exception e) {
            throw new CryptoException("Generate RSA keypair error!", e);
        }
    }
}
