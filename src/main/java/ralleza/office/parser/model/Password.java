/*
 * Password variant of Encrypt. It adds the password value, its algorithm name and a type string to
 * the inherited validity dates, storing all values as given without checks.
 */
package ralleza.office.parser.model;

/**
 * 口令加密：口令值、算法和口令类型(MacAddress、IPAddress、MachineCode等)。
 */
public class Password extends Encrypt {
	private String val;
	private String algorithm;
	private String type;

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
