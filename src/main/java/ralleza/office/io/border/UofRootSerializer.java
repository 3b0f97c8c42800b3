/*
 * Writes the XML declaration followed by the UOF root element, whose mime type, language, version,
 * namespaces and schema location are all fixed constants. startElement ignores every event, so on
 * reading the root element contributes no data.
 */
package ralleza.office.io.border;

import ralleza.office.io.DataSource;
import office.util.XmlUtil;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

/**
 * UOF根元素
 */
public class UofRootSerializer extends ralleza.office.io.AbstractPart {
	/** 根元素 */
	public static final String UOF_ROOT_ELEMENT = "uof:UOF_0000";

	/** mime类型 */
	public static final String MIMETYPE_ATTR = "mimetype_0001";

	public static final String MIMETYPE_VALUE = "vnd.uof.text";

	/** 国家及语言 */
	public static final String LANGUAGE_ATTR = "language_0002";

	public static final String LANGUAGE_VALUE = "zh";

	/** UOF版本 */
	public static final String VERSION_ATTR = "version_0003";

	public static final String VERSION_VALUE = "2.0";

	/** 命名空间 */
	public static final String XMLNS_UOF_ATTR = "xmlns:uof";

	public static final String UOF_NAMESPACE = "http://schemas.uof.org/cn/2009/uof";

	/** Schema实例的命名空间 */
	public static final String XMLNS_XSI_ATTR = "xmlns:xsi";

	public static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";

	/** Schema */
	public static final String SCHEMA_LOCATION_ATTR = "xsi:schemaLocation";

	public static final String SCHEMA_LOCATION_VALUE = "http://schemas.uof.org/cn/2009/uof D:\\uof\\uof2_schema\\uof.xsd";

	/**
	 * The data source is kept through the base class. No other state is held.
	 */
	public UofRootSerializer(DataSource dataSource) {
		setDataSource(dataSource);
	}


	/**
	 * Intentionally empty: none of the root attributes are read back.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
	}

	@Override
	public void writeIndent(Writer sb, int indent) throws IOException {
		// The declaration comes before the root tag, so by XML rules this part must be the first
		// thing written to the writer.
		sb.write(XmlUtil.defaultXmlDeclaration());
		writeStartTag(sb, indent, UOF_ROOT_ELEMENT);
		writeAttribute(sb, MIMETYPE_ATTR, MIMETYPE_VALUE);
		writeAttribute(sb, LANGUAGE_ATTR, LANGUAGE_VALUE);
		writeAttribute(sb, VERSION_ATTR, VERSION_VALUE);
		writeAttribute(sb, XMLNS_UOF_ATTR, UOF_NAMESPACE);
		writeAttribute(sb, XMLNS_XSI_ATTR, XSI_NAMESPACE);
		writeAttribute(sb, SCHEMA_LOCATION_ATTR, SCHEMA_LOCATION_VALUE);
		finishTag(sb, indent);

	}
}
