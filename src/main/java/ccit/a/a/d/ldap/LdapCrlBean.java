package ccit.a.a.d.ldap;

/**
 * 发布到LDAP的CRL信息
 */
public class LdapCrlBean {

	private String crl;
	private String crlNumber;
	private String issuerDn;
	private String thisUpdate;
	private String nextUpdate;
	private String signatureAlg;

	public String getCrl() {
		return crl;
	}

	public void setCrl(String crl) {
		this.crl = crl;
	}

	public String getCrlNumber() {
		return crlNumber;
	}

	public void setCrlNumber(String crlNumber) {
		this.crlNumber = crlNumber;
	}

	public String getIssuerDn() {
		return issuerDn;
	}

	public void setIssuerDn(String issuerDn) {
		this.issuerDn = issuerDn;
	}

	public String getThisUpdate() {
		return thisUpdate;
	}

	public void setThisUpdate(String thisUpdate) {
		this.thisUpdate = thisUpdate;
	}

	public String getNextUpdate() {
		return nextUpdate;
	}

	public void setNextUpdate(String nextUpdate) {
		this.nextUpdate = nextUpdate;
	}

	public String getSignatureAlg() {
		return signatureAlg;
	}

	public void setSignatureAlg(String signatureAlg) {
		this.signatureAlg = signatureAlg;
	}
}
