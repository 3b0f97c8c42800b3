package ccit.security.crypto.model;

/**
 * Holds the parts of a distinguished name (E, CN, O, OU, L, S, C) and builds its string form.
 * 
 */

public class DistinguishedName {
	private String email = null;
	/**
	 * Common name (CN).
	 */
	private String commonName = null;
	/**
	 * Organizational unit name (OU).
	 */
	private String organizationalUnit = null;
	/**
	 * Organization name (O).
	 */
	private String organization = null;
	/**
	 * Geographical location (L).
	 */
	private String locality = null;
	/**
	 * State or region name (S).
	 */
	private String state = null;
	/**
	 * Country code (C).
	 */
	private String country = null;

	/**
	 * Sets the first value--email-- in the distinguished name string
	 * 
	 * @param e -- incoming email.
	 */
	public void setEmail(String e) {
		email = e;

	}

	/**
	 * Gets the email field in Distinguished Name.
	 * 
	 * @return The email address.
	 */

	public String getEmail() {
		return email;
	}

	/**
	 * Sets the common name e.g part of the common name in distinguished name.
	 * 
	 * @param cn
	 *            - Common name.
	 */
	public void setCommonName(String cn) {
		commonName = cn;

	}

	/**
	 * Gets the common name.
	 * 
	 * @return The common name of the distinguished name.
	 */
	public String getCommonName() {
		return commonName;
	}

	/**
	 * We can put into OU any string that identifies department, professional unit, etc.
	 * 
	 * @param ou
	 *            - organizational unit name.
	 */
	public void setOrganizationalUnit(String ou) {
		organizationalUnit = ou;

	}

	/**
	 * Get the organizaional unit name of Distinguished Name.
	 * 
	 * @return The organizational unit of the distinguished name.
	 */
	public String getOrganizationalUnit() {
		return organizationalUnit;
	}

	/**
	 * Sets the organization name or employeer.
	 * 
	 * @param org
	 *            - organization name.
	 */
	public void setOrganization(String org) {
		organization = org;

	}

	/**
	 * Gets the organization name.
	 * 
	 * @return The organization name or Employer name
	 */
	public String getOrganization() {
		return organization;
	}

	/**
	 * Sets the geographical information.
	 * 
	 * @param loc - locality information.
	 */
	public void setLocality(String loc) {
		locality = loc;

	}

	/**
	 * Gets the locality name.
	 * 
	 * @return The locality of the distinguished name.
	 */
	public String getLocality() {
		return locality;
	}

	/**
	 * Sets sate or region.
	 * 
	 * @param st
	 *            - state or region.
	 */
	public void setState(String st) {
		state = st;

	}

	/**
	 * Gets the state value.
	 * 
	 * @return The state value.
	 */
	public String getState() {
		return state;
	}

	/**
	 * The two-letter country code.
	 * 
	 * @param cnt -- the two-letter country code.
	 */
	public void setCountry(String cnt) {
		country = cnt;

	}

	/**
	 * Gets the country identifier.
	 * 
	 * @return The country code.
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * Builds the comma separated distinguished name string from the parts that are set.
	 */
	public String toDnString() {
		// Fields are written in the order E, CN, O, OU, L, S, C, and only fields that are not null
		// appear.
		StringBuffer returnValue = new StringBuffer();
		if (email != null)
			returnValue.append("E=" + email);
		if (commonName != null) {
			// A comma goes before a part only when an earlier part was written, so the string
			// never starts with a comma.
			if (email == null)
				returnValue.append("CN=" + commonName);
			else
				returnValue.append(",CN=" + commonName);
		}
		if (organization != null) {
			if (commonName == null && email == null)
				returnValue.append("O=" + organization);
			else
				returnValue.append(",O=" + organization);
		}
		if (organizationalUnit != null) {
			// Each prefix check lists every earlier field, so adding a field means updating all
			// the checks that follow it.
			if (commonName == null && email == null && organization == null)
				returnValue.append("OU=" + organizationalUnit);
			else
				returnValue.append(",OU=" + organizationalUnit);
		}

		if (locality != null) {
			if (commonName == null && email == null && organization == null && organizationalUnit == null)
				returnValue.append("L=" + locality);
			else
				returnValue.append(",L=" + locality);
		}

		if (state != null) {
			if (commonName == null && email == null && organization == null && organizationalUnit == null
					&& locality == null)
				returnValue.append("S=" + state);
			else
				returnValue.append(",S=" + state);

		}

		if (country != null) {
			if (commonName == null && email == null && organization == null && organizationalUnit == null
					&& locality == null && state == null)
				returnValue.append("C=" + country);
			else
				returnValue.append(",C=" + country);
		}
		// Values are not escaped; a value that contains a comma will break the DN parse. If no
		// field is set, the result is an empty string.
		return returnValue.toString();
	}

}
