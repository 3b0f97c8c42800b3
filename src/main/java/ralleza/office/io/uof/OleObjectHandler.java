/*
 * Parses and writes a UOF other-object element that describes an OLE object, filling an OleObject
 * and registering it with the UofDocument. On the start tag the handler copies the identifier,
 * embed, public-type and private-type attributes. It then records the text of either the data
 * child (embedded objects) or the path child (linked objects). On the end tag the content is
 * stored as a file under the document directory, and the object's renderer, if any, is given a
 * stream over that file. Writing reverses the private-type mapping and emits the renderer data as
 * Base64.
 */
package ralleza.office.io.uof;

import ralleza.util.FileTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Writer;

import office.util.DataUtil;
import org.xml.sax.Attributes;
import ralleza.office.dom.document.OleObject;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.XmlNodeHandler;

public class OleObjectHandler extends XmlNodeHandler implements UofNameConstants{
	//其他元素
	public static final String OBJECT_TAG = "uof:其他对象";
	public static final String LOCID_OBJECT="u0036";
	//其他元素属性
	public static final String ATTR_LIST_OBJECT = "标识符 内嵌 公共类型 私有类型";
	public static final String PUBLIC_TYPE_TAG = "uof:公共类型";
	public static final String PRIVATE_TYPE_TAG = "uof:私有类型";
	public static final String EMBED_TAG = "uof:内嵌";
	//数据元素
	public static final String DATA_TAG = "uof:数据";
	public static final String LOCID_DATA = "u0037";

	public static final String PATH_TAG2="uof:路径";
	public static final String LOCID_PATH="u0038";
	private OleObject oleObject;
	private UofDocument container = null;

	public OleObjectHandler(OleObject oleObject) {
		this.oleObject = oleObject;
	}

	public OleObjectHandler(UofDocument container) {
		this.container = container;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// The object is created lazily on the first start event when the UofDocument constructor
		// was used, so all later attributes land on the same instance.
		if(oleObject==null)
			oleObject = new OleObject();
		// Recording is reset on every start event so that only text inside the data or path child
		// is collected.
		this.setRecording(false);
		if(getElementName().equalsIgnoreCase(qName)) {
			//标识符
			String identifier_str = attributes.getValue("uof:标识符");
			oleObject.setIdentifier(identifier_str);
			// a graphic names its object by this identifier (图:OLE数据), looked up by id
			oleObject.setId(identifier_str);
			//内嵌
			String embed_str = attributes.getValue(EMBED_TAG);
			// Boolean.valueOf yields true only for "true" in any case, so any other embed value
			// marks the object as linked rather than embedded.
			if(embed_str!=null)
				oleObject.setVisible(Boolean.valueOf(embed_str.trim()).booleanValue());
			//公共类型
			String type_str = attributes.getValue(PUBLIC_TYPE_TAG);
			if(type_str!=null)
				oleObject.setType(type_str.trim());
			//私有类型
			type_str = attributes.getValue(PRIVATE_TYPE_TAG);
			// Short private-type names are swapped for renderer class names, for example "chart2"
			// becomes OLESSChartRenderer2. Any unlisted value is stored unchanged as the progId.
			if(type_str!=null) {
				type_str = type_str.trim();
				if("chart1".equalsIgnoreCase(type_str)){
					type_str = "ralleza.office.plugin.OLESSChartRenderer1";	
				}else if("chart2".equalsIgnoreCase(type_str)){
					type_str = "ralleza.office.plugin.OLESSChartRenderer2";	
				}else if("chart3".equalsIgnoreCase(type_str)){
					type_str = "ralleza.office.plugin.OLESSChartRenderer3";	
				}else if("chart4".equalsIgnoreCase(type_str)){
					type_str = "ralleza.office.plugin.OLESSChartRenderer4";	
				}else if("barcode".equalsIgnoreCase(type_str)){
					type_str = "ralleza.office.wp.util.BarcodeRender";	
				}else if("webcontrol".equalsIgnoreCase(type_str)){
					type_str = "ralleza.office.wp.util.OLEWebcontrolRenderer";	
				}else if("map".equalsIgnoreCase(type_str)){
					type_str = "ralleza.office.plugin.OLEMapRenderer";
				}
				oleObject.setProgId(type_str);
			}
			// The object is added to the document once, when its own element starts, before its
			// data or path child has been read.
			container.addOleObject(oleObject);
		}
		// 内嵌对象记录数据内容，否则记录路径
		if(oleObject.isVisible()) {
			if("uof:数据".equalsIgnoreCase(qName))
				super.setRecording(true);
		}else if("uof:路径".equalsIgnoreCase(qName)) {
			super.setRecording(true);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		FileInputStream inputStream = null;
		// Both branches store the object's content inside this directory, named after the object's
		// identifier.
		String parentPath=container.getDocDirectory();
		if("uof:数据".equalsIgnoreCase(qName)){
			try {
				// The recorded text is Base64-decoded, saved as "<identifier>.ole" and opened for
				// reading. Any failure is printed and leaves inputStream null.
				byte[] array = DataUtil.decodeBase64(getText());
				String fileName =resolveInStorage(parentPath, oleObject.getIdentifier()+".ole");
				FileTool.saveTo(array,fileName);
				oleObject.setPath(fileName);
				inputStream = new FileInputStream(fileName);
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}else if("uof:路径".equalsIgnoreCase(qName)){
			//获取路径指定的储存路径
			String path = getText();
			// The original file's extension is kept: "c:/x/sheet.xls" gives ".xls", and a path
			// with no dot gives "", so the copy is named "<identifier>.xls" or just
			// "<identifier>".
			int dot = path.lastIndexOf(".");
			String typePart= dot >= 0 ? path.substring(dot) : "";
			try{
				String newPath = resolveInStorage(parentPath, oleObject.getIdentifier()+typePart);
				FileTool.copyTo(path,newPath);
				oleObject.setPath(newPath);
				inputStream = new FileInputStream(newPath);
			}catch(IOException ex){
				ex.printStackTrace();
			}
		}
		// The renderer gets the data only when a file was stored successfully and the object has a
		// renderer.
		if(inputStream != null && oleObject.getRenderer() != null) {
			oleObject.getRenderer().setData(inputStream);
		}
		super.endElement(uri, localName, qName);
	}

	/**
	 * Builds the storage path for name and throws IOException unless the canonical parent of that
	 * path is exactly the canonical parentPath. For example "a.ole" passes, while "../a.ole" or
	 * "sub/a.ole" is rejected.
	 */
	private static String resolveInStorage(String parentPath, String name) throws IOException {
		File base = new File(parentPath + File.separator).getCanonicalFile();
		File target = new File(parentPath + File.separator + name).getCanonicalFile();
		if(!base.equals(target.getParentFile()))
			throw new IOException("Invalid object file name: " + name);
		return parentPath + File.separator + name;
	}

	@Override
	public void writeIndent(Writer writer, int indent) {
		//对象
		writeText(writer, indent, OBJECT_TAG);
		//局部定位编号
		writeAttr(writer, "uof:locID", LOCID_OBJECT);
		//附加属性
		writeAttr(writer, "uof:attrList", ATTR_LIST_OBJECT);
		//标识符
		writeAttr(writer, "uof:标识符", oleObject.getIdentifier());
		//内嵌
		writeAttr(writer, EMBED_TAG, oleObject.isVisible());
		//公共类型
		writeAttr(writer, PUBLIC_TYPE_TAG, oleObject.getPublicType());
		//私有类型
		String type = oleObject.getProgId();
		// Inverse of the mapping in startElement: a known renderer class name is written back as
		// its short name, and any other progId is written as is.
		if("ralleza.office.plugin.OLESSChartRenderer1".equalsIgnoreCase(type))
			type = "chart1";
		else if("ralleza.office.plugin.OLESSChartRenderer2".equalsIgnoreCase(type))
			type = "chart2";
		else if("ralleza.office.plugin.OLESSChartRenderer3".equalsIgnoreCase(type))
			type = "chart3";
		else if("ralleza.office.plugin.OLESSChartRenderer4".equalsIgnoreCase(type))
			type = "chart4";
		else if("ralleza.office.wp.util.BarcodeRender".equalsIgnoreCase(type))
			type = "barcode";
		else if("ralleza.office.wp.util.OLEWebcontrolRenderer".equalsIgnoreCase(type))
			type = "webcontrol";
		else if("ralleza.office.plugin.OLEMapRenderer".equalsIgnoreCase(type))
			type = "map";
		writeAttr(writer, PRIVATE_TYPE_TAG, type);
		//数据
		if(oleObject.getRenderer()!=null){
			// The data child is written only when a renderer exists. Its bytes are read from the
			// renderer and written as Base64 text.
			closeStartTag(writer, indent);
			writeText(writer, indent+1, DATA_TAG);
			writeAttr(writer,"uof:locID",LOCID_DATA);
			writeAttr(writer,DataUtil.readToBase64(new java.io.ByteArrayInputStream(oleObject.getRenderer().getData())));
			writeEndTag(writer, indent+1);
		}
		writeEndTag(writer, indent);
	}
}
