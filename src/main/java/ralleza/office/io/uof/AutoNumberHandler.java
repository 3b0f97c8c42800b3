/*
 * Reads and writes one automatic-numbering entry of a UOF document, kept in a ParagraphProperties.
 * When parsing, the entry's own attributes create or fill that object. Each nested level element
 * goes to a LevelHandler pushed onto the parse context, and finishElement stores the PageSetup2 it
 * built under that level's value. When writing, the start tag gets the identifier, the name, an
 * optional parent reference and an optional multilevel flag. Then one level child is written for
 * each filled slot from 0 to 9, followed by the end tag. The document constructor leaves the
 * numbering null so parsing creates and registers it; the other constructor supplies an existing
 * numbering to write.
 */
package ralleza.office.io.uof;

import org.xml.sax.Attributes;

import ralleza.office.dom.field.PageSetup2;
import ralleza.office.dom.field.ParagraphProperties;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

public class AutoNumberHandler extends XmlNodeHandler implements XmlTagNames {

    public static final String AUTO_NUMBER_TAG = "字:自动编号";

    public static final String AUTO_NUMBER_LOC_ID = "t0169";

    public static final String AUTO_NUMBER_ATTR_LIST = "标识符 名称 父编号引用 多级编号";

    public static final String PARENT_REF_TAG = "字:父编号引用";

    public static final String MULTILEVEL_TAG = "字:多级编号";

    public static final String LEVEL_TAG = "字:级别";

    /**
     * The numbering being read or written; it stays null under the document constructor until the
     * entry's start tag is seen.
     */
    private ParagraphProperties autoNumber = null;

    /**
     * Used to resolve the parent reference and to register a newly created numbering; it is null
     * when the handler was built from a ParagraphProperties.
     */
    private UofDocument document = null;

    public AutoNumberHandler(ParagraphProperties autoNumber) {
	this.autoNumber = autoNumber;
    }

    public AutoNumberHandler(UofDocument uofSpreadSheet) {
	document = uofSpreadSheet;
    }

    @Override
    public void startElement(String namespaceURI, String localName,
	    String qName, Attributes attrs) {
	// The handler's own element carries the numbering's attributes; level children are delegated,
	// and any other tag is ignored here.
	if (getElementName().equalsIgnoreCase(qName)) {
	    if (isIndent())
		System.out.println(getClass().getSimpleName() + "开始解析'"
			+ getElementName() + "'" + attrs.getValue("字:名称"));
	    String identifier = attrs.getValue("字:标识符");
	    String name = attrs.getValue("字:名称");
	    String numRef = attrs.getValue(PARENT_REF_TAG);

	    if (autoNumber == null) { // 找不到时创建
        	// 取出名称，设置自动编号
        	autoNumber = new ParagraphProperties(name, document
        		.findElementByNameOrId(numRef));
        	// The identifier attribute is passed to setName, after the name attribute went to the
        	// constructor; the writer reads them back through getIdentifier and getName2.
        	autoNumber.setName(identifier);
        	document.addElement(autoNumber); // 添加到文档中
	    }
	    String multiLevel = attrs.getValue(MULTILEVEL_TAG);
	    // Boolean.valueOf gives true only for the text "true" in any case, so any other value
	    // turns the flag off.
	    if (multiLevel != null)
		autoNumber.setCustomTabs(Boolean.valueOf(multiLevel)
			.booleanValue());
	} else if (LEVEL_TAG.equalsIgnoreCase(qName)) {
	    // The level handler gets the document so that link-style and picture references inside the
	    // level can be resolved against it. After the push, later SAX events go to the child. The
	    // start event was already consumed here, so it is replayed to the child by hand.
	    LevelHandler levelHandler = new LevelHandler(document);
	    levelHandler.setParent(this);
	    levelHandler.setElementName(LEVEL_TAG);
	    this.getContext().pushHandler(levelHandler);
	    levelHandler.startElement(namespaceURI, localName, qName, attrs);
	}
    }

    @Override
    public void finishElement(XmlNodeHandler handler) {
	if (handler instanceof LevelHandler) {
	    LevelHandler levelHandler = (LevelHandler) handler;
	    PageSetup2 levelCopy = levelHandler.getLevel();
	    // The level's own level value is used as the slot index, so two parsed levels with the
	    // same value leave only the later one.
	    autoNumber.setTab(levelCopy.getCurrentLevel(), levelCopy);
	}
	super.finishElement(handler);
    }

    @Override
    public void writeIndent(java.io.Writer out, int level) {
	writeText(out, level, AUTO_NUMBER_TAG);
	writeAttribute(out, "uof:locID", AUTO_NUMBER_LOC_ID);
	writeAttribute(out, "uof:attrList", AUTO_NUMBER_ATTR_LIST);
	writeAttribute(out, "字:标识符", autoNumber.getIdentifier());
	writeAttribute(out, "字:名称", autoNumber.getName2());
	// 输出父编号引用
	if (autoNumber.getParentStyle() != null)
	    writeAttribute(out, PARENT_REF_TAG, autoNumber.getParentStyle().getIdentifier());
	// The multilevel attribute is written only when the numbering holds that attribute, so an
	// entry read without it is written back without it.
	if (autoNumber.hasAttribute(268763137)) // 输出多级编号
	    writeAttribute(out, MULTILEVEL_TAG, String.valueOf(autoNumber
		    .hasCustomTabs()));
	this.closeStartTag(out, level);
	// 输出编号等级
	for (int i = 0; i <= 9; i++) {
	    PageSetup2 num = autoNumber.getTab(i);
	    if (num != null) {
		LevelHandler levelHandler = new LevelHandler(num);
		levelHandler.setParent(this);
		levelHandler.writeElement(out, level + 1);
	    }
	}

	this.writeEndTag(out, level);
    }

}
