/*
 * Carries signing settings as one kind of Security.Item: digest and signature method names, a
 * provider, a p12Loc string with its password, and a raw anyOthers map. All fields start null.
 * EleSeal embeds this object and prints it through its own toString.
 */
package ralleza.office.parser.model;

import java.util.Map;

public class Signature extends Security.Item {
	private String digestMethod;
	private String signaturMethod;
	private String provider;
	private String p12Loc;
	private String password;
	/**
	 * A raw Map with no default, so getAnyOthers returns null until setAnyOthers is called.
	 */
	private Map anyOthers;
	
	public String getDigestMethod() {
		return digestMethod;
	}
	public void setDigestMethod(String digestMethod) {
		this.digestMethod = digestMethod;
	}
	public String getSignaturMethod() {
		return signaturMethod;
	}
	public void setSignaturMethod(String signaturMethod) {
		this.signaturMethod = signaturMethod;
	}
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public Map getAnyOthers() {
		return anyOthers;
	}
	public void setAnyOthers(Map anyOthers) {
		this.anyOthers = anyOthers;
	}
	public String getP12Loc() {
		return p12Loc;
	}
	public void setP12Loc(String p12Loc) {
		this.p12Loc = p12Loc;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	@Override
	public String toString() {
		return "Signature [digestMethod=" + digestMethod + ", signaturMethod=" + signaturMethod + ", provider=" + provider + ", p12Loc=" + p12Loc + ", password=" + password + ", anyOthers=" + anyOthers + "]";
	}
	

}
