/*
 * Builds a text document from named data fields. build adds one section to the document. It then
 * writes a notice paragraph when getFooterCount() is zero or validateRequiredFields finds a
 * missing identifier. Otherwise it appends, in order, the agency header, a recipient line, the
 * number line, a second recipient line, the body taken from "zhengwen" and a four-row signature
 * table. validateRequiredFields stores the missing identifiers in missingFields, which build reads
 * for the notice, so validation must run before that text is written. Helpers read field data
 * through the inherited getFieldNode, findNodes and getNodeText, and place placeholders with
 * createNamedSentence.
 */
package ralleza.office.dom.field;

import ralleza.office.color.SpreadsheetColor;
import app.office.dom.DomNode;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.document.ArrayNode;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.document.NamedNode;
import ralleza.office.dom.document.TextProperties;
import ralleza.office.dom.document.UofNode;
import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
* 令模板
*/
public class TableCellStyle extends DefaultTemplate {
    //文档主要参数
    private final float rowHeight = 10f;

    //标题参数
    private final float titleSpacing = 56.69f;
    private final String titleFontName = "方正小标宋简体";
    private final float titleFontSize = 36.0f;

    /** 表单缺少的数据,在这里记录*/
    private String missingFields = null;

    /**
     * 构造方法
     */
    public TableCellStyle() {
	super();
    }

    @Override
    public TextDocument build() {
	Section section = super.createSection();

	super.getDocument().addSection(section);

	// 没有数据或校验未通过时，生成提示文档
	if (super.getFooterCount() == 0 || !validateRequiredFields()) {
	    Paragraph2 paragraph;
	    Sentence sentence;

	    paragraph = super.createParagraph();
	    section.appendParagraph(paragraph);

	    sentence = super.createSentence();
	    paragraph.insertNodeAt(0, sentence);
	    sentence.insertString("这是令模板创建出来的文档。（没有设置数据）");

	    // missingFields is set only by a failed validateRequiredFields. When getFooterCount() is
	    // zero the || stops early and validation is not run, so a new instance writes just the
	    // first sentence.
	    if (missingFields != null) {
		sentence.insertString("生成此公文需要以下数据:" + missingFields);
	    }

	    return super.getDocument();
	}

	// Each helper appends to the end of the section, so this call order is the order on the page.
	// addRecipientLine adds two paragraphs per call, four in all.
	addAgencyHeader(section);

	addRecipientLine(section);

	addIssueNumber(section);

	addRecipientLine(section);

	addBodyParagraphs(section);

	addSignatureBlock(section);

	return super.getDocument();
    }

    /**
     * Writes 第, the "linghao" placeholder sentence and 号 as one paragraph with alignment 2. The
     * node that createParagraph put first ends up as the final child.
     */
    private void addIssueNumber(Section section) {
	Paragraph2 paragraph = createParagraph();
	// 先取下段落原有的末尾节点，追加内容后再放回
	UofNode lastNode = paragraph.getChildNode(0);
	paragraph.removeChildAt(0);
	paragraph.getProperties().setAlignment(2);
	paragraph.appendNode(super.buildNode("第", null));
	paragraph.appendNode(createNamedSentence("linghao"));
	paragraph.appendNode(super.buildNode("号", null));
	paragraph.getProperties().setAutoAdjustRightIndent(false);
	paragraph.getProperties().setSnapToGrid(false);
	// The saved node is cast to PageSection, so createParagraph must put a PageSection first or
	// this throws ClassCastException.
	paragraph.appendNode((PageSection) lastNode);
	section.appendParagraph(paragraph);
    }

    /**
     * Builds the signature table with two columns and four rows. Rows one and two are fixed
     * 10-high spacers whose single cell spans both columns. Row three's spanning cell holds the
     * signer title and seal from addSignerTitle, and row four holds the date from addSignerBlock.
     */
    private void addSignatureBlock(Section section) {
	Table table = super.createTable();
	table.removeChildAt(0);

	section.appendBlock(table);
	CellProperties cellProps = table.getColumnWidthInfo();
	// Each column is 443.2 / 2 = 221.6 wide, so together they are 443.2.
	float[] widths = new float[] { 443.2f / 2f, 443.2f / 2f };

	cellProps.setColumnWidths(widths);
	TableRow row = new TableRow();
	row.getRowProperties().setFixedHeight(true);
	row.getRowProperties().setHeight(rowHeight);
	TableCell cell = new TableCell();
	cell.getFormat().setColumnSpan(2);
	row.addCell(cell);
	table.addRow(row);

	// 第二行
	row = new TableRow();
	table.addRow(row);
	row.getRowProperties().setFixedHeight(true);
	row.getRowProperties().setHeight(rowHeight);
	cell = new TableCell();
	cell.getFormat().setColumnSpan(2);
	row.addCell(cell);

	//第三行的主要内容
	row = new TableRow();
	table.addRow(row);
	cell = new TableCell();
	cell.getFormat().setColumnSpan(2);
	cell.getFormat().setVerticalAlignment((byte) 2);

	cell.setColumnIndex(0);
	row.addCell(cell);
	addSignerTitle(cell);

	//第四行
	row = new TableRow();
	table.addRow(row);

	cell = new TableCell();
	cell.setColumnIndex(0);
	row.addCell(cell);
	addSignerBlock(cell);
    }

    /**
    * @param cell
    */
    private void addSignerTitle(TableCell cell) {
	Paragraph2 paragraph;
	Sentence sentence;
	List nodes;

	paragraph = super.createParagraph();
	paragraph.getProperties().setAutoAdjustRightIndent(false);
	paragraph.getProperties().setSnapToGrid(false);
	paragraph.getProperties().setAlignment(3);
	paragraph.getProperties().setTextAlignment((byte) 2);

	// 签发人职务
	sentence = super.createNamedSentence("qianfarenzhiwu");
	paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);

	// add signer sentence
	sentence = super.createSentence();
	appendIndentSpaces(sentence, 2);
	paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);

	nodes = super.findNodes("qianmingzhang");

	sentence = super.createSentence();

	// The seal image is added only when findNodes returns at least one "qianmingzhang" node. The
	// text of the first node is the resource name, and the 119 by 30 size is fixed.
	if (nodes.size() > 0) {
	    Anchor anchor;
	    PresetGeometry shape;
	    String fileId = super.getNodeText((NamedNode) nodes.get(0));
	    EmbeddedImage image;
	    String imageFilename;
	    float width = 119;
	    float height = 30;

	    try {
		// 把签名章图片资源写到文档目录下的临时文件
		String directory = super.getDocument().getDocDirectory();
		File dir = new File(directory);
		if (!dir.exists()) {
		    dir.mkdirs();
		}
		// createTempFile gives each call a new Image_*.png file in the document directory, which
		// is created first when missing, so repeated builds do not overwrite one another's image.
		File temp = File.createTempFile("Image_", ".png", dir);
		InputStream signStream = this.getClass()
			.getResourceAsStream(fileId);
		FileTool.saveTo(signStream, temp);
		imageFilename = temp.getAbsolutePath();
	    } catch (IOException e) {
		// 写文件失败时不带路径
		imageFilename = null;
	    }
	    // 装载图片
	    image = super.getDocument().loadImageFromPath(
		    imageFilename);

	    shape = new PresetGeometry();
	    super.getDocument().addShape(shape);
	    shape.setPresetName("Rectangle");
	    shape.setPresetType(11);
	    shape.getLineStyle().setColor(SpreadsheetColor.RED);
	    shape.getLineStyle().setLineCap(1);
	    shape.getLineStyle().setWidthFixed(width);
	    shape.getLineStyle().setLineWidth(width);
	    shape.setImage(image);

	    anchor = super.createAnchor(shape);

	    FrameProperties fd = anchor.getAnchor().getFrameProperties();
	    fd.setWidth(width);
	    fd.setHeight(height);
	    fd.setWrapType(1);
	    sentence.addNode(anchor);
	}

	// Start and end mark are the same sentence, so the "qianmingzhang" span is exactly the seal
	// sentence, whether or not it holds an image.
	GongWenField field = new GongWenField();
	field.setIdentifier("qianmingzhang");
	field.setStartMark(sentence);
	field.setEndMark(sentence);
	field.setDisplayText(" ");
	paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);

	sentence = super.createSentence();
	appendIndentSpaces(sentence, 4);
	paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);

	cell.appendParagraph(paragraph);
    }

    /**
    * @param cell
    */
    private void addSignerBlock(TableCell cell) {
	Paragraph2 paragraph;
	Sentence sentence;
	UofNode lastNode;

	cell.getFormat().setColumnSpan(2);

	paragraph = createParagraph();
	// 先取下段落原有的末尾节点，追加内容后再放回
	lastNode = paragraph.getChildNode(0);
	paragraph.removeChildAt(0);
	paragraph.getProperties().setAlignment(3);
	paragraph.getProperties().setAutoAdjustRightIndent(false);
	paragraph.getProperties().setSnapToGrid(false);
	paragraph.appendNode(super.createNamedSentence("chengwenriqi"));
	sentence = super.createSentence();

	// append the indent sentence
	appendIndentSpaces(sentence, 4);

	paragraph.appendNode(sentence);
	paragraph.appendNode((PageSection) lastNode);

	cell.appendParagraph(paragraph);
    }

    /**
     * Builds a run of U+3000 ideographic spaces and adds it as one string; for example, 2 gives
     * two spaces. A count of zero or less adds an empty string.
     */
    private void appendIndentSpaces(Sentence sentence, int numberOfSpaces) {
	StringBuffer buf = new StringBuffer();
	for (int idx = 0; idx < numberOfSpaces; idx++) {
	    buf.append('　');
	}
	sentence.insertString(buf.toString());
    }

    /**
    * @param section
    */
    private void addRecipientLine(Section section) {
	Paragraph2 paragraph;

	paragraph = super.createParagraph();

	paragraph.getProperties().setLineSpacing(10f);
	paragraph.getProperties().setLineSpacingRule(2);
	paragraph.getProperties().setAutoAdjustRightIndent(false);
	paragraph.getProperties().setSnapToGrid(false);

	section.appendParagraph(paragraph);

	DomNode domnode = paragraph.getProperties().getTable();
	domnode = domnode.getParent();
	paragraph = super.createParagraph();
	paragraph.bindDomNode(domnode, null);

	section.appendParagraph(paragraph);
    }

    private void addBodyParagraphs(Section section) {
	Paragraph2 paragraph;
	ArrayNode bodyNode;
	PageSection[] children;

	paragraph = super.createParagraph();
	paragraph.getProperties().setNumberingLevel((byte) 1);
	paragraph.getProperties().setFirstLineIndent(2f);

	// The field node must be an ArrayNode, or the cast throws. A null child array adds nothing to
	// the section.
	bodyNode = (ArrayNode) super.getFieldNode("zhengwen");
	children = bodyNode.getChildren();
	if (children == null) {
	    return;
	}

	for (int idx = 0; idx < children.length; idx++) {
	    if (children[idx] instanceof Sentence) {
		Sentence sentence = (Sentence) children[idx];
		// A loose sentence (a body given as one line) takes the body paragraph made above.
		paragraph.insertNodeAt(paragraph.getChildCount() - 1, sentence);
		section.appendParagraph(paragraph);
	    }

	    if (children[idx] instanceof Paragraph2) {
		Paragraph2 paragraph2;
		ParagraphProperties2 props;

		// paragraph2 is never appended. It exists only so that its property table, and that of its
		// parented copy, can be removed from the child's properties below.
		paragraph2 = super.createParagraph();
		Paragraph2 tempP = (Paragraph2) children[idx];

		props = paragraph2.getProperties();

		tempP.getProperties().getTable().clear();

		// 清空自身属性，改用父属性
		tempP.getProperties().getTable().removeChild(props.getTable());
		tempP.getProperties().createParentedCopy().getTable().removeChild(
			props.createParentedCopy().getTable());

		tempP.getProperties().setNumberingLevel((byte) 1);
		tempP.getProperties().setFirstLineIndent(2f);
		tempP.getProperties().setAutoAdjustRightIndent(false);
		tempP.getProperties().setSnapToGrid(false);
		tempP.setContainer(section);
		section.appendParagraph(tempP);
	    }

	    if (children[idx] instanceof Table) {

	    }
	    if (children[idx] instanceof Section) {

	    }
	}
    }

    /**
    * @param section
    */
    private void addAgencyHeader(Section section) {
	Paragraph2 paragraph;
	String text;
	NamedNode label;
	float scale;

	// 机关名称加标记过长时缩小字符比例
	text = getNodeText(getFieldNode("fawenjiguan"));
	label = getFieldNode("fawenbiaoji");

	if (label != null) {
	    text += super.getNodeText(label);
	}
	else {
	    text += "令";
	}

	scale = 1f;
	// Texts of 13 characters or fewer keep scale 1. Longer ones pass length - 3 to getFontScale,
	// so 16 characters give 13 and scale 0.75, and 14 characters give 11 and scale 0.88.
	if (text.length() > 13) {
	    scale = getFontScale(text.length() - 3);
	}

	paragraph = super.createParagraph();
	paragraph.getFontProps().setAsianFont(
		super.getDocument().findFont(titleFontName));
	paragraph.getFontProps().setFont(
		super.getDocument().findFont(titleFontName));
	paragraph.getFontProps().setFontColor(SpreadsheetColor.RED);
	paragraph.getFontProps().setFontSize(titleFontSize);

	Sentence sentence = super.createNamedSentence("fawenjiguan");
	sentence.createRange().setScale(scale);
	sentence.createRange().setAutoFit(false);
	paragraph.insertNodeAt(0, sentence);
	// the mark counted in the text above follows the name, scaled with it
	sentence = label != null ? super.createNamedSentence("fawenbiaoji") : super.buildNode("令", null);
	sentence.createRange().setScale(scale);
	sentence.createRange().setAutoFit(false);
	paragraph.insertNodeAt(1, sentence);

	paragraph.getProperties().setAutoAdjustRightIndent(true);
	paragraph.getProperties().setSnapToGrid(false);
	paragraph.getProperties().setSpaceBefore(titleSpacing);
	paragraph.getProperties().setSpaceBeforeUnit(2);
	paragraph.getProperties().setAlignment(2);

	section.appendParagraph(paragraph);
    }

    /**
    * @param charCount
    * @return
    */
    private float getFontScale(int charCount) {
	float scale;

	scale = 1f;
	if (charCount < 9) {
	    scale = 1.0f;
	}
	else {
	    switch (charCount) {
	    case 10:
		scale = 0.98f;
		break;
	    case 11:
		scale = 0.88f;
		break;
	    case 12:
		scale = 0.82f;
		break;
	    case 13:
		scale = 0.75f;
		break;
	    case 14:
		scale = 0.70f;
		break;
	    case 15:
		scale = 0.65f;
		break;
	    case 16:
		scale = 0.62f;
		break;
	    case 17:
		scale = 0.58f;
		break;
	    case 18:
		scale = 0.55f;
		break;
	    case 19:
		scale = 0.52f;
		break;
	    default:
		break;
	    }
	}

	return scale;
    }

    /**
     * 校验数据
     * @return
     */
    public boolean validateRequiredFields() {
	StringBuffer buffer;

	boolean valid = true;
	// mark the fields found or not
	buffer = new StringBuffer();

	if (super.getFieldNode("fawenjiguan") == null) {
	    buffer.append("发文机关:[fawenjiguan] ");
	    valid = false;
	}
	if (super.getFieldNode("linghao") == null) {
	    buffer.append("令号:[linghao] ");
	    valid = false;
	}

	if (super.getFieldNode("qianfarenzhiwu") == null) {
	    buffer.append("签发人职务:[qianfarenzhiwu] ");
	    valid = false;
	}

	if (super.getFieldNode("qianmingzhang") == null) {
	    buffer.append("签名章:[qianmingzhang] ");
	    valid = false;
	}

	if (super.getFieldNode("zhengwen") == null) {
	    buffer.append("正文:[zhengwen] ");
	    valid = false;
	}
	if (super.getFieldNode("chengwenriqi") == null) {
	    buffer.append("成文日期:[chengwenriqi] ");
	    valid = false;
	}

	if (!valid) {
	    this.missingFields = buffer.toString();

	    System.err.println("错误：没有找到标识为[" + buffer.toString() + "]的数据,校验没通过...");
	}

	return valid;
    }

}
