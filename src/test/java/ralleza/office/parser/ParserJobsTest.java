package ralleza.office.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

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
		return ofd("a.ofd", 1);
	}

	/** an OFD of two pages, "page {first}" and "page {first+1}" */
	private File ofd(String name, int first) throws Exception {
		Document2 doc = EDFOFDRoundTripTest.twoPages(first);
		File file = tmp.resolve(name).toFile();
		try (OutputStream os = new FileOutputStream(file)) {
			new EDFOFDWriter(doc).writeTo(os);
		}
		return file;
	}

	private File job(String type) throws Exception {
		return job(type, "<DocBody><Component ID=\"c1\"><File Format=\"ofd\"><FileLoc>a.ofd</FileLoc></File></Component></DocBody>");
	}

	/** a job package: Main.xml of the given type and components, with a.ofd beside it */
	private File job(String type, String components) throws Exception {
		String main = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<FileRoot Type=\"" + type + "\">"
				+ components
				+ "</FileRoot>";
		File job = tmp.resolve(type + ".zip").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(job))) {
			zip.putNextEntry(new ZipEntry("Main.xml"));
			zip.write(main.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.putNextEntry(new ZipEntry("a.ofd"));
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
		assertEquals("page 1page 2", Files.readString(result.toPath(), StandardCharsets.UTF_8));
	}

	/** the pages' text of an OFD */
	private static java.util.List<String> pages(File ofd) {
		Document2 doc = new Document2();
		ralleza.office.io.edf.EDFOFDReader reader = new ralleza.office.io.edf.EDFOFDReader(ofd, doc);
		assertEquals(0, reader.read());
		reader.close();
		java.util.List<String> texts = new java.util.ArrayList<>();
		for (int i = 0; i < doc.getChildCount(); i++) {
			Page page = (Page) doc.getChild(i);
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < page.getChildCount(); j++) {
				sb.append(((Layer) page.getChild(j)).getTextContent());
			}
			texts.add(sb.toString().trim());
		}
		return texts;
	}

	@Test
	void mergeJobJoinsTheDocuments() throws Exception {
		String component = "<Component ID=\"c%d\"><File Format=\"ofd\"><FileLoc>%s</FileLoc></File></Component>";
		File target = tmp.resolve("merged.ofd").toFile();
		File result = ParseInvoker.call("t-merge", job("merge", "<DocBody>" + String.format(component, 1, "a.ofd") + String.format(component, 2, "b.ofd") + "</DocBody>"), target);

		assertNotNull(result);
		assertEquals(java.util.List.of("page 1", "page 2", "page 3", "page 4"), pages(result));
	}

	@Test
	void multiDocJobMakesOneOfdPerDocument() throws Exception {
		String component = "<Component ID=\"c%d\"><File Format=\"ofd\"><FileLoc>%s</FileLoc></File></Component>";
		String main = "<MultiDocs>"
				+ "<Document Name=\"first\"><Ref ComponentID=\"c1\"/></Document>"
				+ "<Document Name=\"both\" Type=\"ofd\"><Ref ComponentID=\"c2\"/><Ref ComponentID=\"c1\"/></Document>"
				+ "</MultiDocs>"
				+ "<DocBody>" + String.format(component, 1, "a.ofd") + String.format(component, 2, "b.ofd") + "</DocBody>";
		File target = tmp.resolve("docs.zip").toFile();
		File result = ParseInvoker.call("t-multi", job("multidoc", main), target);

		assertNotNull(result);
		try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(result)) {
			File first = tmp.resolve("first.ofd").toFile();
			File both = tmp.resolve("both.ofd").toFile();
			Files.copy(zip.getInputStream(zip.getEntry("first.ofd")), first.toPath());
			Files.copy(zip.getInputStream(zip.getEntry("both.ofd")), both.toPath());
			assertEquals(java.util.List.of("page 1", "page 2"), pages(first));
			assertEquals(java.util.List.of("page 3", "page 4", "page 1", "page 2"), pages(both));
		}
	}

	@Test
	void pdf2imgJobRendersThePdfPages() throws Exception {
		File pdf = tmp.resolve("b.pdf").toFile();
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
		assertEquals(2, pages(result).size());
	}
}
