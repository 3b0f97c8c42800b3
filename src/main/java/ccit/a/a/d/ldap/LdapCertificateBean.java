package ccit.a.a.d.ldap;

/**
 * 发布到LDAP的证书信息
 */
public class LdapCertificateBean {

	private String certs;
	private String notBefore;
	private String notAfter;
	private String signatureAlg;
	private String subjectDN;
	private String issuerDN;
	private String sn;
	private String cn;
	private String email;
	private String location;
	private String nextUpdate;
	private String province;
	private String serialNumber;
	private String model;
	private String holder;
	private String issuerUnit;
	private String valid;
	private String issueTime;
	private String failureTime;
	private String description;
	private String publicKeyInfo;
	private String version;
	private String hardwNumber;

	public String getCerts() {
		return certs;
	}

	public void setCerts(String certs) {
		this.certs = certs;
	}

	public String getNotBefore() {
		return notBefore;
	}

	public void setNotBefore(String notBefore) {
		this.notBefore = notBefore;
	}

	public String getNotAfter() {
		return notAfter;
	}

	public void setNotAfter(String notAfter) {
		this.notAfter = notAfter;
	}

	public String getSignatureAlg() {
		return signatureAlg;
	}

	public void setSignatureAlg(String signatureAlg) {
		this.signatureAlg = signatureAlg;
	}

	public String getSubjectDN() {
		return subjectDN;
	}

	public void setSubjectDN(String subjectDN) {
		this.subjectDN = subjectDN;
	}

	public String getIssuerDN() {
		return issuerDN;
	}

	public void setIssuerDN(String issuerDN) {
		this.issuerDN = issuerDN;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getCn() {
		return cn;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNextUpdate() {
		return nextUpdate;
	}

	public void setNextUpdate(String nextUpdate) {
		this.nextUpdate = nextUpdate;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getHolder() {
		return holder;
	}

	public void setHolder(String holder) {
		this.holder = holder;
	}

	public String getIssuerUnit() {
		return issuerUnit;
	}

	public void setIssuerUnit(String issuerUnit) {
		this.issuerUnit = issuerUnit;
	}

	public String getValid() {
		return valid;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}

	public String getIssueTime() {
		return issueTime;
	}

	public void setIssueTime(String issueTime) {
		this.issueTime = issueTime;
	}

	public String getFailureTime() {
		return failureTime;
	}

	public void setFailureTime(String failureTime) {
		this.failureTime = failureTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPublicKeyInfo() {
		return publicKeyInfo;
	}

	public void setPublicKeyInfo(String publicKeyInfo) {
		this.publicKeyInfo = publicKeyInfo;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getHardwNumber() {
		return hardwNumber;
	}

	public void setHardwNumber(String hardwNumber) {
		this.hardwNumber = hardwNumber;
	}
}
