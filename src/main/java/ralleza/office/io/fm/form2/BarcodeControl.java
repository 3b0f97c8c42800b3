/*
 * Parses and serializes a form barcode control. For its own element, startElement makes sure a
 * WidgetModel exists, creating one and attaching it to the parent if none was supplied. It then
 * stores the barcode type and digit display position, converted through ValueCodec, and the
 * control value, parsed as an integer, into the object returned by createEditor. writeIndent emits
 * ATTR_KEY_1 as the element name around the superclass output. writeEnd writes back each attribute
 * that hasAttribute reports as set, turning codes back into text with ValueCodec.
 */
package ralleza.office.io.fm.form2;

import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.ValueCodec;
import ralleza.office.dom.shape.WidgetModel;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 表单条形码控件的读写
 */
public class BarcodeControl extends FormControlXml {
	
	/** 条形码_FFBA **/
	public static final String ATTR_KEY_1 = "表单:条形码_FFBA";
	/** 条码类型_FFBB **/
	public static final String ATTR_KEY_2 = "表单:条码类型_FFBB";
	/** 数字显示方式_FFBC **/
	public static final String ATTR_KEY_3 = "表单:数字显示方式_FFBC";
	/** 控件数值_FFBD **/
	public static final String ATTR_KEY_4 = "表单:控件数值_FFBD";
	
	
	/**
	 * Supplied by the constructor or created on the first matching startElement; writeEnd calls
	 * into it, so it must be set by then.
	 */
	private WidgetModel barcodeElement;
	private PanelControl parentContainer;
	
	public BarcodeControl(PanelControl parentContainer, WidgetModel barcodeElement) {
		super(barcodeElement);
		this.barcodeElement = barcodeElement;
		this.parentContainer = parentContainer;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attrs) {
		if (getElementName().equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始节点" + qName);
			}
			if (barcodeElement == null) {
				barcodeElement = new WidgetModel();
				parentContainer.addElement(barcodeElement);
				formNode = barcodeElement;	
			}
			
			// Both reading and writing go through the object that createEditor returns.
			ralleza.office.dom.shape.BarcodeControl attr = barcodeElement.createEditor();
			String value;
			value = attrs.getValue(ATTR_KEY_2);
			if (value != null) {
				attr.setBarcodeType(ValueCodec.parseBarcodeCode(value));
			}
			value = attrs.getValue(ATTR_KEY_3);
			if (value != null) {
				attr.setDigitalMode(ValueCodec.parseVerticalPosition(value));
			}
			value = attrs.getValue(ATTR_KEY_4);
			if (value != null) {
				// Integer.valueOf turns "42" into 42 but throws NumberFormatException for text
				// such as "12a", and that exception leaves startElement.
				attr.setControlValue(Integer.valueOf(value).intValue());
			}
		}
		
		super.startElement(uri, localName, qName, attrs);
	}
	
	@Override
	public void writeIndent(Writer w, int level) {
		String qNameDateTime = ATTR_KEY_1;
		writeText(w, level, qNameDateTime);
		super.writeIndent(w, level);
		writeEmpty(w, level);
	}
	
	@Override
	public void writeEnd(Writer w) {
		ralleza.office.dom.shape.BarcodeControl attr = barcodeElement.createEditor();
		
		// 只写出已设置的属性
		if (attr.hasAttribute(807403550)) {
			// The stored code is turned back into text with ValueCodec.formatBarcodeName,
			// mirroring the parseBarcodeCode step in startElement.
			writeAttr(w, ATTR_KEY_2, ValueCodec.formatBarcodeName(attr.getFillMode()));
		}
		
		if (attr.hasAttribute(807403551)) {
			writeAttr(w, ATTR_KEY_3, ValueCodec.formatVerticalPosition(attr.getDigitalMode()));
		}
		if (attr.hasAttribute(807403552)) {
			// Written as an int, matching the Integer parse used when reading.
			writeAttr(w, ATTR_KEY_4, attr.getControlValue());
		}
	}
}
