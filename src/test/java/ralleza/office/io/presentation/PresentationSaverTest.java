/*
 * Each test builds a Presentation in memory, saves it through PresentationSaver into a per-test
 * temporary file, and then checks the result in one of two ways. Some parse the file as a DOM tree
 * and inspect elements and attributes by their prefixed names. Others parse it with SAX, an
 * OfdSaxHandler wrapping a RootHandler that fills a fresh Presentation, and compare model values.
 * Several tests save the presentation they read a second time, so the reader's output must itself
 * be something the saver can write.
 */
package ralleza.office.io.presentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

import ralleza.office.dom.element.Presentation;
import ralleza.office.dom.element.Element2;
import ralleza.office.dom.element.ElementProperties2;
import ralleza.office.dom.element.GroupElement;
import ralleza.office.dom.element.ItemGroup;
import ralleza.office.dom.element.LabeledElement;
import ralleza.office.dom.element.NamedElement;
import ralleza.office.dom.element.Section;
import ralleza.office.dom.element.ShapeElement;
import ralleza.office.dom.element.ShapeGeometry;
import ralleza.office.dom.element.StringElement;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.uof.RootHandler;

/**
 * A presentation with two slides saved as UOF 1 XML (PresentationSaver): a well-formed document with the
 * presentation mimetype and one slide element per slide, each with the id the slide sequence uses; the shapes on a
 * slide, with their graphics, and the play order come back when the file is read, and again when it is saved and read.
 */
class PresentationSaverTest {

	/**
	 * JUnit fills this per test, and each test names its own file inside it, so saved files never
	 * overwrite one another.
	 */
	@TempDir
	Path tmp;

	@Test
	void savesTheSlides() throws Exception {
		Presentation presentation = new Presentation();
		// Slides get ids in the order they are added, so the second slide added here is the one
		// expected to carry the second id.
		presentation.addSlide(new Section());
		presentation.addSlide(new Section());
		File file = tmp.resolve("slides.uop").toFile();

		new PresentationSaver(presentation).saveToFile(file.getPath());

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// The lookups below match qualified names such as prefix plus local part, so they depend
		// on the saver writing exactly these prefixes.
		factory.setNamespaceAware(true);
		Document xml = factory.newDocumentBuilder().parse(file);
		assertEquals("vnd.uof.presentation", xml.getDocumentElement().getAttribute("uof:mimetype"));
		assertEquals(2, xml.getElementsByTagName("演:幻灯片").getLength());
		// the slide show's sequence names the slides by the ids the slides are written with
		assertEquals("slideId00002", ((org.w3c.dom.Element) xml.getElementsByTagName("演:幻灯片").item(1)).getAttribute("演:标识符"));
		// The sequence text is the slide ids in slide order joined by single spaces: two slides
		// give the two five-digit padded ids, 00001 and 00002.
		assertEquals("slideId00001 slideId00002", xml.getElementsByTagName("演:幻灯片序列").item(0).getTextContent());
		// Only presence is checked here, not content or count.
		assertTrue(xml.getElementsByTagName("uof:演示文稿").getLength() > 0);
	}

	@Test
	void headerAndFooterTextsComeBackFromTheSavedFile() throws Exception {
		Presentation presentation = new Presentation();
		presentation.addSlide(new Section());
		// The three settings get distinct strings, so a reader that put one value into another's
		// slot would fail an assertion.
		presentation.getSettings().setLabel("2026-12-12");
		presentation.getSettings().setSource("slide footer");
		presentation.getSettings().setUrl("notes header");
		File file = tmp.resolve("notes.uop").toFile();
		new PresentationSaver(presentation).saveToFile(file.getPath());

		Presentation read = new Presentation();
		// RootHandler puts what it reads into the Presentation passed in, and the assertions below
		// read only from that object.
		SAXParserFactory.newInstance().newSAXParser().parse(file, new OfdSaxHandler(new RootHandler(read)));
		ElementProperties2 settings = read.getSettings();
		assertEquals("2026-12-12", settings.getLabel());
		assertEquals("slide footer", settings.getSource());
		assertEquals("notes header", settings.getUrl());
	}

	@Test
	void slideShapesAndThePlayOrderComeBack() throws Exception {
		Presentation presentation = new Presentation();
		presentation.addSlide(new Section());
		// The two widths differ, so the width check after the round trip also shows that the
		// shapes keep their order.
		for (float width : new float[] { 120, 60 }) {
			PresetGeometry geometry = new PresetGeometry();
			geometry.setPresetType(19);
			// The geometry is registered with the presentation and also set as the frame's
			// content, so the saver can write the graphic the frame points to.
			presentation.registerGraphic(geometry);
			FrameElement frame = new FrameElement();
			frame.setContent(geometry);
			frame.createProperties().setWidth(width);
			// This is called twice with slide index 0, and two children are asserted later, so
			// each call is expected to add a shape rather than replace one.
			presentation.setSlideContent(0, frame);
		}
		presentation.getSettings().setNote("slideShow1");
		File file = tmp.resolve("shapes.uop").toFile();
		new PresentationSaver(presentation).saveToFile(file.getPath());

		Presentation read = new Presentation();
		SAXParserFactory.newInstance().newSAXParser().parse(file, new OfdSaxHandler(new RootHandler(read)));
		// The note setting is checked after the first read only; the shapes are checked after the
		// second.
		assertEquals("slideShow1", read.getSettings().getNote());
		// the presentation read is saved again with its shapes' graphics
		File again = tmp.resolve("again.uop").toFile();
		// Saving what was read makes the shapes pass through the reader and the saver twice; a
		// graphic the reader left unregistered would be missing from the second file.
		new PresentationSaver(read).saveToFile(again.getPath());
		Presentation back = new Presentation();
		SAXParserFactory.newInstance().newSAXParser().parse(again, new OfdSaxHandler(new RootHandler(back)));
		Section slide = back.getSlideByIndex(0);
		assertEquals(2, slide.getChildCount());
		float[] widths = { 120, 60 };
		for (int i = 0; i < 2; i++) {
			// Children come back in insertion order, so index 0 must be the 120-wide frame and
			// index 1 the 60-wide one.
			FrameElement frame = ((ShapeElement) slide.getChild(i)).getDisplayName();
			assertEquals(widths[i], frame.createProperties().getWidth());
			assertEquals(19, ((PresetGeometry) frame.getContent()).getPresetType());
		}
	}

	/** A show of three slides plays all three: its default sequence lists every slide, also once read and saved again. */
	@Test
	void theDefaultSequenceListsEverySlide() throws Exception {
		Presentation presentation = new Presentation();
		for (int i = 0; i < 3; i++)
			presentation.addSlide(new Section());
		File file = tmp.resolve("three.uop").toFile();
		new PresentationSaver(presentation).saveToFile(file.getPath());
		Presentation read = new Presentation();
		SAXParserFactory.newInstance().newSAXParser().parse(file, new OfdSaxHandler(new RootHandler(read)));
		File again = tmp.resolve("three-again.uop").toFile();
		new PresentationSaver(read).saveToFile(again.getPath());

		// Not namespace aware, yet the prefixed tag lookup below still matches, because it
		// compares the qualified name as written.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// The same sequence text is required of the first file and of the file saved from the
		// presentation read back, three ids for three slides.
		for (File saved : new File[] { file, again }) {
			Document xml = factory.newDocumentBuilder().parse(saved);
			assertEquals("slideId00001 slideId00002 slideId00003", xml.getElementsByTagName("演:幻灯片序列").item(0).getTextContent());
		}
	}

	/** A slide whose text is animated by word is saved and read back animated by word, not by letter. */
	@Test
	void textAnimatedByWordComesBackByWord() throws Exception {
		Presentation presentation = new Presentation();
		Section slide = new Section();
		presentation.addSlide(slide);
		LabeledElement text = ShapeGeometry.createLabeled();
		text.setAlign((byte) 1); // 演:发送 "by word"
		GroupElement enhancement = (GroupElement) Element2.createGroup();
		enhancement.addChild(text);
		ItemGroup animation = new ItemGroup("shape1");
		animation.addItem(enhancement);
		// The animation is attached to the slide and read back as the slide's first mark, with the
		// enhancement as its first item and the text as that group's first child.
		slide.setSeriesProperty(animation);
		File file = tmp.resolve("animated.uop").toFile();
		new PresentationSaver(presentation).saveToFile(file.getPath());

		Presentation read = new Presentation();
		SAXParserFactory.newInstance().newSAXParser().parse(file, new OfdSaxHandler(new RootHandler(read)));
		ItemGroup back = (ItemGroup) read.getSlideByIndex(0).getMarks().get(0);
		// An align value of 1 must survive; reading any other value would mean the text was sent
		// letter by letter.
		assertEquals(1, ((LabeledElement) ((GroupElement) back.getItems().get(0)).getChildren().get(0)).getAlign());
	}

	/** An animation that rewinds, animates its shape, sends its text in reverse order and loops its sound keeps all four through a save and read. */
	@Test
	void animationFlagsSetTrueComeBackTrue() throws Exception {
		Presentation presentation = new Presentation();
		Section slide = new Section();
		presentation.addSlide(slide);
		StringElement timing = (StringElement) Element2.createString("on click");
		timing.setEditable(true); // 演:回卷
		LabeledElement text = ShapeGeometry.createLabeled();
		text.setVisible(true); // 演:动画形状
		text.setLocked(true); // 演:相反顺序
		NamedElement sound = ShapeGeometry.createNamed();
		sound.setFlagged(true); // 演:是否循环播放
		GroupElement enhancement = (GroupElement) Element2.createGroup();
		enhancement.addChild(text);
		enhancement.addChild(sound);
		ItemGroup animation = new ItemGroup("shape1");
		// Timing is added first and the enhancement second, and the reading side fetches them at
		// indexes 0 and 1.
		animation.addItem(timing);
		animation.addItem(enhancement);
		slide.setSeriesProperty(animation);
		File file = tmp.resolve("flags.uop").toFile();
		new PresentationSaver(presentation).saveToFile(file.getPath());

		Presentation read = new Presentation();
		SAXParserFactory.newInstance().newSAXParser().parse(file, new OfdSaxHandler(new RootHandler(read)));
		ItemGroup back = (ItemGroup) read.getSlideByIndex(0).getMarks().get(0);
		GroupElement backEnhancement = (GroupElement) back.getItems().get(1);
		LabeledElement backText = (LabeledElement) backEnhancement.getChildren().get(0);
		// Joining the four flags into one string makes a single failure report all four values at
		// once.
		assertEquals("true true true true", ((StringElement) back.getItems().get(0)).isEditable() + " " + backText.isVisible() + " "
				+ backText.isLocked() + " " + ((NamedElement) backEnhancement.getChildren().get(1)).isFlagged());
	}

	/** A presentation whose slides are laid out landscape is read back landscape. */
	@Test
	void landscapePageComesBackLandscape() throws Exception {
		Presentation presentation = new Presentation();
		presentation.addSlide(new Section());
		((Section) presentation.getSlides().get(0)).getPageSettings().setLandscape(true);
		File file = tmp.resolve("landscape.uop").toFile();
		new PresentationSaver(presentation).saveToFile(file.getPath());

		Presentation read = new Presentation();
		SAXParserFactory.newInstance().newSAXParser().parse(file, new OfdSaxHandler(new RootHandler(read)));
		assertTrue(((Section) read.getSlides().get(0)).getPageSettings().isLandscape());
	}
}
