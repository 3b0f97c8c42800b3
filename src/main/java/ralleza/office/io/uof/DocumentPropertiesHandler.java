/*
 * Reads and writes the UOF metadata element for a DocumentMetadata. writeIndent emits one child
 * per scalar property whose key the document's containsKey reports, then the keyword set, a
 * custom-metadata set that begins with two reserved entries (document GUID and status), and the
 * counts. When parsing, startElement opens the keyword and custom lists and builds a CustomData
 * from each custom entry's attributes, and endElement stores each closing element's recorded text
 * on the document, converting counts to int. The two lists are shared between the parse callbacks,
 * so a set's start tag must come before its children, and its end tag hands the list over and
 * nulls the field.
 */
package ralleza.office.io.uof;

import ralleza.office.dom.document.CustomData;
import ralleza.office.dom.document.DocumentMetadata;
import ralleza.office.io.XmlNodeHandler;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Each child element pairs a tag constant with a locID constant, which writeIndent puts in that
 * element's uof:locID attribute.
 */
public class DocumentPropertiesHandler extends XmlNodeHandler implements UofNameConstants{
	
	public static final String metadataTag="uof:元数据";
	private static final String locIdMetadata="u0001";
	public static final String titleTag="uof:标题";
	public static final String titleLocId="u0002";
	public static final String subjectTag="uof:主题";
	public static final String subjectLocId="u0003";
	public static final String creatorTag="uof:创建者";
	public static final String creatorLocId="u0004";
	public static final String authorTag="uof:作者";
	public static final String authorLocId="u0005";
	public static final String lastAuthorTag="uof:最后作者";
	public static final String lastAuthorLocId="u0006";
	public static final String summaryTag="uof:摘要";
	public static final String summaryLocId="u0007";
	public static final String createdDateTag="uof:创建日期";
	public static final String createdDateLocId="u0008";
	public static final String editCountTag="uof:编辑次数";
	public static final String editCountLocId="u0009";
	public static final String editTimeTag="uof:编辑时间";
	public static final String editTimeLocId="u0010";
	public static final String appTag="uof:创建应用程序";
	public static final String appLocId="u0011";
	public static final String categoryTag="uof:分类";
	public static final String categoryLocId="u0012";
	public static final String templateTag="uof:文档模板";
	public static final String templateLocId="u0013";
	public static final String keywordSetTag="uof:关键字集";
	public static final String keywordSetLocId="u0014";
	public static final String keywordTag="uof:关键字";
	public static final String keywordLocId="u0015";
	public static final String customPropsTag="uof:用户自定义元数据集";
	public static final String customPropsLocId="u0016";
	public static final String customPropTag="uof:用户自定义元数据";
	public static final String customPropLocId="u0017";
	public static final String companyTag="uof:公司名称";
	public static final String companyLocId="u0018";
	public static final String managerTag="uof:经理名称";
	public static final String managerLocId="u0019";
	public static final String pagesTag="uof:页数";
	public static final String pagesLocId="u0020";
	public static final String wordsTag="uof:字数";
	public static final String wordsLocId="u0021";
	public static final String eastWordCountTag="uof:英文字符数";
	public static final String eastWordCountLocId="u0022";
	public static final String chineseCharCountTag="uof:中文字符数";
	public static final String chineseCharCountLocId="u0023";
	public static final String linesTag="uof:行数";
	public static final String linesLocId="u0024";
	public static final String paragraphsTag="uof:段落数";
	public static final String paragraphsLocId="u0025";
	public static final String objectsTag="uof:对象数";
	public static final String objectsLocId="u0026";
	public static final String docProtectTag="uof:文档保护";
	public static final String docProtectLocId="t0216";
	public static final String docUniqueIdAttr="uof:doc_uniqueid";
	public static final String docStatusAttr="uof:doc_status";
	/**
	 * The metadata object that parsing fills and writing reads; the constructor keeps the caller's
	 * reference, so both sides see the same instance.
	 */
	private DocumentMetadata document;
	
	/**
	 * Collects keyword text between a keyword set's start and end tags; it is nulled once handed
	 * to the document and recreated at the next set start.
	 */
	private List keywords=new ArrayList();
	/**
	 * Holds the CustomData entries of the custom set being parsed; the last entry receives the
	 * text when its element closes.
	 */
	private List customProps=new ArrayList();
	public DocumentPropertiesHandler(DocumentMetadata document){
		this.document=document;
	}
	@Override
	public void writeIndent(Writer writer, int indent) {
		// Opens the metadata element at the given indent; every property child is written one
		// level deeper.
		writeText(writer, indent, metadataTag);
		writeStringAttr(writer, "uof:locID", locIdMetadata);
		// Each scalar property is written only when the document's containsKey reports its key, so
		// unreported properties produce no element at all.
		if(document.containsKey(537067522))	{
			writeText(writer, indent+1, titleTag);
			writeStringAttr(writer, "uof:locID", titleLocId);
			writeAttr(writer, document.getTitle());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067523))	{
			writeText(writer, indent+1, subjectTag);
			writeStringAttr(writer, "uof:locID", subjectLocId);
			writeAttr(writer, document.getSubject());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067528))	{
			writeText(writer, indent+1, creatorTag);
			writeStringAttr(writer, "uof:locID", creatorLocId);
			writeAttr(writer, document.getCreator());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067524))	{
			writeText(writer, indent+1, authorTag);
			writeStringAttr(writer, "uof:locID", authorLocId);
			writeAttr(writer, document.getAuthor());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067525)){
			writeText(writer, indent+1, lastAuthorTag);
			writeStringAttr(writer, "uof:locID", lastAuthorLocId);
			writeAttr(writer, document.getLastEditor());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067526)){
			writeText(writer, indent+1, summaryTag);
			writeStringAttr(writer, "uof:locID", summaryLocId);
			writeAttr(writer, document.getSummary());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067529)){
			writeText(writer, indent+1, createdDateTag);
			writeStringAttr(writer, "uof:locID", createdDateLocId);
			writeAttr(writer, document.getCreatedTime());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067533)){
			writeText(writer, indent+1, editCountTag);
			writeStringAttr(writer, "uof:locID", editCountLocId);
			writeAttr(writer, document.getEditCount());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067533)){
			writeText(writer, indent+1, editTimeTag);
			writeStringAttr(writer, "uof:locID", editTimeLocId);
			writeAttr(writer, document.getEditTime());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067530)){
			writeText(writer, indent+1, appTag);
			writeStringAttr(writer, "uof:locID", appLocId);
			writeAttr(writer, document.getSoftware());
			writeEnd(writer, indent+1);
		}		
		if(document.containsKey(537067534)){
			writeText(writer, indent+1, categoryTag);
			writeStringAttr(writer, "uof:locID", categoryLocId);
			writeAttr(writer, document.getFillMode());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067535)){
			writeText(writer, indent+1, templateTag);
			writeStringAttr(writer, "uof:locID", templateLocId);
			writeAttr(writer, document.getTemplate());
			writeEnd(writer, indent+1);
		}
		// This local array shadows the keywords field, which is only used while parsing; a null or
		// empty array leaves out the whole keyword set.
		String[] keywords=document.getKeywords();
		if(keywords!=null && keywords.length>0){
			writeText(writer, indent+1, keywordSetTag);
			writeStringAttr(writer, "uof:locID", keywordSetLocId);
			for(int i=0;i<keywords.length;i++){
				writeText(writer, indent+2, keywordTag);
				writeStringAttr(writer, "uof:locID", keywordLocId);
				writeAttr(writer, keywords[i]);
				writeEnd(writer, indent+2);
			}
			writeEnd(writer, indent+1);
		}
		// The custom set is written even with no user entries, because the document GUID and
		// status travel in it as its first two entries under reserved names.
		writeText(writer, indent+1, customPropsTag);
		writeStringAttr(writer, "uof:locID", customPropsLocId);
		writeText(writer, indent+2, customPropTag);
		writeStringAttr(writer, "uof:locID", customPropLocId);
		// The attribute list names the attributes an entry may carry; the reserved entries carry
		// only the name.
		writeStringAttr(writer, "uof:attrList", "名称 类型");
		writeStringAttr(writer, "uof:名称", docUniqueIdAttr);
		writeAttr(writer, document.getDocumentGuid());
		writeEnd(writer, indent+2);
		writeText(writer, indent+2, customPropTag);
		writeStringAttr(writer, "uof:locID", customPropLocId);
		writeStringAttr(writer, "uof:attrList", "名称 类型");
		writeStringAttr(writer, "uof:名称", docStatusAttr);
		// The status is written as an int, matching the reader, which parses it back with
		// Integer.valueOf.
		writeInt(writer, document.getStatus());
		writeEnd(writer, indent+2);
		// User entries follow the reserved ones; name and type are written only when non-null, and
		// an entry written without a name gets a generated name when read back.
		if(document.getAttributes()!=null){
			for(int i=0;i<document.getAttributes().size();i++){
				// Every element of the attribute list must be a CustomData, or this cast throws
				// ClassCastException.
				CustomData data=(CustomData)document.getAttributes().get(i);
				writeText(writer, indent+2, customPropTag);
				writeStringAttr(writer, "uof:locID", customPropLocId);
				writeStringAttr(writer, "uof:attrList", "名称 类型");
				if(data.getName()!=null)
					writeStringAttr(writer, "uof:名称", data.getName());
				if(data.getType()!=null)
					writeStringAttr(writer, "uof:类型", data.getType());
				
				writeAttr(writer, data.getValue());
				writeEnd(writer, indent+2);
			}
		}
		// Closes the custom set before the company, manager and count elements, which are siblings
		// of it.
		writeEnd(writer, indent+1);
		if(document.containsKey(537067536)){
			writeText(writer, indent+1, companyTag);
			writeStringAttr(writer, "uof:locID", companyLocId);
			writeAttr(writer, document.getCompany());
			writeEnd(writer, indent+1);
		}
		if(document.containsKey(537067537)){
			writeText(writer, indent+1, managerTag);
			writeStringAttr(writer, "uof:locID", managerLocId);
			writeAttr(writer, document.getSecurityNote());
			writeEnd(writer, indent+1);		
		}
		// Counts are written through writeLong; the reader turns their text back into int values
		// with Integer.valueOf or parseInt.
		if(document.containsKey(537067538)){
			writeText(writer, indent+1, pagesTag);
			writeStringAttr(writer, "uof:locID", pagesLocId);
			writeLong(writer, document.getPages());
			writeEnd(writer, indent+1);		
		}
		if(document.containsKey(537067539)){
			writeText(writer, indent+1, wordsTag);
			writeStringAttr(writer, "uof:locID", "u0021");
			writeLong(writer, document.getCharCount());
			writeEnd(writer, indent+1);		
		}
		if(document.containsKey(537067540)){
			writeText(writer, indent+1, eastWordCountTag);
			writeStringAttr(writer, "uof:locID", eastWordCountLocId);
			writeLong(writer, document.getEnglishCharCount());
			writeEnd(writer, indent+1);		
		}
		if(document.containsKey(537067541)){
			writeText(writer, indent+1, chineseCharCountTag);
			writeStringAttr(writer, "uof:locID", chineseCharCountLocId);
			writeLong(writer, document.getChineseCharCount());
			writeEnd(writer, indent+1);		
		}
		if(document.containsKey(537067542)){
			writeText(writer, indent+1, linesTag);
			writeStringAttr(writer, "uof:locID", linesLocId);
			writeLong(writer, document.getLineCount());
			writeEnd(writer, indent+1);		
		}
		if(document.containsKey(537067543)){
			writeText(writer, indent+1, paragraphsTag);
			writeStringAttr(writer, "uof:locID", paragraphsLocId);
			writeLong(writer, document.getParagraphCount());
			writeEnd(writer, indent+1);		
		}
		if(document.containsKey(537067544)){
			writeText(writer, indent+1, objectsTag);
			writeStringAttr(writer, "uof:locID", objectsLocId);
			writeLong(writer, document.getParagraphCountTotal());
			writeEnd(writer, indent+1);		
		}
		// Closes the metadata element opened at the start, at the same indent.
		writeEnd(writer, indent);
	}
	@Override
	public void endElement(String uri, String localName, String qName) {
		// The base handler runs first; then the closing tag is matched case-insensitively and
		// getText() is stored on the matching field. Numeric tags throw NumberFormatException on
		// non-decimal text: "12" gives 12, while "12 pages" or empty text fails.
		super.endElement(uri, localName, qName);
		if( titleTag.equalsIgnoreCase(qName) )	
			document.setTitle(getText());
		else if( subjectTag.equalsIgnoreCase(qName) )	
			document.setSubject(getText());
		else if( creatorTag.equalsIgnoreCase(qName) )
			document.setCreator(getText());
		if( authorTag.equalsIgnoreCase(qName) )
			document.setAuthor(getText());
		else if( lastAuthorTag.equalsIgnoreCase(qName) )
			document.setLastEditor(getText());
		else if( summaryTag.equalsIgnoreCase(qName) )
			document.setSummary(getText());
		else if( createdDateTag.equalsIgnoreCase(qName) )
			document.setCreatedTime(getText());
		else if( editCountTag.equalsIgnoreCase(qName) )
			document.setEditCount(getText());
		else if( editTimeTag.equalsIgnoreCase(qName) )
			document.setEditTime(getText());
		else if( appTag.equalsIgnoreCase(qName) )
			document.setSoftware(getText());
		else if( categoryTag.equalsIgnoreCase(qName) )
			document.setCategory(getText());
		else if( templateTag.equalsIgnoreCase(qName) )
			document.setTemplate(getText());
		else if( companyTag.equalsIgnoreCase(qName) )
			document.setCompany(getText());
		else if( managerTag.equalsIgnoreCase(qName) )
			document.setSecurityNote(getText());
		else if( pagesTag.equalsIgnoreCase(qName) )
			document.setPages(Integer.valueOf(getText()).intValue());
		else if( wordsTag.equalsIgnoreCase(qName) )
			document.setCharCount(Integer.valueOf(getText()).intValue());
		else if( eastWordCountTag.equalsIgnoreCase(qName) )
			document.setEnglishCharCount(Integer.valueOf(getText()).intValue());
		else if( chineseCharCountTag.equalsIgnoreCase(qName) )
			document.setChineseCharCount(Integer.valueOf(getText()).intValue());
		else if( linesTag.equalsIgnoreCase(qName) )
			document.setLineCount(Integer.valueOf(getText()).intValue());
		else if( paragraphsTag.equalsIgnoreCase(qName) )
			document.setParagraphCount(Integer.parseInt(getText()));
		else if( objectsTag.equalsIgnoreCase(qName) )
			document.setParagraphCountTotal(Integer.parseInt(getText()));
		else if( keywordSetTag.equalsIgnoreCase(qName) ){
			// The array is sized to the list, so a keyword set with no keyword children gives the
			// document an empty array.
			String[] keys=new String[keywords.size()];
			keywords.toArray(keys);
			document.setKeywords(keys);
			// The list is released once handed over; startElement makes a fresh one at the next
			// keyword set, so keyword elements are expected only inside a set.
			keywords=null;
		}else if( keywordTag.equalsIgnoreCase(qName) )
			keywords.add(getText());
		else if( customPropsTag.equalsIgnoreCase(qName) ){
			// The document takes this list object itself; nulling the field stops later entries
			// from being added to it.
			document.setAttributes(customProps);
			customProps=null;
		}else if( customPropTag.equalsIgnoreCase(qName) ){
			String value=getText();
			// The entry being closed is the last one startElement added, since custom entries hold
			// no nested entries; the value replaces nothing else in the list.
			CustomData data=(CustomData)customProps.get(customProps.size() - 1);
			data.setValue(value);
			// The two reserved names feed dedicated document fields instead of the list, as the
			// writer writes them from those fields. The status value must parse as an int.
			if(data.getName().equals(docUniqueIdAttr) || data.getName().equals(docStatusAttr))
				customProps.remove(customProps.size() - 1);
			if(data.getName().equals(docUniqueIdAttr))
				document.setDocumentGuid(value);
			else if(data.getName().equals(docStatusAttr))
				document.setStatus( Integer.valueOf(value).intValue() );
		}
	}	
	
	/**
	 * Recording is enabled for each element and turned off again for the handler's own element and
	 * the two set containers, whose own text is never read.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,	Attributes attributes) {
		super.setRecording(true);
		// The debug line prints only when isIndent() is true.
		if( getElementName().equalsIgnoreCase(qName)){
			if ( isIndent() )
				System.out.println( getClass().getSimpleName() + "开始解析" + getElementName() );
			super.setRecording(false);
		} else if( keywordSetTag.equalsIgnoreCase(qName) ){
			keywords=new ArrayList();
			super.setRecording(false);
		} else if( customPropsTag.equalsIgnoreCase(qName) ){
			customProps=new ArrayList();
			super.setRecording(false);
		} else if( customPropTag.equalsIgnoreCase(qName) ){
			// An entry with no name attribute gets the prefix literal plus its 1-based position:
			// with two entries already listed, the third gets the prefix followed by 3.
			String name=attributes.getValue("uof:名称");
			if(name==null)
				name="元数据"+(customProps.size()+1);
			// The type may be absent and is then stored as null; the writer skips a null type.
			String type=attributes.getValue("uof:类型");
			CustomData cdata=new CustomData(name,type);
			customProps.add(cdata);
		}
	}
}
