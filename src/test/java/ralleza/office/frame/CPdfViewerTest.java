package ralleza.office.frame;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.util.PDFTextStripper;

import ralleza.office.clipboard.CesClipboard;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.io.edf.EDFOFDWriter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import office.pdf.control.DocumentViewer;
import office.swing.ATabbedPane;
import office.swing.TabHeader;
import office.pdf.control.PdfViewer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.ctrl.OfficeAction;

/** The desktop viewer as its command line starts it (needs a display: DISPLAY=:99 under Xvfb). */
class CPdfViewerTest {

	@TempDir
	Path tmp;

	private CPdfViewer viewer;

	/** starts the program as java CPdfViewer args... and returns its window */
	CPdfViewer start(String... args) throws Exception {
		Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
		SwingUtilities.invokeAndWait(() -> CPdfViewer.main(args));
		for (Frame f : Frame.getFrames())
			if (f instanceof CPdfViewer && !before.contains(f))
				viewer = (CPdfViewer) f;
		assertNotNull(viewer);
		return viewer;
	}

	@AfterEach
	void close() throws Exception {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog)
				SwingUtilities.invokeAndWait(w::dispose);
		if (viewer != null)
			SwingUtilities.invokeAndWait(viewer::dispose);
	}

	static <T> T onEdt(Callable<T> c) throws Exception {
		AtomicReference<T> r = new AtomicReference<T>();
		AtomicReference<Exception> ex = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Exception e) {
				ex.set(e);
			}
		});
		if (ex.get() != null)
			throw ex.get();
		return r.get();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	/** a PDF of n pages, each with a red box in its upper half */
	static File pdf(File f, int pages) throws Exception {
		PDDocument doc = new PDDocument();
		for (int i = 0; i < pages; i++) {
			PDPage page = new PDPage();
			doc.addPage(page);
			PDPageContentStream cs = new PDPageContentStream(doc, page);
			cs.setNonStrokingColor(255, 0, 0);
			cs.fillRect(100, 500, 300, 200);
			cs.close();
		}
		doc.save(f.getAbsolutePath());
		doc.close();
		return f;
	}

	PdfViewer registry() {
		return (PdfViewer) viewer.getController();
	}

	DocumentViewer view() {
		return registry().getMainViewComponent();
	}

	/** the document opened and its first page drawn by the viewer's own page renderer */
	void assertOpenedAndRendered(String tabTitle, int pages) throws Exception {
		awaitOpened();
		assertEquals(pages, registry().getCurrentDocument().getNumberOfPages());
		ATabbedPane tabs = registry().getOffPanel().getTabbedPane();
		// the tab comes last, when the registry tells its frame of the new document
		await(() -> tabs.getTabCount() == 1);
		assertEquals(tabTitle, onEdt(() -> ((TabHeader) tabs.getTabAt(tabs.getSelectedIndex())).getTitle()));
		// page 1 drawn off screen the way the view paints it; the red box is the page's content
		await(() -> {
			try {
				return countRed(paintedView()) > 1000;
			} catch (Exception e) {
				return false;
			}
		});
	}

	/** the view painted off screen, on the event thread, the way it paints itself */
	BufferedImage paintedView() throws Exception {
		return onEdt(() -> {
			DocumentViewer v = view();
			BufferedImage b = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_RGB);
			v.paint(b.createGraphics());
			return b;
		});
	}

	/** the document is registered before its view is built, on the loading thread */
	void awaitOpened() throws InterruptedException {
		await(() -> registry().getCurrentDocument() != null && view() != null);
	}

	static int countRed(BufferedImage bi) {
		int n = 0;
		for (int y = 0; y < bi.getHeight(); y++)
			for (int x = 0; x < bi.getWidth(); x++) {
				int rgb = bi.getRGB(x, y) & 0xFFFFFF;
				if (rgb == 0xFF0000)
					n++;
			}
		return n;
	}

	static Component find(Container c, String name) {
		for (Component child : c.getComponents()) {
			if (name.equals(child.getName()))
				return child;
			if (child instanceof Container) {
				Component f = find((Container) child, name);
				if (f != null)
					return f;
			}
		}
		return null;
	}

	@Test
	void startsWithoutArgumentShowingMenusToolbarsAndStatusBarOfTheConfig() throws Exception {
		start();
		assertTrue(onEdt(viewer::isShowing));
		JMenuBar bar = onEdt(() -> viewer.getJMenuBar() != null ? viewer.getJMenuBar() : registry().getMenuBar());
		assertNotNull(bar);
		assertEquals(6, (int) onEdt(bar::getMenuCount));
		assertEquals("文件", onEdt(() -> bar.getMenu(0).getText()));
		// the menus draw in the look and feel the program sets up
		SwingUtilities.invokeAndWait(() -> {
			BufferedImage bi = new BufferedImage(bar.getWidth(), bar.getHeight(), BufferedImage.TYPE_INT_RGB);
			bar.paint(bi.createGraphics());
		});
		for (String toolbar : new String[] { "t_file", "t_page", "t_zoom", "t_tool", "s_state", "s_zoom" })
			assertNotNull(onEdt(() -> find(viewer.getContentPane(), toolbar)), toolbar);
		assertNull(registry().getCurrentDocument());
	}

	@Test
	void opensAPdfPathInATabAndRendersPageOne() throws Exception {
		File f = pdf(tmp.resolve("report.pdf").toFile(), 3);
		start(f.getAbsolutePath());
		assertOpenedAndRendered("report.pdf", 3);
	}

	@Test
	void opensTheBase64OfThePathTheSameWay() throws Exception {
		// a name of UTF-8 length 2 mod 3 has one "=" of padding, which the program adds back itself
		File f = tmp.resolve("报告.pdf").toFile();
		String path = f.getAbsolutePath();
		while (path.getBytes(StandardCharsets.UTF_8).length % 3 != 2) {
			f = new File(f.getParentFile(), "x" + f.getName());
			path = f.getAbsolutePath();
		}
		pdf(f, 2);
		String arg = Base64.getEncoder().encodeToString(path.getBytes(StandardCharsets.UTF_8));
		assertTrue(arg.endsWith("=") && !arg.endsWith("=="));
		start(arg.substring(0, arg.length() - 1));
		assertOpenedAndRendered(f.getName(), 2);
	}

	@Test
	void aPathThatDoesNotExistGivesTheProgramsMessage() throws Exception {
		File missing = tmp.resolve("gone/none.pdf").toFile();
		// no such file: the program takes the argument for the Base64 of a path, and names that path
		start(Base64.getEncoder().encodeToString(missing.getAbsolutePath().getBytes(StandardCharsets.UTF_8)));
		JOptionPane shown = awaitOptionPane();
		assertEquals("指定的文件在[" + missing.getParent() + "]不存在！", String.valueOf(shown.getMessage()));
		assertNull(registry().getCurrentDocument());
	}

	@Test
	void pagingMovesTheViewAndThePageField() throws Exception {
		File f = pdf(tmp.resolve("pages.pdf").toFile(), 3);
		start(f.getAbsolutePath());
		awaitOpened();
		JTextField field = (JTextField) registry().getCommandComponent("gotopage");
		await(() -> "第1/3页".equals(field.getText()));
		SwingUtilities.invokeAndWait(() -> view().gotoPage(2));
		await(() -> view().getCurrentPage() == 2);
		refresh();
		await(() -> "第3/3页".equals(field.getText()));
		SwingUtilities.invokeAndWait(() -> view().gotoPage(0));
		await(() -> view().getCurrentPage() == 0);
		refresh();
		await(() -> "第1/3页".equals(field.getText()));
	}

	/** the view's refresh as scrolling runs it; it acts at most every 200 ms */
	void refresh() throws Exception {
		Thread.sleep(250);
		SwingUtilities.invokeAndWait(() -> registry().getAction("refresh").appAction());
	}

	@Test
	void zoomModesFitWidthFitPageAndOriginalFromTheToolbar() throws Exception {
		File f = pdf(tmp.resolve("zoom.pdf").toFile(), 1);
		start(f.getAbsolutePath());
		awaitOpened();
		String[][] modes = { { "fitwidth", "FitV" }, { "fitpage", "FitH" }, { "original", "FIXED" } };
		for (String[] m : modes) {
			SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(viewer.getContentPane(), m[0])).doClick());
			assertEquals(m[1], onEdt(() -> view().getZoomMode()), m[0]);
		}
		// the original size is zoom 1
		assertEquals(1.0f, onEdt(() -> view().getZoom()), 0.001f);
		// the ruler command puts the rulers on the view and takes them off again
		boolean shown = onEdt(this::rulersShown);
		SwingUtilities.invokeAndWait(() -> registry().getAction("vruler").appAction());
		assertEquals(!shown, onEdt(this::rulersShown));
		SwingUtilities.invokeAndWait(() -> registry().getAction("vruler").appAction());
		assertEquals(shown, onEdt(this::rulersShown));
	}

	boolean rulersShown() {
		JScrollPane pane = registry().getScrollPane();
		return pane.getColumnHeader() != null && pane.getColumnHeader().getComponentCount() > 0;
	}
	/** the open document written by the save-as command to a stream, loaded from what it wrote */
	PDDocument savedAsToStream() throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		OfficeAction saveas = registry().getAction("saveas");
		SwingUtilities.invokeAndWait(() -> {
			saveas.addParameter("type=stream", out);
			saveas.appAction();
			saveas.removeParameter("type=stream");
		});
		return PDDocument.load(new java.io.ByteArrayInputStream(out.toByteArray()));
	}

	@Test
	void saveAsToAStreamWritesTheDocumentWithoutTheViewersOwnKeys() throws Exception {
		File f = pdf(tmp.resolve("save.pdf").toFile(), 2);
		start(f.getAbsolutePath());
		awaitOpened();
		PDDocument saved = savedAsToStream();
		try {
			assertEquals(2, saved.getNumberOfPages());
			assertNull(saved.getDocumentInformation().getCustomMetadataValue("~filename"));
		} finally {
			saved.close();
		}
		// the open document keeps its own name and is no longer edited
		assertEquals(f.getAbsolutePath(), registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~filename"));
		assertEquals("false", registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~isedit"));
	}
	@Test
	void closingAnEditedDocumentAsksToSaveItAndNoClosesIt() throws Exception {
		File f = pdf(tmp.resolve("edited.pdf").toFile(), 1);
		start(f.getAbsolutePath());
		awaitOpened();
		ATabbedPane tabs = registry().getOffPanel().getTabbedPane();
		await(() -> tabs.getTabCount() == 1);
		registry().getCurrentDocument().getDocumentInformation().setCustomMetadataValue("~isedit", "true");
		SwingUtilities.invokeLater(() -> registry().getAction("close").appAction());
		JOptionPane asked = awaitOptionPane();
		assertEquals("文档已经改变，是否要保存？", asked.getMessage());
		SwingUtilities.invokeAndWait(() -> asked.setValue(JOptionPane.NO_OPTION));
		await(() -> tabs.getTabCount() == 0);
		assertTrue(f.length() > 0);
	}

	/** the bounds of the red the view paints (view coordinates), null when none */
	Rectangle redBounds() throws Exception {
		BufferedImage b = paintedView();
		Rectangle r = null;
		for (int y = 0; y < b.getHeight(); y++)
			for (int x = 0; x < b.getWidth(); x++)
				if ((b.getRGB(x, y) & 0xFFFFFF) == 0xFF0000) {
					if (r == null)
						r = new Rectangle(x, y, 1, 1);
					else
						r.add(new Rectangle(x, y, 1, 1));
				}
		return r;
	}

	/** a mouse event of the left button on the view, handed to its listeners */
	void mouse(int id, int x, int y) {
		DocumentViewer v = view();
		v.dispatchEvent(new MouseEvent(v, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** presses at from, drags to to in steps; the release is left to the caller */
	void drag(int fx, int fy, int tx, int ty) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			mouse(MouseEvent.MOUSE_MOVED, fx, fy);
			mouse(MouseEvent.MOUSE_PRESSED, fx, fy);
			for (int i = 1; i <= 5; i++)
				mouse(MouseEvent.MOUSE_DRAGGED, fx + (tx - fx) * i / 5, fy + (ty - fy) * i / 5);
		});
	}

	/** clicks the toolbar button of the given name */
	void click(String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(viewer.getContentPane(), name)).doClick());
	}

	/** the message of the first option pane showing, once there is one */
	JOptionPane awaitOptionPane() throws InterruptedException {
		AtomicReference<JOptionPane> shown = new AtomicReference<JOptionPane>();
		await(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					shown.set((JOptionPane) ((JDialog) w).getContentPane().getComponent(0));
			return shown.get() != null;
		});
		return shown.get();
	}

	@Test
	void opensAnOfdTheSameWayAsAPdf() throws Exception {
		// a one page OFD written by the program's own writer
		Document2 doc = new Document2();
		Page page = new Page();
		doc.addSection(page);
		Layer layer = new Layer();
		page.appendChild(layer);
		TextObject text = new TextObject();
		TextRun run = new TextRun();
		run.setText("OFD page");
		run.setXPositions(new float[] { 0, 6, 12, 18, 24, 30, 36, 42 });
		run.setStartX(10);
		run.setBaseline(20);
		text.addRun(run);
		text.setX(10);
		text.setY(10);
		text.setWidth(80);
		text.setHeight(10);
		layer.addChild((ShapeElement) text);
		File f = tmp.resolve("letter.ofd").toFile();
		try (OutputStream os = new FileOutputStream(f)) {
			new EDFOFDWriter(doc).writeTo(os);
		}
		start(f.getAbsolutePath());
		awaitOpened();
		assertEquals(1, registry().getCurrentDocument().getNumberOfPages());
		assertTrue(new PDFTextStripper().getText(registry().getCurrentDocument()).contains("OFD page"));
		ATabbedPane tabs = registry().getOffPanel().getTabbedPane();
		await(() -> tabs.getTabCount() == 1);
		// page 1 drawn: its text puts dark pixels on the page
		await(() -> {
			try {
				BufferedImage b = paintedView();
				int dark = 0;
				for (int y = 0; y < b.getHeight(); y++)
					for (int x = 0; x < b.getWidth(); x++)
						if ((b.getRGB(x, y) & 0xFFFFFF) == 0)
							dark++;
				return dark > 20;
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	void toolModesHandSelectTextSnapshotAndZoomTools() throws Exception {
		File f = pdf(tmp.resolve("tools.pdf").toFile(), 1);
		start(f.getAbsolutePath());
		assertOpenedAndRendered("tools.pdf", 1);
		SwingUtilities.invokeAndWait(() -> view().setZoom(2f));
		await(() -> {
			try {
				Rectangle r = redBounds();
				return r != null && r.width > 500;
			} catch (Exception e) {
				return false;
			}
		});
		// the hand drags the page up from where the view stands
		click("handtool");
		assertEquals(0, (int) onEdt(() -> view().getToolMode()));
		SwingUtilities.invokeAndWait(() -> view().scrollRectToVisible(new Rectangle(0, 200, 1, view().getVisibleRect().height)));
		int top = onEdt(() -> view().getVisibleRect().y);
		assertEquals(200, top);
		drag(100, top + 300, 100, top + 250);
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_RELEASED, 100, top + 250));
		assertTrue(onEdt(() -> view().getVisibleRect().y) > top);
		SwingUtilities.invokeAndWait(() -> view().scrollRectToVisible(new Rectangle(0, 0, 1, 1)));
		Rectangle red = redBounds();
		// select text: the text cursor (the text under it has no model in the page layout yet)
		click("selecttext");
		assertEquals(1, (int) onEdt(() -> view().getToolMode()));
		assertEquals("cursor_text.gif", onEdt(() -> view().getCursor().getName()));
		// the snapshot copies the dragged area as an image to the clipboard, and says so
		click("snapshot");
		assertEquals(2, (int) onEdt(() -> view().getToolMode()));
		Rectangle r = red;
		drag(r.x + 10, r.y + 10, r.x + 60, r.y + 50);
		SwingUtilities.invokeLater(() -> mouse(MouseEvent.MOUSE_RELEASED, r.x + 60, r.y + 50));
		JOptionPane told = awaitOptionPane();
		assertTrue(String.valueOf(told.getMessage()).startsWith("已将选中区域"), String.valueOf(told.getMessage()));
		SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
		BufferedImage snap = (BufferedImage) CesClipboard.getInstance().getContents(null).getTransferData(DataFlavor.imageFlavor);
		assertEquals(50, snap.getWidth());
		assertEquals(40, snap.getHeight());
		assertEquals(0xFF0000, snap.getRGB(25, 20) & 0xFFFFFF);
		// the zoom tools take their modes and cursors (the zoom actions they call have no bodies yet)
		click("zoomintool");
		assertEquals(17, (int) onEdt(() -> view().getToolMode()));
		assertEquals("cursor_zoomin.gif", onEdt(() -> view().getCursor().getName()));
		click("zoomouttool");
		assertEquals(18, (int) onEdt(() -> view().getToolMode()));
		assertEquals("cursor_zoomout.gif", onEdt(() -> view().getCursor().getName()));
	}

	@Test
	void aRectangleDrawnWithTheShapeToolIsWrittenIntoThePdfOnSave() throws Exception {
		File f = pdf(tmp.resolve("annot.pdf").toFile(), 1);
		start(f.getAbsolutePath());
		assertOpenedAndRendered("annot.pdf", 1);
		Rectangle red = redBounds();
		OfficeAction shapes = registry().getAction("toolgrapha");
		Component button = registry().getCommandComponent("toolgrapha");
		SwingUtilities.invokeAndWait(() -> shapes.doAction(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "rectangle")));
		assertEquals(11, (int) onEdt(() -> view().getToolMode()));
		drag(red.x + 10, red.y + 10, red.x + 110, red.y + 60);
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_RELEASED, red.x + 110, red.y + 60));
		assertEquals("true", registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~isedit"));
		PDDocument saved = savedAsToStream();
		try {
			List<?> annots = ((PDPage) saved.getDocumentCatalog().getAllPages().get(0)).getAnnotations();
			assertEquals(1, annots.size());
			PDAnnotation a = (PDAnnotation) annots.get(0);
			assertEquals("Square", a.getSubtype());
			// the box of the drag, in page units: 100 x 50 view pixels
			float scale = red.width / 300f;
			assertEquals(100 / scale, a.getRectangle().getWidth(), 3);
			assertEquals(50 / scale, a.getRectangle().getHeight(), 3);
		} finally {
			saved.close();
		}
	}

	@Test
	void theHelpDialogsOpen() throws Exception {
		start();
		String[][] helps = { { "productinfo", "AboutDialog" }, { "contactus", "ContactDialog" }, { "developguide", "DevManualDialog" } };
		for (String[] h : helps) {
			OfficeAction help = registry().getAction(h[0]);
			SwingUtilities.invokeLater(() -> help.doAction(new ActionEvent(viewer, ActionEvent.ACTION_PERFORMED, h[0])));
			AtomicReference<Window> shown = new AtomicReference<Window>();
			await(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w.getClass().getSimpleName().equals(h[1]))
						shown.set(w);
				return shown.get() != null;
			});
			SwingUtilities.invokeAndWait(shown.get()::dispose);
		}
	}

	@Test
	void aFileDroppedOnTheViewOpensInATab() throws Exception {
		File first = pdf(tmp.resolve("first.pdf").toFile(), 1);
		File second = pdf(tmp.resolve("dropped.pdf").toFile(), 2);
		start(first.getAbsolutePath());
		awaitOpened();
		ATabbedPane tabs = registry().getOffPanel().getTabbedPane();
		await(() -> tabs.getTabCount() == 1);
		DropTarget target = onEdt(() -> view().getDropTarget());
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return Arrays.asList(second);
			}
		};
		// the drop as the toolkit delivers it; there is no native drag source under test
		DropTargetDropEvent drop = new DropTargetDropEvent(target.getDropTargetContext(), new Point(10, 10),
				DnDConstants.ACTION_LINK, DnDConstants.ACTION_LINK) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isDataFlavorSupported(DataFlavor df) {
				return files.isDataFlavorSupported(df);
			}

			@Override
			public Transferable getTransferable() {
				return files;
			}

			@Override
			public void acceptDrop(int dropAction) {
			}
		};
		SwingUtilities.invokeAndWait(() -> target.drop(drop));
		await(() -> tabs.getTabCount() == 2);
		await(() -> registry().getCurrentDocument() != null && registry().getCurrentDocument().getNumberOfPages() == 2);
		assertEquals("dropped.pdf", onEdt(() -> ((TabHeader) tabs.getTabAt(tabs.getSelectedIndex())).getTitle()));
	}

	@Test
	void saveAsToAUrlUploadsTheDocumentToTheServer() throws Exception {
		File f = pdf(tmp.resolve("upload.pdf").toFile(), 2);
		AtomicReference<String> query = new AtomicReference<String>();
		AtomicReference<byte[]> body = new AtomicReference<byte[]>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/save", ex -> {
			query.set(ex.getRequestURI().getRawQuery());
			body.set(ex.getRequestBody().readAllBytes());
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		try {
			start(f.getAbsolutePath());
			awaitOpened();
			OfficeAction saveas = registry().getAction("saveas");
			String url = "http://localhost:" + server.getAddress().getPort() + "/save";
			SwingUtilities.invokeLater(() -> {
				saveas.addParameter("type=url", url);
				saveas.appAction();
				saveas.removeParameter("type=url");
			});
			JOptionPane told = awaitOptionPane();
			assertEquals("文件保存完毕！", told.getMessage());
			SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
		} finally {
			server.stop(0);
		}
		assertEquals("fileName=upload.pdf", query.get());
		// the multipart body carries the document
		String sent = new String(body.get(), StandardCharsets.ISO_8859_1);
		int at = sent.indexOf("%PDF");
		assertTrue(at > 0);
		int end = sent.lastIndexOf("\r\n--");
		PDDocument saved = PDDocument.load(new java.io.ByteArrayInputStream(Arrays.copyOfRange(body.get(), at, end)));
		try {
			assertEquals(2, saved.getNumberOfPages());
		} finally {
			saved.close();
		}
		assertEquals(f.getAbsolutePath(), registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~filename"));
	}

	@Test
	void openServiceOpensTheDocumentTheServiceServesInATab() throws Exception {
		// the document server: a PDF named by its title, sent as a stream with its md5
		File f = pdf(tmp.resolve("served.pdf").toFile(), 2);
		PDDocument titled = PDDocument.load(f);
		titled.getDocumentInformation().setTitle("served report");
		titled.save(f.getAbsolutePath());
		titled.close();
		byte[] bytes = java.nio.file.Files.readAllBytes(f.toPath());
		StringBuilder md5 = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes))
			md5.append(String.format("%02x", b));
		AtomicReference<String> asked = new AtomicReference<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/docs/", ex -> {
			asked.set(ex.getRequestURI().getPath());
			ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
			ex.getResponseHeaders().set("md5", md5.toString());
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		try {
			start();
			// the service's address as the host sets it on the panel
			registry().getOffPanel().setServiceAddr("docsvc", "http://localhost:" + server.getAddress().getPort() + "/docs/");
			SwingUtilities.invokeAndWait(() -> viewer.openService("docsvc", "served.pdf"));
			assertOpenedAndRendered("served report", 2);
		} finally {
			server.stop(0);
		}
		assertEquals("/docs/served.pdf", asked.get());
	}
}
