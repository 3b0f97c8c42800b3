/*
 * Static cryptographic helpers built on JCA, Bouncy Castle and project utilities: hashing, RSA
 * signing and verification, RSA and symmetric encryption, certificate checks, digital envelopes,
 * HMAC, Base64 and random strings. Most entry points first pass each byte input through
 * CertCodec.cleanBase64. When that returns non-null, the Base64-decoded result replaces the input,
 * so callers may hand over Base64 text. Integer algorithm IDs are mapped to JCA names in
 * if-chains, and an unmapped ID there throws CodedException with UNSUPPORTED_ALGORITHM_CODE. The
 * three sealing methods write a length-prefixed layout that openEnvelope and openEnvelopeVerified
 * read back, recovering the symmetric key through rsaCrypt; the class holds no fields, so calls
 * share no state.
 */
package ccit.security.crypto;

import ccit.security.crypto4.CertificateVerifier;
import ccit.security.crypto4.CipherUtil;
import ccit.security.crypto4.DigestUtil;
import ccit.security.crypto4.RandomStringGenerator;
import ccit.security.crypto4.SignatureUtil;
import ccit.security.crypto.model.CertificateInfo;
import ccit.security.crypto.model.RsaPublicKeyHolder;
import ccit.security.crypto.model.SealData;
import ccit.security.constant.StatusCode;
import ccit.security.exception.CodedException;
import ccit.security.exception.CryptoException;
import ccit.security.key.KeyContainer;
import ccit.security.crypto.util.AlgorithmNames;
import ccit.security.crypto2.CertCodec;
import ccit.security.crypto2.CertExtensions;
import ccit.security.crypto2.CertParser;
import ccit.security.crypto2.DerCodec;
import ccit.security.crypto.util.HashUtil;
import ccit.security.crypto2.Hmac;
import ccit.security.crypto2.RsaCipher;
import ccit.security.crypto2.RsaCrypto;
import ccit.security.crypto2.RsaKeyParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.X509Extensions;
import org.bouncycastle.util.encoders.Base64;

/**
 * <p>
 * 安全算法工具类：
 * <pre>
 * 提供摘要、签名验签、RSA及对称加解密、数字信封、证书解析等静态方法
 * </pre>
 */
public class BaseCrypto {
    /**
     * Has no fields to set, so every instance is interchangeable; all operations below are static
     * and can be called without one.
     */
    public BaseCrypto() {
    }

    /**
     * 获取 BaseCrypto 实例
     *
     * @return BaseCrypto
     */
    public static BaseCrypto getInstance() {
        // Builds a fresh object on each call rather than handing back a shared one; since the
        // class keeps no state, the two behave the same.
        return new BaseCrypto();
    }

    /**
     * 生成RSA密钥对，但并不把公钥进行持久化。
     * <pre>
     * 此方法生成的公钥和私钥都在内存中，没有进行持久化，所以这点一定要注意。
     * </pre>
     *
     * @param keySize int 密钥长度
     * @return RsaPublicKeyHolder
     */
    @SneakyThrows
    public static RsaPublicKeyHolder generateKeyPair(int keySize) {
        // The holder is returned only on success; on any failure the method throws instead of
        // returning a partly filled holder.
        RsaPublicKeyHolder pub = new RsaPublicKeyHolder();
        KeyPairGenerator gen;
        try {
            // initialize throws InvalidParameterException for a key size the provider will not
            // accept, which the first catch maps to UNSUPPORTED_MODULUS_CODE.
            gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(keySize);

            KeyPair kp = gen.generateKeyPair();

            RSAPublicKey pubKey = (RSAPublicKey) kp.getPublic();
            RSAPrivateKey priKey = (RSAPrivateKey) kp.getPrivate();
            // getEncoded yields the standard DER forms, X.509 SubjectPublicKeyInfo for the public
            // key and PKCS#8 PrivateKeyInfo for the private key; the steps below peel off their
            // outer wrappers.
            byte[] derPublicKey = pubKey.getEncoded();
            byte[] derPrivateKey = priKey.getEncoded();

            InputStream is = new ByteArrayInputStream(derPublicKey);
            ASN1InputStream dis = new ASN1InputStream(is);
            // The outer SEQUENCE of SubjectPublicKeyInfo holds the algorithm identifier at index 0
            // and the key BIT STRING at index 1.
            ASN1Sequence er = (ASN1Sequence) dis.readObject();
            is.close();
            dis = null;
            // The BIT STRING content is the inner PKCS#1 RSA public key encoding.
            DERBitString ds = DERBitString.getInstance(er.getObjectAt(1));

            is = new ByteArrayInputStream(derPrivateKey);
            dis = new ASN1InputStream(is);
            er = (ASN1Sequence) dis.readObject();
            is.close();
            dis = null;
            // PrivateKeyInfo is ordered version, algorithm, then the OCTET STRING at index 2 that
            // wraps the inner PKCS#1 RSA private key encoding.
            DEROctetString os = (DEROctetString) DEROctetString.getInstance(er.getObjectAt(2));

            // setModulus receives the inner private-key bytes and setExponent the inner public-key
            // bytes; code that reads the holder depends on exactly this assignment.
            pub.setModulus(os.getOctets());
            pub.setExponent(ds.getBytes());

            // The JCA key object is kept alongside the raw bytes, so callers can use it without
            // reparsing.
            pub.setPublicKey(pubKey);
        } catch (InvalidParameterException e) {
            throw new CodedException(StatusCode.UNSUPPORTED_MODULUS_CODE, "Don't Support Your Modulus Length!" + e.getMessage());
        } catch (Exception e) {
            // Any other failure, such as a cast of an unexpected ASN.1 object, is wrapped with
            // OPERATION_FAIL_CODE and the original message appended.
            throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!" + e.getMessage());
        }
        return pub;
    }

    /**
     * 对字节数组数据进行Hash运算
     *
     * @param digestData  数据字节数组
     * @param digestAlgID int 摘要算法标识
     * @throws CodedException
     * @return byte[]
     */
    public static byte[] digest(byte[] digestData, int digestAlgID) throws CodedException {
        // Only null is rejected here; an empty array goes straight to DigestUtil, which decides
        // how the algorithm ID is read and what an unknown ID does.
        byte[] vOut = null;
        if (digestData == null) {
            throw new CodedException(-2147450877, "Digest failed! Data to be digested cann't be null!");
        }
        vOut = DigestUtil.digestByAlgorithm(digestData, digestAlgID);

        return vOut;
    }

    /**
     * 对文件数据进行Hash运算
     *
     * @param digestFileName
     * @param digestAlgID
     * @throws CodedException
     */
    public static byte[] digestFile(String digestFileName, int digestAlgID) throws CodedException {
        // Starts as an empty array so that an empty file still gets hashed as zero bytes instead
        // of passing null to DigestUtil.
        byte[] digestData = new byte[0];
        if (digestFileName == null) {
            throw new CodedException(-2147450877, "Digest failed! Data to be digested cann't be null!");
        }
        InputStream in = null;
        try {
            in = new FileInputStream(digestFileName);
            // The whole file is held in memory: chunks are collected first and joined once the
            // total length is known, so memory use grows with the file size.
            Collection dataBuffer = new ArrayList();
            // One 1,024,000-byte buffer is reused for every read, which is why each chunk is
            // copied out below; storing the buffer itself would make every list entry the same
            // array holding only the last read.
            byte[] buffer = new byte[1024000];
            int length = -1;
            int totalLength = 0;
            while ((length = in.read(buffer)) != -1) {
                // read may return fewer bytes than the buffer holds, and only the count it reports
                // is copied. Example: a 2,500,000-byte file might arrive as 1,024,000 + 1,024,000
                // + 452,000 bytes, giving totalLength 2,500,000.
                if (length > 0) {
                    byte[] data = new byte[length];
                    System.arraycopy(buffer, 0, data, 0, length);
                    dataBuffer.add(data);
                    totalLength += data.length;
                }
            }
            if (totalLength > 0) {
                ByteArrayOutputStream baos = null;
                try {
                    // Sized to the exact total so the joined array needs no growth while chunks
                    // are appended in read order.
                    baos = new ByteArrayOutputStream(totalLength);

                    for (Iterator it = dataBuffer.iterator(); it
                            .hasNext();) {
                        byte data[] = (byte[]) it.next();
                        baos.write(data);
                    }
                    digestData = baos.toByteArray();
                } finally {
                    if (baos != null)
                        baos.close();
                }
            }
        } catch (FileNotFoundException e) {
            // A missing file and a read error both surface with the same code and message as a
            // null file name, so callers cannot tell them apart by code.
            throw new CodedException(-2147450877, "Digest failed! read the file fail!");
        } catch (IOException e1) {
            throw new CodedException(-2147450877, "Digest failed! read the file fail!");
        } finally {
            if (in != null) {
                try {
                    // Close errors are ignored because the data has already been read, or another
                    // exception is already on its way out.
                    in.close();
                } catch (IOException e2) {
                }
            }
        }
        byte[] vOut = null;
        // Hashing runs after the stream is closed, on the joined bytes.
        vOut = DigestUtil.digestByAlgorithm(digestData, digestAlgID);
        return vOut;
    }

    /**
     * 获取签名算法名
     *
     * @param signAlgID int
     * @throws CryptoException
     * @return String
     */
    public static String getSignAlgorithmName(int signAlgID)
            throws CryptoException {
        // A straight delegation to AlgorithmNames; what an unknown signature ID produces is
        // decided there.
        return AlgorithmNames.signAlgorithmName(signAlgID);
    }

    /**
     * 获取Hash算法名
     *
     * @param hashAlgID int
     * @throws CryptoException
     * @return String
     */
    public static String getHashAlgorithmName(int hashAlgID)
            throws CryptoException {
        // Same delegation for digest algorithm IDs.
        return AlgorithmNames.hashAlgorithmName(hashAlgID);
    }

    /**
     * 获取对称密码算法名
     *
     * @param symAlgID int
     * @throws CryptoException
     * @return String
     */
    public static String getSymAlgorithmName(int symAlgID)
            throws CryptoException {
        // Same delegation for symmetric cipher IDs.
        return AlgorithmNames.symAlgorithmName(symAlgID);

    }

    /**
     * 获取非对称密码算法名
     *
     * @param encAlgID int
     * @throws CryptoException
     * @return String
     */
    public static String getEncAlgorithmName(int encAlgID)
            throws CryptoException {
        // Same delegation for asymmetric cipher IDs.
        return AlgorithmNames.encAlgorithmName(encAlgID);
    }

    /**
     * 签名
     *
     * @param algorithm    int 257: MD2WITHRSA, 258: MD5WITHRSA, 259: SHA1WITHRSA
     * @param prvKey       byte[]
     * @param dataToBeSign byte[]
     * @return byte[]
     */
    @SneakyThrows
    public static byte[] sign(int algorithm, byte[] prvKey,
                              byte[] dataToBeSign) {
        // Both inputs are required; only the key is checked for Base64 text, while the data is
        // signed exactly as given.
        if (prvKey == null) {
            throw new CodedException(StatusCode.SIGN_FAIL_CODE, "Sign failed! Key cann't be null!");
        }
        if (dataToBeSign == null) {
            throw new CodedException(StatusCode.SIGN_FAIL_CODE, "Sign failed! The data to be signed cann't be null!");
        }
        // When cleanBase64 returns non-null, the cleaned bytes are decoded and replace the key; a
        // null result leaves the key bytes untouched.
        byte[] tempKey = CertCodec.cleanBase64(prvKey);
        if (tempKey != null) {
            prvKey = Base64.decode(tempKey);
        }

        String algName = "";

        // Only three IDs are mapped; for example 259 becomes "SHA1WITHRSA", and 260 or any other
        // value ends in UNSUPPORTED_ALGORITHM_CODE before the key is used.
        if (algorithm == 257) {
            algName = "MD2WITHRSA";
        } else if (algorithm == 258) {
            algName = "MD5WITHRSA";
        } else if (algorithm == 259) {
            algName = "SHA1WITHRSA";
        } else {
            throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Algorithm unsupported!");
        }
        // Key parsing and signature creation are left to SignatureUtil, given the algorithm name
        // and the key bytes.
        return SignatureUtil.sign(algName, prvKey, dataToBeSign);
    }

    /**
     * 使用私钥对加上SHA1摘要前缀的数据进行RSA加密（签名）
     *
     * @param privKey      private key
     * @param dataToBeSign data to be signed
     * @return signature data
     */
    @SneakyThrows
    public static byte[] signWithPrivateKey(byte[] privKey, String dataToBeSign) {
        // SHA1 DigestInfo 的 DER 前缀
        byte sha1Token[] = { 48, 33, 48, 9, 6, 5, 43, 14, 3, 2, 26, 5, 0, 4,
                20 };
        // Unlike sign, this path always Base64-decodes the key with no cleanBase64 check, so the
        // key must arrive as Base64 text.
        if (privKey == null) {
            throw new CodedException(StatusCode.SIGN_FAIL_CODE, "Sign failed! Key cann't be null!");
        }
        if (dataToBeSign == null) {
            throw new CodedException(StatusCode.SIGN_FAIL_CODE, "Sign failed! The data to be signed cann't be null!");
        }

        // The prefix bytes and the caller's string are joined as text; the bytes finally encrypted
        // are what getBytes produces from that combined string with the platform default charset.
        String sHt = new String(sha1Token);

        sHt = sHt + dataToBeSign;

        // RsaKeyParser turns the decoded key bytes into an RSAPrivateKey before the cipher is set
        // up.
        RSAPrivateKey prvKey = RsaKeyParser.parsePrivateKey(Base64
                .decode(privKey));
        byte[] signBytes = null;
        try {
            // The signature is produced by encrypting with the private key under PKCS#1 padding;
            // the method does not hash anything, and the caller supplies whatever text should
            // follow the prefix.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, prvKey);
            signBytes = cipher.doFinal(sHt.getBytes());
        } catch (Exception e2) {
            // Any cipher failure, such as input too long for the key size, becomes SIGN_FAIL_CODE
            // with the cause's message.
            throw new CodedException(StatusCode.SIGN_FAIL_CODE, "Sign failed!" + e2.getMessage());
        }
        return signBytes;
    }

    /**
     * 验证签名结果
     *
     * @param algorithm       int
     * @param publicKey       byte[]
     * @param dataToBeSign    byte[]
     * @param pdwSignedResult byte[]
     * @return int
     */
    @SneakyThrows
    public static int verify(int algorithm, byte[] publicKey,
                             byte[] dataToBeSign, byte[] pdwSignedResult) {
        // The three null checks give distinct messages but share VERIFY_FAIL_CODE.
        if (publicKey == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Verify failed! Key cann't be null!");
        }
        if (dataToBeSign == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Verify failed! The data to be signed cann't be null!");
        }
        if (pdwSignedResult == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Verify failed! The signed data cann't be null!");
        }
        byte[] tempKey;
        // Key and signature go through the same optional Base64 decoding; the signed data does
        // not, so it is checked exactly as passed.
        tempKey = CertCodec.cleanBase64(publicKey);
        if (tempKey != null) {
            publicKey = Base64.decode(tempKey);
        }

        tempKey = CertCodec.cleanBase64(pdwSignedResult);
        if (tempKey != null) {
            pdwSignedResult = Base64.decode(tempKey);
        }

        String algName = "";

        // Same 257/258/259 mapping as sign, so a signature made by sign with a given ID is checked
        // with the same ID here.
        if (algorithm == 257) {
            algName = "MD2WITHRSA";
        } else if (algorithm == 258) {
            algName = "MD5WITHRSA";
        } else if (algorithm == 259) {
            algName = "SHA1WITHRSA";
        } else {
            throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Don't Support Your Algorithms");
        }
        // The int result comes straight from SignatureUtil.verify; its values are defined there.
        return SignatureUtil.verify(algName, publicKey, dataToBeSign,
                pdwSignedResult);
    }

    /**
     * 验证分离签名结果
     *
     * @param algorithm         int
     * @param publicKey         byte[]
     * @param disachedData      byte[]
     * @param disachedSignature byte[]
     * @return int
     */
    @SneakyThrows
    public static int verifyDetached(int algorithm, byte[] publicKey,
                                     byte[] disachedData, byte[] disachedSignature) {
        // Same checks and decoding as verify; the only difference is the final call,
        // SignatureUtil.verifyEncoded instead of verify.
        if (publicKey == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Verify failed! Key cann't be null!");
        }
        if (disachedData == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Verify failed! The data to be signed cann't be null!");
        }
        if (disachedSignature == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Verify failed! The signed data cann't be null!");
        }
        byte[] tempKey;
        tempKey = CertCodec.cleanBase64(publicKey);
        if (tempKey != null) {
            publicKey = Base64.decode(tempKey);
        }

        tempKey = CertCodec.cleanBase64(disachedSignature);
        if (tempKey != null) {
            disachedSignature = Base64.decode(tempKey);
        }

        String algName = "";

        if (algorithm == 257) {
            algName = "MD2WITHRSA";
        } else if (algorithm == 258) {
            algName = "MD5WITHRSA";
        } else if (algorithm == 259) {
            algName = "SHA1WITHRSA";
        } else {
            throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Don't Support Your Algorithms");
        }
        return SignatureUtil.verifyEncoded(algName, publicKey, disachedData,
                disachedSignature);
    }

    /**
     * RSA加解密
     *
     * @param algorithm     1: RSA/ECB/PKCS1Padding, 2: RSA/ECB/NoPadding
     * @param inKey         byte[] 密钥
     * @param isEncryptMode boolean true加密，false解密
     * @param inData        byte[]
     * @return 返回byte[]，如果是加密，则返回密文；如果是解密，则返回明文
     */
    @SneakyThrows
    public static byte[] rsaCrypt(int algorithm, byte[] inKey,
                                  boolean isEncryptMode, byte[] inData) {
        byte[] tempData;
        if (inKey == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! Key cann't be null!");
        }
        if (inData == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! The data to be encrypted or decrypted cann't be null!");
        }
        // Only ciphertext is Base64-decoded: in encrypt mode inData is plaintext and reaches the
        // cipher unchanged.
        if (!isEncryptMode) {
            tempData = CertCodec.cleanBase64(inData);
            if (tempData != null) {
                inData = Base64.decode(tempData);
            }
        }
        // The key is decoded in both modes, so the same Base64 key text works for encrypting and
        // decrypting.
        tempData = CertCodec.cleanBase64(inKey);
        if (tempData != null) {
            inKey = Base64.decode(tempData);
        }

        String algName = "";
        // ID 1 selects PKCS#1 padding and ID 2 raw RSA without padding; any other ID fails before
        // the key is used.
        if (algorithm == 1) {
            algName = "RSA/ECB/PKCS1Padding";
        } else if (algorithm == 2) {
            algName = "RSA/ECB/NoPadding";
        } else {
            throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Don't Support Your Algorithms");
        }
        // CipherUtil parses the key bytes and runs the cipher; sealEnvelopeWithPublicKey and both
        // open methods reuse this method with ID 1.
        return CipherUtil.rsaCrypt(algName, inKey, isEncryptMode, inData);
    }

    /**
     * 对称密码算法加解密
     *
     * @param algorithm     对称算法标识（3DES、DES、AES、SDBI、IDEA）
     * @param inKey         byte[] 密钥
     * @param isEncryptMode boolean true加密，false解密
     * @param inData        byte[]
     * @param iv            byte[] 初始向量，仅CBC模式使用
     * @return 加密结果或解密结果
     */
    @SneakyThrows
    public static byte[] symmetricCrypt(int algorithm, byte[] inKey,
                                        boolean isEncryptMode, byte[] inData, byte[] iv) {
        byte[] tempData;
        if (inKey == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! Key cann't be null!");
        }
        if (inData == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! The data to be encrypted or decrypted cann't be null!");
        }
        // As in rsaCrypt, only decryption input is Base64-decoded; the key here is never decoded
        // and is used as raw bytes.
        if (!isEncryptMode) {
            tempData = CertCodec.cleanBase64(inData);
            if (tempData != null) {
                inData = Base64.decode(tempData);
            }
        }

        try {
            byte[] outData = null;
            String algName = "";
            // Each ID fixes cipher, mode and padding together. ECB entries pass null and ignore
            // the iv argument, while CBC entries pass it through; for example 1362 selects
            // "AES/CBC/PKCS5Padding" and hands iv to CipherUtil.aesCrypt.
            if (algorithm == 1282) {

                algName = "DESede/ECB/PKCS5Padding";
                outData = CipherUtil.desedeCrypt(algName, inKey, isEncryptMode,
                        inData, null);

            } else if (algorithm == 1313) {
                // NoPadding variants need input whose length is a multiple of the block size, 8
                // bytes for DES and DESede and 16 for AES; otherwise the cipher fails and
                // DECRYPT_FAIL_CODE is thrown.
                algName = "DESede/ECB/NoPadding";
                outData = CipherUtil.desedeCrypt(algName, inKey, isEncryptMode,
                        inData, null);
            } else if (algorithm == 1314) {
                algName = "DESede/CBC/PKCS5Padding";
                outData = CipherUtil.desedeCrypt(algName, inKey, isEncryptMode,
                        inData, iv);
            } else if (algorithm == 1315) {
                algName = "DESede/CBC/NoPadding";
                outData = CipherUtil.desedeCrypt(algName, inKey, isEncryptMode,
                        inData, iv);
            } else if (algorithm == 1281) {
                algName = "DES/ECB/PKCS5Padding";
                outData = CipherUtil.desCrypt(algName, inKey, isEncryptMode,
                        inData, null);
            } else if (algorithm == 1297) {
                algName = "DES/ECB/NoPadding";
                outData = CipherUtil.desCrypt(algName, inKey, isEncryptMode,
                        inData, null);
            } else if (algorithm == 1298) {
                algName = "DES/CBC/PKCS5Padding";
                outData = CipherUtil.desCrypt(algName, inKey, isEncryptMode,
                        inData, iv);
            } else if (algorithm == 1299) {
                algName = "DES/CBC/NoPadding";
                outData = CipherUtil.desCrypt(algName, inKey, isEncryptMode,
                        inData, iv);
            } else if (algorithm == 1285) {
                algName = "AES/ECB/PKCS5Padding";
                outData = CipherUtil.aesCrypt(algName, inKey, isEncryptMode,
                        inData, null);
            } else if (algorithm == 1361) {
                algName = "AES/ECB/NoPadding";
                outData = CipherUtil.aesCrypt(algName, inKey, isEncryptMode,
                        inData, null);
            } else if (algorithm == 1362) {
                algName = "AES/CBC/PKCS5Padding";
                outData = CipherUtil.aesCrypt(algName, inKey, isEncryptMode,
                        inData, iv);
            } else if (algorithm == 1363) {
                algName = "AES/CBC/NoPadding";
                outData = CipherUtil.aesCrypt(algName, inKey, isEncryptMode,
                        inData, iv);
            } else if (algorithm == 1283) {
                // For this ID the key bytes become a password string, built with the platform
                // default charset, and go to the password-based path instead of being used as a
                // key.
                String keyStr = new String(inKey);
                algName = "SDBI";
                outData = CipherUtil.cryptWithPassword(algName, keyStr, isEncryptMode,
                        inData);
            } else if (algorithm == 1284) {
                // IDEA goes through cryptWithKey with no mode, padding or IV chosen here.
                algName = "IDEA";
                outData = CipherUtil.cryptWithKey(algName, inKey, isEncryptMode,
                        inData);
            } else {
                throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Don't Support Your Algorithms");
            }
            return outData;
        } catch (CodedException e) {
            throw e;
        } catch (Exception e) {
            // Every other failure is reported with DECRYPT_FAIL_CODE, even when encrypting.
            throw new CodedException(StatusCode.DECRYPT_FAIL_CODE, "Encryption or decryption failed!" + e.getMessage());
        }
    }

    /**
     * 证书验证
     *
     * @param cert     byte[] 待验证证书
     * @param verifyCA byte[] 验证证书
     * @return int 验证结果
     */
    @SneakyThrows
    public static int verifyCertificate(byte[] cert, byte[] verifyCA) {
        if (cert == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! certificat to be verified cann't be null!");
        }
        if (verifyCA == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! The verify cert cann't be null!");
        }
        byte[] tempData;
        // The certificate and the issuing certificate may each arrive as Base64 text and are
        // decoded independently.
        tempData = CertCodec.cleanBase64(cert);
        if (tempData != null) {
            cert = Base64.decode(tempData);
        }

        tempData = CertCodec.cleanBase64(verifyCA);
        if (tempData != null) {
            verifyCA = Base64.decode(tempData);
        }

        // A new verifier is created per call, and verifyChain's int result is returned unchanged.
        CertificateVerifier verifier = new CertificateVerifier();
        return verifier.verifyChain(cert, verifyCA);
    }

    /**
     * 证书吊销列表验证
     *
     * @param cert    证书
     * @param crlData CRL数据
     * @return 证书是否被吊销
     */
    public static boolean isCertificateValid(byte[] cert, byte[] crlData) {
        // There are no null checks here; both inputs go straight to cleanBase64 and on to
        // isRevoked2.
        byte tmpData[] = CertCodec.cleanBase64(cert);
        if (tmpData != null)
            cert = Base64.decode(tmpData);
        tmpData = CertCodec.cleanBase64(crlData);
        if(tmpData != null)
            crlData = Base64.decode(tmpData);
        // The boolean is isRevoked2's result returned as is, so its meaning follows that method.
        return CertificateVerifier.isRevoked2(cert, crlData);
    }

    /**
     * 数字信封加密封装
     *
     * @param algorithm 513: DES, 514: 3DES
     * @param recvCert  byte[]
     * @param inData    byte[]
     * @return 数字信封数据
     */
    @SneakyThrows
    public static byte[] sealEnvelope(int algorithm, byte[] recvCert, byte[] inData) {

        byte[] encData;
        if (recvCert == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! certificat cann't be null!");
        }
        if (inData == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! Data to be seal envelop cann't be null!");
        }
        // Only the certificate is checked for Base64 text; inData is encrypted exactly as given.
        byte[] tempData = CertCodec.cleanBase64(recvCert);
        if (tempData != null) {
            recvCert = Base64.decode(tempData);
        }

        tempData = null;
        try {
            int keyLen = 0;
            String algName = "DES";
            // 513 takes the first 8 bytes of key material for DES and 514 the first 24 for DESede;
            // other IDs fail before any key is generated.
            if (algorithm == 513) {
                keyLen = 8;
                algName = "DES";
            } else if (algorithm == 514) {
                keyLen = 24;
                algName = "DESEDE";
            } else {
                throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Don't Support Your Algorithms");
            }
            // The random string's bytes serve as key material; arraycopy needs at least keyLen of
            // them, otherwise it throws and the outer catch wraps the error.
            RandomStringGenerator rand= new RandomStringGenerator();
            byte[] symKey = rand.randomString(50).getBytes();

            byte[] keyBytes = new byte[keyLen];
            System.arraycopy(symKey, 0, keyBytes, 0, keyLen);
            // Only the first keyLen bytes form the cipher key, yet the full symKey array is what
            // gets RSA-encrypted below; the open methods rely on this by taking the first keyLen
            // bytes of the recovered value.
            SecretKeySpec key = new SecretKeySpec(keyBytes, algName);

            // Created from the algorithm name alone, so mode and padding are the provider's
            // defaults, and the open methods create their cipher the same way.
            Cipher c1 = Cipher.getInstance(algName);
            c1.init(Cipher.ENCRYPT_MODE, key);
            encData = c1.doFinal(inData);

            byte[] derRsaKey;
            X509Certificate cert;
            try {
                InputStream inStream = new ByteArrayInputStream(recvCert);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // Any parse failure in this block is reported as a certificate parse failure
                // instead of the generic message.
                cert = (X509Certificate) cf.generateCertificate(inStream);
                inStream.close();

                PublicKey pb = cert.getPublicKey();
                derRsaKey = pb.getEncoded();
            } catch (Exception e) {
                throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!Certificate parse failed!");
            }
            // The certificate's SubjectPublicKeyInfo is unwrapped as in generateKeyPair: index 1
            // holds the BIT STRING whose bytes, the inner RSA public key encoding, go into the
            // KeyContainer.
            InputStream is = new ByteArrayInputStream(derRsaKey);
            ASN1InputStream dis = new ASN1InputStream(is);
            ASN1Sequence er = (ASN1Sequence) dis.readObject();
            DERBitString ds = DERBitString.getInstance(er.getObjectAt(1));
            KeyContainer kc = new KeyContainer();
            kc.setPublicKey(ds.getBytes());
            // The whole symKey array, not just keyBytes, is encrypted for the recipient.
            byte[] encKey = RsaCrypto.encryptWithPublicKey(
                    "RSAPubKey", kc, symKey);

            // Envelope layout: 4-byte big-endian algorithm ID, then 4-byte length and symmetric
            // ciphertext, then 4-byte length and RSA-encrypted key. Example: ID 514 with a 16-byte
            // ciphertext and a 128-byte encrypted key gives 4+4+16+4+128 = 156 bytes.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(algorithm);

            dos.writeInt(encData.length);
            dos.write(encData);

            dos.writeInt(encKey.length);
            dos.write(encKey);


            // Flushing before toByteArray makes sure every field written through the
            // DataOutputStream is in the buffer.
            dos.flush();
            return baos.toByteArray();

        } catch (CodedException e) {
            // CodedException passes through so the unsupported-algorithm and certificate-parse
            // codes keep their meaning.
            throw e;
        } catch (Exception e) {
            throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!" + e.getMessage());
        }
    }

    /**
     * 数字信封加密封装
     *
     * @param algorithm 513: DES, 514: 3DES
     * @param publicKey 公钥   byte[]
     * @param inData    byte[]
     * @return 数字信封数据
     */
    @SneakyThrows
    public static byte[] sealEnvelopeWithPublicKey(int algorithm,
                                                   byte[] publicKey, byte[] inData) {
        // Same steps and output layout as sealEnvelope, except that the recipient is given as a
        // public key instead of a certificate.
        byte[] encData;
        if (publicKey == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! Public key cann't be null!");
        }
        if (inData == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! Data to be seal envelop cann't be null!");
        }

        byte[] tempData = CertCodec.cleanBase64(publicKey);
        if (tempData != null) {
            publicKey = Base64.decode(tempData);
        }
        tempData = null;
        try {
            int keyLen = 0;
            String algName = "DES";
            if (algorithm == 513) {
                keyLen = 8;
                algName = "DES";
            } else if (algorithm == 514) {
                keyLen = 24;
                algName = "DESEDE";
            } else {
                throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Don't Support Your Algorithms");
            }
            RandomStringGenerator rand = new RandomStringGenerator();
            byte[] symKey = rand.randomString(50).getBytes();

            byte[] keyBytes = new byte[keyLen];
            System.arraycopy(symKey, 0, keyBytes, 0, keyLen);
            SecretKeySpec key = new SecretKeySpec(keyBytes,
                    algName);
            Cipher c1 = Cipher.getInstance(algName);
            c1.init(Cipher.ENCRYPT_MODE, key);
            encData = c1.doFinal(inData);
            // The key material is RSA-encrypted through rsaCrypt with ID 1, PKCS#1 padding, in
            // encrypt mode; failures there arrive as CodedException and are rethrown unchanged.
            byte[] encKey = rsaCrypt(1, publicKey,
                    true, symKey);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(algorithm);

            dos.writeInt(encData.length);
            dos.write(encData);

            dos.writeInt(encKey.length);
            dos.write(encKey);
            dos.flush();
            return baos.toByteArray();

        } catch (CodedException e) {
            throw e;
        } catch (Exception e) {
            // Other failures have their stack trace printed before being wrapped.
            e.printStackTrace();
            throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!" + e.getMessage());
        }
    }

    /**
     * 数字信封解密封装
     *
     * @param algorithm    513: DES, 514: 3DES
     * @param recvKey      byte[] 接收方私钥
     * @param inEnvelope   byte[]
     * @return 解密结果
     */
    @SneakyThrows
    public static byte[] openEnvelope(int algorithm, byte[] recvKey,
                                      byte[] inEnvelope) {
        byte[] encDataField;
        byte[] encKeyField;
        int encDataFieldLen = 0;
        int recvKeyLen = 0;
        byte[] encryptedData;

        if (recvKey == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! certificat cann't be null!");
        }
        if (inEnvelope == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! Data to be open envelop cann't be null!");
        }
        byte[] tempData;
        // Both the receiver's private key and the envelope may be Base64 text.
        tempData = CertCodec.cleanBase64(recvKey);
        if (tempData != null) {
            recvKey = Base64.decode(tempData);
        }

        tempData = CertCodec.cleanBase64(inEnvelope);
        if (tempData != null) {
            inEnvelope = Base64.decode(tempData);
        }

        int keyLen = 0;
        tempData = null;

        String algName = "DES";
        // Cipher and key length come from this argument, not from the ID stored in the envelope,
        // so opening with a different ID than the one used for sealing picks a different key
        // length and cipher.
        if (algorithm == 513) {
            keyLen = 8;
            algName = "DES";
        } else if (algorithm == 514) {
            keyLen = 24;
            algName = "DESEDE";
        } else {
            throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Don't Support Your Algorithms");
        }
        try {
            InputStream in = null;
            ByteArrayInputStream bais = null;
            try {
                bais = new ByteArrayInputStream(inEnvelope);
                DataInputStream dis = new DataInputStream(bais);
                // The first int holds the algorithm ID written when sealing; reading it advances
                // the stream to the ciphertext length.
                int lengthField = dis.readInt();
                // Lengths come straight from the envelope; a negative or truncated field throws
                // and is reported as an envelope parse failure.
                encDataFieldLen = dis.readInt();
                encDataField = new byte[encDataFieldLen];
                dis.read(encDataField);
                recvKeyLen = dis.readInt();
                encKeyField = new byte[recvKeyLen];
                dis.read(encKeyField);
            } catch (Exception e) {
                throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!Parse envelop data failed!");
            }

            // The encrypted key material is decrypted with PKCS#1 padding through rsaCrypt, which
            // also accepts the private key as Base64.
            byte[] key = rsaCrypt(1, recvKey,
                    false, encKeyField);
            byte[] keyBytes = new byte[keyLen];
            // Takes the first keyLen bytes, matching how the sealing methods built the cipher key;
            // for ID 514, bytes 0 to 23 of the recovered value form the DESede key.
            System.arraycopy(key, 0, keyBytes, 0, keyLen);
            // Created from the name alone, as in sealing, so the provider's default mode and
            // padding match on both sides.
            Cipher c1 = Cipher.getInstance(algName);
            c1.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(keyBytes, algName));

            // Despite its name, encryptedData holds the recovered plaintext returned to the
            // caller.
            encryptedData = c1.doFinal(encDataField);

        } catch (CodedException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // This generic message drops the cause's text, unlike the sealing methods.
            throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!");
        }
        return encryptedData;
    }

    /**
     * 数字信封加密封装。从证书中提取公钥
     *
     * @param algorithm 513: DES, 514: 3DES
     * @param recvCert  byte[]
     * @param inData    byte[]
     * @return 数字信封数据
     */
    @SneakyThrows
    public static byte[] sealEnvelopeWithCert(int algorithm, byte[] recvCert,
                                              byte[] inData) {
        // Same steps, layout and error handling as sealEnvelope: random key material, DES or
        // DESede with provider defaults, the certificate's public key through KeyContainer and
        // RsaCrypto, then the length-prefixed output.
        byte[] encData;
        if (recvCert == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! certificat cann't be null!");
        }
        if (inData == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! Data to be seal envelop cann't be null!");
        }

        byte[] tempData = CertCodec.cleanBase64(recvCert);
        if (tempData != null) {
            recvCert = Base64.decode(tempData);
        }
        tempData = null;
        try {
            int keyLen = 0;
            String algName = "DES";
            if (algorithm == 513) {
                keyLen = 8;
                algName = "DES";
            } else if (algorithm == 514) {
                keyLen = 24;
                algName = "DESEDE";
            } else {
                throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Don't Support Your Algorithms");
            }
            RandomStringGenerator rand = new RandomStringGenerator();
            byte[] symKey = rand.randomString(50).getBytes();

            byte[] keyBytes = new byte[keyLen];
            System.arraycopy(symKey, 0, keyBytes, 0, keyLen);
            SecretKeySpec key = new SecretKeySpec(keyBytes, algName);

            Cipher c1 = Cipher.getInstance(algName);
            c1.init(Cipher.ENCRYPT_MODE, key);
            encData = c1.doFinal(inData);

            byte[] derRsaKey=null;
            X509Certificate cert=null;
            try {
                InputStream inStream = new ByteArrayInputStream(recvCert);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                cert = (X509Certificate) cf.generateCertificate(inStream);
                inStream.close();
                PublicKey pb = cert.getPublicKey();
                derRsaKey = pb.getEncoded();
            } catch (Exception e) {
                throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!Certificate parse failed!");
            }
            InputStream is = new ByteArrayInputStream(derRsaKey);
            ASN1InputStream dis = new ASN1InputStream(is);
            ASN1Sequence er = (ASN1Sequence) dis.readObject();
            DERBitString ds = DERBitString.getInstance(er.getObjectAt(1));
            KeyContainer kc = new KeyContainer();
            kc.setPublicKey(ds.getBytes());
            // As in sealEnvelope, the full symKey array rather than the truncated key is
            // encrypted, which the open methods depend on.
            byte[] encKey = RsaCrypto.encryptWithPublicKey(
                    "RSAPubKey", kc, symKey);


            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(algorithm);

            dos.writeInt(encData.length);
            dos.write(encData);

            dos.writeInt(encKey.length);
            dos.write(encKey);


            dos.flush();
            return baos.toByteArray();

        } catch (CodedException e) {
            throw e;
        } catch (Exception e) {
            throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!" + e.getMessage());
        }
    }

    /**
     * 数字信封解密封装
     *
     * @param algorithm    513: DES, 514: 3DES
     * @param recvKey      byte[]
     * @param inEnvelope   byte[]
     * @return 解密结果
     */
    @SneakyThrows
    public static byte[] openEnvelopeVerified(int algorithm, byte[] recvKey,
                                              byte[] inEnvelope) {
        // Same parsing and decryption as openEnvelope, including taking cipher and key length from
        // the algorithm argument.
        byte[] encDataField;
        byte[] encKeyField;
        int encDataFieldLen = 0;
        int recvKeyLen = 0;
        byte[] encryptedData;

        if (recvKey == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! certificat cann't be null!");
        }
        if (inEnvelope == null) {
            throw new CodedException(StatusCode.VERIFY_FAIL_CODE, "Operation failed! Data to be open envelop cann't be null!");
        }
        byte[] tempData;
        tempData = CertCodec.cleanBase64(recvKey);
        if (tempData != null) {
            recvKey = Base64.decode(tempData);
        }

        tempData = CertCodec.cleanBase64(inEnvelope);
        if (tempData != null) {
            inEnvelope = Base64.decode(tempData);
        }

        int keyLen = 0;
        tempData = null;

        String algName = "DES";
        if (algorithm == 513) {
            keyLen = 8;
            algName = "DES";
        } else if (algorithm == 514) {
            keyLen = 24;
            algName = "DESEDE";
        } else {
            throw new CodedException(StatusCode.UNSUPPORTED_ALGORITHM_CODE, "Don't Support Your Algorithms");
        }
        try {
            InputStream in = null;
            ByteArrayInputStream bais = null;
            try {
                bais = new ByteArrayInputStream(inEnvelope);
                DataInputStream dis = new DataInputStream(bais);
                // The stored algorithm ID is read past; the next two length-prefixed fields are
                // the ciphertext and the encrypted key.
                int lengthField = dis.readInt();
                encDataFieldLen = dis.readInt();
                encDataField = new byte[encDataFieldLen];
                dis.read(encDataField);
                recvKeyLen =dis.readInt();
                encKeyField = new byte[recvKeyLen];
                dis.read(encKeyField);
            } catch (Exception e) {
                throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!Parse envelop data failed!");
            }
            byte[] key = rsaCrypt(1, recvKey,
                    false, encKeyField);
            HashUtil.md5(key);
            byte[] keyBytes = new byte[keyLen];
            // Key bytes are the first keyLen bytes of the RSA-decrypted value, as in openEnvelope.
            System.arraycopy(key, 0, keyBytes, 0, keyLen);
            Cipher c1 = Cipher.getInstance(algName);
            c1.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(keyBytes, algName));

            encryptedData = c1.doFinal(encDataField);
        } catch (CodedException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!");
        }
        return encryptedData;
    }

    /**
     * 解析证书
     *
     * @param cert 证书  byte[]
     * @return 证书信息对象
     */
    @SneakyThrows
    public static CertificateInfo parseCertificate(byte[] cert) {
        // The certificate may be DER or Base64 text; parsing itself happens in the CertificateInfo
        // constructor.
        if (cert == null) {
            throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation failed! certificat cann't be null!");
        }
        byte[] tempData = CertCodec.cleanBase64(cert);
        if (tempData != null) {
            cert = Base64.decode(tempData);
        }
        return new CertificateInfo(cert);
    }
    /**
     * 从数字证书获取扩展项对应的字符串
     *
     * @param cert       数字证书
     * @param oidExt     扩展项OID
     *
     * @return byte[]
     */
    @SneakyThrows
    public static byte[] getCertificateExtension(byte[] cert,
                                                 String oidExt) {
        X509Extensions x509Extensions=null;
        if (cert == null) {
            throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation failed! certificat cann't be null!");
        }
        byte[] tempData = CertCodec.cleanBase64(cert);
        if (tempData != null) {
            cert = Base64.decode(tempData);
        }
        try {
            // CertParser reads the decoded certificate and CertExtensions looks up oidExt among
            // its extensions; what comes back for a missing OID is decided there.
            CertParser x509Parser = new CertParser(cert);
            x509Extensions = x509Parser.getExtensions2();
            return new CertExtensions(x509Extensions).getExtensionBytes(oidExt);
        } catch (Exception e) {
            // Any failure in parsing or lookup is wrapped with the original exception kept as the
            // cause.
            throw new CodedException("Operation failed! Parse Certificate Extension error", e);
        }
    }

    /**
     * 计算HMAC的值
     *
     * @param nMacAlgID
     * @param szKey
     * @param pInData
     * @return
     * @throws CryptoException
     */
    public static byte[] pkcs7Sign(int nMacAlgID, String szKey,
                                   byte[] pInData) throws CryptoException {

        // Despite the name, this computes an HMAC: the Hmac is keyed with the string key for the
        // given algorithm ID, fed the whole input in one update, and its MAC is returned.
        Hmac mac = new Hmac(nMacAlgID,szKey);
        mac.update(pInData);
        return mac.computeMac();
    }

    /**
     * Base64编码
     *
     * @param inData
     * @return
     */
    public static byte[] encodeBase64(byte[] inData) {
        // Plain Bouncy Castle encoding; no cleanBase64 step is applied.
        return Base64.encode(inData);
    }

    /**
     * Base64解码
     *
     * @param inData
     * @return
     */
    public static byte[] decodeBase64(byte[] inData) {
        // Decodes directly without cleanBase64, so the input must already be Base64 that Bouncy
        // Castle accepts.
        return Base64.decode(inData);
    }

    /**
     * 解析签名结构
     *
     * @param derP7SignedData 需要解析的数据
     * @return SealData
     */
    @SneakyThrows
    public static SealData parsePkcs7SignedData(byte[] derP7SignedData) {
        // Null input is rejected with CryptoException rather than CodedException; otherwise the
        // data is optionally Base64-decoded and handed to RsaCipher.parseEnvelope, which builds
        // the SealData.
        byte[] certB64;
        if (derP7SignedData == null) {
            throw new CryptoException("Operation failed! derP7SignedData cann't be null!");
        }
        certB64 = CertCodec.cleanBase64(derP7SignedData);
        if (certB64 != null) {
            derP7SignedData = Base64.decode(certB64);
        }
        return RsaCipher.parseEnvelope(derP7SignedData);
    }

    /**
     * 生成Envelop
     *
     * @param encCert
     * @param enDataAlgID
     * @param inData
     */
    @SneakyThrows
    public static byte[] encodeEnvelope(byte[] encCert, int enDataAlgID,
                                        byte[] inData) {
        // The single certificate is decoded here and wrapped in a one-element list for the list
        // overload, which runs the same cleanBase64 check on it again.
        List encCerts;
        if (encCert == null) {
            throw new CryptoException("Operation failed! encCertificate cann't be null!");
        }
        if (inData == null) {
            throw new CryptoException("Operation failed! inData cann't be null!");
        }
        byte[] certBytes = CertCodec.cleanBase64(encCert);
        if (certBytes != null) {
            encCert = Base64.decode(certBytes);
        }
        encCerts = new ArrayList(1);
        encCerts.add(encCert);
        return encodeEnvelope(encCerts, enDataAlgID, inData);
    }

    /**
     * 生成Envelop
     *
     * @param encCert
     * @param enDataAlgID
     * @param inData
     */
    @SneakyThrows
    public static byte[] encodeEnvelope(List encCert, int enDataAlgID,
                                        byte[] inData) {
        if (encCert == null) {
            throw new CryptoException("Operation failed! encCertificate cann't be null!");
        }
        if (inData == null) {
            throw new CryptoException("Operation failed! inData cann't be null!");
        }
        // A new list is built so the caller's list is left unmodified; each element must be a
        // byte[], or the cast throws ClassCastException.
        List safeChecked = new ArrayList(encCert.size());
        for (int i = 0; i < encCert.size(); i++) {
            byte[] cert = (byte[]) encCert.get(i);
            byte[] certBytes = CertCodec.cleanBase64(cert);
            if (certBytes != null) {
                cert = Base64.decode(certBytes);
            }
            safeChecked.add(cert);
        }
        // The decoded certificates, the data-algorithm ID and the unmodified input go to
        // RsaCipher.encryptForRecipients, which builds the result.
        return RsaCipher.encryptForRecipients(safeChecked, enDataAlgID,
                inData);
    }

    /**
     * 生成支持数据签名的Envelop
     *
     * @param senderKey
     * @param senderCert
     * @param digestAlgId
     * @param recvCerts
     * @param enDataAlgID
     * @param payLoad
     */
    public static byte[] encodeSignedEnvelope(byte[] senderKey,
                                              byte[] senderCert, int digestAlgId, byte[] recvCerts,
                                              int enDataAlgID, byte[] payLoad) {
        // No null checks; all four byte inputs, the payload included, are decoded when cleanBase64
        // returns non-null.
        byte[] keyBytes;
        keyBytes = CertCodec.cleanBase64(senderKey);
        if (keyBytes != null) {
            senderKey = Base64.decode(keyBytes);
        }
        keyBytes = CertCodec.cleanBase64(senderCert);
        if (keyBytes != null) {
            senderCert = Base64.decode(keyBytes);
        }
        keyBytes = CertCodec.cleanBase64(recvCerts);
        if (keyBytes != null) {
            recvCerts = Base64.decode(keyBytes);
        }
        keyBytes = CertCodec.cleanBase64(payLoad);
        if (keyBytes != null) {
            payLoad = Base64.decode(keyBytes);
        }

        byte[] encPayLoad = null;
        // Only one recipient certificate is taken here; it is wrapped in a list because RsaCipher
        // expects one.
        List encCerts = new ArrayList();
        encCerts.add(recvCerts);
        try {
            // The sender key is parsed inside the try, so a bad key is wrapped like any other
            // failure.
            encPayLoad = RsaCipher.encodeSignedEnvelope(RsaKeyParser
                            .parsePrivateKey(senderKey), senderCert, digestAlgId,
                    encCerts, enDataAlgID, payLoad);
        } catch (CodedException e) {
            // CodedException keeps its own code; other failures become OPERATION_FAIL_CODE.
            throw e;
        } catch (Exception e) {
            throw new CodedException(StatusCode.OPERATION_FAIL_CODE, "Operation Fail!" + e.getMessage());
        }
        return encPayLoad;

    }

    /**
     * 生成支持数据签名的Envelop
     *
     * @param senderKey
     * @param senderCert
     * @param digestAlgId
     * @param recvCerts
     * @param enDataAlgID
     * @param payLoad
     */
    @SneakyThrows
    public static byte[] encodeSignedEnvelopeWithEncCerts(byte[] senderKey,
                                                          byte[] senderCert, int digestAlgId, List recvCerts, int enDataAlgID,
                                                          byte[] payLoad) {
        // Unlike encodeSignedEnvelope, the recipient list is passed on as given, with no Base64
        // handling of its entries.
        byte[] encPayLoad = null;
        byte[] keyBytes;
        keyBytes = CertCodec.cleanBase64(senderKey);
        if (keyBytes != null) {
            senderKey = Base64.decode(keyBytes);
        }
        keyBytes = CertCodec.cleanBase64(senderCert);
        if (keyBytes != null) {
            senderCert = Base64.decode(keyBytes);
        }
        keyBytes = CertCodec.cleanBase64(payLoad);
        if (keyBytes != null) {
            payLoad = Base64.decode(keyBytes);
        }
        try {
            encPayLoad = RsaCipher.encodeSignedEnvelope(RsaKeyParser
                            .parsePrivateKey(senderKey), senderCert,
                    digestAlgId, recvCerts, enDataAlgID, payLoad);
        } catch (Exception e) {
            // Every failure, CodedException included, becomes a CryptoException carrying the
            // original message, after the stack trace is printed.
            e.printStackTrace();
            throw new CryptoException("encodeSignedEnvelopWithEncCerts has error:" + e.getMessage());
        }
        return encPayLoad;
    }

    /**
     * 解析签名结构
     *
     * @param encEnvelop 密文数据
     * @param expertSignerCert 签名者证书
     * @param pRecvKey 接收方私钥
     * @return byte[]
     */
    public static byte[] decodeSignedEnvelope(byte[] encEnvelop,
                                              byte[] expertSignerCert, byte[] pRecvKey) {
        // All three inputs may be Base64 text and are decoded independently.
        byte[] envTmp = CertCodec.cleanBase64(encEnvelop);
        if (envTmp != null) {
            encEnvelop = Base64.decode(envTmp);
        }
        envTmp = CertCodec.cleanBase64(expertSignerCert);
        if (envTmp != null) {
            expertSignerCert = Base64.decode(envTmp);
        }
        envTmp = CertCodec.cleanBase64(pRecvKey);
        if (envTmp != null) {
            pRecvKey = Base64.decode(envTmp);
        }
        // The signer certificate, the receiver key parsed by DerCodec, and the envelope go to
        // RsaCipher.signData, whose result is returned; exceptions from it are not wrapped here.
        byte[] ret = RsaCipher.signData(expertSignerCert, DerCodec
                .parsePrivateKey(pRecvKey), encEnvelop);
        return ret;
    }


    /**
     * 对HASH值签名，必须要带证书
     *
     * @param nHashAlgID
     * @param senderKey
     * @param senderCert
     * @param pInHashData
     * @return
     */
    @SneakyThrows
    public static byte[] encodeSignedDataWithCert(int nHashAlgID,
                                                  byte[] senderKey, byte[] senderCert, byte[] pInHashData) {
        // Key and hash may be Base64 text; senderCert is passed on exactly as given.
        byte[] keyBytes2;


        keyBytes2 = CertCodec.cleanBase64(senderKey);
        if (keyBytes2 != null) {
            senderKey = Base64.decode(keyBytes2);
        }
        keyBytes2 = CertCodec.cleanBase64(pInHashData);
        if (keyBytes2 != null) {
            pInHashData = Base64.decode(keyBytes2);
        }
        try {
            // RsaCipher.signDigest receives the hash bytes as supplied together with nHashAlgID;
            // no hashing happens in this method.
            byte[] container = RsaCipher.signDigest(DerCodec
                    .parsePrivateKey(senderKey), pInHashData, nHashAlgID,
                    senderCert);
            return container;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures become a CryptoException carrying only the cause's message.
            throw new CryptoException(e.getMessage());
        }
    }

    /**
     * 打印二进制数据
     *
     * @param data
     */
    public static void printHex(byte[] data) {
        // Writes one byte per line as two uppercase hex digits. Masking with 0xFF maps signed
        // bytes to 0..255: byte -1 gives "ff", printed "FF"; byte 10 gives "a", padded to "0a",
        // printed "0A".
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            System.out.println(hex.toUpperCase());
        }
    }

    /**
     * 生成随机字符串 (可打印ASCII / 数字 / 字母数字 / 字母)
     */
    public static String generateAsciiString(int length) {
        // Codes 33 to 126 inclusive give 94 characters, the printable ASCII symbols, digits and
        // letters; space (32) is excluded.
        return randomFrom(length, 33, 126);
    }

    public static String generateNumericString(int length) {
        // Ten digit characters; each position is drawn independently, so leading zeros can occur.
        return randomFrom(length, "0123456789");
    }

    public static String generateAlphanumericString(int length) {
        // 62 symbols: digits, then upper- and lower-case letters.
        return randomFrom(length, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");
    }

    public static String generateAlphabeticString(int length) {
        // 52 symbols: upper- and lower-case letters.
        return randomFrom(length, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");
    }

    private static String randomFrom(int length, int first, int last) {
        // Builds the alphabet from the inclusive range first..last, so 33..126 yields 94
        // characters, then reuses the string-based overload.
        StringBuilder chars = new StringBuilder();
        for (int c = first; c <= last; c++) {
            chars.append((char) c);
        }
        return randomFrom(length, chars.toString());
    }

    private static String randomFrom(int length, String chars) {
        // Zero or negative lengths are rejected with CodedException before any randomness is
        // drawn.
        if (length <= 0) {
            throw new CodedException(-2147450876, "The length can't be 0 or negative! ");
        }
        // A new SecureRandom per call; nextInt(chars.length()) gives each alphabet character an
        // equal chance at every position, so with the 10-digit alphabet a draw of 7 appends '7'.
        java.security.SecureRandom random = new java.security.SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

}
