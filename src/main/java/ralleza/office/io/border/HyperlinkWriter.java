package ralleza.office.io.border;

import ralleza.office.dom.document.Hyperlink;
import ralleza.office.dom.document.UofDocument;

import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * @功能 对超链接的序列化Writer类
 * 
 * @描述 该类包含对超链接TAG和ATTR的序列化
 *   
 */
public class HyperlinkWriter  extends AbstractPart{
	
	/** 超级链接 */
	public static final String TAG_SUPER_LINK_AA0C =  "超链:超级链接_AA0C";

	/** 链源 */
	public static final String TAG_LINK_SOURCE_AA00 =  "超链:链源_AA00";

	/** 目标 */
	public static final String TAG_TARGET_AA01 =  "超链:目标_AA01";

	/** 样式 */
	public static final String TAG_STYLE_AA02 =  "超链:式样_AA02";

	/** 未访问样式引用 */
	public static final String ATTR_UNVISITED_STYLE_AA03 =  "未访问式样引用_AA03";

	/** 已访问样式引用 */
	public static final String ATTR_VISITED_STYLE_AA04 =  "已访问式样引用_AA04";

	/** 提示 */
	public static final String TAG_TOOLTIP_AA05 =  "超链:提示_AA05";

	/** 声音 */
	public static final String TAG_SOUND_AA06 =  "超链:声音_AA06";

	/** 预定义声音 */
	public static final String ATTR_PREDEFINED_SOUND_C631 =  "预定义声音_C631";

	/** 自定义声音 */
	public static final String ATTR_CUSTOM_SOUND_C632 =  "自定义声音_C632";

	/** 是否循环播放 */
	public static final String ATTR_LOOP_PLAY_C633 =  "是否循环播放_C633";

	/** 触发方式 */
	public static final String TAG_TRIGGER_AA07 =  "超链:触发方式_AA07";

	/** 是否高亮显示 */
	public static final String ATTR_HIGHLIGHT_AA08 =  "是否高亮显示_AA08";

	/** 是否点击触发 */
	public static final String ATTR_CLICK_TRIGGER_AA09 = "是否点击触发_AA09";

	/** 标识符 */
	public static final String ATTR_IDENTIFIER_AA0A =  "标识符_AA0A";
	
	/** 书签 */
	public static final String TAG_BOOKMARK_AA0D =  "超链:书签_AA0D";

		// 超级链接
	private Hyperlink hyperlink ;
	private UofDocument document;
	
	/**
	 * 构造方法
	 * @param document UofDocument对象
	 */
	
	public HyperlinkWriter(UofDocument document)
	{
		this.document = document;
	}
	/**
	 * 构造方法
	 * @param document UofDocument对象
	 * @param hyperlink 超链接对象
	 */
	public HyperlinkWriter(UofDocument document, Hyperlink hyperlink) {
		this.document = document;
		this.hyperlink = hyperlink;
	}

	
	/**
	 * Text-bearing children stop recording at their end tag after storing the collected text. The
	 * hyperlink element's end pops this handler from the context, returning control to the parent.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) 
	{
		// The closing hyperlink tag is matched ignoring case, while child tags must match exactly.
		if (TAG_SUPER_LINK_AA0C.equalsIgnoreCase(qName)) 
		{
			this.getContext().popChild();
			if (isDebugEnabled()) 
			{
				System.out.println(this.getClass().getSimpleName() + "结束链接解析"
						+ qName);
			}
		} 
		else if (TAG_LINK_SOURCE_AA00.equals(qName)) 
		{
			hyperlink.setName(this.getText());
			setRecording(false);
		}
		else if (TAG_TARGET_AA01.equals(qName)) 
		{
			hyperlink.setUrl(this.getText());
			setRecording(false);
		}
		else if (TAG_TOOLTIP_AA05.equals(qName)) 
		{
			hyperlink.setTitle(this.getText());
			setRecording(false);
		}
		else if (TAG_BOOKMARK_AA0D.equals(qName)) 
		{	
			String bookmarkName = this.getText();
			// 根据bookmark_name，去document中查找对应的书签对象	
			hyperlink.setBookmark(document.findBookmarkByName(bookmarkName));
			setRecording(false);
		}
		else if (isDebugEnabled()) 
		{
			System.out.println(this.getClass().getSimpleName()
					+ "结束一个节点" + qName);
		}
	}

	/**
	 * 开始解析超链接节点.
	 * @param uri The Namespace URI, or the empty string if the element has no
	 *            Namespace URI or if Namespace processing is not being performed.
	 * @param localName The local name (without prefix), or the empty string if
	 *            Namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or the empty string if
	 *            qualified names are not available.
	 * @param atts The attributes attached to the element. If there are no
	 *            attributes, it shall be an empty Attributes object.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes atts) 
	{
		String tmp;
		// The first event creates the hyperlink and registers it with the document. An instance
		// built without a hyperlink therefore adds exactly one hyperlink per instance, whatever
		// the number of elements it parses. It is a model link, as the UOF 1 reader makes, so an
		// outline entry or a shape finds it by its name (findLink).
		if(hyperlink == null)
		{
			hyperlink = new ralleza.office.dom.model.Hyperlink();
			document.addLink(hyperlink);
		}

		if (TAG_SUPER_LINK_AA0C.equals(qName)) 
		{
			// 标识符
			tmp = atts.getValue(ATTR_IDENTIFIER_AA0A);
			// The identifier attribute is optional. When it is absent, the current display name is
			// kept.
			if (tmp != null) 
			{
				hyperlink.setDisplayName(tmp);
			}
		} 
		else if (TAG_LINK_SOURCE_AA00.equals(qName)) 
		{
			setRecording(true);
		} 
		else if (TAG_TARGET_AA01.equals(qName)) 
		{
			setRecording(true);
		}
		else if (TAG_STYLE_AA02.equals(qName)) 
		{
			// 未访问样式引用
			tmp = atts.getValue(ATTR_UNVISITED_STYLE_AA03);
			// Style references are looked up by name in the document. Only attributes that are
			// present are applied.
			if (tmp != null) 
			{
				hyperlink.setSourceRef(document.findElementByNameOrId(tmp));
			}
			// 已访问样式引用
			tmp = atts.getValue(ATTR_VISITED_STYLE_AA04);
			if (tmp != null) 
			{
				hyperlink.setTargetRef(document.findElementByNameOrId(tmp));
			}
		} 
		else if (TAG_TOOLTIP_AA05.equals(qName)) 
		{
			setRecording(true);
		}
		else if (TAG_SOUND_AA06.equals(qName)) 
		{
		}
		else if (TAG_TRIGGER_AA07.equals(qName)) 
		{
			// 是否高亮显示
			tmp = atts.getValue(ATTR_HIGHLIGHT_AA08);
			// 是否点击触发
			tmp = atts.getValue(ATTR_CLICK_TRIGGER_AA09);
		}
		else if(TAG_BOOKMARK_AA0D.equals(qName))
		{
			setRecording(true);
		}
	}
	
	public Hyperlink getHyperlink() 
	{
		return hyperlink;
	}

	public void setHyperlink(Hyperlink hyperlink) 
	{
		this.hyperlink = hyperlink;
	}

	
	/**
	 * The hyperlink must be non-null here. Identifier, target and tooltip are skipped when blank
	 * after trimming, while the link source is skipped only when null or exactly empty.
	 */
	@Override
	public void writeIndent(Writer writer, int indent)
	{
		// 添加超链接节点
		writeStartTag(writer, indent, TAG_SUPER_LINK_AA0C);
		// 标识符，可选属性
		if (hyperlink.getDisplayName() != null &&
			!"".equals(hyperlink.getDisplayName().trim())) 
		{
			writeStringAttr(writer, ATTR_IDENTIFIER_AA0A, hyperlink.getDisplayName());
		}
		// 链源可选元素
		if (hyperlink.getName() != null &&
			!"".equals(hyperlink.getName())) 
		{
			writeStartTag(writer, indent+1, TAG_LINK_SOURCE_AA00);
			writeText(writer, hyperlink.getName());
			writeEndTag(writer, indent+1);
		}
		// 添加链接目标节点
		if (hyperlink.getUrl() != null &&
			!"".equals(hyperlink.getUrl().trim())) 
		{
			writeStartTag(writer, indent+1, TAG_TARGET_AA01);
			writeText(writer, hyperlink.getUrl());
			writeEndTag(writer, indent+1);
		}
		// 提示可选元素
		if (hyperlink.getTitle() != null &&
			!"".equals(hyperlink.getTitle().trim())) 
		{
			writeStartTag(writer, indent+1, TAG_TOOLTIP_AA05);
			writeText(writer, hyperlink.getTitle());
			writeEndTag(writer, indent+1);
		}
		
		// 式样
		writeStartTag(writer, indent+1, TAG_STYLE_AA02);
		if (hyperlink.getSourceRef() != null &&
			!"".equals(hyperlink.getSourceRef().getName())) 
		{
			// 未访问样式引用
			writeStringAttr(writer, ATTR_UNVISITED_STYLE_AA03, hyperlink.getSourceRef().getName());
		}
		// 已访问样式引用
		if (hyperlink.getTargetRef() != null &&
			!"".equals(hyperlink.getTargetRef().getName())) 
		{
			writeStringAttr(writer, ATTR_VISITED_STYLE_AA04, hyperlink.getTargetRef().getName());
		}
		writeEndTag(writer, indent+1);
		
		// 书签
		if (hyperlink.getBookmark() != null &&
				!"".equals(hyperlink.getBookmark().getName())) 
		{
				writeStartTag(writer, indent+1, TAG_BOOKMARK_AA0D);
				writeText(writer, hyperlink.getBookmark().getName());
				writeEndTag(writer, indent+1);
		}
		
		writeEndTag(writer, indent);
	
	}
	
}
