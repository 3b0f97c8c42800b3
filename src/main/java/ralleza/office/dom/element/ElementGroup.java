/*
 * Style node of type 128 that holds TextRun elements in insertion order. It returns them by index
 * and finds one by identifier. Its description shows either the parent style's alias or its own
 * identifier, name and alias.
 */
package ralleza.office.dom.element;

import app.office.dom.AbstractStyle;
import app.office.dom.ElementNode;
import ralleza.office.dom.field.TextRun;

import java.util.ArrayList;
import java.util.List;

/**
 * <code>ElementGroup</code>是<code>{@link TextRun}</code>的集合，可按标识查找其中的元素
 *
 */
public class ElementGroup extends AbstractStyle implements Attachable{
	List elements=new ArrayList();
	public ElementGroup(){
		this(null,null);
	}
	public ElementGroup(String name){
		this(name,null);
	}
	public ElementGroup(ElementNode parent){
		this(null,parent);
	}
	public ElementGroup(String name,ElementNode parent){
		super(name,parent);
	}
	@Override
	public int getStyleType() {
		return 128;
	}
	public void addElement(TextRun element){
		this.elements.add(element);
	}
	public TextRun getElement(int index){
		return (TextRun)elements.get(index);
	}
	/**
	 * Matches getIdentifier, not the name, ignoring case; returns the first match or null if none
	 * match.
	 */
	public TextRun findElementByName(String name){
		for(int i=0;i<elements.size();i++){
			TextRun y=(TextRun)elements.get(i);
			if(y.getIdentifier().equalsIgnoreCase(name)){
				return y;
			}
		}
		return null;
	}
	@Override
	public String getDescription() {
		StringBuffer buffer = new StringBuffer();
		if (this.hasAttribute(268435457)) {
			buffer.append(this.getParentStyle().getAlias() + "+");
		} else {
			buffer.append(this.getStyleTypeName() + ":标识="
					+ this.getIdentifier() + ",名称=" + this.getName2() + ",别名="
					+ this.getAlias() + " ");
		}
		// Both branches leave one trailing character, "+" or a space, which is removed here; for
		// example, a parent alias "Body" gives "Body+" and then "Body".
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}

}
