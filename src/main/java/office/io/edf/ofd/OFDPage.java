/*
 * Reads and writes an OFD Page element against a Page model and its Document2. Parsing creates the
 * Page when none was given and attaches templates found by TemplateID together with their ZOrder.
 * It hands Area, Layer and Action elements to child handlers pushed on the context, and
 * finishElement later collects the layers and hyperlinks those handlers built. The PageRes text is
 * read as a part path and parsed into the document's resources. writeIndent emits the templates,
 * the Area boxes through a fresh OFDBox over the page style, the layers inside Content and the
 * hyperlinks inside Actions.
 */
package office.io.edf.ofd;

import ralleza.office.dom.model.AttributeConverter;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Hyperlink;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PageSetup;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.io.ElementHandler;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * <p>
 * Class OFDPage for <b>页面描述</b>.
 * </p>
 * 
 */
public class OFDPage extends BaseOfdHandler {
	private final static String pageTag = "Page";
	private final static String templateTag = "Template";
	private final static String templateIdTag = "TemplateID";
	private final static String zOrderTag = "ZOrder";
	private final static String areaTag = "Area";
	private final static String pageResTag = "PageRes";
	private final static String contentTag = "Content";

	/**
	 * Used to look up templates, read the page's resources, build the layer and action handlers,
	 * and check the print settings.
	 */
	private Document2 document13 = null;

	private Page page = null;

	/**
	 * page may be null while parsing, in which case startElement creates it on the Page tag;
	 * writeIndent calls page.getStyle() with no check.
	 */
	public OFDPage(Document2 doc, Page page) {
		this.document13 = doc;
		this.page = page;
		
		setElementName(pageTag);

		// 设置命名空间
		setCurrentPrefix("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {

		// 停止记录元素值
		setRecording(false);

		// Recording is on only for PageRes, so getText() in endElement returns that element's
		// path.
		if (matchesName(pageTag, qName)) {
			if (isIndent())
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + getElementName() + "'");

			// 创建对象
			if (page == null)
				page = new Page();
		}

		else if (matchesElement(templateTag, qName)) {

			// 获取模板标识
			String name = super.getAttributeValue(attributes, templateIdTag);
			// The template's own ZOrder is the default, and a ZOrder attribute, when present,
			// replaces it.
			Watermark2 wm = document13.findTemplate(name);
			// 设置默认图层属性
			int a = wm.getZOrder();
			// 读取图层属性
			String value = super.getAttributeValue(attributes, zOrderTag);
			if (hasValue(value))
				a = AttributeConverter.parseLayerPlacement(value);

			// 添加模板
			page.addTemplate(wm, a);
		}

		else if (matchesElement(areaTag, qName)) {

			// 创建对象
			OFDBox box = new OFDBox(page.getStyle());
			// The box edits the page's PageSetup in place; it is pushed on the context and then
			// given this same start tag, which matches its element name.
			box.setElementName(qName);
			box.setParent(this);

			// 记录对象焦点
			box.setElementName(qName);
			getContext().pushHandler(box);

			// 执行事件处理
			box.startElement(uri, localName, qName, attributes);
		}

		else if (matchesName(pageResTag, qName)) {

			// 开始记录元素值
			setRecording(true);
		}

		else if (matchesElement("Layer", qName)) {

			// 创建对象
			OFDLayer layer = new OFDLayer(document13, null);
			// With null passed in, OFDLayer builds its own Layer while parsing, and finishElement
			// takes it from getLayer() once the element ends.
			layer.setElementName(qName);
			layer.setParent(this);

			// 记录对象焦点
			getContext().pushHandler(layer);

			// 执行事件处理
			layer.startElement(uri, localName, qName, attributes);
		}

		else if (matchesElement("Action", qName)) {

			// 创建对象
			ActionElement action = new ActionElement(document13, null);
			action.setElementName(qName);
			action.setParent(this);

			// 记录对象焦点
			getContext().pushHandler(action);

			// 执行事件处理
			action.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {

		if (matchesName(pageResTag, qName)) {

			// 获取元素值
			String path = getText();
			// An empty PageRes is ignored; otherwise the trimmed path is read as a separate part.
			if (hasValue(path)) {
				// 创建 ResourceHandler 对象
				// The handler's container is the document, so the page's fonts and colours join the
				// document's resources.
				ResourcesHandler handler = new ResourcesHandler(document13);
				handler.setParent(this);

				// 注册资源文件
				this.readPart(path.trim(), handler);
			}
		}

		super.endElement(uri, localName, qName);
	}

	/**
	 * Handlers pushed in startElement come back here when their element ends; a layer or hyperlink
	 * is added only when both it and the page exist.
	 */
	@Override
	public void finishElement(ralleza.office.io.XmlNodeHandler node) {

		// 添加图层
		if (node instanceof OFDLayer) {

			// 获取图层
			Layer layer = ((OFDLayer) node).getLayer();

			// 添加节点
			if (layer != null && page != null)
				page.addLayer(layer);
		}

		else if (node instanceof ActionElement) {

			// 获取链接
			Hyperlink action = ((ActionElement) node).getActionBase();

			// 添加链接
			if (action != null && page != null)
				page.addAnnotation(action);
		}

		super.finishElement(node);
	}

	@Override
	public void writeIndent(Writer w, int indent) throws IOException {

		// 输出页面元素
		writeText(w, indent, prefixWithCurrent(pageTag));

		// 输出页边属性
		PageSetup box = page.getStyle();

		// 输出命名空间
		String ns = this.buildNamespaceDeclarations();
		// The namespace declarations go in before closeStartTag so that they land on the Page
		// start tag; an empty string writes nothing.
		if (ns.length() > 0)
			writeRaw(w, ns);

		// 关闭标签
		closeStartTag(w, indent);

		// 输出水印子节点
		if (page.getTemplateCount() > 0) {

			// 输出子节点
			for (int i = 0; i < page.getTemplateCount(); i++) {

				// 获取模板
				Page template = page.getTemplate(i);

				// 获取默认图层属性
				int a = page.getTemplateFlag(i);

				// 输出模板
				writeText(w, indent + 1, prefixWithCurrent(templateTag));
				// 输出模板标识
				writeAttr(w, formatName(templateIdTag, 1), template.getName23());

				// 输出图层属性
				writeAttr(w, formatName(zOrderTag, 1), AttributeConverter.formatLayerPlacement(a));

				// 关闭元素
				writeEndTag(w, indent + 1);
			}
		}

		// 创建OFDBox对象
		OFDBox box1 = new OFDBox(box);
		// 设置元素名称
		box1.setElementName(areaTag);
		// 输出元素
		box1.writeIndent(w, indent + 1);

		// 输出页面内容
		if (page.getChildCount() > 0) {
			// 输出子节点
			writeText(w, indent + 1, prefixWithCurrent(contentTag));
			// 关闭标签
			closeStartTag(w, indent + 1);

			// 输出子节点
			for (int i = 0; i < page.getChildCount(); i++) {

				// 获取图层
				Layer layer = (Layer) page.getChild(i);

				// 跳过类型为 4 的图层
				if (layer.getUnit() == 4)
					continue;

				// 检查是否可以打印图层
				boolean printable = false;
				// Unit 4 layers are never written. Unit 5 layers are written only when the
				// settings allow printing, and their type is set to 3 for the write and put back
				// to 5 afterwards.
				if (layer.getUnit() == 5) {

					// 如果不打印，则不记录该图层
					if (!document13.getSettings().isPrintable())
						continue;

					// 记录图层状态
					printable = true;
					// 设置图像层级
					layer.getProperties().setLayerType(3);
				}

				// 创建对象
				OFDLayer element = new OFDLayer(document13, layer);

				// 执行命令
				if (getState() != 0)
					element.setState(getState());

				// 输出节点
				element.setParent(this);
				// Layers sit two levels deeper, inside Content, and a non-zero state of this
				// handler is passed on to each one first.
				element.writeIndent(w, indent + 2);

				// 恢复显示
				if (printable)
					layer.getProperties().setLayerType(5);
			}

			// 关闭标签
			writeEndTag(w, indent + 1);
		}

		// 输出动作
		List<Hyperlink> links = page.getAnnotations();
		// No Actions element is written for a null or empty list.
		if (links != null && !links.isEmpty()) {

			// 输出子节点
			writeText(w, indent + 1, prefixWithCurrent("Actions"));
			// 关闭标签
			closeStartTag(w, indent + 1);

			// 输出动作元素
			Iterator<Hyperlink> enu = links.iterator();
			while (enu.hasNext()) {

				// 创建动作
				ActionElement action = new ActionElement(document13, enu.next());
				action.setParent(this);
				// 执行元素写入
				action.writeIndent(w, indent + 2);
			}

			// 关闭标签
			writeEndTag(w, indent + 1);
		}

		// 关闭元素
		writeEndTag(w, indent);
	}
}
