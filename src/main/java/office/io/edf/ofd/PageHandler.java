/*
 * Reads one form Page into its page's form layer and writes that layer back out. Reading resolves
 * the page from PageID unless the constructor already gave one. For each control tag it builds the
 * matching FormControl subclass, registers it and passes it the start tag. finishElement takes
 * each finished control's shape, registers its field's formula with the document, and adds the
 * shape once to the page's type-4 layer, creating that layer if needed. Writing walks the shapes
 * of the last type-4 layer and picks a writer for each by its field class.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.ButtonField;
import ralleza.office.dom.model.CheckBoxField;
import ralleza.office.dom.model.ComboBoxField;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.FormField;
import ralleza.office.dom.model.GroupField;
import ralleza.office.dom.model.ImageField;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.RadioField;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextField;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

public class PageHandler extends BaseOfdHandler {
	private static final String PAGE_TAG = "Page";
	private static final String PAGE_ID_ATTR = "PageID";

	private Document2 document;
	/**
	 * Set by the constructor for writing. When reading, it is found from PageID if it is still
	 * null.
	 */
	private Page page = null;// 用于写操作Page不为null

	public PageHandler(Document2 document2, Page p) {
		super.setCurrentPrefix("http://www.ofdspec.org");
		document = document2;
		page = p;
	}

	@Override
	public void startElement(String nsURI, String localName, String qName,
			Attributes attributes) {
		super.setRecording(false);// 禁止文本发送Text事件（分割？）Page层不处理
		if (this.matchesName(PAGE_TAG, qName)) {
			if (this.isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析"
						+ qName);
			String pageId = attributes.getValue(PAGE_ID_ATTR);
			// A page given to the constructor takes precedence over the PageID lookup.
			if (page == null) {
				page = document.findPageByName(pageId);
			}

		} else if (this.matchesName(ButtonHandler.BUTTON_TAG, qName)) {
			// Each control handler starts with no shape. It is registered under the current
			// context and gets the same start tag, so it can build its own field, as the handlers'
			// startElement methods do.
			ButtonControl btnHandle = new ButtonControl(document,null);
			btnHandle.setParent(this);
			btnHandle.setElementName(qName);
			this.getContext().addChild(btnHandle);
			btnHandle.startElement(nsURI, localName, qName, attributes);
		} else if (this.matchesName(TextBoxHandler.TEXT_BOX_TAG, qName)) {
			TextBoxHandler txtHandle = new TextBoxHandler(document,null);
			txtHandle.setParent(this);
			txtHandle.setElementName(qName);
			this.getContext().addChild(txtHandle);
			txtHandle.startElement(nsURI, localName, qName, attributes);
		}else if (this.matchesName(ImageBoxHandler.IMAGE_BOX_TAG, qName)) {
			ImageBoxHandler imgHandle = new ImageBoxHandler(document,null);
			imgHandle.setParent(this);
			imgHandle.setElementName(qName);
			this.getContext().addChild(imgHandle);
			imgHandle.startElement(nsURI, localName, qName, attributes);
		}
		else if (this.matchesName(RadioButtonHandler.RADIO_BUTTON_TAG, qName)) {
			RadioButtonHandler radioHandle = new RadioButtonHandler(document,null);
			radioHandle.setParent(this);
			radioHandle.setElementName(qName);
			this.getContext().addChild(radioHandle);
			radioHandle.startElement(nsURI, localName, qName, attributes);
		}
		else if (this.matchesName("CheckBox", qName)) {
			CheckBoxControl checkHandle = new CheckBoxControl(document,null);
			checkHandle.setParent(this);
			checkHandle.setElementName(qName);
			this.getContext().addChild(checkHandle);
			checkHandle.startElement(nsURI, localName, qName, attributes);
		}
		else if (this.matchesName(ComboBoxHandler.COMBO_BOX_TAG, qName)) {
			ComboBoxHandler comboHandle = new ComboBoxHandler(document,null);
			comboHandle.setParent(this);
			comboHandle.setElementName(qName);
			this.getContext().addChild(comboHandle);
			comboHandle.startElement(nsURI, localName, qName, attributes);
		}
		else if (this.matchesName(ButtonHandler.BUTTON_TAG, qName)) {
			ButtonHandler buttonHandle = new ButtonHandler(document,null);
			buttonHandle.setParent(this);
			buttonHandle.setElementName(qName);
			this.getContext().addChild(buttonHandle);
			buttonHandle.startElement(nsURI, localName, qName, attributes);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler child) {
		// Page只添加FormField对象到Layer中
		ShapeElement shape = null;// 是FormField封装成Shape到Form图层
		// Children that are not FormControl add nothing to the layer.
		if (child instanceof FormControl) {
			FormControl formWrapper = (FormControl) child;
			shape = formWrapper.getShape();
		}
		if (shape != null) {
			FormField field = shape.getShadowSettings();
			// The formula is registered even when there is no page to place the shape on.
			document.registerFormula(field);// 保存Formula
			if (page != null) {
				Layer layer = Page.getOrCreateLayer4(page);// 获取Page的Form图层，若没则创建
				// The layer type is set to 4 each time, so a newly created layer is also marked as
				// the form layer.
				layer.getProperties().setLayerType(4);
				// This check keeps a shape from being added twice when finishElement sees it
				// again.
				if (layer.indexOf(shape) < 0) {
					layer.addChild(shape);
				}
			}
		}
		super.finishElement(child);
	}

	// Page写操作只写FormField对象Shape
	@Override
	public void writeIndent(Writer writer, int tabs) {
		if (page == null)
			return;
		// There is no null check here. FormsHandler and SinglePageFormsHandler only call this
		// method when that layer exists and holds children.
		Layer layer = page.findLastChildOfType((byte) 4);
		int size = layer.getChildCount();
		// 写Page开始
		writeText(writer, tabs, prefixWithCurrent(PAGE_TAG));
		// The page name is written as PageID, which the read side resolves with findPageByName.
		writeAttr(writer, formatName(PAGE_ID_ATTR, 1),
				page.getPageName());
		this.closeStartTag(writer, tabs);
		for (int i = 0; i < size; i++) {
			ShapeElement shape = (ShapeElement) layer.getChild(i);
			if (shape != null) {// layer添加的shape都是Field，应该不为空
				FormField field = shape.getShadowSettings();
				// The first class that matches decides the writer, and a field that matches none
				// of these classes is skipped.
				if (field instanceof ButtonField) {
					ButtonControl btnHandle = new ButtonControl(document,shape);
					btnHandle.setElementName(prefixWithCurrent(ButtonHandler.BUTTON_TAG));
					btnHandle.writeIndent(writer, tabs + 1);
				}else if (field instanceof RadioField) {
					RadioButtonHandler radioHandle = new RadioButtonHandler(document,shape);
					radioHandle.setElementName(prefixWithCurrent(RadioButtonHandler.RADIO_BUTTON_TAG));
					radioHandle.writeIndent(writer, tabs + 1);
				}else if (field instanceof CheckBoxField) {
					CheckBoxControl checkHandle = new CheckBoxControl(document,shape);
					checkHandle.setElementName(prefixWithCurrent("CheckBox"));
					checkHandle.writeIndent(writer, tabs + 1);
				}else if (field instanceof ComboBoxField) {
					ComboBoxHandler comboHandle = new ComboBoxHandler(document,shape);
					comboHandle.setElementName(prefixWithCurrent(ComboBoxHandler.COMBO_BOX_TAG));
					comboHandle.writeIndent(writer, tabs + 1);
				}else if (field instanceof TextField) {
					TextBoxHandler txtHandle = new TextBoxHandler(document,shape);
					txtHandle.setElementName(prefixWithCurrent(TextBoxHandler.TEXT_BOX_TAG));
					txtHandle.writeIndent(writer, tabs + 1);
				}else if (field instanceof ImageField) {
					ImageBoxHandler imgHandle = new ImageBoxHandler(document,shape);
					imgHandle.setElementName(prefixWithCurrent(ButtonHandler.BUTTON_TAG));
					imgHandle.writeIndent(writer, tabs + 1);
				}else if (field instanceof GroupField) {
					// A GroupField is written by ButtonHandler under the Button tag.
					ButtonHandler buttonHandle = new ButtonHandler(document,shape);
					buttonHandle.setElementName(prefixWithCurrent(ButtonHandler.BUTTON_TAG));
					buttonHandle.writeIndent(writer, tabs + 1);
				}
			}
		}
		writeEndTag(writer, tabs);
	}
}
