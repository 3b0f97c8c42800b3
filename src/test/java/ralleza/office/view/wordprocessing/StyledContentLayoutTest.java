package ralleza.office.view.wordprocessing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import ralleza.office.clipboard.ClipContent;
import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.document.Operand;
import ralleza.office.dom.document.OperandList;
import ralleza.office.dom.document.TimestampedSource;
import ralleza.office.dom.field.Anchor;
import ralleza.office.dom.field.ContainerElement;
import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.field.Table;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.PresetGeometry;
import ralleza.office.dom.shape2.ShapeBase;
import ralleza.office.view.ParentView;

/**
 * A run carrying a revision style, a text frame and a freeform shape holding text, and a table
 * nested in a table cell are laid out into a page by both roots.
 */
class StyledContentLayoutTest {

	@Test
	void styledRunFramesAndNestedTableAreLaidOut() {
		TextDocument doc = new TextDocument("normal");
		doc.insertText(0, "Plain\rRevised text");
		doc.getOrCreateEdition();
		TimestampedSource source = doc.createRevision();
		source.setCreatedAt(new Date());
		OperandList operands = new OperandList();
		operands.add(new Operand(source));
		doc.getSentenceAt(7).createRange().setStyle(operands);

		PresetGeometry frame = new PresetGeometry();
		frame.setPresetType(11);
		frame.getAppearance().setTextBox(true);
		anchor(doc, frame, "Frame text");
		anchor(doc, new CompositeShape(new GeneralPath(new Rectangle(0, 0, 150, 60))), "Shape text");

		doc.insertTable(doc.getLayoutId() - 1, doc.getLayoutId() - 1, new Table(2, 2));
		Table outer = (Table) doc.getNodeAt(doc.getLayoutId() - 2);
		long cell = outer.getEndOffset() - 1;
		doc.insertTable(cell, cell, new Table(2, 2));
		assertEquals(2, outer.cellAt(cell).getChildCount());

		for (ParentView root : new ParentView[] { new FrameItem(null, doc), new RootItem(null, doc) }) {
			if (root instanceof FrameItem) {
				((FrameItem) root).setOffset(0, 0);
			} else {
				((RootItem) root).setOffset(0, 0);
			}
			assertEquals(1, root.getChildCount());
			assertEquals(2, LayoutDocs.find(root, TableView2.class).size());
			assertEquals(doc.getLayoutId(), ((WpPageView) root.getChildAt(0)).getEndPos());
			List<String> texts = new ArrayList<String>();
			for (AnchorBox box : LayoutDocs.find(root, AnchorBox.class)) {
				texts.add(LayoutDocs.find(box.getChildAt(0), CharSpanRun.class).get(0).getText());
			}
			assertEquals(List.of("Frame text", "Shape text"), texts);
		}
	}

	/** Gives the shape a paragraph of text as the UOF reader does and anchors it, 150 by 60, at the end. */
	private static void anchor(TextDocument doc, ShapeBase shape, String text) {
		ContainerElement body = shape.ensureStyle();
		doc.setContainer(body);
		body.addPageStyle((Paragraph2) ClipContent.parseText(text + "\r", null)[0]);
		FrameElement frame = new FrameElement();
		frame.createProperties().setWidth(150);
		frame.createProperties().setHeight(60);
		frame.setContent(shape);
		Sentence sentence = new Sentence();
		sentence.addNode(new Anchor(frame));
		doc.insertNode(doc.getLayoutId() - 1, sentence);
	}
}
