/*
 * Gives the program one shared object for native smart-key calls: PIN login and logout, containers
 * and key pairs, certificates, files on the key, signing and RSA encryption. The first getInstance
 * call runs loadLibrary. If that succeeds it creates a ZRHCSmarkKey whose native methods bind to
 * the JNI library; otherwise it creates a ZRHCSmarkKeyStandIn. On Windows the JNI library is
 * loaded after its two dependency libraries. On other systems three shared objects are extracted
 * under /usr/lib and the JNI one is loaded by absolute path.
 */
package smartkey;

import ralleza.office.jni.JniLibrary;
import ralleza.util.SystemTools;

import java.io.File;

/**
 * Singleton wrapper over native smart-key calls; the JNI library is loaded when the instance is
 * made, and when it can't be loaded the stand-in ZRHCSmarkKeyStandIn does the native calls.
 */
public class ZRHCSmarkKey {

	/**
	 * Null until the first getInstance call, then holds the object that call chose for the rest of
	 * the run.
	 */
	private static ZRHCSmarkKey instance = null;

	public static final int modeOne   = 1;
	public static final int modeTwo   = 2;
	public static final int modeNone  = 0;
	/**
	 * Aliases modeOne, so modeDefault is 1.
	 */
	public static final int modeDefault = modeOne;

	public static final int codeE0 = 0XE0;
	public static final int codeA4 = 0XA4;
	public static final int codeE005 = 0XE005;

	public static final int stateZero  = 0;
	public static final int stateOne   = 1;
	public static final int stateTwo   = 2;

	public static final int levelOne    = 1;
	public static final int levelTwo    = 2;
	public static final int levelThree  = 3;
	public static final int levelFour   = 4;
	public static final int levelFive   = 5;
	public static final int levelSix    = 6;
	public static final int levelSeven  = 7;
	public static final int levelEight  = 8;
	public static final int levelNine   = 9;

	public static final int flagSixteen = 16;
	public static final int flagSeventeen = 17;
	public static final int flagEighteen = 18;
	public static final int flagNineteen = 19;

	/**
	 * Read only by the log line in loadLibrary's finally block; the Windows branch passes the same
	 * name as a literal.
	 */
	protected static final String libraryName = "zrhcpsmjni.dll";


	/**
	 * @return 返回ZRHCSmarkKey唯一实例.
	 */
	public static ZRHCSmarkKey getInstance()
	{
		if(null == instance){
			// A failed load is never retried, because once ZRHCSmarkKeyStandIn is stored every
			// later call returns it.
			instance = loadLibrary() ? new ZRHCSmarkKey() : new ZRHCSmarkKeyStandIn();
		}

		return instance;
	}

	/** 构造 */
	ZRHCSmarkKey(){
	}

	/**
	 * @return true if the native library was loaded
	 */
	private static boolean loadLibrary(){
		// 装入zrhcpsmjni.dll
		try{
			if(SystemTools.isWindows() || SystemTools.isWindows9X()){
				JniLibrary.loadLibrary("ShuttleCsp11_3003.dll", "2012-11-27");
				JniLibrary.loadLibrary("zrhcpsm.dll", "2012-11-27");
				// Only this load's result decides the return value; the results of the two
				// dependency loads above are ignored.
				return JniLibrary.loadLibrary("zrhcpsmjni.dll", "2012-11-27");
			}
			else{
				// Builds the absolute directory "/usr/lib/" with a trailing separator so file
				// names can be appended directly.
				String path = File.separator+"usr"+File.separator+"lib"+File.separator;
				JniLibrary.extract(path,"libshuttle_p11v220.so.1.0.0", "2012-11-27");
				JniLibrary.extract(path,"libzrhcpsm.so", "2012-11-27");
				JniLibrary.extract(path,"libzrhcpsmjni.so", "2012-11-27");

				// These checks only print which extracted files are present; a missing file does
				// not change the result.
				if(new File(path + "libshuttle_p11v220.so.1.0.0").exists()){
					System.out.println(path + "libshuttle_p11v220.so.1.0.0"+" existed!");
				}
				if(new File(path + "libzrhcpsm.so").exists()){
					System.out.println(path + "libzrhcpsm.so"+" existed!");
				}
				if(new File(path + "libzrhcpsmjni.so").exists()){
					System.out.println(path + "libzrhcpsmjni.so"+" existed!");
				}
				// System.load needs an absolute path, which path supplies; this branch returns
				// true whenever the call does not throw.
				System.load(path + "libzrhcpsmjni.so");
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}catch(UnsatisfiedLinkError e){
			// the stand-in takes its place
		} finally {
			// Runs on every path, including the successful returns, so this message does not by
			// itself mean the load worked.
			System.out.println("Loading " + libraryName);
		}
		return false;
	}

	/*1.读取设备序列号*/
	public native String IGetKeySerial();
	/*2.读取设备空间大小*/
	public native String IGetKeyCapacity();


	/*------------------------------登录认证管理------------------------------*/
	/*3.登录认证*/
	public native int ILogin(String szUser,int nMode);
	/*4.修改PIN码*/
	public native int IChangePin(String szOldPin,String szNewPin,int nMode);
	/*5.解锁PIN码*/
	public native int IUnLockPin(String szUnLock,String szNewPIN);
	/*6.登出*/
	public native int ILogOut();


	/*------------------------------容器管理------------------------------*/
	/*7.选择容器*/
	public native int IChooseContainer(String szName);
	/*8.产生密钥对*/
	public native int IGenKeyPair();
	/*9.获取当前容器中的公钥*/
	public native String IGetPubKey();


	/*------------------------------证书管理------------------------------*/
	/*10.导入证书*/
	public native int IPutCert(String szCert);
	/*11.获取当前容器中的证书*/
	public native String IGetCert();
	/*12.获取证书信息的各个字段。iValue为信息字段的编号*/
	public native String IGetCertItem( String szData ,int iValue);

	/*------------------------------文件管理------------------------------*/
	/*13.删除文件*/
	public native int IDeleteFile(String szName);

	/*14.写文件*/
	public native int IWriteFile(String szName,byte[] szData);

	/*15.读文件*/
	public native byte[] IReadFile(String szName);



	/*------------------------------密码运算------------------------------*/
	/*16.签名运算*/
	public native String ISignature(int hashLevel,String sRawData);
	/*17.签名验证*/
	public native int IVerifySignature(String sRawData,int hashLevel,String sSignatureResult,String szKeyPair);
	/*18.加密szData*/
	public native String IRSAEncrypt(String szData,String symmerticKey);
	/*19.解密-解密szData*/
	public native String IRSADecrypt(String szData);
}
