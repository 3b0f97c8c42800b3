package ccit.security.crypto.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;

import ccit.security.crypto.BaseCrypto;
import ccit.security.crypto2.RsaKeyParser;

/**
 * Class is used for exporting a certificate and its private key to PKCS#12 format.
 *
 */

public class Pkcs12Exporter {
	
	/**
	 * Exports certificate and private key stored as pair into a file in PKCS#12 format.
	 * The password is also used as the alias of the key entry.
	 * 
	 * @param _cert - The certificate.
	 * @param _key - The private key.
	 * @param _password - Password for accessing private key and the key store.
	 * @param _path - The path prefix of the newly created PKCS#12 file.
	 * @throws IOException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 */
	public static void exportToFile(X509Certificate _cert, PrivateKey _key, String _password, String _path) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		
		KeyStore ks;
		// Bouncy Castle's PKCS#12 form, which CertificateManager.loadPrivateKey reads
		ks = KeyStore.getInstance("PKCS12", new org.bouncycastle.jce.provider.BouncyCastleProvider());
		
		// Loading a null stream creates an empty keystore that is ready for the entry.
		ks.load(null,_password.toCharArray());
		
		Certificate[] certChain = new Certificate[1];
		certChain[0] = _cert;
		
		// The password is also the entry alias, so two exports with the same password use the same
		// alias.
		ks.setKeyEntry(_password,_key,_password.toCharArray(),certChain);
		
		// The file name is the path followed by "Sign.p12", so the path needs its own trailing
		// separator.
		FileOutputStream fos = new FileOutputStream(_path + "Sign.p12");
		
		ks.store(fos,_password.toCharArray());
		
		// The stream is not closed if store throws.
		fos.close();
		
	}
	
	/**
	 * Exports certificate and private key to an encoded PKCS#12 container.
	 * The hex serial number of the certificate is used as the alias of the key entry.
	 * @param _cert The certificate that is bound to the public key.
	 * @param _key The private key.
	 * @param _password The password to access private key and the key store.
	 * @return The encoded PKCS#12 container with certificate and private key.
	 * @throws IOException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 */
	public static String exportToBase64(X509Certificate _cert, PrivateKey _key, String _password) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		
		KeyStore ks;
		// Bouncy Castle's PKCS#12 form, as exportToFile writes, which CertificateManager's loaders read
		ks = KeyStore.getInstance("PKCS12", new org.bouncycastle.jce.provider.BouncyCastleProvider());
		
		ks.load(null,_password.toCharArray());
		
		Certificate[] certChain = new Certificate[1];
		certChain[0] = _cert;
		
		// The alias is the serial number in lowercase hex with no leading zeros. It differs from
		// the uppercase, zero-padded form in CertificateInfo.
		ks.setKeyEntry(_cert.getSerialNumber().toString(16).replaceAll(" ",""),_key,_password.toCharArray(),certChain);
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		
		ks.store(os,_password.toCharArray());
		
		// Closing a ByteArrayOutputStream has no effect, so toByteArray still works afterwards.
		os.close();
		byte[] data = os.toByteArray();

		return (new String(BaseCrypto.encodeBase64(data)));
		
	}
	
	
	/**
	 * The key and certificate are encoded strings that are decoded with BaseCrypto. The key must
	 * parse as RSA, and the result is an encoded PKCS#12 container.
	 */
	public static String exportFromEncoded(String _cert, String _key, String _password) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		
		RSAPrivateKey pvt = null;
						
			pvt = RsaKeyParser.parsePrivateKey(BaseCrypto.decodeBase64(_key.getBytes()));
			
			byte[] data = BaseCrypto.decodeBase64(_cert.getBytes());
			
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			
			X509Certificate cert = (X509Certificate) cf.generateCertificate(bais);
			
			return exportToBase64(cert, pvt, _password);
	}
	
}
