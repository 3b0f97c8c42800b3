/*
 * Builds a PKCS12 key file and a seal image in a temporary directory, seals a two-page OFD through
 * the document wrapper, and checks the seal three times: on the document in memory, on the saved
 * file read back, and on a copy whose first-page content was altered. The wrapper is called in the
 * order prepareWork, openOFD, addEleSeal, saveAsOFD, finishWork.
 */
package ralleza.office.dom.document;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentWrapper;
import cert.security.CertificateManager;
import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.EDFOFDReader;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;

/**
 * An OFD sealed by the program: its seal verifies, as made and as read back, and is refused once a page of the
 * package changes.
 */
class AbstractUofDocumentTest {

	/**
	 * Reads an OFD package into a new document at level 5. read returns 0 on success, so any other
	 * code fails the test here.
	 */
	static Document2 read(File ofd) {
		Document2 doc = new Document2();
		EDFOFDReader reader = new EDFOFDReader(ofd.getAbsolutePath(), doc);
		reader.setLevel(5);
		assertEquals(0, reader.read());
		return doc;
	}

	@Test
	void sealVerifiesUntilThePackageChanges(@TempDir Path dir) throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair pair = kpg.generateKeyPair();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// Loading with null creates an empty key store in memory, and this must happen before an
		// entry can be set.
		ks.load(null, null);
		ks.setKeyEntry("dave", pair.getPrivate(), "secret12".toCharArray(),
				new Certificate[] { new CertificateManager().createSelfSignedCert("CN=dave,O=Ralleza,C=CN", 1, pair) });
		File pfx = dir.resolve("dave.pfx").toFile();
		try (OutputStream os = new FileOutputStream(pfx)) {
			ks.store(os, "secret12".toCharArray());
		}
		File image = dir.resolve("seal.png").toFile();
		// A blank 40 by 40 image with an alpha channel is enough to serve as the seal picture.
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB), "png", image);
		File source = dir.resolve("source.ofd").toFile();
		new EDFOFDWriter(EDFOFDRoundTripTest.twoPages()).writeToFile(source);

		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.openOFD(source.getAbsolutePath()));
		wrapper.addEleSeal("SHA1", "SHA1withRSA", null, pfx.getAbsolutePath(), "secret12", 1, image.getAbsolutePath(),
				new float[] { 20, 20, 40, 40 });
		Document2 sealed = wrapper.getEDFDocument();
		assertTrue(sealed.verifySeal((SealInfoBase) sealed.getSignatures().get(0)));
		File signed = dir.resolve("signed.ofd").toFile();
		assertTrue(wrapper.saveAsOFD(signed.getAbsolutePath()));
		wrapper.finishWork();

		// The saved file read back must hold exactly one signature, and that signature must still
		// verify.
		Document2 doc = read(signed);
		List seals = doc.getSignatures();
		assertEquals(1, seals.size());
		assertTrue(doc.verifySeal((SealInfoBase) seals.get(0)));

		// the same package with the text of the first page changed after sealing
		File changed = EDFOFDRoundTripTest.withEntryChanged(signed, dir.resolve("changed.ofd").toFile(),
				"Doc_0/Pages/Page_0/Content.xml", "page&#x20;1", "page&#x20;9");
		// &#x20; is a character reference for a space, so the page text changes from page 1 to
		// page 9. The seal must now fail to verify because the signed content no longer matches.
		doc = read(changed);
		assertFalse(doc.verifySeal((SealInfoBase) doc.getSignatures().get(0)));
	}
}
