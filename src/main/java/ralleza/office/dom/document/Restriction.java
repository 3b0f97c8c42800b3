/*
 * Holds four access flags for an element, visible, enabled, editable and printable, alongside the
 * name and parent inherited from NamedNode. Every flag defaults to false, so a new instance reads
 * as not visible, enabled, editable or printable until setters change it.
 */
package ralleza.office.dom.document;

/**
 *
 *文档限制，描述元素是否可见、是否可用、是否可编辑。
 */
public class Restriction extends NamedNode {
	public static final String label = "\u9650\u5236";

	/** 
	 * 是否可见
	 */
	private boolean visible;
	
	/**
	 * 是否可用
	 */
	private boolean enabled;
	
	/**
	 * 是否可编辑
	 */
	private boolean editable;
	
	
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public boolean isEditable() {
		return editable;
	}
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	/** 可打印 */
	private boolean printable;

	public boolean isPrintable() {
		return printable;
	}

	public void setPrintable(boolean printable) {
		this.printable = printable;
	}
}
