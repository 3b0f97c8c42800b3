/*
 * Runs a sign-then-verify round trip on the frame's smart key when the action fires.
 */
package cert.security;

import ralleza.util.CryptoUtil;
import ralleza.util.StringTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.NoSuchAlgorithmException;

/**
 * 验证签名（ValidSign）：用Key签名摘要，再用Key的公钥验证该签名
 */
class SmartKeyTestAction implements ActionListener {

	final FrmTestSmartKey frame;

	SmartKeyTestAction(FrmTestSmartKey frame) {
		this.frame = frame;
	}

	/**
	 * The steps run in a fixed order: login with a fixed PIN, choose the "person" container,
	 * digest a fixed string, sign the Base64 digest, then verify.
	 */
	public void actionPerformed(ActionEvent e) {
		//登入
		frame.smartKey.login("1234", 1);
		//选择证书及KEY的容器（人个证书）
		frame.smartKey.chooseContainer("person");
		//生成摘要
		byte[] digestData = null;
		try {
			// If MD5 is unavailable, the exception is printed and digestData stays null.
			digestData = CryptoUtil.digest("abcdefghijklmn".getBytes(), "MD5");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		String digestStr = StringTool.bytesToBase64Str(digestData);
		//对摘要进行签名
		String signature = frame.smartKey.signature("SHA1withRSA", digestStr);
		System.out.println("sign to digest = " + signature);
		//用Key的公钥验证签名
		int result = frame.smartKey.verifySignature(frame.smartKey.getPublicKey(), "SHA1withRSA", digestStr, signature);
		System.out.println("verify result = " + result);
	}
}
