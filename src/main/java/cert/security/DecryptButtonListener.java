/*
 * Handles one click by logging in to the smart key and choosing the "person" container. It then
 * signs the Base64 text of an MD5 digest of a fixed string with SHA1withRSA. Finally it calls
 * BaseCrypto.verifyDetached with the certificate read from the key, the raw digest and the
 * signature bytes, and prints the result code.
 */
package cert.security;

import ralleza.util.CryptoUtil;
import ralleza.util.StringTool;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.NoSuchAlgorithmException;

/**
 * 验证签名
 * 
 */

class DecryptButtonListener implements ActionListener {

	/**
	 * Shared access point to the frame's smartKey; every listener in this package reaches the
	 * device through it.
	 */
	final FrmTestSmartKey frame;
	
	DecryptButtonListener (FrmTestSmartKey frame) {
		this.frame = frame;
	}
	
	public void actionPerformed(ActionEvent e) {

    	//登入
		frame.smartKey.login("1234", 1);
		//选择证书及KEY的容器（人个证书）
		frame.smartKey.chooseContainer("person");
		//生成摘要
		String stamp = "abcdefghijklmnasdfawergawdadfawf";
		byte[] stampData = stamp.getBytes();
		byte[] digestData = null;
        try {
			digestData = CryptoUtil.digest(stampData, "MD5");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
        // The signature call takes a string, so the digest is passed as Base64 text. Verification
        // below receives the raw digest bytes instead.
        String digestStr = StringTool.bytesToBase64Str(digestData);
        System.out.println("digestData= " + digestStr);
        String signature = frame.smartKey.signature("SHA1withRSA", digestStr);
        int keyLength=259;
        String publicKey = frame.smartKey.getPublicKey();
        byte[] bpublicKey = publicKey.getBytes();
        byte[] signData = signature.getBytes();
        // Starts at 1 and stays 1 when verifyDetached throws, so a printed 1 can also mean the
        // check never ran.
        int result = 1;
        try {
			result = BaseCrypto.verifyDetached(keyLength, 
					frame.smartKey.readCert().getBytes(), digestData, signData);
		} catch (CodedException e1) {
			e1.printStackTrace();
		}
        System.out.println("verify result = " + result);
	}

}
