package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import office.util.XmlUtil;
import ralleza.office.dom.document.SealImageInfo;
import ralleza.office.dom.document.SealInfoBase;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.ZipPackageWriter;

/**
 * A Security element holding a signature and a seal, as SecurityHandler writes it.
 */
class SealHandlerTest {

	/** the signature and the seal are written as elements of Security, which parses as XML */
	@Test
	void signatureAndSealAreWrittenInsideSecurity(@TempDir Path dir) throws Exception {
		Document2 doc = new Document2();
		doc.appendSignature(new SealInfoBase());
		SealImageInfo seal = new SealImageInfo();
		Path image = Files.write(dir.resolve("seal.png"), new byte[] { 1, 2, 3 });
		seal.setImagePath(image.toString());
		doc.appendSignature(seal);

		SecurityHandler security = new SecurityHandler(doc);
		ZipPackageWriter store = new ZipPackageWriter(new ByteArrayOutputStream());
		security.setPackageStore(store);
		StringWriter out = new StringWriter();
		security.writeIndent(out, 0);
		store.close();

		Element root = XmlUtil.parse(out.toString());
		assertEquals(2, root.getElementsByTagNameNS("*", "Signature").getLength(), out.toString());
		Element info = (Element) root.getElementsByTagNameNS("*", "SealInfo").item(0);
		assertEquals("Seal", info.getParentNode().getLocalName());
		assertEquals("Res/seal.png", info.getAttribute("SealImage"));
	}
}
