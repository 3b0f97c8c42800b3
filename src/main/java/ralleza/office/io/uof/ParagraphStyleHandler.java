/*
 * Reads and writes one paragraph style, either as a UOF style or, when uof is false, as a
 * presentation style. startElement fills a TextRun from the identifier, name, type, alias,
 * based-on and next-style attributes, adds it to the document in UOF mode, then pushes a nested
 * ParagraphHandler that reads the paragraph properties inside the same element. finishElement pops
 * that child again. writeIndent mirrors this: it writes the style attributes and hands the body to
 * a nested ParagraphHandler.
 */
package ralleza.office.io.uof;

import app.office.dom.ValueMapper;
import ralleza.office.dom.field.ParagraphProperties2;
import ralleza.office.dom.field.TextRun;
import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.wp.body.XmlTagNames;

import java.io.Writer;

import org.xml.sax.Attributes;

public class ParagraphStyleHandler extends XmlNodeHandler implements XmlTagNames{
	
	public static final String 	paragraphStyleTag="uof:段落式样";
	public static final String  styleLocId="u0044";
	public static final String  styleAttrList="标识符 名称 类型 别名 基式样引用 后继式样引用";
	public static final String  	aliasAttrTag="字:别名";
	public static final String	basedOnAttrTag="字:基式样引用";
	public static final String	nextAttrTag="字:后继式样引用";
	public static final String  paragraphStyleTagAlt="演:段落式样";
	public static final String  paragraphStyleLocIdAlt="p0135";
	public static final String  styleAttrListAlt="标识符 名称 类型 别名 基式样引用";

	
	private UofDocument document=null;
	private TextRun style=null;
	/**
	 * Selects the tag set and lookup: true uses the UOF tag, document lookup and registration;
	 * false uses the alternate tag, whose attribute list has no next-style reference, and
	 * Presentation.findStyle.
	 */
	private boolean uof=true;

	public ParagraphStyleHandler(TextRun style,UofDocument document){
		this.style=style;
		this.document=document;
	}
	/**
	 * @return the style
	 */
	public TextRun getStyle() {
		return style;
	}
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes){
		if (getElementName().equalsIgnoreCase(qName)) {
			if (isIndent())
				System.out.println(getClass().getSimpleName() + "开始解析'" + getElementName() + "'");
			// With no style given, a blank TextRun is created, and getStyle returns it after
			// parsing.
			if(style==null)
				style=new TextRun(null,null);
			String value = attributes.getValue("字:标识符");
			if (value != null)
				style.setName(value);
			value = attributes.getValue("字:名称");
			if (value != null) 
				style.setName2(value);
			value = attributes.getValue("字:类型");
			if (value != null)
				style.setLevel(ValueMapper.parseLayoutMode(value));
			value = attributes.getValue(aliasAttrTag);
			if (value != null)
				style.setAlias(value);
			value = attributes.getValue(basedOnAttrTag);
			if (value != null){
				// The based-on reference is resolved when the start tag is read, so only styles
				// the document can already find at that moment are linked.
				if(uof)
					style.setParentStyle(document.findElementByNameOrId(value));
				else if(document instanceof Presentation){
					Presentation p=(Presentation)document;
					style.setParentStyle(p.findStyle(value));
				}
			}
			value = attributes.getValue(nextAttrTag);
			if (value != null){
				// A style that names itself as next is linked directly, since it is added to the
				// document only after this step.
				if(value.equals(style.getName()))
					style.setNextStyle(style);
				else
					style.setNextStyle(document.findElementByNameOrId(value));
			}
			if(uof)
				document.addElement(style);
			ParagraphProperties2 pp= style.getCharProperties();
			// The nested handler gets this element's name and the same start tag, so it handles
			// the children of this element with the style's paragraph properties.
			ParagraphHandler p = new ParagraphHandler(pp,document);
			p.setParent(this);
			p.setNested(true);
			p.setElementName(getElementName());
			getContext().pushChild(p);
			p.startElement(uri, localName, qName, attributes);
			
		}
	}
	@Override
	public void finishElement(XmlNodeHandler child) {
		if(child instanceof ParagraphHandler){
			if (isIndent())
				System.out.println(child.getClass().getSimpleName() + "结束解析'" + child.getElementName() + "'");
			getContext().popChild();
		}
		// After popping, the base class is called with this handler, not the child.
		super.finishElement(this);
	}
	@Override
	public void writeIndent(Writer writer, int indent) {
		if(uof){
			writeText(writer, indent, paragraphStyleTag);
			writeStringAttr(writer, "uof:locID", styleLocId);
			writeStringAttr(writer, "uof:attrList", styleAttrList);
		}else{
			writeText(writer, indent, paragraphStyleTagAlt);
			writeStringAttr(writer, "uof:locID", paragraphStyleLocIdAlt);
			writeStringAttr(writer, "uof:attrList", styleAttrListAlt);
		}
		writeStringAttr(writer, "字:标识符", style.getName());
		if(style.hasAttribute(268435459))
			writeStringAttr(writer, "字:名称", style.getName2());
		if (style.hasAttribute((byte) 8))
			writeStringAttr(writer, "字:类型", ValueMapper.formatLayoutMode(style.getLevel()));
		if (style.hasAttribute(268435460))
			writeStringAttr(writer, aliasAttrTag, style.getAlias());
		// Based-on and next references are written from the linked styles' names, so those links
		// must be non-null whenever their attributes are set.
		if (style.hasAttribute(268435457))
			writeStringAttr(writer, basedOnAttrTag, style.getParentStyle().getName());
		if (style.hasAttribute(268435458))
			writeStringAttr(writer, nextAttrTag, style.getNextStyle().getName());
		closeStartTag(writer,indent);
		// 根据段落式样的属性生成对应的段落
		ParagraphProperties2 pp=style.getCharProperties();
		ParagraphHandler p = new ParagraphHandler(pp,this.document);
		p.setNested(true);
		p.writeIndent(writer, indent+1);
		writeEnd(writer, indent);
	}
	public boolean isUof() {
		return uof;
	}
	public void setUof(boolean uof) {
		this.uof = uof;
	}
}
