/*
 * Round-trips an electronic seal through SESWriter and SESReader. seal() fills a SealRoot with a
 * header, property info with a certificate list and validity dates, a picture, one extension and
 * signature info; the writer encodes it, the reader decodes it, and chosen fields are compared.
 * Saving the decoded seal to a file must then give exactly the bytes of the first encoding. A
 * second test checks that the reader returns null for data that is not a seal.
 */
package ralleza.ans1.io;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.ans1.seal.ExtData;
import ralleza.ans1.seal.Header;
import ralleza.ans1.seal.PictureInfo;
import ralleza.ans1.seal.PropertyInfo;
import ralleza.ans1.seal.SealInfo;
import ralleza.ans1.seal.SealRoot;
import ralleza.ans1.seal.SignInfo;

class SESRoundTripTest {

	/**
	 * JUnit creates a temporary directory for each test and injects it into this field.
	 */
	@TempDir
	File dir;

	static SealRoot seal() {
		SealRoot root = new SealRoot();
		SealInfo info = new SealInfo();
		root.setSealInfo(info);
		info.setEsId("seal-0001");
		Header header = new Header();
		header.setVersion(4);
		header.setVid("ralleza");
		info.setHeader(header);
		PropertyInfo pi = new PropertyInfo();
		pi.setType(1);
		pi.setName("contract seal");
		List<byte[]> certs = new ArrayList<byte[]>();
		certs.add(new byte[] { 1, 2, 3 });
		pi.setCerts(certs);
		// Fixed millisecond values make the dates, and so the encoded bytes, the same on every
		// run.
		Date now = new Date(1700000000000L);
		pi.setCreateDate(now);
		pi.setValidStart(now);
		pi.setValidEnd(new Date(1800000000000L));
		info.setProperty(pi);
		PictureInfo pic = new PictureInfo();
		pic.setType("gif");
		pic.setData(new byte[] { 71, 73, 70 });
		pic.setWidth(40);
		pic.setHeight(30);
		info.setPicture(pic);
		List<ExtData> ext = new ArrayList<ExtData>();
		ExtData ed = new ExtData();
		ed.setExtnId("1.0.0.1");
		ed.setCritical(false);
		ed.setExtnValue("Hello".getBytes());
		ext.add(ed);
		info.setExtDatas(ext);
		SignInfo sig = new SignInfo();
		sig.setCert(new byte[] { 9, 8, 7 });
		sig.setSignatureAlgorithm("1.3.14.3.2.29");
		sig.setSigData(new byte[] { 5, 5, 5 });
		root.setSigInfo(sig);
		return root;
	}

	@Test
	void writerOutputReadsBackToTheSameSeal() throws Exception {
		ByteArrayOutputStream first = new ByteArrayOutputStream();
		new SESWriter(seal()).writeTo(first);

		// read returns a wrapper whose getRecord gives the decoded SealRoot; for input that is not
		// a seal it returns null instead, as the second test shows.
		SealRoot back = new SESReader().read(new ByteArrayInputStream(first.toByteArray())).getRecord();
		assertEquals("seal-0001", back.getSealInfo().getEsId());
		assertEquals("ralleza", back.getSealInfo().getHeader().getVid());
		assertEquals(4, back.getSealInfo().getHeader().getVersion());
		assertEquals("contract seal", back.getSealInfo().getProperty().getName());
		assertEquals(new Date(1800000000000L), back.getSealInfo().getProperty().getValidEnd());
		assertEquals(40, back.getSealInfo().getPicture().getWidth());
		assertArrayEquals(new byte[] { 5, 5, 5 }, back.getSigInfo().getSigData());
		assertEquals("1.3.14.3.2.29", back.getSigInfo().getSignatureAlgorithm());

		// saving the seal that was read gives the same file
		File file = new File(dir, "seal.esl");
		new SESWriter(back).save(file.getPath());
		// Byte equality shows that every field the writer encodes survived decoding, beyond those
		// asserted above.
		assertArrayEquals(first.toByteArray(), java.nio.file.Files.readAllBytes(file.toPath()));
		// readFile reads the saved seal from its path; the element of getExtDatas is cast to
		// ExtData before its value is read.
		assertEquals("Hello", new String(((ExtData) new SESReader().readFile(file.getPath()).getRecord()
				.getSealInfo().getExtDatas().get(0)).getExtnValue()));
	}

	@Test
	void somethingElseThanASealGivesNoRecord() {
		// an ASN.1 INTEGER, not a SEQUENCE
		assertNull(new SESReader().read(new ByteArrayInputStream(new byte[] { 2, 1, 5 })));
	}
}
