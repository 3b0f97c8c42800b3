/*
 * Holds a UOF document's format version and a node path alongside the NamedNode name and parent;
 * FORMAT_NAME is the constant format label.
 */
package ralleza.office.dom.document;

/**
 * UOF格式信息
 */
public class UofInfo extends NamedNode{
	/**
	 *版本号
	 */
	private String version;
	
	public final static String FORMAT_NAME = "UOF";

	/**
	 *@return UOF的版本信息
	 */
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	
	/** 节点路径 */
	private String nodePath;

	public String getNodePath() {
		return nodePath;
	}

	public void setNodePath(String nodePath) {
		this.nodePath = nodePath;
	}
}
