/*
 * Two OFD image checks. In the first, a PNG appended through EDFDocumentMaker survives writing and
 * reading with its size and colour. In the second, a hand-built OFD package whose ImageObject
 * names a substitution image is opened and saved with EDFDocumentWrapper and must keep a
 * Substitution attribute. The second package is built entry by entry as a zip, so the saved
 * Content.xml can be searched with a regex.
 */
package office.io.edf.ofd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;


import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import app.office.EDFDocumentWrapper;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EDFOFDRoundTripTest;

/**
 * An image page written to OFD names its image resource in the ImageObject's ResourceID and in
 * the document's MultiMedia entry by the same id, so the page read back shows the picture.
 */
class OFDImageObjectTest {

	@Test
	void imagePageKeepsItsPictureThroughOfd(@TempDir Path dir) throws Exception {
		// The assertions below expect this image to be 40 by 30 and red.
		File png = EDFOFDRoundTripTest.redPng(dir);
		EDFDocumentMaker maker = new EDFDocumentMaker();
		// prepareWork is called before a file is appended.
		maker.prepareWork();
		assertTrue(maker.appendFile(png.getAbsolutePath()));

		File ofd = dir.resolve("img.ofd").toFile();
		Document2 back = EDFOFDRoundTripTest.writeAndRead(maker.getEDFDocument(), ofd);
		// The picture is the first child of the first layer on the first page.
		Layer layer = (Layer) ((Page) back.getChild(0)).getChild(0);
		ImageShape shape = (ImageShape) layer.getChild(0);
		assertNotNull(shape.getImage());
		BufferedImage img = (BufferedImage) shape.getImage().getImage();
		assertEquals(40, img.getWidth());
		assertEquals(30, img.getHeight());
		// (20, 15) is the centre pixel of the 40 by 30 image.
		assertEquals(Color.RED.getRGB(), img.getRGB(20, 15));
	}

	/** an OFD image with a substitution image, opened with the wrapper and saved: Substitution is written as the other attributes are, without a prefix */
	@Test
	void substitutionImageIsWrittenAsAnAttributeOfTheImage(@TempDir Path dir) throws Exception {
		// The namespace is declared on each root element so the ofd prefix resolves in every part.
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		byte[] png = Files.readAllBytes(EDFOFDRoundTripTest.redPng(dir).toPath());
		File file = dir.resolve("sub.ofd").toFile(), saved = dir.resolve("saved.ofd").toFile();
		// Pairs of entry name and XML: OFD.xml points to Document.xml, which names DocumentRes.xml
		// and one page. Media 4 and 5 live under Doc_0/Res because of BaseLoc="Res", and the image
		// object uses 4 as its ResourceID and 5 as its Substitution.
		String[][] entries = {
				{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
				{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
						+ "<ofd:DocumentRes>DocumentRes.xml</ofd:DocumentRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
				{ "Doc_0/DocumentRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:MultiMedias><ofd:MultiMedia ID=\"4\" Type=\"Image\"><ofd:MediaFile>a.png</ofd:MediaFile></ofd:MultiMedia>"
						+ "<ofd:MultiMedia ID=\"5\" Type=\"Image\"><ofd:MediaFile>b.png</ofd:MediaFile></ofd:MultiMedia></ofd:MultiMedias></ofd:Res>" },
				{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:ImageObject ID=\"3\" Boundary=\"20 20 40 30\" CTM=\"40 0 0 30 0 0\" ResourceID=\"4\" Substitution=\"5\"/></ofd:Layer></ofd:Content></ofd:Page>" } };
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (String[] entry : entries) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
			// Both media files get the same PNG bytes.
			for (String name : new String[] { "a.png", "b.png" }) {
				zip.putNextEntry(new ZipEntry("Doc_0/Res/" + name));
				zip.write(png);
			}
		}
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		// && skips the save when opening fails, and both steps must succeed.
		assertTrue(wrapper.openOFD(file.getAbsolutePath()) && wrapper.saveAsOFD(saved.getAbsolutePath()));
		wrapper.finishWork();
		try (ZipFile zip = new ZipFile(saved)) {
			// Finds the first ImageObject start tag in the saved page.
			Matcher image = Pattern.compile("<ofd:ImageObject [^>]*>").matcher(new String(zip.getInputStream(zip.getEntry("Doc_0/Pages/Page_0/Content.xml")).readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(image.find());
			// The pattern needs a space directly before Substitution, so a prefixed name such as
			// ofd:Substitution would not match; the value must also be non-empty.
			assertTrue(image.group().matches(".* Substitution=\"[^\"]+\".*"), image.group());
		}
	}
}
