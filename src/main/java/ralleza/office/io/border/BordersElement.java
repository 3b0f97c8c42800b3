/*
 * Parses and writes a border set whose children each carry one line: left, top, right, bottom, and
 * two diagonal slots that can stand for inner horizontal and vertical lines instead. On parsing,
 * each recognised child start creates a BorderLineElement, pushes it on the context and replays
 * the start event into it. currentTag remembers which child that was, and finishElement stores the
 * child's line into the matching slot of borders. The innerLines flag, set from outside, decides
 * whether inner-line tags fill the diagonal slots and under which names those slots are written.
 */
package ralleza.office.io.border;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.Border2;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

public class BordersElement extends AbstractPart implements XmlTagNames {
	/**
	 * Several branches below compare against the same names as string literals rather than these
	 * constants, so changing a tag name means changing both places.
	 */
	public static final String BORDER_ATTR2 = "字:边框_4133"; // 字:边框_4133
	public static final String SHADOW_TYPE_ATTR = "阴影类型_C645"; // 阴影类型_C645
	public static final String LEFT_TAG = "uof:左_C613"; // uof:左_C613
	public static final String RIGHT_TAG = "uof:右_C615"; // uof:右_C615
	public static final String TOP_TAG = "uof:上_C614"; // uof:上_C614
	public static final String BOTTOM_TAG = "uof:下_C616"; // uof:下_C616
	public static final String DIAGONAL1_TAG = "uof:对角线1_C617"; // uof:对角线1_C617
	public static final String DIAGONAL2_TAG = "uof:对角线2_C618"; // uof:对角线2_C618

	public static final String INNER_HORIZONTAL_TAG = "uof:内部横线_C619"; // uof:内部横线_C619
	public static final String INNER_VERTICAL_TAG = "uof:内部竖线_C61A"; // uof:内部竖线_C61A
	/**
	 * If passed as null, the first start of this handler's own tag creates a blank set; it must be
	 * non-null before writeIndent runs.
	 */
	private Border2 borders;
	/**
	 * False by default, in which case inner-line children are parsed but their lines are not
	 * stored.
	 */
	private boolean innerLines = false;
	/**
	 * Tag of the last child started here; cleared at every start event and read when a child
	 * finishes.
	 */
	private String currentTag = null;

	public BordersElement(Border2 borders) {
		this.borders = borders;
	}

	public boolean isInnerLines() {
		return innerLines;
	}

	public void setInnerLines(boolean innerLines) {
		this.innerLines = innerLines;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// 每个元素开始标签的时候将当前标签名置空
		currentTag = null;
		// 当前节点为边框节点
		if (getTagName().equalsIgnoreCase(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析");
			}
			// 在边框都是空的情况下，才创建
			if (borders == null) {
				borders = Border2.newBlank();
			}
			attributes.getValue(SHADOW_TYPE_ATTR);
			// 边框完成
			currentTag = null;
		} else if ("uof:左_C613".equalsIgnoreCase(qName)) {
			currentTag = qName;
			// The child gets no LineStyle, so it builds one from the attributes. Its start is
			// called by hand because this event was delivered here, and the name is set beforehand
			// since the child's first step compares qName with its tag name.
			BorderLineElement element = new BorderLineElement();
			element.setParent(this);
			element.setElementName(qName);
			this.getContext().pushChild(element);
			element.startElement(uri, localName, qName, attributes);
		} else if ("uof:上_C614".equalsIgnoreCase(qName)) {
			currentTag = qName;
			BorderLineElement element = new BorderLineElement();
			element.setParent(this);
			element.setElementName(qName);
			this.getContext().pushChild(element);
			element.startElement(uri, localName, qName, attributes);
		} else if ("uof:右_C615".equalsIgnoreCase(qName)) {
			currentTag = qName;
			BorderLineElement element = new BorderLineElement();
			element.setParent(this);
			element.setElementName(qName);
			this.getContext().pushChild(element);
			element.startElement(uri, localName, qName, attributes);

		} else if ("uof:下_C616".equalsIgnoreCase(qName)) {
			currentTag = qName;
			BorderLineElement element = new BorderLineElement();
			element.setParent(this);
			element.setElementName(qName);
			this.getContext().pushChild(element);
			element.startElement(uri, localName, qName, attributes);
		}
		// 对角线1或内部横线
		else if ("uof:对角线1_C617".equalsIgnoreCase(qName)
				|| INNER_HORIZONTAL_TAG.equalsIgnoreCase(qName)) {
			// Diagonal 1 and the inner horizontal line share this branch; whether an inner line is
			// kept is decided only in finishElement.
			currentTag = qName;
			BorderLineElement element = new BorderLineElement();
			element.setParent(this);
			element.setElementName(qName);
			this.getContext().pushChild(element);
			element.startElement(uri, localName, qName, attributes);
		} else if (DIAGONAL2_TAG.equalsIgnoreCase(qName)
				|| "uof:内部竖线_C61A".equalsIgnoreCase(qName)) {
			currentTag = qName;
			BorderLineElement element = new BorderLineElement();
			element.setParent(this);
			element.setElementName(qName);
			this.getContext().pushChild(element);
			element.startElement(uri, localName, qName, attributes);
		}

	}

	/**
	 * 完成一个元素的解析（即遇到元素结束标签）
	 */
	@Override
	public void finishElement(XmlNodeHandler node) {
		// 子节点为边框线
		if (node instanceof BorderLineElement) {
			// The slot is chosen by currentTag, not by the child's name. For example, a finished
			// 'uof:内部竖线_C61A' child goes to diagonal2 when innerLines is true, and is dropped when
			// it is false.
			BorderLineElement line = (BorderLineElement) node;

			if ("uof:左_C613".equalsIgnoreCase(currentTag)) {
				borders.setLeft(line.getLine());
			} else if ("uof:上_C614".equalsIgnoreCase(currentTag)) {
				borders.setTop(line.getLine());
			} else if ("uof:右_C615".equalsIgnoreCase(currentTag)) {
				borders.setRight(line.getLine());
			} else if ("uof:下_C616".equalsIgnoreCase(currentTag)) {
				borders.setBottom(line.getLine());
			}
			// 对角线1，或启用内部线时的内部横线
			else if ("uof:对角线1_C617".equalsIgnoreCase(currentTag)
					|| (INNER_HORIZONTAL_TAG.equalsIgnoreCase(currentTag) && isInnerLines())) {
				borders.setDiagonal1(line.getLine());
			} else if (DIAGONAL2_TAG.equalsIgnoreCase(currentTag)
					|| ("uof:内部竖线_C61A".equalsIgnoreCase(currentTag) && isInnerLines())) {
				borders.setDiagonal2(line.getLine());
			}
		}
		super.finishElement(node);

	}

	public Border2 getBorders() {
		return borders;
	}

	@Override
	public void writeIndent(Writer out, int indentSpaces) {
		// 写当前结点
		writeTag(out, indentSpaces, getTagName());
		// Sides are written in the order left, top, right, bottom, each only when present and its
		// type is not 1. The diagonal slots below are written whenever they are non-null, whatever
		// their type.
		closeStartTag(out, indentSpaces);

		// 写左边框
		if (borders.getLeft() != null
				&& borders.getLeft().getType() != 1) {
			// Each side gets a fresh handler built around the stored LineStyle, so writeAttributes
			// reads that object directly.
			BorderLineElement left = new BorderLineElement(borders.getLeft());
			left.setElementName("uof:左_C613");
			left.write(out, indentSpaces + 1);
		}
		// 写上边框
		if (borders.getTop() != null
				&& borders.getTop().getType() != 1) {
			BorderLineElement top = new BorderLineElement(borders.getTop());
			top.setElementName("uof:上_C614");
			top.write(out, indentSpaces + 1);
		}
		// 写右边框
		if (borders.getRight() != null
				&& borders.getRight().getType() != 1) {
			BorderLineElement right = new BorderLineElement(borders.getRight());
			right.setElementName(RIGHT_TAG);
			right.write(out, indentSpaces + 1);
		}
		// 写下边框
		if (borders.getBottom() != null
				&& borders.getBottom().getType() != 1) {
			BorderLineElement bottom = new BorderLineElement(borders
					.getBottom());
			bottom.setElementName(BOTTOM_TAG);
			bottom.write(out, indentSpaces + 1);
		}
		// 写正对角线
		if (borders.getDiagonal1() != null) {
			BorderLineElement diagonal1 = new BorderLineElement(borders
					.getDiagonal1());
			diagonal1.setElementName(DIAGONAL1_TAG);
			// With innerLines set, the slot is written under the inner horizontal tag, matching
			// how parsing stores it. For example, innerLines true and a non-null diagonal1 produce
			// a 'uof:内部横线_C619' child.
			if (isInnerLines()) {
				diagonal1.setElementName(INNER_HORIZONTAL_TAG);
			}
			diagonal1.write(out, indentSpaces + 1);
		}
		// 写反对角线
		if (borders.getDiagonal2() != null) {
			BorderLineElement diagonal2 = new BorderLineElement(borders
					.getDiagonal2());
			diagonal2.setElementName(DIAGONAL2_TAG);
			if (isInnerLines())
				diagonal2.setElementName(INNER_VERTICAL_TAG);
			diagonal2.write(out, indentSpaces + 1);
		}
		writeEmpty(out, indentSpaces);
	}
}
