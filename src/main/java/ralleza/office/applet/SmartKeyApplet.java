/*
 * Makes ISmartKey operations callable from page script by handing each call to the instance
 * returned by SmartKey.getInstance(). init installs the AllPermissionPolicy unless the Java
 * version contains "1.5", takes the delegate, logs the parameters, and calls the page's
 * appletInited function with the AppletId parameter. Any failure in that script call is logged,
 * not thrown. Key operations only work between init and destroy, because the delegate is null
 * outside that window.
 */
package ralleza.office.applet;

import cert.security.ISmartKey;
import cert.security.SmartKey;
import ralleza.util.AllPermissionPolicy;

import java.applet.Applet;
import java.awt.image.BufferedImage;
import java.security.Key;
import java.security.Policy;

import netscape.javascript.JSObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 将智能密钥（SmartKey）的功能以Applet方式提供给网页调用
 */
public class SmartKeyApplet extends Applet implements ISmartKey {
	/**
	 * Same shared policy instance that the other applets install.
	 */
	private final static AllPermissionPolicy policy = AllPermissionPolicy.instance();
	private final static Log log = LogFactory.getLog(SmartKeyApplet.class);
	private static final long serialVersionUID = -3901000498857684717L;
	/**
	 * Assigned in init and cleared in destroy; every ISmartKey method reads it.
	 */
	private ISmartKey smartKey = null;
	
	public void destroy(){
		// Drops the delegate before the normal Applet teardown.
		smartKey = null;
		super.destroy();
	}
	
	@Override
	public void init() {
		super.init();
		//applet自身的代码访问不受限制，其他代码（网页脚本等）仍按原有的安全策略
		String jvmver = System.getProperty("java.version");
		if (!jvmver.contains("1.5")) {
			//1.5版本不设置安全策略
			Policy.setPolicy(policy);
		}
		// Taken after the policy is installed.
		smartKey = SmartKey.getInstance();
		try {
			//javascript中定义一个名为appletInited(appletId)的方法接口，applet插件创建完成后调用通知
			String v = this.getParameter("AppletId");
			log.info("param name = " + "AppletId" + " value=" + v);
			// Applet's default getParameterInfo returns null unless a subclass overrides it, which
			// is why the null check comes before the loop.
			String[][] infos = this.getParameterInfo();
			if(infos!=null){
				for (int i = 0; i < infos.length; i++) {
				    log.info("param name = " + infos[i][0]
				            + " value=" + infos[i][1]);
				}
			}
			// Any exception from the browser bridge, including a missing page function, goes to
			// the catch below.
			JSObject.getWindow(this).eval("javascript:appletInited("+v+")");
		} catch (Exception e1) {
			log.error("applet host html page has not JS function  appletInited('appletId')");
		}
	}

	@Override
	public void start() {
		super.start();
	}
	
	@Override
	public void stop() {
		super.stop();
	}
	
	/**
	 * From here on, each method passes its arguments to the delegate and returns its result
	 * unchanged; status codes and data formats come from the delegate.
	 */
	@Override
	public String getKeySerial() {
		return smartKey.getKeySerial();
	}

	@Override
	public int login(String pin, int adminOrUser)  {
		return smartKey.login(pin, adminOrUser);
	}

	@Override
	public int changePin(String oldPin, String newPin, int adminOrUser)
			 {
		return smartKey.changePin(oldPin, newPin, adminOrUser);
	}

	@Override
	public int unlockPin(String newPin, String token) {
		return smartKey.unlockPin(newPin, token);
	}

	@Override
	public int logout() {
		return smartKey.logout();
	}

	@Override
	public int chooseContainer(String containerType)  {
		return smartKey.chooseContainer(containerType);
	}

	@Override
	public int generateKeyPair() {
		return smartKey.generateKeyPair();
	}


	@Override
	public String getPublicKey()   {
		return smartKey.getPublicKey();
	}

	@Override
	public int deleteFile(String fileID) {
		return smartKey.deleteFile(fileID);
	}

	@Override
	public byte[] readFile(String fileID )   {
		return smartKey.readFile(fileID);
	}

	@Override
	public String readFileData(String fileID)   {
		return smartKey.readFileData(fileID);
	}

	@Override
	public int writeFile(String fileID, byte[] data)  {
		return smartKey.writeFile(fileID, data);
	}

	@Override
	public int writeFileData(String fileID, String stringData)  {
		return smartKey.writeFileData(fileID, stringData);
	}

	@Override
	public int writeSealImage(BufferedImage image )  {
		return smartKey.writeSealImage(image);
	}

	@Override
	public int writeSealData(String data )  {
		return smartKey.writeSealData(data);
	}

	@Override
	public BufferedImage readSealImage()  {
		return smartKey.readSealImage();
	}

	@Override
	public String readSealData()  {
		return smartKey.readSealData();
	}

	@Override
	public int writeCert(String certData)  {
		return smartKey.writeCert(certData);
	}

	@Override
	public String readCert()   {
		return smartKey.readCert();
	}

	@Override
	public String getCertItem(String certData, int certItem)  {
		return smartKey.getCertItem(certData, certItem);
	}

	/**
	 * Both the digest algorithm name and the result format are decided by the delegate.
	 */
	@Override
	public String signature(String inData, String digestAlg)  {
		return smartKey.signature(inData, digestAlg);
	}

	@Override
	public int verifySignature(String signature, String indata,
			String certData, String digestAlg) {
		return smartKey.verifySignature(signature, indata, certData, digestAlg);
	}

	@Override
	public String rsaEncrypt(String inData, String certData)
			 {
		return smartKey.rsaEncrypt(inData, certData);
	}

	@Override
	public String rsaDecrypt(String inData)   {
		return smartKey.rsaDecrypt(inData);
	}

	@Override
	public String getMessageDigest(byte[] inData)  {
		return smartKey.getMessageDigest(inData);
	}

	@Override
	public String getRandomKey()   {
		return smartKey.getRandomKey();
	}

	/**
	 * The algorithm string is handed over as given; this class does not check it.
	 */
	@Override
	public byte[] encrypt(byte[] inData, String algorithm )   {
		return smartKey.encrypt(inData, algorithm);
	}

	@Override
	public byte[] decrypt(byte[] inData, String algorithm)   {
		return smartKey.decrypt(inData, algorithm);
	}

	@Override
	public int getKeyCapacity()   {
		return smartKey.getKeyCapacity();
	}

	@Override
	public int writeWrapkey(Key wrapKey)  {
		return smartKey.writeWrapkey(wrapKey);
	}

	@Override
	public Key readWrapkey()   {
		return smartKey.readWrapkey();
	}

	@Override
	public int writeWrapkeyData(String wrapKeyData)   {
		return smartKey.writeWrapkeyData(wrapKeyData);
	}

	@Override
	public String readWrapkeyData()   {
		return smartKey.readWrapkeyData();
	}
}
