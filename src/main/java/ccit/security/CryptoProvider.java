/*
 * Implements the Cryption operations over RSA, Triple DES and a string- or blob-keyed block cipher
 * reached through IdeaRsaCipher, choosing each path by an algorithm string and by the concrete
 * KeyItem subtype. RSA material sits in a KeyRecord as two DER blobs in the layout loadKey
 * produces: raw data holds a modulus/exponent sequence for public-key work, and decrypted data
 * holds a PKCS#1 private-key sequence. Signing comes in two forms: JCA Signature over an in-memory
 * message, and a manual DigestInfo plus PKCS#1 path over a file digest computed in streamed
 * chunks. File transforms read 4096-byte chunks tagged by position, and importCert/exportCert wrap
 * such a transformed file in a byte header carrying an RSA-encrypted random session key, which
 * exportCert parses back. A wrong algorithm or key type surfaces as CryptionException, while
 * @SneakyThrows lets checked library exceptions escape undeclared.
 */
package ccit.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DEROutputStream;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.digests.GeneralDigest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.util.encoders.Base64;

import app.util.Config;
import ccit.security.crypto3.KeyBlob;
import ccit.security.crypto3.KeyItem;
import ccit.security.crypto3.KeyName;
import ccit.security.crypto3.KeyRecord;

/**
 * Title:处理对称密钥加密、非对称加密、MAC、RSA 签名
 */
public class CryptoProvider extends ccit.security.Cryption
{

    /**
     * One IdeaRsaCipher shared by the string-keyed branches of encrypt and decrypt and by mac and
     * sealData; the chunked file helpers create their own instance on each call instead.
     */
    IdeaRsaCipher cryptServices = new IdeaRsaCipher();

    /**
     * Codec used to decode Base64-wrapped signatures and MAC input, and to encode outputs when a
     * caller asks for Base64.
     */
    Base64 b64 = new Base64();

    Config conf = Config.getInstance();

    public  CryptoProvider()
    {

    }

    protected static void init()
    {
    }

    protected static void release()
    {
    }

    /**
     * 非对称或对称解密
     * @param cryptoAlg String
     * @param keyItem KeyItem
     * @param encryptedmsg byte[]
     */
    @Override
    @SneakyThrows
    public  byte[] decrypt(String cryptoAlg, KeyItem keyItem, byte[] encryptedmsg)
    {
        // Dispatches first on cryptoAlg and then on the KeyItem subtype; every combination not
        // handled below ends in CryptionException 2006, so an unsupported pairing is never
        // answered with null.
        byte[] decryptedmsg = null;

        if(cryptoAlg.equals("SDBI") || cryptoAlg.equals("IDEA"))
        {
            if( (keyItem instanceof KeyName) &&
                (((KeyName)keyItem).getName() != null) )
            {
                // A named key goes to the shared IdeaRsaCipher by name; turning the name into key
                // bytes is left to that class.
                decryptedmsg = cryptServices.decrypt(((KeyName)keyItem).getName(),
                                                     encryptedmsg);


                return decryptedmsg;
            }
            else if ( (keyItem instanceof KeyBlob) &&
                      (((KeyBlob)keyItem).getBlobData() != null))
            {
                // Blob bytes become a String through the platform default charset and then take
                // the same path as a named key.
                decryptedmsg = cryptServices.decrypt(new String(((KeyBlob)keyItem).getBlobData()), encryptedmsg);
                return decryptedmsg;
            }
            else
            {
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
            }
        }
        else if(cryptoAlg.equals("RSAPriKey"))
        {
            if( (keyItem instanceof KeyRecord) &&
                ((KeyRecord)keyItem).getDecryptedData() != null)
            {
                ByteArrayInputStream bis = new ByteArrayInputStream( ((KeyRecord)keyItem).getDecryptedData());
                ASN1InputStream asStream = new ASN1InputStream(bis);
                // The blob must be a PKCS#1 private-key sequence such as loadKey stores. Index 0
                // is the version, so fields are read from 1 to 8; a non-sequence fails the cast
                // and a shorter sequence fails in getObjectAt.
                ASN1Sequence p = (ASN1Sequence)asStream.readObject();
                BigInteger modulus = ((DERInteger)DERInteger.getInstance(p.getObjectAt(1))).getValue();
                BigInteger pubExp = ((DERInteger)DERInteger.getInstance(p.getObjectAt(2))).getValue();
                BigInteger priExp = ((DERInteger)DERInteger.getInstance(p.getObjectAt(3))).getValue();
                BigInteger p1 =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(4))).getValue();
                BigInteger p2 =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(5))).getValue();
                BigInteger expp1 =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(6))).getValue();
                BigInteger expp2 =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(7))).getValue();
                BigInteger crtcoef =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(8))).getValue();


                asStream.close();
                bis = null;
                asStream = null;
                p= null;

                // the private exponent is recomputed from the public exponent and the primes
                BigInteger p_1 = (new BigInteger("1", 16)).
                        multiply( p1.subtract(new BigInteger("1", 16)))
                        .multiply( p2.subtract(new BigInteger("1", 16)));
                // Worked example: p1 = 5, p2 = 11, pubExp = 3 gives (5-1)(11-1) = 40 and priExp =
                // 27, since 3 * 27 = 81 = 2 * 40 + 1. If pubExp shares a factor with that product,
                // modInverse throws ArithmeticException.
                priExp = pubExp.modInverse(p_1);

                RSAPrivateCrtKeyParameters privateKey = new RSAPrivateCrtKeyParameters(modulus, pubExp, priExp,p1,p2,expp1,expp2,crtcoef);

                RSAEngine engine = new RSAEngine();
                // PKCS1Encoding around the raw engine removes the PKCS#1 padding after decryption.
                // init(false, ...) selects decryption, and the input may be no longer than one
                // modulus-sized block.
                AsymmetricBlockCipher cipher = new PKCS1Encoding(engine);
                cipher.init(false, privateKey);
                decryptedmsg = cipher.processBlock(encryptedmsg, 0, encryptedmsg.length);

                return decryptedmsg;
            } else
            {
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
            }
        } //end if(cryptoAlg.equals("RSAPriKey"))
        else if(cryptoAlg.equals("3DES"))
        {
            if( keyItem instanceof KeyBlob )
            {
                // DESedeKeySpec takes the first 24 bytes of the blob and throws
                // InvalidKeyException if fewer are present; any extra bytes are ignored.
                DESedeKeySpec keySpec = new DESedeKeySpec(((KeyBlob)keyItem).getBlobData());
                SecretKey key  ;
                SecretKeyFactory factory = SecretKeyFactory.getInstance("TripleDES");
                key = factory.generateSecret(keySpec);

                // TripleDES is requested without a mode or padding, so provider defaults decide
                // both, and they must match those used by the 3DES branch of encrypt.
                Cipher c = Cipher.getInstance("TripleDES");
                c.init(Cipher.DECRYPT_MODE, key);
                decryptedmsg = c.doFinal(encryptedmsg);

                return decryptedmsg;
            }
            else
            {
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
            }
        } //end if(cryptoAlg.equals("3DES"))
        else
        {
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
        }

    }

    @Override
    @SneakyThrows
    public boolean verifyData(String signAlg,
                              KeyItem key,
                              byte[] msg,
                              byte[]sign)
    {
        // Verifies with a JCA Signature built from the public half of a KeyRecord. A wrong key
        // type or an unknown algorithm throws, while a well-formed signature that does not match
        // returns false.
        boolean verifyOK = false;

        byte[] keyBlob= null;

        if( (key instanceof KeyRecord)
            && (((KeyRecord)key).getRawData() != null))
        {

            keyBlob = ((KeyRecord)key).getRawData();

            ByteArrayInputStream bis = new ByteArrayInputStream(keyBlob);
            ASN1InputStream asStream = new ASN1InputStream(bis);
            ASN1Sequence p;

            // Raw data must be a DER sequence whose first two integers are the modulus and public
            // exponent, which is the layout loadKey writes from the public key bit string.
            p = (ASN1Sequence)asStream.readObject();
            asStream.close();
            asStream = null;
            bis = null;
            keyBlob = null;

            BigInteger modulus = ((DERInteger)DERInteger.getInstance(p.getObjectAt(0))).getValue();
            BigInteger pubExp = ((DERInteger)DERInteger.getInstance(p.getObjectAt(1))).getValue();


            java.security.spec.RSAPublicKeySpec rsaKeySpec = new java.security.spec.RSAPublicKeySpec(modulus, pubExp);

            java.security.PublicKey publicKey = java.security.KeyFactory.getInstance("RSA").generatePublic(rsaKeySpec);

            // When FileUtil.cleanBase64 returns data, the signature is treated as Base64 text and
            // decoded; when it returns null, the bytes are used unchanged, so callers may pass
            // either form.
            byte[] decodeData = FileUtil.cleanBase64(sign);
            if( decodeData != null)
            {
                sign = b64.decode(decodeData);
            }

            if(signAlg.equals("MD5_WITH_RSA"))
            {
                // The provider name BC is explicit, so this lookup throws NoSuchProviderException
                // unless Bouncy Castle is registered with the JCA.
                java.security.Signature signature = java.security.Signature.getInstance("MD5WithRSA", "BC");
                signature.initVerify(publicKey);
                signature.update(msg);
                verifyOK = signature.verify(sign);
            }
            else if(signAlg.equals("SHA1_WITH_RSA"))
            {
                java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA", "BC");
                signature.initVerify(publicKey);
                signature.update(msg);
                verifyOK = signature.verify(sign);
            }
            else
            {
                throw new CryptionException(4, "wrong sign algorithm or key type not match");
            }
        } //end if(key instanceof KeyRecord)
        else
        {
            throw new CryptionException(4, "wrong sign algorithm or key type not match");
        }

        return verifyOK;
    }


    @Override
    @SneakyThrows
    public byte[] signData(String signAlg, KeyItem key, byte[] msg, boolean needBase64Coded)
    {
        // Signs with the default JCA provider after RsaKeyParser turns the KeyRecord's decrypted
        // data into a PrivateKey; only SHA1_WITH_RSA and MD5_WITH_RSA are accepted.
        byte[] signData = null;
        byte[] keyBlob = null;

        PrivateKey pri = null;
        Signature sig ;

        if( (key instanceof KeyRecord)
            && (((KeyRecord)key).getDecryptedData() != null))
         {
            keyBlob = ((KeyRecord)key).getDecryptedData();

            pri = RsaKeyParser.parsePrivateKey(keyBlob);

            if(signAlg.equals("SHA1_WITH_RSA"))
            {
                // JCA algorithm lookup ignores case, so SHA1WITHRSA here and SHA1WithRSA in
                // verifyData name the same algorithm.
                sig = Signature.getInstance("SHA1WITHRSA");
                sig.initSign(pri);
                sig.update(msg);
                signData = sig.sign();
            }
            else if( signAlg.equals("MD5_WITH_RSA"))
            {
                sig = Signature.getInstance("MD5WITHRSA");
                sig.initSign(pri);
                sig.update(msg);
                signData = sig.sign();
            }
            else
            {	System.out.println("alg="+signAlg + ", length = " + signAlg.length());

                // An unrecognised name is printed with its length before the throw. For example,
                // SHA1_WITH_RSA with a trailing space shows a length of 14 instead of 13.
                throw new CryptionException(4, "wrong sign algorithm or key type not match");
            }
         }
         else
         {
            throw new CryptionException(4, "wrong sign algorithm or key type not match");
         }

         keyBlob = null;
         msg = null;
         pri = null;

        // Base64 is applied only after signing, so the flag changes the format of the result and
        // not the signed bytes.
        if( needBase64Coded)
        {
            return b64.encode(signData);
        }
        else
            return signData;
    }

    @Override
    @SneakyThrows
    public void loadKey(KeyItem key)
    {

        // Generates a fresh RSA pair and stores both halves back into the same KeyRecord,
        // overwriting its raw and decrypted data; any other KeyItem type is rejected.
        if(key instanceof KeyRecord)
        {
            // getLength is used as the modulus size in bits, and the provider rejects a size it
            // does not support with InvalidParameterException.
            KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
            //Initializing the KeyPairGenerator
            kpg.initialize(((KeyRecord)key).getLength());

            //Generating the pair of RSA Keys
            KeyPair kp = kpg.generateKeyPair();

            Key pbKey = kp.getPublic();
            Key prKey = kp.getPrivate();

            byte[] pubKeyEncoded = pbKey.getEncoded();
            byte[] priKeyEncoded = prKey.getEncoded();

            //write the public key into keyBlob
            ByteArrayInputStream publicKeyInput = new ByteArrayInputStream(pubKeyEncoded);
            ASN1InputStream pubfoStream = new ASN1InputStream(publicKeyInput);

            // getEncoded on the public key yields an X.509 SubjectPublicKeyInfo sequence. Element
            // 1 is the bit string whose contents are the modulus/exponent sequence later read by
            // encrypt, verifyData and sealData.
            ASN1Sequence p1 = (ASN1Sequence)pubfoStream.readObject();

            pubfoStream.close();

            pubfoStream = null;

            DERBitString keyBlob1 = DERBitString.getInstance(p1.getObjectAt(1));

            ((KeyRecord)key).setRawData(keyBlob1.getBytes());

            ByteArrayInputStream privateKeyInput = new ByteArrayInputStream(priKeyEncoded);
            ASN1InputStream foStream = new ASN1InputStream(privateKeyInput);
            // getEncoded on the private key yields a PKCS#8 PrivateKeyInfo sequence. Element 2 is
            // the octet string holding the PKCS#1 private-key sequence that decrypt, encrypt and
            // the signing methods parse.
            ASN1Sequence p2 = (ASN1Sequence)foStream.readObject();

            foStream.close();
            foStream = null;
            ASN1OctetString keyBlob2 = DEROctetString.getInstance(p2.getObjectAt(2));
            ((KeyRecord)key).setDecryptedData(keyBlob2.getOctets(), null);

            publicKeyInput= null;
            privateKeyInput = null;
            p1 = null;
            p2 = null;
            kp = null;
            kpg = null;
        }
        else
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
    }

    /**
     * encrypt(用公钥加密，用私钥解密； 用私钥加密，用公钥解密;)
     *
     * @param cryptoAlg String ( single Key IDEA or SDBI, RSA Pub Key encryption
     *   or private key encryption, 3DES)
     * @param key KeyItem
     * @param msg byte[]
     * @return byte[]
     */
    @Override
    @SneakyThrows
    public byte[] encrypt(String cryptoAlg, KeyItem key, byte[] msg)
    {
        // For SDBI and IDEA the key reaches the shared IdeaRsaCipher as a String, and a KeyName
        // must carry a non-null name to be taken this way.
        if(cryptoAlg.equals("SDBI") || cryptoAlg.equals("IDEA"))
        {
            if( (key instanceof KeyName) &&
                (((KeyName)key).getName() != null) )
            {
                byte[] encryptedmsg = cryptServices.encrypt(((KeyName)key).getName(), msg);

                return encryptedmsg;

            } else if ( key instanceof KeyBlob )
            {
                // Blob bytes are converted with the platform default charset, and a KeyBlob with
                // null data reaches new String and throws NullPointerException.
                byte[] encryptedmsg = cryptServices.encrypt(new String(((KeyBlob)key).getBlobData()), msg);

                return encryptedmsg;

            } else
            {
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

            }
        }
        else if(cryptoAlg.equals("RSAPubKey"))
        {
            if( (key instanceof KeyRecord) &&
                ((KeyRecord)key).getRawData() != null)
            {
                // Raw data is read as the modulus/exponent sequence that loadKey stores for the
                // public half.
                ByteArrayInputStream bis = new ByteArrayInputStream( ((KeyRecord)key).getRawData());
                ASN1InputStream asStream = new ASN1InputStream(bis);
                ASN1Sequence p = (ASN1Sequence)asStream.readObject();

                asStream.close();
                asStream = null;
                bis = null;

                BigInteger modulus = ((DERInteger)DERInteger.getInstance((p).getObjectAt(0))).getValue();
                BigInteger pubExp = ((DERInteger)DERInteger.getInstance(p.getObjectAt(1))).getValue();

                p = null;

                RSAKeyParameters pubKey= new RSAKeyParameters(false, modulus, pubExp);
                RSAEngine engine = new RSAEngine();
                AsymmetricBlockCipher cipher = new PKCS1Encoding(engine);
                cipher.init(true, pubKey);
                // PKCS#1 padding needs at least 11 bytes, so msg may be at most the modulus length
                // minus 11. For a 1024-bit key that is 128 - 11 = 117 bytes; longer input makes
                // processBlock throw.
                byte[] encryptedData = cipher.processBlock(msg, 0, msg.length);

                return encryptedData;

            } else
            {
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

            }
        } //end if(cryptoAlg.equals("RSAPubKey"))
        else if(cryptoAlg.equals("RSAPriKey"))
        {
            if( (key instanceof KeyRecord) &&
                ((KeyRecord)key).getDecryptedData() != null)
            {
                // Parsed exactly like the RSAPriKey branch of decrypt, including the recomputed
                // private exponent, but the key is then built through the JCA KeyFactory and used
                // with the Bouncy Castle RSA cipher.
                ByteArrayInputStream bis = new ByteArrayInputStream( ((KeyRecord)key).getDecryptedData());
                ASN1InputStream asStream = new ASN1InputStream(bis);
                ASN1Sequence p = (ASN1Sequence)asStream.readObject();
                BigInteger modulus = ((DERInteger)DERInteger.getInstance(p.getObjectAt(1))).getValue();
                BigInteger pubExp = ((DERInteger)DERInteger.getInstance(p.getObjectAt(2))).getValue();
                BigInteger priExp = ((DERInteger)DERInteger.getInstance(p.getObjectAt(3))).getValue();
                BigInteger p1 =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(4))).getValue();
                BigInteger p2 =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(5))).getValue();
                BigInteger expp1 =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(6))).getValue();
                BigInteger expp2 =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(7))).getValue();
                BigInteger crtcoef =  ((DERInteger)DERInteger.getInstance(p.getObjectAt(8))).getValue();

                //release memory
                asStream.close();
                bis = null;
                asStream = null;
                p= null;

                // the private exponent is recomputed from the public exponent and the primes
                BigInteger p_1 = (new BigInteger("1", 16)).
                        multiply( p1.subtract(new BigInteger("1", 16)))
                        .multiply( p2.subtract(new BigInteger("1", 16)));
                priExp = pubExp.modInverse(p_1);

                java.security.spec.RSAPrivateCrtKeySpec ks = new
                    java.security.spec.RSAPrivateCrtKeySpec(modulus, pubExp,priExp, p1,p2,expp1, expp2,crtcoef);
                java.security.PrivateKey rsaKey = java.security.KeyFactory.getInstance("RSA").generatePrivate
                    ( ks );

                // The BC provider must be registered for this lookup, and the same input limit of
                // modulus bytes minus 11 applies.
                Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
                c.init(Cipher.ENCRYPT_MODE, rsaKey);
                byte[] encryptedmsg = c.doFinal(msg);

                return encryptedmsg;

            } else
            {
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

            }
        }
        else if(cryptoAlg.equals("3DES"))
        {
            if( key instanceof KeyBlob )
            {
                byte[] encryptedmsg = null;
                // The blob bytes are used directly as the 3DES key, so at least 24 bytes are
                // required, as in the 3DES branch of decrypt.
                DESedeKeySpec keySpec = new DESedeKeySpec(((KeyBlob)key).getBlobData());
                SecretKey sKey  ;
                SecretKeyFactory factory = SecretKeyFactory.getInstance("TripleDES");
                sKey = factory.generateSecret(keySpec);

                Cipher c = Cipher.getInstance("TripleDES");
                c.init(Cipher.ENCRYPT_MODE, sKey);
                encryptedmsg = c.doFinal(msg);

                return encryptedmsg;

            } else
            {
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

            }
        } //end if(cryptoAlg.equals("3DES"))
        else
        {
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
        }
    }

    @Override
    @SneakyThrows
    public byte[] mac(String macfieldvalue, KeyItem key, byte[] rngmac)
    {
        // Runs the IdeaRsaCipher RSA routine over rngmac with the private-key blob and mode flag
        // 1. sealData is the matching call, using the public-key blob and flag 0.
        byte[] keyBlob = null;

        if( (key instanceof KeyRecord) &&
            (((KeyRecord)key).getDecryptedData() != null))
        {
            keyBlob = ((KeyRecord)key).getDecryptedData();

            // As in verifyData, input that FileUtil.cleanBase64 recognises is Base64-decoded
            // first, so rngmac may arrive either encoded or raw.
            byte[] decodeData = FileUtil.cleanBase64(rngmac);
            if( decodeData != null)
            {
                rngmac = b64.decode(decodeData);
            }

            byte[] macData = cryptServices.processRsa(keyBlob, 1, rngmac);

            return  macData;

         } else
             throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

     }

    @Override
    @SneakyThrows
    public byte[] sealData(String macFieldValue, KeyItem key, byte[] rngmac, boolean needBase64Coded)
    {

        // Unlike mac, rngmac is not Base64-decoded here, and the result is Base64-encoded only
        // when needBase64Coded is set.
        byte[] keyBlob = null;

        if( (key instanceof KeyRecord) &&
             (((KeyRecord)key).getRawData() != null))
        {
            keyBlob = ((KeyRecord)key).getRawData();

            if(!needBase64Coded)
            {
                byte[] macData = cryptServices.processRsa(keyBlob, 0, rngmac);

                return  macData;
            }
            else
            {
                return b64.encode(cryptServices.processRsa(keyBlob, 0, rngmac));
            }
        }
        else
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

    }

    @Override
    @SneakyThrows
    public byte[] signDigest(String signAlg, String filePathName, KeyItem key, boolean needBase64Coded)
    {
        // Hashes the file in 4096-byte reads with MD5 (16-byte digest) or SHA-1 (20-byte digest)
        // and signs that digest through the private signDigest overload, so the whole file is
        // never held in memory.
        byte[] signData = null;

        try
        {
            int readByteLen = 0;
            int k = 4096;
            byte[] buffer = new byte [k];
            File file = new File(filePathName);
            FileInputStream in = new FileInputStream(file);
            // The loop count comes from len, read once. For example, a 10000-byte file is read as
            // 4096, 4096 and 1808 bytes for i = 0, 1 and 2, and an empty file is not read at all,
            // so the digest covers no data.
            long len = file.length();
            byte[] digest = new byte[16];
            byte[] paddedData;

            if(signAlg.equals("MD5_WITH_RSA")) //digest with md5
            {
                digest = new byte[16];
                GeneralDigest items = new MD5Digest();

                items.reset();

                for(long i =0 ; i * k < len ; i++)
                {
                    readByteLen = 0;

                    // The last read is limited to the bytes remaining, so the digest covers
                    // exactly len bytes; each chunk is copied into an exact-length array before
                    // update.
                    if(len - i * k < k)
                        readByteLen = in.read(buffer, 0, (int)(len - i * k));
                    else
                        readByteLen = in.read(buffer, 0, k);

                    paddedData = new byte[readByteLen];
                    System.arraycopy(buffer, 0, paddedData, 0, readByteLen);

                    items.update(paddedData, 0, readByteLen);
                }

                in.close();
                // doFinal writes into the array sized for the chosen algorithm and leaves the
                // digest object reset.
                items.doFinal(digest, 0);

                // Only the raw digest is passed on; the overload wraps it in a DigestInfo before
                // the RSA step.
                signData = signDigest(signAlg, digest, key);
            }
            else if(signAlg.equals("SHA1_WITH_RSA"))
            {
                digest = new byte[20];
                GeneralDigest items = new SHA1Digest();

                items.reset();

                for(long i =0 ; i * k < len ; i++)
                {
                    readByteLen = 0;

                    if(len - i * k < k)
                        readByteLen = in.read(buffer, 0, (int)(len - i * k));
                    else
                        readByteLen = in.read(buffer, 0, k);

                    paddedData = new byte[readByteLen];
                    System.arraycopy(buffer, 0, paddedData, 0, readByteLen);

                    items.update(paddedData, 0, readByteLen);
                }

                in.close();
                items.doFinal(digest, 0);

                signData = signDigest(signAlg, digest, key);

                paddedData = null;
                items = null;
            }
            else
            {
                throw new CryptionException(4, "wrong sign algorithm or key type not match");

            }

            if( needBase64Coded)
            {
                return b64.encode(signData);
            }
            else
                return signData;
        } catch(Exception e)
        {
            // Every failure, including an unknown algorithm, is printed and rethrown unchanged,
            // and @SneakyThrows lets checked exceptions through without a throws clause.
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public boolean verifyDigest(String signAlg, String filePathName, KeyItem key, byte[] signedData)
    {
        // Unlike signDigest, any failure here (a missing file, an unknown algorithm or bad
        // padding) is caught and reported as false rather than thrown.
        try
        {
            // The signature is Base64-decoded when FileUtil.cleanBase64 accepts it, before the
            // file is opened.
            byte[] decodeData = FileUtil.cleanBase64(signedData);
            if( decodeData != null)
            {
                signedData = b64.decode(decodeData);
            }

            int readByteLen = 0;
            int k = 4096;
            byte[] buffer = new byte [k];
            File file = new File(filePathName);
            FileInputStream in = new FileInputStream(file);
            long len = file.length();
            byte[] digest = new byte[16];
            byte[] paddedData;


            if(signAlg.equals("MD5_WITH_RSA")) //digest with md5
            {
                digest = new byte[16];
                GeneralDigest items = new MD5Digest();

                items.reset();

                for(long i =0 ; i * k < len ; i++)
                {
                    readByteLen = 0;

                    if(len - i * k < k)
                        readByteLen = in.read(buffer, 0, (int)(len - i * k));
                    else
                        readByteLen = in.read(buffer, 0, k);

                    paddedData = new byte[readByteLen];
                    System.arraycopy(buffer, 0, paddedData, 0, readByteLen);

                    items.update(paddedData, 0, readByteLen);
                }

                in.close();
                items.doFinal(digest, 0);

                // The comparison happens in the private overload, which rebuilds the expected
                // DigestInfo from this digest.
                return verifyDigest(signAlg, digest, key, signedData);
            }
            else if(signAlg.equals("SHA1_WITH_RSA"))
            {
                digest = new byte[20];
                GeneralDigest items = new SHA1Digest();

                items.reset();

                for(long i =0 ; i * k < len ; i++)
                {
                    readByteLen = 0;

                    if(len - i * k < k)
                        readByteLen = in.read(buffer, 0, (int)(len - i * k));
                    else
                        readByteLen = in.read(buffer, 0, k);

                    paddedData = new byte[readByteLen];
                    System.arraycopy(buffer, 0, paddedData, 0, readByteLen);

                    items.update(paddedData, 0, readByteLen);
                }

                in.close();
                items.doFinal(digest, 0);

                paddedData = null;
                items = null;
                return verifyDigest(signAlg, digest, key, signedData);
            }
            else
            {
                throw new CryptionException(4, "wrong sign algorithm or key type not match");

            }
        }catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void importKey(String cryptoAlg, String inputFileName, String outputFileName,
                          KeyItem key) throws CryptionException
    {
        // Streams the input file through symmetricDecrypt chunk by chunk and writes each result
        // straight to the output. Only SDBI and IDEA are accepted, and the KeyItem type is checked
        // inside symmetricDecrypt.
        if( (cryptoAlg.equals("SDBI")) || (cryptoAlg.equals("IDEA")) )
        {
            try
            {
                int readByteLen = 0;
                int k = 4096;
                int status = 0;
                byte[] buffer = new byte [k];
                File file = new File(inputFileName);
                File outputfile = new File(outputFileName);
                FileInputStream in = new FileInputStream(file);
                FileOutputStream out = new FileOutputStream(outputfile);
                byte[] paddedData;
                long len = file.length();

                // Chunk positions follow from len. For len = 10000 the statuses are 1, 2 and 3 for
                // chunks of 4096, 4096 and 1808 bytes; a file of 4096 bytes or fewer gives one
                // chunk with status 4.
                for( int i = 0; i * k < len; i++)
                {
                    readByteLen = 0;

                    if(len - i * k < k)
                        readByteLen = in.read(buffer, 0, (int)(len - i * k));
                    else
                        readByteLen = in.read(buffer, 0, k);

                    // 1: first of several blocks, 2: middle block, 3: last block, 4: single block
                    if(i == 0 && len > k)
                        status = 1;
                    else if ( (i != 0) && ((i+1) * k < len) )
                        status = 2;
                    else if ( (i !=0) && ((i+1) * k >= len) )
                        status = 3;
                    else if( (i == 0) && len <= k)
                        status = 4;
                    else
                        throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");


                    paddedData = new byte[readByteLen];
                    System.arraycopy(buffer, 0, paddedData, 0, readByteLen);

                    // symmetricDecrypt returns null for a chunk it refuses, so out.write throws
                    // NullPointerException, which the catch below turns into CryptionException
                    // 2006.
                    out.write(symmetricDecrypt(status, key, paddedData));
                }

                in.close();
                out.close();
            } catch(Exception e)
            {
                e.printStackTrace();
                // All I/O and cipher failures are reported as CryptionException 2006 that carries
                // only the original message.
                throw new CryptionException(2006, e.getMessage());
            }
        } else
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

    }

    @Override
    public void exportKey(String cryptoAlg, String inputFileName, String outputFileName,
                          KeyItem key) throws CryptionException
    {
        // Mirror of importKey that sends each chunk through symmetricEncrypt, which also requires
        // chunk lengths divisible by 8, so the input length must be a multiple of 8 for the export
        // to finish.
        if( (cryptoAlg.equals("SDBI")) || (cryptoAlg.equals("IDEA")) )
        {
             try {
                    int readByteLen = 0;
                    int k = 4096;
                    int status = 0;
                    byte[] buffer = new byte [k];
                    File file = new File(inputFileName);
                    File outputfile = new File(outputFileName);
                    FileInputStream in = new FileInputStream(file);
                    FileOutputStream out = new FileOutputStream(outputfile);
                    long len = file.length();
                    byte[] paddedData;

                    int j = 0;
                    for( int i = 0; i * k < len; i++)
                    {
                        readByteLen = 0;

                        if(len - i * k < k)
                            readByteLen = in.read(buffer, 0, (int)(len - i * k));
                        else
                            readByteLen = in.read(buffer, 0, k);

                        paddedData = new byte[readByteLen];

                        // 1: first of several blocks, 2: middle block, 3: last block, 4: single block
                        if(i == 0 && len > k)
                            status = 1;
                        else if ( (i != 0) && ((i+1) * k < len) )
                            status = 2;
                        else if ( (i !=0) && ((i+1) * k >= len) )
                            status = 3;
                        else if( (i == 0) && len <= k)
                            status = 4;
                        else
                            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

                        System.arraycopy(buffer, 0, paddedData, 0, readByteLen);

                        out.write(symmetricEncrypt(status, key, paddedData));
                    }

                    in.close();
                    out.close();
                } catch(Exception e)
                {
                    e.printStackTrace();
                    throw new CryptionException(2006, e.getMessage());
                }
        } else
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

    }

    @Override
    public void importCert(String cryptoAlg, String inputFileName,
                           String outputFileName, KeyItem key) throws
            CryptionException
    {

        // Builds an envelope file: a fresh session key, RSA-encrypted with the KeyRecord's public
        // data, goes into a header, followed by the input file as transformed by importKey under
        // that session key.
        if( (key instanceof KeyRecord) &&
            (((KeyRecord)key).getRawData() != null) )
        {
            if(cryptoAlg.equals("SDBI") || cryptoAlg.equals("IDEA"))
            {
                try
                {
                    int readByteLen = 0;
                    int k = 4096;
                    byte[] buffer = new byte [k];
                    File outputfile = new File(outputFileName);
                    FileOutputStream out = new FileOutputStream(outputfile);
                    byte[] paddedData;

                    // The session key serves twice: as a KeyBlob for the file transform and as the
                    // plaintext of the RSA block, so exportCert can recover it with the private
                    // half of the same pair.
                    paddedData = generateSessionKey();
                    //encrypted session key
                    byte[] sessionKeyEnc = encrypt("RSAPubKey", key, paddedData);

                    KeyBlob keyblob = new KeyBlob();
                    keyblob.setBlobData(paddedData);

                    // The transformed body is staged in a file named outputFileName plus tp, read
                    // back below to learn its length and copy it, and then deleted; an existing
                    // file of that name is overwritten.
                    importKey(cryptoAlg, inputFileName, outputFileName + "tp", keyblob);

                    File file = new File(outputFileName + "tp");
                    FileInputStream in = new FileInputStream(file);
                    long len = file.length();

                    byte[] conLen;

                    //to represent the length
                    byte[] Len = BigInteger.valueOf(len).toByteArray();
                    byte[] realLen = null;

                    // toByteArray prepends a zero sign byte when the top bit is set, and that byte
                    // is dropped here. For example, len = 200 gives 00 C8 and realLen becomes C8,
                    // while len = 1000 gives 03 E8 unchanged.
                    if( Len[0] == 0)
                    {
                        realLen = new byte[Len.length - 1];
                        System.arraycopy(Len, 1, realLen, 0, Len.length - 1);
                    }
                    else
                    {
                        realLen = new byte[Len.length];
                        System.arraycopy(Len, 0 , realLen, 0, Len.length);
                    }

                    byte[] recordCount = new byte[1];
                    long recordTotalLen;
                    //Len length
                    int VLen = realLen.length;

                    // Bodies longer than 128 bytes get two marker bytes before the length, the
                    // second being 128 plus the count of length bytes; shorter ones get one.
                    // conLen only supplies its size: for len = 1000, VLen = 2, conLen has 4 bytes
                    // and recordTotalLen = 144 + 4 + 1000 = 1148.
                    if(len > 128)
                    {
                        recordCount[0] = (byte)(4);
                        conLen = new byte[2+VLen];
                        System.arraycopy(recordCount, 0, conLen, 0, 1);
                        recordCount[0] = (byte)(128 + VLen);
                        System.arraycopy(recordCount, 0, conLen, 1, 1);
                        System.arraycopy(conLen, 2, Len, 0, VLen);

                        recordTotalLen = 144 + conLen.length + len;
                    }
                    else
                    {
                        recordCount[0] = (byte)(4);
                        conLen = new byte[1+VLen];
                        System.arraycopy(recordCount, 0, conLen, 0, 1);
                        System.arraycopy(conLen, 1, Len, 0, VLen);
                        recordTotalLen = 144 + conLen.length + len;
                    }


                    // The total is stripped of its sign byte the same way, so 1148 (04 7C) stays
                    // two bytes and LStart's second byte becomes 128 + 2.
                    byte[] foRecordLen = BigInteger.valueOf(recordTotalLen).toByteArray();
                    byte[] realfoRecordLen = null;

                    if( foRecordLen[0] == 0)
                    {
                        realfoRecordLen = new byte[foRecordLen.length - 1];
                        System.arraycopy(foRecordLen, 1, realfoRecordLen, 0, foRecordLen.length - 1);
                    }
                    else
                    {
                        realfoRecordLen = new byte[foRecordLen.length];
                        System.arraycopy(foRecordLen, 0 , realfoRecordLen, 0, foRecordLen.length);
                    }


                    // LStart's second byte counts the length bytes that follow it, in the same
                    // 128-plus-count form used for the body length.
                    byte[] LStart = new byte[2];
                    LStart[0] = (byte)(48);
                    LStart[1] = (byte)(128 + realfoRecordLen.length);

                    // These fixed bytes are written verbatim. Their last three are the marker
                    // exportCert searches for, and the encrypted session key is written
                    // immediately after them.
                    byte[] tailLen = new byte[16];

                    tailLen[0] = (byte)(2);
                    tailLen[1] = (byte)(1);
                    tailLen[2] = (byte)(1);
                    tailLen[3] = (byte)(7);
                    tailLen[4] = (byte)(8);
                    tailLen[5] = (byte)(73);
                    tailLen[6] = (byte)(68);
                    tailLen[7] = (byte)(69);
                    tailLen[8] = (byte)(65);
                    tailLen[9] = (byte)(45);
                    tailLen[10] = (byte)(82);
                    tailLen[11] = (byte)(83);
                    tailLen[12] = (byte)(65);
                    tailLen[13] = (byte)(4);
                    tailLen[14] = (byte)(-127);
                    tailLen[15] = (byte)(-128);

                    //write the first and the second
                    out.write(LStart);
                    out.write(realfoRecordLen);
                    out.write(tailLen);
                    // exportCert copies exactly 128 bytes after the marker, so an envelope reads
                    // back only when sessionKeyEnc is 128 bytes, which is the PKCS#1 output size
                    // for a 1024-bit modulus.
                    out.write(sessionKeyEnc);
                    // This marker and length layout is what exportCert parses. With len = 200 it
                    // writes 04 81 C8; exportCert reads 0x81 as the negative byte -127, takes 1
                    // length byte and skips 3 bytes in all.
                    if(len > 128)
                        out.write(new byte[]{(byte)4, (byte)(128 + VLen)});
                    else
                        out.write(new byte[]{(byte)4});
                    out.write(realLen);

                    // The staged body is copied in 4096-byte pieces with no further
                    // transformation.
                    for( int i = 0; i * k < len; i++)
                    {
                        readByteLen = 0;

                        if(len - i * k < k)
                            readByteLen = in.read(buffer, 0, (int)(len - i * k));
                        else
                            readByteLen = in.read(buffer, 0, k);

                        out.write(buffer, 0, readByteLen);
                    }

                    in.close();
                    out.close();
                    // The staging file is removed only after both streams have been closed.
                    file.delete();
                } catch(Exception e)
                {
                    e.printStackTrace();
                    throw new CryptionException(2006, e.getMessage());
                }
            } else
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
        }else
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
    }

    @Override
    public void exportCert(String cryptoAlg, String inputFileName,
                           String outputFileName, KeyItem key) throws
            CryptionException
    {
        // Reverses importCert: finds the RSA-encrypted session key in the first 200 bytes of the
        // envelope, decrypts it with the KeyRecord's private data, skips the header and runs the
        // remaining bytes through symmetricEncrypt under that session key.
        if( (key instanceof KeyRecord) &&
             (((KeyRecord)key).getDecryptedData() != null) )
        {
                if(cryptoAlg.equals("SDBI") || cryptoAlg.equals("IDEA"))
                {
                    try
                    {
                        int readByteLen = 0;
                        int k = 4096;
                        int status = 0;
                        byte[] buffer = new byte [k];
                        File file = new File(inputFileName);
                        File outputfile = new File(outputFileName);
                        FileInputStream in = new FileInputStream(file);
                        // Two streams read the same file: in reads the header window once, and in1
                        // starts again from the beginning so it can skip exactly offsetLS bytes
                        // before the body.
                        FileInputStream in1 = new FileInputStream(file);
                        FileOutputStream out = new FileOutputStream(outputfile);
                        byte[] paddedData = new byte[128];
                        byte[] ltp = new byte[200];


                        //to extract the encrypted session key from the file head
                        in.read(ltp);
                        int pp = 0;

                        // The search looks for the three bytes that end importCert's fixed header,
                        // and the 128 bytes after them are the encrypted session key. A match
                        // after offset 30, or no match at all, ends in CryptionException 2006.
                        for(pp = 0; pp < 200; pp++)
                        {
                            if(ltp[pp] ==4 && ltp[pp+1] ==-127 && ltp[pp+2] ==-128)
                            {
                                System.arraycopy(ltp, pp+3, paddedData, 0, 128);
                                break;
                            }
                        }

                        if(pp >30)
                            throw new CryptionException(2006, "wrong envelopfile");

                        in.close();
                        // This reuses the RSAPriKey branch of decrypt, so the KeyRecord needs the
                        // private-key blob that matches the public data importCert used.
                        byte[] decryptedData = decrypt("RSAPriKey", key, paddedData);

                        //to extract the length of bytes of append file
                        int offsetLS = pp + 3 + 128;
                        int LengthSizer = 0;

                        // offsetLS now points at the body-length marker that importCert wrote
                        // after the session key; any value other than 4 there means the header is
                        // not in that layout.
                        if ( ltp[offsetLS]!=  4)
                            throw new CryptionException(2006, "wrong envelopfile");

                        // A non-negative next byte is the single length byte of a short body, so
                        // marker and length take two bytes. A negative byte is 128 plus a count:
                        // for example, -127 gives LengthSizer 1 and offsetLS advances by 3.
                        if ( ltp[offsetLS + 1] >= 0)
                        {
                            offsetLS = offsetLS + 2;
                        } else
                        {
                            //to get the number of length bytes
                            LengthSizer = ltp[offsetLS + 1] - (-128);
                            offsetLS = offsetLS + 2 + LengthSizer;
                        }

                        KeyBlob key2 = new KeyBlob();
                        key2.setBlobData(decryptedData);
                        paddedData = null;

                        // The body length comes from the file size minus the header, not from the
                        // stored length bytes.
                        long len = file.length() - offsetLS;
                        long len1 = len;
                        // Reading offsetLS bytes into buffer moves in1 past the header so that the
                        // loop starts at the first body byte.
                        in1.read(buffer, 0, offsetLS);

                        for( int i = 0; i * k < len; i++)
                        {
                            readByteLen = 0;

                            if(len - i * k < k)
                                readByteLen = in1.read(buffer, 0, (int)(len1 - i * k));
                            else
                                readByteLen = in1.read(buffer, 0, k);

                            paddedData = new byte[readByteLen];

                            // 1: first of several blocks, 2: middle block, 3: last block, 4: single block
                            if(i == 0 && len > k)
                                status = 1;
                            else if ( (i != 0) && ((i+1) * k < len) )
                                status = 2;
                            else if ( (i !=0) && ((i+1) * k >= len) )
                                status = 3;
                            else if( (i == 0) && len <= k)
                                status = 4;
                            else
                                throw new CryptionException(2006, "wrong file status");

                            System.arraycopy(buffer, 0, paddedData, 0, readByteLen);
                            // importCert's body was produced by symmetricDecrypt, which calls
                            // cipher.encryptMode, and symmetricEncrypt calls cipher.decryptMode,
                            // so this pass undoes it with the same session key.
                            out.write(symmetricEncrypt(status, key2, paddedData));
                        }

                        out.close();
                        in1.close();
                        in1 = null;
                        buffer = null;
                        ltp = null;
                        out = null;
                        paddedData = null;
                    } catch(Exception e)
                    {
                        e.printStackTrace();
                        throw new CryptionException(2006, e.getMessage());
                    }
                }
                else
                    throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
        }
        else
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

    }

    @SneakyThrows
    private byte[] signDigest(String signAlg, byte[] msg, KeyItem key)
    {
        // Signs a precomputed digest by hand: the digest is wrapped in a DER DigestInfo naming
        // SHA-1 or MD5, and that encoding is run through PKCS#1 RSA with the private key.
        byte[] signData = null;
        byte[] keyBlob = null;

        try
        {
            if( (key instanceof KeyRecord)
                && (((KeyRecord)key).getDecryptedData() != null))
            {

                RSAEngine engine = new RSAEngine();
                AsymmetricBlockCipher cipher = new PKCS1Encoding(engine);

                RsaKeyParser rsakeyparser = new RsaKeyParser();

                java.security.interfaces.RSAPrivateKey rsakey = RsaKeyParser.parsePrivateKey(((KeyRecord)key).getDecryptedData());
                // RsaKeys.toPrivateParams converts the JCA key into the Bouncy Castle parameters
                // the low-level engine needs.
                RSAKeyParameters privateKey = RsaKeys.toPrivateParams(rsakey);
                AlgorithmIdentifier algoId = null;

                // The AlgorithmIdentifier is built with null parameters, and verifyDigest builds
                // it the same way, which keeps the two encodings comparable byte for byte.
                if(signAlg.equals("SHA1_WITH_RSA"))
                     algoId = new AlgorithmIdentifier(X509ObjectIdentifiers.id_SHA1, null);
                else if(signAlg.equals("MD5_WITH_RSA"))
                    algoId = new AlgorithmIdentifier(PKCSObjectIdentifiers.md5, null);
                else
                    throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DEROutputStream dos = new DEROutputStream(baos);
                DigestInfo digestItem = new DigestInfo(algoId, msg);
                dos.writeObject(digestItem);

                msg = baos.toByteArray();

                // init(true, privateKey) makes PKCS1Encoding apply private-key padding, so the
                // block can be opened with the public key in verifyDigest.
                cipher.init(true, privateKey);

                signData = cipher.processBlock(msg, 0, msg.length);

            } else
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

        } catch(Exception e)
        {
            e.printStackTrace();
            throw e;
        }

        msg = null;
        keyBlob = null;
        return signData;
    }

    private boolean verifyDigest(String signAlg, byte[] msg, KeyItem key, byte[] signedData)
    {
        byte[] keyBlob = null;
        // Rebuilds the expected DigestInfo encoding from the digest, opens the signature with the
        // public key and compares the two byte for byte. A wrong key type, an unknown algorithm or
        // bad padding all end as false through the catch.
        boolean isVerifyOK = false;

        try
        {


            if( (key instanceof KeyRecord)
                && (((KeyRecord)key).getRawData() != null))
            {

                RSAEngine engine = new RSAEngine();
                AsymmetricBlockCipher cipher = new PKCS1Encoding(engine);

                RsaKeyParser rsakeyparser = new RsaKeyParser();

                // Public data is parsed by RsaKeyParser here, whereas encrypt and verifyData read
                // the modulus and exponent from the sequence directly.
                java.security.interfaces.RSAPublicKey rsakey = RsaKeyParser.parseRsaPublicKey(((KeyRecord)key).getRawData());
                RSAKeyParameters pubKey = RsaKeys.toPublicParams(rsakey);
                AlgorithmIdentifier algoId = null;

                if(signAlg.equals("SHA1_WITH_RSA"))
                     algoId = new AlgorithmIdentifier(X509ObjectIdentifiers.id_SHA1, null);
                else if(signAlg.equals("MD5_WITH_RSA"))
                    algoId = new AlgorithmIdentifier(PKCSObjectIdentifiers.md5, null);
                else
                    throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DEROutputStream dos = new DEROutputStream(baos);
                DigestInfo digestItem = new DigestInfo(algoId, msg);
                dos.writeObject(digestItem);

                msg = baos.toByteArray();

                cipher.init(false, pubKey);
                byte[] signData = cipher.processBlock(signedData, 0, signedData.length);

                // A length mismatch returns at once, so the loop below can index both arrays up to
                // signData.length.
                if(msg.length != signData.length)
                    return false;

                int i = 0;
                for( ; i<signData.length; i++)
                {
                    if(msg[i] != signData[i])
                        break;
                }

                // i reaches the full length only when the loop never stopped on a differing byte.
                if(i == signData.length)
                    isVerifyOK = true;
                else
                    isVerifyOK = false;

            } else
                throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");

        } catch(Exception e)
        {
            e.printStackTrace();
            isVerifyOK = false;
        }

        msg = null;
        keyBlob = null;

        return isVerifyOK;
    }

    private byte[] symmetricEncrypt(int status,  KeyItem key, byte[] msg) throws CryptionException
    {
        // Derives the block key by MD5-hashing either the result of keyFromPassword on a KeyName's
        // name or a KeyBlob's raw bytes. It enforces chunk-length rules and returns null rather
        // than throwing when one is broken.
        byte[] encryptedData = null;
        IdeaRsaCipher cipher = new IdeaRsaCipher();

        if( (key instanceof KeyName) &&
           ((KeyName)key).getName() != null)
        {
            byte[] keyBlob = Digest.md5(cipher.keyFromPassword(
                                    new String(((KeyName)key).getName())));
            // Every chunk must be a multiple of 8 bytes; status 1 and 2 chunks must be exactly
            // 4096 bytes, and status 3 and 4 chunks at most 4096. For example, a last chunk of
            // 1810 bytes is refused because 1810 is not divisible by 8.
            if(keyBlob == null)
                return null;
            else if(msg.length %8 != 0)
                 return null;
            else if( ((status == 2) || (status == 1)) && (msg.length  != 1024 * 4))
                return null;
            else if( ((status == 3) || (status == 4)) && (msg.length > 1024 * 4))
                return null;
            else
            {
                // The status is forwarded with the chunk so the cipher receives the chunk's
                // position in the stream.
                encryptedData = cipher.decryptMode(status, msg, keyBlob);
                return encryptedData;
            }
        } else if( (key instanceof KeyBlob)
                   && ((KeyBlob)key).getBlobData() != null)
        {
            // A KeyBlob skips keyFromPassword and its bytes are hashed directly, so a session key
            // from generateSessionKey is hashed a second time here.
            byte[] keyBlob = Digest.md5(((KeyBlob)key).getBlobData());
            if(msg.length %8 != 0)
                 return null;
            else if( ((status == 2) || (status == 1)) && (msg.length  != 1024 * 4))
                return null;
            else if( ((status == 3) || (status == 4)) && (msg.length > 1024 * 4))
                return null;
            else
            {
                encryptedData = cipher.decryptMode(status, msg, keyBlob);
                keyBlob = null;
                return encryptedData;
            }
        } else
        {
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
        }
    }

    private byte[] symmetricDecrypt(int status, KeyItem key, byte[] msg) throws CryptionException
    {
        // Uses the same key derivation and 4096-byte position rules as symmetricEncrypt, but the
        // chunk length is not required to be a multiple of 8.
        byte[] decryptedData = null;
        IdeaRsaCipher cipher = new IdeaRsaCipher();

        if( (key instanceof KeyName) &&
           ((KeyName)key).getName() != null)
        {
            byte[] keyBlob = Digest.md5(cipher.keyFromPassword(
                                                      new String(((KeyName)key).getName())));
            if(keyBlob == null)
                return null;
            else if( ((status == 2) || (status == 1)) && (msg.length  != 1024 * 4))
                return null;
            else if( ((status == 3) || (status == 4)) && (msg.length > 1024 * 4))
                return null;
            else
            {
                // Handled by cipher.encryptMode, the counterpart of the decryptMode call in
                // symmetricEncrypt.
                decryptedData = cipher.encryptMode(status, msg, keyBlob);
                return decryptedData;
            }
        } else if( (key instanceof KeyBlob)
                   && ((KeyBlob)key).getBlobData() != null)
        {
            byte[] keyBlob = Digest.md5(((KeyBlob)key).getBlobData());

            if( ((status == 2) || (status == 1)) && (msg.length  != 1024 * 4))
                return null;
            else if( ((status == 3) || (status == 4)) && (msg.length > 1024 * 4))
                return null;
            else
            {
                decryptedData = cipher.encryptMode(status, msg, keyBlob);
                return decryptedData;
            }
        } else
        {
            throw new CryptionException(2006, "wrong alg or key type not adopt to the alg");
        }
    }

    private byte[] generateSessionKey()
    {
        // Produces the session key for importCert. Its length is whatever Digest.md5 returns,
        // because the 16-byte array allocated first is replaced.
        Digest keyGenServices = new Digest();

        byte[] sessionKey = new byte[16];

        byte[] kenType = new byte[100];
        Random random;

        // SecureRandom supplies the 100 input bytes, so repeated calls give independent session
        // keys.
        random = new SecureRandom();
        random.nextBytes(kenType);

        // the session key is the MD5 hash of 100 random bytes
        sessionKey = Digest.md5(kenType);

        return sessionKey;
    }



}
