/*
 * Mutable record of a seal's origin as three strings, company, provider name and version, each
 * with its own getter and setter and no checks or defaults.
 */
package ralleza.office.dom.document;

public class SealIdentity {
	private String company;
	private String providerName;
	private String version;

	public String getCompany() {
		return company;
	}

	public String getProviderName() {
		return providerName;
	}

	public String getVersion() {
		return version;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
