package ralleza.office.dom.document;

/**
 * Digest of one entry of a document package: its path, the algorithm and the digest value
 * (Base64).
 */
public class DigestEntry {
	private String path;
	private String algorithm;
	private String value;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return path + "[" + algorithm + "]=" + value;
	}
}
