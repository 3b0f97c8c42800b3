/*
 * Provides static RSA helpers built on the JDK security API and Bouncy Castle: signature checks
 * against a raw public key or an X.509 certificate, certificate-chain validation, random byte
 * generation, and PKCS#1 v1.5 encryption and decryption with keys held in a KeyContainer. No state
 * is kept between calls. Raw keys arrive as DER sequences of integers and are read by position.
 * verifyCertSignature and verifyCertChain report outcomes as integer codes, while the other verify
 * and key methods throw ErrorCodeException for an unsupported algorithm name or key type.
 */
package ccit.security.crypto2;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.RSAPublicKeySpec;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.SignedData;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import org.bouncycastle.util.encoders.Base64;

import ccit.security.exception.ErrorCodeException;
import ccit.security.key.KeyContainer;
import ccit.security.key.KeyInfo;

public class RsaCrypto {

	/**
	 * Expects pubkey as a DER SEQUENCE whose first two elements are modulus and public exponent;
	 * sigAlg must be exactly MD5WITHRSA or SHA1WITHRSA (case-sensitive), otherwise
	 * ErrorCodeException with code 4 is thrown, but only after the key has been parsed.
	 */
	public static boolean verifyRsaSignature(String sigAlg, byte pubkey[], byte data[], byte signData[]) throws Exception
	{
	    boolean  ret = false;
	  
		Signature signat;
		//初始化公开密码
		ByteArrayInputStream bis = new ByteArrayInputStream(pubkey);
		ASN1InputStream gInput = new ASN1InputStream(bis);

		ASN1Sequence keyInfo = (ASN1Sequence)gInput.readObject();
	    bis.close();
	    DERInteger intgr = null;
	    intgr = DERInteger.getInstance(keyInfo.getObjectAt(0));
	    BigInteger modulus = intgr.getValue();
	    //获取指数
	    intgr = DERInteger.getInstance(keyInfo.getObjectAt(1));
	    BigInteger pubExp = intgr.getValue();

	    RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus,pubExp);
	    PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic( keySpec);

	    byte sign[] = signData;
	    // When CertCodec.cleanBase64 returns non-null the signature is treated as Base64 text and
	    // decoded; otherwise the raw signData bytes are verified.
	    byte[] cert = CertCodec.cleanBase64(signData);
		if(null != cert){
			sign = Base64.decode(cert);
		}
	    //MD5
	    if(sigAlg.equals("MD5WITHRSA"))
	    {
	    	// Naming the BC provider requires Bouncy Castle to be registered with
	    	// java.security.Security, or getInstance throws NoSuchProviderException.
	    	signat = Signature.getInstance("MD5WITHRSA", "BC");
	    	signat.initVerify(pubKey);
	    	signat.update(data);
	        ret = signat.verify(sign);
	    }//sha1
	    else if(sigAlg.equals("SHA1WITHRSA"))
	    {
	        signat = Signature.getInstance("SHA1WITHRSA", "BC");
	        signat.initVerify(pubKey);
	        signat.update(data);
	        ret =  signat.verify(sign);
	    }else{
	    	throw new ErrorCodeException(4, "wrong sign algorithm or key type not match");
	    }
	    
	    return ret;
	}
	
	/**
	 * Verifies signMsg over toSign with the public key of certificate cer; algType 1 selects
	 * SHA1withRSA and 2 MD5withRSA. Returns 0 if valid, 1 on mismatch, 4 for any other algType and
	 * 5 when parsing or verification throws.
	 */
	public static int verifyCertSignature(byte signMsg[], byte toSign[],byte cer[],int algType)
	{
		ByteArrayInputStream bis = new ByteArrayInputStream(cer);
		
		try
		{
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate userCert = (X509Certificate)cf.generateCertificate(bis);
			PublicKey pubKey = userCert.getPublicKey();
			bis.close();
			bis=null;
			boolean ret = false;
			//MD5withRSA
			if(algType==2)
			{
				Signature sig = Signature.getInstance("MD5WithRSA", "BC");
				sig.initVerify(pubKey);
				sig.update(toSign);
				ret = sig.verify(signMsg);
			}	
			else if(algType==1)//SHA1withRSA
			{
				Signature sig = Signature.getInstance("SHA1WithRSA", "BC");
				sig.initVerify(pubKey);
				sig.update(toSign);
				ret = sig.verify(signMsg);
			}
			else
			{
				return 4;
			}
			if(ret==true)
			{
				return 0;
			}
			else
			{
				return 1;
			}
		}
		catch(Exception ex)
		{
			try{if(bis!=null)bis.close();}catch(Exception ex1){}
			bis=null;
			ex.printStackTrace();
			return 5;
		}
	}
	
	
	/**
	 * Checks that cert was signed by an issuer taken from certChain and that the path above that
	 * issuer verifies; both inputs may be Base64 text. Returns 0 on success, 1 on signature
	 * mismatch, 2 if any checked certificate is outside its validity period, 3 on issuer DN
	 * mismatch, 5 on other failures, 6 if certChain parses in no form, and 7 if cert does not
	 * parse.
	 */
	public static int verifyCertChain(byte cert[], byte certChain[])
	{
		byte[] userCertData = CertCodec.cleanBase64(cert);
		
		if(null != userCertData){
			cert = Base64.decode(userCertData);
		}
		
		byte[] certC = CertCodec.cleanBase64(certChain);
		
		if(null != certC){
			certChain = Base64.decode(certC);
		}
		
		ByteArrayInputStream bis = new ByteArrayInputStream(cert);
		
		boolean isCerChain = false;
		
		X509Certificate userCert= null;
		X509Certificate rootCert=null;
		X509Certificate[] chainCerts=null;
		
		PublicKey pubKey=null; 
		
		try
		{
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			try{
				userCert = (X509Certificate)cf.generateCertificate(bis);
				bis.close();
				bis=null;
			}catch(Exception e){
				try{
					if(bis!=null){
						bis.close();
					}
				}catch(Exception e1){
					
				}
				bis=null;
				return 7;
			}
			
			// First attempt reads certChain as a single certificate that becomes the issuer
			// directly; a failure only leaves isCerChain false so the next format is tried.
			try{
				bis = new ByteArrayInputStream(certChain);		
				rootCert = (X509Certificate)cf.generateCertificate(bis);

				pubKey = rootCert.getPublicKey();
				isCerChain = true;
				
				if(bis!=null){
					bis.close();
				}
				bis=null;
					
			}catch(Exception e){
				try{
					if(bis!=null){
						bis.close();
					}
				}catch(Exception e1){
					
				}
				bis=null;
			}
			
			// Second attempt reads certChain as a PKCS#7 ContentInfo wrapping SignedData and uses
			// its certificates set.
			if(!isCerChain){
				
				try{

					bis=null;
					bis = new ByteArrayInputStream(certChain);
					ASN1InputStream gInput = new ASN1InputStream(bis);
					
					ASN1Set certSet = null;
					
					SignedData sigData = null;
					ASN1Sequence sequence = (ASN1Sequence)gInput.readObject();
					
					ContentInfo info = ContentInfo.getInstance(sequence);
					ASN1Encodable content = info.getContent();
					sigData =SignedData.getInstance(content);
					
					certSet = sigData.getCertificates();
					
					bis.close();
					bis=null;
										
					// An empty set makes the certs[0] access below throw, which counts as this
					// format failing.
					int count = certSet.size();
					X509Certificate[] certs=new X509Certificate[count];
					chainCerts = certs;
									
					for(int index=0;index<count;index++){		            
						// Wrapping the element in a DERBitString and reading its bytes yields the
						// element's DER encoding for the CertificateFactory.
						DERBitString certStr=new DERBitString(certSet.getObjectAt(index));
						bis=new ByteArrayInputStream(certStr.getBytes());
						certs[index]=(X509Certificate)cf.generateCertificate(bis);
						bis.close();
						bis=null;
					}
					
					//默认取第一张证书
					rootCert=certs[0];
					
					for(int m=0;m<certs.length;m++){
						boolean ind=false;
						for(int n=0;n<certs.length;n++){
							if(certs[m].getSubjectDN().equals(certs[n].getIssuerDN())){
								ind=true;
								break;
							}else{
								if(n==certs.length-1){
									ind=false;
									break; 
								}
							}
						}
						if(!ind){
							rootCert=certs[m]; 
						}
					}
					
					pubKey = rootCert.getPublicKey();
					isCerChain = true;
					
				}
				catch(Exception e){
				try{
					if(bis!=null){
						bis.close();
					}
					
				}catch(Exception e1){
					
				}
				bis=null;
				}			
			}
			
			// Third attempt reads certChain as a bare DER SEQUENCE of certificates, handled like
			// the PKCS#7 set.
			if(!isCerChain){
				
				try{

					bis=null;
					bis = new ByteArrayInputStream(certChain);
					ASN1InputStream gInput = new ASN1InputStream(bis);
					
					ASN1Sequence sequence=null;
					sequence = (ASN1Sequence)gInput.readObject();
					
					bis.close();
					bis=null;
										
					int count = sequence.size();
					X509Certificate[] certs=new X509Certificate[count];
					chainCerts = certs;
									
					for(int index=0;index<count;index++){		            
						DERBitString certStr=new DERBitString(sequence.getObjectAt(index));
						bis=new ByteArrayInputStream(certStr.getBytes());
						certs[index]=(X509Certificate)cf.generateCertificate(bis);
						bis.close();
						bis=null;
					}
					
					//默认取第一张证书
					rootCert=certs[0];
					
					for(int m=0;m<certs.length;m++){
						boolean ind=false;
						for(int n=0;n<certs.length;n++){
							if(certs[m].getSubjectDN().equals(certs[n].getIssuerDN())){
								ind=true;
								break;
							}else{
								if(n==certs.length-1){
									ind=false;
									break; 
								}
							}
						}
						if(!ind){
							rootCert=certs[m]; 
						}
					}
					
					pubKey = rootCert.getPublicKey();
					isCerChain = true;
					
				}
				catch(Exception e){
				try{
					if(bis!=null){
						bis.close();
					}
					
				}catch(Exception e1){
					
				}
				bis=null;
				}			
			}

			// Reached only when none of the three formats parsed.
			if(null == rootCert){
				return 6;
			}
			
			// Runs before the DN comparison, so an expired cert yields 2 even when its issuer also
			// mismatches.
			userCert.checkValidity();
			if(!userCert.getIssuerDN().equals(rootCert.getSubjectDN())){
				return 3;
			}
		
			// After cert's own signature, the walk starts at the chosen issuer; a
			// single-certificate chain is passed as a one-element array.
			userCert.verify(pubKey);
			verifyIssuerPath(rootCert, null != chainCerts ? chainCerts : new X509Certificate[]{rootCert});

		}catch (CertificateExpiredException certexpiredexp) {
			return 2;
		}catch (CertificateNotYetValidException certyetvalidexp) {
			return 2;
		}catch (SignatureException sigexp) {
			return 1;
		}catch(Exception e){
			e.printStackTrace();
			return 5;
		}
		return 0;
	}
	
	/**
	 * Checks cert's validity and its signature by its issuer among certs, then the issuer's in turn, up to a
	 * self-signed certificate or one whose issuer is not in certs.
	 */
	public static void verifyIssuerPath(X509Certificate cert, X509Certificate[] certs) throws Exception {
		X509Certificate current = cert;
		// depth is capped at certs.length so certificates naming each other as issuers still end
		// the loop. For certs {I, R} with R self-signed, starting at I: I's validity and signature
		// by R, then R's validity and self-signature, then stop.
		for(int depth=0; current != null && depth < certs.length; depth++){
			current.checkValidity();
			X509Certificate issuer = null;
			for(int i=0;i<certs.length;i++){
				if(certs[i]!=null && current.getIssuerDN().equals(certs[i].getSubjectDN())){
					issuer = certs[i];
					break;
				}
			}
			if(issuer == null){
				break;
			}
			current.verify(issuer.getPublicKey());
			// Identity test: a self-signed certificate finds itself as issuer, so its
			// self-signature is checked once and the walk stops.
			if(issuer == current){
				break;
			}
			current = issuer;
		}
	}
	
	/**
	 * Returns DigestUtil.md5 of 100 fresh SecureRandom bytes; a failure in that call is printed,
	 * not rethrown.
	 */
	public static byte[] generateRandomKey(){
		SecureRandom random;
		byte[] randomKey= new byte[16];
		byte[] rndByte	= new byte[100];

		random = new SecureRandom();
		random.nextBytes(rndByte);
		try {
			randomKey=DigestUtil.md5(rndByte);
		} catch (Exception e1) {				
			e1.printStackTrace();
		}	
		return randomKey;
	}
	
	public static byte[] generateRandomBytes(){
		SecureRandom random;
		byte[] rndByte	= new byte[100];
		random = new SecureRandom();
		random.nextBytes(rndByte);
		return rndByte;
	}
	
	/**
	 * Requires asymmAlg "RSAPriKey" and a KeyContainer with private key bytes, else
	 * ErrorCodeException 2006. The bytes are read as a PKCS#1 RSAPrivateKey sequence; element 0,
	 * the version, is skipped.
	 */
	public static byte[] decryptWithPrivateKey(String asymmAlg, KeyInfo privateKey, byte[] data) throws Exception {
		if(asymmAlg.equals("RSAPriKey")) {
			if((privateKey instanceof KeyContainer) && ((KeyContainer) privateKey).getPrivateKey() != null) {
				KeyContainer key = (KeyContainer)privateKey;
				ByteArrayInputStream bis = new ByteArrayInputStream(key.getPrivateKey());
				ASN1InputStream gInput = new ASN1InputStream(bis);
				RSAPrivateCrtKeyParameters dRsaCipherKey = null;
				ASN1Sequence keyInfo = (ASN1Sequence)gInput.readObject();
				DERInteger keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(1));
				BigInteger b = keyinfo.getValue();//模数信息
				keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(2));
				BigInteger pE1 = keyinfo.getValue();//公钥信息
				keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(3));
				BigInteger pVe = keyinfo.getValue();
				keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(4));
				BigInteger pP = keyinfo.getValue();//prime1
				keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(5));
				BigInteger pQ = keyinfo.getValue();//prime2
				keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(6));
				BigInteger pDP = keyinfo.getValue();//exponent1
				keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(7));
				BigInteger pDQ = keyinfo.getValue();//exponent2
				keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(8));
				BigInteger pQinv = keyinfo.getValue();//coefficient
				bis.close();
				gInput = null;
				// The private exponent is recomputed as e inverse modulo (p−1)(q−1): for p=5,
				// q=11, e=3, phi=40 and D=27, since 3×27=81=2×40+1.
				BigInteger ONE = new BigInteger("1",16);
				BigInteger phi = (pP.subtract(ONE)).multiply(pQ.subtract(ONE));
				BigInteger D = pE1.modInverse(phi);
				dRsaCipherKey = new RSAPrivateCrtKeyParameters(b,pE1, D, pP, pQ, pDP, pDQ, pQinv);
				
				// processBlock takes one block no longer than the modulus and throws
				// InvalidCipherTextException when the PKCS#1 padding is malformed.
				AsymmetricBlockCipher engine = new RSAEngine();
				AsymmetricBlockCipher Cipher = new PKCS1Encoding(engine);
				Cipher.init(false, dRsaCipherKey);

				return Cipher.processBlock(data, 0, data.length);						
			}else {
				throw new ErrorCodeException(2006, "wrong alg or key type not adopt to the alg");
			}
		}else {
			throw new ErrorCodeException(2006, "wrong alg or key type not adopt to the alg");
		}
	}
	
	/**
	 * Requires asymmAlg "RSAPubKey" and a KeyContainer whose public key bytes are set, for example
	 * by setCertificate; otherwise ErrorCodeException 2006.
	 */
	public static byte[] encryptWithPublicKey(String asymmAlg, KeyInfo publicKey, byte[] data) throws Exception {
		if(asymmAlg.equals("RSAPubKey")) {
			if((publicKey instanceof KeyContainer) && ((KeyContainer) publicKey).getPublicKey2() != null) {
				KeyContainer key = (KeyContainer)publicKey;
				ByteArrayInputStream bis = new ByteArrayInputStream(key.getPublicKey2());
				ASN1InputStream gInput = new ASN1InputStream(bis);
				RSAKeyParameters eRsaCipherKey = null;
				ASN1Sequence keyInfo = (ASN1Sequence)gInput.readObject();
				bis.close();
				gInput=null;
				DERInteger keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(0));
				BigInteger b = keyinfo.getValue();//模数信息
				keyinfo = DERInteger.getInstance(keyInfo.getObjectAt(1));
				BigInteger pE1 = keyinfo.getValue();//公钥信息
				eRsaCipherKey = new RSAKeyParameters(false, b, pE1);
				
				// PKCS#1 v1.5 padding takes at least 11 bytes, so a 2048-bit key (256-byte
				// modulus) accepts at most 245 data bytes per call; longer input is rejected by
				// processBlock.
				AsymmetricBlockCipher engine = new RSAEngine();
				AsymmetricBlockCipher Cipher = new PKCS1Encoding(engine);
				Cipher.init(true, eRsaCipherKey);

				return Cipher.processBlock(data, 0, data.length);						
			}else {
				throw new ErrorCodeException(2006, "wrong alg or key type not adopt to the alg");
			}
		}else {
			throw new ErrorCodeException(2006, "wrong alg or key type not adopt to the alg");
		}
	}

}
