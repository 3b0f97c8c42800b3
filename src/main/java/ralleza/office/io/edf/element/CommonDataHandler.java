/*
 * Reads and writes the CommonData element, which carries document-wide settings and points to
 * separate resource and template files. readElement resets the unit and ratio, then handles each
 * child by name. DefaultUnit and MaxUnitID go into the settings, and PageArea goes into the
 * layout. PublicRes is parsed into a new ItemRegistry that becomes the document handler,
 * TemplatePage files become Watermark2 templates, and DefaultCS is looked up in that handler.
 * writeElement goes the other way: it writes PublicRes.xml and one Temp_i/Content.xml per template
 * to disk, resolved through the base path, and emits elements that point at them.
 */
package ralleza.office.io.edf.element;

import app.office.FontConfig;
import ralleza.office.color.Units;
import ralleza.office.dom.layout.ItemRegistry;
import ralleza.office.dom.layout.PictureShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.Watermark2;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.io.DataSource;
import ralleza.office.io.edf.EdfBaseParser;
import office.util.XmlUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CommonDataHandler extends EdfBaseParser {
	/**
	 * CommonData元素：公用数据机制用于存储一些通用数据，这些数据可以作为专门的数据使用，也可以作为资源提供不同对象的内容。
	 */
	public static final String COMMON_DATA_TAG = "CommonData";
	/**
	 * 默认单位比例：DefaultUnit。例如：
	 * <DefaultUnit>0.1</DefaultUnit>
	 */
	public static final String DEFAULT_UNIT_TAG = "DefaultUnit";

	/**
	 * 单元标识号最大值：MaxUnitID<br>
	 * <MaxUnitID>2048</MaxUnitID>
	 */
	public static final String MAX_UNIT_ID_TAG = "MaxUnitID";

	/**
	 * 资源区引用文件：PublicRes。 给出公共资源文件的路径，例如：
	 * 
	 * <PublicRes>PublicRes.xml</PublicRes>
	 */
	public static final String PUBLIC_RES_TAG = "PublicRes";

	/**
	 * 模板页：TemplatePage。 <TemplatePage BaseLoc="Temp_0/Content.xml" />
	 */
	public static final String TEMPLATE_PAGE_TAG = "TemplatePage";

	/**
	 * 默认颜色空间的编号：DefaultCS。 <DefaultCS>10000</DefaultCS>
	 */
	public static final String DEFAULT_CS_TAG = "DefaultCS";

	/**
	 * 模板页内容文件路径：BaseLoc。
	 */
	public static final String BASE_LOC_ATTR = "BaseLoc";

	public CommonDataHandler(Document2 doc, DataSource source) {
		super(source);
		super.setDocument(doc);
	}

	/**
	 * Child order matters, because DefaultCS looks up its colour in the registry that an earlier
	 * PublicRes child installed as the document handler.
	 */
	public void readElement(Element data) {
		if (!COMMON_DATA_TAG.equalsIgnoreCase(data.getNodeName()))
			return;
		// 默认度量单位和比例
		getDocument().getSettings().setUnit((byte) 5);
		getDocument().getSettings().setRatio(0.1000f);
		for (Node node = data.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element element = (Element) node;
			// 如果是默认单位尺寸
			if (DEFAULT_UNIT_TAG.equalsIgnoreCase(element.getNodeName())) {
				String val = element.getTextContent();
				getDocument().getSettings().setUnit((byte) 5);
				getDocument().getSettings().setRatio(Float.valueOf(val).floatValue());
				continue;
			}
			// 如果是最大单元标识
			if (MAX_UNIT_ID_TAG.equalsIgnoreCase(element.getNodeName())) {
				String id = element.getTextContent();
				// The text is parsed as an int and then widened to long, so an id beyond the int
				// range throws NumberFormatException.
				getDocument().getSettings().setMaxUnitId((long) Integer.valueOf(id).intValue());
				continue;
			}
			// 如果是页面区域
			if ("PageArea".equalsIgnoreCase(element.getNodeName())) {
				PageAreaCodec pg = new PageAreaCodec(getDocument().getLayout());
				pg.setBasePath(getBasePath());
				pg.setDocument(getDocument());
				pg.parseElement(element);
			}
			// 如果是公用资源
			if (PUBLIC_RES_TAG.equalsIgnoreCase(element.getNodeName())) {
				if (RootElement.debugTiming) {
					System.out.println("=================解析文档资源================");
				}
				String filePath = element.getTextContent();
				filePath = resolvePath(filePath);
				// If reading or parsing fails, the error is printed and the document handler is
				// not replaced.
				try {
					Document doc2 = XmlUtil.parseDocument(super.openResource(filePath));
					ItemRegistry registry = new ItemRegistry();
					ResourcesSerializer handler = new ResourcesSerializer(registry, getSource());
					handler.setBasePath(getBasePath());
					handler.setDocument(getDocument());
					handler.parseResources(doc2.getDocumentElement());
					getDocument().setHandler(registry);
				} catch (Exception exc) {
					exc.printStackTrace();
				}
				continue;
			}

			// 如果是页面模板
			if (TEMPLATE_PAGE_TAG.equalsIgnoreCase(element.getNodeName())) {
				String filePath = element.getAttribute(BASE_LOC_ATTR);
				filePath = resolvePath(filePath);
				try {
					Element template = XmlUtil.parseDocument(super.openResource(filePath)).getDocumentElement();
					// 解析模板页的内容
					Watermark2 watermark = new Watermark2();
					PageCodec pdh = new PageCodec(watermark, getSource());
					// The template's own directory becomes its base path, so relative references
					// inside it resolve beside its Content.xml. A path without "/" makes substring
					// throw, and the empty catch then skips that template silently.
					pdh.setBasePath(filePath.substring(0, filePath.lastIndexOf("/")));
					pdh.setDocument(getDocument());
					pdh.parseElement(template);
					getDocument().addTemplate(watermark);
				} catch (Exception exc) {
				}
				continue;
			}

			// 如果是默认的颜色空间
			if (DEFAULT_CS_TAG.equalsIgnoreCase(element.getNodeName())) {
				String csID = element.getTextContent();
				ItemRegistry registry = getDocument().getHandler();
				getDocument().getSettings().setDefaultColorSpace(registry.findColor(csID));
				continue;
			}
		}
	}

	/**
	 * 将文档中的其它对象描述信息输出。
	 */
	public Element writeElement(Document doc) {
		Element data = doc.createElement(COMMON_DATA_TAG);

		// 默认单位
		// 	<DefaultUnit>0.1</DefaultUnit>
		float ratio = Units.ratio(getDocument().getSettings().getUnit(), 5);
		Element defaultUnit = doc.createElement(DEFAULT_UNIT_TAG);
		defaultUnit.setTextContent((ratio*getDocument().getSettings().getRatio())+"");
		data.appendChild(defaultUnit);
		// 最大单元标识
		Element uniqueID = doc.createElement(MAX_UNIT_ID_TAG);
		uniqueID.setTextContent("");
		data.appendChild(uniqueID);

		// 页面区域
		if(!getDocument().getLayout().hasProperty(1074003988)){
			// 设置文档默认尺寸为第一页的尺寸
			Page p=(Page)getDocument().getChild(0);
			getDocument().getLayout().applyStyle(p.getStyle());
		}
		PageAreaCodec pg = new PageAreaCodec(getDocument().getLayout());
		pg.setBasePath(getBasePath());
		pg.setDocument(getDocument());
		data.appendChild(pg.toElement(doc));

		// Fresh registry that collects everything written to PublicRes.xml: the fonts, the images
		// and the paper colour.
		ItemRegistry ip = new ItemRegistry();
		// 设置字体映射表
		getDocument().updateAll();
		List fontConfigList = getDocument().getFontList();
		for (int i = 0; i < fontConfigList.size(); i++) {
			FontConfig fc = (FontConfig) fontConfigList.get(i);
			ip.addSection(fc);
		}
		// 追加所有的图片
		List images = getDocument().getImages();
		if (images != null) {
			for (int i = 0; i < images.size(); i++) {
				EmbeddedImage eimage = (EmbeddedImage) images.get(i);
				PictureShape pic = new PictureShape();
				pic.copyFrom(eimage);
				// the image resource keeps the image's id, which its page objects name as BaseRef
				pic.setName(eimage.getId());
				ip.addImage(pic);
			}
		}
		ip.addColor(getDocument().getSettings().getPaper());
		// 输出资源文件
		try {
			// The resource file is written under the base path. The PublicRes element is appended
			// only if that write succeeds, because any exception skips the rest of this block
			// silently.
			String filePath = resolvePath("PublicRes.xml");
			FileOutputStream fos = new FileOutputStream(filePath);
			OutputStream out = new BufferedOutputStream(fos);
			ResourcesSerializer handler = new ResourcesSerializer(ip, getSource());
			handler.setBasePath(getBasePath());
			handler.setDocument(getDocument());
			handler.setSource2(source2);
			Node temp = handler.buildResources(doc);
			XmlUtil.writeNode(out, temp);
			out.close();
			Element publicRes = doc.createElement(PUBLIC_RES_TAG);
			// enabled chooses between a "./"-prefixed and a bare relative path to the same file.
			if (enabled) {
				publicRes.setTextContent("./" + "PublicRes.xml");
			} else {
				publicRes.setTextContent("PublicRes.xml");
			}
			data.appendChild(publicRes);
		} catch (Exception exc) {
		}
		// ===================开始处理模板==========================
		int num = getDocument().getTemplateCount();
		// Template i goes to directory Temp_i, so the first one is written to Temp_0/Content.xml,
		// the BaseLoc form that readElement resolves. A template that fails gets no TemplatePage
		// element, and later templates still use their own index.
		for (int i = 0; i < num; i++) {
			try {
				Watermark2 template = getDocument().getTemplate(i);
				PageCodec pg1 = new PageCodec(template, null);
				// 将模板写入各自目录下的Content.xml
				String savePath = ("Temp_" + i);
				File file = new File(resolvePath(savePath));
				file.mkdir();
				pg1.setDocument(getDocument());
				pg1.setBasePath(file.getAbsolutePath());
				FileOutputStream pos = new FileOutputStream(file.getAbsolutePath() + File.separator + "Content.xml");
				OutputStream out = new BufferedOutputStream(pos);
				XmlUtil.writeNode(out, pg1.toElement(doc));
				out.close();
				Element template2 = doc.createElement(TEMPLATE_PAGE_TAG);
				if (enabled) {
					template2.setAttribute(BASE_LOC_ATTR, "./" + savePath + "/" + "Content.xml");
				} else {
					template2.setAttribute(BASE_LOC_ATTR, savePath + "/" + "Content.xml");
				}
				data.appendChild(template2);
			} catch (Exception exc) {
			}
		}
		// ===================结束处理模板==========================
		if (getDocument().getSettings().getDefaultColorSpace() != null) {
			Element defaultCS = doc.createElement(DEFAULT_CS_TAG);
			getDocument().getSettings().getMaxUnitId();
			defaultCS.setTextContent(getDocument().getSettings().getDefaultColorSpace().getId()+"");
			data.appendChild(defaultCS);
		}
		return data;
	}
}
