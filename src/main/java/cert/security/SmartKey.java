/*
 * Provides key-store operations: serial, PIN handling, key pair generation, certificate and seal
 * storage, signing, verifying and hybrid RSA/AES encryption. Each call is delegated to the device
 * object when one is held, and is otherwise emulated with files. In file mode every path is built
 * from the app directory, a smartkey folder and the current container name, so chooseContainer
 * decides which folder later reads and writes touch. generateKeyPair writes the key files that
 * signature and rsaDecrypt later read, so it must run first in the same container. The *Data and
 * certificate methods convert between Base64 text and the raw bytes that readFile and writeFile
 * store.
 */
package cert.security;

import office.util.ImageUtils;
import office.util.AppPaths;
import ralleza.util.CryptoUtil;
import ralleza.util.FileTool;
import ralleza.util.StringTool;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import smartkey.ZRHCSmarkKey;

public class SmartKey implements ISmartKey {

	/**
	 * Most methods check this reference first and fall back to the file-based code while it is
	 * null; login clears it when the device reports 0xe0.
	 */
	private ZRHCSmarkKey device = null;// 存放动态库获得的对象的对象
	/**
	 * Selected container. Every file-mode path except the serial file uses it, and chooseContainer
	 * narrows it to either person or depart.
	 */
	private String currentContainerName = "person";
	private final static String DEFAULT_CONTAINERNAME = "person";
	/**
	 * Reported by getKeyCapacity when no device is held.
	 */
	private final static int DEFAULT_CONTAINER_CAPACITY = 4096;// 软件密钥容器的初始化默认容量
	private final static String DEFAULT_CERT = "~cert.cer";
	private final static String DEFAULT_SEAL = "~seal.png";
	/**
	 * Shared instance handed out by getInstance.
	 */
	private static ISmartKey instance = null;

	@Override
	public String getKeySerial() {
		if(device!=null){
			return device.IGetKeySerial();
		}
		

		// The serial file always lives under the default container, whatever container is
		// selected, so the serial does not change with chooseContainer.
		String dir = AppPaths.ensureDirectory("ralleza") + "smartkey" + File.separator + DEFAULT_CONTAINERNAME;
				String file = dir + File.separator + "serial.dat";
				File f = new File(file);
				// An existing serial file wins. If reading it fails, the method falls through and
				// writes a new serial over it.
				if (f.exists()) {
					try {
						return FileTool.readToString(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// The container folder may not exist yet, so it is created before the first write.
				f.getParentFile().mkdirs();

				// A new serial is the hash code of the directory path, so the same install path
				// yields the same value again even if the file is lost. Write failures are printed
				// and the value is still returned.
				String serial = String.valueOf(dir.hashCode());
				try {
					FileTool.writeTo(serial, "UTF-8", file);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return String.valueOf(serial);
	}

	@Override
	public int getKeyCapacity() {
		if(device!=null){
			return Integer.valueOf(device.IGetKeyCapacity());
		}
		return DEFAULT_CONTAINER_CAPACITY;
		
	}

	@Override
	public int login(String pin, int timeout) {
		// Without a device the method reports 0xe0. With a device, a 0xe0 result also drops the
		// device, so later calls use the file fallback.
		int r= 0xe0;
		if(device!=null){
			r=device.ILogin(pin, timeout);
			if(0xe0==r)
				device = null;
		}
		return r;
	}

	@Override
	public int changePin(String oldpin, String newpin, int timeout) {
		if(device!=null){
			return device.IChangePin(oldpin, newpin, timeout);
		}
		// Without a device there is nothing to change, and 0 is reported.
		return 0;
	}

	@Override
	public int unlockPin(String pin, String puk) {
		if(device!=null){
			return device.IUnLockPin(pin, puk);
		}
		return 0;
		
	}

	@Override
	public int logout() {
		if(device!=null){
			return device.ILogOut();
		}
		return 0;
		
	}

	@Override
	public int chooseContainer(String name) {
		String currentContainerName1;
		// Any name other than person (compared case-insensitively), including null, maps to
		// depart. For example, PERSON selects person and abc selects depart.
		if("person".equalsIgnoreCase(name)){
			currentContainerName1 = "person";
		}else{
			currentContainerName1 = "depart";
		}
		currentContainerName = currentContainerName1;
		if(device!=null){
			return device.IChooseContainer(currentContainerName1);
		}
		
		
		// mkdirs here also creates the smartkey/<container> parent, which generateKeyPair and the
		// file methods write into directly.
		String dir = AppPaths.ensureDirectory("ralleza") + "smartkey" +
				File.separator + currentContainerName + File.separator +currentContainerName1 ;
		String file = dir;
		File f = new File(file);
		// Returns 0 whether the folder already existed or was just created.
		if (f.exists()) {
			return 0;
		}
		f.mkdirs();
		return 0;
	}

	@Override
	public int generateKeyPair() {
		System.out.println("123123123123");
		if(device!=null){
			return device.IGenKeyPair();
		}
		
		
		try {
			KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
			SecureRandom secrand = new SecureRandom();
			// 2048-bit RSA, so an AES key wrapped by rsaEncrypt with a key from here comes out as
			// 256 bytes.
			keyGen.initialize(2048, secrand);
			KeyPair keys = keyGen.generateKeyPair();

			String pubstr, prvstr;
			// 取得二进制公钥并生成对应的字符串
			pubstr = CryptoUtil.keyToString(keys.getPublic());
			// 取得二进制私钥并生成对应的字符串
			prvstr = CryptoUtil.keyToString(keys.getPrivate());

			// Keys go into the current container folder, so switching containers later hides these
			// keys from signature and rsaDecrypt.
			String dir = AppPaths.ensureDirectory("ralleza") + "smartkey" +
					File.separator + currentContainerName + File.separator ;
			System.out.println("aaaaaa"+dir);

			try {
				FileTool.writeTo(pubstr, "utf-8", dir+"publickey.key");
				// 私钥文件只许本用户读写：写入私钥之前先建好文件并收紧权限
				File prvFile = new File(dir+"privatekey.key");
				prvFile.createNewFile();
				// Read and write are cleared for everyone first and then granted to the owner
				// only. The owner-only setters alone would leave other users' bits untouched.
				prvFile.setReadable(false, false);
				prvFile.setWritable(false, false);
				prvFile.setReadable(true, true);
				prvFile.setWritable(true, true);
				FileTool.writeTo(prvstr, "utf-8", dir+"privatekey.key");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}

		
		
		
		// Errors are printed and 0 is returned in every file-mode case.
		return 0;
	}

	@Override
	public String getPublicKey() {
		if(device!=null){
			return device.IGetPubKey();
		}
		
		String root = AppPaths.ensureDirectory("ralleza");
		System.out.println(root);
		try {
			return FileTool.readToString( root+ "smartkey" + File.separator + currentContainerName+File.separator+  "publickey.key");
		
		} catch (IOException e) {
			// A missing or unreadable key file yields null rather than an exception.
			return null;
		}
		
		
	}

	@Override
	public int writeCert(String pemcert) {
		if(device!=null){
			return device.IPutCert(pemcert);
		}
		// The Base64 text is decoded and the raw certificate bytes are stored under the fixed cert
		// name; readCert re-encodes them as Base64.
		return writeFile(DEFAULT_CERT, StringTool.base64StrToBytes(pemcert));
	}

	@Override
	public String readCert() {
		if(device!=null){
			return device.IGetCert();
		}
		return StringTool.bytesToBase64Str(readFile(DEFAULT_CERT));
	}

	@Override
	public int writeSealImage(BufferedImage seal) {
		try {
			// Encoded as PNG under the same name writeSealData uses, so both methods overwrite one
			// stored seal. A RuntimeException yields -1.
			return writeFile(DEFAULT_SEAL, ImageUtils.encodeImageToBytes(seal, "png"));
		} catch (RuntimeException e) {
		}
		return -1;
	}

	@Override
	public BufferedImage readSealImage() {
		try {
			// Any failure, including a missing seal file, yields null.
			return ImageUtils.toBufferedImage(ImageUtils.readImageBytes(readFile(DEFAULT_SEAL)));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getCertItem(String certBase64, int item) {
		if(device!=null){
			return device.IGetCertItem(certBase64, item);
		}
		String version = null;
		String serialNumber = null;
		String notAfter = null;
		String issueName = null;
		String notBefore = null;
		String subjectName = null;
		String publicKeyS = null;
		
		// If parsing fails every field stays null, so each item code then returns null.
		try {
			// 读取传入的证书
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			InputStream in = new ByteArrayInputStream(StringTool.base64StrToBytes(certBase64));
			X509Certificate cert = (X509Certificate) cf.generateCertificate(in);
			in.close();
			version = Integer.toString(cert.getVersion());
			serialNumber = cert.getSerialNumber().toString();
			notAfter = cert.getNotAfter().toString();
			issueName = cert.getIssuerDN().toString();
			notBefore = cert.getNotBefore().toString();
			subjectName = cert.getSubjectX500Principal().toString();
			publicKeyS = CryptoUtil.keyToString(cert.getPublicKey());

		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Item 1 gives 3 for a v3 certificate. Item 2 gives the serial in decimal, e.g. 4660 for
		// hex 1234. Any code not listed returns null.
		switch (item) {
		case 1:// 证书版本
			return version;
		case 2:// 证书序列号
			return serialNumber;
		case 3:// 证书颁发者
			return issueName;
		case 4:// 证书有效期至
			return notAfter;
		case 5:// 证书有效期始
			return notBefore;
		case 6:// 证书拥有者
			return subjectName;
		case 19:
			return publicKeyS;
		default:
			return null;
		}
	}

	@Override
	public int deleteFile(String fname) {
		if(device!=null){
			return device.IDeleteFile(fname);
		}
		// Deletes from the current container folder and returns 0 without reporting whether
		// anything was removed.
		String dir = AppPaths.ensureDirectory("ralleza") + "smartkey" + File.separator + currentContainerName+File.separator;

				String file = dir+fname;
				FileTool.delete(new File(file));
		return 0;
	}

	@Override
	public byte[] readFile(String ftype) {
		if(device!=null){
			return device.IReadFile(ftype);
		}
		
		
		// A missing or unreadable file returns null.
		String path = AppPaths.ensureDirectory("ralleza") + "smartkey" + File.separator + currentContainerName+File.separator + ftype;
		byte data[] = null;
		try {
			data = FileTool.readToByte(path);
		} catch (IOException e) {
	
		}
		return data;
	}

	@Override
	public int writeFile(String ftype, byte[] fdata) {
		if(device!=null){
			return device.IWriteFile(ftype, fdata);
		}
		
		
		
		// Returns 0 even when saving throws; the RuntimeException is only printed.
		String path = AppPaths.ensureDirectory("ralleza") + "smartkey" + File.separator + currentContainerName+File.separator + ftype;

		try {
			FileTool.saveTo(fdata, path);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public String signature(String algid, String srcdata) {
		// 设备端的算法标识始终为 1
		int algorithm = 1;
		if(device!=null){
			if(algid.equalsIgnoreCase("MD5withRSA")){
				algorithm = 1;
			}
			return device.ISignature(algorithm, srcdata);
		}
		
		
		// File mode reads the current container's private key and signs the Base64-decoded data
		// with the JCA algorithm named by algid. It returns the signature as Base64; on any
		// exception the signature stays null.
		byte[] getsign = null;
		try {
			// 读取私钥
			PrivateKey privateKey = (PrivateKey) CryptoUtil.stringToKey(FileTool.readToString(AppPaths.ensureDirectory("ralleza") + "smartkey"+File.separator +currentContainerName+ File.separator+ "privatekey.key"));

			// 创建Signature 类
			Signature sign = Signature.getInstance(algid);
			// 初始化Signature的私钥
			sign.initSign(privateKey);
			byte[] d = StringTool.base64StrToBytes(srcdata);
			// 提交待签名数据
			sign.update(d);
			// 生成签名
			getsign = sign.sign();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return StringTool.bytesToBase64Str(getsign);
	}

	@Override
	public int verifySignature(String cert, String algid, String srcdata,
			String signdata) {
		// 设备端的算法标识始终为 1
		int algorithm = 1;
		if(device!=null){
			if(algid.equalsIgnoreCase("MD5withRSA")){
				algorithm = 1;
			}
			return device.IVerifySignature(cert, algorithm, srcdata, signdata);
		}
		
		
		boolean res = false;

		try {
			// cert is parsed by stringToKey as a serialized key string, not as a certificate.
			PublicKey publicKey = (PublicKey) CryptoUtil.stringToKey(cert);
			// 创建Signature
			Signature sign = Signature.getInstance(algid);
			// 初始化Signature
			sign.initVerify(publicKey);
			// 更新
			byte[] d = StringTool.base64StrToBytes(srcdata);
			byte[] s = StringTool.base64StrToBytes(signdata);
			sign.update(d);
			// 验证签名是否正常
			res = sign.verify(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 0 means the signature verified; -1 covers both a mismatch and any exception.
		return res ? 0 : -1;
	}

	@Override
	public String rsaEncrypt(String cert, String srcdata) {
		if(device!=null){
			return device.IRSAEncrypt(cert, srcdata);
		}
		
		
		// Layout before Base64 is a 4-byte big-endian length, then the RSA-wrapped fresh AES key,
		// then the AES ciphertext of the UTF-8 text. With a 2048-bit key the prefix is 00 00 01 00
		// (256). rsaDecrypt parses the same layout.
		byte[] data = null;
		try {
			SecretKey nKey = CryptoUtil.generateAesKey();
			Key mKey = CryptoUtil.stringToKey(cert);
			Cipher cipher = Cipher.getInstance("RSA");
			cipher.init(Cipher.WRAP_MODE, mKey);
			byte[] bWrapKey = cipher.wrap(nKey);
			ByteArrayOutputStream bosOut = new ByteArrayOutputStream();
			DataOutputStream dosOut = new DataOutputStream(bosOut);
			dosOut.writeInt(bWrapKey.length);
			dosOut.write(bWrapKey);
			byte sData[] = srcdata.getBytes("utf-8");
			InputStream in = new ByteArrayInputStream(sData);
			Cipher enCipher = Cipher.getInstance("AES");
			enCipher.init(Cipher.ENCRYPT_MODE, nKey);
			CryptoUtil.processStream(in, dosOut, enCipher);
			in.close();
			dosOut.close();
			data = bosOut.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data == null) {
			return null;
		}
		return StringTool.bytesToBase64Str(data);
	}

	@Override
	public String rsaDecrypt(String srcdata) {
		if(device!=null){
			return device.IRSADecrypt(srcdata);
		}
		
		
		
		String value = null;
		try {

			byte[] sData = StringTool.base64StrToBytes(srcdata);
			DataInputStream dosIn = new DataInputStream(
					new ByteArrayInputStream(sData));

			// Reads the length prefix written by rsaEncrypt, then that many bytes of wrapped key;
			// the rest of the stream is the AES ciphertext.
			int nKeyLen = dosIn.readInt();
			byte bKey[] = new byte[nKeyLen];
			dosIn.read(bKey, 0, nKeyLen);

			// 读取私钥
			Key privateKey = CryptoUtil.stringToKey(FileTool.readToString(AppPaths.ensureDirectory("ralleza") +"smartkey"+File.separator +currentContainerName + File.separator+ "privatekey.key"));
			Cipher cipher = Cipher.getInstance("RSA");

			cipher.init(Cipher.UNWRAP_MODE, privateKey);
			Key nKey = cipher.unwrap(bKey, "AES", Cipher.SECRET_KEY);

			ByteArrayOutputStream boutStrea = new ByteArrayOutputStream();
			Cipher decipher = Cipher.getInstance("AES");
			decipher.init(Cipher.DECRYPT_MODE, nKey);
			CryptoUtil.processStream(dosIn, boutStrea, decipher);
			dosIn.close();
			boutStrea.close();
			byte[] resultData = boutStrea.toByteArray();
			value = new String(resultData, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null on any failure.
		return value;
	}

	@Override
	public String getMessageDigest(byte[] data) {
		byte[] bytes = null;
		try {
			// MD5 yields a 16-byte digest, returned as Base64.
			bytes = CryptoUtil.digest(data, "MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return StringTool.bytesToBase64Str(bytes);
	}

	@Override
	public String getRandomKey() {
		try {
			// The key string has the form that encrypt and decrypt pass to stringToKey.
			return CryptoUtil.keyToString(CryptoUtil.generateAesKey());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public byte[] encrypt(byte[] data, String key) {
		byte[] encryptedData = null;
		try {
			Key k =  CryptoUtil.stringToKey(key);
			InputStream in = new ByteArrayInputStream(data);
			// AES with the provider's default padding, so 20 input bytes become 32 output bytes.
			// Exceptions are swallowed and null is returned.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, k);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			CryptoUtil.processStream(in, bout, cipher);
			in.close();
			bout.close();
			encryptedData = bout.toByteArray();
		} catch (Exception e) {
		}
		return encryptedData;
	}

	@Override
	public byte[] decrypt(byte[] data, String key) {
		byte[] decryptedData = null;
		try {
			Key k =  CryptoUtil.stringToKey(key);
			InputStream in = new ByteArrayInputStream(data);
			// Must use the same key string and transformation as encrypt. Any failure, including a
			// wrong key, returns null.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, k);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			CryptoUtil.processStream(in, bout, cipher);
			in.close();
			bout.close();
			decryptedData = bout.toByteArray();
		} catch (Exception e) {
		}
		return decryptedData;
	}

	/**
	 * 得到 USBKey 操作实例。
	 */
	public static ISmartKey getInstance() {
		// The first call creates the instance; later calls return the same one.
		if (instance == null) {
			instance = new SmartKey();
		}
		return instance;
	}

	/**
	 * Stored in the current container like the other files.
	 */
	private static final String SMARTKEY_WRAPKEY_FILENAME = "~wkey.key";

	@Override
	public int writeSealData(String sealBase64) {
		return writeFileData(DEFAULT_SEAL, sealBase64);
	}

	@Override
	public String readSealData() {
		return readFileData(DEFAULT_SEAL);
	}

	@Override
	public int writeWrapkey(Key wrapKey) {
		try {
			// The keyToString output goes to writeWrapkeyData, which Base64-decodes it before
			// storing. An IOException yields -1.
			return writeWrapkeyData(CryptoUtil.keyToString(wrapKey));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public Key readWrapkey() {
		try {
			// Reverses writeWrapkey: the stored bytes are re-encoded as Base64 and deserialized by
			// stringToKey. Failures yield null.
			return CryptoUtil.stringToKey(readWrapkeyData());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int writeWrapkeyData(String dataBase64) {
		return writeFileData(SMARTKEY_WRAPKEY_FILENAME, dataBase64);
	}

	@Override
	public String readWrapkeyData() {
		return readFileData(SMARTKEY_WRAPKEY_FILENAME);
	}

	@Override
	public String readFileData(String fileName) {
		// Base64 adapter over readFile, so the device path is used when a device is present.
		return StringTool.bytesToBase64Str(this.readFile(fileName));
	}

	@Override
	public int writeFileData(String fileName, String dataBase64) {
		// Base64 adapter over writeFile; the decoded bytes are what gets stored.
		return this.writeFile(fileName, StringTool.base64StrToBytes(dataBase64));
	}

	public static void main(String[] args) {
		new SmartKey();
	}

}
