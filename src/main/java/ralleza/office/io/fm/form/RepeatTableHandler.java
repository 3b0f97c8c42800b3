/*
 * Maps the 表单:重复表 repeating-table element to a ListElement and its ListItemProperties, in both
 * directions. On its own tag, startElement copies up to twelve optional attributes into the
 * properties. Integer values are parsed with Integer.valueOf and booleans with Boolean.valueOf,
 * the border type goes through ValueCodec, and text is stored as is. Each nested 表单:表格行 tag gets a
 * new TableRow wrapped in a FormRow handler that is added to the parsing context, and the row is
 * appended to the list. On output, writeIndent writes the tag, the superclass content and one
 * FormRow per child, one level deeper. writeEnd writes back each property whose key is set.
 */
package ralleza.office.io.fm.form;

import ralleza.office.dom.shape.ListElement;
import ralleza.office.dom.shape.ListItemProperties;
import ralleza.office.dom.shape.PanelControl;
import ralleza.office.dom.shape.TableRow;
import ralleza.office.dom.shape.ValueCodec;

import java.io.Writer;

import org.xml.sax.Attributes;

public class RepeatTableHandler extends FormControlElement {
	static public final String ELEMENT_NAME = "表单:重复表";

	static public final String LOC_ID = "m0001";
	static public final String ATTR_LIST = "属性";
	/**
	 * The list being filled; null until startElement creates one if the constructor got none.
	 */
	private ListElement repeatTable;
	private PanelControl document;

	/**
	 * 构造函数
	 */
	public RepeatTableHandler(PanelControl document, ListElement repeatTable) {
		super(repeatTable);
		this.repeatTable = repeatTable;
		this.document = document;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		if (getElementName().equals(qName)) {
			if (isIndent()) {
				System.out.println(getClass().getSimpleName() + "开始节点"
						+ qName);
			}
			if (repeatTable == null) {
				repeatTable = new ListElement();
				document.addElement(repeatTable);
				nextLayoutTask = repeatTable;
			}

			// Attribute names map onto setters with different names: column count to level, row
			// count to indent, loop field height to gap, title field height to padding, max row
			// count to margin, paging to enabled3, repeat to selected, show title to checked,
			// associated header to hint and expression to subtitle. writeEnd reads the same pairs
			// back.
			ListItemProperties lip = repeatTable.computeLayout();
			// 属性
			String sValue;
			// 表单:列数
			sValue = atts.getValue(COLUMN_COUNT);
			if (sValue != null) {
				// Integer.valueOf throws NumberFormatException for text such as "3.5" or "abc",
				// and that exception propagates out of startElement.
				lip.setLevel(Integer.valueOf(sValue).intValue());
			}
			// 表单:行数
			sValue = atts.getValue(ROW_COUNT);
			if (sValue != null) {
				lip.setIndent(Integer.valueOf(sValue).intValue());
			}
			// 表单:边界类型
			sValue = atts.getValue(BORDER_TYPE);
			if (sValue != null) {
				lip.setStyle(ValueCodec.parseResizeMode(sValue));
			}
			// 表单:循环域高
			sValue = atts.getValue(LOOP_FIELD_HEIGHT);
			if (sValue != null) {
				lip.setGap(Integer.valueOf(sValue).intValue());
			}
			// 表单:标题域高
			sValue = atts.getValue(TITLE_FIELD_HEIGHT);
			if (sValue != null) {
				lip.setPadding(Integer.valueOf(sValue).intValue());
			}
			// 表单:最大行数
			sValue = atts.getValue(MAX_ROW_COUNT);
			if (sValue != null) {
				lip.setMargin(Integer.valueOf(sValue).intValue());
			}
			// 表单:是否允许分页
			sValue = atts.getValue(ALLOW_PAGING);
			if (sValue != null) {
				// Boolean.valueOf gives true only for "true" in any letter case, so "1" or "yes"
				// give false.
				lip.setEnabled3(Boolean.valueOf(sValue).booleanValue());
			}
			// 表单:是否需要重复
			sValue = atts.getValue(NEED_REPEAT);
			if (sValue != null) {
				lip.setSelected(Boolean.valueOf(sValue).booleanValue());
			}
			// 表单:显示标题
			sValue = atts.getValue(SHOW_TITLE);
			if (sValue != null) {
				lip.setChecked(Boolean.valueOf(sValue).booleanValue());
			}
			// 表单:关联表头
			sValue = atts.getValue(ASSOCIATED_HEADER);
			if (sValue != null) {
				lip.setHint(sValue);
			}
			// 表单:表达式
			sValue = atts.getValue(EXPRESSION);
			if (sValue != null) {
				lip.setSubtitle(sValue);
			}
			// 表单:添加项标签
			sValue = atts.getValue(ADD_ITEM_LABEL);
			if (sValue != null) {
				lip.setAddItemLabel(sValue);
			}
		} else if ("表单:表格行".equals(qName)) {
			TableRow TableRow = new TableRow();
			FormRow td = new FormRow(TableRow);
			td.setParentHandler(this);
			td.setElementName(qName);
			getContext().addElement(td);
			td.startElement(namespaceURI, localName, qName, atts);
			// The row is appended with a null second argument, after its FormRow has read the
			// attributes.
			repeatTable.addChild(TableRow, null);
		}
		// The superclass sees every start event, including row tags already handled above.
		super.startElement(namespaceURI, localName, qName, atts);
	}

	@Override
	public void writeIndent(Writer out, int deep) {
		writeStartTag(out, deep, ELEMENT_NAME);
		writeAttr(out, "uof:locID", LOC_ID);
		writeAttr(out, "uof:attrList", ATTR_LIST);
		super.writeIndent(out, deep);
		// Rows are written in child order, each through a new FormRow wrapper one level deeper
		// than this element; the cast requires every child to be a TableRow.
		for (int i = 0; i < repeatTable.getChildCount(); i++) {
			FormRow td = new FormRow((TableRow) repeatTable.getChild(i));
			td.writeIndent(out, deep + 1);
		}
		writeEndTag(out, deep);
	}

	@Override
	public void writeEnd(Writer out) {
		ListItemProperties lip = repeatTable.computeLayout();
		// Numbers go through writeLong and flags through writeBoolean. Each is written only when
		// hasAttribute reports its key; otherwise it is left out.
		if (lip.hasAttribute(Integer.valueOf(807403600))) {
			writeLong(out, COLUMN_COUNT, lip.getLevel());
		}
		if (lip.hasAttribute(Integer.valueOf(807403601))) {
			writeLong(out, ROW_COUNT, lip.getIndent());
		}
		if (lip.hasAttribute(Integer.valueOf(807403605))) {
			writeAttr(out, BORDER_TYPE, ValueCodec
					.formatResizeMode(lip.getStyle3()));
		}
		if (lip.hasAttribute(Integer.valueOf(807403602))) {
			writeLong(out, LOOP_FIELD_HEIGHT, lip.getGap());
		}
		if (lip.hasAttribute(Integer.valueOf(807403603))) {
			writeLong(out, TITLE_FIELD_HEIGHT, lip.getPadding());
		}
		if (lip.hasAttribute(Integer.valueOf(807403604))) {
			writeLong(out, MAX_ROW_COUNT, lip.getMargin());
		}
		if (lip.hasAttribute(Integer.valueOf(807403606))) {
			writeBoolean(out, ALLOW_PAGING, lip.isEnabled3());
		}
		if (lip.hasAttribute(Integer.valueOf(807403607))) {
			writeBoolean(out, NEED_REPEAT, lip.isSelected());
		}

		if (lip.hasAttribute(Integer.valueOf(807403608))) {
			writeBoolean(out, SHOW_TITLE, lip.isChecked());
		}

		if (lip.hasAttribute(Integer.valueOf(807403609))) {
			writeAttr(out, ASSOCIATED_HEADER, lip.getHint());
		}

		if (lip.hasAttribute(Integer.valueOf(807403610))) {
			writeAttr(out, EXPRESSION, lip.getSubtitle());
		}

		if (lip.hasAttribute(Integer.valueOf(807403683))) {
			writeAttr(out, ADD_ITEM_LABEL, lip.getAddItemLabel());
		}
	}

	/**
	 * 列数
	 */
	static public final String COLUMN_COUNT = "表单:列数";
	/**
	 * 行数
	 */
	static public final String ROW_COUNT = "表单:行数";
	/**
	 * 边界类型
	 */
	static public final String BORDER_TYPE = "表单:边界类型";
	/**
	 * 循环域高
	 */
	static public final String LOOP_FIELD_HEIGHT = "表单:循环域高";
	/**
	 * 标题域高
	 */
	static public final String TITLE_FIELD_HEIGHT = "表单:标题域高";
	/**
	 * 最大行数
	 */
	static public final String MAX_ROW_COUNT = "表单:最大行数";
	/**
	 * 是否允许分页
	 */
	static public final String ALLOW_PAGING = "表单:是否允许分页";
	/**
	 * 是否需要重复
	 */
	static public final String NEED_REPEAT = "表单:是否需要重复";
	/**
	 * 是否显示标题
	 */
	static public final String SHOW_TITLE = "表单:显示标题";
	/**
	 * 关联表头
	 */
	static public final String ASSOCIATED_HEADER = "表单:关联表头";
	/**
	 * 表达式
	 */
	static public final String EXPRESSION = "表单:表达式";
	/**
	 * 添加项标签
	 */
	static public final String ADD_ITEM_LABEL = "表单:添加项标签";
}
