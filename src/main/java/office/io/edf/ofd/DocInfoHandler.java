/*
 * Reads the DocInfo element into the Document2's metadata and writes it back. Each simple child
 * turns text collection on at its start tag, and its end tag copies the collected text, when there
 * is any, into one property. Keywords and CustomData entries are gathered in two fields during the
 * parse and handed over only when the enclosing Keywords or CustomDatas element ends. writeIndent
 * emits the children in a fixed order, writing most of them only when the metadata holds a
 * matching key. It supplies fixed defaults for the author, creation date, creator and creator
 * version when those keys are missing.
 */
package office.io.edf.ofd;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.document.CustomData;
import ralleza.office.dom.document.DocumentMetadata;
import office.util.DateUtil;

/**
 * <DocInfo>
 * 	
 * 	<DocID>1</DocID>
 * 	
 * 	<Title>sample</Title>
 * 	
 * 	<Author>a</Author>
 * 	
 * 	<Subject>a</Subject>
 * 	
 * 	<Abstract>a</Abstract>
 * 	
 * 	<CreationDate>2013-10-23</CreationDate>
 * 	
 * 	<ModDate>2013-10-23</ModDate>
 * </DocInfo>
 * <p>
 * <元素名> ::= <DocInfo>
 * <子元素> ::= <标识号>
 * ［<题目> ］
 * ［<作者> ］
 * ［<主题> ］
 * ［<摘要> ］
 * ［<创建日期> ］
 * ［<修改日期> ］
 * ［<文档用途> ］
 * ［<封面> ］
 * ［<关键词> ］
 * ［<创建者> ］
 * ［<创建者版本> ］
 * ［<自定义数据> ］
 * <标识号> ::= <DocID> REF </ DocID>
 * <题目> ::= <Title> string </ Title>
 * <作者> ::= <Author> string </ Author>
 * <主题> ::= <Subject> string </ Subject>
 * <摘要> ::= <Abstract> string </ Abstract>
 * <创建日期> ::= <CreationDate> date </ CreationDate>
 * <修改日期> ::= <ModDate> date </ ModDate>
 * <文档用途> ::= <DocUsage> string </ DocUsage>
 * <封面> ::= <Cover> REF </ Cover>
 * <关键词> ::= <Keywords> ｛<关键词值>｝
 * </ Keywords>
 * <关键词值> ::= <Keyword> string </ Keyword>
 * <创建者> ::= <Creator> string </ Creator>
 * <创建者版本> ::= <CreatorVersion> string
 * </ CreatorVersion>
 * <自定义数据> ::= <CustomDatas> ｛<数据值>｝
 * </ CustomDatas>
 * <数据值> ::= <CustomData>
 * Name=“<键值>”>属性值
 * </ CustomData>
 */
public class DocInfoHandler extends BaseOfdHandler {
	
	private static final String DOC_ID = "DocID";
	
	private static final String TITLE = "Title";
	
	private static final String AUTHOR = "Author";
	
	private static final String SUBJECT = "Subject";
	
	private static final String ABSTRACT = "Abstract";
	
	private static final String CREATION_DATE = "CreationDate";
	
	private static final String MOD_DATE = "ModDate";
	
	private static final String DOC_USAGE = "DocUsage";
	
	private static final String COVER = "Cover";
	
	private static final String KEYWORDS = "Keywords";
	
	private static final String KEYWORD = "Keyword";
	
	private static final String CREATOR = "Creator";
	
	private static final String CREATOR_VERSION = "CreatorVersion";
	
	private static final String CUSTOM_DATAS = "CustomDatas";
	
	private static final String CUSTOM_DATA = "CustomData";
	
	private static final String NAME = "Name";
	
	/**
	 * 复合文档对象。
	 */
	private Document2 document34 = null;
	
	/**
	 * 临时变量，用于保存关键词列表。
	 */
	private List keywords = null;
	
	/**
	 * 临时变量。用于保存多个键值/属性值对。
	 */
	private LinkedList customDatas = null;

	/**
	 * document4 must not be null, because endElement and writeIndent call into it without checks.
	 */
	public DocInfoHandler(Document2 document4) {
		super();
		this.document34 = document4;
		
		setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Each start tag first clears text collection, so only the children switched on below
		// gather text.
		super.setCollectText(false);
		
		if (getTagName().equalsIgnoreCase(qName)) {
			if (isDebug()){
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + getTagName() + "'");
			}
		} else if (this.matchesTag(DOC_ID, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(TITLE, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(AUTHOR, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(SUBJECT, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(ABSTRACT, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(MOD_DATE, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(DOC_USAGE, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(COVER, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(KEYWORDS, qName)) {
			// 关键词由子元素逐个收集
		} else if (this.matchesTag(KEYWORD, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(CREATOR, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(CREATION_DATE, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(CREATOR_VERSION, qName)) {
			
			super.setCollectText(true);
		} else if (this.matchesTag(CUSTOM_DATAS, qName)) {
			// A new list is started at each CustomDatas start, which drops any entries gathered
			// from an earlier CustomDatas element that had not yet been handed over.
			customDatas = new LinkedList();
		} else if (this.matchesTag(CUSTOM_DATA, qName)) {
			// The plain Name attribute is tried first, then its qualified form, so both spellings
			// are accepted.
			String attr = attributes.getValue(NAME);
			
			if (attr == null) {
				attr = attributes.getValue(qualifyName(NAME));
			}
			
			// A CustomData without a name adds no entry, and its text is not collected, so the end
			// tag leaves the previous entry's value as it is.
			if (hasText(attr)) {
				// Each named entry starts with type "string" and an empty value, and its text is
				// filled in at the end tag; this relies on the list made at the CustomDatas start.
				customDatas.add(new CustomData(attr, "string", ""));
				
				super.setCollectText(true);
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		Object resource = null;
		
		// Each simple child stores its text only when hasText accepts it, so an empty element
		// leaves the current property as it was.
		if (this.matchesTag(DOC_ID, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				document34.getDocProperties().setDocumentGuid(temp);
			}
			
		} else if (this.matchesTag(TITLE, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				document34.getDocProperties().setTitle(temp);
			}
			
		} else if (this.matchesTag(AUTHOR, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				document34.getDocProperties().setAuthor(temp);
			}
			
		} else if (this.matchesTag(SUBJECT, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				document34.getDocProperties().setSubject(temp);
			}
			
		} else if (this.matchesTag(ABSTRACT, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				document34.getDocProperties().setSummary(temp);
			}
			
		} else if (this.matchesTag(CREATION_DATE, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				// Dates are stored exactly as read; any time part is cut off only when writing.
				document34.getDocProperties().setCreatedTime(temp);
			}
			
		} else if (this.matchesTag(MOD_DATE, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				document34.getDocProperties().setEditTime(temp);
			}
			
		} else if (this.matchesTag(DOC_USAGE, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				document34.getDocProperties().setCategory(temp);
			}
			
		} else if (this.matchesTag(COVER, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				// Cover text goes to the settings through setAuthor, not to the document
				// properties like the other children.
				document34.getSettings().setAuthor(temp);
			}
			
		} else if (this.matchesTag(KEYWORD, qName)) {
			String temp = super.getText();
			
			// The keyword list is created at the first Keyword end and never cleared, so keywords
			// from every Keywords element in one parse accumulate.
			if (keywords == null) {
				keywords = new ArrayList();
			}
			
			if (hasText(temp)){
				this.keywords.add(temp);
			}
			
		} else if (this.matchesTag(KEYWORDS, qName)) {
			// A Keywords element with no non-empty Keyword sets nothing, so any existing keywords
			// stay in place.
			if (this.keywords != null && this.keywords.size() > 0) {
				String[] array = new String[this.keywords.size()];
				array = (String[]) this.keywords.toArray(array);
				
				document34.getDocProperties().setKeywords(array);
			}
			
		} else if (this.matchesTag(CREATOR, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				document34.getDocProperties().setCreator(temp);
			}
			
		} else if (this.matchesTag(CREATOR_VERSION, qName)) {
			String temp = super.getText();
			if (hasText(temp)){
				document34.getDocProperties().setVersion(temp);
			}
			
		} else if (this.matchesTag(CUSTOM_DATA, qName)) {
			String attr = super.getText();
			if (hasText(attr)){
				// The value goes to the last entry in the list, which is the one added at this
				// CustomData's start.
				CustomData custom = (CustomData) this.customDatas.getLast();
				custom.setValue(attr);
			}
			
		} else if (this.matchesTag(CUSTOM_DATAS, qName)) {
			if (this.customDatas != null) {
				// The file's "docid" replaces the new document's own; its other entries are added,
				// each one, also where several share a name.
				for (Object custom : customDatas) {
					if ("docid".equals(((CustomData) custom).getName())) {
						document34.getDocProperties().putAttribute((CustomData) custom);
					} else {
						document34.getDocProperties().getAttributes().add(custom);
					}
				}
			}
		}
		
		super.endElement(uri, localName, qName);
	}
	
	/**
	 * Cuts at the first 'T', so "xTy" becomes "x" and text without a 'T' comes back unchanged;
	 * source must not be null because indexOf is called on it directly.
	 */
	private String stripTime(String source) {
		String result = source;
		
		int idx = source.indexOf('T');
		
		if (idx > -1) {
			result = result.substring(0, idx);
		}
		
		return result;
	}
	
	/**
<DocInfo>
	<DocID>701487587361000100010</DocID>
	<CreationDate>2013-11-11</CreationDate>
	<CustomData Name="_markpos">[0,60.540,100]</CustomData>
</DocInfo>
	 */
	@Override
	public void writeIndent(Writer writer, int indent) {
		DocumentMetadata document22 = document34.getDocProperties();
		
		String temp = "";
		
		// Without metadata nothing is written, not even the DocInfo tag.
		if (document22 != null) {
			// <DocInfo>
			writeText(writer, indent, prefixedName(this.getTagName()));
			closeStartTag(writer, indent);// 封闭开始标签
			
			// <DocID>701487587361000100010</DocID>
			writeText(writer, indent+1, prefixedName(DOC_ID));
			// DocID is always written, whatever the GUID holds.
			writeValue(writer, document22.getDocumentGuid());
			writeEndTag(writer, indent+1);
			
			temp = document22.getTitle();
			// Title, subject, modification date, usage and keywords are each written only when the
			// metadata contains their key, using the value fetched just before the check.
			if (document22.containsKey(Integer.valueOf(537067522))){
				writeText(writer, indent+1, prefixedName(TITLE));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			}
			
			temp = document22.getAuthor();
			if (document22.containsKey(Integer.valueOf(537067524))){
				writeText(writer, indent+1, prefixedName(AUTHOR));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			} else {
				// Without the author key, a fixed default author is written, so every output has
				// an Author.
				writeText(writer, indent+1, prefixedName(AUTHOR));
				writeValue(writer, "Acme");
				writeEndTag(writer, indent+1);
			}
			
			temp = document22.getSubject();
			if (document22.containsKey(Integer.valueOf(537067523))){
				writeText(writer, indent+1, prefixedName(SUBJECT));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			}
			
			temp = document22.getSummary();
			// The abstract is tested by length rather than by a key, so getSummary must return
			// non-null; an empty summary writes nothing.
			if (temp.length() > 0){
				writeText(writer, indent+1, prefixedName(ABSTRACT));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			}
			
			// <Cover>Doc_0/Res/cover.jpg</Cover>
			Page cover = document34.getConvert();
			if (cover != null){
				temp = cover.getFileName();
				// A cover page without a file name gets the base location plus
				// "/Cover/Content.xml", for example "Doc_0/Cover/Content.xml" for the base
				// "Doc_0", and that name is stored on the page so later writes reuse it.
				if (temp == null){
					temp = getBaseLocation() + "/" + COVER + "/" + "Content.xml";
					
					cover.setFileName(temp);
				}
				writeText(writer, indent+1, prefixedName(COVER));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			}
			
			// <CreationDate>2013-11-11</CreationDate>
			temp = document22.getCreatedTime();
			// The time part is cut before the key check, so getCreatedTime must return non-null
			// even when the key is missing.
			temp = stripTime(temp);
			if (document22.containsKey(Integer.valueOf(537067529))){
				writeText(writer, indent+1, prefixedName(CREATION_DATE));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			} else {
				// Without the key, the current date from DateUtil is written, so the output always
				// has a CreationDate.
				writeText(writer, indent+1, prefixedName(CREATION_DATE));
				writeValue(writer, DateUtil.currentDate());
				writeEndTag(writer, indent+1);
			}
			
			temp = document22.getEditTime();
			temp = stripTime(temp);
			// The modification date is written only with its key, and has no default.
			if (document22.containsKey(Integer.valueOf(537067533))){
				writeText(writer, indent+1, prefixedName(MOD_DATE));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			}
			
			temp = document22.getFillMode();
			if (document22.containsKey(Integer.valueOf(537067534))){
				writeText(writer, indent+1, prefixedName(DOC_USAGE));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			}
			
			// <Keywords>
    		//	<Keyword>forms</Keyword>
    		// </Keywords>
			String[] keywords = null;
			if (document22.containsKey(Integer.valueOf(537067527))){
				// The array is iterated directly, so it must be non-null whenever the key is
				// present; an empty array writes an empty Keywords element.
				keywords = document22.getKeywords();
				writeText(writer, indent+1, prefixedName(KEYWORDS));
				closeStartTag(writer, indent+1);// 封闭开始标签
				
				for (String keyword : keywords) {
					writeText(writer, indent+2, prefixedName(KEYWORD));
					writeValue(writer, keyword);
					writeEndTag(writer, indent+2);
				}
				
				writeEndTag(writer, indent+1);
			}
			
			temp = document22.getCreator();
			if (document22.containsKey(Integer.valueOf(537067528))){
				writeText(writer, indent+1, prefixedName(CREATOR));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			} else {
				// Without the creator key, a fixed default creator name is written.
				writeText(writer, indent+1, prefixedName(CREATOR));
				writeValue(writer, "Acme Doc Builder");
				writeEndTag(writer, indent+1);
			}
			
			temp = document22.getVersion();
			if (document22.containsKey(Integer.valueOf(537067531))){
				writeText(writer, indent+1, prefixedName(CREATOR_VERSION));
				writeValue(writer, temp);
				writeEndTag(writer, indent+1);
			} else {
				// Without the version key, the fixed version "V1.0" is written.
				writeText(writer, indent+1, prefixedName(CREATOR_VERSION));
				writeValue(writer, "V1.0");
				writeEndTag(writer, indent+1);
			}
			
			List attributes = document22.getAttributes();
			// CustomDatas is written whenever the list exists, so an empty list still gives an
			// empty element; each item must be a CustomData, or the cast throws
			// ClassCastException.
			if (attributes != null){
				// <CustomData Name="现金比率">3</CustomData>
				writeText(writer, indent+1, prefixedName(CUSTOM_DATAS));
				closeStartTag(writer, indent+1);// 封闭开始标签
				
				for (Iterator iter = attributes.iterator(); iter.hasNext();) {
					CustomData cd = (CustomData) iter.next();
					
					writeText(writer, indent+2, prefixedName(CUSTOM_DATA));
					// The Name attribute is written under its bare name, while element names go
					// through prefixedName.
					writeStringAttr(writer, NAME, cd.getName());
					String value = cd.getValue();
					writeValue(writer, value);
					writeEndTag(writer, indent+2);
				}
				
				writeEndTag(writer, indent+1);
			}
			
			writeEndTag(writer, indent);
		}
	}
}
