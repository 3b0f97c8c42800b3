/*
 * Collects static crypto helpers built on the standard JCA classes: RSA and AES key generation,
 * key wrapping, digests, chunked public-key encryption, password-derived AES ciphers, stream
 * ciphering, Base64 key serialization, X.509 parsing and keystore creation through the JDK
 * keytool. The password pair createEncryptCipher/createDecryptCipher derive the same key from the
 * same password, and encryptByPassword/decryptByPassword push a whole buffer through them with
 * finishCipher. encryptWithPublicKey and decryptWithPrivateKey work as a pair: the first cuts
 * plaintext into fixed chunks, and the second cuts ciphertext at the RSA modulus byte length.
 * Several helpers rethrow failures unchanged through sneakyThrow instead of wrapping them.
 */
package ralleza.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

import office.util.AppPaths;

public class CryptoUtil
{

    public static KeyPair generateRsaKeyPair() throws NoSuchAlgorithmException
    {
        KeyPairGenerator keygen = KeyPairGenerator.getInstance("RSA");//Key生成器
        SecureRandom random = new SecureRandom();//随机因素生成器
        //初始化生成2048位的密钥
        keygen.initialize(2048, random);
        // Produces a 2048-bit RSA pair; with it, each RSA block that encryptWithPublicKey writes
        // is 256 bytes, the same size decryptWithPrivateKey computes from the modulus.
        return keygen.generateKeyPair();
    }

    /**
     * Key size is left to the provider's default because init receives only a random source.
     */
    public static SecretKey generateAesKey() throws NoSuchAlgorithmException
    {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(new SecureRandom());
        return generator.generateKey();
    }

    /**
     * unwrapKey uses this name for the key it rebuilds when the key-encryption key is an RSA key.
     */
    public static final String ALGORITHM = "AES";
    public static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 用关键密钥对被加密密钥wrapping
     */
    public static byte[] wrapKey(Key key, Key wrappingKey) throws InvalidKeyException, NoSuchAlgorithmException,
                                                                  IllegalBlockSizeException, NoSuchPaddingException
    {
        // A missing wrapping key gives null instead of an exception, so callers must check the
        // result.
        if (wrappingKey == null)
        {
            return null;
        }
        // Only the key's algorithm name is passed, so mode and padding are the provider defaults
        // for that algorithm; unwrapKey builds its cipher the same way, which keeps the two sides
        // compatible.
        Cipher cipher = Cipher.getInstance(wrappingKey.getAlgorithm());
        cipher.init(Cipher.WRAP_MODE, wrappingKey);
        return cipher.wrap(key);
    }

    /**
     * 用关键密钥解开被wrapping的密钥，RSA关键密钥解开的是AES密钥，其他情况与关键密钥使用相同的算法
     */
    public static Key unwrapKey(byte[] wrappedKey, Key kek) throws InvalidKeyException, NoSuchAlgorithmException,
                                                                   NoSuchPaddingException
    {
        String algorithm = kek.getAlgorithm();
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.UNWRAP_MODE, kek);
        // Example: an RSA private key unwraps the bytes as an AES secret key; an AES
        // key-encryption key unwraps them as another AES key. Either way the result is always
        // requested as a SECRET_KEY, so wrapped public or private keys are not supported here.
        String keyAlgorithm = (kek instanceof RSAKey) ? ALGORITHM : algorithm;
        return cipher.unwrap(wrappedKey, keyAlgorithm, Cipher.SECRET_KEY);
    }

    /**
     * 信息摘要算法 消息digest
     *
     * @param buffer
     * @param digestName
     * @return
     */
    public static byte[] digest(byte[] buffer, String digestName) throws NoSuchAlgorithmException
    {
        byte digest[] = null;
        MessageDigest messageDigest;
        try
        {
            messageDigest = MessageDigest.getInstance(digestName);
            if (messageDigest == null)
            {
                return null;
            }
            messageDigest.update(buffer);
            digest = messageDigest.digest();
        }
        catch (Throwable e)
        {
            // The original exception escapes as is, so a NoSuchAlgorithmException for an unknown
            // digest name still reaches the caller as that declared type.
            throw sneakyThrow(e);
        }
        return digest;
    }

    public static boolean processStream(InputStream inStream, OutputStream outStream, Cipher cipher)
            throws IOException, BadPaddingException, IllegalBlockSizeException, ShortBufferException
    {
        boolean result = true;
        byte[] ciphered = null;
        int size = 0;
        // The read buffer is grown from the cipher block size by doubling until it reaches at
        // least 50 KiB, so it stays a whole number of blocks. Example: AES has block size 16;
        // doubling goes 16, 32, ... 32768, then 65536, which is the first value not below 51200.
        int cipherBlockSize = cipher.getBlockSize();
        int bufferSize = cipherBlockSize;
        while (bufferSize < (50 * 1024))
        {
            bufferSize *= 2;
        }
        // The output buffer is sized for a full input buffer, so each update call below has room
        // for everything it can emit.
        int outputSize = cipher.getOutputSize(bufferSize);
        byte[] plain = new byte[bufferSize];
        byte[] out = new byte[outputSize];
        boolean notFinished = true;
        while (notFinished)
        {
            size = inStream.read(plain);
            if (size >= 0)
            {
                // update may hold back a partial block, so ctLength can be smaller than size; only
                // the bytes actually produced are written.
                int ctLength = cipher.update(plain, 0, size, out);
                outStream.write(out, 0, ctLength);
            }
            else
            {
                notFinished = false;
            }
        }

        if (size > 0)
        {
            ciphered = cipher.doFinal(plain, 0, size);
        }
        else
        {
            // doFinal flushes whatever update kept buffered plus padding, so it must run after the
            // read loop ends or the tail of the stream would be lost.
            ciphered = cipher.doFinal();
        }
        outStream.write(ciphered);

        // The flag is true on every normal return; failures reach the caller only as exceptions.
        return result;
    }

    public static byte[] finishCipher(byte buffer[], Cipher cipher) throws BadPaddingException,
                                                                           IllegalBlockSizeException
    {
        byte ret[] = null;
        // The whole buffer goes through one doFinal call; afterwards a JCA Cipher returns to its
        // initialized state, so the same cipher object can process another buffer.
        byte first[] = cipher.doFinal(buffer);
        ret = first;
        return ret;
    }


    /**
     * A null side is treated as empty and the other side is cloned, so the result never shares an
     * array with the inputs.
     */
    private static byte[] concat(byte[] arr1, byte[] arr2)
    {
        if (arr1 == null)
        {
            return arr2.clone();
        }
        if (arr2 == null)
        {
            return arr1.clone();
        }
        byte[] key = new byte[arr1.length + arr2.length];
        System.arraycopy(arr1, 0, key, 0, arr1.length);
        System.arraycopy(arr2, 0, key, arr1.length, arr2.length);
        return key;
    }

    /**
     * Returns bytes[start, end) after clamping start to 0 and end to the array length, so a range
     * past the end gives a short tail. Example: length 250, start 204, end 306 clamps end to 250
     * and returns 46 bytes; an empty or inverted range returns an empty array, and null input
     * returns null.
     */
    private static byte[] subBytes(byte[] bytes, int start, int end)
    {
        byte b[] = {};
        if (bytes == null)
        {
            return null;
        }
        if (start < 0)
        {
            start = 0;
        }
        if (end > bytes.length)
        {
            end = bytes.length;
        }
        int newlen = end - start;
        if (newlen <= 0)
        {
            return b;
        }
        byte ret[] = new byte[newlen];
        System.arraycopy(bytes, start, ret, 0, newlen);
        return ret;
    }

    /**
     * 公用密钥encrypt，按块加密后拼接结果
     */
    public static byte[] encryptWithPublicKey(byte[] plainText, PublicKey publicKey) throws InvalidKeyException,
                                                                                            NoSuchAlgorithmException,
                                                                                            BadPaddingException,
                                                                                            IllegalBlockSizeException,
                                                                                            NoSuchPaddingException
    {
        SecureRandom random = new SecureRandom();
        Cipher cipher;

        cipher = Cipher.getInstance(publicKey.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, random);

        // 把plain_bytes分块进行处理
        int block_len = 102;
        byte[] cipher_bytes = {};
        // Each chunk is encrypted with its own doFinal and the outputs are appended. Example: 250
        // bytes become chunks 0-102, 102-204 and 204-250, three RSA blocks; with a 2048-bit key
        // that is 768 bytes. Empty input skips the loop and yields an empty array.
        for (int i = 0; i < plainText.length; i += block_len)
        {
            cipher_bytes = concat(cipher_bytes, cipher.doFinal(subBytes(plainText, i, i + block_len)));
        }
        return cipher_bytes.clone();
    }

    public static byte[] decryptWithPrivateKey(byte[] encryptedText, PrivateKey privateKey) throws InvalidKeyException,
                                                                                                   NoSuchAlgorithmException,
                                                                                                   BadPaddingException,
                                                                                                   IllegalBlockSizeException,
                                                                                                   NoSuchPaddingException
    {
        SecureRandom random = new SecureRandom();
        Cipher cipher;

        cipher = Cipher.getInstance(privateKey.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, privateKey, random);

        // 按块解密，每块结果按字节拼接
        int block_len = 128;
        if (privateKey instanceof RSAKey)
        {
            // For an RSA key the block length is the modulus length in whole bytes, which is the
            // exact size of every RSA ciphertext block. Example: a 2048-bit modulus gives (2048 +
            // 7) / 8 = 256, so 768 bytes split into three blocks. Other key types keep 128.
            block_len = (((RSAKey) privateKey).getModulus().bitLength() + 7) / 8;
        }
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        // Each block is decrypted separately and written in order, which undoes the per-chunk
        // encryption of encryptWithPublicKey and rebuilds the plaintext in its original order.
        for (int i = 0; i < encryptedText.length; i += block_len)
        {
            byte[] value = cipher.doFinal(subBytes(encryptedText, i, i + block_len));
            builder.write(value, 0, value.length);
        }
        return builder.toByteArray();
    }

    public static String keyToString(Key k) throws IOException
    {
        try
        {
            ObjectOutputStream oos = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //序列化
            oos = new ObjectOutputStream(baos);
            // The key is written with Java object serialization, not in an encoded key format, so
            // stringToKey must read it back with ObjectInputStream.
            oos.writeObject(k);
            //将对象转换成字符串
            return StringTool.bytesToBase64Str(baos.toByteArray());
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }

    }

    public static Key stringToKey(String k) throws IOException, ClassNotFoundException
    {
        try
        {
            // A null string gives a null key instead of an error.
            if (k == null)
            {
                return null;
            }
            byte[] ky = StringTool.base64StrToBytes(k);
            ByteArrayInputStream bais = new ByteArrayInputStream(ky);
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The cast fails with ClassCastException if the serialized object is not a Key; that
            // is rethrown unchanged.
            Key key = (Key) ois.readObject();
            ois.close();
            return key;
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    public static Cipher createEncryptCipher(String password) throws UnsupportedEncodingException, InvalidKeyException,
                                                                     NoSuchAlgorithmException, NoSuchPaddingException
    {
        MessageDigest digest;
        digest = MessageDigest.getInstance("MD5");
        // The key is the MD5 digest of the password's UTF-8 bytes; MD5 yields exactly 16 bytes, so
        // offset 0 and length 16 take the whole digest as a 128-bit AES key. createDecryptCipher
        // repeats this derivation so the same password gives matching keys.
        digest.update(password.getBytes("utf-8"));
        SecretKeySpec key = new SecretKeySpec(digest.digest(), 0, 16, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }

    public static Cipher createDecryptCipher(String password) throws UnsupportedEncodingException,
                                                                     InvalidKeyException, NoSuchAlgorithmException,
                                                                     NoSuchPaddingException
    {
        MessageDigest digest;
        digest = MessageDigest.getInstance("MD5");
        digest.update(password.getBytes("utf-8"));
        // Must match createEncryptCipher byte for byte (digest, encoding, length and
        // transformation) or data encrypted there cannot be decrypted here.
        SecretKeySpec key = new SecretKeySpec(digest.digest(), 0, 16, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher;
    }

    /**
     * 利用password加密
     */
    public static byte[] encryptByPassword(byte[] upload_bytes, String password) throws UnsupportedEncodingException,
                                                                                        InvalidKeyException,
                                                                                        NoSuchAlgorithmException,
                                                                                        BadPaddingException,
                                                                                        IllegalBlockSizeException,
                                                                                        NoSuchPaddingException
    {
        Cipher cipher = createEncryptCipher(password);
        return finishCipher(upload_bytes, cipher);
    }

    public static byte[] decryptByPassword(byte[] upload_bytes, String password) throws UnsupportedEncodingException,
                                                                                        InvalidKeyException,
                                                                                        NoSuchAlgorithmException,
                                                                                        BadPaddingException,
                                                                                        IllegalBlockSizeException,
                                                                                        NoSuchPaddingException
    {
        Cipher cipher = createDecryptCipher(password);
        return finishCipher(upload_bytes, cipher);
    }

    public static void generateKeystore(String keyStorePath, String keystorePass) throws IOException,
                                                                                         InterruptedException
    {
        // The keytool path comes from the running JRE's java.home, URL-decoded in case the
        // property holds percent-escapes.
        String jrePath = URLDecoder.decode(System.getProperty("java.home") + File.separator + "bin" + File.separator,
                                           "utf-8");
        // With no explicit path the keystore goes to a security subfolder of the directory
        // AppPaths.ensureDirectory returns for ralleza.
        String keyStroeFileName = AppPaths.ensureDirectory("ralleza") + "security" + File.separator + "acmekey.keystore";
        if (keyStorePath != null)
        {
            keyStroeFileName = keyStorePath;
        }
        // Any existing file is removed first, so keytool creates a new store instead of adding to
        // an old one that may already hold the acme alias.
        if (new File(keyStroeFileName).exists())
        {
            new File(keyStroeFileName).delete();
        }
        // 以参数数组调用keytool，路径或口令中的空格不会拆分参数
        String[] cmd = {jrePath + "keytool", "-genkey", "-alias", "acme", "-keyalg", "RSA", "-keysize", "1024",
                "-keypass", String.valueOf(keystorePass), "-keystore", keyStroeFileName,
                "-storepass", String.valueOf(keystorePass),
                "-dname", "CN=acme,OU=acme,O=acme,L=acme,ST=acme,C=acme"};
        // Passing an argument array gives every element to keytool as one argument, and waitFor
        // blocks until the process ends.
        Process process = Runtime.getRuntime().exec(cmd);
        process.waitFor();

    }

    /**
     * 检查证书文件是否有效
     */
    public static boolean checkCertificateFile(File file) throws IOException
    {
        InputStream inputStream = new FileInputStream(file);
        try
        {
            // Parsing errors are rethrown unchanged by parseCertificate, so this method either
            // returns true or throws; the stream is closed in both cases.
            parseCertificate(inputStream);
        }
        finally
        {
            inputStream.close();
        }
        return true;
    }

    public static X509Certificate loadCertificate(String certFile) throws IOException
    {
        InputStream inputStream = new FileInputStream(certFile);
        try
        {
            return parseCertificate(inputStream);
        }
        finally
        {
            inputStream.close();
        }
    }

    /**
     * Reads one X.509 certificate from the stream; any failure, including CertificateException, is
     * rethrown unchanged.
     */
    private static X509Certificate parseCertificate(InputStream inputStream)
    {
        try
        {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            return (X509Certificate) factory.generateCertificate(inputStream);
        }
        catch (Throwable e)
        {
            throw sneakyThrow(e);
        }
    }

    /**
     * Decodes Base64 with StringTool and parses the bytes as one X.509 certificate.
     */
    public static X509Certificate certificateFromBase64(String certBase64)
    {
        byte[] buffer = StringTool.base64StrToBytes(certBase64);
        return parseCertificate(new ByteArrayInputStream(buffer));
    }

    /**
     * 原样抛出异常（包括受检异常），不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at each call site and the cast is erased, so a checked
        // exception leaves without being declared or wrapped. The RuntimeException return type
        // lets callers write throw sneakyThrow(e) so the compiler accepts the method's end.
        throw (T) thrown;
    }

}
