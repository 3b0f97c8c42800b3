package ralleza.office.dom.field;

import java.util.ArrayList;
import java.util.List;

import ralleza.office.dom.document.FrameElement;
import ralleza.office.dom.shape2.PresetGeometry;

/**
 * Node lookups and node builders that TextDocument's range edits share. Ranges are character
 * offsets, both ends inclusive.
 */
public class DocumentNodes {

	private DocumentNodes() {
	}

	/**
	 * The sections of the document that touch the range, in document order.
	 */
	public static Section[] getSections(TextDocument doc, long start, long end) {
		List list = new ArrayList();
		for (int i = 0; i < doc.getChildCount(); i++) {
			Section section = (Section) doc.getChild(i);
			if (section.getEndOffset() < start) {
				continue;
			}
			if (section.getStartOffset() > end) {
				break;
			}
			list.add(section);
		}
		return (Section[]) list.toArray(new Section[list.size()]);
	}

	/**
	 * The paragraphs that touch the range, those inside tables included, in document order.
	 */
	public static Paragraph2[] getParagraphs(TextDocument doc, long start, long end) {
		List list = new ArrayList();
		Section[] sections = getSections(doc, start, end);
		for (int i = 0; i < sections.length; i++) {
			collectParagraphs(sections[i], start, end, list);
		}
		return (Paragraph2[]) list.toArray(new Paragraph2[list.size()]);
	}

	private static void collectParagraphs(PageSection node, long start, long end, List list) {
		for (int i = 0; i < node.getContext(); i++) {
			PageSection child = (PageSection) node.getChild(i);
			if (child.getEndOffset() < start) {
				continue;
			}
			if (child.getStartOffset() > end) {
				return;
			}
			if (child instanceof Paragraph2) {
				list.add(child);
			} else if (child instanceof Table || child instanceof TableRow || child instanceof TableCell) {
				collectParagraphs(child, start, end, list);
			}
		}
	}

	/**
	 * A sentence holding an anchor whose frame carries the shape, sized as the shape.
	 */
	public static Sentence createShapeNode(PresetGeometry shape, TextDocument doc) {
		FrameElement frame = new FrameElement();
		frame.createProperties().setWidth(shape.getWidth());
		frame.createProperties().setHeight(shape.getHeight());
		frame.setContent(shape);
		Sentence sentence = new Sentence();
		sentence.addNode(new Anchor(frame));
		return sentence;
	}
}
