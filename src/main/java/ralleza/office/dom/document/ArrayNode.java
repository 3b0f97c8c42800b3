/*
 * Named node holding an array of PageSection children, which are set directly or parsed from text
 * by AttributeCodec.parseObjectArray. It also carries an attached document and the text of its
 * extra data, and its own getText is always empty.
 */
package ralleza.office.dom.document;

import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.PageSection;

/**
 * 集合对象
 */
public class ArrayNode extends NamedNode {
	
	PageSection[] children; //子元素
	private AbstractUofDocument extra;

	public PageSection[] getChildren() {
		return children;
	}

	public void setChildren(PageSection[] children) {
		this.children = children;
	}

	/**
	 * Replaces any existing children with the parsed array.
	 */
	public void parseChildren(String text){
		children = AttributeCodec.parseObjectArray(text);
	}

	public String getText() {
		return "";
	}
	
	public void setExtra(AbstractUofDocument extra) {
		this.extra = extra;
	}
	
	public AbstractUofDocument getExtra(){
		return extra;
	}
	/** 附加数据(uof:附加数据 的文本) */
	private String extraData;

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
}
