/*
 * Reads and writes one master page, storing its attributes in a DocumentProperties object whose
 * getters and setters carry them in both directions. On the master's own start tag the object is
 * created and registered with the Presentation if none was supplied, then each attribute present
 * is copied into it. Anchor, background and sequence children are delegated to AnchorHandler,
 * FillIo and AnimationSequenceHandler, while the colour-scheme and animation wrapper tags are only
 * logged or ignored. The background fill comes back through finishElement when the FillIo child
 * completes. Writing reverses the mapping and emits shapes, then background, then animation
 * sequences.
 */
package ralleza.office.io.pg.elements;

import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.DocumentProperties;
import ralleza.office.dom.element.ItemGroup;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.io.XmlNodeHandler;
import ralleza.office.io.uof.FillIo;

import java.io.Writer;

import org.xml.sax.Attributes;

public class MasterPage extends XmlNodeHandler
		implements AnimationAttributes {
	public static final String masterTag = "演:母版";
	public static final String masterLocId = "p0036";
	public static final String masterAttrList = "标识符 名称 类型 页面设置引用 配色方案引用 页面版式引用 文本式样引用";
	public static final String pageSetupRefTag = "演:页面设置引用";
	public static final String colorSchemeRefTag = "演:配色方案引用";
	public static final String pageStyleRefTag = "演:页面版式引用";
	public static final String textStyleRefTag = "演:文本式样引用";
	public static final String backgroundTag = "演:背景";
	public static final String backgroundLocId = "p0057";
	public static final String animationTag = "演:动画";
	public static final String animationLocId = "p0042";
	private Presentation context;
	/**
	 * Null when a new master is being read; it is created on the master's start tag, which every
	 * other branch relies on having run first.
	 */
	private DocumentProperties master;
	public MasterPage(DocumentProperties master,Presentation context){
		this.context = context;
		this.master = master;
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if(this.getElementName().equals(qName)){
			if(isIndent())
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName);
			if(master==null){
				master = new DocumentProperties();
				context.addMaster(master);
			}
			// Each attribute is kept in a fixed field: identifier in title, name in subject, type
			// in author, and the four reference attributes in keywords, company, comments and
			// manager; writeIndent reads the same fields back, so both sides must change together.
			String value = atts.getValue("演:标识符");			
			if(value!=null)
				master.setTitle(value);
			value = atts.getValue("演:名称");
			if(value!=null)
				master.setSubject(value);
			value = atts.getValue("演:类型");
			if(value!=null)
				master.setAuthor(value);
			value = atts.getValue(pageSetupRefTag);
			if(value!=null)
				master.setKeywords(value);
			value = atts.getValue(colorSchemeRefTag);
			if(value!=null)
				master.setCompany(value);
			value = atts.getValue(pageStyleRefTag);
			if(value!=null)
				master.setComments(value);
			value = atts.getValue(textStyleRefTag);			
			if(value!=null)
				master.setManager(value);
		}else if("演:配色方案集".equals(qName)){
			if(isIndent())
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName+"不处理");
		}else if("演:配色方案".equals(qName)){
			// colour schemes inside a master are skipped
		}else if("uof:锚点".equals(qName)){
			// The anchor handler starts with no frame; after the start event is handed to it, its
			// anchor is taken and added to the master's shapes.
			AnchorHandler ah = new AnchorHandler(null,context);
			ah.setParent(this);
			ah.setElementName(qName);
			getContext().addChild(ah);
			ah.startElement(uri, localName, qName, atts);
			this.master.addShape(ah.getAnchor());
		}else if(backgroundTag.equals(qName)){
			FillIo fillIo = new FillIo(null,context);
			fillIo.setParent(this);
			fillIo.setElementName(qName);
			getContext().addChild(fillIo);
			fillIo.startElement(uri, localName, qName, atts);
		}else if(animationTag.equals(qName)){
			if(isIndent())
				System.out.println(this.getClass().getSimpleName()+"开始节点"+qName+"不处理");
		}else if("演:序列".equals(qName)){
			// On read the sequence handler is given the master itself, whereas writeIndent gives
			// it each ItemGroup from the master's notes.
			AnimationSequenceHandler ash = new AnimationSequenceHandler(master,context);
			ash.setParent(this);
			ash.setElementName(qName);
			getContext().addChild(ash);
			ash.startElement(uri, localName, qName, atts);
		}
	}
	@Override
	public void finishElement(XmlNodeHandler nh){
		// Only a FillIo child delivers data here: its fill becomes the master's style, which
		// writeIndent later checks to decide whether to emit the background element.
		if(nh instanceof FillIo){
			FillIo fio = (FillIo)nh;
			this.master.setStyle(fio.getFill());
		}
		// The base handling still runs for every finished child, FillIo or not.
		super.finishElement(nh);
	}
	@Override
	public void writeIndent(Writer writer, int tap) {
		writeText(writer, tap, masterTag);
		writeStringAttr(writer, "uof:locID", masterLocId);
		writeStringAttr(writer, "uof:attrList", masterAttrList);
		// An attribute is written only when its field is non-null, so a master read without an
		// attribute is written without it.
		String temp = master.getTitle();
		if(temp!=null){
			writeStringAttr(writer,"演:标识符",temp);
		}
		temp = master.getSubject();
		if(temp!=null){
			writeStringAttr(writer,"演:名称",temp);
		}
		temp = master.getAuthor();
		if(temp!=null){
			writeStringAttr(writer,"演:类型",temp);
		}
		temp = master.getKeywords();
		if(temp!=null){
			writeStringAttr(writer,pageSetupRefTag,temp);
		}
		temp = master.getCompany();
		if(temp!=null){
			writeStringAttr(writer,colorSchemeRefTag,temp);
		}
		temp = master.getComments();
		if(temp!=null){
			writeStringAttr(writer,pageStyleRefTag,temp);
		}
		temp = master.getManager();
		if(temp!=null){
			writeStringAttr(writer,textStyleRefTag,temp);
		}
		closeStartTag(writer, tap);
		// Shapes are cast to FrameElement and written one level deeper, each by its own
		// AnchorHandler.
		for(int i=0;i<master.getShapes().size();i++){
			FrameElement fe = (FrameElement)master.getShapes().get(i);
			AnchorHandler ah = new AnchorHandler(fe,context);
			ah.writeIndent(writer, tap + 1);
		}
		if(this.master.getStyle()!=null){
			writeText(writer, tap + 1, backgroundTag);
			writeStringAttr(writer, "uof:locID", backgroundLocId);
			closeStartTag(writer, tap + 1);
			FillIo fio = new FillIo(master.getStyle(),context);
			fio.writeIndent(writer, tap + 2);
			writeEndTag(writer, tap);
		}
		// The animation block appears only when the master's notes list has entries; each entry is
		// cast to ItemGroup and written by its own AnimationSequenceHandler.
		if(!this.master.getNotes().isEmpty()){
			writeText(writer, tap + 1, animationTag);
			writeStringAttr(writer, "uof:locID", animationLocId);
			closeStartTag(writer, tap + 1);
			for(int i=0;i<master.getNotes().size();i++){
				ItemGroup ig = (ItemGroup)master.getNotes().get(i);
				AnimationSequenceHandler ash = new AnimationSequenceHandler(ig,context);
				ash.writeIndent(writer, tap + 2);
			}
			writeEndTag(writer, tap);
		}
		writeEndTag(writer, tap);
	}
}
