package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSBase;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfviewer.PageDrawer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;
import org.apache.pdfbox.util.Matrix;
import org.apache.pdfbox.util.PDFOperator;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.EDFDocumentMaker;
import app.office.WPDocumentMaker;
import ralleza.office.dom.data.LandCertificate;
import ralleza.office.dom.data.OfficialDocument;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofElement;
import ralleza.office.dom.document.UofNode;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.TextObject;
import ralleza.office.io.edf.EDFOFDRoundTripTest;
import ralleza.office.io.wp.drawing.WpToEdfConverter;
import ralleza.office.pdf.layout.PdfPage;
import ralleza.defs.RectangleF;
import ralleza.office.color.Graphics2DCanvas;
import ralleza.office.color.Units;
import ralleza.office.view.Box;
import ralleza.office.view.ParentView;
import ralleza.office.view.wordprocessing.AnchorBox;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.ContentLeaf;
import ralleza.office.view.wordprocessing.ColumnView2;
import ralleza.office.view.wordprocessing.FrameItem;
import ralleza.office.view.wordprocessing.RootItem;
import ralleza.office.view.wordprocessing.WpPageView;

/**
 * The predefined templates the word-processing maker builds its document with (ElementNode.createElement): the
 * official document (1) filled from an OfficialDocument, the letter (2) with a body of two sections, the order (3)
 * with its signature seal and its refusal when a required area is missing, and the land-right certificate (10001)
 * filled from a LandCertificate. The official document is laid out into pages and, saved as UOF, appended to
 * the EDF maker as PDF.
 */
class OfficialDocBuildersTest {
	/** A small red ring standing in for a seal image, read as a classpath resource like the program's stamps. */
	private static final String SEAL = "/ralleza/office/dom/field/seal.png";
	/** Seals of one colour each, a red and a blue square. */
	private static final String RED = "/ralleza/office/dom/field/red.png", BLUE = "/ralleza/office/dom/field/blue.png";

	/** The document's text without its paragraph marks. */
	private static String text(TextDocument doc) {
		return doc.getText(0, doc.getSize() - 1).replace("\r", "");
	}

	private static List<String> fieldNames(TextDocument doc) {
		List<String> names = new ArrayList<String>();
		for (Object f : doc.getFields())
			if (f instanceof GongWenField)
				names.add(((GongWenField) f).getIdentifier());
		return names;
	}

	/**
	 * Phrases of the long body: 40 paragraphs of one to three of them, drawn by a fixed seed. On FrameItem, with seed 13
	 * one of them ends 0.14 px past the foot of page 3, and the main text's closing paragraph moves alone to page 5; with
	 * seed 122 the signing paragraph moves whole to page 5.
	 */
	private static final String[] PHRASES = { "围绕省市城乡环境综合治理目标，", "结合全省水环境治理工作任务，", "我局提出了以工程措施治理为主的工作目标。",
			"进一步强化组织领导，", "积极争取上级资金，", "认真组织实施水利项目工程建设，", "各项工作进展顺利。", "确保全面完成今年的各项工作目标任务。",
			"动员和引导广大人民群众进一步提高认识，", "自觉主动参与城乡环境整治工作。" };

	static String longBody(long seed) {
		java.util.Random random = new java.util.Random(seed);
		StringBuilder body = new StringBuilder();
		for (int p = 0; p < 40; p++) {
			for (int n = 1 + random.nextInt(3); n > 0; n--)
				body.append(PHRASES[random.nextInt(PHRASES.length)]);
			body.append("\r\n");
		}
		return body.toString();
	}

	static WPDocumentMaker official(boolean longBody) {
		return official(longBody ? 13 : 0, od -> {
		});
	}

	/**
	 * The sample official document (initDefaults, initDefaultBody) with its own two seals, its body the sample's (seed 0)
	 * or the long body drawn by the seed, changed by the given data and filled into the template.
	 */
	static WPDocumentMaker official(long seed, java.util.function.Consumer<OfficialDocument> data) {
		OfficialDocument od = new OfficialDocument();
		od.initDefaults();
		od.initDefaultBody();
		if (seed != 0)
			od.setBodyText(longBody(seed));
		data.accept(od);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(1);
		od.fillDocumentMaker(maker);
		maker.updateAll();
		return maker;
	}

	/**
	 * Laid out with RootItem and with FrameItem, each page and each of its columns starts where the one before it ends,
	 * from 0 to the end, and on each line each run starts where the one before it ends (a centre stop's block is pulled
	 * back by its own line's text only).
	 */
	private static void assertPagesHoldTheText(TextDocument doc) {
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			RootItem root = new RootItem(null, doc);
			root.setOffset(0, 0);
			FrameItem frame = new FrameItem(null, doc);
			frame.setOffset(0, 0);
			for (ParentView pages : new ParentView[] { root, frame }) {
				long at = 0;
				for (int i = 0; i < pages.getChildCount(); i++) {
					WpPageView page = (WpPageView) pages.getChildAt(i);
					assertEquals(at, page.getStartPos(), pages.getClass().getSimpleName() + " page " + i);
					for (int c = 0; c < page.getChildCount(); c++) {
						assertEquals(at, ((ColumnView2) page.getChildAt(c)).getStartPos(), pages.getClass().getSimpleName() + " page " + i);
						at = ((ColumnView2) page.getChildAt(c)).getEndPos();
						List<CharSpanRun> runs = new ArrayList<CharSpanRun>();
						runs(page.getChildAt(c), runs);
						for (int r = 1; r < runs.size(); r++)
							if (runs.get(r).getParent() == runs.get(r - 1).getParent())
								assertEquals(runs.get(r - 1).getRight(), runs.get(r).getX(), 0.5,
										pages.getClass().getSimpleName() + " page " + i + ", line at " + runs.get(r).getParent().getY());
					}
				}
				assertEquals(doc.getLayoutId(), at, pages.getClass().getSimpleName());
			}
		});
	}

	@Test
	void officialDocumentIsLaidOutFromItsData() {
		TextDocument doc = official(false).getDocument();

		String text = text(doc);
		String[] inOrder = { "000012", "机密★10年", "加急", "中华人民共和国水利部文件中华人民共和国环境保护部", "水利发〔2012〕9号",
				"签发人：港金生　安京存", "水利部关于城市水务综合治理的资料汇编", "中华人民共和国发展和研究委员会，水利水电和工程管理部：",
				"2010年是“十一五”规划最后一年", "附件　1.　城市水务综合治理办法", "2.　城市水务会议纪要", "水利部", "环境保护部",
				"2012年7月15日", "（联系人：薛仁贵，13912345678）", "附件1：城市水务综合治理办法", "附件2：城市水务会议纪要",
				"现纪要如下", "抄送：政务院办公室，政务院参事室，城乡环境综合治理办公室，城市水务综合治理办公室。", "水利水电部2012年8月15日印发" };
		int at = 0;
		for (String part : inOrder) {
			int found = text.indexOf(part, at);
			assertTrue(found >= at, part + " missing after " + at + " in " + text);
			at = found + part.length();
		}
		// the main text and each attachment take a section of their own; the copy-to record closes the last one
		assertEquals(3, doc.getSectionCount());
		assertTrue(doc.getSection(0).childAt(0) instanceof Table);
		Section last = doc.getSection(2);
		assertTrue(last.childAt(last.childCount() - 1) instanceof Table);
		List<String> fields = fieldNames(doc);
		for (String name : new String[] { "fenshuxuhao", "miji", "baomiqixian", "fawenjiguan", "fawenbiaoji", "fawenzihao",
				"qianfaren", "biaoti", "zhusongjiguan", "zhengwen", "fujianbiaoti", "fawenjiguanshuming", "chengwenriqi",
				"fuzhu", "fujian0", "fujian1", "chaosongjiguan", "yinfajiguan", "yinfariqi" })
			assertTrue(fields.contains(name), name + " not in " + fields);
		// one seal shape with its image for each signing agency
		assertEquals(2, doc.getShapes().size());
		assertEquals(2, doc.getImages().size());
		for (Object image : doc.getImages())
			assertTrue(new File(String.valueOf(((EmbeddedImage) image).getPath())).length() > 0);
		assertPagesHoldTheText(doc);
		assertPagesHoldTheText(official(true).getDocument());
	}

	/**
	 * The filled document saved by the maker as .uot (first, as the fresh document, before the .uof writer names its
	 * graphics) and as .uof, each appended to the EDF maker and saved as PDF, the way the official document reaches a
	 * fixed-layout file.
	 */
	private static List<PDDocument> printedThroughUof(WPDocumentMaker official, Path dir) throws Exception {
		List<PDDocument> pdfs = new ArrayList<PDDocument>();
		for (String name : new String[] { "official.uot", "official.uof" }) {
			String uof = dir.resolve(name).toString();
			assertTrue(official.saveAsUOF(uof));
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
				EDFDocumentMaker maker = new EDFDocumentMaker();
				maker.prepareWork();
				assertTrue(maker.appendUOF(uof));
				assertTrue(maker.saveAsPDF(uof + ".pdf"));
				maker.finishWork();
			});
			pdfs.add(PDDocument.load(new File(uof + ".pdf")));
		}
		return pdfs;
	}

	/** The text runs under a view, in order. */
	private static void runs(Box box, List<CharSpanRun> found) {
		if (box instanceof CharSpanRun)
			found.add((CharSpanRun) box);
		else if (box instanceof ParentView)
			for (int i = 0; i < ((ParentView) box).getChildCount(); i++)
				runs(((ParentView) box).getChildAt(i), found);
	}

	/** The signing names of two and of three agencies each centred on its stop, its characters at an even pitch. */
	@Test
	void signingNamesSitOnTheirTabStopsBesideTheSeals() {
		for (int agencies = 2; agencies <= 3; agencies++) {
			TextDocument doc = (agencies == 2 ? official(false) : official(0, od -> {
				od.addSealOrgName("水务局");
				od.addSealImage(SEAL);
				od.addSealSize(4.2f);
			})).getDocument();
			List<CharSpanRun> runs = new ArrayList<CharSpanRun>();
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
				FrameItem frame = new FrameItem(null, doc);
				frame.setOffset(0, 0);
				runs(frame, runs);
			});
			int names = 0;
			for (int i = 0; i < runs.size(); i++) {
				if (!(runs.get(i).getModel() instanceof TabStop))
					continue;
				Paragraph2 para = (Paragraph2) runs.get(i).getModel().getParent().getParent();
				if (!para.getPlainText().startsWith("\t水利部\t"))
					continue;
				// the name's characters up to the next tab or the line's end, each as wide as the first, centred on the
				// template's stop (each character's right edge rounded to a whole unit, up to half a unit wider)
				int end = i + 1;
				while (runs.get(end) instanceof ContentLeaf)
					assertEquals(runs.get(i + 1).getWidth(), runs.get(end++).getWidth(), 1, "name " + (names + 1) + "'s pitch");
				float stop = para.getProperties().getTabStops()[names++].getPosition() * Units.modelToView;
				assertEquals(stop + runs.get(i).getParent().getX(), (runs.get(i + 1).getX() + runs.get(end - 1).getRight()) / 2, 1.5,
						"name " + names + " of " + agencies);
			}
			assertEquals(agencies, names);
		}
	}

	/** A signer's name stamp, after the second tab of the signer's line, is centred on that tab's stop, after the name. */
	@Test
	void signersStampIsCentredOnItsStop() {
		TextDocument doc = official(0, od -> {
			od.addSignerDisplayName("李四");
			od.addSignatureImage(SEAL);
			od.addStampWidth(2);
			od.addStampHeight(1);
		}).getDocument();
		List<CharSpanRun> runs = new ArrayList<CharSpanRun>();
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			FrameItem frame = new FrameItem(null, doc);
			frame.setOffset(0, 0);
			runs(frame, runs);
		});
		int stamp = 0;
		while (!(runs.get(stamp) instanceof AnchorBox
				&& ((Paragraph2) runs.get(stamp).getModel().getParent().getParent()).getPlainText().startsWith("\t李四\t")))
			stamp++;
		Paragraph2 para = (Paragraph2) runs.get(stamp).getModel().getParent().getParent();
		Box box = runs.get(stamp), name = runs.get(stamp - 2);
		assertEquals("四", ((CharSpanRun) name).getText());
		float stop = box.getParent().getX() + para.getProperties().getTabStops()[1].getPosition() * Units.modelToView;
		assertEquals(stop, (box.getX() + box.getRight()) / 2, 1);
		assertTrue(box.getX() > name.getRight());
	}

	/** A page's characters (their positions from the top) and the images drawn on it (x, top, width, height, middle's RGB). */
	private static final class Drawn extends PDFTextStripper {
		final StringBuilder chars = new StringBuilder();
		final List<TextPosition> at = new ArrayList<TextPosition>();
		final List<float[]> images = new ArrayList<float[]>();
		private float height;
		PDPage page;

		Drawn() throws java.io.IOException {
		}

		@Override
		protected void startPage(PDPage page) throws java.io.IOException {
			chars.setLength(0);
			at.clear();
			images.clear();
			height = page.findMediaBox().getHeight();
			this.page = page;
		}

		@Override
		protected void processTextPosition(TextPosition text) {
			if (!text.getCharacter().isBlank()) {
				chars.append(text.getCharacter());
				at.add(text);
			}
		}

		@Override
		protected void processOperator(PDFOperator op, List<COSBase> args) throws java.io.IOException {
			Object image = "Do".equals(op.getOperation()) ? getResources().getXObjects().get(((COSName) args.get(0)).getName()) : null;
			if (image instanceof PDXObjectImage) {
				Matrix m = getGraphicsState().getCurrentTransformationMatrix();
				BufferedImage rgb = ((PDXObjectImage) image).getRGBImage();
				images.add(new float[] { m.getXPosition(), height - m.getYPosition() - m.getYScale(), m.getXScale(), m.getYScale(),
						rgb.getRGB(rgb.getWidth() / 2, rgb.getHeight() / 2) & 0xFFFFFF });
			}
			super.processOperator(op, args);
		}
	}

	/** The first page of the PDF whose text holds the names, read by Drawn (the last page when none does). */
	private static Drawn signingPage(PDDocument pdf, String names) throws java.io.IOException {
		Drawn page = new Drawn();
		for (int p = 1; page.chars.indexOf(names) < 0 && p <= pdf.getNumberOfPages(); p++) {
			page.setStartPage(p);
			page.setEndPage(p);
			page.getText(pdf);
		}
		return page;
	}

	@Test
	void sealsReachThePdfOverTheirNames(@TempDir Path dir) throws Exception {
		for (long seed : new long[] { 0, 122 })
			for (PDDocument back : printedThroughUof(official(seed, od -> {
				od.getSealImages().set(0, RED);
				od.getSealImages().set(1, BLUE);
			}), dir)) {
				// the signing page: the agencies' names side by side
				Drawn page = signingPage(back, "水利部环境保护部");
				back.close();
				int names = page.chars.indexOf("水利部环境保护部");
				assertTrue(names >= 0);
				// one image for each seal, in the names' order, over the middle of its name's baseline, in its lower half,
				// each its own seal's
				assertEquals(2, page.images.size(), "seed " + seed);
				for (int[] seal : new int[][] { { 0, names, 3, 0xFF0000 }, { 1, names + 3, 5, 0x0000FF } }) {
					TextPosition first = page.at.get(seal[1]), last = page.at.get(seal[1] + seal[2] - 1);
					float x = (first.getXDirAdj() + last.getXDirAdj() + last.getWidthDirAdj()) / 2, y = first.getYDirAdj();
					float[] image = page.images.get(seal[0]);
					assertTrue(x > image[0] && x < image[0] + image[2] && y > image[1] + image[3] / 2 && y < image[1] + image[3],
							seed + ": seal " + seal[0] + " at " + java.util.Arrays.toString(image) + ", name at " + x + "," + y);
					assertEquals(seal[3], (int) image[4], seed + ": seal " + seal[0] + "'s image");
				}
			}
	}

	@Test
	void viewerShowsTheSigningNamesUnderTheSampleSeals(@TempDir Path dir) throws Exception {
		// the .uof draws the .uot's stamps: its PDF is not drawn again
		List<PDDocument> pdfs = printedThroughUof(official(false), dir);
		pdfs.get(1).close();
		PDDocument back = pdfs.get(0);
		Drawn page = signingPage(back, "水利部环境保护部");
		// the page drawn as the viewer's PdfPage draws it
		java.awt.Dimension size = page.page.findMediaBox().createDimension();
		BufferedImage drawn = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = drawn.createGraphics();
		new PageDrawer().drawPage(g, page.page, size);
		g.dispose();
		back.close();
		// each name's character shows: the square above its baseline is not all black
		int names = page.chars.indexOf("水利部环境保护部");
		for (TextPosition c : page.at.subList(names, names + 8)) {
			boolean shows = false;
			for (int x = (int) c.getXDirAdj(); x < c.getXDirAdj() + c.getWidthDirAdj(); x++)
				for (int y = (int) (c.getYDirAdj() - c.getWidthDirAdj()); y < c.getYDirAdj(); y++)
					shows |= drawn.getRGB(x, y) != 0xFF000000;
			assertTrue(shows, c.getCharacter() + " hidden");
		}
	}

	/**
	 * The signing page drawn by the viewer's PdfPage, whose first paint has the page drawn on the event thread and the
	 * next one shows it: 环境保护部 and the date read through the sample's clear seal, and the red seal prints in front
	 * of 水利部.
	 */
	@Test
	void viewerDrawsTheNamesAndTheDateThroughTheClearSeal(@TempDir Path dir) throws Exception {
		for (PDDocument back : printedThroughUof(official(0, od -> od.getSealImages().set(0, RED)), dir)) {
			Drawn page = signingPage(back, "水利部环境保护部");
			java.awt.Dimension size = page.page.findMediaBox().createDimension();
			PdfPage view = new PdfPage(null, page.page, new RectangleF(0, 0, size.width, size.height));
			BufferedImage drawn = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
			view.paint(new Graphics2DCanvas(drawn.createGraphics()), null, null, 1);
			// the page drawn on the event thread (RenderTask), then painted
			javax.swing.SwingUtilities.invokeAndWait(() -> {
			});
			view.paint(new Graphics2DCanvas(drawn.createGraphics()), null, null, 1);
			back.close();
			int names = page.chars.indexOf("水利部环境保护部"), date = page.chars.indexOf("2012年7月15日");
			List<TextPosition> under = new ArrayList<TextPosition>(page.at.subList(names, names + 8));
			under.addAll(page.at.subList(date, date + 10));
			for (int i = 0; i < under.size(); i++) {
				TextPosition c = under.get(i);
				// the square above the character's baseline: its ink (dark) or the red seal's
				int ink = 0, red = 0;
				for (int x = (int) c.getXDirAdj(); x < c.getXDirAdj() + c.getWidthDirAdj(); x++)
					for (int y = (int) (c.getYDirAdj() - c.getWidthDirAdj()); y < c.getYDirAdj(); y++) {
						int rgb = drawn.getRGB(x, y) & 0xFFFFFF;
						ink += (rgb >> 16) < 0x80 && (rgb >> 8 & 0xFF) < 0x80 && (rgb & 0xFF) < 0x80 ? 1 : 0;
						red += rgb == 0xFF0000 ? 1 : 0;
					}
				if (i < 3)
					assertTrue(ink == 0 && red > 0, c.getCharacter() + " not under the red seal: " + ink + " dark, " + red + " red");
				else
					assertTrue(ink > 0, c.getCharacter() + " hidden");
			}
		}
	}

	@Test
	void threeAgenciesSealTheSigningPage(@TempDir Path dir) throws Exception {
		for (PDDocument back : printedThroughUof(official(0, od -> {
			od.addSealOrgName("水务局");
			od.addSealImage(SEAL);
			od.addSealSize(4.2f);
		}), dir)) {
			Drawn page = signingPage(back, "水利部环境保护部水务局");
			back.close();
			assertTrue(page.chars.indexOf("水利部环境保护部水务局") >= 0, page.chars.toString());
			assertEquals(3, page.images.size());
		}
	}

	/** Six signing agencies print in two lines of three, each name of the second line under the one above it. */
	@Test
	void sixAgenciesSignInTwoLinesOfThreeColumns(@TempDir Path dir) throws Exception {
		String[] names = { "水务局", "环境局", "林业局", "应急局", "财政局", "交通局" };
		WPDocumentMaker official = official(0, od -> {
			od.getSealOrgNames().clear();
			od.getSealImages().clear();
			od.getSealSizes().clear();
			for (String name : names)
				od.addSealOrgName(name);
		});
		for (PDDocument back : printedThroughUof(official, dir)) {
			Drawn page = signingPage(back, "水务局环境局林业局");
			back.close();
			for (int k = 0; k < 3; k++) {
				TextPosition above = page.at.get(page.chars.indexOf(names[k]) + 1), below = page.at.get(page.chars.indexOf(names[k + 3]) + 1);
				// the second line took the stops of a last line of two names: 应急局 52.5 pt right of 水务局
				assertEquals(above.getXDirAdj(), below.getXDirAdj(), 1, names[k + 3] + " under " + names[k] + " in " + page.chars);
				assertTrue(below.getYDirAdj() > above.getYDirAdj(), names[k + 3]);
			}
		}
	}

	/** The agencies' names print each on one line, one under the other clear of its 36 pt glyphs, and each line of the title in the middle of the text column. */
	@Test
	void agencyNamesAndTitleAreLaidOutOffTheGrid(@TempDir Path dir) throws Exception {
		String[] names = { "北河市水务局", "北河市生态环境局", "北河市林业局" };
		WPDocumentMaker official = official(0, od -> {
			od.getIssuingAuthorities().clear();
			for (String name : names)
				od.addIssuingAuthority(name);
		});
		PageSetup setup = official.getDocument().getSection(0).getPageSetup();
		float middle = (setup.getLeftMargin() + setup.getPaperWidth() - setup.getRightMargin()) / 2;
		for (PDDocument back : printedThroughUof(official, dir)) {
			Drawn page = signingPage(back, names[0]);
			back.close();
			// on the grid the second name wrapped after 环, and the names were 30 pt apart
			float above = 0;
			for (String name : names) {
				int at = page.chars.indexOf(name);
				assertTrue(at >= 0, name + " not on one line in " + page.chars);
				float y = page.at.get(at).getYDirAdj();
				assertEquals(y, page.at.get(at + name.length() - 1).getYDirAdj(), 0.01, name);
				assertTrue(y - above > 36, name + " at " + y + ", the name above at " + above);
				above = y;
			}
			String title = "水利部关于城市水务综合治理的资料汇编";
			int at = page.chars.indexOf(title);
			assertTrue(at >= 0, page.chars.toString());
			TextPosition first = page.at.get(at), last = page.at.get(at + title.length() - 1);
			assertEquals(first.getYDirAdj(), last.getYDirAdj(), 0.01, title);
			assertEquals(middle, (first.getXDirAdj() + last.getXDirAdj() + last.getWidthDirAdj()) / 2, 2, title);
		}
	}

	/** Each attachment's title prints on one line in the middle of the text column of its page, as the document's title does. */
	@Test
	void attachmentTitlesPrintInTheMiddle(@TempDir Path dir) throws Exception {
		WPDocumentMaker official = official(false);
		PageSetup setup = official.getDocument().getSection(1).getPageSetup();
		float middle = (setup.getLeftMargin() + setup.getPaperWidth() - setup.getRightMargin()) / 2;
		for (PDDocument back : printedThroughUof(official, dir)) {
			for (String[] attachment : new String[][] { { "附件1：", "城市水务综合治理办法" }, { "附件2：", "城市水务会议纪要" } }) {
				Drawn page = signingPage(back, attachment[0]);
				int at = page.chars.indexOf(attachment[0] + attachment[1]) + attachment[0].length();
				assertTrue(at >= attachment[0].length(), page.chars.toString());
				TextPosition first = page.at.get(at), last = page.at.get(at + attachment[1].length() - 1);
				assertEquals(first.getYDirAdj(), last.getYDirAdj(), 0.01, attachment[1]);
				// on the grid, at the left of the column (83.63-390.63 pt for the first)
				assertEquals(middle, (first.getXDirAdj() + last.getXDirAdj() + last.getWidthDirAdj()) / 2, 2, attachment[1]);
			}
			back.close();
		}
	}

	/** Without signers the document's number prints in the middle of the text column, as the builder centres it. */
	@Test
	void numberWithoutSignersPrintsInTheMiddle(@TempDir Path dir) throws Exception {
		WPDocumentMaker official = official(0, od -> od.getSigners().clear());
		PageSetup setup = official.getDocument().getSection(0).getPageSetup();
		float middle = (setup.getLeftMargin() + setup.getPaperWidth() - setup.getRightMargin()) / 2;
		String number = "水利发〔2012〕9号";
		for (PDDocument back : printedThroughUof(official, dir)) {
			Drawn page = signingPage(back, number);
			back.close();
			int at = page.chars.indexOf(number);
			assertTrue(at >= 0, page.chars.toString());
			TextPosition first = page.at.get(at), last = page.at.get(at + number.length() - 1);
			// on the grid, at the left of the column (78.75-237.25 pt)
			assertEquals(middle, (first.getXDirAdj() + last.getXDirAdj() + last.getWidthDirAdj()) / 2, 2);
		}
	}

	/** The date under two agencies' names ends four characters (of 16 pt) short of the text column's right edge, as the builder aligns it. */
	@Test
	void dateIsRightAlignedFourCharactersIn(@TempDir Path dir) throws Exception {
		WPDocumentMaker official = official(false);
		PageSetup setup = official.getDocument().getSection(0).getPageSetup();
		String date = "2012年7月15日";
		for (PDDocument back : printedThroughUof(official, dir)) {
			Drawn page = signingPage(back, "水利部环境保护部");
			back.close();
			int at = page.chars.indexOf(date, page.chars.indexOf("水利部环境保护部"));
			assertTrue(at >= 0, page.chars.toString());
			TextPosition last = page.at.get(at + date.length() - 1);
			// on the grid, at the left of the column (79.88-221.50 pt)
			assertEquals(setup.getPaperWidth() - setup.getRightMargin() - 4 * 16, last.getXDirAdj() + last.getWidthDirAdj(), 3);
		}
	}

	/** Four 签发人, two to a line, each line ending one character (16 pt) short of the text column's right edge, the first on the number's baseline. */
	@Test
	void signersAreRightAlignedBesideTheNumber(@TempDir Path dir) throws Exception {
		WPDocumentMaker official = official(0, od -> {
			od.getSigners().clear();
			for (String signer : new String[] { "王一", "李二明", "张三", "赵四海" })
				od.addSigner(signer);
		});
		PageSetup setup = official.getDocument().getSection(0).getPageSetup();
		for (PDDocument back : printedThroughUof(official, dir)) {
			Drawn page = signingPage(back, "水利发");
			back.close();
			// the blanks between and after the names are not among the page's characters
			for (String line : new String[] { "签发人：王一李二明", "张三赵四海" }) {
				int at = page.chars.indexOf(line);
				assertTrue(at >= 0, page.chars.toString());
				TextPosition last = page.at.get(at + line.length() - 1);
				// on the grid the alignment was not applied: the first line ended at 458.88 pt, the second at 395.50
				assertEquals(setup.getPaperWidth() - setup.getRightMargin() - 16, last.getXDirAdj() + last.getWidthDirAdj(), 2, line);
			}
			assertEquals(page.at.get(page.chars.indexOf("水利发")).getYDirAdj(), page.at.get(page.chars.indexOf("签发人")).getYDirAdj(), 0.01);
		}
	}

	/** A single agency's long name prints with its 文件 mark on one line, inside the text column. */
	@Test
	void singleLongAgencyNamePrintsWithItsMarkOnOneLine(@TempDir Path dir) throws Exception {
		for (String name : new String[] { "北河市人民政府办公", "北河市人民政府防汛办公室" }) {
			WPDocumentMaker official = official(0, od -> {
				od.getIssuingAuthorities().clear();
				od.addIssuingAuthority(name);
			});
			PageSetup setup = official.getDocument().getSection(0).getPageSetup();
			for (PDDocument back : printedThroughUof(official, dir)) {
				Drawn page = signingPage(back, name);
				back.close();
				int at = page.chars.indexOf(name + "文件");
				assertTrue(at >= 0, page.chars.toString());
				// sized at the 36 pt names' width, its 40 pt characters pushed 件 onto a line of its own
				TextPosition first = page.at.get(at), last = page.at.get(at + name.length() + 1);
				assertEquals(first.getYDirAdj(), last.getYDirAdj(), 0.01, name);
				assertTrue(first.getXDirAdj() >= setup.getLeftMargin() && last.getXDirAdj() + last.getWidthDirAdj() <= setup.getPaperWidth() - setup.getRightMargin(), name);
			}
		}
	}

	/** Only the page number comes before each attachment's heading on its page. */
	private static void assertAttachmentsStartPages(String what, List<String> pages) {
		for (String heading : new String[] { "附件1：", "附件2：" }) {
			String page = pages.stream().filter(p -> p.contains(heading)).findFirst().orElse("");
			assertTrue(page.contains(heading) && page.substring(0, page.indexOf(heading)).replaceAll("[\\s　－\\d]", "").isEmpty(),
					what + ": " + heading + " starts no page: " + page);
		}
	}

	@Test
	void attachmentsStartNewPagesAfterTheUofRoundTrip(@TempDir Path dir) throws Exception {
		for (boolean longBody : new boolean[] { false, true }) {
			WPDocumentMaker official = official(longBody);
			TextDocument doc = official.getDocument();
			List<String> pages = new ArrayList<String>();
			assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
				FrameItem frame = new FrameItem(null, doc);
				frame.setSelection(0, doc.getLayoutId());
				for (int i = 0; i < frame.getChildCount(); i++)
					pages.add(doc.getText(((WpPageView) frame.getChildAt(i)).getStartPos(), ((WpPageView) frame.getChildAt(i)).getEndPos()));
			});
			assertAttachmentsStartPages("FrameItem", pages);
			for (PDDocument pdf : printedThroughUof(official, dir)) {
				pages.clear();
				for (int p = 1; p <= pdf.getNumberOfPages(); p++) {
					PDFTextStripper stripper = new PDFTextStripper();
					stripper.setStartPage(p);
					stripper.setEndPage(p);
					pages.add(stripper.getText(pdf).replaceAll("\\s", ""));
				}
				pdf.close();
				assertAttachmentsStartPages("PDF" + (longBody ? " (long body)" : ""), pages);
			}
		}
	}

	/** Through .uot and .uof alike, the title prints at 22 pt, the names and date at 16 and the copy-to table at 14, as the template sets them on the paragraphs. */
	@Test
	void paragraphFontSizesArePrintedThroughUof(@TempDir Path dir) throws Exception {
		for (PDDocument back : printedThroughUof(official(false), dir)) {
			for (Object[] part : new Object[][] { { "水利部关于城市水务综合治理的资料汇编", 22f }, { "水利部环境保护部", 16f }, { "2012年7月15日", 16f },
					{ "抄送：政务院办公室", 14f } }) {
				Drawn page = signingPage(back, (String) part[0]);
				int at = page.chars.indexOf((String) part[0]);
				assertTrue(at >= 0, part[0] + " not printed");
				for (TextPosition c : page.at.subList(at, at + ((String) part[0]).length()))
					assertEquals((Float) part[1], c.getFontSizeInPt(), 0.01f, c.getCharacter() + " of " + part[0]);
			}
			back.close();
		}
	}

	@Test
	void officialDocumentIsPrintedOnceThroughUof(@TempDir Path dir) throws Exception {
		for (boolean longBody : new boolean[] { false, true }) {
			WPDocumentMaker official = official(longBody);
			String text = text(official.getDocument()).replaceAll("\\s", "");
			for (PDDocument back : printedThroughUof(official, dir)) {
				// the pages' text without their numbers (each footer's "　－1－　", its own blanks and no more) is the document's
				// text, each paragraph once, in order
				assertEquals(text, new PDFTextStripper().getText(back).replaceAll("\\s", "").replaceAll("　－\\d+－　", ""), "long body " + longBody);
				back.close();
			}
		}
	}

	/** The sample body (initDefaultBody) prints to its last full stop, through .uot and .uof, before the attachment list. */
	@Test
	void sampleBodyPrintsItsLastFullStop(@TempDir Path dir) throws Exception {
		for (PDDocument back : printedThroughUof(official(false), dir)) {
			String printed = new PDFTextStripper().getText(back).replaceAll("\\s", "");
			back.close();
			assertTrue(printed.contains("投入宣传资金2万余元。附件"), printed);
		}
	}

	/**
	 * Each page's number prints at the foot of its page, on the baseline the FrameItem layout gives it in the footer, right of
	 * the middle on odd pages and left of it on even ones (the template's odd and even footers), across the three sections.
	 */
	@Test
	void pageNumbersPrintInTheFooterWhereTheLayoutPutsThem(@TempDir Path dir) throws Exception {
		WPDocumentMaker official = official(false);
		List<Float> laidOut = new ArrayList<Float>();
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			FrameItem frame = new FrameItem(null, official.getDocument());
			frame.setSelection(0, official.getDocument().getLayoutId());
			for (int i = 0; i < frame.getChildCount(); i++) {
				WpPageView page = (WpPageView) frame.getChildAt(i);
				List<CharSpanRun> runs = new ArrayList<CharSpanRun>();
				runs(page.getFooter(), runs);
				// the footer is laid out from the bottom margin's line
				laidOut.add((page.getHeight() - page.getBottomInset() + runs.get(0).getY()) / Units.pointScale);
			}
		});
		for (PDDocument back : printedThroughUof(official, dir)) {
			assertEquals(laidOut.size(), back.getNumberOfPages());
			for (int p = 1; p <= back.getNumberOfPages(); p++) {
				Drawn page = new Drawn();
				page.setStartPage(p);
				page.setEndPage(p);
				page.getText(back);
				int number = page.chars.indexOf("－" + p + "－");
				assertTrue(number >= 0, page.chars.toString());
				// within the font's em less its ascent (2 pt at 14 pt), as every line prints
				assertEquals(laidOut.get(p - 1), page.at.get(number).getYDirAdj(), 2.5, "page " + p + "'s number");
				assertEquals(p % 2 == 1, page.at.get(number).getXDirAdj() > page.page.findMediaBox().getWidth() / 2, "page " + p + "'s number's side");
			}
			back.close();
		}
	}

	/** The agencies' names, squeezed sideways to fit their column, print each on one line on its laid-out baseline in the .uot's OFD. */
	@Test
	void squeezedNamesSitOnTheirLaidOutBaselinesInTheOfd(@TempDir Path dir) throws Exception {
		WPDocumentMaker official = official(false);
		String uot = dir.resolve("official.uot").toString();
		assertTrue(official.saveAsUOF(uot));
		List<Float> laidOut = new ArrayList<Float>(), printed = new ArrayList<Float>();
		List<String> names = new ArrayList<String>();
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			FrameItem frame = new FrameItem(null, official.getDocument());
			frame.setOffset(0, 0);
			List<CharSpanRun> runs = new ArrayList<CharSpanRun>();
			runs(frame.getChildAt(0), runs);
			// the run that starts each name (off the character grid its characters share a run), 中华人民共和国水利部 and …环境保护部 (the recipient's 中华人民共和国… is not squeezed)
			for (CharSpanRun run : runs)
				if (run.getModel() instanceof TextString && run.getText().startsWith("中") && ((TextString) run.getModel()).getText().endsWith("部"))
					laidOut.add(run.getY() / Units.pointScale);
			EDFDocumentMaker maker = new EDFDocumentMaker();
			maker.prepareWork();
			assertTrue(maker.appendUOF(uot));
			assertTrue(maker.saveAsOFD(uot + ".ofd"));
			maker.finishWork();
		});
		// in the OFD each squeezed run is a text object: the baseline of its first character from the page's top, from millimetres to points
		List<TextObject> found = new ArrayList<TextObject>();
		texts(EDFOFDRoundTripTest.read(new File(uot + ".ofd")).getChild(0), found);
		for (TextObject t : found)
			if (t.getText().startsWith("中") && t.getTransform().getScaleX() < 1) {
				printed.add((t.getBounds().getY() + t.getRun(0).getYPositions()[0]) * 72 / 25.4f);
				names.add(t.getText());
			}
		// laid out at their full width, the second name wrapped after 保
		assertEquals(java.util.Arrays.asList("中华人民共和国水利部", "中华人民共和国环境保护部"), names);
		assertEquals(2, laidOut.size());
		assertEquals(laidOut.size(), printed.size());
		for (int i = 0; i < laidOut.size(); i++)
			assertEquals(laidOut.get(i), printed.get(i), 0.1, "laid out at " + laidOut + ", in the OFD at " + printed);
	}

	/** The nodes under the given one, each with its parent. */
	private static void withParents(UofNode node, List<UofNode[]> found) {
		for (int i = 0; i < node.getContext(); i++) {
			found.add(new UofNode[] { node.getChild(i), node });
			withParents(node.getChild(i), found);
		}
	}

	/** The text objects under the node, in order. */
	private static void texts(Object node, List<TextObject> found) {
		if (node instanceof TextObject)
			found.add((TextObject) node);
		else if (node instanceof UofElement)
			for (int i = 0; i < ((UofElement) node).getChildCount(); i++)
				texts(((UofElement) node).getChild(i), found);
	}

	@Test
	void linesCarriedToTheNextPageKeepTheirFormat() {
		TextDocument doc = official(false).getDocument();
		String text = text(doc);
		List<UofNode[]> nodes = new ArrayList<UofNode[]>();
		withParents(doc, nodes);
		// converted as GongWenParser converts the maker's own document, which stays in use
		Document2 model = new Document2();
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			FrameItem frame = new FrameItem(null, doc);
			frame.setOffset(0, 0);
			new WpToEdfConverter(model, frame, doc).flushChildren();
		});
		// the document is left as it was
		for (UofNode[] node : nodes)
			assertSame(node[1], node[0].getParent(), node[0] + " left its parent");
		assertEquals(text, text(doc));
		// each page's number is at 14 points, and the main text's first paragraph, carried from page 1 to page 2, at 16
		StringBuilder chars = new StringBuilder();
		List<Float> sizes = new ArrayList<Float>();
		for (int p = 0; p < model.getChildCount(); p++) {
			StringBuilder page = new StringBuilder();
			List<Float> pageSizes = new ArrayList<Float>();
			List<TextObject> found = new ArrayList<TextObject>();
			texts(model.getChild(p), found);
			for (TextObject t : found)
				for (char c : String.valueOf(t.getText()).toCharArray()) {
					page.append(c);
					pageSizes.add(t.getFontSet().getFontSize());
				}
			String number = "－" + (p + 1) + "－";
			int at = page.indexOf(number);
			assertTrue(at >= 0, "page " + (p + 1) + ": " + page);
			for (int c = 0; c < page.length(); c++) {
				if (c >= at && c < at + number.length()) {
					assertEquals(14, pageSizes.get(c), 0.01, "page number " + (p + 1));
				} else {
					chars.append(page.charAt(c));
					sizes.add(pageSizes.get(c));
				}
			}
		}
		String all = doc.getText(0, doc.getSize() - 1);
		int start = all.indexOf("2010年是");
		String paragraph = all.substring(start, all.indexOf('\r', start));
		int at = chars.indexOf(paragraph);
		assertTrue(at >= 0, paragraph + " not in " + chars);
		for (int c = at; c < at + paragraph.length(); c++)
			assertEquals(16, sizes.get(c), 0.01, chars.charAt(c) + " at " + (c - at) + " in " + paragraph);
	}

	/**
	 * The main text's first paragraph, carried on to page 2, takes one grid row (30 pt) per line there, from its first line
	 * to the next paragraph.
	 */
	@Test
	void carriedParagraphTakesOneRowPerLine(@TempDir Path dir) throws Exception {
		// a first paragraph of 20 phrases: its last four lines go on to page 2, the last of them sized to a 41-unit row on page 1
		StringBuilder first = new StringBuilder();
		for (int i = 0; i < 20; i++)
			first.append(PHRASES[i % PHRASES.length]);
		WPDocumentMaker official = official(0, od -> od.setBodyText(first + "\r\n第二段。\r\n"));
		for (PDDocument back : printedThroughUof(official, dir)) {
			Drawn page = signingPage(back, "第二段");
			back.close();
			int at = page.chars.indexOf("第二段");
			// each line one row below the one before: a blank row when the carried last line (41 units) took two 40-unit rows,
			// 33.7 pt from the carried first line to the second when its runs stayed where the foot of page 1 put them
			java.util.TreeSet<Float> lines = new java.util.TreeSet<Float>();
			for (TextPosition c : page.at)
				if (c.getYDirAdj() <= page.at.get(at).getYDirAdj())
					lines.add(c.getYDirAdj());
			for (float y = lines.first(); y < lines.last(); y = lines.higher(y))
				assertEquals(30, lines.higher(y) - y, 1, "line at " + y);
		}
	}

	/** A body of one-line paragraphs: the 8th, moved whole from the foot of page 1, takes one grid row (30 pt) on page 2, as those after it. */
	@Test
	void oneLineParagraphMovedToTheNextPageTakesOneRow(@TempDir Path dir) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 1; i <= 12; i++)
			body.append("第" + i + "段只有一行。\r\n");
		for (PDDocument back : printedThroughUof(official(0, od -> od.setBodyText(body.toString())), dir)) {
			Drawn page = signingPage(back, "第8段");
			back.close();
			// the lines from 第8段 to 第12段: 26.27 pt from the first to the second when the moved line kept the foot row's height
			java.util.TreeSet<Float> lines = new java.util.TreeSet<Float>();
			for (int c = page.chars.indexOf("第8段"); c < page.chars.indexOf("第12段"); c++)
				lines.add(page.at.get(c).getYDirAdj());
			assertEquals(4, lines.size(), lines.toString());
			for (float y = lines.first(); y < lines.last(); y = lines.higher(y))
				assertEquals(30, lines.higher(y) - y, 1, "line at " + y);
		}
	}

	/** The 版记, handed on whole to the next page by three more copy-to agencies, takes one grid row (30 pt) per line there. */
	@Test
	void recordHandedOnToTheNextPageTakesOneRowPerLine(@TempDir Path dir) throws Exception {
		WPDocumentMaker official = official(0, od -> {
			for (int i = 1; i <= 3; i++)
				od.addCopyToOrg("北河市第" + i + "区人民政府办公室");
		});
		float bottom = official.getDocument().getSection(0).getPageSetup().getPaperHeight() - official.getDocument().getSection(0).getPageSetup().getBottomMargin();
		for (PDDocument back : printedThroughUof(official, dir)) {
			Drawn page = signingPage(back, "抄送：");
			back.close();
			// its four lines from 抄送 and the 印发 row, the page number below the margin left out: 26.3 and 22.6 pt apart when the table
			// kept the lines laid out past the foot of the page before
			java.util.TreeSet<Float> lines = new java.util.TreeSet<Float>();
			for (TextPosition c : page.at)
				if (c.getYDirAdj() >= page.at.get(page.chars.indexOf("抄送：")).getYDirAdj() && c.getYDirAdj() < bottom)
					lines.add(c.getYDirAdj());
			assertEquals(5, lines.size(), lines.toString());
			for (float y = lines.first(); y < lines.last(); y = lines.higher(y))
				assertEquals(30, lines.higher(y) - y, 1, "line at " + y);
		}
	}

	/**
	 * The 版记's print date and 印发 print on one line, level with the printing agency, in their row of fixed height: on the
	 * character grid 印发 after a two-digit month (发 after the sample's date) wrapped 26 pt below the row, past the margin at a
	 * page's foot.
	 */
	@Test
	void printDateFitsItsRowOfTheRecord(@TempDir Path dir) throws Exception {
		String date = "2027年11月15日";
		for (PDDocument back : printedThroughUof(official(0, od -> od.setPrintDate(date)), dir)) {
			Drawn page = signingPage(back, date + "印发");
			back.close();
			assertTrue(page.chars.indexOf(date + "印发") >= 0, page.chars.toString());
			float agency = page.at.get(page.chars.indexOf("水利水电部")).getYDirAdj();
			for (int c = page.chars.indexOf(date); c < page.chars.indexOf(date) + date.length() + 2; c++)
				assertEquals(agency, page.at.get(c).getYDirAdj(), 0.5f, "at " + page.at.get(c).getCharacter());
		}
	}

	@Test
	void letterTakesEverySectionOfItsBody() {
		TextDocument body = new TextDocument(null);
		body.insertText(0, "第一节正文。");
		Section second = new Section();
		Paragraph2 para = new Paragraph2();
		second.appendParagraph(para);
		Sentence sentence = new Sentence();
		para.insertNodeAt(para.childCount() - 1, sentence);
		sentence.insertString("第二节正文。");
		body.addSection(second);

		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(2);
		maker.addString("fawenjiguan", "测试局");
		maker.addString("fenshuxuhao", "000001");
		maker.addString("fawenzihao", "测函〔2026〕3号");
		maker.addString("miji", "秘密");
		maker.addString("jinjichengdu", "特急");
		maker.addString("biaoti", "关于测试的函");
		maker.addString("zhusongjiguan", "甲单位");
		maker.addString("zhusongjiguan", "乙单位");
		maker.addUOF("zhengwen", body);
		maker.addString("chaosongjiguan", "丙单位");
		maker.addString("chengwenriqi", "2026年12月12日");
		maker.updateAll();
		TextDocument doc = maker.getDocument();

		String text = text(doc);
		assertTrue(text.startsWith("测试局000001测函〔2026〕3号秘密特急关于测试的函甲单位，乙单位：第一节正文。"), text);
		assertTrue(text.contains("抄送：丙单位。"), text);
		assertFalse(text.contains("没有设置数据"), text);
		// the body's second section follows the letter's own one
		assertEquals(2, doc.getSectionCount());
		assertNotSame(doc.getSection(0), doc.getSection(1));
		assertTrue(text.endsWith("第二节正文。"), text);
		assertTrue(fieldNames(doc).containsAll(java.util.Arrays.asList("fawenjiguan", "biaoti", "zhusongjiguan",
				"chaosongjiguan")), fieldNames(doc).toString());
	}

	/** A body and an attachment given to the maker as one line each, as addString gives them, print as the official document's main text and the attachment's text, in 16 pt. */
	@Test
	void bodyAndAttachmentOfOneLineArePrinted(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(1);
		maker.addString("miji", "秘密");
		maker.addString("baomiqixian", "1年");
		maker.addString("jinjichengdu", "特急");
		maker.addString("fawenjiguan", "北河市水务局");
		maker.addString("fawenzihao", "北水发〔2027〕3号");
		maker.addString("biaoti", "关于做好防汛工作的通知");
		maker.addString("zhengwen", "请各单位做好防汛准备。");
		maker.addString("fujianbiaoti", "防汛清单");
		maker.addString("fujian", "附件正文一行。");
		maker.addString("chengwenriqi", "2027年5月10日");
		maker.addString("fuzhu", "联系人：赵六");
		maker.addString("yinfajiguan", "北河市水务局办公室");
		maker.addString("yinfariqi", "2027年5月11日");
		maker.updateAll();
		for (PDDocument back : printedThroughUof(maker, dir)) {
			// each loose sentence was put in a paragraph that no section held: the title was followed by the attachment
			// list, and the attachment's title by the 版记
			for (String[] text : new String[][] { { "关于做好防汛工作的通知", "请各单位做好防汛准备。" }, { "防汛清单", "附件正文一行。" } }) {
				Drawn page = signingPage(back, text[0] + text[1]);
				int at = page.chars.indexOf(text[0] + text[1]);
				assertTrue(at >= 0, page.chars.toString());
				assertEquals(16, page.at.get(at + text[0].length()).getFontSizeInPt(), 0.01);
			}
			back.close();
		}
	}

	/** The official document saved as the user's template and filled again with a version, as the maker fills a user's template, prints its 份号 in six digits. */
	@Test
	void userTemplateFilledAgainKeepsTheSixDigitNumber(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = official(false);
		String template = maker.getUOFContent();
		maker.setPredefineTemplete(-1);
		maker.setCurrDoc(null);
		maker.setWPTemplete(template);
		OfficialDocument od = new OfficialDocument();
		od.initDefaults();
		od.initDefaultBody();
		od.setVersion("1");
		od.setSerialNumber(7);
		od.fillDocumentMaker(maker);
		maker.updateAll();
		assertTrue(text(maker.getDocument()).startsWith("000007机密★10年"), text(maker.getDocument()));
		for (PDDocument back : printedThroughUof(maker, dir)) {
			Drawn page = signingPage(back, "机密");
			back.close();
			// with a version the number was written as it is: 7
			assertTrue(page.chars.indexOf("000007机密★10年") >= 0, page.chars.toString());
		}
	}

	private static TextDocument order(boolean withNumber) {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(3);
		maker.addString("fawenjiguan", "测试市人民政府");
		if (withNumber)
			maker.addString("linghao", "15");
		maker.addString("qianfarenzhiwu", "市长");
		maker.addString("qianmingzhang", SEAL);
		maker.addString("zhengwen", "第一条 为了测试。\n第二条 本令自公布之日起施行。\n");
		maker.addString("chengwenriqi", "2026年12月12日");
		maker.updateAll();
		return maker.getDocument();
	}

	@Test
	void orderIsBuiltWithItsSealAndRefusedWithoutItsNumber() {
		TextDocument doc = order(true);
		String text = text(doc);
		assertTrue(text.startsWith("测试市人民政府令第15号第一条 为了测试。第二条 本令自公布之日起施行。市长"), text);
		assertTrue(text.contains("2026年12月12日"), text);
		assertTrue(fieldNames(doc).containsAll(java.util.Arrays.asList("fawenjiguan", "linghao", "qianfarenzhiwu",
				"chengwenriqi")), fieldNames(doc).toString());
		// the signer's title, seal and date sit in the closing table
		Section section = doc.getSection(0);
		assertTrue(section.childAt(section.childCount() - 1) instanceof Table);
		assertEquals(1, doc.getShapes().size());
		assertEquals(1, doc.getImages().size());
		// each recipient line is a pair of paragraphs, the second bound to the first's style
		int spaced = 0;
		for (int i = 0; i < section.childCount(); i++) {
			if (section.childAt(i) instanceof Paragraph2
					&& ((Paragraph2) section.childAt(i)).getProperties().getLineSpacing() == 10f) {
				spaced++;
			}
		}
		assertEquals(4, spaced);

		String refused = text(order(false));
		assertTrue(refused.startsWith("这是令模板创建出来的文档。（没有设置数据）生成此公文需要以下数据:令号:[linghao]"), refused);
		assertFalse(refused.contains("第一条"), refused);
	}

	/** An order whose body is given as one line, as addString gives it, prints that line between its number and the signer, through .uot and .uof. */
	@Test
	void orderBodyOfOneLineIsPrinted(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = oneLineOrder("南江省人民政府", "省长");
		for (PDDocument back : printedThroughUof(maker, dir)) {
			Drawn page = signingPage(back, "第12号");
			back.close();
			// the loose sentence was dropped: the number was followed by the signer's title
			assertTrue(page.chars.indexOf("第12号本令自公布之日起施行。省长") >= 0, page.chars.toString());
		}
	}

	/** The order's head prints the agency's name followed by 令 on one line in the middle, a long name and its mark narrowed alike, through .uot and .uof. */
	@Test
	void orderHeadPrintsTheNameAndItsMark(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = oneLineOrder("中华人民共和国国家发展和改革委员会", "主任");
		for (PDDocument back : printedThroughUof(maker, dir)) {
			Drawn page = signingPage(back, "第12号");
			back.close();
			// without the fix the head held the name alone: 令 was counted in its length but never put after it
			int mark = page.chars.indexOf("委员会令第12号") + 3;
			assertTrue(mark >= 3, page.chars.toString());
			TextPosition first = page.at.get(page.chars.indexOf("中华")), name = page.at.get(mark - 1), order = page.at.get(mark);
			assertEquals(name.getYDirAdj(), order.getYDirAdj(), 0.5f);
			assertEquals(name.getFontSizeInPt(), order.getFontSizeInPt(), 0.5f);
			assertEquals((78 + 595.35f - 74.1f) / 2, (first.getXDirAdj() + order.getXDirAdj() + order.getWidthDirAdj()) / 2, 3);
		}
	}

	/** Order number 12 of the given agency, signed with the given title and sealed, whose body is one line. */
	private static WPDocumentMaker oneLineOrder(String agency, String title) {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(3);
		maker.addString("fawenjiguan", agency);
		maker.addString("linghao", "12");
		maker.addString("qianfarenzhiwu", title);
		maker.addString("qianmingzhang", SEAL);
		maker.addString("zhengwen", "本令自公布之日起施行。");
		maker.addString("chengwenriqi", "2028年4月2日");
		maker.updateAll();
		return maker;
	}

	@Test
	void landCertificateIsFilledFromItsData() {
		LandCertificate certificate = new LandCertificate();
		certificate.setRegion("西安");
		certificate.setYear("2026");
		certificate.setSerialNumber("0042");
		certificate.setIssuingAuthority("西安市");

		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(10001);
		certificate.fillDocumentMaker(maker);
		maker.updateAll();
		TextDocument doc = maker.getDocument();

		String text = text(doc);
		assertTrue(text.startsWith("　　西安　　国用〔2026〕第　0042　号土地使用权人"), text);
		assertTrue(text.contains("颁发此证。　西安市　人民政府〔章〕"), text);
		assertTrue(text.contains("记事") && text.contains("证书监制机关"), text);
		assertEquals(1, doc.getSectionCount());
		// getFillMode reads the landscape flag
		assertTrue(doc.getSection(0).getSectionProps().getFillMode());
	}

	/** A land-right certificate whose data holds its issue date prints that date under the issuing government. */
	@Test
	void landCertificatePrintsItsIssueDate() {
		LandCertificate certificate = new LandCertificate();
		certificate.setRegion("西安");
		certificate.setIssuingAuthority("西安市");
		certificate.setIssueDate("2026年3月5日");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(10001);
		certificate.fillDocumentMaker(maker);
		maker.updateAll();
		String text = text(maker.getDocument());
		// without the fix every certificate printed 2012年6月7日
		assertTrue(text.contains("人民政府〔章〕　2026年3月5日"), text);
	}

	/** The land-right certificate, whose template breaks its text into columns, prints through .uot and .uof to its last page. */
	@Test
	void landCertificateIsPrintedThroughUof(@TempDir Path dir) throws Exception {
		LandCertificate certificate = new LandCertificate();
		certificate.setRegion("西安");
		certificate.setYear("2026");
		certificate.setSerialNumber("0042");
		certificate.setIssuingAuthority("西安市");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(10001);
		certificate.fillDocumentMaker(maker);
		maker.updateAll();
		// without the fix appendUOF threw a NullPointerException at the template's column break (AnchorParser)
		for (PDDocument back : printedThroughUof(maker, dir)) {
			String printed = new PDFTextStripper().getText(back).replaceAll("\\s", "");
			back.close();
			assertTrue(printed.contains("国用〔2026〕第　0042　号") && printed.contains("颁发此证。") && printed.contains("证书监制机关"), printed);
		}
	}

	/** A section that sets a different first page prints its own first-page footer there, after a section that sets none. */
	@Test
	void sectionsFirstPagePrintsItsOwnFirstPageFooter(@TempDir Path dir) throws Exception {
		WPDocumentMaker official = official(false);
		// the second attachment's section takes a first page of its own, with a footer that holds no field
		Section last = official.getDocument().getSection(2);
		last.getSectionProps().setFirstPageChange(true);
		Paragraph2 footer = new Paragraph2();
		footer.getProperties().setSnapToGrid(false);
		Sentence sentence = new Sentence();
		footer.insertNodeAt(footer.childCount() - 1, sentence);
		sentence.insertString("首页");
		last.getHeaderFooter(6).addPageStyle(footer);
		for (PDDocument back : printedThroughUof(official, dir)) {
			Drawn page = signingPage(back, "附件2：");
			back.close();
			// it printed the footer laid out for the page before, with that page's number
			assertTrue(page.chars.indexOf("首页") >= 0 && !page.chars.toString().matches(".*－\\d+－.*"), page.chars.toString());
		}
	}

	/** A section that sets a different first page but has no first-page footer prints no footer on that page. */
	@Test
	void sectionsFirstPageWithoutAFirstPageFooterPrintsNone(@TempDir Path dir) throws Exception {
		WPDocumentMaker official = official(true);
		official.getDocument().getSection(2).getSectionProps().setFirstPageChange(true);
		for (PDDocument back : printedThroughUof(official, dir)) {
			Drawn page = signingPage(back, "附件2：");
			back.close();
			// it printed the odd pages' footer there, "－9－"
			assertFalse(page.chars.toString().matches(".*－\\d+－.*"), page.chars.toString());
		}
	}

	/** The 文件 mark beside stacked names prints on one line in the text column, the names squeezed (the sample's) or not. */
	@Test
	void markBesideStackedNamesPrintsOnOneLine(@TempDir Path dir) throws Exception {
		for (String name : new String[] { "中华人民共和国水利部", "北河市人民政府办公" }) {
			WPDocumentMaker official = official(0, od -> od.getIssuingAuthorities().set(0, name));
			PageSetup setup = official.getDocument().getSection(0).getPageSetup();
			for (PDDocument back : printedThroughUof(official, dir)) {
				Drawn page = signingPage(back, name);
				back.close();
				// its column left it no room for its cell's margins: 文 over 件
				int at = page.chars.indexOf(name + "文件");
				assertTrue(at >= 0, page.chars.toString());
				TextPosition first = page.at.get(at + name.length()), last = page.at.get(at + name.length() + 1);
				assertEquals(first.getYDirAdj(), last.getYDirAdj(), 0.01, name);
				assertTrue(last.getXDirAdj() + last.getWidthDirAdj() <= setup.getPaperWidth() - setup.getRightMargin(), name);
			}
		}
	}

	/** The letter's agency name and title print at their characters' own width, each on one line in the middle of the text column, through .uot and .uof. */
	@Test
	void letterNameAndTitleArePrintedOffTheGrid(@TempDir Path dir) throws Exception {
		String name = "北河市人民政府办公室", title = "关于开展全市汛期安全大检查的函";
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(2);
		maker.addString("fawenjiguan", name);
		maker.addString("fenshuxuhao", "000007");
		maker.addString("fawenzihao", "北办函〔2026〕7号");
		maker.addString("miji", "秘密");
		maker.addString("jinjichengdu", "特急");
		maker.addString("biaoti", title);
		maker.addString("zhusongjiguan", "北河市水务局");
		maker.addString("zhengwen", "请于本月底前完成检查。\n");
		maker.addString("chaosongjiguan", "北河市应急管理局");
		maker.addString("chengwenriqi", "2026年12月14日");
		maker.updateAll();
		PageSetup setup = maker.getDocument().getSection(0).getPageSetup();
		float middle = (setup.getLeftMargin() + setup.getPaperWidth() - setup.getRightMargin()) / 2;
		// the .uof left its table's 字:位置 start tag open, and appendUOF did not read it
		for (PDDocument back : printedThroughUof(maker, dir)) {
			Drawn page = signingPage(back, name);
			back.close();
			// on the grid each character took whole cells: 室 and 函 wrapped onto lines of their own
			for (String line : new String[] { name, title }) {
				int at = page.chars.indexOf(line);
				assertTrue(at >= 0, page.chars.toString());
				TextPosition first = page.at.get(at), last = page.at.get(at + line.length() - 1);
				assertEquals(first.getYDirAdj(), last.getYDirAdj(), 0.01, line);
				assertEquals(middle, (first.getXDirAdj() + last.getXDirAdj() + last.getWidthDirAdj()) / 2, 2, line);
			}
		}
	}

	/** The letter's body paragraph indents its first line by the template's 24 pt, through .uot and .uof, and its next line starts at the margin. */
	@Test
	void letterBodyIndentsItsFirstLineBy24Points(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(2);
		maker.addString("fawenjiguan", "南江省财政厅");
		maker.addString("fawenzihao", "南财函〔2028〕5号");
		maker.addString("biaoti", "关于经费的函");
		maker.addString("zhusongjiguan", "南江省水利厅");
		maker.addString("zhengwen", "现将有关事项函告如下：请于五月底前报送本年度防汛经费使用情况和下一年度经费预算。\n");
		maker.addString("chaosongjiguan", "南江省应急管理厅");
		maker.addString("chengwenriqi", "2028年4月2日");
		maker.updateAll();
		for (PDDocument back : printedThroughUof(maker, dir)) {
			Drawn page = signingPage(back, "现将");
			back.close();
			int at = page.chars.indexOf("现将");
			assertTrue(at >= 0, page.chars.toString());
			TextPosition first = page.at.get(at);
			int next = at;
			while (page.at.get(next).getYDirAdj() == first.getYDirAdj())
				next++;
			// taken as 24 characters the first line started at 381.00 pt, 300 pt right of the next (on the grid the
			// first character sits in the part of a cell the indent leaves)
			assertEquals(24, first.getXDirAdj() - page.at.get(next).getXDirAdj(), 8);
		}
	}

	/** A letter whose body is given as one line, as addString gives it, prints that line after its recipient, through .uot and .uof. */
	@Test
	void letterBodyOfOneLineIsPrinted(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(2);
		maker.addString("fawenjiguan", "南江省财政厅");
		maker.addString("fawenzihao", "南财函〔2028〕6号");
		maker.addString("biaoti", "关于备案的函");
		maker.addString("zhusongjiguan", "南江省水利厅");
		maker.addString("zhengwen", "请于五月底前报送备案材料。");
		maker.addString("chaosongjiguan", "南江省应急管理厅");
		maker.addString("chengwenriqi", "2028年4月3日");
		maker.updateAll();
		for (PDDocument back : printedThroughUof(maker, dir)) {
			Drawn page = signingPage(back, "南江省水利厅：");
			back.close();
			// the loose sentence was put in a paragraph that no section held: the recipient was followed by 抄送
			assertTrue(page.chars.indexOf("南江省水利厅：请于五月底前报送备案材料。抄送") >= 0, page.chars.toString());
		}
	}

	/** The letter's red rules, thick over thin above its number and thin over thick at its foot, print solid, through .uot and .uof. */
	@Test
	void letterRulesPrintSolid(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(2);
		maker.addString("fawenjiguan", "南江省财政厅");
		maker.addString("fawenzihao", "南财函〔2028〕8号");
		maker.addString("biaoti", "关于备案的函");
		maker.addString("zhusongjiguan", "南江省水利厅");
		maker.addString("zhengwen", "请于五月底前报送备案材料。\n");
		maker.addString("chaosongjiguan", "南江省应急管理厅");
		maker.addString("chengwenriqi", "2028年4月3日");
		maker.updateAll();
		for (PDDocument back : printedThroughUof(maker, dir)) {
			org.apache.pdfbox.pdfparser.PDFStreamParser parser = new org.apache.pdfbox.pdfparser.PDFStreamParser(
					((PDPage) back.getDocumentCatalog().getAllPages().get(0)).getContents().getStream());
			parser.parse();
			List<Object> tokens = parser.getTokens();
			back.close();
			List<String> dashes = new ArrayList<String>();
			for (int i = 2; i < tokens.size(); i++)
				if (tokens.get(i) instanceof PDFOperator && "d".equals(((PDFOperator) tokens.get(i)).getOperation())
						&& ((org.apache.pdfbox.cos.COSArray) tokens.get(i - 2)).size() > 0)
					dashes.add(tokens.get(i - 2).toString());
			// the line types 6 and 5 were given as dash types: long dashes (27.72 27.72) and dash-dot
			assertEquals("[]", dashes.toString());
		}
	}

	/** A letter without 抄送 and without main recipients after the body prints, through .uot and .uof. */
	@Test
	void letterWithoutCopyAgenciesIsPrinted(@TempDir Path dir) throws Exception {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(2);
		maker.addString("fawenjiguan", "南江省财政厅");
		maker.addString("fawenzihao", "南财函〔2028〕7号");
		maker.addString("biaoti", "关于备案的函");
		maker.addString("zhusongjiguan", "南江省水利厅");
		maker.addString("zhengwen", "请于五月底前报送备案材料。\n");
		maker.addString("chengwenriqi", "2028年4月3日");
		maker.updateAll();
		// without the fix appendUOF threw: the 版记's table was left in the section without a row
		for (PDDocument back : printedThroughUof(maker, dir)) {
			Drawn page = signingPage(back, "南江省水利厅：");
			back.close();
			assertTrue(page.chars.indexOf("请于五月底前报送备案材料。") >= 0, page.chars.toString());
		}
	}

	/** A letter whose main recipients are not placed after the body ("false") lists them before the body only, not in its 版记. */
	@Test
	void letterWithMainRecipientsBeforeTheBodyListsThemOnce() {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(2);
		maker.addString("fawenjiguan", "测试局");
		maker.addString("fawenzihao", "测函〔2026〕3号");
		maker.addString("biaoti", "关于测试的函");
		maker.addString("zhusongjiguan", "甲单位");
		maker.addString("zhengwen", "正文。\n");
		maker.addString("chaosongjiguan", "丙单位");
		maker.addString("chengwenriqi", "2026年12月12日");
		maker.addString("zhusonghouzhi", "false");
		maker.updateAll();
		String text = text(maker.getDocument());
		assertTrue(text.contains("关于测试的函甲单位：正文。"), text);
		assertFalse(text.contains("主送："), text);
		assertTrue(text.contains("抄送：丙单位。"), text);
	}

	/** A letter whose main recipients are placed after the body ("true") lists them in its 版记 only, not before the body. */
	@Test
	void letterWithMainRecipientsAfterTheBodyListsThemOnce() {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(2);
		maker.addString("fawenjiguan", "测试局");
		maker.addString("fawenzihao", "测函〔2026〕3号");
		maker.addString("biaoti", "关于测试的函");
		maker.addString("zhusongjiguan", "甲单位");
		maker.addString("zhengwen", "正文。\n");
		maker.addString("chaosongjiguan", "丙单位");
		maker.addString("chengwenriqi", "2026年12月12日");
		maker.addString("zhusonghouzhi", "true");
		maker.updateAll();
		String text = text(maker.getDocument());
		assertTrue(text.contains("关于测试的函正文。"), text);
		assertTrue(text.contains("主送：甲单位。"), text);
	}

	/** The sample official document, its data without the placement of its main recipients, lists them before the body. */
	@Test
	void officialDocumentWithoutThePlacementOfItsMainRecipientsListsThemBeforeTheBody() {
		OfficialDocument od = new OfficialDocument();
		od.initDefaults();
		od.initDefaultBody();
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(1);
		od.fillDocumentMaker(maker);
		maker.getDocument().getItems().removeIf(item -> "zhusonghouzhi".equals(((ralleza.office.dom.document.NamedNode) item).getName()));
		maker.updateAll();
		String text = text(maker.getDocument());
		// without the fix the main recipients were written nowhere
		assertTrue(text.contains("水利部关于城市水务综合治理的资料汇编中华人民共和国发展和研究委员会，水利水电和工程管理部：2010年"), text);
	}
}
