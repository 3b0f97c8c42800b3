/*
 * Turns Base64 X.509 certificates and CRLs into bean objects, and then into LDAP attribute maps.
 * parseCertificate wraps a certificate with CertWrapper and copies its subject, issuer, validity,
 * serial and key details into an LdapCertificateBean. buildRootCaAttributes or buildUserAttributes
 * then turn that bean into a map from attribute name to a one-element value list, plus an
 * objectClass list. parseCrl and buildCrlAttributes do the same for CRLs, with getCrlNumber and
 * parseExtensionValue unwrapping the CRL Number extension. queryLdapAttribute is the only method
 * that contacts the directory, and the class keeps no state besides its logger.
 */
package ccit.a.a.d.ldap;

import app.cert.config.CertWrapper;
import app.cert.config.DistinguishedName;
import app.cert.config.DnUtil;
import app.cert.config.StringUtil;
import app.error.SettableMessageException;
import ldap.directory.LdapQueryImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.CRLNumber;
import org.bouncycastle.util.encoders.Base64;

/**
 * 证书转换为数据目录中的项.
 */
public class CertLdapConverter {
	
	protected static final Log log = LogFactory.getLog(CertLdapConverter.class);
	
	/**
	 * Builds the attribute map for a CA entry, with objectClass set to organizationalUnit plus
	 * pkiCA. Every other attribute appears only when the bean's value is non-empty, and is stored
	 * as a single-element list so all map values share the List shape. The ou value is the
	 * constant RootCA, written whenever the bean carries certificate text, which parseCertificate
	 * sets from its input.
	 */
	public Map buildRootCaAttributes(LdapCertificateBean ldb) {
		Map map = new HashMap();
		String[] objClasses = {"organizationalUnit","pkiCA"};
		List objclasses = new ArrayList();
		for (int i=0; i<objClasses.length; i++) {
			objclasses.add(objClasses[i]);
		}
		map.put("objectClass", objclasses);
		if (!StringUtil.isEmpty(ldb.getCerts())) {
			List l = new ArrayList();
			l.add("RootCA");
			map.put("ou",l);
		}
		if (!StringUtil.isEmpty(ldb.getSerialNumber())) {
			List l = new ArrayList();
			l.add(ldb.getSerialNumber());
			map.put("serialNumber",l);
		}
		if (!StringUtil.isEmpty(ldb.getModel())) {
			List l = new ArrayList();
			l.add(ldb.getModel());
			map.put("model",l);
		}
		// "holder" is the certificate's subject and "issuerUnit" its issuer, as for user entries
		if (!StringUtil.isEmpty(ldb.getHolder())) {
			List l = new ArrayList();
			l.add(ldb.getHolder());
			map.put("holder",l);
		}
		if (!StringUtil.isEmpty(ldb.getIssuerUnit())) {
			List l = new ArrayList();
			l.add(ldb.getIssuerUnit());
			map.put("issuerUnit",l);
		}
		if (!StringUtil.isEmpty(ldb.getValid())) {
			List l = new ArrayList();
			l.add(ldb.getValid());
			map.put("valid",l);
		}
		if (!StringUtil.isEmpty(ldb.getIssueTime())) {
			List l = new ArrayList();
			l.add(ldb.getIssueTime());
			map.put("issueTime",l);
		}
		if (!StringUtil.isEmpty(ldb.getFailureTime())) {
			List l = new ArrayList();
			l.add(ldb.getFailureTime());
			map.put("failureTime",l);
		}
		if (!StringUtil.isEmpty(ldb.getDescription())) {
			List l = new ArrayList();
			l.add(ldb.getDescription());
			map.put("description",l);
		}
		if (!StringUtil.isEmpty(ldb.getPublicKeyInfo())) {
			List l = new ArrayList();
			l.add(ldb.getPublicKeyInfo());
			map.put("publicKeyInfo",l);
		}
		if (!StringUtil.isEmpty(ldb.getVersion())) {
			List l = new ArrayList();
			l.add(ldb.getVersion());
			map.put("version",l);
		}
		if (!StringUtil.isEmpty(ldb.getHardwNumber())) {
			List l = new ArrayList();
			l.add(ldb.getHardwNumber());
			map.put("hardwNumber",l);
		}
		return map;
	}

	/**
	 * Same layout as buildRootCaAttributes, except that objectClass starts with inetOrgPerson and
	 * ou holds the subject CN, so a user entry is named after its certificate holder. The ou
	 * condition tests the certificate text, not the CN itself.
	 */
	public Map buildUserAttributes(LdapCertificateBean ldb) {
		Map map = new HashMap();
		String[] objClasses = {"inetOrgPerson","pkiCA"};
		List objclasses = new ArrayList();
		for (int i=0; i<objClasses.length; i++) {
			objclasses.add(objClasses[i]);
		}
		map.put("objectClass", objclasses);
		if (!StringUtil.isEmpty(ldb.getCerts())) {
			List l = new ArrayList();
			// 以证书主题的CN作为用户的标识项
			l.add(ldb.getCn());
			map.put("ou",l);
		}
		if (!StringUtil.isEmpty(ldb.getSerialNumber())) {
			List l = new ArrayList();
			l.add(ldb.getSerialNumber());
			map.put("serialNumber",l);
		}
		if (!StringUtil.isEmpty(ldb.getModel())) {
			List l = new ArrayList();
			l.add(ldb.getModel());
			map.put("model",l);
		}
		if (!StringUtil.isEmpty(ldb.getHolder())) {
			List l = new ArrayList();
			l.add(ldb.getHolder());
			map.put("holder",l);
		}
		if (!StringUtil.isEmpty(ldb.getIssuerUnit())) {
			List l = new ArrayList();
			l.add(ldb.getIssuerUnit());
			map.put("issuerUnit",l);
		}
		if (!StringUtil.isEmpty(ldb.getValid())) {
			List l = new ArrayList();
			l.add(ldb.getValid());
			map.put("valid",l);
		}
		if (!StringUtil.isEmpty(ldb.getIssueTime())) {
			List l = new ArrayList();
			l.add(ldb.getIssueTime());
			map.put("issueTime",l);
		}
		if (!StringUtil.isEmpty(ldb.getFailureTime())) {
			List l = new ArrayList();
			l.add(ldb.getFailureTime());
			map.put("failureTime",l);
		}
		if (!StringUtil.isEmpty(ldb.getDescription())) {
			List l = new ArrayList();
			l.add(ldb.getDescription());
			map.put("description",l);
		}
		if (!StringUtil.isEmpty(ldb.getPublicKeyInfo())) {
			List l = new ArrayList();
			l.add(ldb.getPublicKeyInfo());
			map.put("publicKeyInfo",l);
		}
		if (!StringUtil.isEmpty(ldb.getVersion())) {
			List l = new ArrayList();
			l.add(ldb.getVersion());
			map.put("version",l);
		}
		if (!StringUtil.isEmpty(ldb.getHardwNumber())) {
			List l = new ArrayList();
			l.add(ldb.getHardwNumber());
			map.put("hardwNumber",l);
		}
		return map;
	}	
	
	/**
	 * Opens a new LdapQueryImpl from the connection settings, with the port turned into a string,
	 * and asks it for the DN of the entry whose ou matches the given value under the base DN. A
	 * NamingException is only logged, and the method then returns null.
	 */
	public String queryLdapAttribute(LdapConnectionBean ldapBean , String ou) {
		String dn = null;
		Object res = null;
		try {
			LdapQueryImpl ldapOp = new LdapQueryImpl(ldapBean.getLdapIp(),ldapBean.getLdapPort()+"",ldapBean.getUsername(),
					ldapBean.getPassword());
			dn = ldapOp.findDnByOu(ou, ldapBean.getBaseDn());
		} catch (NamingException e) {
			log.error(e,e);
		}
		return dn;
	}
	
	/**
	 * A new SimpleDateFormat is made on each call because that class keeps mutable state and
	 * cannot be shared between threads. The output is year-month-day and 24-hour
	 * hour:minute:second, in the JVM's default time zone.
	 */
	private static String formatDate(Date theDate) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(theDate);
	}
	
	
	
	/**
	 * Returns null when CertWrapper rejects the input with a SettableMessageException, which is
	 * logged; otherwise it returns a bean filled from the certificate. Each setter is guarded by a
	 * non-empty check, so empty values never overwrite the bean's fields. The validity bounds are
	 * stored twice: as notBefore/notAfter in formatDate text and as issueTime/failureTime.
	 */
	public LdapCertificateBean parseCertificate(String base64Cert) {
		CertWrapper cw = null;
	    LdapCertificateBean ldb = null;
	    try {
	    	cw = new CertWrapper(base64Cert);
	    }catch(SettableMessageException sme) {
	    	log.error(sme,sme);
	    }
	    // 证书已解析
	    if (cw != null){
			String notBefore = formatDate(cw.getCertificate().getNotBefore());// 证书有效期开始时间
			String notAfter = formatDate(cw.getCertificate().getNotAfter());// 证书有效期结束时间
			String sigAlgName = cw.getCertificate().getSigAlgName();// 获取签名算法名称
	
			String subjectDN = cw.getSubjectName(); // 证书主题项
			String issuerDN = cw.getIssuerName(); // 证书发布机构主题项
			// DnUtil splits the subject DN into parts; the CN, email, locality, OU and state read
			// below come from it and are copied into the bean only when non-empty.
			DistinguishedName dn = DnUtil.parseDn(subjectDN);
			System.err.println("=========================subjectDN===================" + subjectDN);
			
			String cn = dn.getCommonName();
			String email = dn.getEmail();
			String location = dn.getLocality();
			String ou = dn.getOrganizationalUnit();
			System.err.println("CNCNCNCNCNCNCNCNCNCNCNCNC=====================================" + cn);
			String province = dn.getState();
			
			// Serial number as lower-case hexadecimal with no leading zeros; for example, a serial
			// of 255 gives "ff" and 4096 gives "1000".
			String serialNumber = cw.getCertificate().getSerialNumber().toString(16);
			String model = cw.getCertificate().getType();
			System.err.println("model=====================================model===================" + model);
			// holder and issuerUnit come from the toString of the JDK principals, while subjectDN
			// and issuerDN above come from CertWrapper; both pairs are kept on the bean.
			String holder = cw.getCertificate().getSubjectDN().toString();
			String issuerUnit = cw.getCertificate().getIssuerDN().toString();
			String notA = cw.getCertificate().getNotAfter().toString();
			String notB = cw.getCertificate().getNotBefore().toString();
			System.out.println("NotAfter========================================" + notA);
			System.out.println("NotBefore========================================" + notB);
			// valid, description and hardwNumber are fixed literals, not read from the
			// certificate, so every bean built here carries the same three values.
			String valid = "3year";
			// issueTime (签发时间) is the start of the validity and failureTime (失效时间) its end,
			// both in Date.toString() form rather than the formatDate pattern used for notBefore
			// and notAfter.
			String issueTime = notB;
			String failureTime = notA;
			String description = "1";
			String publicKeyInfo = cw.getCertificate().getPublicKey().toString();
			// getVersion reports the X.509 version as 1, 2 or 3 rather than the encoded zero-based
			// value, so a v3 certificate stores "3".
			String version = String.valueOf(cw.getCertificate().getVersion());
			String hardwNumber = "测试1号";
			
			System.out.println("serialNumber:" + serialNumber);
			System.out.println("holder" + holder);
			System.out.println("issuerUnit" + issuerUnit);
			System.out.println("publicKeyInfo" + publicKeyInfo);
			
			// 实例化LDAP数据体
			ldb = new LdapCertificateBean();
			// The Base64 input itself is stored; the attribute builders use its presence to decide
			// whether to write ou.
			ldb.setCerts(base64Cert);// 证书
			if (!StringUtil.isEmpty(notBefore)) {
				ldb.setNotBefore(notBefore);// 开始时间
			}
			if (!StringUtil.isEmpty(notAfter)) {
				ldb.setNotAfter(notAfter);// 结束时间
			}
			if (!StringUtil.isEmpty(sigAlgName)) {
				ldb.setSignatureAlg(sigAlgName);// 签名算法名
			}
			if (!StringUtil.isEmpty(subjectDN)) {
				ldb.setSubjectDN(subjectDN);// 证书主题项
			}
			if (!StringUtil.isEmpty(issuerDN)) {
				ldb.setIssuerDN(issuerDN);// 证书发布机构主题项
			}

			// 非必要字段
			if (!StringUtil.isEmpty(cw.getSerialNumber())) {
				ldb.setSn(cw.getSerialNumber());// 证书序列号
			}
			if (!StringUtil.isEmpty(cn)) {
				ldb.setCn(cn);
			}
			if (!StringUtil.isEmpty(email)) {
				ldb.setEmail(email);
			}
			if (!StringUtil.isEmpty(location)) {
				ldb.setLocation(location);
			}
			if (!StringUtil.isEmpty(ou)) {
				ldb.setNextUpdate(ou);
			}
			if (!StringUtil.isEmpty(province)) {
				ldb.setProvince(province);
			}
			if (!StringUtil.isEmpty(serialNumber)) {
				ldb.setSerialNumber(serialNumber);// 证书序列号
			}
			if (!StringUtil.isEmpty(model)) {
				ldb.setModel(model);
			}
			if (!StringUtil.isEmpty(holder)) {
				ldb.setHolder(holder);
			}
			if (!StringUtil.isEmpty(issuerUnit)) {
				ldb.setIssuerUnit(issuerUnit);
			}
			if (!StringUtil.isEmpty(valid)) {
				ldb.setValid(valid);
			}
			if (!StringUtil.isEmpty(issueTime)) {
				ldb.setIssueTime(issueTime);
			}
			if (!StringUtil.isEmpty(failureTime)) {
				ldb.setFailureTime(failureTime);
			}
			if (!StringUtil.isEmpty(description)) {
				ldb.setDescription(description);
			}
			if (!StringUtil.isEmpty(publicKeyInfo)) {
				ldb.setPublicKeyInfo(publicKeyInfo);
			}
			if (!StringUtil.isEmpty(version)) {
				ldb.setVersion(version);
			}
			if (!StringUtil.isEmpty(hardwNumber)) {
				ldb.setHardwNumber(hardwNumber);
			}
		}
		return ldb;
	}

	
	
	/**
	 * Returns null only for a null argument. If decoding fails with a CertificateException or
	 * CRLException, the error is logged and an empty bean is returned, not null; fields are filled
	 * only from a successfully parsed CRL.
	 */
	public LdapCrlBean parseCrl(String crl) {
		if (crl == null) {
		      return null;
		}
		// 实例化LDAP数据体
		LdapCrlBean lcb = new LdapCrlBean(); 

		X509CRL x509Crl = null;

		// try to get an X509CRL from the base64 encoded CRL
		try {
			// The X.509 certificate factory also parses CRLs; generateCRL reads the bytes decoded
			// from Base64, and its result is cast to X509CRL.
			CertificateFactory certificateFactory = 
					CertificateFactory.getInstance("X.509");
			x509Crl = (X509CRL) certificateFactory
					.generateCRL(new ByteArrayInputStream(Base64
							.decode(crl)));
		} catch (CertificateException ce) {
			log.error(ce,ce);
		} catch (CRLException ce) {
			log.error(ce,ce);
		}
		// CRL已解析
		if (x509Crl != null){
			String thisUpdate = formatDate(x509Crl.getThisUpdate());// 本次更新时间
			String nextUpdate = formatDate(x509Crl.getNextUpdate());// 下次更新时间
			String sigAlgName = x509Crl.getSigAlgName();// 签名算法名称
			String issuerDN = x509Crl.getIssuerDN().getName();
			
			lcb.setCrl(crl);
			lcb.setIssuerDn(issuerDN);
			lcb.setNextUpdate(nextUpdate);
			lcb.setSignatureAlg(sigAlgName);
			lcb.setThisUpdate(thisUpdate);
			lcb.setCrlNumber(getCrlNumber(x509Crl));
		}
		return lcb;// 返回ldapBean
	}
	
	private static String getCrlNumber(X509CRL crl) {
		String criticalExt = "2.5.29.20";
		ASN1ObjectIdentifier oid = new ASN1ObjectIdentifier(criticalExt);
		ASN1Primitive obj = parseExtensionValue(oid.getId(), crl.getExtensionValue(oid.getId()));
		CRLNumber crlNum = CRLNumber.getInstance(obj);
		BigInteger bi = crlNum.getCRLNumber();
		String re = null;
		if (bi != null) {
			re = bi.intValue()+"";
		}
		return re;
	}
	
	
	/**
	 * Extension values arrive doubly wrapped: an outer DER OCTET STRING whose octets are
	 * themselves a DER object. The first stream reads the outer octet string, the second parses
	 * its contents, and that inner object is returned. An IOException is printed and leaves the
	 * result null. Each stream is closed in finally inside its own try, so a failure closing one
	 * still lets the other close.
	 */
	private static ASN1Primitive parseExtensionValue(String oid,
			byte[] extensionValue) {
		ASN1Primitive value = null;
		ASN1InputStream dIn = null;
		ASN1InputStream octs = null;
		try {
			dIn = new ASN1InputStream(extensionValue);
			ASN1OctetString os = (ASN1OctetString) dIn.readObject();
			octs = new ASN1InputStream(os.getOctets());
			value = octs.readObject();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dIn != null) {
				try {
					dIn.close();
				} catch (Exception e) {
					log.error("error is : ", e);
				}
			}
			if (octs != null) {
				try {
					octs.close();
				} catch (Exception e) {
					log.error("error is : ", e);
				}
			}
		}
		return value;
	}
	

	/**
	 * Builds the CRL entry's attribute map with objectClass ccitcrl and top. Bean fields map to
	 * directory names as follows: crl to ccitCrl, signature algorithm to crlSignatureAlg, issuer
	 * to crlIssuerDN, and thisUpdate, nextUpdate and crlNumber under their own names. Empty fields
	 * are omitted, and each value is a one-element list, as in the certificate maps.
	 */
	public Map buildCrlAttributes(LdapCrlBean lcb) {
		Map map = new HashMap();
		String[] objClasses = {"ccitcrl","top"};
		List objclasses = new ArrayList();
		for (int i=0; i<objClasses.length; i++) {
			objclasses.add(objClasses[i]);
		}
		map.put("objectClass", objclasses);
		
		if (!StringUtil.isEmpty(lcb.getCrl())) {
			List l = new ArrayList();
			l.add(lcb.getCrl());
			map.put("ccitCrl",l);
		}
		if (!StringUtil.isEmpty(lcb.getThisUpdate())) {
			List l = new ArrayList();
			l.add(lcb.getThisUpdate());
			map.put("thisUpdate",l);
		}
		if (!StringUtil.isEmpty(lcb.getNextUpdate())) {
			List l = new ArrayList();
			l.add(lcb.getNextUpdate());
			map.put("nextUpdate",l);
		}
		if (!StringUtil.isEmpty(lcb.getSignatureAlg())) {
			List l = new ArrayList();
			l.add(lcb.getSignatureAlg());
			map.put("crlSignatureAlg",l);
		}
		if (!StringUtil.isEmpty(lcb.getIssuerDn())) {
			List l = new ArrayList();
			l.add(lcb.getIssuerDn());
			map.put("crlIssuerDN", l);
		}
		if (!StringUtil.isEmpty(lcb.getCrlNumber())) {
			List l = new ArrayList();
			l.add(lcb.getCrlNumber());
			map.put("crlNumber", l);
		}
		return map;		
	}

	

}
