package ralleza.office.io.border;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import office.util.XmlUtil;
import ralleza.office.dom.document.UserXmlNode;
import ralleza.office.dom.field.TextDocument;

/**
 * The user-data set as UserDataSerializer writes it.
 */
class UserDataSetSerializerTest {

	/** a document with one user-data binding writes a set holding that user data, which parses as XML */
	@Test
	void setWithOneBindingParses() throws Exception {
		TextDocument doc = new TextDocument("t");
		doc.getBindings().add(new UserXmlNode());
		StringWriter out = new StringWriter();
		new UserDataSetSerializer(doc).writeIndent(out, 1);

		Element root = XmlUtil.parse("<r xmlns:数据=\"urn:data\">" + out + "</r>");
		Element set = (Element) root.getElementsByTagNameNS("*", "用户数据集_6300").item(0);
		assertEquals(1, set.getElementsByTagNameNS("*", "用户数据_6301").getLength(), out.toString());
	}
}
