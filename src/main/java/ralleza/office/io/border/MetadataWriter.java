/*
 * Reads and writes the document metadata part. During parsing, startElement turns on text
 * collection for every element, takes the document's metadata object at the root, and adds custom
 * items to the document as they open. endElement then copies each child's collected text into that
 * object, parsing counts as integers and gathering keywords into a list that becomes an array when
 * the keyword set closes. writeIndent works the other way: it emits the root with its namespace
 * declarations, then one child for each value that is present, non-empty or positive. Both
 * directions work on the document passed to the constructor.
 */
package ralleza.office.io.border;

import ralleza.util.StringTool;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.CustomData;
import ralleza.office.dom.document.DocumentMetadata;
import office.util.XmlUtil;
import ralleza.office.io.AbstractPart;

/**
 * 元数据解析器
 * 解析到当前的对象，然后是一个一个属性进行赋值，也是这个DocumentMetadata
 */

public class MetadataWriter extends AbstractPart {
	/**
	 * Source of the metadata object on both paths. startElement also adds custom items to it
	 * directly.
	 */
	private AbstractUofDocument document;

	/**
	 * Assigned only when the root element starts. Every setter call in endElement goes through it,
	 * so the root must open before any child element closes.
	 */
	private DocumentMetadata properties;		// 元数据
	/**
	 * Holds keyword texts from the start of the keyword set until its end. It is replaced with a
	 * fresh list each time a set opens.
	 */
	private List keywords = new ArrayList();	// 关键字
	/**
	 * The custom item whose start tag was seen most recently; its value is filled in when that
	 * element ends. It stays set afterwards, so the check in endElement only covers a custom end
	 * tag that arrives before any custom start tag.
	 */
	private CustomData customProperty = null;	// 用户自定义属性
	
	public MetadataWriter(AbstractUofDocument doc){
		document = doc;
	}

	public static final String METADATA_ELEMENT = "元:元数据_5200";
	public static final String TITLE_ELEMENT = "元:标题_5201";
	public static final String SUBJECT_ELEMENT = "元:主题_5202";
	public static final String CREATOR_ELEMENT = "元:创建者_5203";
	public static final String AUTHOR_ELEMENT = "元:作者_5204";
	public static final String LAST_AUTHOR_ELEMENT = "元:最后作者_5205";
	public static final String ABSTRACT_ELEMENT = "元:摘要_5206";
	public static final String CREATED_DATE_ELEMENT = "元:创建日期_5207";
	public static final String EDIT_COUNT_ELEMENT = "元:编辑次数_5208";
	public static final String EDIT_TIME_ELEMENT = "元:编辑时间_5209";
	public static final String APP_ELEMENT = "元:创建应用程序_520A";
	public static final String APP_VERSION_ELEMENT = "元:创建应用程序版本号_521C";
	public static final String CATEGORY_ELEMENT = "元:分类_520B";
	public static final String TEMPLATE_ELEMENT = "元:文档模板_520C";
	public static final String KEYWORDS_ELEMENT = "元:关键字集_520D";
	public static final String KEYWORD_ELEMENT = "元:关键字_520E";
	public static final String CUSTOM_PROPS_ELEMENT = "元:用户自定义元数据集_520F";
	public static final String CUSTOM_PROP_ELEMENT = "元:用户自定义元数据_5210";
	public static final String NAME_ATTR = "名称_5211";
	public static final String TYPE_ATTR = "类型_5212";
	public static final String COMPANY_ELEMENT = "元:公司名称_5213";
	public static final String MANAGER_ELEMENT = "元:经理名称_5214";
	public static final String PAGES_ELEMENT = "元:页数_5215";
	public static final String WORDS_ELEMENT = "元:字数_5216";
	public static final String ENGLISH_CHARS_ELEMENT = "元:英文字符数_5217";
	public static final String CHINESE_CHARS_ELEMENT = "元:中文字符数_5218";
	public static final String LINES_ELEMENT = "元:行数_5219";
	public static final String PARAGRAPHS_ELEMENT = "元:段落数_521A";
	public static final String OBJECTS_ELEMENT = "元:对象数_521B";
	/**
	 * 解析元数据
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) {
		// Text is collected for every element, including elements that no branch below names, such
		// as a single keyword. The per-element calls that follow set the same flag again.
		super.setCollectText(true);
		if (METADATA_ELEMENT.equals(qName)) {
			// 元数据根元素，取得元数据对象
			if(isDebug()) System.out.println(getClass().getSimpleName() + "开始解析'" + qName + "'");
			// If the field is already set, it is kept, so a repeated root element reuses the same
			// metadata object.
			if (properties == null) {
				properties = document.getDocProperties();
			}
		} else if (TITLE_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);		
		} else if (SUBJECT_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);	
		} else if (CREATOR_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (AUTHOR_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (LAST_AUTHOR_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (ABSTRACT_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (CREATED_DATE_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (EDIT_COUNT_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (EDIT_TIME_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else  if (APP_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (APP_VERSION_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (CATEGORY_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (TEMPLATE_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (KEYWORDS_ELEMENT.equals(qName)) {
			// A new list is started for each keyword set. A second set in the same part therefore
			// replaces, rather than extends, the keywords of the first once it closes.
			keywords = new ArrayList();
			super.setCollectText(true);
		} else if (CUSTOM_PROP_ELEMENT.equals(qName)) {
			setCollectText(true);// 收集自定义属性的文本内容
			// Name and type are read from unprefixed attributes, and either one may be absent.
			String name = atts.getValue(NAME_ATTR);
			// Example: with three custom items already in the list and no name attribute, the item
			// is named 元数据4. If the list is null, it becomes 元数据1.
			int itemNo = 1;
			// The list is fetched from the document rather than through the properties field, so
			// this branch does not depend on the root having set that field.
			List customProps = document.getDocProperties().getAttributes();
			// 没有名称的自定义属性，按序号命名为“元数据N”
			if (name == null) {
				if (customProps != null) {
					itemNo = customProps.size() + 1;
				}
				name = "元数据" + itemNo;
			}
			String type = atts.getValue(TYPE_ATTR);

			customProperty = new CustomData(name, type);
			// The item is added to the document now. Its value is filled in when the end tag
			// arrives. The file's "docid" replaces the new document's own; its other items are
			// added, each one, also where several share a name.
			if ("docid".equals(name) || customProps == null) {
				document.getDocProperties().putAttribute(customProperty);
			} else {
				customProps.add(customProperty);
			}
		} else if (COMPANY_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (MANAGER_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (PAGES_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (WORDS_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (ENGLISH_CHARS_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (CHINESE_CHARS_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (LINES_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (PARAGRAPHS_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} else if (OBJECTS_ELEMENT.equalsIgnoreCase(qName)) {
			super.setCollectText(true);
		} 
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		super.endElement(uri, localName, qName);
		// Each text branch stores a value only when the collected text is non-empty, so an empty
		// element leaves whatever the metadata already held.
		if (TITLE_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setTitle(getText());
			}
		} else if (SUBJECT_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setSubject(getText());
			}
		} else if (CREATOR_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setCreator(getText());
			}
		} else if (AUTHOR_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setAuthor(getText());
			}
		} else if (LAST_AUTHOR_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setLastEditor(getText());
			}
		} else if (ABSTRACT_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setSummary(getText());
			}
		} else if (CREATED_DATE_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setCreatedTime(getText());
			}
		} else if (EDIT_COUNT_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setEditCount(getText());
			}
		} else if (EDIT_TIME_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setEditTime(getText());
			}
		} else if (APP_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setSoftware(getText());
			}
		} else if (APP_VERSION_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setVersion(getText());
			}
		} else if (CATEGORY_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setCategory(getText());
			}
		} else if (TEMPLATE_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setTemplate(getText());
			}
		} else if (KEYWORD_ELEMENT.equals(qName)) {
			//关键字元素中字符解析后一起添加进以存储关键字系列的数组里
			if (StringTool.isNotEmpty(getText())) {
				// Only non-empty keyword texts are kept. They stay in document order until the
				// enclosing set closes.
				keywords.add(getText());
			}
		} else if (KEYWORDS_ELEMENT.equals(qName)) {
			//将收集到的关键字设置到元数据属性里
			String[] keywords2 = new String[keywords.size()];
			keywords.toArray(keywords2);
			properties.setKeywords(keywords2);
		} else if (COMPANY_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setCompany(getText());
			}
		} else if (MANAGER_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				// The manager name is stored in the security-note field, and writeIndent reads
				// that same field back for this element.
				properties.setSecurityNote(getText());
			}
		} else if (PAGES_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				// The text is parsed as an int and widened to long; for example, "12" becomes 12L.
				// Non-numeric text, surrounding spaces or a value outside the int range makes
				// Integer.valueOf throw NumberFormatException.
				properties.setPages((long)Integer.valueOf(getText()).intValue());
			}
		} else if (WORDS_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setCharCount((long)Integer.valueOf(getText()).intValue());
			}
		} else if (ENGLISH_CHARS_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setEnglishCharCount((long)Integer.valueOf(getText()).intValue());
			}
		} else if (CHINESE_CHARS_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setChineseCharCount((long)Integer.valueOf(getText()).intValue());
			}
		} else if (LINES_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				properties.setLineCount((long)Integer.valueOf(getText()).intValue());
			}
		} else if (PARAGRAPHS_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				// Parsed with parseInt and passed on as an int, so the same parse failures apply.
				properties.setParagraphCount(Integer.parseInt(getText()));
			}
		} else if (OBJECTS_ELEMENT.equals(qName)) {
			if (StringTool.isNotEmpty(getText())) {
				// The object count is kept in the paragraph-total field, which writeIndent writes
				// back as the object-count element.
				properties.setParagraphCountTotal(Integer.parseInt(getText()));
			}
		} else if (CUSTOM_PROP_ELEMENT.equals(qName) && customProperty != null) {
			// The item was already added to the document when its start tag arrived, so setting
			// its value here is enough. Its text is stored even when empty.
			customProperty.setValue(getText());
		} 
	}

	@Override
	public void writeIndent(Writer out, int indent) throws IOException {
		// The XML declaration comes first because this method writes a whole part, not a fragment
		// inside another element.
		out.write(XmlUtil.defaultXmlDeclaration());

		writeStartTag(out, indent, METADATA_ELEMENT);
		writeAttribute(out, "xmlns:元", "http://schemas.uof.org/cn/2009/metadata");
		writeAttribute(out, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
		writeAttribute(out, "xsi:schemaLocation", "http://schemas.uof.org/cn/2009/metadata D:/uof/uof2_schema/元数据.xsd");
		closeStartTag(out, indent);

		// Everything written here comes from the document's current metadata, not from the fields
		// filled during parsing.
		DocumentMetadata md = document.getDocProperties();
		// Each of these elements is written only when the metadata contains the numeric key tested
		// just before it. Its text is then taken from a getter on the same object.
		if (md.containsKey(537067522)) {
			writeStartTag(out, indent + 1, MetadataWriter.TITLE_ELEMENT);
			writeText(out, md.getTitle());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067534)) {
			writeStartTag(out, indent + 1, MetadataWriter.SUBJECT_ELEMENT);
			writeText(out, md.getSubject());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067528)) {
			writeStartTag(out, indent + 1, MetadataWriter.CREATOR_ELEMENT);
			writeText(out, md.getCreator());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067524)) {
			writeStartTag(out, indent + 1, MetadataWriter.AUTHOR_ELEMENT);
			writeText(out, md.getAuthor());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067525)) {
			writeStartTag(out, indent + 1, MetadataWriter.LAST_AUTHOR_ELEMENT);
			writeText(out, md.getLastEditor());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067526)) {
			writeStartTag(out, indent + 1, MetadataWriter.ABSTRACT_ELEMENT);
			writeText(out, md.getSummary());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067529)) {
			writeStartTag(out, indent + 1, MetadataWriter.CREATED_DATE_ELEMENT);
			writeText(out, md.getCreatedTime());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067532)) {
			writeStartTag(out, indent + 1, MetadataWriter.EDIT_COUNT_ELEMENT);
			writeText(out, md.getEditCount());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067533)) {
			writeStartTag(out, indent + 1, MetadataWriter.EDIT_TIME_ELEMENT);
			writeText(out, md.getEditTime());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067530)) {
			writeStartTag(out, indent + 1, MetadataWriter.APP_ELEMENT);
			writeText(out, md.getSoftware());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067531)) {
			writeStartTag(out, indent + 1, MetadataWriter.APP_VERSION_ELEMENT);
			writeText(out, md.getVersion());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067534)) {
			writeStartTag(out, indent + 1, MetadataWriter.CATEGORY_ELEMENT);
			writeText(out, md.getFillMode());
			writeEndTag(out, indent + 1);
		}
		if (md.containsKey(537067535)) {
			writeStartTag(out, indent + 1, MetadataWriter.TEMPLATE_ELEMENT);
			writeText(out, md.getTemplate());
			writeEndTag(out, indent + 1);
		}

		// The keyword set is written only for a non-null, non-empty array. Null or empty entries
		// inside it are skipped, so an array whose entries are all empty produces a set element
		// with no children.
		String[] array = md.getKeywords();
		if (array != null && array.length > 0) {
			writeStartTag(out, indent + 1, MetadataWriter.KEYWORDS_ELEMENT);
			for (int i = 0; i < array.length; i++) {
				String vs = array[i];
				if ((vs != null) && !"".equals(vs)) {
					writeStartTag(out, indent + 2, MetadataWriter.KEYWORD_ELEMENT);
					closeStartTag(out, indent + 2);
					writeText(out, vs);
					writeEndTag(out, indent + 2);
				}
			}
			writeEndTag(out, indent + 1);
		}

		List customProps = md.getAttributes();
		if (customProps != null && customProps.size() > 0) {
			// Custom items are written in list order. An empty or null name or type is left off as
			// an attribute. An item read without a name was given a 元数据N name during parsing, so
			// it is written back with that name.
			writeStartTag(out, indent + 1, MetadataWriter.CUSTOM_PROPS_ELEMENT);
			for (int i = 0; i < customProps.size(); i++) {
				writeStartTag(out, indent + 2, MetadataWriter.CUSTOM_PROP_ELEMENT);
				CustomData customData = (CustomData)customProps.get(i);
				String name = customData.getName();
				if ((name != null) && !"".equals(name)) {
					writeAttribute(out, NAME_ATTR, name);
				}
				String type = customData.getType();
				if ((type != null) && !"".equals(type)) {
					writeAttribute(out, TYPE_ATTR, type);
				}
				writeText(out, customData.getValue());// 用户自定义属性没有子元素，只有文本内容
				closeStartTag(out, indent + 2);
				writeEndTag(out, indent + 2);
			}
			writeEndTag(out, indent + 1);
		}

		// Company and manager are written only when non-null and non-empty. Reading back an absent
		// element calls no setter.
		if (md.getCompany() != null && !"".equals(md.getCompany())) {
			writeStartTag(out, indent + 1, MetadataWriter.COMPANY_ELEMENT);
			writeText(out, md.getCompany());
			writeEndTag(out, indent + 1);
		}
		if (md.getSecurityNote() != null && !"".equals(md.getSecurityNote())) {
			writeStartTag(out, indent + 1, MetadataWriter.MANAGER_ELEMENT);
			writeText(out, md.getSecurityNote());
			writeEndTag(out, indent + 1);
		}

		// Counts are written only when positive, so a zero or negative count omits the element,
		// and a later read leaves that count untouched.
		if (md.getCharCount()> 0) {
			writeStartTag(out, indent + 1, MetadataWriter.WORDS_ELEMENT);
			writeTextContent(out, md.getCharCount());
			writeEndTag(out, indent + 1);
		}
		if (md.getEnglishCharCount()> 0) {
			writeStartTag(out, indent + 1, MetadataWriter.ENGLISH_CHARS_ELEMENT);
			writeTextContent(out, md.getEnglishCharCount());
			writeEndTag(out, indent + 1);
		}
		if (md.getChineseCharCount() > 0) {
			writeStartTag(out, indent + 1, MetadataWriter.CHINESE_CHARS_ELEMENT);
			writeTextContent(out, md.getChineseCharCount());
			writeEndTag(out, indent + 1);
		}

		// 此选项打开时不写页数、行数和段落数
		if (getContext() == null || !getContext().isSkipLayoutCounts()) {
			if (md.getPages() > 0) {
				writeStartTag(out, indent + 1, MetadataWriter.PAGES_ELEMENT);
				writeTextContent(out, md.getPages());
				writeEndTag(out, indent + 1);
			}
			if (md.getLineCount() > 0) {
				writeStartTag(out, indent + 1, MetadataWriter.LINES_ELEMENT);
				writeTextContent(out, md.getLineCount());
				writeEndTag(out, indent + 1);
			}
			if (md.getParagraphCount() > 0) {
				writeStartTag(out, indent + 1, MetadataWriter.PARAGRAPHS_ELEMENT);
				writeTextContent(out, md.getParagraphCount());
				writeEndTag(out, indent + 1);
			}
		}
		// The object count is outside that option and is written whenever it is positive.
		if (md.getParagraphCountTotal() > 0) {
			writeStartTag(out, indent + 1, MetadataWriter.OBJECTS_ELEMENT);
			writeTextContent(out, md.getParagraphCountTotal());
			writeEndTag(out, indent + 1);
		}
		writeEndTag(out, indent);
	}
}
