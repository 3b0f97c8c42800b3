package app.ldap.cert;

import app.cert.config.DnUtil;
import app.cert.config.StringUtil;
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

/**
 * Holds one shared instance; callers get it through getInstance, since the constructor is private.
 */
public class LdapService {
	private static LdapService instance;

	protected static final Log log = LogFactory.getLog(LdapService.class);

	/**
	 * Creates the instance lazily on first call. Nothing synchronizes this check, so two threads
	 * calling at once can each build their own instance.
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
	public boolean addUser(LdapConfig currentLdapConfig, String userCert) {
		boolean success = false;
		log.info("start add user ldap data ...");
		// Port 0 counts as missing, the same as a null or empty host, password or username. Any
		// missing value returns false without touching the directory.
		if ((currentLdapConfig == null) || (StringUtil.isEmpty(userCert)) || StringUtil.isEmpty(currentLdapConfig.getLdapIp())
				|| StringUtil.isEmpty(currentLdapConfig.getPassword()) || StringUtil.isEmpty(currentLdapConfig.getUsername())
				|| currentLdapConfig.getLdapPort() == 0) {
			log.error("param can't be null!");
			return success;
		}
		CertLdapConverter ldh = new CertLdapConverter();
		CertBean ldb = ldh.parseCert(userCert);
		log.info("getLDAPDataBean....ldb" + ldb);
		if (ldb == null) {
			return success;
		}
		// The result of this lookup is discarded. The entry path below does not depend on the
		// issuer DN at all.
		ldh.queryLdap(currentLdapConfig,
				DnUtil.parseDn(ldb.getIssuerDn()).toLdapDn());
		// The entry is always created under the fixed RootCA unit, named by the certificate CN.
		// For example, CN "alice" gives "ou=alice,ou=RootCA,dc=ca,dc=example".
		String ldapPath = new StringBuilder().append("ou=").append(ldb.getCn()).append(",")
				.append("ou=RootCA,dc=ca,dc=example").toString();
		log.info("user ldap path:" + ldapPath);
		if ((ldb != null) && (ldapPath != null)) {
			Map<String, Object> map = ldh.buildCaLdapAttrs(ldb);
			try {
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
	 * Replaces the whole description attribute of the entry named by userDn with the given value.
	 * It does not append to it.
	 */
	public boolean updateUserDescription(LdapConfig currentLdapConfig,String userDn,String description) {
		boolean success = false;
		try {
			ModificationItem[] mods = new ModificationItem[1];
	        Attribute mod0 = new BasicAttribute("description",description);
	        mods[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, mod0);
	        int result = new LdapEntryOperationsImpl(currentLdapConfig.getLdapIp(),
					currentLdapConfig.getLdapPort() + "", currentLdapConfig.getUsername(),
					currentLdapConfig.getPassword()).modifyAttributes(userDn, mods);
	        // A nonzero result from modifyAttributes is thrown as an unchecked exception. It is
	        // not caught by the NamingException handler, so the caller gets an exception instead
	        // of false.
	        if(result!=0) {
	        	throw sneakyThrow(new Exception("no root"));
	        }else {
	        	success = true;
				log.info("add user ldap success!"+result);
	        }
		} catch (NamingException e) {
			log.error(e, e);
			log.error("add user cert to ldap failed!");
			success = false;
		}
		return success;
	}

	/**
	 * @description: add CA cert to LDAP
	 */
	public boolean addCa(LdapConfig currentLdapConfig, String caCert) {
		boolean success = false;
		log.info("start add ca ldap....");
		if ((currentLdapConfig == null) || (StringUtil.isEmpty(caCert)) || StringUtil.isEmpty(currentLdapConfig.getLdapIp())
				|| StringUtil.isEmpty(currentLdapConfig.getPassword()) || StringUtil.isEmpty(currentLdapConfig.getUsername())
				|| currentLdapConfig.getLdapPort() == 0) {
			return success;
		}
		CertLdapConverter ldh = new CertLdapConverter();
		CertBean ldb = ldh.parseCert(caCert);
		log.info("ldh.getLDAPDataBean......ldb=" + ldb);
		if (ldb == null) {
			return success;
		}
		// The issuer DN is only used for the query whose result is printed. The new entry is named
		// by the subject DN.
		String issuerDn = DnUtil.parseDn(ldb.getIssuerDn()).toLdapDn(); // issuer dn
		String dn = DnUtil.parseDn(ldb.getSubjectDn()).toLdapDn();

		String ous = ldh.queryLdap(currentLdapConfig, issuerDn);
		System.err.println("dndndnddndndn=============================" + ous);
		// The path is fixed here, so the branch that uses the configured base DN never runs.
		String ldapPath = "dc=ca,dc=example";
		log.info("add CA Ldap Data ldap path:" + ldapPath);
		if (ldb != null) {
			StringBuilder newPath = new StringBuilder();
			if (ldapPath == null)
				newPath.append("ou=").append(dn).append(",").append(currentLdapConfig.getBaseDn());
			else {
				newPath.append("ou=").append(dn).append(",").append(ldapPath);
			}
			log.info("add CA Ldap Data new ldap path:" + newPath);
			Map<String, Object> map = ldh.buildCertLdapAttrs(ldb);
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
	public boolean addCrl(LdapConfig currentLdapConfig, String crl, String path) {
		boolean success = false;
		CertLdapConverter lh = new CertLdapConverter();
		// Unlike addUser and addCa, this method does not validate the config. A null config throws
		// NullPointerException once a CRL has been parsed.
		CrlBean ldapData = lh.parseCrl(crl);
		if (ldapData == null) {
			return success;
		}
		// The container path is "path,baseDn". The CRL entry goes one level below it, keyed by CRL
		// number. For example, number 5 with path "ou=crl" gives "crlNumber=5,ou=crl,baseDn".
		StringBuffer ouPath = new StringBuffer().append(path).append(",").append(currentLdapConfig.getBaseDn());
		StringBuffer ldapPath = new StringBuffer("crlNumber=").append(ldapData.getCrlNumber()).append(",").append(path)
				.append(",").append(currentLdapConfig.getBaseDn());
		log.info("add CRL Ldap Data ldap path:" + ldapPath.toString());
		Map<String, Object> map = lh.buildCrlLdapAttrs(ldapData);
		try {
			LdapQueryImpl lq = new LdapQueryImpl(currentLdapConfig.getLdapIp(),
					currentLdapConfig.getLdapPort() + "", currentLdapConfig.getUsername(),
					currentLdapConfig.getPassword());
			// The container is created only when findDn finds nothing. It has to exist before the
			// child CRL entry can be added beneath it.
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
				leo.createEntry(ouPath.toString(), entry);
			}
			// If an entry with the same CRL number already exists, createEntry is expected to fail
			// with a NamingException, and the method returns false.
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

	public List search(LdapConfig currentLdapConfig, String searchObject, String searchAttr, String searchValue) {
		List list = new ArrayList();
		log.info("select all start....:");
		LdapEntryOperationsImpl lq = new LdapEntryOperationsImpl(currentLdapConfig.getLdapIp(),
				currentLdapConfig.getLdapPort() + "", currentLdapConfig.getUsername(),
				currentLdapConfig.getPassword());
		list = lq.search(searchObject, searchAttr, searchValue);
		return list;
	}

	/**
	 * Throws the given throwable without declaring it as a checked exception.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
