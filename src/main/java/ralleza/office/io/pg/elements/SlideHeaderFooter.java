/*
 * Reads and writes the header/footer set of a presentation into one HeaderFooterSettings object.
 * The slide and notes group tags copy their boolean attributes into flags of the settings and set
 * state to 1 or 2. The text-bearing child tags turn on text recording so endElement can store the
 * collected text. state decides where footer text goes, because the same footer tag occurs in both
 * groups. Writing emits each group only when one of its text fields is non-empty.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.HeaderFooterSettings;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 演:页眉页脚集读取与写入器
 */
public class SlideHeaderFooter extends XmlNodeHandler implements AnimationAttributes{
	public static final String headerFooterSetTag = "演:页眉页脚集";
	public static final String headerFooterSetLocId = "p0140";
	public static final String slideHeaderFooterTag = "演:幻灯片页眉页脚";
	public static final String slideHeaderFooterLocId = "p0141";
	public static final String slideHeaderFooterAttrList = "是否显示日期和时间 是否显示页脚 是否自动更新日期和时间 是否显示幻灯片编号 标题幻灯片中不显示";
	public static final String dateTimeStringTag = "演:日期和时间字符串";
	public static final String dateTimeStringLocId = "p0161";
	public static final String footerTag = "演:页脚";
	public static final String footerLocId = "p0162";
	public static final String notesHeaderFooterTag = "演:讲义和备注页眉页脚";
	public static final String notesHeaderFooterLocId = "p0142";
	public static final String notesAttrList = "是否显示日期和时间 是否显示页脚 是否自动更新日期和时间 是否显示页眉 是否显示页码";
	public static final String showDateTimeAttr = "演:是否显示日期和时间";
	public static final String showFooterAttr = "演:是否显示页脚";
	public static final String autoUpdateDateTimeAttr = "演:是否自动更新日期和时间";
	public static final String showSlideNumberAttr = "演:是否显示幻灯片编号";
	public static final String hideOnTitleSlideAttr = "演:标题幻灯片中不显示";
	public static final String showHeaderAttr = "演:是否显示页眉";
	public static final String showPageNumberAttr = "演:是否显示页码";
	public static final String headerTag = "演:页眉";
	/**
	 * 0 before any group, 1 inside the slide group, 2 inside the notes group; it is consulted only
	 * when a footer element ends.
	 */
	private byte state = 0;
	public SlideHeaderFooter(HeaderFooterSettings headerFooter){
		this.headerFooter = headerFooter;
	}
	private HeaderFooterSettings headerFooter;
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		// Recording is switched off on every start tag, so text is collected only inside the leaf
		// elements that switch it back on below.
		super.setRecording(false);
		if(this.getElementName().equals(qName)){
			if(isIndent())
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName);
		}else if(slideHeaderFooterTag.equals(qName)){
			state = 1;
			String value = atts.getValue(showDateTimeAttr);
			// Boolean.parseBoolean gives true only for "true" in any letter case; any other value,
			// such as "1", stores false.
			if(value!=null)
				headerFooter.setSmooth(Boolean.parseBoolean(value));
			value = atts.getValue(showFooterAttr);
			if(value!=null)
				headerFooter.setRounded(Boolean.parseBoolean(value));
			value = atts.getValue(autoUpdateDateTimeAttr);
			if(value!=null)
				headerFooter.setHorizontal(Boolean.parseBoolean(value));
			value = atts.getValue(showSlideNumberAttr);
			if(value!=null)
				headerFooter.setVertical(Boolean.parseBoolean(value));
			value = atts.getValue(hideOnTitleSlideAttr);
			if(value!=null)
				headerFooter.setDashed(Boolean.parseBoolean(value));
		}else if(dateTimeStringTag.equals(qName)){
			super.setRecording(true);
		}else if(footerTag.equals(qName)){
			super.setRecording(true);
		}else if(notesHeaderFooterTag.equals(qName)){
			// The notes group stores the same attribute names in different fields than the slide
			// group, e.g. the date/time flag goes to outlined here but smooth there; writeIndent
			// reads the matching getters for each group.
			state = 2;
			String value = atts.getValue(showFooterAttr);
			if(value!=null)
				headerFooter.setEditable(Boolean.parseBoolean(value));
			value = atts.getValue(showHeaderAttr);
			if(value!=null)
				headerFooter.setTransparent(Boolean.parseBoolean(value));
			value = atts.getValue(showPageNumberAttr);
			if(value!=null)
				headerFooter.setShadowed(Boolean.parseBoolean(value));
			value = atts.getValue(showDateTimeAttr);
			if(value!=null)
				headerFooter.setOutlined(Boolean.parseBoolean(value));
			value = atts.getValue(autoUpdateDateTimeAttr);
			if(value!=null)
				headerFooter.setHidden(Boolean.parseBoolean(value));
		}else if(headerTag.equals(qName)){
			super.setRecording(true);
		}else if(footerTag.equals(qName)){
			super.setRecording(true);
		}
	}
	@Override
	public void endElement(String uri, String localName, String qName) {
		// The recorded text of each leaf is stored by tag: date/time text in label, header text in
		// url, and footer text in source for state 1 or in name for state 2.
		if(dateTimeStringTag.equals(qName)){
			headerFooter.setLabel(this.getText());
		}else if(footerTag.equals(qName)&&state==1){
			headerFooter.setSource(this.getText());
		}else if(headerTag.equals(qName)){
			headerFooter.setUrl(this.getText());
		}else if(footerTag.equals(qName)&&state==2){
			headerFooter.setName(this.getText());
		}
		// Storing happens before the call to super.endElement, which runs for every end tag.
		super.endElement(uri, localName, qName);
	}	
	@Override
	public void writeIndent(Writer writer, int tap) {
		writeText(writer,tap,headerFooterSetTag);
		writeStringAttr(writer,"uof:locID",headerFooterSetLocId);
		closeStartTag(writer,tap);
		// The slide group is written only if label or source is non-empty; both getters must
		// return non-null, since equals is called on them. Its five flags follow the order listed
		// in slideHeaderFooterAttrList.
		if(!headerFooter.getLabel().equals("")||!headerFooter.getSource().equals("")){
			writeText(writer,tap+1,slideHeaderFooterTag);
			writeStringAttr(writer,"uof:locID",slideHeaderFooterLocId);
			writeStringAttr(writer,"uof:attrList",slideHeaderFooterAttrList);
			writeBooleanAttr(writer,showDateTimeAttr,headerFooter.isSmooth());
			writeBooleanAttr(writer,showFooterAttr,headerFooter.isRounded());
			writeBooleanAttr(writer,autoUpdateDateTimeAttr,headerFooter.isHorizontal());
			writeBooleanAttr(writer,showSlideNumberAttr,headerFooter.isVertical());
			writeBooleanAttr(writer,hideOnTitleSlideAttr,headerFooter.isDashed());
			closeStartTag(writer,tap+1);
			writeText(writer,tap+2,dateTimeStringTag);
			writeAttr(writer,headerFooter.getLabel());
			writeEndTag(writer,tap+2);
			writeText(writer,tap+2,footerTag);
			writeAttr(writer,headerFooter.getSource());
			writeEndTag(writer,tap+2);
			writeEndTag(writer,tap+1);
		}
		// The notes group is written only if url or the notes footer text is non-empty, and these
		// getters too must not return null.
		if(!headerFooter.getUrl().equals("")||!headerFooter.getNotesFooter().equals("")){
			writeText(writer,tap+1,notesHeaderFooterTag);
			writeStringAttr(writer,"uof:locID",notesHeaderFooterLocId);
			writeStringAttr(writer,"uof:attrList",notesAttrList);
			// Each flag is written from the field the read path filled for the same attribute, so
			// read and write stay symmetric.
			writeBooleanAttr(writer,showFooterAttr,headerFooter.isEditable());
			writeBooleanAttr(writer,showHeaderAttr,headerFooter.isTransparent());
			writeBooleanAttr(writer,showPageNumberAttr,headerFooter.isShadowed());
			writeBooleanAttr(writer,showDateTimeAttr,headerFooter.isOutlined());
			// HeaderFooterSettings keeps this flag as an int, non-zero for true.
			writeBooleanAttr(writer,autoUpdateDateTimeAttr,headerFooter.isHidden() != 0);
			closeStartTag(writer,tap+1);
			writeText(writer,tap+2,headerTag);
			writeAttr(writer,headerFooter.getUrl());
			writeEndTag(writer,tap+2);
			writeText(writer,tap+2,footerTag);
			writeAttr(writer,headerFooter.getNotesFooter());
			writeEndTag(writer,tap+2);
			writeEndTag(writer,tap+1);
		}
		// The set element is closed even when neither group was written, which leaves it empty.
		writeEndTag(writer,tap);
	}
}
