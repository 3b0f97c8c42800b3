package ccit.security.crypto4;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;

import lombok.SneakyThrows;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.SignedData;

import ccit.security.crypto2.DerCodec;
import ccit.security.crypto2.RsaCrypto;
import ccit.security.exception.CodedException;

/**
 * 证书校验.
 * 
 */
public class CertificateVerifier {

	/**
	 * @Description 验证证书是否已经过期或还未生效，并用 CA 公钥验证证书签名
	 */
	@SneakyThrows
	public int verifyChain(byte[] userCert, byte[] ca) {
		X509Certificate root = null;
		X509Certificate user = null;// 用户
		X509Certificate[] chain = null;
		PublicKey publicKey = null;
		boolean rootLoaded = false;
		ByteArrayInputStream inStream = null;
		CertificateFactory cf = null;
		try {
			cf = CertificateFactory.getInstance("X.509");
			try {
				inStream = new ByteArrayInputStream(userCert);
				user = (X509Certificate) cf.generateCertificate(inStream);
				inStream.close();
				inStream = null;
			} catch (Exception e) {
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
				throw new CodedException(-2147450875, "Certificate verify failed!"+e.getMessage());
			}
			try {
				inStream = new ByteArrayInputStream(ca);
				root = (X509Certificate) cf.generateCertificate(inStream);
				publicKey = root.getPublicKey();
				rootLoaded = true;
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
			} catch (Exception e) {
				if (inStream != null) {
					inStream.close();
					inStream = null;
				}
			}
			if (!rootLoaded) {
				ASN1Set seq = null; // 证书信息
				inStream = null;
				try {
					inStream = new ByteArrayInputStream(ca);
					ASN1InputStream aIn = new ASN1InputStream(inStream);
					seq = SignedData.getInstance(
							ContentInfo.getInstance(
									(ASN1Sequence) aIn.readObject())
									.getContent()).getCertificates();
					inStream.close();
					inStream = null;

					int n = seq.size();
					X509Certificate[] cs = new X509Certificate[n];
					chain = cs;
					int id = 0;

					for (int i = 0; i < n; i++) {
						DERBitString s = new DERBitString(seq.getObjectAt(i));
						inStream = new ByteArrayInputStream(s.getBytes());
						cs[i] = (X509Certificate) cf
								.generateCertificate(inStream);
						inStream.close();
						inStream = null;
					}

					// 取不是其他证书签发者的那张证书
					for (int i = 0; i < n; i++) {
						for (int j = 0; j < n; j++) {
							if (cs[i].getSubjectDN().equals(
									cs[j].getIssuerDN())) {
								break;
							}
							if (j == n - 1) {
								id = i;
							}
						}
					}
					root = cs[id];
					publicKey = root.getPublicKey();
					rootLoaded = true;
				} catch (Exception e) {
					rootLoaded = false;
					if (inStream != null) {
						inStream.close();
						inStream = null;
					}
				}
				if (!rootLoaded && !rootLoaded) {
					try {
						inStream = new ByteArrayInputStream(ca);
						ASN1InputStream aIn = new ASN1InputStream(inStream);
						ASN1Sequence certSeq = (ASN1Sequence) aIn.readObject();
						inStream.close();
						inStream = null;

						int n = certSeq.size();
						X509Certificate[] cs = new X509Certificate[n];
						chain = cs;
						int id = 0;
						for (int i = 0; i < n; i++) {
							DERBitString s = new DERBitString(certSeq.getObjectAt(i));
							inStream = new ByteArrayInputStream(s.getBytes());
							cs[i] = (X509Certificate) cf.generateCertificate(inStream);
							inStream.close();
							inStream = null;
						}

						for (int i = 0; i < n; i++) {
							for (int j = 0; j < n; j++) {
								if (cs[i].getSubjectDN().equals(
										cs[j].getIssuerDN())) {
									break;
								}
								if (j == n - 1) {
									id = i;
								}
							}
						}
						root = cs[id];
						publicKey = root.getPublicKey();
					} catch (Exception e) {
						if (inStream != null) {
							inStream.close();
							inStream = null;
						}
						inStream = null;
						throw new CodedException(-2147450875, "Certificate verify failed!"+e.getMessage());
					}
				}
			}
			if (root == null) {
				return 6;
			}
			user.checkValidity();
			user.verify(publicKey);
			RsaCrypto.verifyIssuerPath(root, null != chain ? chain : new X509Certificate[] { root });
			return 0;
		} catch (CertificateExpiredException ce) {
			throw new CodedException(-2147450875, "Certificate verify failed!The certificate are expired!");
		} catch (CertificateNotYetValidException nye) {
			throw new CodedException(-2147450875, "Certificate verify failed!The certificate are not yet valid!");
		} catch (SignatureException se) {
			throw new CodedException(-2147450875, "Certificate verify failed!"+se.getMessage());
		} catch (CodedException e) {
			throw e;
		}  catch (Exception e) {
			throw new CodedException(-2147450875, "Certificate verify failed!"+e.getMessage());
		}
	}

	/**
	 * 证书不在 CRL 中时返回 true，已被吊销时返回 false.
	 */
	public static boolean isRevoked2(byte[] userCert,byte[]crl){
		X509Certificate x509Cert=DerCodec.parseCertificate(userCert);
		X509CRL x509CRl=DerCodec.parseCrl(crl);
		if(x509CRl.isRevoked(x509Cert)){
			return false;
		}
		return true;
	}
}
