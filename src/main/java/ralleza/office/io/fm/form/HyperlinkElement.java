/*
 * Parses and writes a form hyperlink, keeping its address and frame target in the text properties
 * of a HyperlinkTextBox. startElement reads both attributes from the own tag, and writeEnd writes
 * each one back only when its property key is present.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.HyperlinkTextBox;
import ralleza.office.dom.shape.HyperlinkProperties;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * @表单超链接 <表单:超链接 uof:locID="m0001" uof:attrList="属性">
 * 
 */
public class HyperlinkElement extends FormElement{
	
	/**
	 * 标记
	 */
	public static final String TAG = "表单:超链接";
	/**
	 * 序号
	 */
	public static final String LOC_ID = "m0001";
	/**
	 * 属性列表
	 */
	public static final String ATTR_LIST = "属性";
	
	/**超链接地址
	 * 
	 */
	public static final String LINK_ADDRESS_ATTR="表单:链接地址";
	/**
	 * 目标
	 */
	public static final String TARGET_ATTR="表单:目标";
	
	private HyperlinkTextBox link;
	private PanelControl parent;

	public HyperlinkElement(PanelControl parent, HyperlinkTextBox link) {
		super(link);
		this.link = link;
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
			// A handler built without a model creates one, attaches it to parent and makes it
			// nextLayoutTask. That path therefore needs a non-null parent.
			if (link == null) {
				link = new HyperlinkTextBox();
				parent.addElement(link);
				nextLayoutTask = link;
			}
			HyperlinkProperties property = link.getTextProperties();
			String linkAddress = atts.getValue(LINK_ADDRESS_ATTR);
			// An absent attribute leaves the existing property value untouched.
			if (linkAddress != null) {
				property.setAddress(linkAddress);
			}
			String target = atts.getValue(TARGET_ATTR);
			if (target != null) {
				// The target text is converted to a code by ValueCodec, and writeEnd converts it
				// back with formatFrameTarget.
				property.setTarget(ValueCodec.parseFrameTargetCode(target));
			}
		}
		// The superclass sees every start event, own tag or nested, after the hyperlink attributes
		// have been stored.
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

	@Override
	public void writeEnd(Writer writer) {
		HyperlinkProperties propert = link.getTextProperties();
		
		// Each attribute is written only when hasProperty reports its key, so a value that was
		// never set is left out of the output.
		if (propert.hasProperty(807403581)) {
			writeAttr(writer, LINK_ADDRESS_ATTR, propert.getAddress());
			
		}
		if (propert.hasProperty(807403580)) {
			writeAttr(writer, TARGET_ATTR, ValueCodec.formatFrameTarget(propert.getTarget()));
			
		}
		
	}

}
