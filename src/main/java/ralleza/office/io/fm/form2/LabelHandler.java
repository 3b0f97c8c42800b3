/*
 * Handles the label element of a form. On a matching start element it makes sure a TextBox exists,
 * creating one and adding it to the panel if none was supplied, and leaves all attribute handling
 * to the superclass. writeIndent wraps the superclass output in the label tag, and writeEnd writes
 * nothing extra.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.TextBox;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 标签框
 */
public class LabelHandler extends FormControlXml {


	/** 标签 */
	public static final String LABEL = "表单:标签_FF30";

	/** 关联对象 */
	public static final String RELATED_OBJECT = "表单:关联对象_FF31";

	/** 多行 */
	public static final String MULTI_LINE = "表单:多行_FF34";

	/** 连接地址 */
	public static final String LINK_ADDRESS = "表单:连接地址_FF35";

	/** 是否为必输项 */
	public static final String IS_REQUIRED = "表单:是否为必输项_FF3C";

	private TextBox labelModel;
	private PanelControl domModel;

	public LabelHandler(PanelControl domModel,TextBox labelModel) {
		super(labelModel);
		this.labelModel=labelModel;
		this.domModel=domModel;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(this.getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			// Creation happens only once; a later matching element reuses the same TextBox, which
			// formNode then points at for the superclass.
			if(labelModel==null) {
				labelModel=new TextBox();
				domModel.addElement(labelModel);
				formNode=labelModel;
			}
		}
		super.startElement(uri, localName, qName, attributes);
	}

	@Override
	public void writeIndent(Writer writer, int pos) {
		writeStartTag(writer, pos,LABEL);
		super.writeIndent(writer, pos);
		writeEndTag(writer, pos);
	}

	@Override
	public void writeEnd(Writer writer) {
	}
}
