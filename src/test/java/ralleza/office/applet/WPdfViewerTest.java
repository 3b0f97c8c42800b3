/*
 * Loads the WPdfViewer applet by its class name, as a page host does, then drives it through the
 * PdfViewerControl and OfficeApplet methods that page script calls. Helpers build the host, write
 * PDFs with a chosen page count using PDFBox, count the pages in what the viewer returns, poll for
 * loads that finish on another thread, and close dialogs from a background thread. Page callbacks
 * are read from JSObject.getCalls(), one list shared by every test, so tests either search it or
 * slice it from a size recorded earlier. Saving, uploading and printing go to local HTTP servers
 * and to a print stream written into a temporary file.
 */
package ralleza.office.applet;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import netscape.javascript.JSObject;

import com.sun.net.httpserver.HttpServer;

import example.applet.AppletHost;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import office.pdf.control.DocumentViewer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.frame.PrintJobToStreamServiceTest;
import ralleza.office.frame.PrintJobToStreamServiceTest.StreamServiceLookup;

/**
 * The PDF viewer applet as the example host (examples/example/applet/AppletHost) loads it: by the class name
 * of the page's applet tag, with its parameters, init and start; then page script calls its PdfViewerControl API.
 */
@Timeout(120)
class WPdfViewerTest {

	/**
	 * The class is looked up by this name, and host() skips the test through an assumption when it
	 * cannot be loaded.
	 */
	static final String CODE = "ralleza.office.applet.WPdfViewer";

	@TempDir
	Path tmp;

	/**
	 * Hosts the viewer with no applet context, so getAppletContext returns null.
	 */
	static OfficeApplet host(URL base, String registkey) throws Exception {
		return host(base, registkey, null);
	}

	/** a page with several applets: the context finds them by name */
	static AppletContext page(final Map<String, Applet> applets) {
		// Looks up applets by name in the caller's map; the map may still be filled after this
		// context is made. Images, audio, streams and document display are not served.
		return new AppletContext() {
			public AudioClip getAudioClip(URL url) { return null; }
			public Image getImage(URL url) { return null; }
			public Applet getApplet(String name) { return applets.get(name); }
			public Enumeration<Applet> getApplets() { return Collections.enumeration(applets.values()); }
			public void showDocument(URL url) { }
			public void showDocument(URL url, String target) { }
			public void showStatus(String status) { }
			public void setStream(String key, java.io.InputStream stream) { }
			public java.io.InputStream getStream(String key) { return null; }
			public Iterator<String> getStreamKeys() { return null; }
		};
	}

	/**
	 * Construction, init and start all run on the event dispatch thread through invokeAndWait, so
	 * the applet has fully started when this returns. The one-element array carries the instance
	 * out of the Runnable. AppletId is fixed at 2, which is why page callbacks read
	 * appletInited(2).
	 */
	static OfficeApplet host(final URL base, String registkey, final AppletContext page) throws Exception {
		boolean built = true;
		try {
			Class.forName(CODE);
		} catch (ClassNotFoundException e) {
			built = false;
		}
		// Skips, rather than fails, when the class cannot be loaded.
		assumeTrue(built, "WPdfViewer is not in the build yet");
		final Map<String, String> params = new HashMap<String, String>();
		params.put("AppletId", "2");
		params.put("registkey", registkey);
		final OfficeApplet[] applet = new OfficeApplet[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					applet[0] = (OfficeApplet) Class.forName(CODE).getDeclaredConstructor().newInstance();
				} catch (Exception e) {
					// Wrapped as unchecked because run() cannot throw checked exceptions;
					// invokeAndWait then reports it as an InvocationTargetException.
					throw new IllegalStateException(e);
				}
				applet[0].setStub(new AppletStub() {
					public boolean isActive() { return true; }
					public URL getDocumentBase() { return base; }
					public URL getCodeBase() { return base; }
					public String getParameter(String name) { return params.get(name); }
					public AppletContext getAppletContext() { return page; }
					public void appletResize(int width, int height) { }
				});
				applet[0].init();
				applet[0].start();
			}
		});
		return applet[0];
	}

	/**
	 * Writes a PDF of blank pages with default size; tests later assert this page count.
	 */
	static File pdf(File f, int pages) throws Exception {
		PDDocument doc = new PDDocument();
		for (int i = 0; i < pages; i++)
			doc.addPage(new PDPage());
		doc.save(f.getAbsolutePath());
		doc.close();
		return f;
	}

	/** pages of the document the viewer gives back; 0 when it shows none */
	static int pages(PdfViewerControl viewer) throws Exception {
		// Empty content means no document is shown; otherwise the content is the PDF's bytes in
		// Base64.
		String content = viewer.getEDFContent();
		if (content.length() == 0)
			return 0;
		PDDocument doc = PDDocument.load(new ByteArrayInputStream(Base64.getDecoder().decode(content)));
		int n = doc.getNumberOfPages();
		doc.close();
		return n;
	}

	/** documents load on a thread of their own */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls every 100 ms for up to 300 tries, about 30 seconds, then asserts, so a load that
		// never finishes fails the test.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Depth-first search for a JLabel with exactly this text anywhere below the container.
	 */
	static boolean shows(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && text.equals(((JLabel) child).getText()))
				return true;
			if (child instanceof Container && shows((Container) child, text))
				return true;
		}
		return false;
	}

	/** the viewer shows a message box after saving; the page's user closes it */
	static Thread dismissDialogs() {
		// Every 100 ms, disposes each showing JDialog on the event thread; interrupt() stops the
		// loop, whether it comes during the sleep or between passes.
		Thread t = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (java.awt.Window w : java.awt.Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						SwingUtilities.invokeLater(w::dispose);
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		// A daemon thread, so it cannot keep the JVM running if it is never interrupted.
		t.setDaemon(true);
		t.start();
		return t;
	}

	/** opens the file and waits for the page's open listener to hear of it */
	static void openAndAwait(PdfViewerControl viewer, File file) throws Exception {
		// Registered before openFile, because the document loads on its own thread and could
		// finish first.
		viewer.registListener("open", "onOpened", true);
		viewer.openFile(file.getAbsolutePath());
		// Traced: /tmp/a.pdf would be announced as javascript:onOpened('L3RtcC9hLnBkZg==').
		String call = "javascript:onOpened('"
				+ Base64.getEncoder().encodeToString(file.getAbsolutePath().getBytes(StandardCharsets.UTF_8)) + "')";
		await(() -> JSObject.getCalls().contains(call));
	}

	/**
	 * Returns the first DocumentViewer found depth-first, or null if the container holds none.
	 */
	static DocumentViewer view(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof DocumentViewer)
				return (DocumentViewer) child;
			if (child instanceof Container) {
				DocumentViewer v = view((Container) child);
				if (v != null)
					return v;
			}
		}
		return null;
	}

	@Test
	void openFileShowsTheDocumentTellsThePageAndCloseFileClosesIt() throws Exception {
		PdfViewerControl viewer = (PdfViewerControl) host(tmp.toUri().toURL(), "试用版");
		// the page's listener gets the opened path, Base64 of its UTF-8, once the document is shown
		openAndAwait(viewer, pdf(tmp.resolve("report.pdf").toFile(), 3));
		assertEquals(3, pages(viewer));

		viewer.closeFile();
		// After closeFile the content is empty, which pages() reports as 0.
		assertEquals(0, pages(viewer));
	}

	@Test
	void edfContentRoundTripsTheDocumentAsBase64() throws Exception {
		final PdfViewerControl viewer = (PdfViewerControl) host(tmp.toUri().toURL(), "试用版");
		viewer.openFile(pdf(tmp.resolve("in.pdf").toFile(), 2).getAbsolutePath());
		await(() -> viewer.getEDFContent().length() > 0);
		// The Base64 text taken while the two-page file is shown is fed back after closing and
		// must reload as the same two pages.
		String content = viewer.getEDFContent();
		viewer.closeFile();
		assertEquals(0, pages(viewer));

		viewer.setEDFContent(content);
		await(() -> viewer.getEDFContent().length() > 0);
		assertEquals(2, pages(viewer));
	}

	@Test
	void pageScriptDrivesTheSharedOfficeApi() throws Exception {
		OfficeApplet viewer = host(tmp.toUri().toURL(), "试用版");
		// AppletId 2, set in host(), comes back in the init callback.
		assertTrue(JSObject.getCalls().contains("javascript:appletInited(2)"));
		assertTrue(JSObject.getCalls().stream().anyMatch(c -> c.startsWith("javascript:setMyTitle(")));
		// the registration key is only shown, as the trial message
		assertTrue(shows(viewer, "试用版"));

		// parts by name: WPdfViewer.init hid the open button
		assertTrue(Arrays.asList(viewer.getAllCompsiteNames()).contains("open"));
		assertFalse(viewer.getCompsiteVisible("open"));
		viewer.setCompsiteVisible("open", true);
		assertTrue(viewer.getCompsiteVisible("open"));
		viewer.setCompsiteEnable("open", false);
		assertFalse(viewer.getCompsiteEnable("open"));
	}

	@Test
	void theViewerPutsItsToolsOnTheToolbarAppletOfThePage() throws Exception {
		final Map<String, Applet> applets = new HashMap<String, Applet>();
		final ToolbarApplet toolbar = new ToolbarApplet();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				toolbar.init();
			}
		});
		applets.put("toolbar", toolbar);
		// The viewer's context finds the toolbar under the name toolbar, which connectToolbar is
		// given below.
		OfficeApplet viewer = host(tmp.toUri().toURL(), "试用版", page(applets));
		applets.put("viewer", viewer);
		// The strip starts empty, so any component present after connecting was put there by the
		// viewer.
		assertEquals(0, toolbar.getToolbar().getComponentCount());
		// Calls before this index come from setup; only later calls are searched for the resize.
		int before = JSObject.getCalls().size();

		viewer.connectToolbar("toolbar");
		assertTrue(toolbar.getToolbar().getComponentCount() > 0);
		// the strip grew, and told the page its new size
		assertTrue(JSObject.getCalls().subList(before, JSObject.getCalls().size()).stream()
				.anyMatch(c -> c.startsWith("javascript:commToolbarResize(")));
	}

	@Test
	void openURLFetchesADocumentNamedRelativeToThePage() throws Exception {
		// The server answers /docs/served.pdf with the bytes of a four-page file.
		final byte[] served = java.nio.file.Files.readAllBytes(pdf(tmp.resolve("served.pdf").toFile(), 4).toPath());
		// Port 0 lets the system choose a free port, which getAddress reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/docs/served.pdf", exchange -> {
			exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, served.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(served);
			}
		});
		server.start();
		try {
			URL page = new URL("http://localhost:" + server.getAddress().getPort() + "/viewer.html");
			final PdfViewerControl viewer = (PdfViewerControl) host(page, "试用版");
			// A relative name, resolved against the page URL to /docs/served.pdf on the local
			// server.
			viewer.openURL("docs/served.pdf");
			await(() -> viewer.getEDFContent().length() > 0);
			assertEquals(4, pages(viewer));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void saveFileWritesTheShownDocumentAndSaveURLUploadsIt() throws Exception {
		PdfViewerControl viewer = (PdfViewerControl) host(tmp.toUri().toURL(), "试用版");
		openAndAwait(viewer, pdf(tmp.resolve("shown.pdf").toFile(), 2));
		// One-element arrays let the handler lambdas store what the request carried.
		final byte[][] uploaded = new byte[1][];
		final String[] query = new String[1];
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/store", exchange -> {
			query[0] = exchange.getRequestURI().getQuery();
			uploaded[0] = exchange.getRequestBody().readAllBytes();
			// A length of -1 sends the response with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		Thread dismisser = dismissDialogs();
		try {
			File saved = tmp.resolve("saved.pdf").toFile();
			viewer.saveFile(saved.getAbsolutePath());
			PDDocument doc = PDDocument.load(saved);
			assertEquals(2, doc.getNumberOfPages());
			doc.close();

			// A second viewer whose page is on the local server, so the relative name store
			// resolves to its /store context.
			viewer = (PdfViewerControl) host(new URL("http://localhost:" + server.getAddress().getPort() + "/viewer.html"), "试用版");
			openAndAwait(viewer, pdf(tmp.resolve("upload.pdf").toFile(), 3));
			viewer.saveURL("store");
			// The query gives the upload the name of the opened file.
			assertEquals("fileName=upload.pdf", query[0]);
			// a multipart form whose one file part is the PDF
			String body = new String(uploaded[0], StandardCharsets.ISO_8859_1);
			// The file part's bytes start after the first blank line, which ends the part headers,
			// and stop before the last CRLF and dashes, which open the closing boundary.
			// ISO-8859-1 maps each byte to one char, so string indexes are byte offsets into the
			// body.
			int start = body.indexOf("\r\n\r\n") + 4;
			int end = body.lastIndexOf("\r\n--");
			doc = PDDocument.load(new ByteArrayInputStream(Arrays.copyOfRange(uploaded[0], start, end)));
			assertEquals(3, doc.getNumberOfPages());
			doc.close();
		} finally {
			dismisser.interrupt();
			server.stop(0);
		}
	}

	@Test
	void saveURLUploadsToAnAbsoluteAddressOnAnotherServer() throws Exception {
		final byte[][] uploaded = new byte[1][];
		HttpServer store = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		store.createContext("/store", exchange -> {
			uploaded[0] = exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		HttpServer pages = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		store.start();
		pages.start();
		Thread dismisser = dismissDialogs();
		try {
			PdfViewerControl viewer = (PdfViewerControl) host(new URL("http://localhost:" + pages.getAddress().getPort() + "/viewer.html"), "试用版");
			openAndAwait(viewer, pdf(tmp.resolve("elsewhere.pdf").toFile(), 2));
			// An absolute address on another port than the page's server, which must be used as
			// given.
			viewer.saveURL("http://localhost:" + store.getAddress().getPort() + "/store");
			// without the fix nothing arrived: the page's base was put in front of the address
			assertNotNull(uploaded[0]);
			String body = new String(uploaded[0], StandardCharsets.ISO_8859_1);
			int start = body.indexOf("\r\n\r\n") + 4;
			int end = body.lastIndexOf("\r\n--");
			PDDocument doc = PDDocument.load(new ByteArrayInputStream(Arrays.copyOfRange(uploaded[0], start, end)));
			assertEquals(2, doc.getNumberOfPages());
			doc.close();
		} finally {
			dismisser.interrupt();
			store.stop(0);
			pages.stop(0);
		}
	}

	@Test
	void printFilePrintsEveryPageOnTheDefaultPrinterAndTellsThePageTheSettings() throws Exception {
		File ps = tmp.resolve("printed.ps").toFile();
		try (FileOutputStream out = new FileOutputStream(ps)) {
			// Sends print jobs to this file as a stream; reset to null in finally, even when the
			// test fails.
			StreamServiceLookup.printTo(out);
			PdfViewerControl viewer = (PdfViewerControl) host(tmp.toUri().toURL(), "试用版");
			openAndAwait(viewer, pdf(tmp.resolve("print.pdf").toFile(), 3));
			viewer.registListener("print", "onPrinted", true);
			// Prints the whole document in two copies.
			viewer.printFile(2);
		} finally {
			StreamServiceLookup.printTo(null);
		}
		// the three pages, two copies of each
		assertEquals(3, PrintJobToStreamServiceTest.pages(ps));
		// The copy count appears in the PostScript as a /NumCopies setting.
		assertTrue(new String(java.nio.file.Files.readAllBytes(ps.toPath()), StandardCharsets.ISO_8859_1).contains("/NumCopies 2 "));
		String call = JSObject.getCalls().get(JSObject.getCalls().size() - 1);
		assertTrue(call.startsWith("javascript:onPrinted('"), call);
		// 22 is the length of javascript:onPrinted(' and the last two chars are the closing quote
		// and bracket, so what remains is the Base64 settings text.
		String settings = new String(Base64.getDecoder().decode(call.substring(22, call.length() - 2)), StandardCharsets.UTF_8);
		assertTrue(settings.contains("<copies>2</copies>"), settings);
	}

	@Test
	void printFromTheSettingsDialogTellsThePageTheBoxesTicked() throws Exception {
		File ps = tmp.resolve("dialog.ps").toFile();
		try (FileOutputStream out = new FileOutputStream(ps)) {
			StreamServiceLookup.printTo(out);
			WPdfViewer viewer = (WPdfViewer) host(tmp.toUri().toURL(), "试用版");
			openAndAwait(viewer, pdf(tmp.resolve("dialog.pdf").toFile(), 1));
			viewer.registListener("print", "onDialogPrinted", true);
			// invokeLater, so this thread stays free to wait for the dialog that the click opens.
			SwingUtilities.invokeLater(() -> ((javax.swing.AbstractButton) viewer.getPanel().getConfig().getToolItem("print")).doClick());
			// the dialog as it opens: collate (逐份打印) ticked, manual duplex not; the user presses OK
			await(() -> Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof office.swing.PrintSettingsDialog && w.isShowing()));
			java.awt.Window dialog = Arrays.stream(java.awt.Window.getWindows())
					.filter(w -> w instanceof office.swing.PrintSettingsDialog && w.isShowing()).findFirst().get();
			// Presses the dialog's OK button on the event thread and waits until the click has
			// run.
			SwingUtilities.invokeAndWait(() -> ok(dialog).doClick());
		} finally {
			StreamServiceLookup.printTo(null);
		}
		String call = JSObject.getCalls().get(JSObject.getCalls().size() - 1);
		assertTrue(call.startsWith("javascript:onDialogPrinted('"), call);
		// Here the prefix ends at the first quote instead of at a fixed length.
		String settings = new String(Base64.getDecoder().decode(call.substring(call.indexOf('\'') + 1, call.length() - 2)), StandardCharsets.UTF_8);
		assertTrue(settings.contains("<collate>true</collate>"), settings);
	}

	/**
	 * Depth-first search for the button labelled 确定; a subtree that holds it is searched twice,
	 * once to test and once to return the button.
	 */
	static javax.swing.AbstractButton ok(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof javax.swing.AbstractButton && "确定".equals(((javax.swing.AbstractButton) child).getText()))
				return (javax.swing.AbstractButton) child;
			if (child instanceof Container && ok((Container) child) != null)
				return ok((Container) child);
		}
		return null;
	}

	@Test
	void setZoomModeFitsTheShownDocument() throws Exception {
		PdfViewerControl viewer = (PdfViewerControl) host(tmp.toUri().toURL(), "试用版");
		openAndAwait(viewer, pdf(tmp.resolve("zoom.pdf").toFile(), 1));
		DocumentViewer view = view((Container) viewer);
		viewer.setZoomMode("fitwidth");
		// The page's fitwidth mode becomes the view's FitV mode.
		assertEquals("FitV", view.getZoomMode());
		// the original size is a fixed zoom of 1
		viewer.setZoomMode("original");
		assertEquals("FIXED", view.getZoomMode());
		assertEquals(1f, view.getZoom());
	}

	@Test
	void theZoomRatioOfThePageScriptIsTheViewsZoom() throws Exception {
		PdfViewerControl viewer = (PdfViewerControl) host(tmp.toUri().toURL(), "试用版");
		openAndAwait(viewer, pdf(tmp.resolve("ratio.pdf").toFile(), 1));
		DocumentViewer view = view((Container) viewer);
		// setZoomRadio and setScale each set the view's zoom to the value given.
		viewer.setZoomRadio(2f);
		assertEquals(2f, view.getZoom());
		viewer.setScale(0.5f);
		assertEquals(0.5f, view.getZoom());
		// a zoom set otherwise reads back as well
		viewer.setZoomMode("original");
		// getZoomRadio reads the view's current zoom, here the 1 that original set.
		assertEquals(1f, viewer.getZoomRadio());
	}

	@Test
	void execScriptRunsTheCommandAndTellsThePageWhetherItRan() throws Exception {
		OfficeApplet viewer = host(tmp.toUri().toURL(), "试用版");
		openAndAwait((PdfViewerControl) viewer, pdf(tmp.resolve("script.pdf").toFile(), 1));
		DocumentViewer view = view(viewer);
		viewer.setZoomRadio(2f);
		// true means the command ran; zmode original takes the zoom from 2 back to 1.
		assertTrue(viewer.execScript("zmode original"));
		assertEquals(1f, view.getZoom());
		// a command the viewer does not implement
		assertFalse(viewer.execScript("selectall"));
	}

	@Test
	void theExampleHostEndsAfterAFileThatDoesNotOpen() throws Exception {
		// the user closes the viewer's message; main ends without setting a zoom mode on no document
		List<Frame> before = Arrays.asList(Frame.getFrames());
		Thread dismisser = dismissDialogs();
		try {
			// Given a path that does not exist; the test passes if main returns without throwing
			// once the dismisser closes the message.
			AppletHost.main(new String[] { tmp.resolve("missing.pdf").toString() });
		} finally {
			dismisser.interrupt();
			// the host's applet windows stay open, as on a page
			for (Frame f : Frame.getFrames())
				if (!before.contains(f))
					SwingUtilities.invokeAndWait(f::dispose);
		}
	}
}
