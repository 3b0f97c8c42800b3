package ralleza.office.frame;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.print.ListPageable;
import ralleza.office.print.PrintJob;
import ralleza.office.print.PrintSetting;

/** A print job to the JDK's PostScript stream print service, which stands for a printer here. */
class PrintJobToStreamServiceTest {

	@TempDir
	Path tmp;

	/** makes the stream service one of the printers the print setting looks up by name */
	static class StreamServiceLookup extends PrintServiceLookup {
		final PrintService service;

		StreamServiceLookup(PrintService service) {
			this.service = service;
		}

		@Override
		public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
			return flavor == null || service.isDocFlavorSupported(flavor) ? new PrintService[] { service } : new PrintService[0];
		}

		@Override
		public PrintService[] getPrintServices() {
			return new PrintService[] { service };
		}

		@Override
		public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
			return new MultiDocPrintService[0];
		}

		@Override
		public PrintService getDefaultPrintService() {
			return null;
		}
	}

	@Test
	void aPrintJobOfTwoPagesPrintsThemToThePostScriptFile() throws Exception {
		File ps = tmp.resolve("job.ps").toFile();
		try (FileOutputStream out = new FileOutputStream(ps)) {
			StreamPrintService service = StreamPrintServiceFactory
					.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0]
					.getPrintService(out);
			PrintServiceLookup.registerServiceProvider(new StreamServiceLookup(service));
			PrintSetting setting = new PrintSetting();
			setting.setPrinterName(service.getName());
			assertSame(service, setting.findPrintService());
			ListPageable doc = new ListPageable(2);
			doc.setSetting(setting);
			new PrintJob(doc).emit("two pages");
		}
		String text = new String(Files.readAllBytes(ps.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(text.startsWith("%!PS-Adobe"), text.length() > 40 ? text.substring(0, 40) : text);
		// one page section for each page of the document
		assertEquals(2, text.split("\n%%Page: ").length - 1);
	}
}
