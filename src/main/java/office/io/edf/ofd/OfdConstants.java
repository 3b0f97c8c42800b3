/*
 * Shared string constants for the handlers in this package: attribute names, the XML declaration
 * body, and three namespace URIs.
 */
package office.io.edf.ofd;

public interface OfdConstants {
	public static final String idAttr = "ID", typeAttr = "Type";
	public static final String xmlDeclaration = "?xml version=\"1.0\" encoding=\"UTF-8\"?";
	public static final String ofdNamespace = "http://www.ofdspec.org";
	public static final String vendorNamespace = "http://www.vendor.example";
	public static final String officeDocumentNamespace = "http://www.officedocument.org";
}
