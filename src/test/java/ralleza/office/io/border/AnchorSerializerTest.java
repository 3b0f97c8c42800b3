package ralleza.office.io.border;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import office.util.XmlUtil;
import ralleza.office.dom.document.GroupFrameElement;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape2.CompositeShape;

/**
 * The anchor of a frame as AnchorSerializer writes it.
 */
class AnchorSerializerTest {

	/** writes the frame's anchor and returns its protection element */
	private static Element protectOf(GroupFrameElement frame) throws Exception {
		StringWriter out = new StringWriter();
		new AnchorSerializer(frame, new TextDocument("t")).writeIndent(out, 1);
		Element root = XmlUtil.parse("<r xmlns:uof=\"urn:uof\">" + out + "</r>");
		return (Element) root.getElementsByTagNameNS("*", "保护_C62A").item(0);
	}

	/** a frame that is both flipped and aspect-locked writes each flag under its own protection attribute */
	@Test
	void protectionFlagsKeepTheirOwnAttributes() throws Exception {
		GroupFrameElement frame = new GroupFrameElement();
		frame.setContent(new CompositeShape());
		frame.getFrameProperties().setFlipped(true);
		frame.getFrameProperties().setAspectLocked(true);
		Element protect = protectOf(frame);
		assertEquals("true", protect.getAttribute(AnchorSerializer.POSITION_ELEMENT));
		assertEquals("true", protect.getAttribute(AnchorSerializer.SIZE_ELEMENT));
	}

	/** a protected frame writes its protection under the content attribute */
	@Test
	void protectedFrameWritesContentProtection() throws Exception {
		GroupFrameElement frame = new GroupFrameElement();
		frame.setContent(new CompositeShape());
		frame.getFrameProperties().setProtected(true);
		Element protect = protectOf(frame);
		assertEquals("true", protect.getAttribute(AnchorSerializer.CONTENT_ELEMENT));
	}
}
