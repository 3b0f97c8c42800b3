package ralleza.office.io.edf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Page;

public class UofRoundTripTest {

	static void assertTwoPages(Document2 back) {
		assertEquals(2, back.getChildCount());
		assertEquals("page 1", EDFOFDRoundTripTest.textOf((Page) back.getChild(0)).trim());
		assertEquals("page 2", EDFOFDRoundTripTest.textOf((Page) back.getChild(1)).trim());
	}

	@Test
	void uof2PackageRoundTrip() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new EDFUOF2Writer(EDFOFDRoundTripTest.twoPages()).writeTo(out);
		Document2 back = new Document2();
		EDFUOF2Reader reader = new EDFUOF2Reader(new ByteArrayInputStream(out.toByteArray()), back);
		assertEquals(0, reader.read());
		assertTwoPages(back);
	}

	@Test
	void uof1XmlRoundTrip() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new UofWriter(EDFOFDRoundTripTest.twoPages()).writeTo(out);
		Document2 back = new Document2();
		UofReader reader = new UofReader(new ByteArrayInputStream(out.toByteArray()), "uof_edf", back);
		assertEquals(0, reader.read());
		assertTwoPages(back);
	}
}
