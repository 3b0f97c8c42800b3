/*
 * Shared base for form control handlers. It reads the id and display name from the handler's own
 * tag and hands event sub-elements to a FormEvents handler. On write it emits the common
 * attributes, then the subclass's writeAttributes and writeEnd, then closes the start tag and
 * writes events if the control has any. getNode prefers control and falls back to nextLayoutTask,
 * so subclasses that create a model while reading must assign one of them.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.ControlBase;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * UOF表单控件处理器的基类：读写各控件共有的标识和名称属性，
 * 子类在writeEnd中写自己的属性；控件的事件作为子元素读写。
 */
public abstract class FormControlElement extends XmlNodeHandler implements FieldAttributes {

	/** 读写的表单节点；读取时可为null，由子类在开始标签处创建后赋值 */
	protected Object control;

	/** 子类创建的模型对象 */
	protected Object nextLayoutTask;

	public FormControlElement(Object node) {
		this.control = node;
	}

	/** 当前的模型对象 */
	protected Object getNode() {
		return control != null ? control : nextLayoutTask;
	}

	/** 子处理器的集合：加入的处理器接收其后的SAX事件 */
	public OfdSaxHandler getHandlers() {
		return getContext();
	}

	/**
	 * getHandlers, getContainer and getParentContainer all return the same context.
	 */
	public OfdSaxHandler getContainer() {
		return getContext();
	}

	public OfdSaxHandler getParentContainer() {
		return getContext();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// 控件的事件子元素交给事件处理器，它读完后把事件写入控件的事件模型
		if (FormEvents.ELEMENT_NAME.equals(qName) && getNode() instanceof ControlBase) {
			FormEvents events = new FormEvents((ControlBase) getNode());
			events.setParent(this);
			events.setElementName(qName);
			// The event handler is added to the context so it receives the following SAX events;
			// returning keeps the event tag from being read as this control's own tag.
			getContext().addHandler(events);
			events.startElement(uri, localName, qName, attributes);
			return;
		}
		// Only the handler's own tag carries the shared id and name; any other element stops here.
		if (!getTagName().equals(qName)) {
			return;
		}
		Object node = getNode();
		if (node instanceof ControlBase) {
			ControlBase control = (ControlBase) node;
			String value = attributes.getValue(ID_ATTR);
			if (value != null) {
				control.setId(value);
			}
			value = attributes.getValue(NAME_ATTR7);
			if (value != null) {
				control.setDisplayName(value);
			}
		}
	}

	/**
	 * 子类覆盖writeIndent，写开始标签、调用super、写子元素和结束标签；经super到达这里时写共有属性，
	 * 再由writeAttributes和writeEnd写子类的属性，最后关闭开始标签，子类随后写的子元素落在其内。
	 * 其他写法由XmlNodeHandler转到子类的writeIndent。
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		// Attributes can only be written before closeStartTag, so writeCommon comes first, and
		// event children written after it fall inside the element.
		writeCommon(writer);
		closeStartTag(writer, indent);
		// Events are written only when the control's formatter reports at least one.
		if (getNode() instanceof ControlBase && ((ControlBase) getNode()).newFormatter().hasAnyEvent()) {
			new FormEvents((ControlBase) getNode()).write(writer, indent + 1);
		}
	}

	private void writeCommon(Writer writer) {
		Object node = getNode();
		if (node instanceof ControlBase) {
			ControlBase control = (ControlBase) node;
			if (control.getId() != null) {
				writeStringAttr(writer, ID_ATTR, control.getId());
			}
			if (control.getDisplayName() != null) {
				writeStringAttr(writer, NAME_ATTR7, control.getDisplayName());
			}
		}
		writeAttributes(writer);
		writeEnd(writer);
	}

	/** 子类的附加属性 */
	public void writeAttributes(Writer writer) {
	}
}
