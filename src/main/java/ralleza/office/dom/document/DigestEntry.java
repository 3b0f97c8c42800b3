package ralleza.office.dom.document;

public class DigestEntry {
	private String algorithm;
	private String path;

	public String getPath() {
		return path;
	}

	public void setAlgorithm(String arg0) {
		this.algorithm = arg0;
	}

	public void setPath(String arg0) {
		this.path = arg0;
	}

}
