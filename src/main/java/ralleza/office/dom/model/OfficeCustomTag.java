package ralleza.office.dom.model;

public class OfficeCustomTag {
	// The schema URI of the tag, the path of its tag file in the package and the file's XML.
	private String schema;
	private String url;
	private String content;

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
