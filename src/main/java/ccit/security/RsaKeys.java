/*
 * Recognises RSA key algorithm identifiers and converts JCA RSA key objects into Bouncy Castle
 * lightweight key parameters for use with its RSA engines.
 */
package ccit.security;

import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.bouncycastle.asn1.DERObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

class RsaKeys {
	// ==========================================================================
	//  RSA密钥帮助类
	// ==========================================================================

	// ==========================================================================
	//  判断一个OID是不是代表RSA密钥
	// ==========================================================================
	static boolean isRsaKeyOid(DERObjectIdentifier oid) {
		// Compares with equals against four identifiers: rsaEncryption, id-ea-rsa, RSASSA-PSS and
		// RSAES-OAEP. Any other OID gives false, and a null oid throws NullPointerException.
		if (oid.equals(PKCSObjectIdentifiers.rsaEncryption) ||
			oid.equals(X509ObjectIdentifiers.id_ea_rsa) ||
			oid.equals(PKCSObjectIdentifiers.id_RSASSA_PSS) ||
			oid.equals(PKCSObjectIdentifiers.id_RSAES_OAEP)) {
			return true;
		} else {
			return false;
		}
	}

	// ==========================================================================
	//  把公钥对象转换为RSA的公钥参数
	//  参数：key 公钥对象
	//  返回：RSA的公钥参数
	// ==========================================================================
	static RSAKeyParameters toPublicParams(RSAPublicKey key)
	{
		// The false flag marks these as public parameters; only the modulus and public exponent
		// are carried over.
		return new RSAKeyParameters(false, key.getModulus(), key.getPublicExponent());
	}

	// ==========================================================================
	//  把私钥对象转换成RSA的私钥参数
	//  参数：key 私钥对象
	//  返回：RSA的私钥参数
	// ==========================================================================
	static RSAKeyParameters toPrivateParams(RSAPrivateKey key)
	{
		RSAKeyParameters res;

		// A CRT key keeps its primes, CRT exponents and coefficient, which lets the Bouncy Castle
		// RSA core use the faster Chinese Remainder computation.
		if (key instanceof RSAPrivateCrtKey) {
			RSAPrivateCrtKey crt = (RSAPrivateCrtKey)key;
			res = new RSAPrivateCrtKeyParameters(crt.getModulus(), crt.getPublicExponent(), crt.getPrivateExponent(),
				crt.getPrimeP(), crt.getPrimeQ(), crt.getPrimeExponentP(), crt.getPrimeExponentQ(), crt.getCrtCoefficient());
		} else {
			// Without CRT values only the modulus and private exponent remain, and the true flag
			// marks them as private.
			res = new RSAKeyParameters(true, key.getModulus(), key.getPrivateExponent());
		}
		return res;
	}
}
