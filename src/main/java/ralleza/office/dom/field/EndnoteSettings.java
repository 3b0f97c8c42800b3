/*
 * Attribute set for endnote settings that accepts no keys, computes no defaults and rejects every
 * key and value as invalid. duplicate and clone both build a new EndnoteSettings over a copy of
 * the underlying table, and getName returns a fixed label.
 */
package ralleza.office.dom.field;

import app.office.dom.DomNode;
import ralleza.office.dom.document.AttributeSet;

/**
* 此类型是尾注设置
*/
public class EndnoteSettings extends AttributeSet {
	
	public EndnoteSettings(DomNode entity) {
		super(entity);
	}

	@Override
	public AttributeSet duplicate() {
		return new EndnoteSettings(table.copy());
	}

	@Override
	public Object computeDefault(Object key) {
		return null;
	}

	@Override
	public boolean acceptsKey(Object key) {
		return false;
	}

	@Override
	public boolean isValid(Object key, Object value) {
		return false;
	}
	/**
	 * 返回属性集的名称
	 */
	@Override
	public String getName() {
		StringBuffer sb = new StringBuffer();
		sb.append("尾注设置");
		return sb.toString();
	}
	
	@Override
	public Object clone() {
		return duplicate();
	}
	


}
