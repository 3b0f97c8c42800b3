package ralleza.office.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.AbstractConverter;
import archive.stream.XdaArchive;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFUOF2Writer;
import ralleza.office.io.edf.UofWriter;

class DocFormatDetectorTest {

	@TempDir
	Path tmp;

	private static String detect(byte[] data) {
		DocFormatDetector d = new DocFormatDetector();
		assertTrue(d.detectStream(new ByteArrayInputStream(data)));
		return d.getFormat();
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] zip(String entry, String xml) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("Doc_0/other.xml"));
			zip.write(utf8("<x/>"));
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(utf8(xml));
		}
		return bytes.toByteArray();
	}

	@Test
	void namesEachFormatFromItsContent() throws Exception {
		assertEquals("pdf", detect(utf8("%PDF-1.4\n1 0 obj\n")));
		assertEquals("rtf", detect(utf8("{\\rtf1\\ansi hello}")));
		assertEquals("txt", detect(utf8("just a line of plain text\nand another")));
		assertEquals("uof_wp", detect(utf8("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<uof:UOF xmlns:uof=\"u\"><uof:文字处理/></uof:UOF>")));
		assertEquals("xml_edf", detect(utf8("<?xml version='1.0'?><Doc><Pages><Layers/></Pages></Doc>")));
		assertEquals("ofd_edf", detect(zip("OFD.xml", "<ofd:OFD xmlns:ofd=\"http://www.ofdspec.org\"/>")));
		assertEquals("uof2_wp", detect(zip("content.xml", "<w:文字处理文档_4225 xmlns:w=\"w\"/>")));
		assertEquals("uof_ss_c", detect(zip("content.xml", "<uof:UOF xmlns:uof=\"u\"><uof:电子表格/></uof:UOF>")));

		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
			out.write(utf8("<documents><document><formmodel/></document></documents>"));
		}
		assertEquals("xml_form_c", detect(z.toByteArray()));
	}

	@Test
	void namesAnXdaArchiveFromAFile() throws Exception {
		Path dir = Files.createDirectories(tmp.resolve("pkg"));
		Files.write(dir.resolve("__main.xml"), utf8("<Doc/>"));
		File file = tmp.resolve("a.xda").toFile();
		XdaArchive archive = new XdaArchive(file, 2);
		archive.addPath(dir.toFile());
		archive.writeArchive();
		archive.close();
		DocFormatDetector d = new DocFormatDetector();
		assertTrue(d.detectFile(file));
		assertEquals("dia_edf", d.getFormat());
	}

	@Test
	void refusesUnknownContent() throws Exception {
		DocFormatDetector unknownXml = new DocFormatDetector();
		unknownXml.detectStream(new ByteArrayInputStream(utf8("<?xml version=\"1.0\"?><svg><g/></svg>")));
		assertNull(unknownXml.getFormat());

		DocFormatDetector brokenZip = new DocFormatDetector();
		assertFalse(brokenZip.detectStream(new ByteArrayInputStream(zip("content.xml", "not xml at all <<"))));

		assertFalse(new DocFormatDetector().detectFile(tmp.resolve("missing.pdf").toFile()));
	}

	/** a damaged zip is refused, and markup whose encoding has no closing quote is read as UTF-8 */
	@Test
	void damagedZipAndAnUnclosedEncodingQuoteGiveNoCrash() throws Exception {
		byte[] damaged = zip("content.xml", "<w:文字处理文档_4225 xmlns:w=\"w\"/>");
		java.util.Arrays.fill(damaged, 4, damaged.length, (byte) 0x7f);
		assertFalse(new DocFormatDetector().detectStream(new ByteArrayInputStream(damaged)));

		assertNull(detect(utf8("<note>encoding=\"</note>")));
	}

	/**
	 * the converter's checks share one detector: a UOF 1 file (plain XML) checked after a UOF 2 package (a zip) is
	 * still taken as UOF
	 */
	@Test
	void uofFileCheckedAfterAPackageIsStillUof() throws Exception {
		File uoa = tmp.resolve("two.uoa").toFile();
		try (java.io.OutputStream out = Files.newOutputStream(uoa.toPath())) {
			new EDFUOF2Writer(EDFOFDRoundTripTest.twoPages()).writeTo(out);
		}
		File uof = tmp.resolve("two.uof").toFile();
		try (java.io.OutputStream out = Files.newOutputStream(uof.toPath())) {
			new UofWriter(EDFOFDRoundTripTest.twoPages()).writeTo(out);
		}
		assertTrue(AbstractConverter.checkIfValidUofFile(uoa.getPath()));
		assertTrue(AbstractConverter.checkIfValidUofFile(uof.getPath()));
	}
}
