/*
 * Runs each kind of conversion job through ParseInvoker and reads back what it produced. The job
 * helpers write a Main.xml with the given type and components into a zip. Every package made by
 * those helpers also carries a.ofd (pages 1 and 2) and b.ofd (pages 3 and 4), so Main.xml alone
 * decides which documents are used. Results are checked by reading the OFD back through
 * EDFOFDRoundTripTest and collecting each page's trimmed text in order. The cover, merge,
 * multi-document, PDF-to-image and official-document tests each fix how pages are ordered or
 * counted.
 */
package ralleza.office.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.io.edf.EDFOFDWriter;

/**
 * The conversion server's parsers run through ParseInvoker on a job zip whose Main.xml names the job type and
 * lists an OFD made in the test.
 */
class ParserJobsTest {

	@TempDir
	Path tmp;

	/** an OFD of two pages, "page 1" and "page 2" */
	private File ofd() throws Exception {
		// The default source is a.ofd, numbered from 1, which the default job's component points
		// at.
		return ofd("a.ofd", 1);
	}

	/** an OFD of two pages, "page {first}" and "page {first+1}" */
	private File ofd(String name, int first) throws Exception {
		// The page numbering starts at first, so a.ofd (first = 1) and b.ofd (first = 3) can be
		// told apart by their text after a merge.
		Document2 doc = EDFOFDRoundTripTest.twoPages(first);
		File file = tmp.resolve(name).toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(doc).writeTo(os);
		}
		return file;
	}

	private File job(String type) throws Exception {
		// The default body is one OFD component reading a.ofd.
		return job(type, "<DocBody><Component ID=\"c1\"><File Format=\"ofd\"><FileLoc>a.ofd</FileLoc></File></Component></DocBody>");
	}

	/** a job package: Main.xml of the given type and components, with a.ofd beside it */
	private File job(String type, String components) throws Exception {
		String main = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<FileRoot Type=\"" + type + "\">"
				+ components
				+ "</FileRoot>";
		// The zip is named after the type, so two jobs of the same type in one test would write
		// the same file.
		File job = tmp.resolve(type + ".zip").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(job))) {
			zip.putNextEntry(new ZipEntry("Main.xml"));
			zip.write(main.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("a.ofd"));
			// Each call writes a.ofd and b.ofd into the temporary directory again before copying
			// their bytes into the zip.
			zip.write(Files.readAllBytes(ofd().toPath()));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("b.ofd"));
			zip.write(Files.readAllBytes(ofd("b.ofd", 3).toPath()));
			zip.closeEntry();
		}
		return job;
	}

	@Test
	void txtJobExtractsTheText() throws Exception {
		File target = tmp.resolve("out.txt").toFile();
		File result = ParseInvoker.call("t-txt", job("txt"), target);

		assertNotNull(result);
		// The two pages' text is joined with no separator, so "page 1" and "page 2" run together.
		assertEquals("page 1page 2", Files.readString(result.toPath(), StandardCharsets.UTF_8));
	}

	/**
	 * A job whose Cover is a Data component (an OFD template and its data) and whose body is b.ofd: the template's
	 * first page is the OFD's cover, apart from the body's pages.
	 */
	@Test
	void dataCoverBecomesTheOfdsCover() throws Exception {
		// The Cover holds a Data element with an OFD template (a.ofd) instead of a File, and
		// data.xml is never put in the zip.
		String cover = "<Cover ID=\"cv\"><Data Title=\"cover\"><FileLoc>data.xml</FileLoc><Template Type=\"ofd\">a.ofd</Template></Data></Cover>";
		File target = tmp.resolve("covered.ofd").toFile();
		File result = ParseInvoker.call("t-cover", job("common", cover + "<DocBody><Component ID=\"c1\"><File Format=\"ofd\"><FileLoc>b.ofd</FileLoc></File></Component></DocBody>"), target);

		assertNotNull(result);
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(result)) {
			String ofd = new String(zip.getInputStream(zip.getEntry("OFD.xml")).readAllBytes(), StandardCharsets.UTF_8);
			// The cover must be listed under the Cover element of OFD.xml, not as an ordinary
			// page.
			assertTrue(ofd.contains("<ofd:Cover>Doc_0/Cover/Content.xml</ofd:Cover>"), ofd);
		}
		// The result lists the template's first page ("page 1") before b.ofd's two pages, and the
		// template's second page does not appear.
		assertEquals(java.util.List.of("page 1", "page 3", "page 4"), pages(result));
	}

	/** the pages' text of an OFD */
	private static java.util.List<String> pages(File ofd) throws Exception {
		// Pages are read in document order, so the list order is the order the job assembled them.
		Document2 doc = EDFOFDRoundTripTest.read(ofd);
		java.util.List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; i < doc.getChildCount(); i++) {
			texts.add(EDFOFDRoundTripTest.textOf((Page) doc.getChild(i)).trim());
		}
		return texts;
	}

	@Test
	void mergeJobJoinsTheDocuments() throws Exception {
		String component = "<Component ID=\"c%d\"><File Format=\"ofd\"><FileLoc>%s</FileLoc></File></Component>";
		File target = tmp.resolve("merged.ofd").toFile();
		// The components are listed a.ofd then b.ofd, and the merged pages must keep that order.
		File result = ParseInvoker.call("t-merge", job("merge", "<DocBody>" + String.format(component, 1, "a.ofd") + String.format(component, 2, "b.ofd") + "</DocBody>"), target);

		assertNotNull(result);
		assertEquals(java.util.List.of("page 1", "page 2", "page 3", "page 4"), pages(result));
	}

	/** A merge job whose Cover is a picture: the picture is the first page, before the merged documents' pages. */
	@Test
	void mergeJobPutsItsCoverPictureFirst() throws Exception {
		String main = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><FileRoot Type=\"merge\"><Cover ID=\"cv\"><File Format=\"png\"><FileLoc>cover.png</FileLoc></File></Cover>"
				+ "<DocBody><Component ID=\"c1\"><File Format=\"ofd\"><FileLoc>a.ofd</FileLoc></File></Component></DocBody></FileRoot>";
		File job = tmp.resolve("cover.zip").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(job))) {
			zip.putNextEntry(new ZipEntry("Main.xml"));
			zip.write(main.getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("cover.png"));
			// An untouched TYPE_INT_RGB image has no text, so its page shows up as an empty string
			// in the page list.
			javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 80, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", zip);
			zip.putNextEntry(new ZipEntry("a.ofd"));
			zip.write(Files.readAllBytes(ofd().toPath()));
		}
		// The cover is a png, so it has no OFD package to merge, yet it still has to come out as
		// the first page.
		File result = ParseInvoker.call("t-mergecover", job, tmp.resolve("cover.ofd").toFile());

		assertNotNull(result);
		// without the fix [page 1, page 2]: the picture, no OFD package, was skipped before the cover's branch
		assertEquals(java.util.List.of("", "page 1", "page 2"), pages(result));
	}

	/** A job whose Target names its format in capitals (OFD) is made, as an OFD. */
	@Test
	void jobWithATargetInCapitalsIsMade() throws Exception {
		File job = job("common", "<DocBody><Component ID=\"c1\"><File Format=\"ofd\"><FileLoc>a.ofd</FileLoc></File></Component></DocBody>");
		// Opening the zip as a file system lets Main.xml be rewritten in place; closing the file
		// system writes the change back into the zip.
		try (java.nio.file.FileSystem fs = java.nio.file.FileSystems.newFileSystem(job.toPath())) {
			Path main = fs.getPath("Main.xml");
			// A Target of "OFD" in capitals is added next to the Type, while the body stays a.ofd.
			Files.writeString(main, Files.readString(main).replace("Type=\"common\"", "Type=\"common\" Target=\"OFD\""));
		}
		// without the fix null: SaveType.valueOf("OFD") threw and the job failed
		File result = ParseInvoker.call("t-target", job, tmp.resolve("target.ofd").toFile());
		assertNotNull(result);
		// The job must still produce the OFD, with a.ofd's two pages.
		assertEquals(java.util.List.of("page 1", "page 2"), pages(result));
	}

	@Test
	void multiDocJobMakesOneOfdPerDocument() throws Exception {
		String component = "<Component ID=\"c%d\"><File Format=\"ofd\"><FileLoc>%s</FileLoc></File></Component>";
		// Each Document names its parts by component ID. "both" lists c2 before c1, so the page
		// order follows the Refs and not the DocBody.
		String main = "<MultiDocs>"
				+ "<Document Name=\"first\"><Ref ComponentID=\"c1\"/></Document>"
				+ "<Document Name=\"both\" Type=\"ofd\"><Ref ComponentID=\"c2\"/><Ref ComponentID=\"c1\"/></Document>"
				+ "</MultiDocs>"
				+ "<DocBody>" + String.format(component, 1, "a.ofd") + String.format(component, 2, "b.ofd") + "</DocBody>";
		File target = tmp.resolve("docs.zip").toFile();
		// The target is a zip that holds one OFD per Document, each named after its Name
		// attribute.
		File result = ParseInvoker.call("t-multi", job("multidoc", main), target);

		assertNotNull(result);
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(result)) {
			File first = tmp.resolve("first.ofd").toFile();
			File both = tmp.resolve("both.ofd").toFile();
			// The entries are copied out to files so they can be read back as OFDs.
			Files.copy(zip.getInputStream(zip.getEntry("first.ofd")), first.toPath());
			Files.copy(zip.getInputStream(zip.getEntry("both.ofd")), both.toPath());
			assertEquals(java.util.List.of("page 1", "page 2"), pages(first));
			// b.ofd's pages 3 and 4 come first because c2 is referenced first.
			assertEquals(java.util.List.of("page 3", "page 4", "page 1", "page 2"), pages(both));
		}
	}

	@Test
	void pdf2imgJobRendersThePdfPages() throws Exception {
		File pdf = tmp.resolve("b.pdf").toFile();
		// PDFBox writes two blank default-size pages, so only the page count can be checked and
		// there is no text.
		try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
			doc.addPage(new org.apache.pdfbox.pdmodel.PDPage());
			doc.addPage(new org.apache.pdfbox.pdmodel.PDPage());
			doc.save(pdf);
		}
		File job = tmp.resolve("pdf2img.zip").toFile();
		String main = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><FileRoot Type=\"pdf2img\"><DocBody>"
				+ "<Component ID=\"c1\"><File Format=\"pdf\"><FileLoc>b.pdf</FileLoc></File></Component></DocBody></FileRoot>";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(job))) {
			zip.putNextEntry(new ZipEntry("Main.xml"));
			zip.write(main.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("b.pdf"));
			zip.write(Files.readAllBytes(pdf.toPath()));
			zip.closeEntry();
		}
		File target = tmp.resolve("pdf.ofd").toFile();
		File result = ParseInvoker.call("t-pdf2img", job, target);

		assertNotNull(result);
		// One OFD page is expected for each rendered PDF page.
		assertEquals(2, pages(result).size());
	}

	/**
	 * An official-document package: Main.xml names the metadata, whose body and attachment name the documents in
	 * the package (converted to UOF by LibreOffice); the result is the filled official-document template as OFD, its agencies' seals on the page they sign.
	 */
	@Test
	void gongWenJobLaysOutTheOfficialDocument() throws Exception {
		// The test is skipped instead of failing when no soffice executable is found, since the
		// documents are converted by LibreOffice.
		assumeTrue(ralleza.convert.pool.OfficeConvertorPool.findSoffice() != null, "LibreOffice (soffice) is not installed");
		String meta = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<od:电子公文 xmlns:od=\"urn:od\"><od:公文体>"
				+ "<od:版头><od:份号>7</od:份号><od:密级>秘密</od:密级><od:保密期限>1年</od:保密期限><od:紧急程度>特急</od:紧急程度>"
				+ "<od:发文机关标识><od:发文机关>测试局</od:发文机关><od:标识后缀>文件</od:标识后缀></od:发文机关标识>"
				+ "<od:发文字号>测发〔2020〕3号</od:发文字号><od:签发人>王五</od:签发人></od:版头>"
				+ "<od:主体><od:标题>关于测试的通知</od:标题><od:正文>zhengwen.doc</od:正文>"
				+ "<od:附件><od:标题>附件一</od:标题><od:正文>fujian.doc</od:正文></od:附件>"
				+ "<od:发文机关署名>水利部</od:发文机关署名><od:发文机关署名>环境保护部</od:发文机关署名><od:发文机关署名>水务局</od:发文机关署名>"
				+ "<od:公章><od:尺寸>4.2</od:尺寸><od:路径>/resources/stamp/slsd.png</od:路径></od:公章>"
				+ "<od:公章><od:尺寸>5.0</od:尺寸><od:路径>/resources/stamp/hjbh.png</od:路径></od:公章>"
				+ "<od:公章><od:尺寸>4.2</od:尺寸><od:路径>/resources/stamp/slsd.png</od:路径></od:公章>"
				+ "<od:成文日期>2020年1月2日</od:成文日期><od:附注>无</od:附注></od:主体>"
				+ "<od:版记><od:主送机关>各处室</od:主送机关><od:抄送机关>办公室</od:抄送机关>"
				+ "<od:印发机关>测试局办公室</od:印发机关><od:印发日期>2020年1月3日</od:印发日期></od:版记>"
				+ "</od:公文体></od:电子公文>";
		// Main.xml names only the metadata file; the metadata in turn names the body and
		// attachment entries of the package.
		String main = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><FileRoot Type=\"gongwen\"><Metadata>meta.xml</Metadata></FileRoot>";
		File job = tmp.resolve("gongwen.zip").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(job))) {
			zip.putNextEntry(new ZipEntry("Main.xml"));
			zip.write(main.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("meta.xml"));
			zip.write(meta.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			// the documents are RTF; LibreOffice reads them by their content
			zip.putNextEntry(new ZipEntry("zhengwen.doc"));
			// The .doc entries hold RTF text, which LibreOffice recognises by content despite the
			// extension.
			zip.write("{\\rtf1\\ansi Body text of the notice.\\par}".getBytes(StandardCharsets.US_ASCII));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("fujian.doc"));
			zip.write("{\\rtf1\\ansi Attached schedule.\\par}".getBytes(StandardCharsets.US_ASCII));
			zip.closeEntry();
		}
		File target = tmp.resolve("gongwen.ofd").toFile();
		File result = ParseInvoker.call("t-gongwen", job, target);

		assertNotNull(result);
		// Joining all page texts lets the title, body and attachment be found wherever the layout
		// put them.
		String text = String.join("\n", pages(result));
		assertTrue(text.contains("关于测试的通知"), text);
		assertTrue(text.contains("Body text of the notice."), text);
		assertTrue(text.contains("Attached schedule."), text);
		// the page the three agencies sign holds their seals' images
		Document2 doc = EDFOFDRoundTripTest.read(result);
		// -1 means no page carried the three signatures together, which makes the final assertion
		// fail.
		int images = -1;
		for (int i = 0; i < doc.getChildCount(); i++) {
			Page page = (Page) doc.getChild(i);
			// Whitespace is stripped because the layout may space out or wrap the three agency
			// names differently.
			if (EDFOFDRoundTripTest.textOf(page).replaceAll("\\s", "").contains("水利部环境保护部水务局")) {
				images = 0;
				for (int j = 0; j < page.getChildCount(); j++)
					for (int k = 0; k < ((Layer) page.getChild(j)).getChildCount(); k++)
						images += ((Layer) page.getChild(j)).getChild(k) instanceof ImageShape ? 1 : 0;
			}
		}
		// One seal image per signing agency is expected, three in all, on the page they sign.
		assertEquals(3, images, text);
	}
}
