/*
 * Tries out symmetric encryption with triple-DES in CBC mode with PKCS5 padding through the JCE.
 * Encrypt puts the random IV in front of the ciphertext and decrypt splits it off again. A hex
 * formatter joins bytes with colons. The main method instead generates an AES key and runs a text
 * through the BaseCrypto library with a fixed IV. Failures in encrypt and decrypt are printed and
 * reported as null.
 */
package test.sign.bssp;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

import com.sun.crypto.provider.SunJCE;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.encoders.Base64;

public class SymCryptionTest {

	private static final String CIPHER_ALGORITHM = "DESede";
	private static final String CIPHER_TRANSFORMATION = "DESede/CBC/PKCS5Padding";

	/**
	 *
	 * @param keybyte 密钥
	 * @param src 原文byte
	 * @return 密文
	 */
	public static byte[] encrypt(byte[] keybyte, byte[] src){
		try {
		    // 生成密钥
		    SecretKey deskey = new SecretKeySpec(keybyte, CIPHER_ALGORITHM);
		    // 加密
		    Cipher c1 = Cipher.getInstance(CIPHER_TRANSFORMATION);
		    // CBC with a fresh random IV, so equal blocks do not give equal ciphertext; the IV goes
		    // in clear ahead of the ciphertext, where decrypt reads it back.
		    c1.init(Cipher.ENCRYPT_MODE, deskey);
		    // For a 5-byte input the result is 16 bytes: the 8-byte IV and one padded 8-byte
		    // block.
		    return Arrays.concatenate(c1.getIV(), c1.doFinal(src));//在单一方面的加密或解密
		    } catch (java.security.NoSuchAlgorithmException e1) {
		    e1.printStackTrace();
		    }catch(javax.crypto.NoSuchPaddingException e2)
		    {
		    	e2.printStackTrace();
		    }catch(java.lang.Exception e3){
		    	e3.printStackTrace();
		    }
		    // Reached only after an exception was printed, including one for a key the provider
		    // rejects.
		    return null;
		}

	/**
	 *
	 * @param keybyte 密钥
	 * @param src 密文byte
	 * @return 原文
	 */
	public static byte[] decrypt(byte[] keybyte, byte[] src){
		try
		{
		    // 生成密钥
		    SecretKey deskey = new SecretKeySpec(keybyte, CIPHER_ALGORITHM);
		    // 解密
		    Cipher c1 = Cipher.getInstance(CIPHER_TRANSFORMATION);
		    // the first block is the IV that encrypt wrote
		    int ivLength = c1.getBlockSize();
		    // With a block size of 8, bytes 0 to 7 become the IV and the rest is decrypted;
		    // doFinal checks and strips the padding.
		    c1.init(Cipher.DECRYPT_MODE, deskey, new IvParameterSpec(src, 0, ivLength));
		    return c1.doFinal(src, ivLength, src.length - ivLength);
		}
		catch (java.security.NoSuchAlgorithmException e1) {
		     e1.printStackTrace();
		} catch (javax.crypto.NoSuchPaddingException e2) {
		     e2.printStackTrace();
		}
		catch (java.lang.Exception e3) {
		     e3.printStackTrace();
		}
		return null;
	}

	public static String toHex(byte[] data) {
        String separator = "";
        StringBuffer sb = new StringBuffer();
       for   (int   i= 0;   i <data.length; i++) {
        // The mask keeps byte values in 0 to 255, so -1 prints as ff rather than ffffffff; {0x0A,
        // (byte)0xFF} gives "0A:FF".
        String s = Integer.toHexString( data[i] & 255);
       if (Integer.toHexString( data[i] & 255).length()==1){
        sb.append("0"+s  );
       }else
        sb.append(s);
        if (i < data.length-1)
        sb.append(":");
       }
       return sb.toString().toUpperCase();
    }

	/**
	 * Placeholder, always returns null.
	 */
	public byte[] getData() {

		return null;
	}


	public static void main(String[] args) {
		try {
				Security.addProvider(new SunJCE());
				int algorid=1285;
				String agor="AES";
				KeyGenerator kg=null;
				kg = KeyGenerator.getInstance(agor);
				// 192 bits gives a 24-byte key, which is printed in Base64 and then passed to both
				// BaseCrypto calls.
				kg.init(192);
				SecretKey sk = kg.generateKey();
				byte[] postAns = sk.getEncoded();
				System.out.println(new String(Base64.encode(postAns)));
				if(true){
				 String   k="示例公司客户端测";

				byte[] kk=k.getBytes();
				try {
					byte[] iv={1,2,3,4,5,6,7,8,1,2,3,4,5,6,7,8};
					byte[] txt=BaseCrypto.symmetricCrypt(algorid, postAns, true, kk,iv);
					System.out.println("5555=="+new String(BaseCrypto.encodeBase64(txt)).toString());
					System.out.println(txt.length);
					// The second call passes false, the ciphertext and the same key and IV; its
					// output is printed as text to compare with the input.
					byte[] rr=BaseCrypto.symmetricCrypt(algorid, postAns, false,txt,iv);
					System.out.println(new String(rr));
				} catch (CodedException e) {
					e.printStackTrace();
				}
				}
		} catch (Throwable e) {
			// Any failure, checked or not, is rethrown unwrapped.
			throw sneakyThrow(e);
		}
	}

	// rethrows any exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
