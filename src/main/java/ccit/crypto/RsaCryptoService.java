/*
 * Implements CryptoService on the JCA, taking key pair generators, ciphers, random sources and
 * most signatures from one named provider. generateKeyPair creates an RSA pair and unwraps its DER
 * encodings to raw PKCS#1 key bytes. It returns them only after checkKeyMatch has round-tripped
 * test data through them, and reports any failure as null. Session keys go through RSA wrap and
 * unwrap as DES secret keys, so encryptSessionKey output feeds decryptSessionKey. signData,
 * verifyData and generatePublicKey each generate a key pair from a random source named by keyAlg.
 */
package ccit.crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

import app.error.SimpleException;
import ccit.security.crypto.BaseCrypto;
import ccit.security.exception.CodedException;

/**
 *  密码服务实现接口，实现密码算法的基本操作。
 */
public class RsaCryptoService implements CryptoService {

	/**
	 *  日志记录器
	 */
	protected final static Log log = LogFactory.getLog(RsaCryptoService.class);
	
	/**
	 * 获取密钥对数据
	 * @param keySize 密钥长度
	 * @return 经过封装的密钥对数据
	 */
	public KeyPairData generateKeyPair(int keySize) {
		try {
			 // The random source is requested by a provider-specific name instead of a standard
			 // one, so the generated pair depends on what that provider supplies for the name.
			 SecureRandom secureKeyRandom=SecureRandom.getInstance("RsaKeyZero" ,"DatechCrypto");
			  KeyPairGenerator kpg=KeyPairGenerator.getInstance("RSA","DatechCrypto");
			  kpg.initialize(keySize, secureKeyRandom);
			  
			  KeyPair keyPair = kpg.genKeyPair();
			  RSAPublicKey pubK = (RSAPublicKey) keyPair.getPublic();
			  RSAPrivateKey priK = (RSAPrivateKey) keyPair.getPrivate();
			  // The parsing below assumes the public key encodes as X.509 SubjectPublicKeyInfo and
			  // the private key as PKCS#8 PrivateKeyInfo; any other layout makes a cast or
			  // getInstance fail, and the method returns null.
			  byte[] pkEncoded = pubK.getEncoded();
			  byte[] priEncoded = priK.getEncoded();
			  
			  ByteArrayInputStream bIn = new ByteArrayInputStream(pkEncoded);
			  ASN1InputStream aIn = new ASN1InputStream(bIn);
			  // SubjectPublicKeyInfo is SEQUENCE { algorithm, subjectPublicKey BIT STRING }, so
			  // element 1 carries the PKCS#1 RSAPublicKey without its algorithm identifier.
			  ASN1Sequence seq = (ASN1Sequence)aIn.readObject();
			  bIn.close();
			  bIn = null;
			  DERBitString bDer8BitString = DERBitString.getInstance(seq.getObjectAt(1));
			  
			  bIn = new ByteArrayInputStream(priEncoded);
			  aIn = new ASN1InputStream(bIn);
			  seq = (ASN1Sequence)aIn.readObject();
			  bIn.close();
			  bIn = null;
			  // PrivateKeyInfo is SEQUENCE { version, algorithm, privateKey OCTET STRING }, so
			  // element 2 carries the PKCS#1 RSAPrivateKey.
			  ASN1OctetString bOxString =DEROctetString.getInstance(seq.getObjectAt(2));
			  
			  // The same raw bytes that pass the test are the ones stored, so callers get key
			  // bodies without algorithm identifiers.
			  if(!checkKeyMatch(bDer8BitString.getBytes(), bOxString.getOctets())) //如果生成的密钥对不匹配
				  return null;
			  else {
				  KeyPairData kpData = new KeyPairData();
				  kpData.setPublicKey(bDer8BitString.getBytes());
				  kpData.setPrivateKey(bOxString.getOctets());
				  return kpData;
			  }
		}catch(Exception ex){
			// Any exception, including a failed cast, prints its trace and yields null just like a
			// mismatch, so callers must check for null.
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 判断生成的公私钥对是否匹配
	 * @param pubK 公钥
	 * @param priK 私钥
	 * @return 是否匹配
	 */
	public static boolean checkKeyMatch(byte[] pubK ,byte[] priK) {
		boolean result = false ;
		try {
			  String testData = "12345678";
			  // The plaintext is the bytes of testData; new String below decodes with the same
			  // default charset that getBytes used, so an exact round trip restores testData.
			  byte[] keyData = "12345678".getBytes();
			  // The public bytes encrypt and the private bytes decrypt through
			  // BaseCrypto.rsaCrypt; the boolean flag is true for the public-key call and false
			  // for the private-key call.
			  byte[] encKey = BaseCrypto.rsaCrypt(1, pubK, true, keyData);
			  byte[] decKey = BaseCrypto.rsaCrypt(1, priK, false, encKey);
			  String decData = new String(decKey);
			  
			  // A pair that does not match either decrypts to other bytes, giving false, or throws
			  // a CodedException, which is also caught as false.
			  if(testData.equals(decData))
				  result = true;
			  return result;
		}catch(CodedException ex){
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * RSA加密会话密钥
	 * @param pubKey 公钥
	 * @param sessionKey 会话密钥
	 * @return 被公钥加密过的会话密钥
	 */
	public byte[] encryptSessionKey(PublicKey pubKey ,byte[] sessionKey){
		byte[] result = null;
		// Null arguments raise SimpleException, while crypto failures below raise
		// SecurityException, so callers may see either type.
		if(pubKey != null && sessionKey != null) {
			try{
				Cipher cipher=Cipher.getInstance("RSA","DatechCrypto");
				cipher.init(Cipher.WRAP_MODE, pubKey, SecureRandom.getInstance("DevRandom","DatechCrypto"));
				// The session key is labelled DES only for wrapping; wrap encrypts its encoded
				// bytes, which are sessionKey itself. An empty array makes SecretKeySpec throw
				// IllegalArgumentException, which is not caught.
				SecretKeySpec  key=new SecretKeySpec(sessionKey,"DES");
				result = cipher.wrap(key);
			}catch(InvalidKeyException  ex){
			    // Each checked exception is logged with its stack trace and rethrown as
			    // SecurityException carrying only the message.
			    log.error(ex, ex);
			    throw new SecurityException(ex.getMessage());
			}catch(NoSuchAlgorithmException  ex){
			    log.error(ex, ex);
			    throw new SecurityException(ex.getMessage());
			}catch(NoSuchProviderException  ex){
			    log.error(ex, ex);
			    throw new SecurityException(ex.getMessage());
			}catch(NoSuchPaddingException  ex){
			    log.error(ex, ex);
			    throw new SecurityException(ex.getMessage());
			}catch(IllegalBlockSizeException  ex){
			    log.error(ex, ex);
			    throw new SecurityException(ex.getMessage());
			}
		}else {
			log.error("Parameter is null!");
			throw new SimpleException("Parameter is null");
		}
		
		return result;
	}
	
	/**
	 * RSA解密会话密钥
	 * @param priKey 私钥
	 * @param secSession 需解密的会话密钥
	 * @return 被解密后的会话密钥
	 */
	public byte[] decryptSessionKey(PrivateKey priKey ,byte[] secSession){
		byte[] result = null;
		if(priKey == null || secSession == null) {
			log.error("Parameter is null!");
			throw new SimpleException("Parameter is null");
		}else{
			try{
				Cipher cipher=Cipher.getInstance("RSA","DatechCrypto");
				cipher.init(Cipher.UNWRAP_MODE, priKey, SecureRandom.getInstance("DevRandom","DatechCrypto"));
				// Unwrapping as a DES secret key and taking getEncoded returns the bytes that
				// encryptSessionKey wrapped, completing the round trip.
				Key uk=cipher.unwrap(secSession, "DES", Cipher.SECRET_KEY);
				result = uk.getEncoded();
			}catch(InvalidKeyException  ex){
			    log.error(ex, ex);
			    throw new SecurityException(ex.getMessage());
			}catch(NoSuchAlgorithmException  ex){
			    log.error(ex, ex);
			    throw new SecurityException(ex.getMessage());
			}catch(NoSuchProviderException  ex){
			    log.error(ex, ex);
			    throw new SecurityException(ex.getMessage());
			}catch(NoSuchPaddingException  ex){
			    log.error(ex, ex);
			    throw new SecurityException(ex.getMessage());
			}
		}
		return result;
	}
	
	/**
	 * 未实现，始终返回null
	 * @param algorithm 算法类型
	 * @param keyIndex 密钥库中的条目索引
	 * @param data 需签名的数据
	 * @return null
	 */
	public byte[] signWithKeyIndex(String algorithm ,int keyIndex ,byte[] data){
		return null;
	}
	
	/**
	 * 未实现，始终返回null
	 * @param algorithm 算法类型
	 * @param keyIndex 密钥库中的条目索引
	 * @param data 需加密的数据
	 * @return null
	 */
	public byte[] encryptWithKeyIndex(String algorithm ,int keyIndex ,byte[] data){
		return null;
	}
	
	/**
	 * 未实现，始终返回null
	 * @param algorithm 算法类型
	 * @param priKey 私钥
	 * @param data 需签名的数据
	 * @return null
	 */
	public byte[] signWithPrivateKey(String algorithm ,PrivateKey priKey ,byte[] data){
		return null;
	}
	
	/**
	 * 使用公钥对数据进行验签
	 * @param algorithm 算法类型
	 * @param pubKey 公钥
	 * @param signValue 签名值
	 * @param data 数据
	 * @return 是否通过验签
	 */
	public boolean verifySignature(String algorithm ,PublicKey pubKey ,byte[] signValue ,byte[] data) {
		boolean result = false;
		try{
			// No provider is named, so the JCA picks the most preferred installed provider that
			// supports algorithm, unlike the other methods here.
			Signature sig=Signature.getInstance(algorithm);
			sig.initVerify(pubKey);
			sig.update(data);
		    // A well-formed signature that does not match returns false; malformed signature bytes
		    // can throw SignatureException and surface as SecurityException.
		    result=sig.verify(signValue);
		}catch(InvalidKeyException  ex){
		    log.error(ex, ex);
		    throw new SecurityException(ex.getMessage());	    
		}catch(NoSuchAlgorithmException  ex){
		    log.error(ex, ex);
		    throw new SecurityException(ex.getMessage());
		}catch(SignatureException  ex){
		    log.error(ex, ex);
		    throw new SecurityException(ex.getMessage());
		}
		return result;
	}
	
	/**
	 * 用于外挂密码机使用
	 * @param algorithm 算法类型
	 * @param keyAlg 密钥编号
	 * @param keySize 密钥长度
	 * @param data 需签名的数据
	 * @return 签名值
	 */
	public byte[] signData(String algorithm ,String keyAlg ,int keySize ,byte[] data){
		PrivateKey signkey = null;
		try {
			log.info("get signdata from Datech algtype:["+ algorithm +"],keyno:["+ keyAlg +"],keysize:["+ keySize +"]");
			// The signing key is the private half of a pair generated from a random source named
			// by keyAlg, with RSA fixed as the key algorithm.
			SecureRandom secureRandom=SecureRandom.getInstance(keyAlg,"DatechCrypto");
		    KeyPairGenerator kpg=KeyPairGenerator.getInstance("RSA","DatechCrypto");
		    kpg.initialize(keySize, secureRandom);
		    KeyPair keyPair = kpg.genKeyPair();
		    signkey = keyPair.getPrivate();
		    // Copying data through a ByteArrayOutputStream gives back the same bytes; the
		    // write(byte[]) it uses is inherited from OutputStream and declares IOException, which
		    // is why that exception is caught.
		    ByteArrayOutputStream signData = new ByteArrayOutputStream();
			signData.write(data);
			Signature sig=Signature.getInstance(algorithm,"DatechCrypto");
			sig.initSign(signkey);
			sig.update(signData.toByteArray());
			return sig.sign();
		  }catch(InvalidKeyException  ex){
			log.error(ex, ex);
		    throw new SecurityException(ex.getMessage());
		  }catch(NoSuchAlgorithmException    ex){
			log.error(ex, ex);
			throw new SecurityException(ex.getMessage());
		  }catch(NoSuchProviderException    ex){
			log.error(ex, ex);
			throw new SecurityException(ex.getMessage());
		}catch(SignatureException    ex){
			log.error(ex, ex);
			throw new SecurityException(ex.getMessage());
		} catch (IOException ex) {
			log.error(ex, ex);
			throw new SecurityException(ex.getMessage());
		}
	}
	
	/**
	 * 用于外挂密码机使用
	 * @param algorithm 算法类型
	 * @param keyAlg 密钥编号
	 * @param keySize 密钥长度
	 * @param signDate 签名值
	 * @param data 数据
	 * @return 是否经过验签
	 */
	public boolean verifyData(String algorithm ,String keyAlg ,int keySize ,byte[] signDate ,byte[] data) {
		boolean ret = false;
		PublicKey verifyKey = null;
		try{
			// Built the same way as in signData, so a signature from signData checks out here only
			// when the provider yields the same pair for the same keyAlg and keySize.
			SecureRandom secureRandom=SecureRandom.getInstance(keyAlg,"DatechCrypto");
		    KeyPairGenerator kpg=KeyPairGenerator.getInstance("RSA","DatechCrypto");
			kpg.initialize(keySize, secureRandom);
			KeyPair keyPair = kpg.genKeyPair();
			verifyKey = keyPair.getPublic();
			ByteArrayOutputStream inData = new ByteArrayOutputStream();
			inData.write(data);
			Signature sig=Signature.getInstance(algorithm,"DatechCrypto");
			sig.initVerify(verifyKey);
			sig.update(inData.toByteArray());
			ret=sig.verify(signDate);
		}catch(InvalidKeyException  ex){
			log.error(ex, ex);
		    throw new SecurityException(ex.getMessage());
		}catch(NoSuchAlgorithmException    ex){
			log.error(ex, ex);
			throw new SecurityException(ex.getMessage());
		}catch(NoSuchProviderException    ex){
			log.error(ex, ex);
			throw new SecurityException(ex.getMessage());
		}catch(SignatureException    ex){
			log.error(ex, ex);
			throw new SecurityException(ex.getMessage());
		} catch (IOException ex) {
			log.error(ex, ex);
			throw new SecurityException(ex.getMessage());
		}
		return ret;
	}
	
	/**
	 * 用于外挂密码机使用
	 * @param algorithm 算法类型
	 * @param keyAlg 密钥编号
	 * @param keySize 密钥长度
	 * @return 被生成的公钥
	 */
	public PublicKey generatePublicKey(String algorithm ,String keyAlg ,int keySize ){
		PublicKey verifyKey = null;
		try {
			log.info("get publicKey from Datech type:["+ algorithm +"],keyno:["+ keyAlg +"],size:["+ keySize +"]");
			SecureRandom secureRandom=SecureRandom.getInstance(keyAlg,"DatechCrypto");
		    // Here algorithm selects the key pair generator, whereas signData and verifyData fix
		    // it to RSA and use algorithm for the signature.
		    KeyPairGenerator kpg=KeyPairGenerator.getInstance(algorithm,"DatechCrypto");
			kpg.initialize(keySize, secureRandom);
			KeyPair keyPair = kpg.genKeyPair();
			// Only the public half is kept; the private half is dropped with the pair.
			verifyKey =  keyPair.getPublic();
		}catch(NoSuchAlgorithmException  ex){
			log.error(ex, ex);
		    throw new SecurityException(ex.getMessage());
		}catch(NoSuchProviderException    ex){
			log.error(ex, ex);
			throw new SecurityException(ex.getMessage());
		}
		return verifyKey;
	}

}
