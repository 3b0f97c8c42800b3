package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.convert.ConvertorPool;
import ralleza.convert.IConvertObject;
import ralleza.convert.pool.ConvertAction;
import ralleza.convert.pool.ConvertorPoolHolder;
import ralleza.convert.pool.OfficeConvertorPool;
import ralleza.office.convert.pdf.PDFConvertorPool;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.TreeNode2;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.XdaReader;
import ralleza.office.io.edf.XdaWriter;

/**
 * The maker without a PDF to OFD plug-in: data appended as a cover (a FreeMarker template made a
 * PDF by LibreOffice, then read by the maker's own PDF reader), outline entries nested under a
 * named parent, a one-colour image replaced by a path, and the document cleared at the end.
 */
class EDFDocumentMakerCoverTest {

	@Test
	void coverNestedOutlineImageToPathAndClearedDocument(@TempDir Path dir) throws Exception {
		assumeTrue(OfficeConvertorPool.findSoffice() != null, "LibreOffice (soffice) is not installed");
		File ftl = dir.resolve("cover.ftl").toFile();
		Files.write(ftl.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<?mso-application progid=\"Word.Document\"?>"
				+ "<w:wordDocument xmlns:w=\"http://schemas.microsoft.com/office/word/2003/wordml\"><w:body>"
				+ "<w:p><w:r><w:t>To ${name}</w:t></w:r></w:p></w:body></w:wordDocument>").getBytes(StandardCharsets.UTF_8));
		File png = EDFOFDRoundTripTest.redPng(dir);

		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		Document2 doc = maker.getEDFDocument();
		ConvertorPoolHolder.register("pdf", ConvertAction.toOFD, new ConvertorPool() {
			@Override
			public IConvertObject createNewConvertor() {
				return null;
			}
		});
		try {
			Map data = new HashMap();
			data.put("name", "Cover Reader");
			// taking the converted page out of the page list ends
			assertTrue(assertTimeoutPreemptively(Duration.ofMinutes(2), () -> maker.appendDataAsCover(ftl.getAbsolutePath(), data)));
		} finally {
			ConvertorPoolHolder.register("pdf", ConvertAction.toOFD, PDFConvertorPool.getInstance());
		}
		// the converted page left the page list to become the cover
		assertNotNull(doc.getConvert());
		assertEquals(0, doc.getContext());
		assertTrue(EDFOFDRoundTripTest.textOf(doc.getConvert()).replace(" ", "").contains("ToCoverReader"));

		maker.addOutline("Part");
		maker.addOutline("Part", "First");
		maker.addOutline("Part", "Second");
		assertTrue(maker.appendFile(png.getAbsolutePath()));
		assertEquals(1, doc.getSheetCount2());
		TreeNode2 part = doc.getSheet2(0);
		assertEquals(2, part.getChildCount());
		assertEquals("Second", part.getChild(1).getName4());

		maker.convertImageToPath(1000, 1000);
		Layer layer = (Layer) ((Page) doc.getChild(1)).getChild(0);
		assertEquals(1, layer.getChildCount());
		assertTrue(layer.getChild(0) instanceof PathShape);

		assertEquals(1, doc.getContext());
		maker.finishWork();
		assertEquals(0, doc.getContext());
	}

	/** an XML EDF page appended as the cover and another as a page, saved as OFD: each reads back with its text */
	@Test
	void edfCoverAndPageSavedAsOfd(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String text : new String[] { "Front", "Memo" }) {
			File edf = dir.resolve(text + ".edf").toFile();
			Files.write(edf.toPath(), ("<Doc><Pages><Page><PageSetting w=\"1654\" h=\"2339\"/><Layers><Layer name=\"Body\">"
					+ "<T lr=\"250,250,500,40\">" + text + "</T></Layer></Layers></Page></Pages></Doc>").getBytes(StandardCharsets.UTF_8));
			assertTrue(text.equals("Front") ? maker.appendFileAsCover(edf.getAbsolutePath()) : maker.appendEDF(edf.getAbsolutePath()));
		}
		File ofd = dir.resolve("out.ofd").toFile();
		assertTrue(maker.saveAsOFD(ofd.getAbsolutePath()));
		maker.finishWork();
		// the cover, which OFD.xml names, comes back as the first page, read alone and merged by the wrapper
		EDFDocumentWrapper wrapper = new EDFDocumentWrapper();
		wrapper.prepareWork();
		assertTrue(wrapper.appendOFD(ofd.getAbsolutePath()));
		for (Document2 back : new Document2[] { EDFOFDRoundTripTest.read(ofd), wrapper.getEDFDocument() }) {
			assertEquals(2, back.getChildCount());
			assertEquals("Front", EDFOFDRoundTripTest.textOf((Page) back.getChild(0)).trim());
			assertEquals("Memo", EDFOFDRoundTripTest.textOf((Page) back.getChild(1)).trim());
		}
		wrapper.finishWork();
		// opened by the wrapper, the cover and the page each take its watermark
		EDFDocumentWrapper opened = new EDFDocumentWrapper();
		opened.prepareWork();
		assertTrue(opened.openOFD(ofd.getAbsolutePath()));
		opened.addWatermark("WM", null, 0, 1, null, 2, null);
		for (int i = 0; i < 2; i++)
			assertTrue(EDFOFDRoundTripTest.textOf((Page) opened.getEDFDocument().getChild(i)).contains("WM"), "page " + i);
		opened.finishWork();
		assertEquals("FrontMemo", EDFDocumentMakerTest.ofdText(ofd));
	}

	/** a text file appended as the cover and another as a page, saved as PDF: the cover is page 1 */
	@Test
	void textFileAsCover(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String text : new String[] { "Front", "Memo" }) {
			File txt = dir.resolve(text + ".txt").toFile();
			Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
			assertTrue(text.equals("Front") ? maker.appendFileAsCover(txt.getAbsolutePath()) : maker.appendTXT(txt.getAbsolutePath()));
		}
		File pdf = dir.resolve("out.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument doc = PDDocument.load(pdf)) {
			assertEquals(2, doc.getNumberOfPages());
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setEndPage(1);
			assertEquals("Front", stripper.getText(doc).replaceAll("\\s", ""));
		}
	}

	/** a text file appended as the cover and a cached template's two pages filled after it, saved as PDF: the cover and both pages */
	@Test
	void coverBeforeCachedTemplatePrintsEveryPage(@TempDir Path dir) throws Exception {
		File txt = dir.resolve("Front.txt").toFile();
		Files.write(txt.toPath(), "Front".getBytes(StandardCharsets.UTF_8));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.setTemplateType(EDFDocumentMaker.TEMPLATE_TYPE_OFD);
		maker.setCacheTemplate(true);
		maker.prepareWork();
		assertTrue(maker.appendFileAsCover(txt.getAbsolutePath()));
		assertTrue(maker.appendData(EDFDocumentMakerTest.ofdTemplate(dir, "cover-template").getAbsolutePath(), Map.of("name", "Alice")));
		File pdf = dir.resolve("out.pdf").toFile();
		assertTrue(maker.saveAsPDF(pdf.getAbsolutePath()));
		maker.finishWork();
		try (PDDocument doc = PDDocument.load(pdf)) {
			StringBuilder pages = new StringBuilder();
			PDFTextStripper stripper = new PDFTextStripper();
			for (int i = 1; i <= doc.getNumberOfPages(); i++) {
				stripper.setStartPage(i);
				stripper.setEndPage(i);
				pages.append(stripper.getText(doc).replaceAll("\\s", "")).append(' ');
			}
			assertEquals("Front page1Alice page2 ", pages.toString());
		}
	}

	/** a text file appended as the cover and two as pages, saved as .uot and appended to a new maker: the cover and both pages */
	@Test
	void coverAndPagesSavedAsUot(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String text : new String[] { "Front", "Memo", "Last" }) {
			File txt = dir.resolve(text + ".txt").toFile();
			Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
			assertTrue(text.equals("Front") ? maker.appendFileAsCover(txt.getAbsolutePath()) : maker.appendTXT(txt.getAbsolutePath()));
		}
		File uot = dir.resolve("out.uot").toFile();
		assertTrue(maker.saveAsUOF(uot.getAbsolutePath()));
		maker.finishWork();
		EDFDocumentMaker again = new EDFDocumentMaker();
		again.prepareWork();
		assertTrue(again.appendOFD(uot.getAbsolutePath()));
		StringBuilder pages = new StringBuilder();
		for (int i = 0; i < again.getEDFDocument().getChildCount(); i++)
			pages.append(EDFOFDRoundTripTest.textOf((Page) again.getEDFDocument().getChild(i)).trim()).append(' ');
		again.finishWork();
		assertEquals("Front Memo Last ", pages.toString());
	}

	/** a text file appended as the cover and two as pages, written as XDA and read back: the cover and both pages */
	@Test
	void coverAndPagesWrittenAsXda(@TempDir Path dir) throws Exception {
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String text : new String[] { "Front", "Memo", "Last" }) {
			File txt = dir.resolve(text + ".txt").toFile();
			Files.write(txt.toPath(), text.getBytes(StandardCharsets.UTF_8));
			assertTrue(text.equals("Front") ? maker.appendFileAsCover(txt.getAbsolutePath()) : maker.appendTXT(txt.getAbsolutePath()));
		}
		File xda = dir.resolve("out.xda").toFile();
		new XdaWriter(maker.getEDFDocument()).writeToFile(xda);
		maker.finishWork();
		Document2 back = new Document2();
		XdaReader reader = new XdaReader(xda, back);
		assertEquals(0, reader.read());
		StringBuilder pages = new StringBuilder();
		for (int i = 0; i < back.getChildCount(); i++)
			pages.append(EDFOFDRoundTripTest.textOf((Page) back.getChild(i)).trim()).append(' ');
		reader.close();
		assertEquals("Front Memo Last ", pages.toString());
	}
}
