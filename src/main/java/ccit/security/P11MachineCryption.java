/*
 * Performs RSA encryption, decryption, signing, verification, digital-envelope sealing and
 * opening, and key-pair creation. It maps algorithm names to integer codes and hands the work to
 * native methods called on the shared natives instance. Each operation checks that the key is a
 * KeyIndex (a KeyRecord for loadKey), picks the code and makes the native call. Most operations
 * then read their output from a private static result field, so the call and the read happen
 * together under the class lock. init and release wrap native environment setup and teardown and
 * do nothing when the library did not load. signDigest and verifyDigest hash a file in Java with
 * Bouncy Castle and pass only the digest to the native RSA call.
 */
package ccit.security;

import java.io.File;
import java.io.FileInputStream;

import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.util.encoders.Base64;

import ccit.security.crypto3.KeyIndex;
import ccit.security.crypto3.KeyItem;
import ccit.security.crypto3.KeyRecord;

/**
 * Extended by P11MachineCryptionStandIn, whose instance takes the place of a plain instance in
 * natives when the library is absent.
 */
public class P11MachineCryption extends Cryption {

    //本地库不在时由其替身P11MachineCryptionStandIn做本地调用的工作
    private static final boolean libraryLoaded = loadLibrary("P11MachineCryption");
    /**
     * The operation natives are instance methods, so every operation calls them through this
     * shared object rather than through this. Any instance created by callers therefore still
     * reaches the same object.
     */
    private static final P11MachineCryption natives = libraryLoaded ? new P11MachineCryption() : new P11MachineCryptionStandIn();

    /**
     * Status the native methods return on success; every operation compares its native call
     * against it, while init and release compare against a literal 0.
     */
    int successCode = 0;
    int defaultMode = 1;
    /**
     * Passed as CryptionProc's mode argument: encryptMode 1 for encrypt and signDigest,
     * decryptMode 0 for decrypt and verifyDigest.
     */
    int encryptMode = 1;
    int decryptMode = 0;
    /**
     * Encodes output when a base64 flag is set, and decodes inputs that FileUtil.cleanBase64
     * accepts.
     */
    Base64 base64Codec = new Base64();



    // 底层C代码空间
    native int CryptionProc(int algtype, int sKeySerial, int mode, byte[] indata);
    /**
     * Each native returns an int status checked against successCode; callers then read the output
     * from the static result fields below.
     */
    native int SignProc(int algtype,int skeySerial,byte[] inData);
    native int VerifyProc(int algtype,int pKeySerial,byte[] inData,byte[] signValue);
    native int EnvelopProc(int type, int kserial,int mode,byte[] inData);
    native int CreatePariKey();

    /**
     * Static, unlike the operation natives, so init and release call them directly rather than
     * through natives.
     */
    protected  static native int initEnvironment();
    protected  static native int releaseEnvironment();

    // 变量空间
    private static byte[] encryptResult = null;
    private static byte[] decryptResult = null;
    private static byte[] signResult = null;
    private static byte[] envelopResult = null;
    private static byte[] openResult = null;
    private static byte[] publicKeyPart = null;
    private static byte[] privateKeyPart = null;

    // set method
    private static void setEncryptResult(byte[] output) {
        // Copies into a fresh array sized to the input, so later changes to the argument do not
        // alter the stored result; a null argument throws NullPointerException.
        encryptResult = new byte[output.length];
        System.arraycopy(output, 0, encryptResult, 0, output.length);
    }

    private static void setDecryptResult(byte[] output) {
        decryptResult = new byte[output.length];
        System.arraycopy(output, 0, decryptResult, 0, output.length);
    }

    private static void setSignResult(byte[] output) {
        signResult = new byte[output.length];
        System.arraycopy(output, 0, signResult, 0, output.length);
    }

    private static void setEnvelopResult(byte[] output) {
        envelopResult = new byte[output.length];
        System.arraycopy(output, 0, envelopResult, 0, output.length);
    }

    private static void setOpenResult(byte[] output) {
        openResult = new byte[output.length];
        System.arraycopy(output, 0, openResult, 0, output.length);
    }
    /**
     * loadKey reads this field after CreatePariKey succeeds and passes it to KeyRecord.setRawData;
     * setPrivateKeyPart below feeds setDecryptedData the same way.
     */
    private static void setPublicKeyPart(byte[] publicKeyPartValue) {
        publicKeyPart = new byte[publicKeyPartValue.length];
        System.arraycopy(publicKeyPartValue, 0, publicKeyPart, 0, publicKeyPartValue.length);
    }

    private static void setPrivateKeyPart(byte[] privateKeyPartValue) {
        privateKeyPart = new byte[privateKeyPartValue.length];
        System.arraycopy(privateKeyPartValue, 0, privateKeyPart, 0, privateKeyPartValue.length);
    }

    //初始化动态库
    protected static void init() throws CryptionException{
        // initEnvironment runs only when the library loaded, and any nonzero status becomes error
        // 2007; with no library the call does nothing.
        if(libraryLoaded && !(initEnvironment() == 0)) {
            throw new CryptionException(2007, "init or release return error");
        }
    }

    //释放动态库
    protected static void release() throws CryptionException{
        // Mirrors init: a nonzero releaseEnvironment status becomes the same 2007 error.
        if(libraryLoaded && !(releaseEnvironment() == 0)) {
            throw new CryptionException(2007, "init or release return error");
        }

    }

    /**
     * 基础加密接口
     * @param algorithm
     * @param keyInfo
     * @param srcData
     * @return
     * @throws CryptionException
     */
    @Override
    public byte[] encrypt(String algorithm, KeyItem keyInfo, byte[] srcData) throws CryptionException{
        // Only a KeyIndex is accepted, because the native call takes its integer index rather than
        // key material.
        KeyIndex keyIndex = null;
        if (keyInfo instanceof KeyIndex) {
            keyIndex = (KeyIndex) keyInfo;
        }
        else {
            throw new CryptionException(2006,"wrong alg or key type not adopt to the alg");
        }

        int algCode = 0;
        // Maps the key-type name to the native algorithm code; any other name is rejected before
        // native code is touched.
        if (algorithm.equals("ATTRIB_RSA_PUBLIC_KEY")) {
            algCode = 17;
        } else if (algorithm.equals("ATTRIB_RSA_PRIVATE_KEY")) {
            algCode = 18;
        }
        else {
            throw new CryptionException(2006,"wrong alg or key type not adopt to the alg");
        }

        // The lock spans the native call and the read of encryptResult, so another thread's
        // encryption cannot replace the shared field in between. The returned array is that shared
        // field itself, not a copy.
        synchronized (P11MachineCryption.class) {
            if (natives.CryptionProc(algCode, keyIndex.getIndex(), encryptMode, srcData) == successCode) {
                return encryptResult;
            } else {
                throw new CryptionException(2006,"JNI function return error");
            }
        }
    }

    /**
     * 基础解密接口
     * @param algorithm
     * @param keyInfo
     * @param srcData
     * @return
     * @throws CryptionException
     */
    @Override
    public byte[] decrypt(String algorithm, KeyItem keyInfo, byte[] srcData) throws CryptionException {
        KeyIndex keyIndex = null;
        if (keyInfo instanceof KeyIndex) {
            keyIndex = (KeyIndex) keyInfo;
        }
        else {
            throw new CryptionException(2006,"wrong alg or key type not adopt to the alg");
        }

        int algCode = 0;
        if (algorithm.equals("ATTRIB_RSA_PUBLIC_KEY")) {
            algCode = 17;
        } else if (algorithm.equals("ATTRIB_RSA_PRIVATE_KEY")) {
            algCode = 18;
        }

        synchronized (P11MachineCryption.class) {
            // decryptMode 0 selects decryption; the result is read from decryptResult under the
            // same lock.
            if (natives.CryptionProc(algCode, keyIndex.getIndex(), decryptMode, srcData) == successCode) {
                return decryptResult;
            } else {
                throw new CryptionException(2006,"JNI function return error");
            }
        }
    }

    /**
     * 基础签名接口
     * @param algorithm
     * @param keyInfo
     * @param srcData
     * @param base64Sign 是否base64编码
     * @return
     */
    @Override
    public byte[] signData(String algorithm, KeyItem keyInfo, byte[] srcData, boolean base64Sign) {

        KeyIndex keyIndex = null;
        if (keyInfo instanceof KeyIndex) {
            keyIndex = (KeyIndex) keyInfo;
        }
        else {
            // signData declares no checked exceptions, so the CryptionException is raised through
            // sneakyThrow and reaches callers unchanged despite the signature.
            throw sneakyThrow(new CryptionException(2006,"wrong alg or key type not adopt to the alg"));
        }
        int algCode = 0;
        // The name maps to code 258 or 259 for SignProc, and srcData goes to SignProc as is,
        // unlike signDigest, which hashes in Java first.
        if (algorithm.equals("MD5_WITH_RSA")) {
            algCode = 258;
        } else if (algorithm.equals("SHA1_WITH_RSA")) {
            algCode = 259;
        } else {
            throw sneakyThrow(new CryptionException(2006,"wrong alg or key type not adopt to the alg"));
        }
        synchronized (P11MachineCryption.class) {
            if (natives.SignProc(algCode, keyIndex.getIndex(), srcData) == successCode) {
                // With base64Sign the shared signature is Base64-encoded into a new array;
                // otherwise the shared signResult array itself is returned.
                if (base64Sign) {
                    return base64Codec.encode(signResult);
                }
                return signResult;
            } else {
                throw sneakyThrow(new CryptionException(2006,"JNI function return error"));
            }
        }

    }

    /**
     * 基础验签接口
     * @param algorithm
     * @param keyInfo
     * @param srcData
     * @param signResult
     * @return
     */
    @Override
    public boolean verifyData(String algorithm, KeyItem keyInfo, byte[] srcData, byte[] signResult) {
        // The signResult parameter shadows the static field of the same name, so here and below it
        // is the caller's signature. When FileUtil.cleanBase64 returns non-null, the signature is
        // treated as Base64 text and decoded; a null result leaves it as raw bytes.
        byte[] cleanedSign = FileUtil.cleanBase64(signResult);
        if (cleanedSign != null) {
            signResult = base64Codec.decode(cleanedSign);
        }

        KeyIndex keyIndex = null;
        if (keyInfo instanceof KeyIndex) {
            keyIndex = (KeyIndex) keyInfo;
        }
        else {
            throw sneakyThrow(new CryptionException(2006,"wrong alg or key type not adopt to the alg"));
        }

        int algCode = 0;
        if (algorithm.equals("MD5_WITH_RSA")) {
            algCode = 258;
        } else if (algorithm.equals("SHA1_WITH_RSA")) {
            algCode = 259;
        } else {
            throw sneakyThrow(new CryptionException(2006,"wrong alg or key type not adopt to the alg"));
        }

        // VerifyProc's status is the answer: successCode means valid, and any other status gives
        // false rather than an exception.
        if (natives.VerifyProc(algCode, keyIndex.getIndex(), srcData, signResult) == successCode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 基础数字信封打包接口
     * @param algorithm
     * @param keyInfo
     * @param srcData
     * @param base64Envelop
     * @return
     */
    @Override
    public byte[] sealData(String algorithm, KeyItem keyInfo, byte[] srcData, boolean base64Envelop) {
        KeyIndex keyIndex = null;
        if (keyInfo instanceof KeyIndex) {
            keyIndex = (KeyIndex) keyInfo;
        }
        else {
            throw sneakyThrow(new CryptionException(2006,"wrong alg or key type not adopt to the alg"));
        }

        synchronized (P11MachineCryption.class) {
            // The algorithm argument is not consulted: code 513 with mode 0 seals, and mac below
            // uses the same code with mode 1 to open.
            if (natives.EnvelopProc(513, keyIndex.getIndex(), 0, srcData) == successCode) {
                if (base64Envelop) {
                    return base64Codec.encode(envelopResult);
                }
                return envelopResult;
            } else {
                throw sneakyThrow(new CryptionException(2006,"JNI function return error"));
            }
        }
    }

    /**
     * 基础数字信封解包接口
     * @param algorithm
     * @param keyInfo
     * @param srcData
     * @return
     */
    @Override
    public byte[] mac(String algorithm, KeyItem keyInfo, byte[] srcData) {
        // Although named mac, this method opens an envelope. Input that FileUtil.cleanBase64
        // accepts is Base64-decoded first, so Base64 output of sealData can be passed in whenever
        // cleanBase64 accepts it.
        byte[] cleanedData = FileUtil.cleanBase64(srcData);
        if (cleanedData != null) {
            srcData = base64Codec.decode(cleanedData);
        }

        KeyIndex keyIndex = null;
        if (keyInfo instanceof KeyIndex) {
            keyIndex = (KeyIndex) keyInfo;
        }
        else {
            throw sneakyThrow(new CryptionException(2006,"wrong alg or key type not adopt to the alg"));
        }

        synchronized (P11MachineCryption.class) {
            // Mode 1 selects opening, and the plaintext is read from openResult under the lock.
            if (natives.EnvelopProc(513, keyIndex.getIndex(), 1, srcData) == successCode) {
                return openResult;
            } else {
                throw sneakyThrow(new CryptionException(2006, "JNI function return error"));
            }
        }
    }

    /**
     * 生成密钥对并写入密钥记录
     * @param keyInfo
     * @throws CryptionException
     */
    @Override
    public void loadKey(KeyItem keyInfo) throws CryptionException {
        KeyRecord keyRecord = null;
        // Key generation needs a KeyRecord to receive the key bytes, not a KeyIndex.
        if (keyInfo instanceof KeyRecord) {
            keyRecord = (KeyRecord) keyInfo;
        }
        else {
            throw new CryptionException(2006,"wrong alg or key type not adopt to the alg");
        }
        synchronized (P11MachineCryption.class) {
            // CreatePariKey takes no arguments. On success the public half becomes the record's
            // raw data and the private half its decrypted data, with null as setDecryptedData's
            // second argument.
            if (natives.CreatePariKey() == successCode) {
                keyRecord.setRawData(publicKeyPart);
                keyRecord.setDecryptedData(privateKeyPart, null);
            } else {
                throw new CryptionException(2006,"JNI function return error");
            }
        }
    }

    /**
     * Key and certificate import and export are not supported here; this override, exportKey,
     * importCert and exportCert only throw UnsupportedOperationException.
     */
    @Override
    public void importKey(String algorithm, String inFile, String keyPass, KeyItem keyInfo) {
        throw new  UnsupportedOperationException("Method BigFileEncrypt() not yet implemented.");
    }
    @Override
    public void exportKey(String algorithm, String outFile, String keyPass, KeyItem keyInfo) {
        throw new  UnsupportedOperationException("Method BigFileDecrypt() not yet implemented.");
    }

    /**
     * 大文件签名接口
     * @param algorithm
     * @param inFile
     * @param keyInfo
     * @param base64Sign
     * @return
     */
    @Override
    public byte[] signDigest(String algorithm, String inFile, KeyItem keyInfo, boolean base64Sign){
        try {
            KeyIndex keyIndex = null;
            if (keyInfo instanceof KeyIndex) {
                keyIndex = (KeyIndex) keyInfo;
            }
            else {
                throw new CryptionException(4,"wrong sign algorithm or key type not match");
            }
            // The file is hashed in Java in 4096-byte chunks, and only the fixed-size digest is
            // passed to the native call.
            byte[] indata = new byte[4096];
            File file = new File(inFile);
            FileInputStream inStream = new FileInputStream(file);
            long fileSize = file.length();
            if (algorithm.equals("MD5_WITH_RSA")) {
                byte[] digestValue = new byte[16];

                MD5Digest md5Digest = new MD5Digest();
                md5Digest.reset();
                int len = 0;
                // The loop runs once per 4096-byte chunk and asks for a full chunk except the
                // last. For 10000 bytes it requests 4096, 4096, then 1808, and stops at i = 3
                // because 12288 is not below 10000. An empty file skips the loop and yields the
                // digest of no input.
                for (long i = 0; i * 4096 < fileSize; i++) {
                    if (fileSize - i * 4096 < 4096) {
                        len = inStream.read(indata, 0, (int) (fileSize - i * 4096));
                    } else {
                        len = inStream.read(indata, 0, 4096);
                    }

                    byte[] data = new byte[len];
                    System.arraycopy(indata, 0, data, 0, len);

                    md5Digest.update(data, 0, len);
                }
                inStream.close();
                md5Digest.doFinal(digestValue, 0);

                synchronized (P11MachineCryption.class) {
                    // Signing is a raw private-key operation on the 16-byte MD5 digest: code 18 in
                    // encryptMode, the same path encrypt takes for ATTRIB_RSA_PRIVATE_KEY.
                    if (natives.CryptionProc(18, keyIndex.getIndex(), encryptMode,
                                    digestValue) == successCode) {
                        if (base64Sign) {
                            return base64Codec.encode(encryptResult);
                        }
                        return encryptResult;
                    } else {
                        throw new CryptionException(2006,"JNI function return error");
                    }
                }

            } else if (algorithm.equals("SHA1_WITH_RSA")) {
                byte[] digestValue = new byte[20];

                SHA1Digest sha1Digest = new SHA1Digest();
                sha1Digest.reset();
                int len = 0;
                for (long i = 0; i * 4096 < fileSize; i++) {
                    if (fileSize - i * 4096 < 4096) {
                        len = inStream.read(indata, 0, (int) (fileSize - i * 4096));
                    } else {
                        len = inStream.read(indata, 0, 4096);
                    }

                    byte[] data = new byte[len];
                    System.arraycopy(indata, 0, data, 0, len);

                    sha1Digest.update(data, 0, len);
                }
                inStream.close();
                sha1Digest.doFinal(digestValue, 0);

                synchronized (P11MachineCryption.class) {
                    // The SHA-1 branch signs its 20-byte digest the same way as the MD5 branch.
                    if (natives.CryptionProc(18, keyIndex.getIndex(), encryptMode,
                           digestValue) == successCode) {
                        if (base64Sign) {

                            return base64Codec.encode(encryptResult);
                        }
                        return encryptResult;
                    } else {
                        throw new CryptionException(2006,"JNI function return error");
                    }
                }

            } else {
                throw new CryptionException(4,"wrong sign algorithm or key type not match");
            }
        } catch (Exception e) {
            // Every failure, including the CryptionException thrown above and I/O errors, is
            // rethrown unchanged through sneakyThrow because the signature declares no checked
            // exceptions.
            throw sneakyThrow(e);
        }

    }

    /**
     * 大文件验签接口
     * @param algorithm
     * @param inFile
     * @param keyInfo
     * @param signValue
     * @return
     */
    @Override
    public boolean verifyDigest(String algorithm, String inFile, KeyItem keyInfo, byte[] signValue){
        try {
            // Same Base64 handling as verifyData: a decoded signature replaces the parameter.
            byte[] cleanedSign = FileUtil.cleanBase64(signValue);
            if (cleanedSign != null) {
                signValue = base64Codec.decode(cleanedSign);
            }

            KeyIndex keyIndex = null;
            if (keyInfo instanceof KeyIndex) {
                keyIndex = (KeyIndex) keyInfo;
            }
            else {
                throw new CryptionException(4,"wrong sign algorithm or key type not match");
            }
            byte[] indata = new byte[4096];
            File file = new File(inFile);
            FileInputStream inStream = new FileInputStream(file);
            long fileSize = file.length();
            if (algorithm.equals("MD5_WITH_RSA")) {
                byte[] digestValue = new byte[16];

                MD5Digest md5Digest = new MD5Digest();
                md5Digest.reset();
                int len = 0;
                for (long i = 0; i * 4096 < fileSize; i++) {
                    if (fileSize - i * 4096 < 4096) {
                        len = inStream.read(indata, 0, (int) (fileSize - i * 4096));
                    } else {
                        len = inStream.read(indata, 0, 4096);
                    }

                    byte[] data = new byte[len];
                    System.arraycopy(indata, 0, data, 0, len);

                    md5Digest.update(data, 0, len);
                }
                inStream.close();
                md5Digest.doFinal(digestValue, 0);

                synchronized (P11MachineCryption.class) {
                    // Recovers the signed digest by public-key decryption (code 17 in decryptMode)
                    // and compares it in Java with the digest computed from the file.
                    if (natives.CryptionProc(17, keyIndex.getIndex(), decryptMode,
                            signValue) == successCode) {
                        // A length mismatch fails at once; otherwise every byte must match. For
                        // example, a 16-byte decryptResult that differs from the MD5 digest only
                        // in its last byte returns false at i = 15.
                        if (decryptResult.length != digestValue.length) {
                            return false;
                        } else {

                            for (int i = 0; i < digestValue.length; i++) {
                                if (decryptResult[i] != digestValue[i]) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    } else {
                        throw new CryptionException(2006,"JNI function return error");
                    }
                }

            } else if (algorithm.equals("SHA1_WITH_RSA")) {
                byte[] digestValue = new byte[20];

                SHA1Digest sha1Digest = new SHA1Digest();
                sha1Digest.reset();
                int len = 0;
                for (long i = 0; i * 4096 < fileSize; i++) {
                    if (fileSize - i * 4096 < 4096) {
                        len = inStream.read(indata, 0, (int) (fileSize - i * 4096));
                    } else {
                        len = inStream.read(indata, 0, 4096);
                    }

                    byte[] data = new byte[len];
                    System.arraycopy(indata, 0, data, 0, len);

                    sha1Digest.update(data, 0, len);
                }
                inStream.close();
                sha1Digest.doFinal(digestValue, 0);

                synchronized (P11MachineCryption.class) {
                    // Same recover-and-compare step as the MD5 branch, against the 20-byte SHA-1
                    // digest.
                    if (natives.CryptionProc(17, keyIndex.getIndex(), decryptMode,
                           signValue) == successCode) {
                        if (decryptResult.length != digestValue.length) {
                            return false;
                        } else {

                            for (int i = 0; i < digestValue.length; i++) {
                                if (decryptResult[i] != digestValue[i]) {
                                    return false;
                                }
                            }
                            return true;
                        }
                    } else {
                        throw new CryptionException(2006,"JNI function return error");
                    }
                }

            } else {
                throw new CryptionException(4,"wrong sign algorithm or key type not match");
            }
        } catch (Exception e) {
            // Any exception, whether a native failure, unknown algorithm, wrong key type or
            // unreadable file, is printed and reported as a failed verification rather than
            // thrown.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void importCert(String algorithm, String inFile, String keyPass, KeyItem keyInfo) {
        throw new  UnsupportedOperationException("Method BigFileEnvelop() not yet implemented.");
    }

    @Override
    public void exportCert(String algorithm, String outFile, String keyPass, KeyItem keyInfo) {
        throw new  UnsupportedOperationException("Method BigFileOpen() not yet implemented.");
    }

    // Throws a checked exception from a method whose signature does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, and the cast is unchecked because of
        // erasure, so the original Throwable is thrown as is while the compiler sees no checked
        // exception. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler knows control ends there; the method never returns.
        throw (T) thrown;
    }

}
