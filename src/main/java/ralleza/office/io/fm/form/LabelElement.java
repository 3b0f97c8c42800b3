/*
 * Parses and writes a form label backed by a TextBox. Beyond the shared FormElement handling, it
 * reads and writes no attributes of its own: startElement only ensures a model exists, and
 * writeEnd is empty.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.TextBox;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * @表单标签 <表单:标签 uof:locID="m0001" uof:attrList="属性">
 * 
 */
public class LabelElement extends FormElement{
	
	/**
	 * 标记
	 */
	public static final String TAG = "表单:标签";
	/**
	 * 序号
	 */
	public static final String LOC_ID = "m0001";
	/**
	 * 属性列表
	 */
	public static final String ATTR_LIST = "属性";
	/**
	 * 关联对象
	 */
	public static final String RELATION_ATTR = "表单:关联对象";
	/**
	 * 是否多行显示
	 */
	public static final String MULTILINE_ATTR = "表单:是否多行";
	/**
	 * 超链接地址
	 */
	public static final String LINK_ADDRESS_ATTR = "表单:连接地址";
	/**
	 * 是否必填项
	 */
	public static final String REQUIRED_ATTR = "表单:是否为必输项";
	private TextBox label;
	private PanelControl parent;

	public LabelElement(PanelControl parent, TextBox label) {
		super(label);
		this.label = label;
		this.parent = parent;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if (this.getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			// When built without a TextBox, the handler creates one, adds it to parent and sets it
			// as nextLayoutTask. That path needs a non-null parent, unlike the HiddenArea paths,
			// which always pass a model.
			if (label == null) {
				label = new TextBox();
				parent.addElement(label);
				nextLayoutTask = label;
			}
		}
		// Shared FormElement processing runs for the own tag and for every nested tag alike.
		super.startElement(uri, localName, qName, atts);
	}

	@Override
	public void writeIndent(Writer writer, int indentLevel) {
		writeText(writer, indentLevel, TAG);
		writeAttr(writer, "uof:locID", LOC_ID);
		writeAttr(writer, "uof:attrList", ATTR_LIST);
		super.writeIndent(writer, indentLevel);
		writeCloseTag(writer, indentLevel);
	}

	/**
	 * Adds no label-specific attributes, so only what the superclass writes appears on the tag.
	 */
	@Override
	public void writeEnd(Writer writer) {
		
	}

}
