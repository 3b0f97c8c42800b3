/*
 * Reads the CommonData element into the Document2's settings and writes it back. Start tags decide
 * which children collect text, and end tags then parse that text. The default unit becomes the
 * settings scale, MaxUnitID the settings size, and DefaultCS a lookup among the document's color
 * spaces, while PublicRes and DocumentRes each register a ResourcesHandler for the named file.
 * PageArea and TemplatePage children are handed to their own handlers, which are added to this
 * handler's container and receive the same start event. writeIndent rebuilds the element from the
 * settings, the layout and the template list, and always names the fixed resource file names
 * rather than the ones that were read.
 */
package office.io.edf.ofd;

import java.io.Writer;

import org.xml.sax.Attributes;

import ralleza.office.color.ColorSpace2;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.OfdSettings;
import ralleza.office.dom.model.Watermark2;

/**
 * <CommonData>
 * 	
 * 	<MaxUnitID>3</MaxUnitID>
 * 	
 * 	<PageArea>
 * 	...
 * 	</PageArea>
 * 	
 * 	<PublicRes>PublicRes.xml </PublicRes>
 * 	
 * 	<DocumentRes>DocumentRes.xml </DocumentRes>
 * 	
 * 	<TemplatePage ID="3703" Name="水印">20.xml</TemplatePage>
 * </CommonData>
 * <p>
 * <元素名> ::= <CommonData>
 * <子元素> ::= <最大对象标识号>
 * ｛<模版页>｝
 * <页区域>
 * ［<公用资源文档>］
 * ［<文档公共资源文档>］
 * <最大对象标识号> ::= <MaxUnitID> uint32 </ MaxUnitID>
 * <模版页> ::= <TemplatePage ID=“<标识>”
 * Name=“<标识符>”> <相对路径> </ TemplatePage>
 * <相对路径> ::= 字符串
 * <页区域> ::= <PageArea> <相对路径> </ PageArea>
 * <公用资源文档> ::= <PublicRes> <相对路径> </ PublicRes>
 * <文档公共资源文档> ::= <DocumentRes>
 * <相对路径> </ DocumentRes>
 */
public class CommonDataHandler extends BaseOfdHandler {
	
	protected static final String COMMON_DATA = "CommonData";
	
	private static final String DEFAULT_UNIT = "DefaultUnit";
	
	/**
	 * 文档中对象标识号最大值的字符串表现形式。标识号在文档中应指派的对象包括：图元、文字、路径、
	 * 文字对象、图像对象、组合对象、矢量图形、注解、签章、书签（Bookmark）、纸面设置对象
	 * （PageBlockType = ‘0’）、文档附加区域、公共区域块、自定义数据、页区域、页内容、公共资源、
	 * 页资源、签名容器等需要引用的特殊对象。
	 */
	private static final String MAX_UNIT_ID = "MaxUnitID";
	
	private static final String PAGE_AREA = "PageArea";
	
	private static final String PUBLIC_RES = "PublicRes";
	
	private static final String DOCUMENT_RES = "DocumentRes";

	private static final String DEFAULT_CS = "DefaultCS";
	
	protected static final String PUBLIC_RES_FILE = "PublicRes.xml";
	
	protected static final String DOCUMENT_RES_FILE = "DocumentRes.xml";
	
	/**
	 * 复合文档对象。
	 */
	private Document2 document33 = null;
	
	private OfdSettings documentSettings = null;
	
	/**
	 * document3 must not be null, because its settings are fetched at once; that settings object
	 * is cached and used by every later parse step.
	 */
	public CommonDataHandler(Document2 document3) {
		super();
		this.document33 = document3;
		this.documentSettings = document3.getSettings();
		
		setNamespace("http://www.ofdspec.org");
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// Text collection is switched off on every start tag and back on only for the listed
		// children, so text in other elements is not gathered.
		super.setCollectText(false);
		if (this.matchesElement(COMMON_DATA, qName)) {
			if (isDebug()){
				System.out.println(this.getClass().getSimpleName() + "开始解析'" + getTagName() + "'");
			}
			
			// The CommonData start sets unit code 5 and scale 1.0 as defaults, which a later
			// DefaultUnit overrides.
			documentSettings.setMeasureUnit((byte) 5);
			documentSettings.setScale(1.0f);
			
		} else if (this.matchesElement(DEFAULT_UNIT, qName)) {
			super.setCollectText(true);
		} else if (this.matchesElement(MAX_UNIT_ID, qName)) {
			super.setCollectText(true);
		} else if (matchesTag(PUBLIC_RES, qName)) {
			super.setCollectText(true);
		} else if (matchesTag(DOCUMENT_RES, qName)) {
			super.setCollectText(true);
		} else if (this.matchesElement(DEFAULT_CS, qName)) {
			super.setCollectText(true);
		} else if (this.matchesElement(PAGE_AREA, qName)) {
			
			// PageArea is parsed by an OFDBox over the document layout; forwarding the start event
			// lets the box see its own opening tag and attributes.
			OFDBox pageArea = new OFDBox(document33.getLayout());
			pageArea.setParent(this);
			pageArea.setElementName(qName);
			super.getContainer().add(pageArea);
			pageArea.startElement(uri, localName, qName, attributes);
		} else if (this.matchesElement("TemplatePage", qName)) {

			// Each TemplatePage gets its own handler, given this handler's base location and
			// current path before it receives its start tag.
			TemplatePageHandler watermark = new TemplatePageHandler(
					document33);
			watermark.setParent(this);
			watermark.setElementName(qName);
			getContainer().add(watermark);
			watermark.setBaseLocation(getBaseLocation());
			watermark.setCurrentPath(getCurrentPath());
			watermark.startElement(uri, localName, qName, attributes);
			
			return;
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) {
		Object resource = null;
		
		if (this.matchesElement(DEFAULT_UNIT, qName)) {
			String unit = getText();
			// <DefaultUnit>25.400</DefaultUnit>
			if (hasText(unit)){
				documentSettings.setMeasureUnit((byte) 5);
				// Float.valueOf parses the text, so "25.400" gives a scale of 25.4; non-numeric
				// text throws NumberFormatException.
				documentSettings.setScale(Float.valueOf(unit));
			}
		} else if (this.matchesElement(MAX_UNIT_ID, qName)) {
			String maxUnitId = getText();
			if (hasText(maxUnitId)){
				// The text is parsed as a float and truncated by longValue, so "3" gives 3 and
				// "3.9" also gives 3; the document revision is refreshed after the size is set.
				documentSettings.setSize(Float.valueOf(maxUnitId).longValue());
				document33.refreshRevision();
			}
			
		} else if (matchesTag(PUBLIC_RES, qName)) {// 公共资源
			String resText = getText();
			if (hasText(resText)){
				// 公共资源总是相对于CommonData.xml而言
				ResourcesHandler publicResHandler = new ResourcesHandler(
						document33);
				publicResHandler.setCurrentPath(getCurrentPath());
				publicResHandler.setBaseLocation(getBaseLocation());
				// The trimmed text is registered with addResource together with a resources
				// handler that carries this handler's current path and base location.
				addResource(resText.trim(), publicResHandler);
			}
		} else if (matchesTag(DOCUMENT_RES, qName)) {// 文档公共资源
			String resText = getText();
			if (hasText(resText)){
				// 公共资源总是相对于CommonData.xml而言
				ResourcesHandler docResHandler = new ResourcesHandler(
						document33);
				docResHandler.setCurrentPath(getCurrentPath());
				docResHandler.setBaseLocation(getBaseLocation());
				addResource(resText.trim(), docResHandler);
			}
		} else if (this.matchesElement(DEFAULT_CS, qName)) {// 纸面默认颜色空间
			String colorSpaceName = getText();
			if (hasText(colorSpaceName)){
				// A DefaultCS that names no color space the document can find is ignored, and the
				// paper setting keeps its earlier value.
				ColorSpace2 colorSpace = document33.findColorSpace(colorSpaceName);
				if (colorSpace != null){
					documentSettings.setPaper(colorSpace);
				}
			}
		}
		
		super.endElement(uri, localName, qName);
	}
	
	@Override
	public void writeIndent(Writer writer, int indent) {
		// Nothing at all is written without a document or its settings.
		if (document33 == null) {
			return;
		}
		OfdSettings document33Settings = document33.getSettings();
		if (document33Settings == null) {
			return;
		}
		
		writeText(writer, indent, prefixedName(COMMON_DATA));
		closeStartTag(writer, indent);// 封闭开始标签
		
		if (documentSettings != null && documentSettings.getSize() != 0) {
			// <MaxUnitID>5</MaxUnitID>
			writeText(writer, indent+1, prefixedName(MAX_UNIT_ID));
			
			// Ids handed out after the read start above it (Document2.refreshRevision), so the
			// largest of them is written where it is larger.
			long maxUnit = Math.max(documentSettings.getSize(), document33.getSettings().getMaxId());
			// With a read size of 3 and a settings maximum of 10, the value 10 is written; the
			// long is cast to int on output.
			if (getState() == 5) {
				writeInt(writer, (int) maxUnit);
			} else {
				writeInt(writer, (int) maxUnit);
			}
		} else {
			// Without a read size, the value is the settings maximum plus 2000 times the
			// document's getContext value, so a maximum of 150 with a context of 2 writes 4150.
			long maxId = document33.getSettings().getMaxId();
			
			writeText(writer, indent+1, prefixedName(MAX_UNIT_ID));
			
			writeInt(writer, (int) maxId + 2000 * document33.getContext());
		}
		
		writeEndTag(writer, indent);
		
		// The page area is written from a fresh OFDBox over the current layout, not from the box
		// created while reading.
		OFDBox box = new OFDBox(document33.getLayout());
		box.setElementName(PAGE_AREA);
		box.writeIndent(writer, indent+1);
		
		// <PublicRes>PublicRes.xml</PublicRes>
		writeText(writer, indent+1, prefixedName(PUBLIC_RES));
		// The two resource elements always name the constant file names, whatever names were read.
		writeValue(writer, PUBLIC_RES_FILE);
		writeEndTag(writer, indent);
		
		// <DocumentRes>DocumentRes.xml</DocumentRes>
		writeText(writer, indent+1, prefixedName(DOCUMENT_RES));
		writeValue(writer, DOCUMENT_RES_FILE);
		writeEndTag(writer, indent);
		
		int templateCount = document33.getTemplateCount();
		
		// Each template is written by a handler built from the template and its index i, given
		// this handler's base location.
		for (int i=0; i<templateCount; i++){
			Watermark2 watermark = document33.getTemplate(i);
			// <TemplatePage ID="3703" Name="水印">20.xml</TemplatePage>
			TemplatePageHandler templatePageHandler = new TemplatePageHandler(
					watermark, i);
			templatePageHandler.setBaseLocation(getBaseLocation());
			templatePageHandler.writeIndent(writer, indent+1);
		}
		
		// DefaultCS is written only when the settings hold that key and a paper color space is
		// set, and then by the color space's name, which is what the reading side looks up.
		if (document33Settings.containsKey(Integer.valueOf(1073807368))){
			ColorSpace2 paper = document33Settings.getPaper();
			if (paper != null){
				writeText(writer, indent, prefixedName(DEFAULT_CS));
				writeValue(writer, paper.getName());
				closeStartTag(writer, indent);// 封闭开始标签
				writeEndTag(writer, indent);
			}
		}
		
		writeEndTag(writer, indent);
	}
}
