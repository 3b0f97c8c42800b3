/*
 * Writes a fully set land certificate to a temporary XML file and reads it back field by field,
 * and checks that a file missing most tags reads as null. Writing can open a confirmation dialog,
 * so a polling thread closes dialogs while writeXml runs.
 */
package ralleza.office.dom.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;


import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A land certificate saved as its Config XML with writeXml and read back with readXml.
 */
class LandCertificateXmlTest {

	/**
	 * JUnit creates a fresh temporary directory for each test and deletes it afterwards, so the
	 * tests need no file cleanup.
	 */
	@TempDir
	Path tmp;

	@Test
	void savedConfigReadsBackEverySavedField() throws Exception {
		LandCertificate c = new LandCertificate();
		c.setRegion("长安");
		c.setYear("2011");
		c.setSerialNumber("7");
		c.setHolder("某某房地产开发公司");
		c.setLocation("长安区大学城南侧");
		c.setParcelNumber("CA-3-1");
		c.setMapNumber("88-12");
		c.setUsage("商业");
		c.setPrice("99.50");
		c.setRightType("划拨");
		c.setEndDate("2051年01月01日");
		c.setUsageArea("300");
		c.setExclusiveArea("200");
		c.setSharedArea("100");
		c.setIssuingAuthority("长安区");
		c.setIssueDate("2011年03月02日");
		c.setRegistrationDate("2011年03月01日");
		c.setCertificateNumber("001");
		// The notes contain <, > and &, so the round trip also covers the escaping of XML markup
		// characters.
		c.setNotes("无 <抵押> & 查封");
		// not part of the file
		c.setLayoutCode("p2");
		c.setExtraInfo("附记");

		File file = tmp.resolve("land.xml").toFile();
		Thread closer = ReportHeaderTest.dialogCloser();
		try {
			// The certificate to save is passed as an argument, and a separate new instance does
			// the writing.
			new LandCertificate().writeXml(file, c);
		} finally {
			// Interrupting in finally stops the polling thread even when writeXml throws, so the
			// thread does not outlive the save.
			closer.interrupt();
		}

		LandCertificate back = new LandCertificate().readXml(file);
		assertEquals("长安", back.getRegion());
		assertEquals("2011", back.getYear());
		assertEquals("7", back.getSerialNumber());
		assertEquals("某某房地产开发公司", back.getHolder());
		assertEquals("长安区大学城南侧", back.getLocation());
		assertEquals("CA-3-1", back.getParcelNumber());
		assertEquals("88-12", back.getMapNumber());
		assertEquals("商业", back.getUsage());
		assertEquals("99.50", back.getPrice());
		assertEquals("划拨", back.getRightType());
		assertEquals("2051年01月01日", back.getEndDate());
		assertEquals("300", back.getUsageArea());
		assertEquals("200", back.getExclusiveArea());
		assertEquals("100", back.getSharedArea());
		assertEquals("长安区", back.getIssuingAuthority());
		assertEquals("2011年03月02日", back.getIssueDate());
		assertEquals("2011年03月01日", back.getRegistrationDate());
		assertEquals("001", back.getCertificateNumber());
		assertEquals("无 <抵押> & 查封", back.getNotes());
		// fields the file does not hold keep the sample values
		assertEquals("p1", back.getLayoutCode());
		assertEquals("", back.getExtraInfo());
	}

	@Test
	void fileMissingATagReadsAsNull() throws Exception {
		File file = tmp.resolve("short.xml").toFile();
		// The file holds a single tag under Config. readXml then returns null rather than a partly
		// filled certificate.
		Files.write(file.toPath(), "<Config><suoshudiqu>长安</suoshudiqu></Config>".getBytes("UTF-8"));
		assertNull(new LandCertificate().readXml(file));
	}
}
