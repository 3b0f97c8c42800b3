/*
 * Signs and verifies on one click. After login and choosing the "person" container, it MD5-digests
 * a fixed string and has the smart key sign the Base64 text of that digest with SHA1withRSA. It
 * then calls BaseCrypto.verify with the public key from certificate item 19. Afterwards it prints
 * the key serial and the same certificate fields the login listener prints. Unlike the detached
 * check in the decrypt listener, this check passes Base64-encoded digest bytes rather than raw
 * ones.
 */
package cert.security;

import ralleza.util.CryptoUtil;
import ralleza.util.StringTool;

import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.util.encoders.Base64;

/**
 * 数字签名
 * 
 */

class SignatureButtonListener implements ActionListener {

	final FrmTestSmartKey frame;
	
	SignatureButtonListener (FrmTestSmartKey frame) {
		this.frame = frame;
	}
	
	public void actionPerformed(ActionEvent e) {
    	//登入
		frame.smartKey.login("1234", 1);

		//选择证书及KEY的容器（人个证书）
		frame.smartKey.chooseContainer("person");
		
		//生成摘要
		String stamp = "abcdefghijklmn";
		byte[] stampData=stamp.getBytes();
		byte[] digestData = null;
		try {
			digestData = CryptoUtil.digest(stampData, "MD5");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
        // The string form goes to the smart key's signature call; its input is text, not bytes.
        String digestStr = StringTool.bytesToBase64Str(digestData);
		// Bouncy Castle's Base64 encoding of the same digest as bytes, later handed to verify. An
		// MD5 digest is 16 bytes, so this is 24 bytes: six 4-character groups, the last ending in
		// "==".
		byte[] digestData1 = Base64.encode(digestData);
       	System.out.println("digest of stamp = " + digestStr);
		
		//对摘要进行签名
		String  signature = frame.smartKey.signature("SHA1withRSA", digestStr);
		System.out.println("sign to digest = " + signature);
		
		//获取证书内容
		String certificate = frame.smartKey.readCert();
		
		//取得证书公钥信息
		String pubkey = frame.smartKey.getCertItem( 
				certificate, 19);
		System.out.println("PublicKey = " + pubkey);
		
		//验证签名
		int keyLength=259;
        byte[] bpublicKey = pubkey.getBytes();
        byte[] signData = signature.getBytes();
        // Starts at 1 and stays 1 if verify throws, so the printed value alone does not show
        // whether verification ran.
        int result = 1;
        try {
			result = BaseCrypto.verify(keyLength, bpublicKey, digestData1, signData);
		} catch (CodedException e1) {
			e1.printStackTrace();
		}
        System.out.println("isVerify return = " + result);
		
		//获取Key的序列号
		System.out.println(" key的序列号:\n " + frame.smartKey.getKeySerial());
		//输出证书信息
		System.out.println(" 输出证书信息:\n " + certificate);
		System.out.println(" 版本号: " + frame.smartKey.getCertItem(
				certificate, 1));
		System.out.println(" 序列号: " + frame.smartKey.getCertItem(
				certificate, 2));
		System.out.println(" 有效期： " + frame.smartKey.getCertItem(
				certificate, 4));
		System.out.println(" 签发者： " + frame.smartKey.getCertItem(
				certificate, 3));
		System.out.println(" 生效日期： " + frame.smartKey.getCertItem(
				certificate, 5));
		System.out.println(" 证书拥有者信息CN： " + frame.smartKey.getCertItem(
				certificate, 6));
		System.out.println(" 国家： " + frame.smartKey.getCertItem(
				certificate, 7));
		System.out.println(" 地点： " + frame.smartKey.getCertItem(
				certificate, 8));
		System.out.println(" 省份： " + frame.smartKey.getCertItem(
				certificate, 9));
		System.out.println(" 组织： " + frame.smartKey.getCertItem(
				certificate, 16));
		System.out.println(" 邮件： " + frame.smartKey.getCertItem(
				certificate, 18));
		System.out.println(" 证书公钥信息： " + frame.smartKey.getCertItem(
				certificate, 19));
	}


}
