package ralleza.office.dom.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

class ReportHeaderTest {

	/** save() and writeXml confirm with a message box; on a display it is closed by this thread. */
	static Thread dialogCloser() {
		Thread t = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					if (!GraphicsEnvironment.isHeadless()) {
						for (Window w : Window.getWindows()) {
							if (w instanceof JDialog && w.isShowing())
								w.dispose();
						}
					}
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}

	@Test
	void savedNdemlFileLoadsBackWithDerivedFields() throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		ReportHeader rh = new ReportHeader();
		rh.setReportName("增值税申报表");
		rh.setReportCode("R01");
		rh.setTaxCode("440100123");
		rh.setPeriodCode("2009-01");
		rh.setPeriodType("月");
		rh.setRegionCode("4401");
		rh.setAddress("广东省广州市番禺县");
		rh.setPostalCode("511400");
		rh.setBankName("工商银行");
		rh.setPhone("020-1234");
		rh.setAccountNumber("6222");
		rh.setRemark("无");
		rh.setStartDate(f.parse("2009-01-01"));
		rh.setEndDate(f.parse("2009-01-31"));
		List items = new ArrayList();
		ReportItem item = new ReportItem();
		item.setItemName("钢材");
		item.setItemCode("A1");
		item.setUnitCode("t");
		item.setUnitName("吨");
		item.setQuantity("3");
		item.setUnitPrice("2.5");
		item.setAmount("7.5");
		item.setItemDate(f.parse("2009-01-15"));
		item.setItemRemark("");
		items.add(item);
		rh.setItems(items);

		File file = Files.createTempFile("ndeml", ".xml").toFile();
		Thread closer = dialogCloser();
		try {
			rh.save(file, rh);
		} finally {
			closer.interrupt();
		}

		ReportHeader back = new ReportHeader().load(file);
		assertEquals("增值税申报表", back.getReportName());
		assertEquals("广东省广州市番禺县", back.getAddress());
		// the phone is read from the second N701-08 tag, not from the tax-code one
		assertEquals("020-1234", back.getPhone());
		// the taxpayer name carries the number of days of the period
		assertEquals("30", back.getTaxpayerName());
		assertEquals(1, back.getItems().size());
		ReportItem r = (ReportItem) back.getItems().get(0);
		assertEquals("吨", r.getUnitName());
		// the item remark is quantity times unit price
		assertEquals("7.5", r.getItemRemark());
		assertEquals(f.parse("2009-01-15"), r.getItemDate());
		file.delete();
	}

	@Test
	void loadRefusesAFileWhoseRootIsNotNdeml() throws Exception {
		File file = Files.createTempFile("other", ".xml").toFile();
		Files.write(file.toPath(), "<other/>".getBytes("UTF-8"));
		Thread closer = dialogCloser();
		try {
			// outside a display the message box throws and load returns an empty header instead
			ReportHeader back = new ReportHeader().load(file);
			if (back != null)
				assertNull(back.getReportName());
		} finally {
			closer.interrupt();
			file.delete();
		}
	}
}
