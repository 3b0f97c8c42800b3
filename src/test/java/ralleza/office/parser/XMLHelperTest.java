/*
 * Exercises XMLHelper on a Main.xml-style document, covering lookups by XPath, attributes and
 * child elements, element text, and list queries. Lookups that find nothing give null or an empty
 * array, and malformed XML is turned into an IllegalArgumentException.
 */
package ralleza.office.parser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class XMLHelperTest {

	/**
	 * FileLoc values carry surrounding spaces and Attach has whitespace around its child, so the
	 * trimming rules are tested; the Data component nests a Template with its own Type.
	 */
	private static final String MAIN = "<FileRoot Type=\"wangye.guotu\" Target=\"pdf\">"
			+ "<Cover ID=\"c1\"><File Format=\"doc\" Title=\"封面\"><FileLoc> cover.doc </FileLoc></File></Cover>"
			+ "<DocBody><Component ID=\"1\"><File Format=\"htm\"><FileLoc>http://a/1.htm</FileLoc></File></Component>"
			+ "<Component ID=\"2\"><Data Title=\"d\"><FileLoc>d.xml</FileLoc><Template Type=\"ftl\">t.ftl</Template></Data></Component></DocBody>"
			+ "<Attachs><Attach AttachTitle=\"x\"> <FileLoc>a.txt</FileLoc> </Attach></Attachs>"
			+ "<MetaRoot><Keyword>k1</Keyword><Keyword>k2</Keyword></MetaRoot></FileRoot>";

	private static XMLHelper main() {
		return new XMLHelper(new ByteArrayInputStream(MAIN.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void readsMainXmlOfAJobPackage() {
		XMLHelper xml = main();
		assertEquals("wangye.guotu", xml.attr("Type"));
		assertEquals("pdf", xml.attr("Target"));
		// find takes an absolute XPath and returns the first matching element.
		Element cover = xml.find("/FileRoot/Cover");
		assertEquals("c1", XMLHelper.attr(cover, "ID"));
		Element file = XMLHelper.child(cover);
		assertEquals("File", file.getNodeName());
		// " cover.doc " comes back trimmed.
		assertEquals("cover.doc", XMLHelper.text(XMLHelper.element(file, "FileLoc")));

		// A helper built on an element evaluates list queries relative to that element, so
		// "Component" finds DocBody's children.
		XMLHelper body = new XMLHelper(xml.find("/FileRoot/DocBody"));
		Element[] components = body.list("Component");
		assertEquals(2, components.length);
		assertEquals("ftl", XMLHelper.attr(XMLHelper.element(XMLHelper.child(components[1]), "Template"), "Type"));
		// texts gives the text of every match of the XPath, in document order.
		assertArrayEquals(new String[] { "k1", "k2" }, xml.texts("//Keyword"));
		// FileRoot has four element children (Cover, DocBody, Attachs, MetaRoot), so only elements
		// are counted, not whitespace or text nodes.
		assertEquals(4, XMLHelper.children(xml.find("/FileRoot")).length);
	}

	@Test
	void missingPartsGiveNull() {
		XMLHelper xml = main();
		assertNull(xml.find("/FileRoot/Envelope"));
		// A list query that matches nothing returns null, not an empty array.
		assertNull(xml.list("/FileRoot/Security"));
		assertNull(xml.attr("Missing"));
		assertNull(XMLHelper.attr(null, "Value"));
		// the text of an element includes the text of its child elements, trimmed
		Element attach = xml.find("//Attach");
		assertEquals("a.txt", XMLHelper.text(attach));
		assertNull(XMLHelper.text(XMLHelper.element(xml.find("/FileRoot/DocBody"), "Nothing")));
		assertEquals(0, XMLHelper.children(null).length);
		// The unclosed b element makes the parse fail, and the constructor reports that as
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class,
				() -> new XMLHelper(new ByteArrayInputStream("<a><b></a>".getBytes(StandardCharsets.UTF_8))));
	}
}
