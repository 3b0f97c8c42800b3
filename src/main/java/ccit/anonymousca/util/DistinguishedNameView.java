/*
 * Mutable holder for the parts of a distinguished name, with one field per attribute plus a
 * free-form otherAttribute. Country defaults to CN and every other field starts null. Beyond
 * getters and setters, its only behaviour is a diagnostic toString.
 */
package ccit.anonymousca.util;

public class DistinguishedNameView {

    private String commonName;
    private String organization;
    private String organizationalUnit;
    /**
     * This default applies to each new instance until setCountry replaces it, and null is accepted
     * as a replacement.
     */
    private String country = "CN";
    private String state;
    private String locality;
    private String email;
    private String otherAttribute;

    
    
    public String getOtherAttribute() {
		return otherAttribute;
	}

	public void setOtherAttribute(String otherAttribute) {
		this.otherAttribute = otherAttribute;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getOrganizationalUnit() {
        return organizationalUnit;
    }

    public void setOrganizationalUnit(String organizationalUnit) {
        this.organizationalUnit = organizationalUnit;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

	@SuppressWarnings("unused")
	@Override
	public String toString() {
		String newLine = "    ";
		String EMPTY = "";
		StringBuilder retValue = new StringBuilder();
		retValue.append("DNView ( ").append(super.toString()).append(newLine)
				.append("CN = ").append(this.commonName).append(newLine)
				.append("O = ").append(this.organization).append(newLine)
				.append("OU = ").append(this.organizationalUnit).append(newLine)
				.append("S = ").append(this.state).append(newLine).append(
						"L = ").append(this.locality).append(newLine).append(
						"E = ").append(this.email).append(newLine).append("C = ")
				.append(this.country).append(newLine).append(" )");

		return retValue.toString();
	}
}
