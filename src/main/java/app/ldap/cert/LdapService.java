/*
 * Publishes X.509 user certificates, CA certificates and CRLs to an LDAP directory, and searches,
 * edits or removes the entries it wrote. Each public method builds its own LdapEntryOperationsImpl
 * (or LdapQueryImpl) from the host, port, username and password of the LdapConnectionBean it is
 * given, so no connection is kept between calls. CertLdapConverter parses the PEM or encoded text
 * into a bean and turns that bean into the attribute map that becomes the new entry. User entries
 * sit at a fixed path derived from the certificate's CN, and userPath recomputes that path so the
 * delete and description methods can find entries that addUser created.
 */
package app.ldap.cert;

import app.cert.config.DnUtil;
import app.cert.config.StringUtil;
import ccit.a.a.d.ldap.CertLdapConverter;
import ccit.a.a.d.ldap.LdapCertificateBean;
import ccit.a.a.d.ldap.LdapConnectionBean;
import ccit.a.a.d.ldap.LdapCrlBean;
import ldap.directory.LdapEntryOperations;
import ldap.directory.LdapEntryOperationsImpl;
import ldap.directory.LdapQueryImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapService {
	private static LdapService instance;

	protected static final Log log = LogFactory.getLog(LdapService.class);

	/**
	 * Creates the single instance on the first call and returns that same object afterwards; the
	 * instance holds no state of its own.
	 */
	public static LdapService getInstance() {
		if (LdapService.instance == null) {
			LdapService.instance = new LdapService();
			return LdapService.instance;
		}
		return LdapService.instance;
	}

	private LdapService() {}

	/**
	 * description: add user cert to LDAP
	 */
	public boolean addUser(LdapConnectionBean currentLdapConfig, String userCert) {
		boolean success = false;
		log.info("start add user ldap data ...");
		// Any missing connection field or a zero port makes the method return false before
		// anything is parsed or contacted.
		if ((currentLdapConfig == null) || (StringUtil.isEmpty(userCert)) || StringUtil.isEmpty(currentLdapConfig.getLdapIp())
				|| StringUtil.isEmpty(currentLdapConfig.getPassword()) || StringUtil.isEmpty(currentLdapConfig.getUsername())
				|| currentLdapConfig.getLdapPort() == 0) {
			log.error("param can't be null!");
			return success;
		}
		CertLdapConverter ldh = new CertLdapConverter();
		// A certificate the converter cannot parse gives a null bean, and the method reports
		// false.
		LdapCertificateBean ldb = ldh.parseCertificate(userCert);
		log.info("getLDAPDataBean....ldb" + ldb);
		if (ldb == null) {
			return success;
		}
		ldh.queryLdapAttribute(currentLdapConfig,
				DnUtil.parseDn(ldb.getIssuerDN()).getCommonName());
		// For a certificate whose CN is "alice" this yields "ou=alice,ou=RootCA,dc=ca,dc=example";
		// userPath must build exactly the same string or later updates and deletes will miss the
		// entry.
		String ldapPath = new StringBuilder().append("ou=").append(ldb.getCn()).append(",")
				.append("ou=RootCA,dc=ca,dc=example").toString();
		log.info("user ldap path:" + ldapPath);
		if ((ldb != null) && (ldapPath != null)) {
			Map<String, Object> map = ldh.buildUserAttributes(ldb);
			try {
				// The port is turned into text by concatenation, so 389 is passed as "389".
				new LdapEntryOperationsImpl(currentLdapConfig.getLdapIp(),
						currentLdapConfig.getLdapPort() + "", currentLdapConfig.getUsername(),
						currentLdapConfig.getPassword()).createEntry(ldapPath, map);
				success = true;
				log.info("add user ldap success!");
			} catch (NamingException e) {
				log.error(e, e);
				log.error("add user cert to ldap failed!");
				success = false;
			}
		}

		return success;
	}
	
	
	/**
	 * Replaces every existing value of the entry's description attribute with the single given
	 * value.
	 */
	public boolean updateUserDescription(LdapConnectionBean currentLdapConfig,String userDn,String description) {
		boolean success = false;
		try {
			ModificationItem[] mods = new ModificationItem[1];
	        Attribute mod0 = new BasicAttribute("description",description);
	        mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod0);
	        int result = new LdapEntryOperationsImpl(currentLdapConfig.getLdapIp(),
					currentLdapConfig.getLdapPort() + "", currentLdapConfig.getUsername(),
					currentLdapConfig.getPassword()).modifyAttributes(userDn, mods);
	        // The modify call signals success with 0; any other code counts as failure and is
	        // raised as an exception through sneakyThrow.
	        if(result!=0) {
	        	throw sneakyThrow(new Exception("no root"));
	        }else {
	        	success = true;
				log.info("add user ldap success!"+result);
	        }
		} catch (RuntimeException e) {
			log.error(e, e);
			log.error("add user cert to ldap failed!");
			success = false;
		}
		return success;
	}

	/**
	 * @description: add CA cert to LDAP
	 */
	public boolean addCa(LdapConnectionBean currentLdapConfig, String caCert) {
		// Uses the same connection-field checks as addUser, but returns false without logging an
		// error.
		boolean success = false;
		log.info("start add ca ldap....");
		if ((currentLdapConfig == null) || (StringUtil.isEmpty(caCert)) || StringUtil.isEmpty(currentLdapConfig.getLdapIp())
				|| StringUtil.isEmpty(currentLdapConfig.getPassword()) || StringUtil.isEmpty(currentLdapConfig.getUsername())
				|| currentLdapConfig.getLdapPort() == 0) {
			return success;
		}
		CertLdapConverter ldh = new CertLdapConverter();
		LdapCertificateBean ldb = ldh.parseCertificate(caCert);
		log.info("ldh.getLDAPDataBean......ldb=" + ldb);
		if (ldb == null) {
			return success;
		}
		// Only the common names are kept, so a subject of "CN=RootCA,O=X" becomes "RootCA".
		String issuerDn = DnUtil.parseDn(ldb.getIssuerDN()).getCommonName(); // issuer dn
		String dn = DnUtil.parseDn(ldb.getSubjectDN()).getCommonName();

		String ous = ldh.queryLdapAttribute(currentLdapConfig, issuerDn);
		System.err.println("dndndnddndndn=============================" + ous);
		String ldapPath = "dc=ca,dc=example";
		log.info("add CA Ldap Data ldap path:" + ldapPath);
		if (ldb != null) {
			StringBuilder newPath = new StringBuilder();
			if (ldapPath == null)
				newPath.append("ou=").append(dn).append(",").append(currentLdapConfig.getBaseDn());
			else {
				// With the subject CN "RootCA" the entry becomes "ou=RootCA,dc=ca,dc=example",
				// which is the parent that addUser's user paths sit under.
				newPath.append("ou=").append(dn).append(",").append(ldapPath);
			}
			log.info("add CA Ldap Data new ldap path:" + newPath);
			// Root CA entries use their own attribute set, distinct from the user attribute map.
			Map<String, Object> map = ldh.buildRootCaAttributes(ldb);
			try {
				LdapEntryOperations leo = new LdapEntryOperationsImpl(
						currentLdapConfig.getLdapIp(),
						currentLdapConfig.getLdapPort() + "",
						currentLdapConfig.getUsername(),
						currentLdapConfig.getPassword());
				System.out.println("dn======dn========" + newPath.toString());
				System.out.println("map=======" + map);
				leo.createEntry(newPath.toString(), map);
				success = true;
				log.info("add ca cert to ldap success!");
			} catch (NamingException e) {
				log.error(e, e);
				log.error("add ca cert to ldap failed!");
				success = false;
			}
		}
		System.out.println("res res:::::" + success);
		return success;
	}

	/**
	 * description: add CRL to LDAP
	 */
	public boolean addCrl(LdapConnectionBean currentLdapConfig, String crl, String path) {
		// Unlike addUser, this method does not check the connection bean or the CRL text before
		// using them.
		boolean success = false;
		CertLdapConverter lh = new CertLdapConverter();
		LdapCrlBean ldapData = lh.parseCrl(crl);
		if (ldapData == null) {
			return success;
		}
		// With path "ou=crls", base DN "dc=ca,dc=example" and CRL number 5, ouPath is
		// "ou=crls,dc=ca,dc=example" and ldapPath is "crlNumber=5,ou=crls,dc=ca,dc=example".
		StringBuffer ouPath = new StringBuffer().append(path).append(",").append(currentLdapConfig.getBaseDn());
		StringBuffer ldapPath = new StringBuffer("crlNumber=").append(ldapData.getCrlNumber()).append(",").append(path)
				.append(",").append(currentLdapConfig.getBaseDn());
		log.info("add CRL Ldap Data ldap path:" + ldapPath.toString());
		Map<String, Object> map = lh.buildCrlAttributes(ldapData);
		try {
			LdapQueryImpl lq = new LdapQueryImpl(currentLdapConfig.getLdapIp(),
					currentLdapConfig.getLdapPort() + "", currentLdapConfig.getUsername(),
					currentLdapConfig.getPassword());
			// The container is looked up first because LDAP refuses to add an entry whose parent
			// does not exist.
			String dn = lq.findDn(path, currentLdapConfig.getBaseDn());
			if (dn == null) {
				LdapEntryOperations leo = new LdapEntryOperationsImpl(
						currentLdapConfig.getLdapIp(),
						currentLdapConfig.getLdapPort() + "",
						currentLdapConfig.getUsername(),
						currentLdapConfig.getPassword());
				Map<String, Object> entry = new HashMap<String, Object>();
				List<String> ocl = new ArrayList<String>();
				ocl.add("ccitcrl");
				ocl.add("top");
				entry.put("objectClass", ocl);
				// The missing container is created with only its object classes, then the CRL
				// entry is added beneath it.
				leo.createEntry(ouPath.toString(), entry);
			}
			// A NamingException at any step, including container creation, is reported as false.
			new LdapEntryOperationsImpl(currentLdapConfig.getLdapIp(),
					currentLdapConfig.getLdapPort() + "", currentLdapConfig.getUsername(),
					currentLdapConfig.getPassword()).createEntry(ldapPath.toString(), map);
			success = true;
			log.info("add CRL to ldap success!");
		} catch (NamingException e) {
			log.error(e, e);
			log.error("add CRL to ldap failed!");
			success = false;
		}
		return success;
	}

	/**
	 * Passes the three search values straight to the directory layer; searchCerts supplies the
	 * base DN, "sub" and a filter string in these slots.
	 */
	public List search(LdapConnectionBean currentLdapConfig, String searchObject, String searchAttr, String searchValue) {
		List list = new ArrayList();
		log.info("select all start....:");
		LdapEntryOperationsImpl lq = new LdapEntryOperationsImpl(currentLdapConfig.getLdapIp(),
				currentLdapConfig.getLdapPort() + "", currentLdapConfig.getUsername(),
				currentLdapConfig.getPassword());
		list = lq.search(searchObject, searchAttr, searchValue);
		return list;
	}

	/**
	 * 发布用户证书
	 */
	public boolean addCert(LdapConnectionBean currentLdapConfig, String cert) {
		return addUser(currentLdapConfig, cert);
	}

	/**
	 * 发布用户证书，并把属性值写入其 description
	 */
	public boolean addCertWithAttr(LdapConnectionBean currentLdapConfig, String cert, String attr) {
		// The description is only written once the entry has been added; an empty attr returns the
		// add result unchanged.
		boolean success = addUser(currentLdapConfig, cert);
		if (success && !StringUtil.isEmpty(attr)) {
			success = updateUserDescription(currentLdapConfig, userPath(cert), attr);
		}
		return success;
	}

	/**
	 * 从LDAP删除用户证书所在的目录项
	 */
	public boolean deleteCert(LdapConnectionBean currentLdapConfig, String cert) {
		// An empty attribute name selects the branch that deletes the whole entry.
		return deleteCertWithAttr(currentLdapConfig, cert, "");
	}

	/**
	 * 属性为空时删除用户证书所在的目录项，否则只删除该目录项的这一属性
	 */
	public boolean deleteCertWithAttr(LdapConnectionBean currentLdapConfig, String cert, String attr) {
		boolean success = false;
		// Only the bean and the certificate are checked here; the connection fields are used as
		// given.
		if ((currentLdapConfig == null) || StringUtil.isEmpty(cert)) {
			log.error("param can't be null!");
			return success;
		}
		// The path is recomputed from the certificate, so a certificate that no longer parses
		// cannot be deleted this way.
		String ldapPath = userPath(cert);
		if (ldapPath == null) {
			return success;
		}
		LdapEntryOperationsImpl leo = new LdapEntryOperationsImpl(currentLdapConfig.getLdapIp(),
				currentLdapConfig.getLdapPort() + "", currentLdapConfig.getUsername(),
				currentLdapConfig.getPassword());
		if (StringUtil.isEmpty(attr)) {
			try {
				leo.deleteEntry(ldapPath);
				success = true;
				log.info("delete user cert from ldap success!");
			} catch (NamingException e) {
				log.error(e, e);
				log.error("delete user cert from ldap failed!");
			}
		} else {
			ModificationItem[] mods = new ModificationItem[1];
			// A JNDI attribute with no values under REMOVE_ATTRIBUTE removes every value of that
			// attribute from the entry.
			mods[0] = new ModificationItem(DirContext.REMOVE_ATTRIBUTE, new BasicAttribute(attr));
			// This branch relies on the returned code, where 0 means success, rather than on
			// catching a NamingException.
			success = leo.modifyAttributes(ldapPath, mods) == 0;
		}
		return success;
	}

	/**
	 * 按签发时间段与机构查询用户证书（值为空的条件不参与查询）
	 */
	public List searchCerts(LdapConnectionBean currentLdapConfig, String createBeginTime, String createEndTime,
			String certOrgName) {
		// All conditions are joined with AND; when every argument is empty the filter is just
		// "(&(objectClass=pkiCA))".
		StringBuilder filter = new StringBuilder("(&(objectClass=pkiCA)");
		if (!StringUtil.isEmpty(createBeginTime)) {
			filter.append("(issueTime>=").append(escapeFilterValue(createBeginTime)).append(")");
		}
		if (!StringUtil.isEmpty(createEndTime)) {
			filter.append("(issueTime<=").append(escapeFilterValue(createEndTime)).append(")");
		}
		if (!StringUtil.isEmpty(certOrgName)) {
			// The organisation is matched as a substring of the holder value, so "Org (East)"
			// becomes "(holder=*O=Org \28East\29*)" and its own characters cannot act as
			// wildcards.
			filter.append("(holder=*O=").append(escapeFilterValue(certOrgName)).append("*)");
		}
		filter.append(")");
		return search(currentLdapConfig, currentLdapConfig.getBaseDn(), "sub", filter.toString());
	}

	/**
	 * 用户证书在LDAP中的路径（同 addUser）
	 */
	private String userPath(String cert) {
		// Returns null when the certificate cannot be parsed; otherwise the path format matches
		// addUser.
		LdapCertificateBean ldb = new CertLdapConverter().parseCertificate(cert);
		if (ldb == null) {
			return null;
		}
		return new StringBuilder().append("ou=").append(ldb.getCn()).append(",")
				.append("ou=RootCA,dc=ca,dc=example").toString();
	}

	/**
	 * Escapes the characters that have a special meaning in an LDAP filter value.
	 */
	private static String escapeFilterValue(String value) {
		// Each special character becomes a backslash and two hex digits, so "a*b" becomes "a\2ab"
		// and every other character is copied unchanged.
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\5c"); break;
			case '*': sb.append("\\2a"); break;
			case '(': sb.append("\\28"); break;
			case ')': sb.append("\\29"); break;
			case '\0': sb.append("\\00"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Throws the given throwable without declaring it as a checked exception.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased at runtime, so the throwable leaves unchanged without
		// a throws clause, and the RuntimeException return type lets callers write "throw
		// sneakyThrow(...)" so the compiler sees that the branch ends.
		throw (T) thrown;
	}

}
