package ralleza.office.io.border;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import office.util.XmlUtil;
import ralleza.office.dom.document.GroupFrameElement;

/**
 * The anchor of a signature frame as SignatureAnchor writes it.
 */
class SignatureAnchorTest {

	/** writes the frame's anchor and returns its protection element */
	private static Element protectOf(GroupFrameElement frame) throws Exception {
		StringWriter out = new StringWriter();
		new SignatureAnchor(frame, null).writeIndent(out, 1);
		Element root = XmlUtil.parse("<r xmlns:uof=\"urn:uof\">" + out + "</r>");
		return (Element) root.getElementsByTagNameNS("*", "保护_C62A").item(0);
	}

	/** a frame that is both flipped and aspect-locked writes each flag under its own protection attribute */
	@Test
	void protectionFlagsKeepTheirOwnAttributes() throws Exception {
		GroupFrameElement frame = new GroupFrameElement();
		frame.getFrameProperties().setFlipped(true);
		frame.getFrameProperties().setAspectLocked(true);
		Element protect = protectOf(frame);
		assertEquals("true", protect.getAttribute(SignatureAnchor.POSITION_TAG));
		assertEquals("true", protect.getAttribute(SignatureAnchor.SIZE_TAG));
	}

	/** a protected frame writes its protection under the content attribute */
	@Test
	void protectedFrameWritesContentProtection() throws Exception {
		GroupFrameElement frame = new GroupFrameElement();
		frame.getFrameProperties().setProtected(true);
		Element protect = protectOf(frame);
		assertEquals("true", protect.getAttribute(SignatureAnchor.CONTENT_TAG));
	}
}
