package ralleza.office.dom.document;

/**
 * 用于存放用户xml.
 */
public class UserXmlNode extends NamedNode{
	/**
	 * Unicode label used for this node type.
	 */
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
	

}
