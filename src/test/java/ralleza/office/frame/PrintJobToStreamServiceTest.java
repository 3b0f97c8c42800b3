package ralleza.office.frame;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.print.ListPageable;
import ralleza.office.print.PrintJob;
import ralleza.office.print.PrintSetting;

/** A print job to the JDK's PostScript stream print service, which stands for a printer here. */
public class PrintJobToStreamServiceTest {

	@TempDir
	Path tmp;

	/**
	 * Makes a PostScript stream service the one printer (and the default one) the print setting
	 * looks up by name; registered once, as lookups stay registered.
	 */
	public static class StreamServiceLookup extends PrintServiceLookup {
		static final StreamServiceLookup INSTANCE = new StreamServiceLookup();

		static {
			PrintServiceLookup.registerServiceProvider(INSTANCE);
		}

		PrintService service;

		/** the printer that writes PostScript to out; none after a call with null */
		public static PrintService printTo(OutputStream out) {
			INSTANCE.service = out == null ? null
					: StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
							"application/postscript")[0].getPrintService(out);
			return INSTANCE.service;
		}

		@Override
		public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
			return service != null && (flavor == null || service.isDocFlavorSupported(flavor)) ? new PrintService[] { service }
					: new PrintService[0];
		}

		@Override
		public PrintService[] getPrintServices() {
			return service == null ? new PrintService[0] : new PrintService[] { service };
		}

		@Override
		public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
			return new MultiDocPrintService[0];
		}

		@Override
		public PrintService getDefaultPrintService() {
			return service;
		}
	}

	/** the pages of the PostScript file */
	public static int pages(File ps) throws IOException {
		String text = new String(Files.readAllBytes(ps.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(text.startsWith("%!PS-Adobe"), text.length() > 40 ? text.substring(0, 40) : text);
		return text.split("\n%%Page: ").length - 1;
	}

	@Test
	void aPrintJobOfTwoPagesPrintsThemToThePostScriptFile() throws Exception {
		File ps = tmp.resolve("job.ps").toFile();
		try (FileOutputStream out = new FileOutputStream(ps)) {
			PrintService service = StreamServiceLookup.printTo(out);
			PrintSetting setting = new PrintSetting();
			setting.setPrinterName(service.getName());
			assertSame(service, setting.findPrintService());
			ListPageable doc = new ListPageable(2);
			doc.setSetting(setting);
			new PrintJob(doc).emit("two pages");
		} finally {
			StreamServiceLookup.printTo(null);
		}
		// one page section for each page of the document
		assertEquals(2, pages(ps));
	}
}
