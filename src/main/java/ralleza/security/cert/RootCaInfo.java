package ralleza.security.cert;

/**
 * 证书签发者信息.
 */
public class RootCaInfo {

	private String commonName;
	private String country;
	private String province;

	public String getName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
