package ralleza.office.io.wp;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.office.WPDocumentMaker;
import app.office.WPToHTMLMaker;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.FrameProperties;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.io.edf.EDFOFDRoundTripTest;

/**
 * A word-processing document holding a picture, handed to the HTML maker as UOF content: with a
 * link base the page names the image file and the maker hands out that file to be written beside
 * the page; without one the page carries the picture inline.
 */
class WPHtmlWriterTest {

	@TempDir
	Path tmp;

	@Test
	void pageReferencesTheImageWrittenBesideIt() throws Exception {
		TextDocument doc = pictureDocument();

		WPToHTMLMaker maker = WPToHTMLMaker.getInstance();
		maker.setWPUOFContent(WPDocumentMaker.getUOFContent(doc));
		maker.setRelativePath("letter/");
		String page = maker.getHtmlContent(true);
		Files.write(tmp.resolve("letter.html"), page.getBytes(StandardCharsets.UTF_8));
		assertEquals(1, maker.getImageCount());
		File imageDir = tmp.resolve("letter").toFile();
		imageDir.mkdirs();
		File written = new File(imageDir, maker.getImageNameAt(0));
		try (InputStream in = maker.getImageStreamAt(0)) {
			Files.copy(in, written.toPath());
		}
		maker.finishWork();

		Matcher img = Pattern.compile("<img [^>]*src='([^']*)'").matcher(page);
		assertTrue(img.find(), page);
		File referenced = tmp.resolve(img.group(1)).toFile();
		assertEquals(written.getCanonicalFile(), referenced.getCanonicalFile());
		BufferedImage back = ImageIO.read(referenced);
		assertEquals(40, back.getWidth());
		assertEquals(Color.RED.getRGB(), back.getRGB(20, 15));
	}

	@Test
	void pageWithoutLinkBaseCarriesTheImageInline() throws Exception {
		WPToHTMLMaker maker = WPToHTMLMaker.getInstance();
		maker.setWPUOFContent(WPDocumentMaker.getUOFContent(pictureDocument()));
		maker.setRelativePath(null);
		String page = maker.getHtmlContent(true);
		maker.finishWork();

		// the picture is written into the page, and the hidden MIME part the img falls back to
		// is named as the img names it
		Matcher img = Pattern.compile("<img id='([^']*)'[^>]*src='data:image/png;base64,([^']*)'[^>]*!([^']*)';").matcher(page);
		assertTrue(img.find(), page);
		assertTrue(page.contains("Content-Location: " + img.group(3)), page);
		assertEquals(img.group(1) + ".png", img.group(3));
		BufferedImage inline = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(img.group(2))));
		assertEquals(40, inline.getWidth());
		assertEquals(30, inline.getHeight());
	}

	/** a picture with transparency (a PNG with an alpha channel) is carried inline too */
	@Test
	void translucentPictureIsCarriedInline() throws Exception {
		BufferedImage argb = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
		argb.setRGB(20, 15, 0x80FF0000);
		File png = tmp.resolve("alpha.png").toFile();
		ImageIO.write(argb, "png", png);
		WPToHTMLMaker maker = WPToHTMLMaker.getInstance();
		maker.setWPUOFContent(WPDocumentMaker.getUOFContent(pictureDocument(png)));
		maker.setRelativePath(null);
		String page = maker.getHtmlContent(true);
		maker.finishWork();

		Matcher img = Pattern.compile("src='data:image/png;base64,([^']*)'").matcher(page);
		assertTrue(img.find(), page);
		BufferedImage inline = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(img.group(1))));
		assertEquals(40, inline.getWidth());
	}

	/** A link read from .uof, and from the .uot the maker saves of it, is written as a link on its own text. */
	@Test
	void linkReadFromUofAndUotIsWrittenOnItsText() throws Exception {
		Path uof = Files.writeString(tmp.resolve("link.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:链接集><uof:超级链接 uof:标识符=\"hlk1\" uof:目标=\"http://example.com/\" uof:链源=\"rg1\"/></uof:链接集>"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:段落><字:句><字:文本串>Visit </字:文本串></字:句>"
				+ "<字:句><字:区域开始 字:标识符=\"rg1\" 字:名称=\"link\" 字:类型=\"hyperlink\"/><字:文本串>site</字:文本串><字:区域结束 字:标识符引用=\"rg1\"/></字:句>"
				+ "<字:句><字:文本串> now</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(WPDocumentMaker.load(uof.toString()));
		String uot = tmp.resolve("link.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		for (String path : new String[] { uof.toString(), uot }) {
			String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(path), true);
			// without the fix the page ended before "Visit": the link was looked up under the region's name and not found
			assertTrue(html.contains("<span >Visit </span><a href='http://example.com/'><span style=''>site</span></a><span > now</span>"), path + "\n" + html);
		}
	}

	/** A document that ends in a numbered list, opened from .uof, is written with the list closed before its section. */
	@Test
	void listAtTheDocumentsEndIsClosed() throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性><字:句><字:文本串>%s</字:文本串></字:句></字:段落>";
		Path uof = Files.writeString(tmp.resolve("list.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:式样集><uof:自动编号集><字:自动编号 字:标识符=\"bn1\" 字:名称=\"num\"><字:级别 字:级别值=\"1\"><字:编号格式>decimal</字:编号格式>"
				+ "<字:编号格式表示>%1.</字:编号格式表示></字:级别></字:自动编号></uof:自动编号集></uof:式样集><uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/>"
				+ "<字:段落><字:句><字:文本串>Items</字:文本串></字:句></字:段落>" + String.format(item, "One") + String.format(item, "Two") + "</字:主体></uof:文字处理></uof:UOF>");
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uof.toString()), true);
		// without the fix the page had "<ol>" and no "</ol>"
		assertTrue(html.replaceAll("\\s", "").contains("<span>Two</span></li></ol></div>"), html);
	}

	/** A numbered list followed by a table, opened from .uof, is written with the list closed before the table. */
	@Test
	void listFollowedByATableIsClosedBeforeIt() throws Exception {
		String item = "<字:段落><字:段落属性><字:自动编号信息 字:编号引用=\"bn1\" 字:编号级别=\"1\"/></字:段落属性><字:句><字:文本串>%s</字:文本串></字:句></字:段落>";
		Path uof = Files.writeString(tmp.resolve("listtable.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:式样集><uof:自动编号集><字:自动编号 字:标识符=\"bn1\" 字:名称=\"num\"><字:级别 字:级别值=\"1\"><字:编号格式>decimal</字:编号格式>"
				+ "<字:编号格式表示>%1.</字:编号格式表示></字:级别></字:自动编号></uof:自动编号集></uof:式样集><uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/>"
				+ String.format(item, "One") + String.format(item, "Two") + "<字:文字表><字:文字表属性><字:列宽集><字:列宽>100</字:列宽></字:列宽集></字:文字表属性>"
				+ "<字:行><字:单元格><字:段落><字:句><字:文本串>Cell</字:文本串></字:句></字:段落></字:单元格></字:行></字:文字表>"
				+ "<字:段落><字:句><字:文本串>After</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uof.toString()), true).replaceAll("\\s", "");
		// without the fix the table was written inside the list: "</li><TABLE ...</TABLE></ol>"
		assertTrue(html.contains("<span>Two</span></li></ol><TABLE"), html);
		assertTrue(html.contains("</TABLE><p><span>After</span>"), html);
	}

	/** A table cell of a .uof with single red borders is written with them, and one whose borders are of type none without. */
	@Test
	void cellBordersAreWrittenByTheirLineType() throws Exception {
		String side = "<uof:%s uof:线型=\"%s\" uof:虚实=\"solid\" uof:宽度=\"0.5\" uof:颜色=\"#ff0000\"/>";
		String cell = "<字:单元格><字:单元格属性><字:边框>%s</字:边框></字:单元格属性><字:段落><字:句><字:文本串>%s</字:文本串></字:句></字:段落></字:单元格>";
		String single = "", none = "";
		for (String name : new String[] { "上", "左", "右", "下" }) {
			single += String.format(side, name, "single");
			none += String.format(side, name, "none");
		}
		Path uof = Files.writeString(tmp.resolve("borders.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\">"
				+ "<uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/><字:文字表><字:文字表属性><字:列宽集><字:列宽>100</字:列宽><字:列宽>100</字:列宽></字:列宽集></字:文字表属性>"
				+ "<字:行>" + String.format(cell, single, "Lined") + String.format(cell, none, "Bare") + "</字:行></字:文字表></字:主体></uof:文字处理></uof:UOF>");
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uof.toString()), true).replaceAll("\\s", "");
		// without the fix the other way round: "border:;" for the lined cell, "border:solid1px#ff0000;" for the bare one
		assertTrue(html.contains("style='border:solid1px#ff0000;'><p><span>Lined</span>"), html);
		assertTrue(html.contains("style='border:;'><p><span>Bare</span>"), html);
	}

	/** A paragraph style of a .uof is written to the page as the rule of the class its paragraphs are written with. */
	@Test
	void paragraphStyleIsWrittenAsTheRuleOfItsClass() throws Exception {
		Path uof = Files.writeString(tmp.resolve("style.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\"><uof:式样集>"
				+ "<uof:段落式样 字:标识符=\"ps1\" 字:名称=\"Title\" 字:类型=\"custom\"><字:对齐 字:水平对齐=\"center\"/><字:句属性><字:字体 字:字号=\"20\"/></字:句属性></uof:段落式样>"
				+ "</uof:式样集><uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/>"
				+ "<字:段落><字:段落属性 字:式样引用=\"ps1\"/><字:句><字:文本串>Styled</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uof.toString()), true).replaceAll("\\s", "");
		assertTrue(html.contains("<pclass='Title'><span>Styled</span>"), html);
		// without the fix the page's style sheet held the section's rule only
		assertTrue(html.contains(".Title{text-align:center;font-size:20.0pt;"), html);
	}

	/** A paragraph style named with an apostrophe (Men's) is written as its paragraphs' class, the apostrophe escaped. */
	@Test
	void styleNameWithAnApostropheStaysInTheClassAttribute() throws Exception {
		Path uof = Files.writeString(tmp.resolve("apostrophe.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\"><uof:式样集>"
				+ "<uof:段落式样 字:标识符=\"ps1\" 字:名称=\"Men's\" 字:类型=\"custom\"/></uof:式样集><uof:文字处理><字:主体><字:分节 字:名称=\"节1\"/>"
				+ "<字:段落><字:段落属性 字:式样引用=\"ps1\"/><字:句><字:文本串>Styled</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uof.toString()), true).replaceAll("\\s", "");
		// without the fix "<pclass='Men's'>": the apostrophe ended the attribute
		assertTrue(html.contains("<pclass='Men&#39;s'><span>Styled</span>"), html);
	}

	/** Text whose Chinese font is 黑体 is written in that font family, from the document and from the .uot the maker saves of it. */
	@Test
	void chineseFontIsWrittenAsTheTextsFontFamily() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "正文 黑体");
		ralleza.office.dom.data.AttributeMap chinese = new ralleza.office.dom.data.AttributeMap();
		new ralleza.office.dom.document.FontProperties(chinese).setAsianFont(doc.getFontByName2("黑体"));
		doc.setCharacterAttributes(3, 5, chinese);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("font.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		for (TextDocument written : new TextDocument[] { doc, WPDocumentMaker.load(uot) }) {
			String html = WPDocumentMaker.getHtmlContent(written, true);
			// without the fix "font-family:auto;" from the .uot: the font's kind, which the .uot gives every font
			assertTrue(Pattern.compile("<span style='font-family:黑体;[^']*'>黑体</span>").matcher(html).find(), html);
		}
	}

	/** A document of two sections, saved as .uot and loaded, is written to HTML with the text of both. */
	@Test
	void everySectionIsWritten() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Hello\rSecond");
		ralleza.office.dom.field.Section next = new ralleza.office.dom.field.Section();
		ralleza.office.dom.field.Paragraph2 third = new ralleza.office.dom.field.Paragraph2();
		third.appendText("Third", null);
		next.appendParagraph(third);
		doc.getSection(0).appendSection(next, null);
		doc.addSection(next);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("sections.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uot), true).replaceAll("\\s", "");
		// without the fix the page ended after "Second": the second section was not written
		assertTrue(html.contains("<span>Second</span></p></div><divclass=\"secttion2\"style=\"margin:0auto;\"><p><span>Third</span>"), html);
	}

	/** The second of two sections, its left margin 50 pt, saved as .uot and loaded, is written in a div of the class whose rule has that margin. */
	@Test
	void laterSectionIsWrittenWithItsOwnRule() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Hello");
		ralleza.office.dom.field.Section next = new ralleza.office.dom.field.Section();
		ralleza.office.dom.field.Paragraph2 second = new ralleza.office.dom.field.Paragraph2();
		second.appendText("Second", null);
		next.appendParagraph(second);
		next.getSectionProps().setLeftMargin(50);
		doc.getSection(0).appendSection(next, null);
		doc.addSection(next);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("margins.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uot), true).replaceAll("\\s", "");
		Matcher div = Pattern.compile("<divclass=\"([^\"]*)\"[^>]*><p><span>Second</span>").matcher(html);
		assertTrue(div.find(), html);
		// without the fix the div's class was secttion1, the first section's rule, with its margin of 90 pt
		assertTrue(Pattern.compile("\\." + div.group(1) + "\\{[^}]*padding-left:50.0pt;").matcher(html).find(), html);
	}

	/** A section of a .uof filled with red is written to the page with a red background in its rule. */
	@Test
	void sectionFillIsWrittenAsItsBackground() throws Exception {
		Path uof = Files.writeString(tmp.resolve("fill.uof"), "<uof:UOF xmlns:uof=\"http://schemas.uof.org/cn/2003/uof\" xmlns:字=\"http://schemas.uof.org/cn/2003/uof-wordproc\""
				+ " xmlns:图=\"http://schemas.uof.org/cn/2003/graph\"><uof:文字处理><字:主体><字:分节 字:名称=\"节1\"><字:节属性><字:填充><图:颜色>#ff0000</图:颜色></字:填充></字:节属性></字:分节>"
				+ "<字:段落><字:句><字:文本串>Red</字:文本串></字:句></字:段落></字:主体></uof:文字处理></uof:UOF>");
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uof.toString()), true).replaceAll("\\s", "");
		// without the fix "backgroup:#ff0000}": no background, and no semicolon before the rule's end
		assertTrue(html.contains("background:#ff0000;}"), html);
	}

	/** A line break in a paragraph, saved as .uot and loaded, is written to HTML as a br between its two lines. */
	@Test
	void lineBreakIsWrittenAsABr() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "onetwo");
		Sentence lineBreak = new Sentence();
		lineBreak.addNode(new ralleza.office.dom.field.LineBreak());
		doc.insertNode(3, lineBreak);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("break.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uot), true).replaceAll("\\s", "");
		// without the fix the break was written as its character, which the page shows as a space: "<span></span>"
		assertTrue(html.contains("<span>one</span><span><br></span><span>two</span>"), html);
	}

	/** A word both underlined and struck, saved as .uot and loaded, is written to HTML with both lines in one text-decoration. */
	@Test
	void underlineAndStrikeAreWrittenTogether() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "plain both");
		ralleza.office.dom.data.AttributeMap both = new ralleza.office.dom.data.AttributeMap();
		ralleza.office.dom.field.CharProperties run = new ralleza.office.dom.field.CharProperties(both);
		run.setTextEffect(app.office.dom.ValueMapper.parseBorderStyle("single"));
		run.setStrikeStyle(2);
		doc.setCharacterAttributes(6, 10, both);
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("lines.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uot), true).replaceAll("\\s", "");
		// without the fix "text-decoration:underline;text-decoration:line-through;": the second declaration overrides the first
		assertTrue(html.contains("<spanstyle='text-decoration:underlineline-through;"), html);
	}

	/** A document whose Normal paragraphs are justified, saved as .uot and loaded, is written to HTML with the CSS value for it. */
	@Test
	void justifiedParagraphsAreWrittenJustify() throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Justified text");
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setCurrDoc(doc);
		String uot = tmp.resolve("justified.uot").toString();
		assertTrue(maker.saveAsUOF(uot));
		String html = WPDocumentMaker.getHtmlContent(WPDocumentMaker.load(uot), true).replaceAll("\\s", "");
		// without the fix "text-align:justified;", the .uot's word, which no browser reads
		assertTrue(html.contains(".Normal{text-align:justify;"), html);
	}

	private TextDocument pictureDocument() throws Exception {
		return pictureDocument(EDFOFDRoundTripTest.redPng(tmp));
	}

	/** A text document whose first sentence is the picture png (40 by 30) anchored in the text. */
	private TextDocument pictureDocument(File png) throws Exception {

		TextDocument doc = new TextDocument(null);
		EmbeddedImage image = new EmbeddedImage();
		image.setFormat("png");
		image.setFilePath(png.getPath());
		doc.addImage(image);
		PresetGeometry picture = new PresetGeometry();
		picture.setPresetName("Rectangle");
		picture.setPresetType(11);
		picture.setId("Picture1");
		picture.setParent(image);
		doc.registerGraphic(picture);
		FrameElement frame = new FrameElement();
		FrameProperties size = frame.createProperties();
		size.setWidth(40);
		size.setHeight(30);
		frame.setContent(picture);
		Sentence sentence = new Sentence();
		sentence.addNode(new Anchor(frame));
		doc.insertNode(0, sentence);

		return doc;
	}
}
