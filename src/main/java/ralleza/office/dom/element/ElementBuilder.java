/*
 * Holds a name and a label for a new element and hands out ElementProperties views over one
 * attribute table that it creates lazily.
 */
package ralleza.office.dom.element;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;

/**
 * 
 * Element 建造者模式构造新的元素ElementProperties
 * 
 */
public class ElementBuilder {
	private String name;
	private String label;

	// 属性表，首次创建属性时生成
	private DomNode document;

	public ElementBuilder() {
		super();
	}

	/**
	 * @return 新的元素属性
	 */
	public ElementProperties createProperties() {
		// The table is created only on the first call, so every later call wraps that same
		// AttributeMap rather than a new one.
		if (document == null) {
			document = new AttributeMap();
		}
		return new ElementProperties(document);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
