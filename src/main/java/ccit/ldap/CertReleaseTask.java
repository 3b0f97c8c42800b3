/*
 * Publishes or deletes a Base64 certificate in LDAP on a background thread. It is gated by
 * is_release, which is read once from a resource bundle when the class loads. Callers construct it
 * with the certificate and a type code and call start, and run does nothing unless is_release is
 * exactly "0".
 */
package ccit.ldap;

import app.cert.config.ConfigUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 证书发布任务
 */

public class CertReleaseTask extends Thread
{
	protected static final Log log = LogFactory.getLog(CertReleaseTask.class);

	private final String certData;

	private final int releaseType;

	private static String isRelease = ConfigUtil.getBundleValue(
			"com.ccit.anonymousca.conf.config", "is_release");

	/**
	 * Constructor.
	 * 
	 * @param certData
	 *            the certificate data.
	 * @param releaseType
	 *            0 for a CA certificate, 1 for a system certificate, 2 for a user certificate.
	 */
	public CertReleaseTask(String certData, int releaseType)
	{
		this.certData = certData;
		this.releaseType = releaseType;
	}

	@Override
	public void run()
	{
		log.info("is_release = " + isRelease);
		if ("0".equals(isRelease))
		{
			boolean ldapRlt = false;
			// A fresh publisher is built per run. Type 0 deletes the certificate instead of adding
			// it, types 1 and 2 both add it and differ only in the log text, and any other type
			// does nothing. The boolean result is only logged.
			LdapCertPublisher ldap = new LdapCertPublisher();

			// CA证书：删除该证书
			if (this.releaseType == 0)
			{
				ldapRlt = ldap.deleteCert(certData);
				log.info("Release ca cert to LDAP result is: " + ldapRlt);
			}
			// 发布系统证书
			if (this.releaseType == 1)
			{
				ldapRlt = ldap.addCert(certData);
				log.info("Release system cert to LDAP result is: " + ldapRlt);
			}

			// 发布用户证书
			if (this.releaseType == 2)
			{
				ldapRlt = ldap.addCert(certData);
				log.info("Release user cert to LDAP result is: " + ldapRlt);
			}
		}
	}
}
