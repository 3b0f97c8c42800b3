/*
 * Round-trips one document signature. SignatureElement writes a SealInfoBase as a fragment, which
 * the test wraps in a 安全:安全_F800 root bound to SecurityHandler's namespace and the XML-DSig
 * namespace. SecurityHandler, under an OfdSaxHandler, adds what it reads to a fresh document.
 */
package ralleza.office.io.border;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import office.util.XmlUtil;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.io.OfdSaxHandler;

/**
 * A signature written by SignatureElement and read back through SecurityHandler.
 */
class SignatureElementTest {

	/** a document signature read back is added to the document with its value and certificate */
	@Test
	void documentSignatureIsReadIntoTheDocument() throws Exception {
		TextDocument doc = new TextDocument("t");
		SealInfoBase written = new SealInfoBase();
		written.setSignatureValue("c2lnbmF0dXJl");
		// The value and certificate are compared as exact strings after reading, so both must
		// survive the write and the parse unchanged.
		written.setCertificate("Y2VydGlmaWNhdGU=");
		StringWriter out = new StringWriter();
		new SignatureElement(written, doc, null).writeIndent(out, 1);
		String xml = "<安全:安全_F800 xmlns:安全=\"" + SecurityHandler.uofNamespace
				+ "\" xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\">" + out + "</安全:安全_F800>";

		TextDocument read = new TextDocument("t");
		SecurityHandler security = new SecurityHandler(read, null);
		security.setTagName(SecurityHandler.securityTag);
		XmlUtil.parseSax(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new OfdSaxHandler(security));

		// Checking for null first turns a missing list into a failure that shows the XML, rather
		// than a NullPointerException on size().
		assertNotNull(read.getSignatures(), xml);
		assertEquals(1, read.getSignatures().size());
		// The list element is cast back to SealInfoBase so its two fields can be read.
		SealInfoBase signature = (SealInfoBase) read.getSignatures().get(0);
		assertEquals("c2lnbmF0dXJl", signature.getSignatureValue());
		assertEquals("Y2VydGlmaWNhdGU=", signature.getCertificate());
	}
}
