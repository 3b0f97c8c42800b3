package ralleza.office.io.edf.layout;

import app.office.dom.ElementNode;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.io.AbstractPart;

import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * 该方法用于处理电子文档版式中的页子标签
 * 
 */
public class PageHandler extends AbstractPart
{
	/** Document2对象*/
	private Document2 document;
	/** 页对象*/
	private Page page;


	
	/** 版:页面_FE71*/
	public static final String TAG_PAGE = "版:页面_FE71";
	/** 版:页面_FE78*/
	public static final String TAG_PAGE_ALT = "版:页面_FE78";
	/** 版:页面设置引用,属性 */
	public static final String ATTR_PAGE_SETUP_REF = "页面设置引用_FE79";
	/** 版:度量单位,属性 */
	public static final String ATTR_MEASURE_UNIT = "度量单位_FE7A";
	/** 版:内容引用,属性*/
	public static final String ATTR_CONTENT_REF = "内容引用_FE06";
	/** 版:模板页,属性 */
	public static final String ATTR_TEMPLATE_PAGE = "模板页_FE07";
	/** 版:页面设置_FE08*/
	public static final String TAG_PAGE_SETUP = "版:页面设置_FE08";
	/** 版:文本资源集_FE09*/
	public static final String TAG_TEXT_RESOURCE_SET = "版:文本资源集_FE09";
	/** 版:图层_FE0A*/
	public static final String TAG_LAYER  = "版:图层_FE0A";



	
	/** 区分是页面加载还是模板页面加载*/
	private boolean pageMode = true;

	/**
	 * 构造方法,给成员变量赋值
	 * 
	 * @param document Document2对象
	 * @param  page 页对象
	 */
	public PageHandler(Document2 document, Page page)
	{
		this.document = document;
		this.page = page;
	}

	/**
	 * 该方法用于接收页标签中的开始元素
	 * 
	 * @param uri 命名空间
	 * @param localName 不带前缀的名字(局部名称)
	 * @param qName 带前缀的名字
	 * @param attributes 属性
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) 
	{
		super.setRecording(false);
		if (getTagName().equals(qName)) // 版:页面_FE71
		{
			if(isDebug())System.out.println(this.getClass().getSimpleName() + "开始解析" + qName);			
			
			// Page mode adds a normal page. Template mode creates a Watermark2 and registers it as
			// a template, so setPageMode must be called before parsing starts.
			if(pageMode)
			{
				page = new Page();			
				document.addSection(page);
			}
			else
			{
				page = new Watermark2();			
				document.addTemplate((Watermark2)page);
			}
			
			String pageSetupValue = attributes.getValue(ATTR_PAGE_SETUP_REF);			
			if (pageSetupValue != null)
			{
				ElementNode element = document.findPageSetup(pageSetupValue);
				page.applyStyle(element);
			}
			
			String contentRefValue = attributes.getValue(ATTR_CONTENT_REF);
			if (contentRefValue != null)
			{
			}
			
			String templateValue = attributes.getValue(ATTR_TEMPLATE_PAGE);//模板引用
			// Template pages do not take a template reference of their own.
			if (templateValue != null&&pageMode)
			{
				page.addTemplate(document.findTemplate(templateValue));
			}
		}
		else if (TAG_PAGE_SETUP.equals(qName))// 版:页面设置_FE08
		{
			// A template takes back its name, its setting's identifier, by which its pages name it
			if (!pageMode)
			{
				page.setName(attributes.getValue(VersionPageHandler.identifierAttr));
			}
			VersionPageHandler pageSetup = new VersionPageHandler(page);
			pageSetup.setParent(this);
			pageSetup.setElementName(qName);
			
			getParent().appendChild(pageSetup);			
			pageSetup.startElement(uri, localName, qName, attributes);
		}
		else if (TAG_TEXT_RESOURCE_SET.equals(qName))// 版:文本资源集_FE09
		{
			super.setRecording(true);
		}		
		else if (TAG_LAYER.equals(qName))//版:图层_FE0A
		{
			Layer layer = new Layer();
			// The layer is added to the page here as it is created. appendChild only runs for the
			// overload taking an AbstractPart, so a LayerHandler passing through it would add the
			// layer a second time.
			page.addLayer(layer);
			
			LayerHandler layerHandler = new LayerHandler(layer, page, document);
			layerHandler.setParent(this);
			layerHandler.setElementName(qName);
			
			getParent().appendChild(layerHandler);			
			layerHandler.startElement(uri, localName, qName, attributes);			
		}
	}
	
	/**
	 * 该方法先写入页标签的开始标签,对页标签属性赋值 
	 * 然后分别写入页面设置,文本资源集,图层
	 * 最后写入页标签的结束标签
	 * 
	 * @param out 输出流
	 * @param indent 标签开始位置缩进数目
	 */
	@Override
	public void writeIndent(Writer out, int indent)
	{
		
		// 开始标签
		if(getPageMode())
		{
			writeStartTag(out, indent, TAG_PAGE);
		}
		else
		{
			writeStartTag(out, indent, TAG_PAGE_ALT);
		}


		// 属性
		if (page.getParentPage() != null)
		{
			writeAttribute(out, ATTR_PAGE_SETUP_REF, page.getParentPage().getName2());

		}
		// A page names its template by the template's name, which the template's page setting
		// gives as its identifier (as the UOF 1 writer names it)
		if (getPageMode() && page.getTemplateCount() > 0)
		{
			writeAttribute(out, ATTR_TEMPLATE_PAGE, page.getTemplate(0).getName());
		}
		closeStartTag(out, indent);

		// 写页面设置 (also for a page naming a page setting that the file's rules do not hold, as of
		// a page moved in from another document)
		if(page.getParentPage()==null || !document.getElementList().contains(page.getParentPage()))
		{
			VersionPageHandler pageSetup = new VersionPageHandler(page);
			// The page's paper is written with its size, its own or its document's default: the file
			// keeps no default page, and a page read without a size takes PageSetup's, in 1/200 inch
			// whatever unit the file names.
			pageSetup.setEnabled(true);
			pageSetup.writeElement(out, indent + 1);
		}
				
		// 子标签
		String resourceText = page.rebuildText();
		if (resourceText.length() > 0)
		{		
			writeStartTag(out, indent + 1, TAG_TEXT_RESOURCE_SET);
			writeText(out,resourceText);
			writeEndTag(out, indent+1);	
		}
		
		// rebuildText must run before clearText, because the layers write their text against the
		// cleared page text and resource text must be written first.
		if(page.getContext()>0)
		{
			page.clearText();
			for (int i = 0; i < page.getContext(); i++)	
			{
				Layer layer = (Layer) (page.getChild(i));
				// Empty layers are skipped, so a page with no content writes no layer tags.
				if(layer.getContext()>0)
				{
					LayerHandler layerHandler = new LayerHandler(layer, page, document);
					layerHandler.writeElement(out, indent + 1);
				}
			}
		}

		// 结束标签
		writeEndTag(out, indent);
	}

	/**
	 * 以页面模式或模板模式加载。
	 * 
	 * @return 是否以页面模式加载
	 */
	public boolean getPageMode()
	{
		return pageMode ;
	}

	/**
	 * 设置加载状态。true页面模式，false模板
	 * 
	 * @param pageMode 是否以页面模式加载
	 */
	public void setPageMode(boolean pageMode)
	{
		this.pageMode =pageMode;		
	}
	
	/**
	 * appenchild()方法，将图层处理器的图层加入页中 
	 * 再调用父类的方法
	 * 
	 * @param child 子节点
	 */
	public void appendChild(AbstractPart child)
	{
		if(child instanceof LayerHandler)
		{
			LayerHandler layerHandler = (LayerHandler) child;
			page.addLayer(layerHandler.getOwner());			
		}
		super.appendChild(child);
	}
	
	/**
	 * 该方法用于接收页标签中的结束元素
	 * 
	 * @param uri 命名空间
	 * @param localName 不带前缀的名字(局部名称)
	 * @param qName 带前缀的名字
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
	{
		if (TAG_TEXT_RESOURCE_SET.equals(qName))// 版:文本资源集_FE09
		{
			// Collected resource text is appended, not replaced, so several resource sets on one
			// page are joined. Text tags that refer to it by offset must come after it.
			page.appendText(getCollectedText());			
		}
		super.endElement(uri, localName, qName);
	}
}
