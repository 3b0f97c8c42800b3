/*
 * Annotation element whose state is an int bit field plus revision, zoom and view numbers. The
 * visible, printable, no-zoom, no-rotate and read-only bits are 1, 2, 4, 8 and 16. setAttribute
 * and getAttribute translate named string attributes to and from those fields. The type name is
 * stored as an int in revision through AttributeConverter. removeAttribute appends text to the
 * content container, and copy, copyState, clone and getFooterCount all return a field-by-field
 * duplicate.
 */
package ralleza.office.dom.model;

import app.office.Annotation;
import app.office.ElementContainer;
import app.office.KeyValueHolder;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.document.AbstractElement;
import ralleza.office.dom.document.SealInfoBase;
import pdf.resource.AbstractResource;
import ralleza.util.StringTool;

import java.util.Date;

public class DocumentProperties extends AbstractElement implements Annotation {

	// 0：隐藏，1：可见
	private int flags = DEFAULT_MASK;

	private int revision = 3;

	private int zoom = 0;

	private int view = 1;

	private String description = null;

	private ShapeElement parent = null;

	/**
	 * 1 + 2 + 16 = 19: visible, printable and read-only set, with the no-zoom and no-rotate bits
	 * clear.
	 */
	public final static int DEFAULT_MASK = // 缺省属性
			1 +// 可见
					2 +// 可打印
					16;// 不可更改

	public DocumentProperties() {
		super();
	}

	public int getFlags() {
		return this.flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isVisible() {
		return (flags & 1) == 1;// 是否第1位为1
	}

	/**
	 * Each setter ORs its bit in to set it or ANDs with the complement to clear it, leaving the
	 * other bits alone; e.g. flags 19 with setVisible(false) becomes 18.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			flags = flags | 1;// 第1位为1
		} else {
			flags = flags & (~1);// 第1位为0
		}
	}

	public boolean isPrintable() {
		return (flags & 2) == 2;// 是否第2位为1
	}

	public void setPrintable(boolean printable) {
		if (printable) {
			flags = flags | 2;// 第2位为1
		} else {
			flags = flags & (~2);// 第2位为0
		}
	}

	public boolean isNoZoom() {
		return (flags & 4) == 4;// 是否第3位为1
	}

	public void setNoZoom(boolean noZoom) {
		if (noZoom) {
			flags = flags | 4;// 第3位为1
		} else {
			flags = flags & (~4);// 第3位为0
		}
	}

	public boolean isNoRotate() {
		return (flags & 8) == 8;// 是否第4位为1
	}

	public void setNoRotate(boolean withoutRotate) {
		if (withoutRotate) {
			flags = flags | 8;// 第4位为1
		} else {
			flags = flags & (~8);// 第4位为0
		}
	}

	public boolean isReadOnly() {
		return (flags & 16) == 16;// 是否第5位为1
	}

	public void setReadOnly(boolean withoutModified) {
		if (withoutModified) {
			flags = flags | 16;// 第5位为1
		} else {
			flags = flags & (~16);// 第5位为0
		}
	}

	public ShapeElement getParent() {
		return this.parent;
	}

	public void setParent(ShapeElement parent) {
		this.parent = parent;
	}

	/**
	 * Requires a parent; the seal info is read through the parent's properties, so an unparented
	 * annotation throws here.
	 */
	public SealInfoBase getHeaderRef() {
		return getParent().getProperties().getSealInfo();
	}

	public int getRevision() {
		return revision;
	}

	public void setRevision(int revision) {
		this.revision = revision;
	}

	public int getView() {
		return view;
	}

	public void setView(int view) {
		this.view = view;
	}

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}

	@Override
	public void setAttribute(String name, String value) {
		// Null names or values are ignored, so no attribute can be cleared through this method.
		if (name == null || value == null) {
			return;
		}

		if (name.equals("Type")) {// 类型
			setLabel(value);

		} else if (name.equals("Creator")) {// 创建者

		} else if (name.equals("LastModDate")) {// 最后修改日期
			// An unparsable date string throws inside StringTool; the exception is swallowed, so
			// the stored date becomes null.
			Date date = null;
			try {
				date = StringTool.getDateFromString(value);
			} catch (Exception e) {
			}
			setDate(date);
		} else if (name.equals("Visible")) {// 是否可见
			// Boolean.valueOf yields true only for "true" in any letter case, so any other text
			// clears the bit.
			setVisible(Boolean.valueOf(value).booleanValue());

		} else if (name.equals("Print")) {// 是否可打印
			setPrintable(Boolean.valueOf(value).booleanValue());

		} else if (name.equals("NoZoom")) {// 是否可缩放
			setNoZoom(Boolean.valueOf(value).booleanValue());

		} else if (name.equals("NoRotate")) {// 是否可旋转
			setNoRotate(Boolean.valueOf(value).booleanValue());

		} else if (name.equals("ReadOnly")) {// 是否可更改
			setReadOnly(Boolean.valueOf(value).booleanValue());
		}
	}

	@Override
	public void removeAttribute(String string) {
		// Each non-empty call wraps the text in a Sentence inside a new Paragraph2 and appends it,
		// so repeated calls add paragraphs rather than replacing earlier text.
		if (string == null || string.length() <= 0) {// null或空字符串不处理
			return;
		}

		// 单纯的文本
		Sentence sentence = new Sentence();
		sentence.insertText(0, string, null);// 插入

		// 单纯的一个段落
		Paragraph2 paragraph = new Paragraph2();
		paragraph.insertNodeAt(0, sentence);// 段落中插入句子

		// 内容
		ralleza.office.dom.field.ElementContainer content = getProperties();

		content.addNode(paragraph);
	}

	@Override
	public void setLabel(String description) {
		if (description != null) {
			// The type name is converted to an int and kept in revision, whose default is 3;
			// getLabel formats it back. A null name leaves revision unchanged.
			setRevision(AttributeConverter.parseAnnotationType(description));
		}
	}

	@Override
	public void setStyle(KeyValueHolder properties) {
	}

	@Override
	public String getAttribute(String name) {
		// name must be non-null because equals is called on it; unknown names return null.
		String value = null;
		if (name.equals("Type")) {// 类型
			value = getLabel();

		} else if (name.equals("Creator")) {// 创建者
			value = getOwner().getName();

		} else if (name.equals("LastModDate")) {// 最后修改日期
			value = StringTool.getDateStrFromDate(getDate());

		} else if (name.equals("Visible")) {// 是否可见
			value = isVisible() ? "true" : "false";

		} else if (name.equals("Print")) {// 是否可打印
			value = isPrintable() ? "true" : "false";

		} else if (name.equals("NoZoom")) {// 是否可缩放
			value = isNoZoom() ? "true" : "false";

		} else if (name.equals("NoRotate")) {// 是否可旋转
			value = isNoRotate() ? "true" : "false";

		} else if (name.equals("ReadOnly")) {// 是否可更改
			value = isReadOnly() ? "true" : "false";

		}
		return value;
	}

	@Override
	public String getText() {
		return getProperties().getText();
	}

	@Override
	public String getLabel() {
		return AttributeConverter.formatAnnotationType(getRevision());
	}

	@Override
	public KeyValueHolder getStyle() {
		return null;
	}

	@Override
	public ElementContainer getLayout() {
		return null;
	}

	public DocumentProperties copy() {
		// super.copyState runs AbstractElement's version; calling the overridden copyState here
		// would loop back into copy.
		DocumentProperties copy = (DocumentProperties) super.copyState();
		copy.description = description;
		copy.revision = revision;

		copy.flags = flags;
		copy.zoom = zoom;
		copy.view = view;

		return copy;
	}

	@Override
	public AbstractElement copyState() {
		return this.copy();
	}

	@Override
	public AbstractResource getFooterCount() {
		return this.copy();
	}

	@Override
	public Object clone() {
		return this.copy();
	}


	/**
	 * The annotation's display mode, held as its view.
	 */
	public int getMode() {
		return getView();
	}

	/**
	 * The annotation's remark: its text content (what removeAttribute(String) builds).
	 */
	public void setRemark(String remark) {
		removeAttribute(remark);
	}
}
