package ralleza.office.dom.document;

public class SealIdentity {
	private Object company;
	private String providerName;
	private Object version;

	public Object getCompany() {
		return company;
	}

	public String getProviderName() {
		return providerName;
	}

	public Object getVersion() {
		return version;
	}

}
