/*
 * Defines a row-level style node whose style type is 16 and whose attributes are read as
 * CellProperties through getRowStyle. The three shorter constructors delegate to the (name,
 * parent) one, passing null for whatever they omit.
 */
package ralleza.office.dom.field;

import app.office.dom.AbstractStyle;
import app.office.dom.ElementNode;
import app.office.dom.RowStyle;

public class TableRowNode extends AbstractStyle implements RowStyle {
	
	public TableRowNode() {
		this(null, null);
	}
	
	public TableRowNode(String n) {
		this(n, null);
	}
	
	public TableRowNode(ElementNode parent) {
		this(null, parent);
	}
	
	public TableRowNode(String name, ElementNode parent) {
		super(name, parent);
	}
	
	@Override
	public int getStyleType() {
		return 16;
	}
	
	/**
	 * 返回行级样式的扩充表达
	 */
	@Override
	public String toDebugString() {
		StringBuilder builder = new StringBuilder();
		// With key 268435457 present, only the parent style's alias and "+" lead; otherwise the
		// type name, identifier, name and alias do. Either way the row style's name follows.
		if(hasAttribute(268435457)){
			builder.append(getParentStyle().getAlias()+"+");
		}else{
			builder.append(getStyleTypeName()+":"
					+"标识="+getIdentifier()+","
					+"名称="+getName2()+","
					+"别名="+getAlias()+" ");
		}
		builder.append(getRowStyle().getName());
		return builder.toString();
	}
	
	public CellProperties getRowStyle() {
		return new CellProperties(attributes);
	}
}
