/*
 * Mutable holder for the attributes of a distinguished name, read and written one by one through
 * plain getters and setters. Country starts as "CN" and keeps that value unless a caller sets
 * another, even null. toString prints the object identity followed by CN, O, OU, S, L, E and C,
 * separated by four spaces each; title and dc are held but never printed.
 */
package app.cert.config;

public class DistinguishedName {
	private String commonName;
	private String organization;
	private String organizationalUnit;
	private String state;
	private String locality;
	private String email;
	private String country = "CN";
	private String title;
	private String dc;

	public String getDc() {
		return this.dc;
	}

	public void setDc(String value) {
		this.dc = value;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String value) {
		this.country = value;
	}

	public String getCommonName() {
		return this.commonName;
	}

	public void setCommonName(String value) {
		this.commonName = value;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String value) {
		this.email = value;
	}

	public String getLocality() {
		return this.locality;
	}

	public void setLocality(String value) {
		this.locality = value;
	}

	public String getOrganization() {
		return this.organization;
	}

	public void setOrganization(String value) {
		this.organization = value;
	}

	public String getOrganizationalUnit() {
		return this.organizationalUnit;
	}

	public void setOrganizationalUnit(String value) {
		this.organizationalUnit = value;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String value) {
		this.state = value;
	}

	/**
	 * E.g. with only the common name set to "a": "DNView ( <identity>    CN = a    O = null ... C
	 * = CN     )".
	 */
	@Override
	public String toString() {
		String separator = "    ";
		String empty = "";
		return "DNView ( " + super.toString() + "    " + "CN = "
				+ this.commonName + "    " + "O = " + this.organization
				+ "    " + "OU = " + this.organizationalUnit + "    " + "S = "
				+ this.state + "    " + "L = " + this.locality + "    "
				+ "E = " + this.email + "    " + "C = " + this.country + "    "
				+ " )";
	}
}
