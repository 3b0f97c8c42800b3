/*
 * Drives the CAPICOM COM library through Jacob to encrypt, decrypt, sign and verify with
 * certificates in the Windows personal store. Native libraries are copied out of the classpath on
 * demand: the Jacob DLL when the class initializes, and capicom.dll when a COM object cannot be
 * created, after which capicom.dll is registered with regsvr32 and creation is retried once.
 * Decryption and signing search the My store for certificates that hold a private key, and signing
 * records the certificate it used so that getCert can return it afterwards. The unsupported
 * operations throw checked exceptions through rethrowUnchecked.
 */
package cert.security;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComFailException;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import office.util.AppPaths;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通过jacob与capicom.dll中的函数交互以实现使用USBKey<br>
 * 与USBKey交互功能包括:获得证书(公钥),加密串,解密串,签名串的功能.<br>
 * capicom.dll需要注册后才能在windows平台上执行.<br>
 *
 */
public class CapicomKey implements IDecryptKey, IEncryptKey, ISignatureKey, IVerifySignKey {
    private static Log log = LogFactory.getLog(CapicomKey.class);

    private final static int CAPICOM_MEMORY_STORE = 2;
    /**
     * Passed both to Encrypt and to Certificate.Export, so one option governs what both outputs
     * include.
     */
    private final static int CAPICOM_CERTIFICATE_INCLUDE_CHAIN_EXCEPT_ROOT = 0;
    private final static int CAPICOM_ENCRYPTION_ALGORITHM_RC2 = 0;
    private final static int CAPICOM_ENCRYPTION_KEY_LENGTH_40_BITS = 0;
    /**
     * Base64 export of the certificate used by the last successful call to signature; null until
     * then.
     */
    private String cert;

    static {
        // Runs once when the class initializes, before any ActiveXComponent can be built, because
        // Jacob reads jacob.dll.path when it first loads its native library. If extraction returns
        // null, System.setProperty throws NullPointerException and the class fails to initialize.
        String dllPath = extractNativeLibrary("jacob-1.17-M2-x86.dll");

        System.setProperty("jacob.dll.path", dllPath);
    }

    /**
     * Copies a bundled library from /resources on the classpath into a jni folder under the
     * application's ralleza directory and returns its absolute path. An existing file with that
     * name is returned as it is, without comparing or replacing it, so copying happens once per
     * directory. A RuntimeException while saving is logged and turns into null.
     */
    private static String extractNativeLibrary(String libname) {
        InputStream is = CapicomKey.class.getResourceAsStream("/resources/" + libname);
        String rallezaDir = AppPaths.ensureDirectory("ralleza");
        File jniLib = new File(rallezaDir, "jni");

        if (!jniLib.exists()) {
            jniLib.mkdirs();
        }

        File destFile = new File(jniLib, libname);

        if (destFile.exists()) {
            return destFile.getAbsolutePath();
        }

        try {
            FileTool.saveTo(is, destFile);

            return destFile.getAbsolutePath();
        }
        catch (RuntimeException ex) {
            log.error("无法复制本地库!", ex);

            return null;
        }
    }

    private boolean registerCapicom() {
        String capicomDll = extractNativeLibrary("capicom.dll");

        try {
            if (capicomDll != null) {
                // /s keeps regsvr32 from showing a dialog box, and the quotes keep a path with
                // spaces as one argument.
                String cmd = "regsvr32.exe /s \"" + capicomDll + "\"";
                Process process = Runtime.getRuntime().exec(cmd);
                // Blocks until regsvr32 exits; only exit code 0 counts as success, while IO or
                // interrupt failures are logged and give false.
                int iResult = process.waitFor();
                boolean result = (0 == iResult);

                if (result) {
                    log.info("注册capicom.dll成功!");
                }
                else {
                    log.info("注册capicom.dll失败!");
                }

                return result;
            }
            else {
                log.error("无法拷贝capicom.dll!");
            }
        }
        catch (IOException ex) {
            log.error(ex.getMessage(), ex);
        }
        catch (InterruptedException ex) {
            log.error(ex.getMessage(), ex);
        }

        return false;
    }

    /**
     * Creates the COM object for progId. On ComFailException it registers capicom.dll and retries
     * exactly once: a second failure throws from the retry, and a failed registration gives null
     * to the caller.
     */
    private ActiveXComponent newActiveXComponent(String progId) {
        try {
            return new ActiveXComponent(progId);
        }
        catch (ComFailException ex) {
            boolean result = registerCapicom();

            if (result) {
                return new ActiveXComponent(progId);
            }
            else {
                log.error(ex.getMessage(), ex);

                return null;
            }
        }
    }

    private Dispatch loadCertificate(String certFile) {
        ActiveXComponent store = newActiveXComponent("CAPICOM.Certificate");
        // Certificate.Load receives certFile as a path, unlike verifySignWithCert, which imports
        // certificate text; the serial number is read only for the debug log.
        Dispatch.call(store, "Load", certFile);

        String serialNum = Dispatch.get(store, "SerialNumber").getString();

        if (log.isDebugEnabled()) {
            log.debug("加载证书" + serialNum + "成功");
        }

        return store;
    }

    /**
     * Collects every certificate in the My store that reports a private key, kept as raw Dispatch
     * objects that callers cast. COM collections here are walked from 1 to Count inclusive.
     */
    private List findPrivateKeyCerts() {
        List certList = new ArrayList();
        String[] flags = new String[] {"My"};

        for (String flag : flags) {
            ActiveXComponent store = newActiveXComponent("CAPICOM.Store");
            Dispatch.call(store, "Open", CAPICOM_MEMORY_STORE, flag, 0);

            Dispatch certificates = Dispatch.get(store, "Certificates").toDispatch();
            int count = Dispatch.get(certificates, "Count").getInt();

            for (int i = 1; i <= count; i++) {
                Dispatch certificate = Dispatch.call(certificates, "Item", i).toDispatch();
                boolean hasPrivateKey = Dispatch.call(certificate, "HasPrivateKey").getBoolean();

                if (hasPrivateKey) {
                    String serialNum = Dispatch.get(certificate, "SerialNumber").getString();
                    log.debug("找到包含私钥的证书:" + serialNum);
                    certList.add(certificate);
                }
            }
        }

        return certList;
    }

    /**
     * 校验签名.
     */
    @Override
    public int verifySignWithCert(String certFile, String data, String signed) {
        ActiveXComponent signedData = newActiveXComponent("CAPICOM.SignedData");
        // Content is set before Verify; the call passes false and 0, the same extra arguments that
        // signData passes to Sign.
        Dispatch.put(signedData, "Content", data);
        Dispatch.call(signedData, "Verify", signed, false, 0);

        String signedContent = Dispatch.get(signedData, "Content").getString();

        // Content read back after Verify must equal data, with null matching only null; otherwise
        // the result is -1.
        if (data == null ? signedContent != null : !data.equals(signedContent)) {
            return -1;
        }

        // At least one signer's certificate must then match the given certificate by thumbprint.
        Dispatch signers = Dispatch.get(signedData, "Signers").toDispatch();
        int count = Dispatch.get(signers, "Count").getInt();
        // the given certificate is the Base64 one a seal carries (exportCert), not a file
        ActiveXComponent given = newActiveXComponent("CAPICOM.Certificate");
        Dispatch.call(given, "Import", certFile);
        String thumbprint = Dispatch.get(given, "Thumbprint").getString();
        boolean signedByCert = false;

        for (int i = 1; i <= count; i++) {
            Dispatch signer = Dispatch.call(signers, "Item", i).toDispatch();
            Dispatch signerCert = Dispatch.get(signer, "Certificate").toDispatch();

            // Compared without regard to case, so a lower-case thumbprint still matches an
            // upper-case one.
            if (thumbprint.equalsIgnoreCase(Dispatch.get(signerCert, "Thumbprint").getString())) {
                signedByCert = true;
            }
        }

        if (!signedByCert) {
            return -1;
        }

        // 0 means both content and signer matched. A failing Verify never reaches here, because
        // Dispatch.call throws on COM failure.
        return 0;
    }

    @Override
    public int verifySignWithCert(String certFile, String algorithm, String content, String strp7) {
        // The algorithm argument is ignored.
        return verifySignWithCert(certFile, content, strp7);
    }

    /**
     * 获得证书内容.
     */
    @Override
    public String getCert() {
        // Null until signature has run with at least one private-key certificate present.
        return cert;
    }

    /**
     * 加密内容.
     */
    @Override
    public String encryptWithCert(String certFile, String content) {
        // Builds an envelope with one recipient, taken from the certificate at the certFile path,
        // sets the content and returns the string that Encrypt produces.
        ActiveXComponent env = newActiveXComponent("CAPICOM.EnvelopedData");
        Dispatch recipients = Dispatch.get(env, "Recipients").toDispatch();
        Dispatch dispCer = loadCertificate(certFile);
        Dispatch.call(recipients, "Add", dispCer);
        Dispatch.put(env, "Content", content);

        String encryptedData = Dispatch.call(env, "Encrypt", CAPICOM_CERTIFICATE_INCLUDE_CHAIN_EXCEPT_ROOT)
            .getString();

        return encryptedData;
    }

    @Override
    public String encryptWithCert(String certFile, String algorithm, String content) {
        return encryptWithCert(certFile, content);
    }

    /**
     * 解密数据.
     */
    @Override
    public String decryptWithKey(String strp7) {
        ActiveXComponent envelopedData = newActiveXComponent("CAPICOM.EnvelopedData");
        // Every private-key certificate is added as a recipient, so the message opens if it was
        // made for any of them; an empty list gives null before Decrypt runs.
        List certs = findPrivateKeyCerts();

        if (certs.isEmpty()) {
            log.error("无法获取含有私钥的证书");

            return null;
        }

        Dispatch recipients = Dispatch.get(envelopedData, "Recipients").toDispatch();

        for (Iterator it = certs.iterator(); it.hasNext(); ) {
            Dispatch certificate = (Dispatch) it.next();
            Dispatch.call(recipients, "Add", certificate);
        }

        // Any Exception from Decrypt or from reading Content is logged and turned into null.
        try {
            Dispatch.call(envelopedData, "Decrypt", strp7);

            return Dispatch.get(envelopedData, "Content").getString();
        }
        catch (Exception e) {
            log.error("使用的USBKey无法解密");

            return null;
        }
    }

    @Override
    public String decryptWithKey(String algorithm, String strp7) {
        return decryptWithKey(strp7);
    }

    @Override
    public String getKeySerial() {
        return null;
    }

    /**
     * 使用证书对数据签名.
     */
    private String signData(Dispatch certificate, String data) {
        ActiveXComponent signedData = newActiveXComponent("CAPICOM.SignedData");
        ActiveXComponent signerObj = newActiveXComponent("CAPICOM.Signer");
        Dispatch.put(signedData, "Content", data);
        Dispatch.put(signerObj, "Certificate", certificate);

        // The returned Variant holds the signed message as a string.
        Variant signedValue = Dispatch.call(signedData, "Sign", signerObj, false, 0);

        return signedValue.getString();
    }

    /**
     * 对数据进行签名.
     */
    @Override
    public String signature(String data) {
        // Only the first private-key certificate in store order signs, because the loop breaks
        // after one pass. Its export is kept in cert so that getCert can return the matching
        // certificate afterwards; when no certificate exists, cert keeps its earlier value and the
        // result is null.
        List certs = findPrivateKeyCerts();

        if (certs.isEmpty()) {
            log.error("无法获取含有私钥的证书");

            return null;
        }

        String result = null;

        for (Iterator it = certs.iterator(); it.hasNext(); ) {
            Dispatch certificate = (Dispatch) it.next();
            result = signData(certificate, data);
            cert = exportCert(certificate);

            break;
        }

        return result;
    }

    private String exportCert(Dispatch certificate) {
        // Exports with the same chain option that Encrypt uses; the resulting string is what
        // getCert returns.
        Variant value = Dispatch.call(certificate, "Export", CAPICOM_CERTIFICATE_INCLUDE_CHAIN_EXCEPT_ROOT);

        return value.getString();
    }

    @Override
    public String signature(String algorithm, String data) {
        return signature(data);
    }

    @Override
    public boolean login(String strUserPin, int iType) {
        // The pin and type are not used: login succeeds when the My store holds at least one
        // certificate, with or without a private key. For example, an empty store gives a count of
        // 0 and false.
        boolean success = false;
        ActiveXComponent store = newActiveXComponent("CAPICOM.Store");
        Dispatch.call(store, "Open", CAPICOM_MEMORY_STORE, "My", 0);

        Dispatch certificates = Dispatch.get(store, "Certificates").toDispatch();
        int count = Dispatch.get(certificates, "Count").getInt();
        success = (count != 0);

        return success;
    }

    @Override
    public String getWrapkeyCert() {
        // Throws a checked Exception that the method does not declare, so callers get it even
        // though the signature lists none.
        throw rethrowUnchecked(new Exception(getClass().getSimpleName()
                + "不支持getWrapkeyCert功能"));
    }

    @Override
    public String getSealData() {
        throw rethrowUnchecked(new Exception(getClass().getSimpleName()
                + "不支持getSealImage功能"));
    }

    /**
     * 不经声明抛出受检异常.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // With T inferred as RuntimeException the compiler demands no throws clause, and the
        // erased cast rethrows the argument unchanged.
        throw (T) thrown;
    }
}
