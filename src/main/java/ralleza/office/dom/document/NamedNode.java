/*
 * Base for document nodes with a name and an optional parent link; neither is validated, and the
 * parent stays null until setParent runs.
 */
package ralleza.office.dom.document;

/**
 * 
 *有name属性和父结点的对象。
 */
public abstract class NamedNode {
	//元素名称
	private String name;
	private NamedNode parent = null;
	
	
	/**
	 * @return 名称
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 *@return 父结点，若没有父结点则返回null
	 */
	public NamedNode getParent() {
		return parent;
	}
	public void setParent(NamedNode parent) {
		this.parent = parent;
	}
}
