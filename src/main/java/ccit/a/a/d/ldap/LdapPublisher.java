/*
 * Publishes certificates and CRLs to an LDAP directory and modifies or searches its entries,
 * through one shared instance. Each public method takes an LdapConnectionBean and opens fresh
 * LdapQueryImpl or LdapEntryOperationsImpl objects from its address, port, user name and password.
 * The add methods first pass the input through CertLdapConverter to get a bean and an attribute
 * map, then build the target DN and create the entry, with directory errors logged and reported as
 * false. User entries go below ou=RootCA,dc=directory,dc=example, CA entries directly below
 * dc=directory,dc=example, and CRL entries under the caller's unit and the connection's base DN.
 */
package ccit.a.a.d.ldap;

import app.cert.config.DnUtil;
import app.cert.config.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.ModificationItem;
import javax.naming.ldap.Rdn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ldap.directory.LdapEntryOperations;
import ldap.directory.LdapEntryOperationsImpl;
import ldap.directory.LdapQueryImpl;

/**
 * 证书发布类
 */
public class LdapPublisher {
	private static LdapPublisher instance;
	protected static final Log log = LogFactory.getLog(LdapPublisher.class);

	/**
	 * The constructor is private, so this is the only way to get the object; it is created on the
	 * first call and returned again afterwards.
	 */
	public static LdapPublisher getInstance() {
		if (instance == null) {
			instance = new LdapPublisher();
		}
		return instance;
	}

	private LdapPublisher() {
	}

	// ===============================================================
	// 在LDAP中插入一条新记录 (用户证书)

	public boolean addUserEntry(LdapConnectionBean ldapBean, String userCert) {
		// Returns false without contacting the directory if the connection bean or certificate is
		// missing, if the address, user name or password is empty, or if the port is 0. It also
		// returns false when the certificate cannot be parsed. The parent ou=RootCA entry must
		// already exist for createEntry to succeed.
		LdapCertificateBean ldb;
		String userLdapPath;// 用户的LDAP路径
		boolean restv = false;
		log.info("start add user ldap data ...");
		if (ldapBean == null || StringUtil.isEmpty(userCert)
				|| StringUtil.isEmpty(ldapBean.getLdapIp())
				|| StringUtil.isEmpty(ldapBean.getUsername())
				|| StringUtil.isEmpty(ldapBean.getPassword())
				|| ldapBean.getLdapPort() == 0) {
			log.error("param can't be null!");
			return restv;
		}
		CertLdapConverter ldh = new CertLdapConverter();
		ldb = ldh.parseCertificate(userCert);

		log.info("getLDAPDataBean....ldb" + ldb);
		if (ldb == null) {
			return restv;
		}
		// 根据签发者DN项的CN值去LDAP中查询根证书的路径(结果未使用)
		ldh.queryLdapAttribute(ldapBean, DnUtil.parseDn(
				ldb.getIssuerDN()).getCommonName());
		
		// The subject CN is escaped with RDN rules, so a CN of Smith, J becomes ou=Smith\,
		// J,ou=RootCA,dc=directory,dc=example, and the comma cannot split the RDN.
		userLdapPath = "ou=" + escapeRdnValue(ldb.getCn()) + "," + "ou=RootCA,dc=directory,dc=example";// 添加一个机构下的数据目录项
		log.info("user ldap path:" + userLdapPath);
		if (ldb == null || userLdapPath == null) {
			return restv;
		}
		Map mapEntity = ldh.buildUserAttributes(ldb);// 将证书转换为证书项
		// 向LDAP加入证书存储入库
		try {
			LdapEntryOperationsImpl ldapOp = new LdapEntryOperationsImpl(
					ldapBean.getLdapIp(), ldapBean.getLdapPort() + "",
					ldapBean.getUsername(), ldapBean.getPassword());
			ldapOp.createEntry(userLdapPath, mapEntity);
			restv = true;
			log.info("add user ldap success!");
		} catch (NamingException ex) {
			log.error(ex, ex);
			log.error("add user cert to ldap failed!");
		}
		return restv;
	}

	// ====================================================================
	// 在LDAP中更新一条新记录 (用户证书)

	public boolean updateUserDescription(LdapConnectionBean ldap1,
			String userLdapPath, String warrantyResult) {

		// Replaces every value of the entry's description attribute with warrantyResult in one
		// modification, and returns true only when modifyAttributes returns 0. A non-zero result
		// becomes a checked Exception thrown through sneakyThrow. Because that exception is not a
		// RuntimeException, the handler below does not catch it, and it reaches the caller even
		// though the method declares no exceptions.
		boolean restv = false;
		try {
			ModificationItem[] mods;
			mods = new ModificationItem[1];

			BasicAttribute attr0 = new BasicAttribute("description", warrantyResult);
			mods[0] = new ModificationItem(
					javax.naming.directory.InitialDirContext.REPLACE_ATTRIBUTE,
					attr0);
			LdapEntryOperationsImpl ldapOp = new LdapEntryOperationsImpl(
					ldap1.getLdapIp(), ldap1.getLdapPort() + "",
					ldap1.getUsername(), ldap1.getPassword());
			int res = ldapOp.modifyAttributes(userLdapPath, mods);
			if (res != 0) {
				// 以未声明的受检异常抛出
				throw LdapPublisher.<RuntimeException>sneakyThrow(new Exception("no root"));
			}
			restv = true;
			log.info("add user ldap success!"+res);
		} catch (RuntimeException ex) {
			log.error(ex,ex);
			log.error("add user cert to ldap failed!");
		}
		return restv;
	}


	// =======================================================================
	// LDAP中插入一个CA证书
	public boolean addCaEntry(LdapConnectionBean ldapBean, String caCert) {
		// Uses the same argument checks as addUserEntry, but logs nothing when they fail. The
		// issuer CN is looked up in the directory and the result is only printed. The entry is
		// placed at ou=<escaped subject CN>,dc=directory,dc=example with the CA attribute map; for
		// example, a CA whose CN is Root gives ou=Root,dc=directory,dc=example.
		LdapCertificateBean ldb;
		String caLdapPath;
		boolean restv = false;
		log.info("start add ca ldap....");
		if (ldapBean == null || StringUtil.isEmpty(caCert)
				|| StringUtil.isEmpty(ldapBean.getLdapIp())
				|| StringUtil.isEmpty(ldapBean.getUsername())
				|| StringUtil.isEmpty(ldapBean.getPassword())
				|| ldapBean.getLdapPort() == 0) {
			return restv;
		}
		CertLdapConverter ldh = new CertLdapConverter();

		ldb = ldh.parseCertificate(caCert);
		log.info("ldh.getLDAPDataBean......ldb=" + ldb);
		if (ldb == null) {
			return restv;
		}
		String queryCa = DnUtil.parseDn(ldb.getIssuerDN()).getCommonName();
		String ownCa = DnUtil.parseDn(ldb.getSubjectDN()).getCommonName();
		
		String dn = ldh.queryLdapAttribute(ldapBean,queryCa);
		System.err.println("dndndnddndndn=============================" + dn);
		caLdapPath = "dc=directory,dc=example";
		log.info("add CA Ldap Data ldap path:" + caLdapPath);
		if (ldb != null) {
			caLdapPath = "ou=" + escapeRdnValue(ownCa) + "," + caLdapPath;
			log.info("add CA Ldap Data new ldap path:" + caLdapPath);
			
			Map mapEntity = ldh.buildRootCaAttributes(ldb);
			try {
				LdapEntryOperations plugin = new LdapEntryOperationsImpl(
						ldapBean.getLdapIp(), ldapBean.getLdapPort() + "",
						ldapBean.getUsername(), ldapBean.getPassword());
				System.out.println("dn======dn========" + caLdapPath);
				System.out.println("map=======" + mapEntity);
				plugin.createEntry(caLdapPath, mapEntity);
				restv = true;
				log.info("add ca cert to ldap success!");
			} catch (NamingException ex) {
				log.error(ex,ex);
				log.error("add ca cert to ldap failed!");
			}
		}
		System.out.println("res res:::::" + restv);
		return restv;
	}

	// =======================================================================
	// LDAP中插入一个CRL
	public boolean addCrlEntry(LdapConnectionBean ldapBean, String crl,
			String OrganizationalUnit) {
		// The CRL DN is crlNumber=<number>,<unit>,<base DN>, so OrganizationalUnit must be a
		// complete RDN rather than a bare value. For example, unit ou=CA1, base DN dc=example and
		// CRL number 7 give crlNumber=7,ou=CA1,dc=example. The connection bean is not checked
		// here, and parseCrl returns null only for a null crl.
		LdapCrlBean ldb;
		String crlLdapPath;
		boolean restv = false;
		CertLdapConverter converter = new CertLdapConverter();

		ldb = converter.parseCrl(crl);
		if (ldb == null) {
			return restv;
		}
		StringBuffer dnPath = new StringBuffer();
		dnPath.append(OrganizationalUnit).append(",").append(ldapBean.getBaseDn());

		crlLdapPath = new StringBuffer("crlNumber=")
				.append(ldb.getCrlNumber()).append(",").append(OrganizationalUnit).append(",").append(ldapBean.getBaseDn()).toString();
		log.info("add CRL Ldap Data ldap path:" + crlLdapPath);

		Map mapEntity = converter.buildCrlAttributes(ldb);
		try {
			LdapQueryImpl ldapQuery = new LdapQueryImpl(ldapBean.getLdapIp(),ldapBean.getLdapPort()+"",ldapBean.getUsername(),
					ldapBean.getPassword());
			// 如果待挂载的机构没有相应的数据目录项,新建一个
			if (ldapQuery.findDn(OrganizationalUnit, ldapBean.getBaseDn()) == null) {
				// The parent entry is created before the CRL entry because LDAP refuses to add an
				// entry whose parent does not exist. The parent gets only the objectClass values
				// ccitcrl and top.
				LdapEntryOperations ldapOp = new LdapEntryOperationsImpl(ldapBean.getLdapIp(),
						ldapBean.getLdapPort() + "", ldapBean.getUsername(), ldapBean
								.getPassword());
				Map mapCaCertEntity = new HashMap();
				String[] objClasses = { "ccitcrl", "top" };
				List objclasses = new ArrayList();
				for (int i = 0; i < objClasses.length; i++) {
					objclasses.add(objClasses[i]);
				}
				mapCaCertEntity.put("objectClass", objclasses);
				ldapOp.createEntry(dnPath.toString(), mapCaCertEntity);
			}
			// 存储CRL
			LdapEntryOperationsImpl crlOp = new LdapEntryOperationsImpl(ldapBean.getLdapIp(),
					ldapBean.getLdapPort() + "", ldapBean.getUsername(),
					ldapBean.getPassword());
			crlOp.createEntry(crlLdapPath, mapEntity);
			restv = true;
			log.info("add CRL to ldap success!");
		} catch (NamingException ex) {
			log.error(ex,ex);
			log.error("add CRL to ldap failed!");
		}
		return restv;
	}

	/**
	 * Passes path, filter and the attribute string straight to search and returns its list;
	 * nothing is caught here, so any runtime failure from the search reaches the caller.
	 */
	public List searchEntries(LdapConnectionBean ldapBean, String path,
			String filter, String rtnAttrs) {
		List rslt = new ArrayList();
		log.info("select all start....:");
		LdapEntryOperationsImpl ldapOp = new LdapEntryOperationsImpl(
				ldapBean.getLdapIp(), ldapBean.getLdapPort() + "",
				ldapBean.getUsername(), ldapBean.getPassword());
		rslt = ldapOp.search(path, filter, rtnAttrs);
		
		return rslt;
	}

	/**
	 * Backslash-escapes special characters such as a comma, plus sign or leading space with the
	 * javax.naming.ldap.Rdn rules; a null value is returned as null.
	 */
	private static String escapeRdnValue(String value) {
		return value == null ? null : Rdn.escapeValue(value);
	}

	/**
	 * Throws any Throwable without declaring it. At the call site T is inferred as
	 * RuntimeException, so the compiler treats the throw as unchecked, and because the cast to T
	 * is erased at runtime, the original object is thrown unchanged. The RuntimeException return
	 * type only lets callers write throw before the call so the compiler sees the flow end.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
