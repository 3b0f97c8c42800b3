/*
 * Stores user-defined XML as a raw string, together with the schema name it follows, the owning
 * user, a file name, a node path and a separate schema string. Nothing here parses or validates
 * the XML; every field is a plain string that stays null until its setter runs.
 */
package ralleza.office.dom.document;

/**
 * 用于存放用户xml.
 */
public class UserXmlNode extends NamedNode{
	public static final String label = "\u7528\u6237XML";
	/**
	 *用户自定义的xml
	 */
	private String xmlContent;
	
	/**
	 *xml遵循的模式名称
	 */
	private String xmlSchema;
	
	
	/**
	 *模式所属用户
	 */
	private String userName;


	public String getXmlContent() {
		return xmlContent;
	}


	public void setXmlContent(String xmlContent) {
		this.xmlContent = xmlContent;
	}


	public String getXmlSchema() {
		return xmlSchema;
	}


	public void setXmlSchema(String xmlSchema) {
		this.xmlSchema = xmlSchema;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}
	

	/** 文件名、节点路径与模式 */
	private String fileName;
	private String nodePath;
	private String schema;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getNodePath() {
		return nodePath;
	}

	public void setNodePath(String nodePath) {
		this.nodePath = nodePath;
	}

	public String getSchema() {
		return schema;
	}

	public void setSchema(String schema) {
		this.schema = schema;
	}
}
