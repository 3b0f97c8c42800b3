/*
 * Implements a certificate service backed by a PKCS#12 key file, using the Bouncy Castle provider
 * registered under the name "BC". The constructor loads the signing key and its certificate, which
 * the later sign, verify and seal-encoding calls read. encodeCertificate builds a seal record with
 * a random id, the signer's certificate, a validity window and the picture set through setImage
 * and setBounds. It signs the record's encoding with a key from a root key file on the classpath
 * and writes the record out. renderSealImage and parseCertInfo read such a record back, and
 * setBounds must run before encodeCertificate because it reads the bounds' width and height.
 */
package cert.security;

import ralleza.ans1.io.SESReader;
import ralleza.ans1.io.SESWriter;
import ralleza.ans1.seal.ExtData;
import ralleza.ans1.seal.Header;
import ralleza.ans1.seal.PictureInfo;
import ralleza.ans1.seal.PropertyInfo;
import ralleza.ans1.seal.SealInfo;
import ralleza.ans1.seal.SealRoot;
import ralleza.ans1.seal.SignInfo;
import ralleza.security.cert.CertException;
import ralleza.security.cert.CertInfo;
import ralleza.security.cert.CertService;
import ralleza.security.cert.RootCaInfo;
import org.apache.commons.io.IOUtils;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1OutputStream;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class JceSigner implements CertService {

	private static Log logger = LogFactory.getLog(JceSigner.class);

	private static final String PROVIDER_NAME = "BC";

	private byte[] pfxData;

	private String password;

	/**
	 * The default algorithm used by digest when no name is given, and always used by
	 * readSealImage; setDigestAlgorithm replaces it.
	 */
	private String digestAlgorithm = "SHA-256";

	private String signatureAlgorithm = "SHA1WithRSA";

	private byte[] imageData;

	private String imageFormat;

	private Rectangle2D bounds;

	private Provider provider;

	/**
	 * Set by loadKeyStore; buildCertificate signs with this key, and signCertificate verifies
	 * against the public key of certificate.
	 */
	private PrivateKey privateKey;

	private X509Certificate certificate;

	static {
		// Registered once, when the class loads, so that every getInstance call naming "BC" finds
		// the provider.
		Security.addProvider(new BouncyCastleProvider());
	}

	public JceSigner(byte[] pfxData, String password) {
		this.pfxData = pfxData;
		this.password = password;
		// Loading in the constructor means a key file or password that does not open fails at
		// construction rather than at the first signing call.
		loadKeyStore();
	}

	public void setDigestAlgorithm(String digestAlgorithm) {
		this.digestAlgorithm = digestAlgorithm;
	}
	
	public void setSignatureAlgorithm(String signatureAlgorithm){
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public void setImage(String format, byte[] data) {
		this.imageData = data;
		this.imageFormat = format;
	}

	public void setBounds(float x, float y, float w, float h) {
		// The rectangle is created on the first call and reused, so each later call overwrites the
		// previous bounds.
		if (this.bounds == null)
			this.bounds = new Rectangle2D.Float();
		this.bounds.setRect(x, y, w, h);
	}

	/**
	 * Walks every alias and skips entries without a private key; each alias that holds one
	 * overwrites privateKey and certificate, so with several key entries the last one enumerated
	 * wins.
	 */
	private void loadKeyStore() {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(new ByteArrayInputStream(pfxData), this.password.toCharArray());
			provider = ks.getProvider();
			Enumeration<String> as = ks.aliases();
			while (as.hasMoreElements()) {
				String alias = as.nextElement();

				Key key = ks.getKey(alias, this.password.toCharArray());
				if (key instanceof PrivateKey) {
					this.privateKey = (PrivateKey) key;

					// the certificate of the signing key, not of another entry (a trusted CA)
					Certificate cert = ks.getCertificate(alias);
					certificate = (X509Certificate) cert;
				}
			}
		} catch (Exception e) {
			// With null pfxData the stream constructor throws, the error is only logged, and
			// privateKey and certificate stay null.
			logger.error(e.getMessage(), e);
			// A key file that does not open leaves no signer; without a key file it only digests.
			if (pfxData != null)
				throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	/**
	 * 获取证书签发者信息
	 */
	@Override
	public RootCaInfo getRootInfo() {
		// The issuer fields come from the key store's provider rather than from a certificate: its
		// name, its version as text, and its info string.
		RootCaInfo rootCaInfo = new RootCaInfo();

		rootCaInfo.setCommonName(provider.getName());
		rootCaInfo.setCountry(String.valueOf(provider.getVersion()));
		rootCaInfo.setProvince(provider.getInfo());
		return rootCaInfo;
	}

	/**
	 * 获取签名算法信息
	 */
	@Override
	public String getSignAlgorithm() {
		// Returns "0", a NUL, "default", then two NULs, giving NUL-separated fields that end with
		// an empty field.
		StringBuilder builder = new StringBuilder();
		builder.append("0");
		builder.append('\0');
		builder.append("default");
		builder.append('\0');
		builder.append('\0');
		return builder.toString();
	}

	/**
	 * 生成证书编码数据
	 */
	@Override
	public byte[] encodeCertificate(String reason) {

		SealRoot sealRoot = new SealRoot();

		SealInfo info = new SealInfo();
		sealRoot.setSealInfo(info);
		// A fresh random id on each call means two encodings of the same inputs never produce
		// identical bytes.
		info.setEsId(UUID.randomUUID().toString());

		List<ExtData> ds = new ArrayList<ExtData>();
		ExtData ed = new ExtData();
		// The single extension carries this class's name as UTF-8 bytes, a charset every Java
		// platform supports.
		ed.setExtnId("1.0.0.1");
		ed.setCritical(false);
		try {
			ed.setExtnValue(getClass().getName().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage(), e);
		}
		ds.add(ed);
		info.setExtDatas(ds);

		Header header = new Header();
		info.setHeader(header);

		header.setVersion(0);
		header.setVid("Northwind");

		PropertyInfo pi = new PropertyInfo();
		info.setProperty(pi);
		pi.setType(0);
		pi.setName("Northwind BC Signer");

		List<byte[]> certs = new ArrayList<byte[]>();
		try {
			// Requires a loaded signing certificate; it is the only certificate placed in the
			// property block.
			certs.add(certificate.getEncoded());
		} catch (CertificateEncodingException e) {
			logger.error(e.getMessage(), e);
		}
		pi.setCerts(certs);

		// All three dates come from one calendar: created at time T, valid from T minus one day,
		// and valid until T minus one day plus ten years.
		Calendar start = Calendar.getInstance();
		pi.setCreateDate(start.getTime());
		// valid from one day back
		start.add(Calendar.DATE, -1);
		pi.setValidStart(start.getTime());
		// valid 10 years
		start.add(Calendar.YEAR, 10);
		pi.setValidEnd(start.getTime());

		PictureInfo picInfo = new PictureInfo();
		info.setPicture(picInfo);
		picInfo.setType(imageFormat);
		picInfo.setData(imageData);
		// Casting truncates toward zero, so bounds of 120.9 by 80.4 are stored as 120 by 80.
		picInfo.setWidth((int) bounds.getWidth());
		picInfo.setHeight((int) bounds.getHeight());

		try {
			// Any failure while loading the root key file or signing is wrapped as CertException
			// with code 3.
			sealRoot.setSigInfo(buildSignedContent(info));
		} catch (Exception e) {
			throw new CertException(3, e);
		}

		SESWriter writer = new SESWriter(sealRoot);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		writer.writeTo(baos);
		return baos.toByteArray();
	}

	@SneakyThrows
	private SignInfo buildSignedContent(SealInfo info) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The signature covers only these encoded seal-info bytes, not the signature block that is
		// attached to the root afterwards.
		ASN1OutputStream aos = new ASN1OutputStream(baos);
		try {
			aos.writeObject(info.toAsn1());
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		byte[] srcDatas = baos.toByteArray();

		InputStream is = null;
		try {
			is = getClass().getResourceAsStream("/resources/ROOTCA.pfx");
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(is, "<ROOTCA_PASSWORD>".toCharArray());

			PrivateKey caPriKey = null;
			X509Certificate caCert = null;
			Enumeration<String> as = ks.aliases();
			// caCert is taken from every alias, whether or not it holds a key, so it ends as the
			// last alias's certificate even if caPriKey came from an earlier entry.
			while (as.hasMoreElements()) {
				String alias = as.nextElement();

				Key key = ks.getKey(alias, "<ROOTCA_PASSWORD>".toCharArray());
				if (key instanceof PrivateKey) {
					caPriKey = (PrivateKey) key;
				}

				Certificate cert = ks.getCertificate(alias);
				caCert = (X509Certificate) cert;
			}

			byte[] sig = signBytes(srcDatas, caPriKey, "SHA1withRSA");
			SignInfo sigInfo = new SignInfo();

			try {
				sigInfo.setCert(caCert.getEncoded());
			} catch (CertificateEncodingException e) {
				logger.error(e.getMessage(), e);
			}

			sigInfo.setSignatureAlgorithm("1.3.14.3.2.29");
			sigInfo.setSigData(sig);
			return sigInfo;
		} finally {
			// Runs even if loading or signing throws, and tolerates a null stream when the
			// resource is not found.
			IOUtils.closeQuietly(is);
		}
	}

	private SealRoot parseContainer(byte[] container) throws IOException {
		SESReader reader = new SESReader();
		// Malformed bytes surface as IOException, which both callers wrap as CertException with
		// code 4.
		return reader.read(new ByteArrayInputStream(container)).getRecord();
	}

	/**
	 * 绘制印章图片
	 */
	@Override
	public RenderedImage renderSealImage(byte[] container, int width, int[] size) {
		// size needs at least two elements and receives the stored width and height; the width
		// argument is not read, and ImageIO.read yields null for image data it cannot decode.
		BufferedImage image = null;
		try {
			SealRoot sealRoot = parseContainer(container);
			PictureInfo pi = sealRoot.getSealInfo().getPicture();
			byte[] datas = pi.getData();
			image = ImageIO.read(new ByteArrayInputStream(datas));
			size[0] = pi.getWidth();
			size[1] = pi.getHeight();
		} catch (IOException e) {
			throw new CertException(4, e);
		}

		return image;
	}

	/**
	 * 获取证书信息
	 */
	@Override
	public CertInfo parseCertInfo(byte[] container) {
		try {
			SealRoot sealRoot = parseContainer(container);

			CertInfo certInfo = new CertInfo();

			Header header = sealRoot.getSealInfo().getHeader();
			// Fields map across crosswise: the header id becomes the version, the header version
			// the serial number, vid the subject, and the property type and name the issuer and
			// organization.
			certInfo.setVersion(header.getId());
			certInfo.setSerialNumber(String.valueOf(header.getVersion()));
			certInfo.setSubjectName(header.getVid());

			PropertyInfo property = sealRoot.getSealInfo().getProperty();
			certInfo.setIssuerName(String.valueOf(property.getType()));
			certInfo.setOrganization(property.getName());

			return certInfo;
		} catch (IOException e) {
			throw new CertException(4, e);
		}
	}

	@Override
	public Date getSignTime() {
		return null;
	}

	@Override
	public String getSerialNumber() {
		return this.signatureAlgorithm;
	}

	@Override
	public String getCertPath() {
		return this.digestAlgorithm;
	}

	@Override
	public byte[] readSealImage(InputStream in, String appInfo) {
		try {
			// appInfo is not read; the result equals digest with a null algorithm, reading
			// 1024-byte chunks until end of stream without closing it.
			MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm, PROVIDER_NAME);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, len);
			}
			return messageDigest.digest();
		} catch (Exception e) {
			throw new CertException(8, e);
		}
	}

	/**
	 * 计算数据流的摘要；未给算法时用本签名器的摘要算法
	 */
	@Override
	public byte[] digest(InputStream in, String algorithm) {
		try {
			// A null name falls back to digestAlgorithm, SHA-256 unless changed; an unknown name
			// or read error is wrapped as CertException with code 8.
			MessageDigest messageDigest = MessageDigest.getInstance(algorithm == null ? digestAlgorithm : algorithm, PROVIDER_NAME);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = in.read(buffer)) != -1) {
				messageDigest.update(buffer, 0, len);
			}
			return messageDigest.digest();
		} catch (Exception e) {
			throw new CertException(8, e);
		}
	}

	@Override
	public byte[] buildCertificate(String reason, String appinfo, byte[] hashData, String hashAlgorithm, Date signDate) {
		try {
			// Only hashData and hashAlgorithm are used, and hashAlgorithm must be a signature name
			// such as SHA256withRSA; the bytes go in as plain data, so that algorithm digests them
			// itself.
			return signBytes(hashData, this.privateKey, hashAlgorithm);
		} catch (Exception e) {
			throw new CertException(9, e);
		}
	}

	private byte[] signBytes(byte[] datas, PrivateKey priKey, String algorithm) throws java.security.InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
			SignatureException {
		// Shared by the seal signing step and buildCertificate; each call creates a new Signature,
		// so calls do not share state.
		java.security.Signature sign = java.security.Signature.getInstance(algorithm, PROVIDER_NAME);
		sign.initSign(priKey);
		sign.update(datas);
		return sign.sign();
	}

	@Override
	public boolean signCertificate(byte[] certificate, String reason, byte[] hashData, String hashAlgorithm, Date signDate, byte[] signed, int keyIndex) {
		try {
			// Verifies signed over hashData with the loaded certificate's public key, ignoring the
			// certificate, reason, signDate and keyIndex parameters; a mismatch returns false,
			// while errors such as a malformed signature are wrapped with code 9.
			PublicKey key = this.certificate.getPublicKey();
			Signature sig = Signature.getInstance(hashAlgorithm, PROVIDER_NAME);
			sig.initVerify(key);
			sig.update(hashData);
			return sig.verify(signed);
		} catch (Exception e) {
			throw new CertException(9, e);
		}

	}

}
