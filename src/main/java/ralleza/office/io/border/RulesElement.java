/*
 * Routes the common-rules part to per-category handlers when reading, and writes that part back.
 * Reading keeps the length unit in lengthUnit: recording is switched on only inside the
 * length-unit element, and its text is parsed in endElement. Each category start copies lengthUnit
 * into the owner, casts the owner to the type that category needs, and replays the start event
 * into a new child handler pushed on the context. Writing emits the root with namespace
 * declarations, the length unit, the user and comment sets, and then one category chosen by the
 * owner's runtime type.
 */
package ralleza.office.io.border;

import app.office.dom.ValueMapper;
import ralleza.office.common.UnitConverter;
import ralleza.office.dom.cell.Workbook;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.dom.shape.FormDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.layout.DocumentHandler;
import ralleza.office.io.fm.form2.FormSectionHandler;
import ralleza.office.io.spreadsheet.CalcSettingsHandler;
import ralleza.office.io.wp.content.TextRules;
import office.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * “公用处理规则”数据处理类，是一个分类处理类，将数据定位到各个不同的处理器处理
 */
public class RulesElement extends AbstractPart {
	/**
	 * startElement and endElement compare these with equals, so letter case must match exactly,
	 * unlike the case-insensitive checks in the border handlers.
	 */
	public static final String DEFAULT_RULE_ATTR = "规则:公用处理规则_B665"; // 公用处理规则_B665
	public static final String LENGTH_UNIT_RULE_ATTR = "规则:长度单位_B666"; // 长度单位_B666
	public static final String USER_SET_RULE_ATTR = "规则:用户集_B667"; // 用户集_B667
	public static final String COMMENT_SET_RULE_ATTR = "规则:批注集_B669"; // 批注集_B669
	public static final String TEXT_PROCESS_RULE_ATTR = "规则:文字处理_B66B"; // 文字处理_B66B
	public static final String SPREADSHEET_RULE_ATTR = "规则:电子表格_B66C"; // 电子表格_B66C
	public static final String DEMO_DOC_RULE_ATTR = "规则:演示文稿_B66D"; // 演示文稿_B66D
	public static final String LAYOUT_DOC_RULE_ATTR = "规则:版式文档_FD02"; // 版式文档_FD02
	public static final String FORM_RULE_ATTR = "规则:电子表单_B66E"; // 电子表单_B66E

	/**
	 * Category branches cast this object, so a category element that does not match the owner's
	 * class throws ClassCastException.
	 */
	private UofDocument owner;

	/**
	 * Replaced when the length-unit element ends; a category element that starts before that
	 * element copies this initial 3 into the document.
	 */
	private byte lengthUnit = 3;

	/**
	 * @param uof 文档对象
	 * @param source 数据源
	 */
	public RulesElement(UofDocument uof, DataSource source) {
		this.owner = uof;
		setDataSource(source);
	}

	/**
	 * 开始解析元素
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		/* 默认属性开始解析时关闭数据流的监听 */
		super.setRecording(false);
		// 公用处理规则
		if (DEFAULT_RULE_ATTR.equals(qName)) {
			if (isDebug()) {
				System.out.println(getClass().getSimpleName() + "开始解析"
						+ qName);
			}
		}
		// 长度单位
		else if (LENGTH_UNIT_RULE_ATTR.equals(qName)) {
			// 读数据流
			super.setRecording(true);

		}
		// 用户集
		else if (USER_SET_RULE_ATTR.equals(qName)) {
			// User and comment sets get their own handlers, wired like the category ones: parent,
			// element name, push on the context, then the replayed start event.
			UserListSerializer userset = new UserListSerializer(owner);
			userset.setParent(this);
			userset.setElementName(qName);
			this.getContext().pushChild(userset);
			userset.startElement(uri, localName, qName, attributes);

		}
		// 批注集
		else if (COMMENT_SET_RULE_ATTR.equals(qName)) {
			CommentList comment = new CommentList(owner);
			comment.setParent(this);
			comment.setElementName(qName);
			this.getContext().pushChild(comment);
			comment.startElement(uri, localName, qName, attributes);

		}
		// 文字处理
		else if (TEXT_PROCESS_RULE_ATTR.equals(qName)) {
			// The unit is stored on the document before the child handler starts, so it is already
			// in place for everything that child reads.
			TextDocument txt = (TextDocument) owner;
			// 设置文档单位到文档
			txt.setLengthUnit(lengthUnit);
			TextRules rule = new TextRules(txt);
			rule.setParent(this);
			rule.setElementName(qName);
			this.getContext().pushChild(rule);
			rule.startElement(uri, localName, qName, attributes);

		}
		// 电子表格
		else if (SPREADSHEET_RULE_ATTR.equals(qName)) {
			// A workbook keeps its unit on its view.
			Workbook wb = (Workbook) owner;

			// 设置文档单位到文档
			wb.getView().setLengthUnit(lengthUnit);
			CalcSettingsHandler rule = new CalcSettingsHandler(wb);
			rule.setParent(this);
			rule.setElementName(qName);
			this.getContext().pushChild(rule);
			rule.startElement(uri, localName, qName, attributes);

		}
		// 版式文档
		else if (LAYOUT_DOC_RULE_ATTR.equals(qName)) {

			// A layout document keeps its unit in its settings, which endElement has also set if
			// the unit element came first.
			Document2 doc = (Document2) owner;
			// 设置文档单位到文档
			doc.getSettings().setLengthUnit(lengthUnit);
			DocumentHandler rule = new DocumentHandler(doc);
			rule.setParent(this);
			rule.setElementName(qName);
			this.getContext().pushChild(rule);
			rule.startElement(uri, localName, qName, attributes);

		}
		// 电子表单
		else if (FORM_RULE_ATTR.equals(qName)) {
			// A form document keeps its unit on its page setup.
			FormDocument form = (FormDocument) owner;

			// 设置文档单位到文档
			form.getPageSetup().setLengthUnit(lengthUnit);
			FormSectionHandler section = new FormSectionHandler(form);
			section.setParent(this);
			section.setElementName(qName);
			this.getContext().pushChild(section);
			section.startElement(uri, localName, qName, attributes);

		}
		// 演示文稿
		else if (DEMO_DOC_RULE_ATTR.equals(qName)) {
		}
	}

	/**
	 * 完成一个元素的解析（即遇到元素结束标签）
	 */
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		// 出现长度单位标签时，进行单位的转换并设置值
		if (LENGTH_UNIT_RULE_ATTR.equals(qName)) {
			String m_lengthUnit = getText(); // 进行数据转换的地方
			// parseUnit turns the recorded text into the byte code kept for later category starts.
			this.lengthUnit = ValueMapper.parseUnit(m_lengthUnit);

			// 将单位值写到文档中 （剩余部分在开始文档中赋值）
			if (owner instanceof Document2) {
				// The document's page (PageSetup's default, in 1/200 inch, until the file gives one),
				// which a page without a paper size of its own reads, is taken in the file's unit.
				Document2 doc = (Document2) owner;
				// The ratio converts from the document's current unit type to the file's unit. For
				// example, a ratio of 0.5 turns a page width of 1700 into 850, and the settings
				// unit is updated only after both sizes are scaled.
				PageSetup layout = doc.getLayout();
				float ratio = UnitConverter.ratio(doc.getUnitType(), this.lengthUnit);
				layout.setPageWidth(layout.getPageWidth() * ratio);
				layout.setPageHeight(layout.getPageHeight() * ratio);
				doc.getSettings().setLengthUnit(this.lengthUnit);
			}
		}

	}

	/**
	 * 重写写节点方法 先写头部分，后写子节点部分(每个子节点的写法需要调用子操作类)。
	 * 
	 */
	@Override @lombok.SneakyThrows
	public void writeIndent(Writer out, int indentSpaces) {
		// @SneakyThrows lets IOExceptions from the writer propagate although the signature
		// declares none. The XML declaration is written before the root tag.
		out.write(XmlUtil.defaultXmlDeclaration());
		/* 写元素标签 */
		writeTag(out, indentSpaces, "规则:公用处理规则_B665");

		// 进行命名空间状态值写常量
		writeStringAttr(out, "xmlns:规则",
				"http://schemas.uof.org/cn/2009/rules");
		writeStringAttr(out, "xmlns:uof",
				"http://schemas.uof.org/cn/2009/uof");
		writeStringAttr(out, "xmlns:图",
				"http://schemas.uof.org/cn/2009/graph");
		writeStringAttr(out, "xmlns:字",
				"http://schemas.uof.org/cn/2009/wordproc");
		writeStringAttr(out, "xmlns:表",
				"http://schemas.uof.org/cn/2009/spreadsheet");
		writeStringAttr(out, "xmlns:表单",
				"http://schemas.uof.org/cn/2009/uof-forms");
		writeStringAttr(out, "xmlns:xsi",
				"http://www.w3.org/2001/XMLSchema-instance");
		writeStringAttr(out, "xsi:schemaLocation",
				"http://schemas.uof.org/cn/2009/rules D:/uof/uof2_schema/公用处理规则.xsd");
		writeStringAttr(out, "xsi:schemaLocation1",
				"http://schemas.uof.org/cn/2009/rules D:/uof/uof2_schema/版:xsd");

		/* 关闭元素标签 */
		closeStartTag(out, indentSpaces);
		/* 写“长度单位”元素标签 */
		writeTag(out, indentSpaces + 1, "规则:长度单位_B666");

		/* 关闭“长度单位”元素标签 */
		closeStartTag(out, indentSpaces + 1);
		/* 写“长度单位”元素值 */
		writeAttr(out, getDocumentUnit());
		/* 写“长度单位”元素结束标签 */
		writeEmpty(out, indentSpaces + 1);

		/* 写“用户集”元素标签 */
		UserListSerializer userset = new UserListSerializer(owner);
		// The user set and each category handler get this handler's root directory before writing;
		// the comment set is written without it.
		userset.setRootDir(getRootDir());
		userset.write(out, indentSpaces + 1);

		/* 写“批注集”元素标签 */
		CommentList comment = new CommentList(owner);
		comment.write(out, indentSpaces);

		/* 写“文字处理”元素标签 */
		if (owner instanceof TextDocument) {
			// Types are checked in the order text, layout, form, spreadsheet, and only the first
			// match is written. A presentation or other owner writes no category and prints a
			// message instead.
			TextDocument target = (TextDocument) owner;
			TextRules rule = new TextRules(target);
			rule.setRootDir(getRootDir());
			rule.write(out, indentSpaces + 1);

		}
		/* 写“版式文档”元素标签 */
		else if (owner instanceof Document2) {
			Document2 target = (Document2) owner;
			DocumentHandler rule = new DocumentHandler(target);
			rule.setRootDir(getRootDir());
			rule.write(out, indentSpaces + 1);

		}
		/* 写“电子表单”元素标签 */
		else if (owner instanceof FormDocument) {
			FormDocument target = (FormDocument) owner;
			FormSectionHandler rule = new FormSectionHandler(target);
			rule.setRootDir(getRootDir());
			rule.write(out, indentSpaces + 1);

		}
		/* 写“电子表格”元素标签 */
		else if (owner instanceof Workbook) {
			Workbook target = (Workbook) owner;
			CalcSettingsHandler rule = new CalcSettingsHandler(target);
			rule.setRootDir(getRootDir());
			rule.write(out, indentSpaces + 1);

		} else {
			System.out.println("当前对象为["
					+ owner.getClass().getSimpleName()
					+ "]的写方法，在UOF2CommRules.jsva中未做处理");
		}

		// 写结束标签
		writeEmpty(out, indentSpaces);

	}

	/**
	 * 通过文档对象得到Uof文档的长度单位 并进行转换
	 */
	private String getDocumentUnit() {
		// Text documents fall back to the formatted code 3, and layout and form documents to code
		// 9. The document's own unit replaces the fallback only when it formats to a non-null,
		// non-empty string. Workbooks have no fallback and use the view's mode; any other owner
		// returns this initial value after printing a message. For example, a text document whose
		// unit formats to null yields formatUnit(3).
		String unit = "";
		if (owner instanceof TextDocument) {
			unit = ValueMapper.formatUnit((byte) 3);
			String unit2 = ValueMapper
					.formatUnit(((TextDocument) owner).getLengthUnit());
			if (unit2 != null && !"".equals(unit2)) {
				unit = unit2;
			}
		} else if (owner instanceof Document2) {
			unit = ValueMapper.formatUnit((byte) 9);
			String unit2 = ValueMapper.formatUnit(((Document2) owner)
					.getSettings().getLengthUnit());
			if (unit2 != null && !"".equals(unit2)) {
				unit = unit2;
			}
		} else if (owner instanceof FormDocument) {
			unit = ValueMapper.formatUnit((byte) 9);
			String unit2 = ValueMapper.formatUnit(((FormDocument) owner)
					.getPageSetup().getMeasureUnit());
			if (unit2 != null && !"".equals(unit2)) {
				unit = unit2;
			}
		} else if (owner instanceof Workbook) {
			String unit2 = ValueMapper.formatUnit(((Workbook) owner)
					.getView().getMode());
			if (unit2 != null && !"".equals(unit2)) {
				unit = unit2;
			}
		} else {
			System.out.println("当前文档对象为:" + owner.getClass().getSimpleName()
					+ "还没有实现此对象的文档单位的获取方法，请在uof2CommRules.java文件中进行添加！");
		}

		return unit;
	}
}
