/*
 * Reads and writes a form word-processing (applet) control. When its own element starts, it fills
 * the control's AppletAttr from the toolbar, JAR list and main-class attributes. On output it
 * writes the element name, then the superclass content, then only the attributes whose flags are
 * set. The control node is either passed to the constructor or created during parsing and attached
 * to the parent container.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.AppletAttr;
import ralleza.office.dom.shape.LabelNode;
import ralleza.office.dom.shape.PanelControl;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单字处理控件的读写
 */
public class AppletControl extends FormControlXml {
	
	/** 字处理类型 **/
	public static final String ATTR_KEY_1 = "表单:字处理类型";
	/** 工具栏 **/
	public static final String ATTR_KEY_2 = "表单:工具栏_FFBF";
	/** Jar列表 **/
	public static final String ATTR_KEY_3 = "表单:JAR列表_FFC0";
	/** 调用主类 **/
	public static final String ATTR_KEY_4 = "表单:调用主类";
	
	/**
	 * Null when the control is being parsed from scratch; startElement then creates it. writeEnd
	 * dereferences it, so it must be set by one of these two paths before writing.
	 */
	private LabelNode appletElement;
	private PanelControl parentContainer;
	
	public AppletControl(PanelControl parentContainer, LabelNode labelElement) {
		super(labelElement);
		this.appletElement = labelElement;
		this.parentContainer = parentContainer;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		String value;
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			// Creating the node, attaching it and assigning formNode together keeps the
			// superclass's formNode pointing at the same node that receives the attributes below.
			if (appletElement == null) {
				appletElement = new LabelNode();
				parentContainer.addElement(appletElement);
				formNode = appletElement;	
			}
			
			
			AppletAttr attr = appletElement.getAttr();
			
			// An absent attribute leaves the existing value untouched instead of clearing it.
			value = attrs.getValue(ATTR_KEY_2);
			if (value != null) {
				attr.setToolbar(value);
			}
			
			value = attrs.getValue(ATTR_KEY_3);
			if (value != null) {
				attr.setJarList(value);
			}
			
			value = attrs.getValue(ATTR_KEY_4);
			if (value != null) {
				attr.setMainClass(value);
			}
		}
		// Runs for every element, not only the matching one, so the superclass still sees every
		// tag it is given.
		super.startElement(uri, localName, qName, attrs);
	}
	
	@Override
	public void writeIndent(Writer w, int level) {
		// ATTR_KEY_1 serves only as the element name here; startElement never reads it as an
		// attribute.
		String qNameCurrentList = ATTR_KEY_1;
		writeText(w, level, qNameCurrentList);
		super.writeIndent(w, level);
		writeEmpty(w, level);
	}
	
	@Override
	public void writeEnd(Writer w) {
		AppletAttr attr = appletElement.getAttr();
		
		// 只写出已设置的属性
		if (attr.hasAttribute(807403625)) {
			writeAttr(w, ATTR_KEY_2, attr.getToolbar());
		}
		if (attr.hasAttribute(807403623)) {
			writeAttr(w, ATTR_KEY_3, attr.getJarList());
		}
		if (attr.hasAttribute(807403624)) {
			writeAttr(w, ATTR_KEY_4, attr.getMainClass());
		}
	}
}
