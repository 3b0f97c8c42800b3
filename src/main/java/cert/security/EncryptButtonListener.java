/*
 * Runs a digital-envelope round trip on one click. A fresh AES key encrypts a file in CBC mode,
 * and the IV is written ahead of the ciphertext. The AES key is turned into a string, wrapped with
 * the smart key's public key, and unwrapped again. The recovered key then decrypts the file to a
 * second path. The decrypt half depends on the "IV bytes then ciphertext" layout written by the
 * encrypt half, so the two must change together. Any caught exception is printed and ends the
 * whole sequence at that step.
 */
package cert.security;

import ralleza.util.CryptoUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * 数字信封
 * 
 */

class EncryptButtonListener implements ActionListener {

	final FrmTestSmartKey frame;
	
	EncryptButtonListener (FrmTestSmartKey frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
    	//登入
		frame.smartKey.login("1234", 1);
		
		//集合加密文本
		try {
			SecretKey AESkey = CryptoUtil.generateAesKey(); //AES生成密钥
			File plainFile = new File("D:\\说明\\text.txt");//需要进行加密的文本路径
			File encryptedFile = new File("D:\\说明\\encrypt");//新生成的加密文本路径
			InputStream in2 = new FileInputStream(plainFile);
			OutputStream out2 = new FileOutputStream(encryptedFile);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); //获取AES算法的Cipher
			// Init in encrypt mode with no IV lets the provider pick a random IV, which must be
			// saved for decryption.
			cipher.init(Cipher.ENCRYPT_MODE, AESkey); //运用AES密钥加密
			// Puts the IV in front of the ciphertext; for AES this is one 16-byte block.
			out2.write(cipher.getIV());
			Boolean bool = CryptoUtil.processStream(in2,out2,cipher); //对集合加密，生成新的文本
			in2.close();
			out2.close();
			
			System.out.println("cipher return = " + bool);
			//选择证书下的key
			int containerResult = frame.smartKey.chooseContainer
				("serial");
			System.out.println("Choosecontainer return = " + containerResult);
			
			int keyPairResult = frame.smartKey.generateKeyPair();
			System.out.println("createKey return = " + keyPairResult);
			
			// The string form is printed so it can be compared with the unwrapped value below.
			String AESkeystr = CryptoUtil.keyToString(AESkey);
			System.out.println("AESkey =              "+AESkeystr);
			
			String publickey = frame.smartKey.getPublicKey();
			//加密密钥
			String wrappedKey = frame.smartKey.rsaEncrypt(publickey, AESkeystr);
			System.out.println("WrappedKey return = " + wrappedKey);
			//解密密钥
			String unwrappedKey = frame.smartKey.rsaDecrypt(wrappedKey);
			System.out.println("unwrappedKey return = " + unwrappedKey);
			
			//解密文本
			File encryptedInFile = new File("D:\\说明\\encrypt");
			//需要进行解密的文本路径
			File decryptedFile = new File("D:\\说明\\解密");
			//新生成的解密文本路径
			InputStream in3 = new FileInputStream(encryptedInFile);
			OutputStream out3 = new FileOutputStream(decryptedFile);
			SecretKey UnAESkey = (SecretKey) CryptoUtil.stringToKey(unwrappedKey);
			//还原AES密钥
			Cipher UnAEScipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//调用AES密钥解密算法
			// getBlockSize gives 16 for AES, matching the IV written earlier. readFully therefore
			// consumes exactly the IV and leaves in3 at the first ciphertext byte. A file shorter
			// than 16 bytes makes readFully throw EOFException, which the IOException catch
			// handles.
			byte[] iv = new byte[UnAEScipher.getBlockSize()];
			new DataInputStream(in3).readFully(iv);
			// CBC decryption needs the same IV, so it is supplied explicitly rather than
			// generated.
			UnAEScipher.init(Cipher.DECRYPT_MODE, UnAESkey, new IvParameterSpec(iv));//运用AES密钥解密
			Boolean Unbool = CryptoUtil.processStream(in3,out3,UnAEScipher);//解密
			System.out.println("cipher return = " + Unbool);
			in3.close();
			out3.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (GeneralSecurityException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {

			e1.printStackTrace();
		}


	}

}
