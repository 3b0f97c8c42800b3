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

}
