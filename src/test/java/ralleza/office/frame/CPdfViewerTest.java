package ralleza.office.frame;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileOutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.color.PDGamma;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;

import app.office.EDFDocumentMaker;
import app.office.WPDocumentMaker;
import ralleza.office.clipboard.CesClipboard;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.model.TextObject;
import ralleza.office.dom.model.TextRun;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.edf.EDFOFDWriter;
import ralleza.office.io.pdf.PdfDocumentWriterTest;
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
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import office.pdf.control.DocumentViewer;
import office.pdf.control.MarkPanel;
import office.swing.ATabbedPane;
import office.swing.FormatConversionDialog;
import office.swing.PrintSettingsDialog;
import office.swing.TabHeader;
import office.pdf.control.PdfViewer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.filespecification.PDComplexFileSpecification;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquareCircle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.ctrl.OfficeAction;
import ralleza.office.frame.PrintJobToStreamServiceTest.StreamServiceLookup;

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

	/**
	 * a PDF of n pages, each with a title line "Title of page n", a red box under it in its upper half,
	 * a body line "Body of page n" in its lower half and a last line "Foot of page n" at its foot
	 */
	static File pdf(File f, int pages) throws Exception {
		PDDocument doc = new PDDocument();
		for (int i = 0; i < pages; i++) {
			PDPage page = new PDPage();
			doc.addPage(page);
			PDPageContentStream cs = new PDPageContentStream(doc, page);
			cs.beginText();
			cs.setFont(PDType1Font.HELVETICA_BOLD, 24);
			cs.moveTextPositionByAmount(100, 720);
			cs.drawString("Title of page " + (i + 1));
			cs.setFont(PDType1Font.HELVETICA, 12);
			cs.moveTextPositionByAmount(0, -420);
			cs.drawString("Body of page " + (i + 1));
			cs.moveTextPositionByAmount(0, -250);
			cs.drawString("Foot of page " + (i + 1));
			cs.endText();
			cs.setNonStrokingColor(255, 0, 0);
			cs.fillRect(100, 500, 300, 200);
			cs.close();
		}
		doc.save(f.getAbsolutePath());
		doc.close();
		return f;
	}

	/**
	 * The title line of a page in view coordinates, from the red box under it (page units: the box's
	 * top is at 700, the title's base line at 720, its letters 17 high)
	 */
	static Rectangle title(Rectangle red) throws Exception {
		double scale = red.width / 300.0;
		double width = PDType1Font.HELVETICA_BOLD.getStringWidth("Title of page 1") / 1000 * 24;
		return new Rectangle(red.x, (int) (red.y - 37 * scale), (int) (width * scale), (int) (17 * scale));
	}

	/** a 12 point line of a page in view coordinates (page units: its base line at base, its letters 9 high) */
	static Rectangle line(Rectangle red, String text, int base) throws Exception {
		double scale = red.width / 300.0;
		double width = PDType1Font.HELVETICA.getStringWidth(text) / 1000 * 12;
		return new Rectangle(red.x, (int) (red.y + (691 - base) * scale), (int) (width * scale), (int) (9 * scale));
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
		return component(c, Component.class, child -> name.equals(child.getName()));
	}

	/** the first component in c of the type that matches */
	static <T extends Component> T component(Container c, Class<T> type, Predicate<T> match) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && match.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container) {
				T found = component((Container) child, type, match);
				if (found != null)
					return found;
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
	void aMissingPathThatIsNoBase64GivesTheProgramsMessageToo() throws Exception {
		// a path whose letters, digits and slashes leave one Base64 character over a whole byte
		File missing = tmp.resolve("gone/none.pdf").toFile();
		while (missing.getAbsolutePath().replaceAll("[^A-Za-z0-9+/]", "").length() % 4 != 1)
			missing = new File(missing.getParentFile(), "x" + missing.getName());
		start(missing.getAbsolutePath());
		String message = String.valueOf(awaitOptionPane().getMessage());
		assertTrue(message.startsWith("指定的文件在[") && message.endsWith("]不存在！"), message);
		assertNull(registry().getCurrentDocument());
	}

	@Test
	void pagingByTheButtonsTheMenuTheKeysAndThePageField() throws Exception {
		start(pdf(tmp.resolve("pages.pdf").toFile(), 3).getAbsolutePath());
		awaitOpened();
		JTextField field = (JTextField) registry().getCommandComponent("gotopage");
		await(() -> "第1/3页".equals(field.getText()));
		// at half size the view shows two pages, each drawn: the red of both boxes
		SwingUtilities.invokeAndWait(() -> view().setZoom(0.5f));
		await(() -> {
			try {
				Rectangle red = redBounds();
				return red != null && red.height > 300;
			} catch (Exception e) {
				return false;
			}
		});
		command("gotopage last");
		awaitPage(2, field);
		menu("gotopage first");
		awaitPage(0, field);
		command("gotopage next");
		awaitPage(1, field);
		key(KeyEvent.VK_PAGE_UP);
		awaitPage(0, field);
		key(KeyEvent.VK_END);
		awaitPage(2, field);
		key(KeyEvent.VK_HOME);
		awaitPage(0, field);
		key(KeyEvent.VK_PAGE_DOWN);
		awaitPage(1, field);
		// a page number typed into the field; one out of range keeps the page
		type(field, "3");
		awaitPage(2, field);
		type(field, "9");
		awaitPage(2, field);
	}

	@Test
	void ctrlRightAndCtrlLeftOnTheViewPageAsTheMenuSaysWhileThePlainArrowsScroll() throws Exception {
		start(pdf(tmp.resolve("arrows.pdf").toFile(), 3).getAbsolutePath());
		awaitOpened();
		JTextField field = (JTextField) registry().getCommandComponent("gotopage");
		await(() -> "第1/3页".equals(field.getText()));
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK), registry().getMenuItem("gotopage next").getAccelerator());
		key(KeyEvent.VK_RIGHT, InputEvent.CTRL_DOWN_MASK);
		awaitPage(1, field);
		key(KeyEvent.VK_LEFT, InputEvent.CTRL_DOWN_MASK);
		awaitPage(0, field);
		// the plain Down scrolls the view 10 pixels and keeps the page
		int top = onEdt(() -> view().getVisibleRect().y);
		key(KeyEvent.VK_DOWN);
		assertEquals(top + 10, (int) onEdt(() -> view().getVisibleRect().y));
		assertEquals(0, (int) onEdt(() -> view().getCurrentPage()));
	}

	@Test
	void aOnePageDocumentHasNoNextOrLastPageToGoTo() throws Exception {
		start(pdf(tmp.resolve("one.pdf").toFile(), 1).getAbsolutePath());
		awaitOpened();
		JTextField field = (JTextField) registry().getCommandComponent("gotopage");
		await(() -> "第1/1页".equals(field.getText()));
		refresh();
		for (String button : new String[] { "first", "prev", "next", "last" })
			assertFalse(onEdt(() -> registry().getCommandComponent("gotopage " + button).isEnabled()), button);
	}

	/** the view on the page (0-based), and the page field saying so once the view has painted */
	void awaitPage(int page, JTextField field) throws Exception {
		await(() -> view().getCurrentPage() == page);
		refresh();
		await(() -> ("第" + (page + 1) + "/3页").equals(field.getText()));
	}

	/** clicks the button of the command (the command map's name and its argument) */
	void command(String command) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) registry().getCommandComponent(command)).doClick());
	}

	/** a key pressed on the view */
	void key(int code) throws Exception {
		key(code, 0);
	}

	/** a key pressed on the view with modifiers (InputEvent's ..._DOWN_MASK) */
	void key(int code, int modifiers) throws Exception {
		SwingUtilities.invokeAndWait(() -> view().dispatchEvent(
				new KeyEvent(view(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED)));
	}

	/** the status bar's tool label */
	String toolLabel() throws Exception {
		return onEdt(() -> ((JLabel) find(viewer.getContentPane(), "s_tool")).getText());
	}

	/** text typed into the field and Enter pressed */
	static void type(JTextField field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			field.postActionEvent();
		});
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

	@Test
	void fitPageFitsTheHeightOfThePageShownAfterAPageOfAnotherSize() throws Exception {
		// a portrait page between two landscape ones
		File f = tmp.resolve("mixed.pdf").toFile();
		PDDocument doc = new PDDocument();
		for (int i = 0; i < 3; i++)
			doc.addPage(new PDPage(i == 1 ? new PDRectangle(612, 792) : new PDRectangle(792, 612)));
		doc.save(f.getAbsolutePath());
		doc.close();
		start(f.getAbsolutePath());
		awaitOpened();
		JTextField field = (JTextField) registry().getCommandComponent("gotopage");
		await(() -> "第1/3页".equals(field.getText()));
		command("gotopage next");
		awaitPage(1, field);
		click("fitpage");
		float height = onEdt(() -> ((ralleza.office.pdf.layout.PdfPage) view().getModel().getChildAt(1)).getHeight());
		int shown = onEdt(() -> view().getVisibleRect().height);
		assertTrue(height <= shown && height > shown - 40, height + " in " + shown);
	}

	@Test
	void zoomByTheComboTheFieldTheButtonsTheZoomToolsAndTheContextMenus() throws Exception {
		start(pdf(tmp.resolve("zoom.pdf").toFile(), 1).getAbsolutePath());
		awaitOpened();
		JComboBox<?> combo = (JComboBox<?>) registry().getCommandComponent("zoom combo");
		SwingUtilities.invokeAndWait(() -> combo.setSelectedItem("150%"));
		assertEquals(1.5f, onEdt(() -> view().getZoom()), 0.001f);
		type((JTextField) registry().getCommandComponent("zoom"), "80%");
		assertEquals(0.8f, onEdt(() -> view().getZoom()), 0.001f);
		// one step along the zooms of the zoom menu
		command("zoomin");
		assertEquals(1f, onEdt(() -> view().getZoom()), 0.001f);
		command("zoomin");
		command("zoomout");
		command("zoomout");
		assertEquals(0.75f, onEdt(() -> view().getZoom()), 0.001f);
		// the hand tool's context menu fits the width
		JPopupMenu menu = contextMenu(200, 200);
		assertTrue(onEdt(menu::isShowing));
		SwingUtilities.invokeAndWait(() -> item(menu, "适合宽度").doClick());
		assertEquals("FitV", onEdt(() -> view().getZoomMode()));
		// a click of the zoom tools zooms, their context menu has the zooms
		click("zoomouttool");
		SwingUtilities.invokeAndWait(() -> {
			view().setZoom(1.1f);
			mouse(MouseEvent.MOUSE_CLICKED, 200, 200);
		});
		assertEquals(1f, onEdt(() -> view().getZoom()), 0.001f);
		click("zoomintool");
		JPopupMenu zooms = contextMenu(200, 200);
		SwingUtilities.invokeAndWait(() -> item(zooms, "400%").doClick());
		assertEquals(4f, onEdt(() -> view().getZoom()), 0.001f);
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_CLICKED, 200, 200));
		assertEquals(4f, onEdt(() -> view().getZoom()), 0.001f);
	}

	/** the menu a right click at (x, y) on the view shows */
	JPopupMenu contextMenu(int x, int y) throws Exception {
		MenuSelectionManager.defaultManager().clearSelectedPath();
		SwingUtilities.invokeAndWait(() -> {
			DocumentViewer v = view();
			v.dispatchEvent(new MouseEvent(v, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3));
		});
		MenuElement[] path = onEdt(() -> MenuSelectionManager.defaultManager().getSelectedPath());
		assertEquals(1, path.length);
		return (JPopupMenu) path[0];
	}

	/** the item of the menu or its submenus with the text */
	static JMenuItem item(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText()))
				return (JMenuItem) e;
			JMenuItem found = item(e, text);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	void theWindowMenuHidesAndShowsTheBarsAndTheNavigatorWhoseBookmarksAdjustmarkRemoves() throws Exception {
		start(pdf(tmp.resolve("window.pdf").toFile(), 2).getAbsolutePath());
		awaitOpened();
		// deleting a bookmark before the navigator was shown: none is selected, nothing happens
		menu("adjustmark");
		for (String[] bar : new String[][] { { "vtoolbar", "t_file" }, { "vstatusbar", "s_zoom" } }) {
			Component shown = find(viewer.getContentPane(), bar[1]);
			menu(bar[0]);
			assertFalse(onEdt(shown::isShowing), bar[0]);
			menu(bar[0]);
			assertTrue(onEdt(shown::isShowing), bar[0]);
		}
		key(KeyEvent.VK_ESCAPE);
		assertFalse(onEdt(() -> viewer.getJMenuBar().isShowing()));
		key(KeyEvent.VK_ESCAPE);
		assertTrue(onEdt(() -> viewer.getJMenuBar().isShowing()));
		// the navigator, and on it the bookmarks by its button
		JSplitPane explorer = registry().getDocExplorer2();
		menu("vnavigator");
		assertTrue(onEdt(() -> explorer.getLeftComponent().isShowing()));
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) find((Container) explorer.getLeftComponent(), "n_marks")).doClick());
		MarkPanel marks = (MarkPanel) onEdt(explorer::getLeftComponent);
		assertTrue(onEdt(marks::isShowing));
		DefaultTreeModel tree = (DefaultTreeModel) marks.getMarkTree().getModel();
		DefaultMutableTreeNode mark = new DefaultMutableTreeNode("第一章");
		SwingUtilities.invokeAndWait(() -> {
			tree.insertNodeInto(mark, (DefaultMutableTreeNode) tree.getRoot(), 0);
			marks.getMarkTree().setSelectionPath(new TreePath(mark.getPath()));
		});
		menu("adjustmark");
		assertEquals(0, tree.getChildCount(tree.getRoot()));
		// its button again hides the navigator
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) find(marks, "n_marks")).doClick());
		assertFalse(onEdt(marks::isShowing));
	}

	@Test
	void theNavigatorOfASecondDocumentShowsThePagesOfThatDocument() throws Exception {
		File second = pdf(tmp.resolve("second.pdf").toFile(), 2);
		start(pdf(tmp.resolve("first.pdf").toFile(), 3).getAbsolutePath());
		awaitOpened();
		ATabbedPane tabs = registry().getOffPanel().getTabbedPane();
		await(() -> tabs.getTabCount() == 1);
		// the first document's navigator shows its thumbnails, then its bookmarks
		JSplitPane first = showPages();
		navigatorButton(first, "n_marks");
		SwingUtilities.invokeAndWait(() -> viewer.openFile(second));
		await(() -> tabs.getTabCount() == 2);
		JSplitPane shown = showPages();
		// the thumbnails of the second document on its navigator
		assertEquals(2, (int) onEdt(() -> component((Container) shown.getLeftComponent(), DocumentViewer.class, v -> true).getDocument().getNumberOfPages()));
		// its bookmarks beside the first document's, which the first navigator keeps: the window menu hides and shows it
		navigatorButton(shown, "n_marks");
		assertTrue(onEdt(() -> shown.getLeftComponent() instanceof MarkPanel && first.getLeftComponent() instanceof MarkPanel));
		SwingUtilities.invokeAndWait(() -> tabs.getTabbedPane().setSelectedIndex(0));
		menu("vnavigator");
		assertFalse(onEdt(() -> first.getLeftComponent().isShowing()));
		menu("vnavigator");
		assertTrue(onEdt(() -> first.getLeftComponent().isShowing()));
	}

	/**
	 * the navigator of the document shown, by the window menu (its check box is the last document's: a second
	 * click when it was ticked), with the page thumbnails on it by its button
	 */
	JSplitPane showPages() throws Exception {
		JSplitPane explorer = registry().getDocExplorer2();
		menu("vnavigator");
		if (!onEdt(() -> explorer.getLeftComponent().isShowing()))
			menu("vnavigator");
		assertTrue(onEdt(() -> explorer.getLeftComponent().isShowing()));
		navigatorButton(explorer, "n_pages");
		assertTrue(onEdt(() -> explorer.getLeftComponent().isShowing()));
		return explorer;
	}

	/** clicks the button of the panel on the navigator */
	void navigatorButton(JSplitPane explorer, String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) find((Container) explorer.getLeftComponent(), name)).doClick());
	}

	/** clicks the menu item of the command */
	void menu(String command) throws Exception {
		SwingUtilities.invokeAndWait(() -> registry().getMenuItem(command).doClick());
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
	void aSaveAsIntoAFolderThatIsGoneSaysItFailedAndTheDocumentStaysEdited() throws Exception {
		File f = pdf(tmp.resolve("kept.pdf").toFile(), 1);
		start(f.getAbsolutePath());
		awaitOpened();
		registry().getCurrentDocument().getDocumentInformation().setCustomMetadataValue("~isedit", "true");
		OfficeAction saveas = registry().getAction("saveas");
		String path = tmp.resolve("gone").resolve("copy.pdf").toString();
		SwingUtilities.invokeLater(() -> {
			saveas.addParameter("type=filename", path);
			saveas.appAction();
			saveas.removeParameter("type=filename");
		});
		JOptionPane told = awaitOptionPane();
		assertEquals("文件保存失败！", told.getMessage());
		SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
		assertFalse(new File(path).exists());
		// the document keeps its name and its edits, so closing it still asks to save them
		assertEquals(f.getAbsolutePath(), registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~filename"));
		assertEquals("true", registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~isedit"));
	}

	@Test
	void anAttachmentChosenFromTheMenuIsSavedWithTheDocument() throws Exception {
		start(pdf(tmp.resolve("attach.pdf").toFile(), 1).getAbsolutePath());
		awaitOpened();
		File notes = tmp.resolve("notes.txt").toFile();
		java.nio.file.Files.write(notes.toPath(), "会议纪要".getBytes(StandardCharsets.UTF_8));
		SwingUtilities.invokeLater(() -> registry().getMenuItem("attach").doClick());
		JFileChooser chooser = component((Container) awaitWindow(w -> component((Container) w, JFileChooser.class, c -> true) != null),
				JFileChooser.class, c -> true);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(notes);
			chooser.approveSelection();
		});
		await(() -> "true".equals(registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~isedit")));
		PDDocument saved = savedAsToStream();
		try {
			PDComplexFileSpecification spec = (PDComplexFileSpecification) saved.getDocumentCatalog().getNames()
					.getEmbeddedFiles().getNames().get("notes.txt");
			assertEquals("notes.txt", spec.getFile());
			assertEquals("会议纪要", new String(spec.getEmbeddedFile().getByteArray(), StandardCharsets.UTF_8));
		} finally {
			saved.close();
		}
	}

	@Test
	void virtualPrintWritesTheDocumentAsOfdToTheFileTyped() throws Exception {
		start(pdf(tmp.resolve("vprint.pdf").toFile(), 3).getAbsolutePath());
		awaitOpened();
		File ofd = tmp.resolve("out/vprint.ofd").toFile();
		SwingUtilities.invokeLater(() -> registry().getMenuItem("vprint").doClick());
		Container options = (Container) awaitWindow(w -> w instanceof FormatConversionDialog);
		SwingUtilities.invokeAndWait(() -> component(options, JTextField.class, JTextField::isEnabled).setText(ofd.getPath()));
		SwingUtilities.invokeLater(() -> button(options, "确定").doClick());
		JOptionPane told = awaitOptionPane();
		SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
		// the dialog closes once the document is written
		await(() -> !options.isShowing());
		Document2 back = EDFOFDRoundTripTest.read(ofd);
		assertEquals(3, back.getChildCount());
		// each text object names the PDF's font (it named none, Font="", and read back as SimSun)
		Set<String> fonts = new HashSet<>();
		Layer layer = (Layer) ((Page) back.getChild(0)).getChild(0);
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChild(i) instanceof TextObject)
				fonts.add(((TextObject) layer.getChild(i)).getFontSet().getFillMode().getFontName());
		assertTrue(fonts.contains("Helvetica"), fonts.toString());
	}

	/** a PDF typed into a folder not yet made is written there with its folder, as the OFD above is */
	@Test
	void virtualPrintWritesThePdfIntoAFolderNotYetMade() throws Exception {
		start(pdf(tmp.resolve("vprint.pdf").toFile(), 3).getAbsolutePath());
		awaitOpened();
		File out = tmp.resolve("new/vprint.pdf").toFile();
		SwingUtilities.invokeLater(() -> registry().getMenuItem("vprint").doClick());
		Container options = (Container) awaitWindow(w -> w instanceof FormatConversionDialog);
		SwingUtilities.invokeAndWait(() -> {
			component(options, JTextField.class, JTextField::isEnabled).setText(out.getPath());
			button(options, "输出为PDF").doClick();
		});
		SwingUtilities.invokeLater(() -> button(options, "确定").doClick());
		JOptionPane told = awaitOptionPane();
		SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
		// it was not written: 转换失败 ... (No such file or directory)
		await(() -> out.isFile() && !options.isShowing());
		try (PDDocument back = PDDocument.load(out)) {
			assertEquals(3, back.getNumberOfPages());
		}
	}

	/** a folder picked with the temp file's 浏览 (a folder, as the default path is) gets the OFD named after the document */
	@Test
	void virtualPrintIntoAFolderPickedWritesTheOfdNamedAfterTheDocument() throws Exception {
		start(pdf(tmp.resolve("report.pdf").toFile(), 2).getAbsolutePath());
		awaitOpened();
		File folder = tmp.resolve("picked").toFile();
		assertTrue(folder.mkdir());
		SwingUtilities.invokeLater(() -> registry().getMenuItem("vprint").doClick());
		Container options = (Container) awaitWindow(w -> w instanceof FormatConversionDialog);
		AbstractButton browse = button(options, "浏览");
		SwingUtilities.invokeLater(() -> {
			for (MouseListener l : browse.getMouseListeners())
				l.mouseClicked(new MouseEvent(browse, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		});
		JFileChooser chooser = component((Container) awaitWindow(w -> component((Container) w, JFileChooser.class, c -> true) != null),
				JFileChooser.class, c -> true);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(folder);
			chooser.approveSelection();
		});
		await(() -> folder.getAbsolutePath().equals(component(options, JTextField.class, JTextField::isEnabled).getText()));
		SwingUtilities.invokeLater(() -> button(options, "确定").doClick());
		JOptionPane told = awaitOptionPane();
		SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
		await(() -> !options.isShowing());
		assertEquals(2, EDFOFDRoundTripTest.read(new File(folder, "report.ofd")).getChildCount());
	}

	/** an opened OFD printed as OFD and as PDF into a folder gives tpl.ofd and tpl.pdf, named after the OFD once */
	@Test
	void virtualPrintOfAnOpenedOfdIntoAFolderNamesTheFilesAfterTheOfd() throws Exception {
		start(PdfDocumentWriterTest.templatedOfd(tmp).getAbsolutePath());
		awaitOpened();
		File folder = tmp.resolve("out").toFile();
		assertTrue(folder.mkdir());
		for (String format : new String[] { "输出为OFD", "输出为PDF" }) {
			SwingUtilities.invokeLater(() -> registry().getMenuItem("vprint").doClick());
			Container options = (Container) awaitWindow(w -> w instanceof FormatConversionDialog);
			SwingUtilities.invokeAndWait(() -> {
				component(options, JTextField.class, JTextField::isEnabled).setText(folder.getPath());
				button(options, format).doClick();
			});
			SwingUtilities.invokeLater(() -> button(options, "确定").doClick());
			JOptionPane told = awaitOptionPane();
			SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
			await(() -> !options.isShowing());
		}
		// they were tpl.ofd.ofd and tpl.ofd.pdf
		String[] written = folder.list();
		Arrays.sort(written);
		assertEquals("[tpl.ofd, tpl.pdf]", Arrays.toString(written));
	}

	@Test
	void virtualPrintOffersThePathTypedLastTime() throws Exception {
		start(pdf(tmp.resolve("twice.pdf").toFile(), 2).getAbsolutePath());
		awaitOpened();
		File ofd = tmp.resolve("twice.ofd").toFile();
		for (int run = 0; run < 2; run++) {
			SwingUtilities.invokeLater(() -> registry().getMenuItem("vprint").doClick());
			Container options = (Container) awaitWindow(w -> w instanceof FormatConversionDialog);
			JTextField path = component(options, JTextField.class, JTextField::isEnabled);
			if (run == 0)
				SwingUtilities.invokeAndWait(() -> path.setText(ofd.getPath()));
			else
				// the second time the dialog shows the settings kept from the first: OK alone prints again
				assertEquals(ofd.getPath(), path.getText());
			ofd.delete();
			SwingUtilities.invokeLater(() -> button(options, "确定").doClick());
			JOptionPane told = awaitOptionPane();
			SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
			await(() -> !options.isShowing());
		}
		assertEquals(2, EDFOFDRoundTripTest.read(ofd).getChildCount());
	}

	@Test
	void virtualPrintShowsTheColourAndBoxesChosenLastTime() throws Exception {
		start(pdf(tmp.resolve("colour.pdf").toFile(), 1).getAbsolutePath());
		awaitOpened();
		File out = tmp.resolve("colour-out.pdf").toFile();
		// black and white with compressed images, then colour without: each time the dialog shows the last choice
		for (int run = 0; run < 3; run++) {
			SwingUtilities.invokeLater(() -> registry().getMenuItem("vprint").doClick());
			Container options = (Container) awaitWindow(w -> w instanceof FormatConversionDialog);
			AbstractButton black = button(options, "黑白打印"), compress = button(options, "启用压缩图像");
			if (run == 0) {
				SwingUtilities.invokeAndWait(() -> {
					component(options, JTextField.class, JTextField::isEnabled).setText(out.getPath());
					button(options, "输出为PDF").doClick();
				});
			} else {
				assertEquals(run == 1, black.isSelected(), "black and white");
				assertEquals(run == 1, compress.isSelected(), "compress images");
			}
			if (run == 2) {
				SwingUtilities.invokeAndWait(() -> ((Window) options).dispose());
				break;
			}
			String colour = run == 0 ? "黑白打印" : "彩色打印";
			SwingUtilities.invokeAndWait(() -> {
				button(options, colour).doClick();
				compress.doClick();
			});
			SwingUtilities.invokeLater(() -> button(options, "确定").doClick());
			JOptionPane told = awaitOptionPane();
			SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
			await(() -> !options.isShowing());
		}
	}

	@Test
	void virtualPrintsPreviewAndWatermarkBoxesOpenTheirFields() throws Exception {
		start(pdf(tmp.resolve("marks.pdf").toFile(), 1).getAbsolutePath());
		awaitOpened();
		SwingUtilities.invokeLater(() -> registry().getMenuItem("vprint").doClick());
		Container options = (Container) awaitWindow(w -> w instanceof FormatConversionDialog);
		try {
			SwingUtilities.invokeAndWait(() -> {
				button(options, "查看打印效果").doClick();
				button(options, "在页面中加入指定水印标记").doClick();
				JLabel watermark = component(options, JLabel.class, l -> "水印文件：".equals(l.getText()));
				assertTrue(watermark.isEnabled());
				assertTrue(component(options, JLabel.class, l -> "执行浏览器：".equals(l.getText())).isEnabled());
				// the browse buttons of the temp file, the browser and the watermark file
				assertEquals(3, Arrays.stream(watermark.getParent().getComponents())
						.filter(c -> c instanceof AbstractButton && "浏览".equals(((AbstractButton) c).getText()) && c.isEnabled()).count());
			});
		} finally {
			SwingUtilities.invokeAndWait(() -> ((Window) options).dispose());
		}
	}

	/** the temp file's 浏览 chooser cancelled: the path typed stays (it was emptied, so OK then wrote to "") */
	@Test
	void cancellingTheBrowseChooserKeepsThePathTyped() throws Exception {
		start(pdf(tmp.resolve("keep.pdf").toFile(), 1).getAbsolutePath());
		awaitOpened();
		SwingUtilities.invokeLater(() -> registry().getMenuItem("vprint").doClick());
		Container options = (Container) awaitWindow(w -> w instanceof FormatConversionDialog);
		JTextField path = component(options, JTextField.class, JTextField::isEnabled);
		AbstractButton browse = button(options, "浏览");
		String typed = tmp.resolve("typed.ofd").toString();
		CountDownLatch browsed = new CountDownLatch(1);
		SwingUtilities.invokeAndWait(() -> path.setText(typed));
		SwingUtilities.invokeLater(() -> {
			for (MouseListener l : browse.getMouseListeners())
				l.mouseClicked(new MouseEvent(browse, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			browsed.countDown();
		});
		JFileChooser chooser = component((Container) awaitWindow(w -> component((Container) w, JFileChooser.class, c -> true) != null),
				JFileChooser.class, c -> true);
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		assertTrue(browsed.await(10, TimeUnit.SECONDS));
		assertEquals(typed, onEdt(path::getText));
		SwingUtilities.invokeAndWait(() -> ((Window) options).dispose());
	}

	/** a .uot the maker saved from a 400 x 300 pt word-processor document (so in 1/200 inch) opens on pages of that size */
	@Test
	void aUotOfAWordProcessorDocumentOpensAtItsPageSize() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "W");
		doc.getSection(0).getPageSetup().setPaperWidth(400);
		doc.getSection(0).getPageSetup().setPaperHeight(300);
		String wp = tmp.resolve("wp.uot").toString(), uot = tmp.resolve("made.uot").toString();
		WPDocumentMaker.getInstance().setCurrDoc(doc);
		assertTrue(WPDocumentMaker.getInstance().saveAsUOF(wp));
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendUOF(wp) && maker.saveAsUOF(uot));
		maker.finishWork();
		start(uot);
		awaitOpened();
		PDRectangle box = ((PDPage) registry().getCurrentDocument().getDocumentCatalog().getAllPages().get(0)).findMediaBox();
		assertEquals("400 x 300", Math.round(box.getWidth()) + " x " + Math.round(box.getHeight()));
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
		Window shown = awaitWindow(w -> w instanceof JDialog && ((JDialog) w).getRootPane() != null && ((JDialog) w).getContentPane().getComponentCount() > 0
				&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane);
		return (JOptionPane) ((JDialog) shown).getContentPane().getComponent(0);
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
		// its text read once the viewer's renderer has let go of the document
		await(() -> {
			try {
				return new PDFTextStripper().getText(registry().getCurrentDocument()).contains("OFD page");
			} catch (Exception e) {
				return false;
			}
		});
	}

	/** an OFD line whose baseline is 5 mm into its 10 mm high text object at 110 mm prints on that baseline, 115 mm (326 pt) from the top */
	@Test
	void anOfdLinePrintsOnItsBaseline() throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File f = tmp.resolve("line.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			for (String[] entry : new String[][] {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
							+ "</ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
					{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:TextObject ID=\"8\" Boundary=\"20 110 100 10\" Size=\"5\">"
							+ "<ofd:TextCode X=\"0\" Y=\"5\">H</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } }) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		start(f.getAbsolutePath());
		awaitOpened();
		List<Float> ys = new ArrayList<Float>();
		// the PDF the viewer opened, read apart from the document its renderer reads
		try (PDDocument opened = PDDocument.load(registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~filename"))) {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					ys.add(c.getYDirAdj());
				}
			}.getText(opened);
		}
		assertEquals(326f, ys.get(0), 0.5f);
	}

	/** an OFD of pages on template pages opens with each page's templates, the background under the page's text and the watermark over it */
	@Test
	void anOfdOpensWithThePagesTemplatePages() throws Exception {
		start(PdfDocumentWriterTest.templatedOfd(tmp).getAbsolutePath());
		awaitOpened();
		// the PDF the viewer opened, read apart from the document its renderer reads
		try (PDDocument opened = PDDocument.load(registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~filename"))) {
			// 105, 205 and 25 mm from the top; it was "1:page 1@71 2:page 2@71 "
			assertEquals("1:TPL@298 1:page 1@71 1:FGD@581 2:TPL@298 2:page 2@71 ", PdfDocumentWriterTest.glyphs(opened));
		}
	}

	/**
	 * OFD text stretched by its CTM to half its width and text turned a quarter, each with its
	 * start 20, 10 mm into its object at 100 mm: each prints at its object's origin plus its CTM
	 * applied to that start (110, 160 and 90, 220 mm), the turned one reading down the page (U a
	 * Helvetica advance below T)
	 */
	@Test
	void ofdTextWithACtmPrintsAtItsPlace() throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File f = tmp.resolve("ctm.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			for (String[] entry : new String[][] {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
							+ "</ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
					{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
							+ "<ofd:TextObject ID=\"7\" Boundary=\"100 150 40 40\" Size=\"5\" CTM=\"0.5 0 0 1 0 0\"><ofd:TextCode X=\"20\" Y=\"10\">S</ofd:TextCode></ofd:TextObject>"
							+ "<ofd:TextObject ID=\"8\" Boundary=\"100 200 40 40\" Size=\"5\" CTM=\"0 1 -1 0 0 0\"><ofd:TextCode X=\"20\" Y=\"10\">TU</ofd:TextCode></ofd:TextObject>"
							+ "</ofd:Layer></ofd:Content></ofd:Page>" } }) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		start(f.getAbsolutePath());
		awaitOpened();
		StringBuilder sb = new StringBuilder();
		// the PDF the viewer opened, read apart from the document its renderer reads
		try (PDDocument opened = PDDocument.load(registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~filename"))) {
			new PDFTextStripper() {
				@Override
				protected void processTextPosition(TextPosition c) {
					sb.append(String.format(" %s %.0f %.0f", c.getCharacter(), c.getTextPos().getXPosition() * 25.4 / 72, 297 - c.getTextPos().getYPosition() * 25.4 / 72));
				}
			}.getText(opened);
		}
		assertEquals(" S 110 160 T 90 220 U 90 223", sb.toString());
	}

	/**
	 * a red 10 mm square path at 20, 20 mm drawn twice its size by its CTM and a blue 10 x 5 mm path
	 * at 100, 100 mm turned a quarter: each fills its place about its object's origin (20-40 mm, and
	 * 95-100 across, 100-110 down)
	 */
	@Test
	void ofdPathWithACtmIsDrawnAtItsPlace() throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File f = tmp.resolve("pathctm.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			for (String[] entry : new String[][] {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
							+ "</ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
					{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
							+ "<ofd:PathObject ID=\"7\" Boundary=\"20 20 30 30\" CTM=\"2 0 0 2 0 0\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor Value=\"255 0 0\"/>"
							+ "<ofd:AbbreviatedData>M 0 0 L 10 0 L 10 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject>"
							+ "<ofd:PathObject ID=\"8\" Boundary=\"100 100 30 30\" CTM=\"0 1 -1 0 0 0\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor Value=\"0 0 255\"/>"
							+ "<ofd:AbbreviatedData>M 0 0 L 10 0 L 10 5 L 0 5 C</ofd:AbbreviatedData></ofd:PathObject>"
							+ "</ofd:Layer></ofd:Content></ofd:Page>" } }) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		start(f.getAbsolutePath());
		awaitOpened();
		// the page drawn by PDFBox at 72 dpi once the viewer's renderer has let go of the document
		AtomicReference<BufferedImage> drawn = new AtomicReference<BufferedImage>();
		await(() -> {
			try {
				drawn.set(((PDPage) registry().getCurrentDocument().getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72));
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		StringBuilder sb = new StringBuilder();
		for (int rgb : new int[] { 0xFF0000, 0x0000FF }) {
			int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
			for (int y = 0; y < drawn.get().getHeight(); y++)
				for (int x = 0; x < drawn.get().getWidth(); x++)
					if ((drawn.get().getRGB(x, y) & 0xFFFFFF) == rgb) {
						x0 = Math.min(x0, x);
						y0 = Math.min(y0, y);
						x1 = Math.max(x1, x + 1);
						y1 = Math.max(y1, y + 1);
					}
			sb.append(x1 < 0 ? " none" : String.format(" %.0f %.0f %.0f %.0f", x0 * 25.4 / 72, y0 * 25.4 / 72, x1 * 25.4 / 72, y1 * 25.4 / 72));
		}
		assertEquals(" 20 20 40 40 95 100 100 110", sb.toString());
	}

	/**
	 * a 20 x 10 px image, blue with its top-left quarter red, as an OFD ImageObject at 100, 100 mm
	 * whose CTM turns it a quarter to 20 mm across and 40 down: it fills 100-120 across and 100-140
	 * down, its top edge on the right, its left edge at the top (the red quarter at 110-120, 100-120)
	 */
	@Test
	void ofdImageTurnedByItsCtmIsDrawnAtItsPlace() throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File f = tmp.resolve("imagectm.ofd").toFile();
		BufferedImage image = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 10; y++)
			for (int x = 0; x < 20; x++)
				image.setRGB(x, y, x < 10 && y < 5 ? 0xFF0000 : 0x0000FF);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			for (String[] entry : new String[][] {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
							+ "<ofd:DocumentRes>DocumentRes.xml</ofd:DocumentRes></ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
					{ "Doc_0/DocumentRes.xml", "<ofd:Res" + ns + " BaseLoc=\"Res\"><ofd:MultiMedias><ofd:MultiMedia ID=\"5\" Type=\"Image\" Format=\"PNG\"><ofd:MediaFile>image.png</ofd:MediaFile></ofd:MultiMedia></ofd:MultiMedias></ofd:Res>" },
					{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
							+ "<ofd:ImageObject ID=\"8\" Boundary=\"100 100 20 40\" CTM=\"0 40 -20 0 20 0\" ResourceID=\"5\"/></ofd:Layer></ofd:Content></ofd:Page>" } }) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
			zip.putNextEntry(new ZipEntry("Doc_0/Res/image.png"));
			ImageIO.write(image, "png", zip);
		}
		start(f.getAbsolutePath());
		awaitOpened();
		// the page drawn by PDFBox at 72 dpi once the viewer's renderer has let go of the document
		AtomicReference<BufferedImage> drawn = new AtomicReference<BufferedImage>();
		await(() -> {
			try {
				drawn.set(((PDPage) registry().getCurrentDocument().getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72));
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		StringBuilder sb = new StringBuilder();
		for (int rgb : new int[] { 0xFF0000, 0x0000FF }) {
			int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
			for (int y = 0; y < drawn.get().getHeight(); y++)
				for (int x = 0; x < drawn.get().getWidth(); x++)
					if ((drawn.get().getRGB(x, y) & 0xFFFFFF) == rgb) {
						x0 = Math.min(x0, x);
						y0 = Math.min(y0, y);
						x1 = Math.max(x1, x + 1);
						y1 = Math.max(y1, y + 1);
					}
			sb.append(x1 < 0 ? " none" : String.format(" %.0f %.0f %.0f %.0f", x0 * 25.4 / 72, y0 * 25.4 / 72, x1 * 25.4 / 72, y1 * 25.4 / 72));
		}
		assertEquals(" 110 100 120 120 100 100 120 140", sb.toString());
	}

	/**
	 * a 200 x 100 px scan, blue with its top-left quarter red, saved as a JPEG named scan.jpeg and as
	 * a BMP, and in black and white (black for red) as a CCITT G4 TIFF, each put on a page of its own
	 * by EDFDocumentMaker.appendImage at 100 dpi and saved as OFD (the maker keeps each file's name,
	 * Res/scan.jpeg, Res/scan.bmp, Res/scan.tif), opened in the viewer: three pages twice as wide as
	 * high, each with the red (black) quarter at its top left and blue (white) in the others
	 */
	@Test
	void anOfdWithAJpegNamedDotJpegABmpAndATiffOpensWithItsImages() throws Exception {
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 100; y++)
			for (int x = 0; x < 200; x++)
				image.setRGB(x, y, x < 100 && y < 50 ? 0xFF0000 : 0x0000FF);
		File f = tmp.resolve("scan.ofd").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		for (String type : new String[] { "jpeg", "bmp" }) {
			File scan = tmp.resolve("scan." + type).toFile();
			assertTrue(ImageIO.write(image, type, scan));
			assertTrue(maker.appendImage(scan.getAbsolutePath(), 100));
		}
		BufferedImage bilevel = new BufferedImage(200, 100, BufferedImage.TYPE_BYTE_BINARY);
		for (int y = 0; y < 100; y++)
			for (int x = 0; x < 200; x++)
				bilevel.setRGB(x, y, image.getRGB(x, y) == 0xFFFF0000 ? 0 : 0xFFFFFF);
		File tif = tmp.resolve("scan.tif").toFile();
		ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		ImageWriteParam g4 = writer.getDefaultWriteParam();
		g4.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		g4.setCompressionType("CCITT T.6");
		try (ImageOutputStream os = ImageIO.createImageOutputStream(tif)) {
			writer.setOutput(os);
			writer.write(null, new IIOImage(bilevel, null, null), g4);
		}
		assertTrue(maker.appendImage(tif.getAbsolutePath(), 100));
		assertTrue(maker.saveAsOFD(f.getAbsolutePath()));
		maker.finishWork();
		start(f.getAbsolutePath());
		awaitOpened();
		// the pages of the PDF the viewer opened, drawn by PDFBox at 72 dpi from a copy of their own
		// (the viewer's renderer draws the pages it holds meanwhile)
		PDDocument opened = PDDocument.load(new File(registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~filename")));
		StringBuilder sb = new StringBuilder();
		try {
			for (int page = 0; page < 3; page++) {
				BufferedImage drawn = ((PDPage) opened.getDocumentCatalog().getAllPages().get(page)).convertToImage(BufferedImage.TYPE_INT_RGB, 72);
				int w = drawn.getWidth(), h = drawn.getHeight();
				sb.append(Math.round(w / (float) h) + " to 1");
				for (int[] at : new int[][] { { w / 4, h / 4 }, { 3 * w / 4, h / 4 }, { w / 4, 3 * h / 4 }, { 3 * w / 4, 3 * h / 4 } }) {
					java.awt.Color c = new java.awt.Color(drawn.getRGB(at[0], at[1]));
					sb.append(c.getRed() > 200 && c.getGreen() < 60 && c.getBlue() < 60 ? " red" : c.getBlue() > 200 && c.getRed() < 60 && c.getGreen() < 60 ? " blue"
							: c.getRed() + c.getGreen() + c.getBlue() < 180 ? " black" : c.getRed() + c.getGreen() + c.getBlue() > 600 ? " white" : " other");
				}
				sb.append(";");
			}
		} finally {
			opened.close();
		}
		assertEquals("2 to 1 red blue blue blue;2 to 1 red blue blue blue;2 to 1 black white white white;", sb.toString());
	}

	/**
	 * a 200 x 100 px PNG, blue with its top-left quarter red, put on a page of its own by
	 * EDFDocumentMaker.appendImage at 100 dpi and saved with saveAsUOF as .uot (where an image has
	 * no transform and fills its box), opened in the viewer: the image fills the page, the red
	 * quarter at its top left and blue in the other three
	 */
	@Test
	void anImageOfAUotFillsItsBoxInTheViewer() throws Exception {
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 100; y++)
			for (int x = 0; x < 200; x++)
				image.setRGB(x, y, x < 100 && y < 50 ? 0xFF0000 : 0x0000FF);
		File png = tmp.resolve("scan.png").toFile();
		assertTrue(ImageIO.write(image, "png", png));
		File f = tmp.resolve("scan.uot").toFile();
		EDFDocumentMaker maker = new EDFDocumentMaker();
		maker.prepareWork();
		assertTrue(maker.appendImage(png.getAbsolutePath(), 100));
		assertTrue(maker.saveAsUOF(f.getAbsolutePath()));
		maker.finishWork();
		start(f.getAbsolutePath());
		awaitOpened();
		// the page drawn by PDFBox at 72 dpi once the viewer's renderer has let go of the document
		AtomicReference<BufferedImage> drawn = new AtomicReference<BufferedImage>();
		await(() -> {
			try {
				drawn.set(((PDPage) registry().getCurrentDocument().getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72));
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		int w = drawn.get().getWidth(), h = drawn.get().getHeight();
		StringBuilder sb = new StringBuilder();
		for (int[] at : new int[][] { { w / 4, h / 4 }, { 3 * w / 4, h / 4 }, { w / 4, 3 * h / 4 }, { 3 * w / 4, 3 * h / 4 } })
			sb.append(String.format(" %06x", drawn.get().getRGB(at[0], at[1]) & 0xFFFFFF));
		assertEquals(" ff0000 0000ff 0000ff 0000ff", sb.toString());
	}

	/**
	 * an OFD path whose top edge is a curve (red, at 100, 100 mm: from 0, 12 through controls at 0,
	 * 0 and 20, 0 to 20, 12, its top 3 mm down) and a path of two closed 10 mm squares 10 mm apart
	 * (blue, at 20, 150 mm), as the program's PDF to OFD conversion writes a circle and two
	 * rectangles: each is drawn as its segments say (red 100-120 across, 103-120 down; blue 20-50,
	 * 150-160, white between the squares)
	 */
	@Test
	void ofdPathsOfCurvesAndOfSeveralSubpathsAreDrawnAsTheySay() throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File f = tmp.resolve("subpaths.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			for (String[] entry : new String[][] {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
							+ "</ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages></ofd:Document>" },
					{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\">"
							+ "<ofd:PathObject ID=\"7\" Boundary=\"100 100 30 30\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor Value=\"255 0 0\"/>"
							+ "<ofd:AbbreviatedData>M 0 12 B 0 0 20 0 20 12 L 20 20 L 0 20 C</ofd:AbbreviatedData></ofd:PathObject>"
							+ "<ofd:PathObject ID=\"8\" Boundary=\"20 150 40 20\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor Value=\"0 0 255\"/>"
							+ "<ofd:AbbreviatedData>M 0 0 L 10 0 L 10 10 L 0 10 C M 20 0 L 30 0 L 30 10 L 20 10 C</ofd:AbbreviatedData></ofd:PathObject>"
							+ "</ofd:Layer></ofd:Content></ofd:Page>" } }) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		start(f.getAbsolutePath());
		awaitOpened();
		// the page drawn by PDFBox at 72 dpi once the viewer's renderer has let go of the document
		AtomicReference<BufferedImage> drawn = new AtomicReference<BufferedImage>();
		await(() -> {
			try {
				drawn.set(((PDPage) registry().getCurrentDocument().getDocumentCatalog().getAllPages().get(0)).convertToImage(BufferedImage.TYPE_INT_RGB, 72));
				return true;
			} catch (Exception e) {
				return false;
			}
		});
		StringBuilder sb = new StringBuilder();
		for (int rgb : new int[] { 0xFF0000, 0x0000FF }) {
			int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = -1, y1 = -1;
			for (int y = 0; y < drawn.get().getHeight(); y++)
				for (int x = 0; x < drawn.get().getWidth(); x++)
					if ((drawn.get().getRGB(x, y) & 0xFFFFFF) == rgb) {
						x0 = Math.min(x0, x);
						y0 = Math.min(y0, y);
						x1 = Math.max(x1, x + 1);
						y1 = Math.max(y1, y + 1);
					}
			sb.append(x1 < 0 ? " none" : String.format(" %.0f %.0f %.0f %.0f", x0 * 25.4 / 72, y0 * 25.4 / 72, x1 * 25.4 / 72, y1 * 25.4 / 72));
		}
		sb.append(String.format(" %06x", drawn.get().getRGB((int) (35 * 72 / 25.4), (int) (155 * 72 / 25.4)) & 0xFFFFFF));
		assertEquals(" 100 103 120 120 20 150 50 160 ffffff", sb.toString());
	}

	/**
	 * an OFD whose page carries a Highlight annotation over its text and a Path annotation under it
	 * (the program's own Annotations.xml, their appearances 60 x 10 mm paths at 20, 50 and 20, 100
	 * mm, orange and dark blue), and a Link annotation whose shape holds its action: the opened
	 * PDF's page has a Highlight and a Polygon annotation in those boxes and colours
	 */
	@Test
	void everyOfdAnnotationIsAnAnnotationOfThePageOpened() throws Exception {
		String ns = " xmlns:ofd=\"http://www.ofdspec.org\"";
		File f = tmp.resolve("annot.ofd").toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
			for (String[] entry : new String[][] {
					{ "OFD.xml", "<ofd:OFD" + ns + " DocType=\"OFD\" Version=\"1.0\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
					{ "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:MaxUnitID>9</ofd:MaxUnitID><ofd:PageArea><ofd:PhysicalBox>0 0 210 297</ofd:PhysicalBox></ofd:PageArea>"
							+ "</ofd:CommonData><ofd:Pages><ofd:Page BaseLoc=\"Pages/Page_0/Content.xml\" ID=\"2\"/></ofd:Pages><ofd:Annotations>Annotations.xml</ofd:Annotations></ofd:Document>" },
					{ "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"1\"><ofd:TextObject ID=\"3\" Boundary=\"20 50 100 10\" Size=\"5\">"
							+ "<ofd:TextCode X=\"0\" Y=\"5\">Marked text</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" },
					{ "Doc_0/Annotations.xml", "<ofd:Annotations" + ns + "><ofd:Page PageID=\"2\"><ofd:Annot ID=\"4\" Type=\"Highlight\" Creator=\"me\" LastModDate=\"2026-12-01\"><ofd:Appearance>"
							+ "<ofd:PathObject ID=\"5\" Boundary=\"20 50 60 10\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor Value=\"255 102 0\"/><ofd:AbbreviatedData>M 0 0 L 60 0 L 60 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject>"
							+ "</ofd:Appearance></ofd:Annot><ofd:Annot ID=\"6\" Type=\"Path\" Creator=\"me\" LastModDate=\"2026-12-01\"><ofd:Appearance>"
							+ "<ofd:PathObject ID=\"7\" Boundary=\"20 100 60 10\" Fill=\"true\" Stroke=\"false\"><ofd:FillColor Value=\"0 0 153\"/><ofd:AbbreviatedData>M 0 0 L 60 0 L 60 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject>"
							+ "</ofd:Appearance></ofd:Annot><ofd:Annot ID=\"8\" Type=\"Link\" Creator=\"me\" LastModDate=\"2026-12-01\"><ofd:Appearance>"
							+ "<ofd:PathObject ID=\"9\" Boundary=\"20 150 60 10\" Fill=\"false\" Stroke=\"false\"><ofd:Actions><ofd:Action Event=\"CLICK\"><ofd:URI URI=\"http://www.example.cn/a\"/></ofd:Action></ofd:Actions>"
							+ "<ofd:AbbreviatedData>M 0 0 L 60 0 L 60 10 L 0 10 C</ofd:AbbreviatedData></ofd:PathObject></ofd:Appearance></ofd:Annot></ofd:Page></ofd:Annotations>" } }) {
				zip.putNextEntry(new ZipEntry(entry[0]));
				zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
			}
		}
		start(f.getAbsolutePath());
		awaitOpened();
		StringBuilder sb = new StringBuilder();
		for (Object a : ((PDPage) registry().getCurrentDocument().getDocumentCatalog().getAllPages().get(0)).getAnnotations()) {
			PDRectangle r = ((PDAnnotation) a).getRectangle();
			sb.append(String.format(" %s %.0f %.0f %.0f %.0f", ((PDAnnotation) a).getSubtype(), r.getLowerLeftX() * 25.4 / 72, 297 - r.getUpperRightY() * 25.4 / 72
					, r.getUpperRightX() * 25.4 / 72, 297 - r.getLowerLeftY() * 25.4 / 72));
			PDGamma c = ((PDAnnotation) a).getColour();
			sb.append(String.format(" %.1f %.1f %.1f", c.getR(), c.getG(), c.getB()));
		}
		assertEquals(" Highlight 20 50 80 60 1.0 0.4 0.0 Polygon 20 100 80 110 0.0 0.0 0.6", sb.toString());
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
		assertEquals("手形工具", toolLabel());
		SwingUtilities.invokeAndWait(() -> view().scrollRectToVisible(new Rectangle(0, 200, 1, view().getVisibleRect().height)));
		int top = onEdt(() -> view().getVisibleRect().y);
		assertEquals(200, top);
		drag(100, top + 300, 100, top + 250);
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_RELEASED, 100, top + 250));
		assertTrue(onEdt(() -> view().getVisibleRect().y) > top);
		SwingUtilities.invokeAndWait(() -> view().scrollRectToVisible(new Rectangle(0, 0, 1, 1)));
		Rectangle red = redBounds();
		// select text: the text cursor
		click("selecttext");
		assertEquals(1, (int) onEdt(() -> view().getToolMode()));
		assertEquals("文本选择", toolLabel());
		assertEquals("cursor_text.gif", onEdt(() -> view().getCursor().getName()));
		// the snapshot copies the dragged area as an image to the clipboard, and says so
		click("snapshot");
		assertEquals(2, (int) onEdt(() -> view().getToolMode()));
		assertEquals("页面快照", toolLabel());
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
		// the zoom tools take their modes and cursors
		click("zoomintool");
		assertEquals(17, (int) onEdt(() -> view().getToolMode()));
		assertEquals("点击放大", toolLabel());
		assertEquals("cursor_zoomin.gif", onEdt(() -> view().getCursor().getName()));
		click("zoomouttool");
		assertEquals(18, (int) onEdt(() -> view().getToolMode()));
		assertEquals("点击缩小", toolLabel());
		assertEquals("cursor_zoomout.gif", onEdt(() -> view().getCursor().getName()));
	}

	/** A drag with the OCR region tool (mode 23) hands the dragged region to the recognition of a selected area. */
	@Test
	@SuppressWarnings("unchecked")
	void theOcrRegionToolHandsTheDraggedRegionToTextRecognition() throws Exception {
		start(pdf(tmp.resolve("ocr.pdf").toFile(), 1).getAbsolutePath());
		assertOpenedAndRendered("ocr.pdf", 1);
		List<Object> regions = new ArrayList<Object>();
		registry().getActions().put("selectedimageocr", new OfficeAction() {
			public void doAction(ActionEvent e) {
			}

			public void appAction() {
				regions.add(new Rectangle((Rectangle) getParameter("rect")));
			}
		});
		SwingUtilities.invokeAndWait(() -> view().setToolMode(23));
		drag(100, 100, 160, 140);
		SwingUtilities.invokeLater(() -> mouse(MouseEvent.MOUSE_RELEASED, 160, 140));
		JOptionPane told = awaitOptionPane();
		SwingUtilities.invokeAndWait(() -> told.setValue(JOptionPane.OK_OPTION));
		assertEquals(Arrays.asList(new Rectangle(100, 100, 60, 40)), regions);
	}

	@Test
	void textSelectedWithTheTextToolIsCopiedByTheMenuAndByCtrlC() throws Exception {
		start(pdf(tmp.resolve("text.pdf").toFile(), 1).getAbsolutePath());
		assertOpenedAndRendered("text.pdf", 1);
		Rectangle red = redBounds();
		Rectangle title = title(red);
		int y = title.y + title.height / 2;
		// from just left of the title to just right of it
		click("selecttext");
		drag(title.x - 5, y, title.x + title.width + 5, y);
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_RELEASED, title.x + title.width + 5, y));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("none"), null);
		menu("copy");
		assertEquals("Title of page 1", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("none"), null);
		key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		assertEquals("Title of page 1", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// a click on blank space clears the selection; a drag over one word then copies that word alone
		clickAt(red.x + 10, red.y + red.height + 30);
		double scale = red.width / 300.0;
		int word = title.x + (int) (PDType1Font.HELVETICA_BOLD.getStringWidth("Title of ") / 1000 * 24 * scale) + 1;
		dragAndRelease(word, y, title.x + (int) (PDType1Font.HELVETICA_BOLD.getStringWidth("Title of page") / 1000 * 24 * scale) + 1, y);
		key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		assertEquals("page", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		// a drag from the title that ends in a rectangle drawn below the body line: the title and the body line, not the last line
		Rectangle body = line(red, "Body of page 1", 300);
		SwingUtilities.invokeAndWait(() -> registry().getAction("toolgrapha").doAction(
				new ActionEvent(registry().getCommandComponent("toolgrapha"), ActionEvent.ACTION_PERFORMED, "rectangle")));
		dragAndRelease(body.x, body.y + body.height + 20, body.x + 100, body.y + body.height + 60);
		click("selecttext");
		dragAndRelease(title.x - 5, y, body.x + 50, body.y + body.height + 40);
		key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		assertEquals("Title of page 1\nBody of page 1", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	/** Once the selection of the title is painted, its handles' hit test finds the title inside it and the red box under it outside. */
	@Test
	void theHitTestOfAPaintedSelectionTellsInsideFromOutside() throws Exception {
		start(pdf(tmp.resolve("hit.pdf").toFile(), 1).getAbsolutePath());
		assertOpenedAndRendered("hit.pdf", 1);
		Rectangle red = redBounds();
		Rectangle title = title(red);
		int y = title.y + title.height / 2;
		click("selecttext");
		dragAndRelease(title.x - 5, y, title.x + title.width + 5, y);
		paintedView();
		assertEquals(-1, (int) onEdt(() -> view().getSelectionManager().hitTest(title.x + title.width / 2, y)));
		assertEquals(-10, (int) onEdt(() -> view().getSelectionManager().hitTest(red.x + red.width / 2, red.y + red.height / 2)));
	}

	/** presses at from, drags to to in steps and releases there */
	void dragAndRelease(int fx, int fy, int tx, int ty) throws Exception {
		drag(fx, fy, tx, ty);
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_RELEASED, tx, ty));
	}

	/** the page (0-based) of the open document */
	PDPage page(int index) {
		return (PDPage) registry().getCurrentDocument().getDocumentCatalog().getAllPages().get(index);
	}

	/** the subtypes of the page's annotations in the open document, in their order */
	List<String> subtypes(int index) throws Exception {
		List<String> subtypes = new java.util.ArrayList<String>();
		for (Object a : page(index).getAnnotations())
			subtypes.add(((PDAnnotation) a).getSubtype());
		return subtypes;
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
		assertEquals("矩形工具", toolLabel());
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
		// the object selection tool picks the box by a click in it, and Delete removes it
		click("selectobj");
		assertEquals("对象选择", toolLabel());
		clickAt(red.x + 60, red.y + 30);
		key(KeyEvent.VK_DELETE);
		saved = savedAsToStream();
		try {
			assertEquals(0, ((PDPage) saved.getDocumentCatalog().getAllPages().get(0)).getAnnotations().size());
		} finally {
			saved.close();
		}
		// another, picked the same way, is copied by Ctrl+C
		SwingUtilities.invokeAndWait(() -> shapes.doAction(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "rectangle")));
		drag(red.x + 150, red.y + 20, red.x + 250, red.y + 120);
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_RELEASED, red.x + 250, red.y + 120));
		click("selectobj");
		clickAt(red.x + 200, red.y + 70);
		key(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK);
		assertEquals("您复制了一个图形对象", onEdt(() -> registry().getStatusBar().getMessageLabel().getText()));
		// the title highlighted and a rectangle drawn round it: the rectangle picked and deleted leaves the highlight
		Rectangle title = title(red);
		int y = title.y + title.height / 2;
		SwingUtilities.invokeAndWait(() -> registry().getToolMenuItem("tooltexta light").doClick());
		dragAndRelease(title.x - 5, y, title.x + title.width + 5, y);
		SwingUtilities.invokeAndWait(() -> shapes.doAction(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "rectangle")));
		dragAndRelease(title.x - 20, title.y - 10, title.x + title.width + 20, title.y + title.height + 10);
		assertEquals(Arrays.asList("Square", "Highlight", "Square"), subtypes(0));
		click("selectobj");
		clickAt(title.x - 10, y);
		key(KeyEvent.VK_DELETE);
		assertEquals(Arrays.asList("Square", "Highlight"), subtypes(0));
		// the highlight, picked by a click on it, deleted
		clickAt(title.x + title.width / 2, y);
		key(KeyEvent.VK_DELETE);
		assertEquals(Arrays.asList("Square"), subtypes(0));
	}

	@Test
	void aCircleALineAndASquareDrawnWithTheShapeToolHaveTheirBoxesAndColoursWhenSaved() throws Exception {
		start(pdf(tmp.resolve("shapes.pdf").toFile(), 1).getAbsolutePath());
		assertOpenedAndRendered("shapes.pdf", 1);
		Rectangle red = redBounds();
		float scale = red.width / 300f;
		OfficeAction shapes = registry().getAction("toolgrapha");
		Component button = registry().getCommandComponent("toolgrapha");
		// the circle round the press point, through the release point 50 pixels away; a throw on release fails here
		SwingUtilities.invokeAndWait(() -> shapes.doAction(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "circle")));
		dragAndRelease(red.x + 150, red.y + 100, red.x + 180, red.y + 140);
		SwingUtilities.invokeAndWait(() -> shapes.doAction(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "line")));
		dragAndRelease(red.x + 20, red.y + 150, red.x + 120, red.y + 190);
		SwingUtilities.invokeAndWait(() -> shapes.doAction(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "square")));
		dragAndRelease(red.x + 200, red.y + 20, red.x + 260, red.y + 80);
		PDDocument saved = savedAsToStream();
		try {
			List<?> annots = ((PDPage) saved.getDocumentCatalog().getAllPages().get(0)).getAnnotations();
			assertEquals(3, annots.size());
			// page units of the red box: its left at 100, its top at 700
			float[][] boxes = { { 150 - 50, 100 + 50, 150 + 50, 100 - 50 }, { 20, 190, 120, 150 }, { 200, 80, 260, 20 } };
			for (int i = 0; i < 3; i++) {
				PDAnnotation a = (PDAnnotation) annots.get(i);
				PDRectangle r = a.getRectangle();
				assertNotNull(r, a.getSubtype());
				assertEquals(100 + boxes[i][0] / scale, r.getLowerLeftX(), 3, a.getSubtype());
				assertEquals(700 - boxes[i][1] / scale, r.getLowerLeftY(), 3, a.getSubtype());
				assertEquals(100 + boxes[i][2] / scale, r.getUpperRightX(), 3, a.getSubtype());
				assertEquals(700 - boxes[i][3] / scale, r.getUpperRightY(), 3, a.getSubtype());
				assertTrue(r.getLowerLeftX() > 0 && r.getLowerLeftY() > 0 && r.getUpperRightX() < 612 && r.getUpperRightY() < 792);
				assertEquals(1, a.getColour().getR(), 0.001, a.getSubtype());
			}
			assertEquals("Circle", ((PDAnnotation) annots.get(0)).getSubtype());
			assertEquals(1, ((PDAnnotationSquareCircle) annots.get(0)).getInteriorColour().getB(), 0.001);
			assertEquals(1, ((PDAnnotationSquareCircle) annots.get(2)).getInteriorColour().getB(), 0.001);
		} finally {
			saved.close();
		}
	}

	/** the polygon tool: each left click adds a corner, a right click ends the polygon, which is saved with its box */
	@Test
	void aPolygonEndedByARightClickIsWrittenIntoThePdfOnSave() throws Exception {
		start(pdf(tmp.resolve("polygon.pdf").toFile(), 1).getAbsolutePath());
		assertOpenedAndRendered("polygon.pdf", 1);
		Rectangle red = redBounds();
		float scale = red.width / 300f;
		SwingUtilities.invokeAndWait(() -> registry().getAction("toolgrapha").doAction(
				new ActionEvent(registry().getCommandComponent("toolgrapha"), ActionEvent.ACTION_PERFORMED, "polygon")));
		assertEquals(14, (int) onEdt(() -> view().getToolMode()));
		for (int[] p : new int[][] { { 30, 150 }, { 130, 150 }, { 130, 200 } })
			SwingUtilities.invokeAndWait(() -> {
				mouse(MouseEvent.MOUSE_MOVED, red.x + p[0], red.y + p[1]);
				mouse(MouseEvent.MOUSE_CLICKED, red.x + p[0], red.y + p[1]);
			});
		SwingUtilities.invokeAndWait(() -> view().dispatchEvent(new MouseEvent(view(), MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				red.x + 130, red.y + 200, 1, false, MouseEvent.BUTTON3)));
		PDDocument saved = savedAsToStream();
		try {
			List<?> annots = ((PDPage) saved.getDocumentCatalog().getAllPages().get(0)).getAnnotations();
			assertEquals(1, annots.size());
			PDRectangle r = ((PDAnnotation) annots.get(0)).getRectangle();
			// page units of the red box: its left at 100, its top at 700
			assertEquals(100 + 30 / scale, r.getLowerLeftX(), 3);
			assertEquals(700 - 200 / scale, r.getLowerLeftY(), 3);
			assertEquals(100 + 130 / scale, r.getUpperRightX(), 3);
			assertEquals(700 - 150 / scale, r.getUpperRightY(), 3);
			assertEquals(1, ((PDAnnotation) annots.get(0)).getColour().getR(), 0.001);
		} finally {
			saved.close();
		}
	}

	@Test
	void shapesAreDrawnOnAPageWhoseMediaBoxTheTreeOfPagesHolds() throws Exception {
		// as many producers write it: the page's size is on the root of the page tree, not on the page
		PDDocument doc = PDDocument.load(pdf(tmp.resolve("own.pdf").toFile(), 1));
		PDPage first = (PDPage) doc.getDocumentCatalog().getAllPages().get(0);
		doc.getDocumentCatalog().getPages().getDictionary().setItem(COSName.MEDIA_BOX, first.getCOSDictionary().getItem(COSName.MEDIA_BOX));
		first.getCOSDictionary().removeItem(COSName.MEDIA_BOX);
		File f = tmp.resolve("inherited.pdf").toFile();
		doc.save(f.getAbsolutePath());
		doc.close();
		start(f.getAbsolutePath());
		assertOpenedAndRendered("inherited.pdf", 1);
		Rectangle red = redBounds();
		float scale = red.width / 300f;
		for (String tool : new String[] { "rectangle", "circle", "line" }) {
			SwingUtilities.invokeAndWait(() -> registry().getAction("toolgrapha").doAction(
					new ActionEvent(registry().getCommandComponent("toolgrapha"), ActionEvent.ACTION_PERFORMED, tool)));
			dragAndRelease(red.x + 20, red.y + 20, red.x + 120, red.y + 80);
		}
		assertEquals(Arrays.asList("Square", "Circle", "Square"), subtypes(0));
		// the rectangle's box, in page units up from the foot of the page
		PDRectangle r = page(0).getAnnotations().get(0).getRectangle();
		assertEquals(700 - 80 / scale, r.getLowerLeftY(), 3);
		assertEquals(700 - 20 / scale, r.getUpperRightY(), 3);
	}

	/** a click of the left button at (x, y) on the view, the mouse moved there first */
	void clickAt(int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			mouse(MouseEvent.MOUSE_MOVED, x, y);
			mouse(MouseEvent.MOUSE_PRESSED, x, y);
			mouse(MouseEvent.MOUSE_RELEASED, x, y);
			mouse(MouseEvent.MOUSE_CLICKED, x, y);
		});
	}

	@Test
	void theTextMarkupToolsMarkTheLineDraggedOverAndNothingOnBlankSpace() throws Exception {
		start(pdf(tmp.resolve("markup.pdf").toFile(), 3).getAbsolutePath());
		assertOpenedAndRendered("markup.pdf", 3);
		Rectangle red = redBounds();
		Rectangle title = title(red);
		int y = title.y + title.height / 2;
		String[][] tools = { { "light", "5", "cursor_light.gif", "文本加亮" }, { "underline", "6", "cursor_underline.gif", "文本下划线" },
				{ "strick", "7", "cursor_strick.gif", "文本删除线" } };
		for (String[] t : tools) {
			SwingUtilities.invokeAndWait(() -> registry().getToolMenuItem("tooltexta " + t[0]).doClick());
			assertEquals(Integer.parseInt(t[1]), (int) onEdt(() -> view().getToolMode()), t[0]);
			assertEquals(t[3], toolLabel());
			SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_MOVED, 200, 200));
			assertEquals(t[2], onEdt(() -> view().getCursor().getName()), t[0]);
			// over the title line, from just left of it to just right of it
			drag(title.x - 5, y, title.x + title.width + 5, y);
			SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_RELEASED, title.x + title.width + 5, y));
		}
		// the highlight tool clicked on the marked title adds nothing
		SwingUtilities.invokeAndWait(() -> registry().getToolMenuItem("tooltexta light").doClick());
		clickAt(title.x + title.width / 2, y);
		assertEquals(3, page(0).getAnnotations().size());
		// over the blank page under the red box
		SwingUtilities.invokeAndWait(() -> registry().getToolMenuItem("tooltexta light").doClick());
		drag(red.x, red.y + red.height + 30, red.x + red.width, red.y + red.height + 60);
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_RELEASED, red.x + red.width, red.y + red.height + 60));
		assertEquals("true", registry().getCurrentDocument().getDocumentInformation().getCustomMetadataValue("~isedit"));
		// from page 1's last line to page 2's title (a page and a gap of 10 lower), both in sight: a highlight on each page
		Rectangle foot = line(red, "Foot of page 1", 50);
		Rectangle next = new Rectangle(title.x, title.y + (int) (792 * red.width / 300.0) + 10, title.width, title.height);
		SwingUtilities.invokeAndWait(() -> view().scrollRectToVisible(new Rectangle(0, foot.y - 20, 1, next.y + 40 - foot.y)));
		dragAndRelease(foot.x - 5, foot.y + foot.height / 2, next.x + next.width + 5, next.y + next.height / 2);
		assertEquals(Arrays.asList("Highlight", "Underline", "StrikeOut", "Highlight"), subtypes(0));
		assertEquals(50, page(0).getAnnotations().get(3).getRectangle().getLowerLeftY(), 2);
		assertEquals(Arrays.asList("Highlight"), subtypes(1));
		PDRectangle second = page(1).getAnnotations().get(0).getRectangle();
		assertEquals(720, second.getLowerLeftY(), 2);
		assertTrue(second.getUpperRightY() < 792, String.valueOf(second));
		// the title of the last page, the view scrolled to it (the earlier pages out of sight)
		key(KeyEvent.VK_END);
		Rectangle last = title(redBounds());
		drag(last.x - 5, last.y + last.height / 2, last.x + last.width + 5, last.y + last.height / 2);
		SwingUtilities.invokeAndWait(() -> mouse(MouseEvent.MOUSE_RELEASED, last.x + last.width + 5, last.y + last.height / 2));
		PDDocument saved = savedAsToStream();
		try {
			List<?> lastAnnots = ((PDPage) saved.getDocumentCatalog().getAllPages().get(2)).getAnnotations();
			assertEquals(1, lastAnnots.size());
			assertEquals(100, ((PDAnnotation) lastAnnots.get(0)).getRectangle().getLowerLeftX(), 1);
			assertEquals(720, ((PDAnnotation) lastAnnots.get(0)).getRectangle().getLowerLeftY(), 2);
			List<?> annots = ((PDPage) saved.getDocumentCatalog().getAllPages().get(0)).getAnnotations();
			assertEquals(4, annots.size());
			String[] kinds = { "Highlight", "Underline", "StrikeOut" };
			float width = PDType1Font.HELVETICA_BOLD.getStringWidth("Title of page 1") / 1000 * 24;
			for (int i = 0; i < 3; i++) {
				PDAnnotationTextMarkup a = (PDAnnotationTextMarkup) annots.get(i);
				assertEquals(kinds[i], a.getSubtype());
				// the title's line: from x 100 its width along, up from its base line at 720
				assertEquals(100, a.getRectangle().getLowerLeftX(), 1, kinds[i]);
				assertEquals(100 + width, a.getRectangle().getUpperRightX(), 2, kinds[i]);
				assertEquals(720, a.getRectangle().getLowerLeftY(), 2, kinds[i]);
				assertTrue(a.getRectangle().getUpperRightY() > 730, kinds[i]);
				assertEquals(8, a.getQuadPoints().length, kinds[i]);
			}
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
			Window shown = awaitWindow(w -> w.getClass().getSimpleName().equals(h[1]));
			SwingUtilities.invokeAndWait(shown::dispose);
		}
	}

	/** the first window showing that matches, once there is one */
	static Window awaitWindow(Predicate<Window> match) throws InterruptedException {
		AtomicReference<Window> shown = new AtomicReference<Window>();
		await(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && match.test(w))
					shown.set(w);
			return shown.get() != null;
		});
		return shown.get();
	}

	/** the button of the dialog with the text */
	static AbstractButton button(Container c, String text) {
		return component(c, AbstractButton.class, b -> text.equals(b.getText()));
	}

	@Test
	void printShowsTheSettingsAndPrintsThePagesOfTheRangeToThePrinter() throws Exception {
		File ps = tmp.resolve("printed.ps").toFile();
		try (FileOutputStream out = new FileOutputStream(ps)) {
			StreamServiceLookup.printTo(out);
			start(pdf(tmp.resolve("print.pdf").toFile(), 3).getAbsolutePath());
			awaitOpened();
			SwingUtilities.invokeLater(() -> ((AbstractButton) registry().getCommandComponent("print")).doClick());
			Container settings = (Container) awaitWindow(w -> w instanceof PrintSettingsDialog);
			SwingUtilities.invokeAndWait(() -> {
				button(settings, "页码").setSelected(true);
				component(settings, JTextField.class, f -> !(f instanceof JFormattedTextField)).setText("2-3");
				button(settings, "确定").doClick();
			});
		} finally {
			StreamServiceLookup.printTo(null);
		}
		assertEquals(2, PrintJobToStreamServiceTest.pages(ps));
	}

	@Test
	void thePageRangeTypedAsTheHintShowsPrintsThosePages() throws Exception {
		File ps = tmp.resolve("hint.ps").toFile();
		try (FileOutputStream out = new FileOutputStream(ps)) {
			StreamServiceLookup.printTo(out);
			start(pdf(tmp.resolve("hint.pdf").toFile(), 12).getAbsolutePath());
			awaitOpened();
			SwingUtilities.invokeLater(() -> ((AbstractButton) registry().getCommandComponent("print")).doClick());
			Container settings = (Container) awaitWindow(w -> w instanceof PrintSettingsDialog);
			SwingUtilities.invokeAndWait(() -> {
				// the example under the range field, typed as it is shown
				String hint = component(settings, JLabel.class, l -> String.valueOf(l.getText()).contains("例如")).getText();
				button(settings, "页码").setSelected(true);
				component(settings, JTextField.class, f -> !(f instanceof JFormattedTextField))
						.setText(hint.replaceAll(".*例如：(.*)）.*", "$1"));
				button(settings, "确定").doClick();
			});
		} finally {
			StreamServiceLookup.printTo(null);
		}
		// 1, 3 and 5 to 12
		assertEquals(10, PrintJobToStreamServiceTest.pages(ps));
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

	/** the page thumbnails on the navigator fit its width (they were laid out at 100 %, before the panel had a width) */
	@Test
	void thePageThumbnailsFitTheNavigatorsWidth() throws Exception {
		start(pdf(tmp.resolve("thumbs.pdf").toFile(), 3).getAbsolutePath());
		assertOpenedAndRendered("thumbs.pdf", 3);
		JSplitPane explorer = showPages();
		DocumentViewer thumbs = onEdt(() -> component((Container) explorer.getLeftComponent(), DocumentViewer.class, v -> true));
		// each thumbnail inside the navigator's width and more than half of it wide
		await(() -> {
			try {
				return onEdt(() -> {
					ralleza.office.pdf.layout.PdfPage last = (ralleza.office.pdf.layout.PdfPage) thumbs.getModel().getChildAt(2);
					int width = thumbs.getParent().getWidth();
					return last.getX() + last.getWidth() <= width && last.getWidth() > width / 2;
				});
			} catch (Exception e) {
				return false;
			}
		});
	}

	/** Rulers shown on a three-page PDF zoomed in twice: after the view's refresh each ruler is as long as the pages' view, so it scrolls with the pages. */
	@Test
	void theRulersAreAsLongAsThePagesView() throws Exception {
		start(pdf(tmp.resolve("rulers.pdf").toFile(), 3).getAbsolutePath());
		assertOpenedAndRendered("rulers.pdf", 3);
		if (!onEdt(this::rulersShown))
			SwingUtilities.invokeAndWait(() -> registry().getAction("vruler").appAction());
		for (int i = 0; i < 2; i++)
			SwingUtilities.invokeAndWait(() -> registry().getAction("zoomin").appAction());
		refresh();
		java.awt.Dimension pages = onEdt(() -> view().getPreferredSize());
		assertEquals(pages.width, onEdt(() -> ((Component) registry().getComponent("~ruler_h_m")).getPreferredSize().width));
		// without the fix the vertical ruler kept its first 800 px for pages 4792 px high, and scrolled off them
		assertEquals(pages.height, onEdt(() -> ((Component) registry().getComponent("~ruler_v_m")).getPreferredSize().height));
	}
}
