/*
 * Maps a section's page setup between w:sectPr XML and a PageSetup model. startElement reads page
 * margins and header/footer distances from w:pgMar, paper size and orientation from w:pgSz, and a
 * grid type plus a line count derived from w:docGrid. endElement takes text-valued elements, and
 * finishElement takes border and fill results from child handlers. writeIndent goes the other way,
 * emitting pgMar, pgSz and, when grid properties are set, docGrid. Lengths cross between XML and
 * model through the Units twip conversions in both directions.
 */
package office.io.wp.docx;

import ralleza.office.color.Units;
import ralleza.office.dom.field.AttributeCodec;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.border.BordersElement;
import ralleza.office.io.border.FillHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 
 * <w:sectPr>标签节点解析处理器
 * 
 */
public class SectPrHandler extends AbstractPart implements XmlTagNames {

	/**
	 * 页面设置标签
	 */
	public static final String SECT_PR = "w:sectPr";

	/**
	 * 属性标签
	 */
	public static final String RSID_R = "w:rsidR";// 一个rsidR属性引用rsid在此元素中的第一个修改包含的参考文档编辑过程中Microsoft Word。
	public static final String RSID_SECT = "w:rsidSect";// 一个 rsidSect属性用于存储唯一标识参考文档编辑过程中的第一个修改包含在此元素中的Microsoft Word。

	/**
	 * 标签
	 */
	public static final String PG_SZ = "w:pgSz";// 元素定义在主文档的页面大小。
	public static final String PG_MAR = "w:pgMar";// 该元素定义尺寸为内容的主文档中当前部分边距。
	public static final String COLS = "w:cols";// 定义的数量可以指定这些列宽度列。
	public static final String DOC_GRID = "w:docGrid";// 此元素指定了在该部分内容的布局的网格的起点的情况下的拉丁字母字符。

	/**
	 * 属性
	 */
	public static final String ATTR_WIDTH = "w:w";// w:w属性确定该部分中的给定页面的宽度。
	public static final String ATTR_HEIGHT = "w:h";// 它是用来确定该部分中的给定页面的高度。
	public static final String ORIENT = "w:orient";// w:orient属性确定该部分中的页面的方向。
	public static final String TOP = "w:top";// top属性确定内容与在当前部分，在该页的顶部边界边缘之间的空间。
	public static final String RIGHT = "w:right";// r右侧的属性确定内容与在当前部分，在该页面的右边缘的边界之间的空间。
	public static final String BOTTOM = "w:bottom";// 底部属性确定内容与在当前部分，在页面的底部边缘的边界之间的空间。
	public static final String LEFT = "w:left";// l左侧的属性确定内容与在当前部分，在该页面的左边缘边界之间的空间。
	public static final String HEADER = "w:header";// 标题属性确保在当前部分设置页眉的顶部间的空间范围。
	public static final String FOOTER = "w:footer";// footer的属性确定设置页脚自上而下的该区域的空间范围位置。
	public static final String GUTTER = "w:gutter";// 这个属性确定为装订在一个给定剖面的剖面所需的空间范围。
	public static final String SPACE = "w:space";// 这个属性确定网格之间的列之间的空间范围。
	public static final String LINE_PITCH = "w:linePitch";// 属性确定行距范围的网格行之间的空间范围。
	public static final String TYPE = "w:type";// 这个属性指定文档网格应用到主文档在当前部分的类型。

	/**
	 * 属性
	 */
	/** 垂直对齐方式 */
	public static final String VERTICAL_ALIGN = "字:垂直对齐方式_4213";
	/** 节类型 */
	public static final String SECTION_TYPE = "字:节类型_41EA";
	/** 页边距 */
	public static final String PAGE_MARGIN = "字:页边距_41EB";
	/** 纸张 */
	public static final String PAPER = "字:纸张_41EC";
	/** 是否奇偶页页眉页脚不同 */
	public static final String ODD_EVEN_HEADER_FOOTER_DIFFERENT = "字:是否奇偶页页眉页脚不同_41ED";
	/** 是否首页页眉页脚不同 */
	public static final String FIRST_PAGE_HEADER_FOOTER_DIFFERENT = "字:是否首页页眉页脚不同_41EE";
	/** 页眉 位置 */
	public static final String HEADER_POSITION = "字:页眉位置_41EF";
	/** 距边界 */
	public static final String DISTANCE_FROM_EDGE = "距边界_41F0";
	/** 距版芯 */
	public static final String DISTANCE_FROM_BODY = "距版芯_41F1";
	/** 页脚 位置 */
	public static final String FOOTER_POSITION = "字:页脚位置_41F2";
	/** 装订线 */
	public static final String GUTTER_LINE = "字:装订线_41FB";
	/** 是否对称页边距 */
	public static final String MIRROR_MARGINS = "字:是否对称页边距_41FD";
	/** 是否拼页 */
	public static final String TWO_PAGES_PER_SHEET = "字:是否拼页_41FE";
	/** 纸张方向 */
	public static final String PAPER_ORIENTATION = "字:纸张方向_41FF";
	/** 纸张来源 */
	public static final String PAPER_SOURCE = "字:纸张来源_4200";
	/** 首页 */
	public static final String FIRST_PAGE = "首页_4201";
	/** 其他页 */
	public static final String OTHER_PAGES = "其他页_4202";

	/** 页面设置 - 脚注设置 */
	public static final String FOOTNOTE_SETTINGS = "字:脚注设置_4203";
	/** 位置 */
	public static final String NOTE_POSITION = "位置_4150";
	/** 格式 */
	public static final String NOTE_FORMAT = "格式_4151";
	/** 起始编号 */
	public static final String NOTE_START_NUMBER = "起始编号_4152";
	/** 编号方式 */
	public static final String NOTE_NUMBERING_MODE = "编号方式_4153";
	/** 页面设置 - 尾注设置 */
	public static final String ENDNOTE_SETTINGS = "字:尾注设置_4204";
	/** 页面设置 - 页码设置 */
	public static final String PAGE_NUMBER_SETTINGS = "字:页码设置_4205";
	/** 是否包含章节号 */
	public static final String INCLUDE_CHAPTER_NUMBER = "是否包含章节号_4207";
	/** 章节起始样式引用 */
	public static final String CHAPTER_START_STYLE_REF = "章节起始样式引用_4208";
	/** 分隔符 */
	public static final String PAGE_NUMBER_SEPARATOR = "分隔符_4209";
	/** 页面设置 - 行号设置 */
	public static final String LINE_NUMBER_SETTINGS = "字:行号设置_420A";
	/** 是否使用行号 */
	public static final String USE_LINE_NUMBERS = "是否使用行号_420B";
	/** 起始编号 */
	public static final String LINE_NUMBER_START = "起始编号_420C";
	/** 行号间隔 */
	public static final String LINE_NUMBER_INTERVAL = "行号间隔_420D";
	/** 页面设置 - 网格设置 */
	public static final String GRID_SETTINGS = "字:网格设置_420E";
	/** 网格类型 */
	public static final String GRID_TYPE = "网格类型_420F";
	/** 字符数 */
	public static final String GRID_CHARACTER_COUNT = "字符数_41E1";
	/** 行数 */
	public static final String GRID_LINE_COUNT = "行数_4210";
	/** 是否显示网格 */
	public static final String SHOW_GRID = "是否显示网格_4211";
	/** 行跨度 */
	public static final String GRID_ROW_SPAN = "行跨度_4243";
	/** 列跨度 */
	public static final String GRID_COLUMN_SPAN = "列跨度_4244";
	/** 是否打印网格 */
	public static final String PRINT_GRID = "是否打印网格_4212";
	/** 垂直对齐方式 */
	public static final String VERTICAL_ALIGN_ATTR = "垂直对齐方式_4213";
	/** 页面设置 - 文字排列方向 */
	public static final String TEXT_DIRECTION = "字:文字排列方向_4214";
	/** 页面设置 - 分栏 */
	public static final String COLUMNS = "字:分栏_4215";
	/** - 栏 */
	public static final String COLUMN = "字:栏_41E0";
	/** 宽度 */
	public static final String COLUMN_WIDTH = "宽度_41E1";
	/** 间距 */
	public static final String COLUMN_SPACING = "间距_41E2";
	/** 分隔线 */
	public static final String SEPARATOR_LINE = "字:分隔线_41E3 ";
	/** 分隔线线型 */
	public static final String SEPARATOR_LINE_STYLE = "分隔线线型_41E4";
	/** 分隔线虚实 */
	public static final String SEPARATOR_LINE_DASH = "分隔线虚实_41E5";
	/** 分隔线宽度 */
	public static final String SEPARATOR_LINE_WIDTH = "分隔线宽度_41E6";
	/** 分隔线颜色 */
	public static final String SEPARATOR_LINE_COLOR = "分隔线颜色_41E7";
	/** - 栏数 */
	public static final String COLUMN_COUNT = "字:栏数_41E8";
	/** - 是否等宽 */
	public static final String EQUAL_COLUMN_WIDTH = "字:是否等宽_41E9";
	/** 稿纸设置 */
	public static final String MANUSCRIPT_SETTINGS = "稿纸设置_4216";
	/** 类型 */
	public static final String MANUSCRIPT_TYPE = "类型_4173";
	/** 格式 */
	public static final String MANUSCRIPT_FORMAT = "格式_4217";
	/** 线型 */
	public static final String MANUSCRIPT_LINE_STYLE = "线型_4218";
	/** 颜色 */
	public static final String MANUSCRIPT_COLOR = "颜色_4218";
	/** 方向 */
	public static final String MANUSCRIPT_DIRECTION = "方向_421A";

	/**
	 * Page setup that startElement and the two header/footer flags in endElement write to; with
	 * the first constructor it is the Section's own, with the second it can be a separate object.
	 */
	private PageSetup sectionProps = null;
	/** 解析构建文档实例 */
	private Section sectionHolder = null;
	/** 解析构建文档实例 */
	private UofDocument document = null;
	/**
	 * Column widths and spacings as Float objects, copied into float arrays when the column group
	 * element ends; spacings pair with widths by index.
	 */
	private List columnWidths = new ArrayList();
	private List columnSpacings = new ArrayList();

	/**
	 * @param model
	 *            解析构建文档实例
	 */
	public SectPrHandler(Section model, UofDocument document) {
		// Takes the page setup from the Section itself, so sectionProps and
		// sectionHolder.getSectionProps() refer to one model.
		sectionProps = model.getSectionProps();
		sectionHolder = model;
		this.document = document;
	}

	/**
	 * @param model
	 *            解析构建文档实例
	 */
	public SectPrHandler(PageSetup sectPr, Section model, UofDocument document) {
		// Keeps the given page setup apart from the Section; endElement and finishElement still
		// write most values through sectionHolder.getSectionProps(), so the two models can hold
		// different values.
		sectionProps = sectPr;
		sectionHolder = model;
		this.document = document;
	}

	/**
	 * 解析XML Element节点，需要调用此方法进行解析
	 * 
	 * @param uri
	 * @param localName
	 * @param qName
	 * @param attributes
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Text recording is turned off at each start tag, because pgMar, pgSz and docGrid carry
		// their values only in attributes.
		super.setRecording(false);// 开始时不记录文本
		// The sectPr start tag itself only logs in debug mode; child elements are matched
		// case-insensitively by qualified name.
		if (getTagName().equalsIgnoreCase(qName)) {
			if (isDebug())
				System.out.println(getClass().getSimpleName() + "开始解析'"
						+ getTagName() + "'");
		} else if (PG_MAR.equalsIgnoreCase(qName)) {
			// Each margin attribute is optional and an absent one leaves the model's existing
			// value; a present value that Double.valueOf cannot parse throws
			// NumberFormatException.
			String val = attributes.getValue(LEFT);
			if (val != null) {
				sectionProps.setLeftMargin(
						(float) Units.fromTwips(Double.valueOf(val).doubleValue()));
			}
			val = attributes.getValue(TOP);
			if (val != null) {
				sectionProps.setTopMargin(
						(float) Units.fromTwips(Double.valueOf(val).doubleValue()));
			}
			val = attributes.getValue(RIGHT);
			if (val != null) {
				sectionProps.setRightMargin(
						(float) Units.fromTwips(Double.valueOf(val).doubleValue()));
			}
			val = attributes.getValue(BOTTOM);
			if (val != null) {
				sectionProps.setBottomMargin(
						(float) Units.fromTwips(Double.valueOf(val).doubleValue()));
			}
			// 页眉、页脚距边界的距离
			val = attributes.getValue(HEADER);
			if (val != null) {
				sectionProps.setHeaderSpacing(
						(float) Units.fromTwips(Double.valueOf(val).doubleValue()));
			}
			val = attributes.getValue(FOOTER);
			if (val != null) {
				sectionProps.setFooterSpacing(
						(float) Units.fromTwips(Double.valueOf(val).doubleValue()));
			}
		} else if (PG_SZ.equalsIgnoreCase(qName)) {
			// Width and height convert from twips the same way as the margins; the docGrid branch
			// below reads the height set here.
			String val = attributes.getValue(ATTR_WIDTH);
			if (val != null) {
				sectionProps.setPaperWidth(
						(float) Units.fromTwips(Double.valueOf(val).doubleValue()));
			}
			val = attributes.getValue(ATTR_HEIGHT);
			if (val != null) {
				sectionProps.setPaperHeight(
						(float) Units.fromTwips(Double.valueOf(val).doubleValue()));
			}
			val = attributes.getValue(HEADER);
			// Orientation is stored as the raw attribute text, such as portrait or landscape.
			val = attributes.getValue(ORIENT);
			if (val != null) {
				sectionProps.setOrientationName(val);
			}
		}
		// Checked separately from the chain above; docGrid needs the paper height and margins
		// already set, which holds when pgSz and pgMar come earlier in the same sectPr, as the
		// schema orders them.
		if (DOC_GRID.equalsIgnoreCase(qName)) {
			String val = attributes.getValue(TYPE);
			if (val != null) {
				// The value lines is renamed to line before AttributeCodec.parseLineCharMode
				// parses it.
				if (val.equals("lines")) {
					val = "line";
				}
				sectionProps.setDocGridType(AttributeCodec.parseLineCharMode(val)); // 置主文档使用的网格类型
			}
			val = attributes.getValue(LINE_PITCH);
			if (val != null) {
				float linePitch = (float) Units.fromTwips(Double.valueOf(val));
				// A pitch of zero skips the line count, so the division below never divides by
				// zero.
				if (linePitch != 0) {
					float pageHeight =
							sectionProps.getPaperHeight() - sectionProps.getTopMargin() - sectionProps.getBottomMargin();
					// The count is round(usable height / pitch) minus one, the inverse of
					// writeIndent's division by gridHeight + 1; usable height 556 and pitch 17.94
					// give 30.99, which rounds to 31, so 30 is stored.
					int nums = (int) Math
							.round(Math.round(pageHeight / linePitch) + 0.05)
									- 1;
					sectionProps.setGridHeight((float) nums); // 设置每页行数
					System.out.println("行数：" + sectionProps.getGridHeight());
				}
			}
		}
	}

	@Override
	public void writeIndent(Writer writer, int level) {
		// sectPr carries no attributes: its start tag is closed right after opening, before any
		// child is written.
		openTag(writer, level, SECT_PR);
		PageSetup model = sectionProps;
		closeStartTag(writer, level);

		// 2、页面边距
		openTag(writer, level + 1, PG_MAR);
		// 左
		writeAttribute(writer, LEFT, Units.toTwips(model.getLeftMargin()));
		// 上
		writeAttribute(writer, TOP, Units.toTwips(model.getTopMargin()));
		// 右
		writeAttribute(writer, RIGHT, Units.toTwips(model.getRightMargin()));
		// 下
		writeAttribute(writer, BOTTOM, Units.toTwips(model.getBottomMargin()));
		endTag(writer, level + 1);

		// 3、纸张设置
		openTag(writer, level + 1, PG_SZ);
		// 宽度
		writeAttribute(writer, ATTR_WIDTH, Units.toTwips(model.getPaperWidth()));
		// 高度
		writeAttribute(writer, ATTR_HEIGHT, Units.toTwips(model.getPaperHeight()));
		// 纸张方向
		if (model.hasProperty(Integer.valueOf(268566549))) {
			// Orientation is written only when the property checked above is set; a true
			// getFillMode gives landscape, false gives portrait.
			if (model.getFillMode()) {
				writeAttribute(writer, ORIENT, "landscape");
			} else {
				writeAttribute(writer, ORIENT, "portrait");
			}
		}
		endTag(writer, level + 1);

		// 6、网格
		if (model.hasProperty(Integer.valueOf(268566557))
				|| model.hasProperty(Integer.valueOf(268566567))
				|| model.hasProperty(Integer.valueOf(268566568))) {
			// docGrid is written when any one of the three property checks passes, with its type
			// formatted by AttributeCodec.formatLineCharMode.
			openTag(writer, level + 1, DOC_GRID);
			writeAttribute(writer, TYPE, AttributeCodec.formatLineCharMode((int) model.getDocGridType()));

			// The pitch comes from the usable height and the stored line count. Example: 556 / (30
			// + 1) = 17.94 points, written as 359 twips as docGrid is read.
			float linePitch = (model.getPaperHeight() - model.getTopMargin()
					- model.getBottomMargin()) / (model.getGridHeight() + 1);

			// Units.toTwips here reverses the fromTwips conversion used when reading, so a value
			// read and written again keeps its scale.
			writeAttribute(writer, LINE_PITCH, Units.toTwips(linePitch));
			endTag(writer, level + 1);
		}
		endTag(writer, level);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		// Most values here go to the holder's page setup, while the two header/footer flags below
		// go to the sectionProps field; these are the same object only with the first constructor.
		PageSetup pageSetup = sectionHolder.getSectionProps();
		if (VERTICAL_ALIGN.equalsIgnoreCase(qName)) { // 字:垂直对齐方式_4213

			pageSetup.setVerticalAlignment(AttributeCodec.parseVerticalAlign(getText()));
		} else if (TEXT_DIRECTION.equalsIgnoreCase(qName)) { // 字:文字排列方向_4214
			pageSetup.setTextDirection(
					(int) AttributeCodec.parseTextDirection(getText()));
		} else if (SECTION_TYPE.equalsIgnoreCase(qName)) { // 字:节类型_41EA
			pageSetup.setPageType(AttributeCodec.parseSectionBreakType(getText()));
		} else if (PAPER_ORIENTATION.equalsIgnoreCase(qName)) { // 字:纸张方向_41FF
			pageSetup.setOrientationName(getText());
		} else if ("字:显示模式".equalsIgnoreCase(qName)) {
			// Integer.valueOf throws NumberFormatException on empty or non-numeric text, as does
			// the column count branch below.
			pageSetup.setGridCharsPerLine(Integer.valueOf(getText()).intValue());
		} else if (COLUMNS.equalsIgnoreCase(qName)) { // 字:分栏_4215
			// Each array is sized from its own list, and a spacing is copied only when its index
			// exists; three widths and two spacings give arrays of length three and two.
			float[] w = new float[columnWidths.size()];
			float[] s = new float[columnSpacings.size()];
			for (int i = 0; i < columnWidths.size(); i++) {
				w[i] = ((Float) columnWidths.get(i)).floatValue();
				if (i < columnSpacings.size()) {
					s[i] = ((Float) columnSpacings.get(i)).floatValue();
				}
			}
			pageSetup.setColumnWidths(w);
			pageSetup.setColumnSpacings(s);
		} else if (COLUMN_COUNT.equalsIgnoreCase(qName)) { // 字:栏数_41E8
			pageSetup.setColumnCount(Integer.valueOf(getText()).intValue());
		} else if (EQUAL_COLUMN_WIDTH.equalsIgnoreCase(qName)) { // 字:是否等宽_41E9
			// Boolean.valueOf yields true only for text equal to true ignoring case; anything
			// else, including empty text, becomes false.
			pageSetup.setEqualColumnWidth(Boolean.valueOf(getText()).booleanValue());
		} else if ("字:是否首页页眉页脚不同_41EE".equals(qName)) {
			sectionProps.setFirstPageChange(Boolean.valueOf(getText()).booleanValue());
			setRecording(false);
		} else if ("字:是否奇偶页页眉页脚不同_41ED".equals(qName)) {
			sectionProps.setOddEvenPageChange(Boolean.valueOf(getText()).booleanValue());
			setRecording(false);
		}
	}

	@Override
	public void finishElement(XmlNodeHandler childPart) {
		// This local shadows the field, so results go to the holder's page setup.
		PageSetup sectionProps = sectionHolder.getSectionProps();
		if (isDebug()) {
			System.out.println(
					childPart.getClass().getSimpleName() + "结束解析");
		}
		// The finished child is popped off the handler stack before its result is read.
		getHandlerStack().pop();
		// 边框和填充
		if (childPart instanceof BordersElement) {
			// A borders result goes to setLineStyle and a fill result to setNoteConfig; any other
			// child type is popped and otherwise ignored.
			sectionProps.setLineStyle(
					((BordersElement) childPart).getBorders());
		} else if (childPart instanceof FillHandler) {
			sectionProps.setNoteConfig(
					((FillHandler) childPart).getFill());
		}
	}

}
