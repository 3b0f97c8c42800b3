/*
 * Field that shows the text of a named bookmark. update finds the runs belonging to this field
 * across every section. It copies the bookmark's text and the format of the field's first run into
 * a new run, then removes the old runs and inserts the new one where they began. getResultElement
 * and setResultElement turn refName into, and back out of, an instruction of the form "Ref name".
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;
import ralleza.office.text.edit.RangeTextEdit;

public class ReferenceElement extends Field2 {
	/**
	 * Stays null until setRefName or setResultElement sets it; update looks up the bookmark by
	 * this name.
	 */
	private String refName = null;
	private boolean visible2 = true;
	
	public String getRefName() {
		return refName;
	}
	public void setRefName(String refName) {
		this.refName = refName;
	}
	
	@Override
	public boolean isSeparator() {
		return this.visible2;
	}

	public void setVisible2(boolean displayed) {
		this.visible2 = displayed;
	}

	public ReferenceElement() {
		super(1);
	}
	
	@Override
	public void update(TextDocument document, UndoGroup undo) {
		Field2 root = getRoot();
		// Both stay -1 while no run matches; from is set by the first matching run only and
		// endOffset by every match, so the range spans the first to the last.
		long from = -1;
		long endOffset = -1;
		Sentence first = null;
		// find the offset range covered by sentences belonging to this field
		for (int i = 0; i < document.getChildCount(); i++) {
			Section section = document.getSection(i);
			// the section's paragraphs, those in table cells too
			Paragraph2[] paragraphs = DocumentNodes.getParagraphs(document, section.getStartOffset(), section.getEndOffset());
			for (int j = 0; j < paragraphs.length; j++) {
				Paragraph2 para = paragraphs[j];
				for (int k = 0; k < para.getChildCount(); k++) {
					Sentence sentence = (Sentence)para.getChild(k);
					if (sentence.createRange().getExtraData() == null) {
						continue;
					}
					if (sentence.createRange().getExtraData().getRoot() == root) {
						if (from < 0) {
							from = sentence.getStartOffset();
							first = sentence;
						}
						endOffset = sentence.getEndOffset();
					}
				}
			}
		}

		if (first == null)
			return;
		// Without a caller's undo group, the edits are recorded in a new RangeTextEdit over the
		// same range.
		if (undo == null) {
			undo = new RangeTextEdit(from, endOffset + 1, document);
		}
		// Requires refName to name a bookmark in the document; the cast and getOwner rely on it.
		BookmarkField bookmark = (BookmarkField)document.findBookmarkByName(refName);
		Sentence owner = bookmark.getOwner();
		String refText = owner.getText();
		// the bookmark goes on in the runs after its owner that carry its region (a run split by typing or formatting inside it)
		RegionList marks = owner.createRange().getTextRange();
		RegionItem mark = null;
		for (int i = 0; marks != null && i < marks.getRegionCount(); i++)
			if (marks.getRegion(i).getType() == 2 && marks.getRegion(i).getKey().equals(bookmark.getBookmarkName()))
				mark = marks.getRegion(i);
		// Example: owner text "Hel" followed in the same paragraph by a run "lo" carrying the same
		// region gives "Hello"; the walk stops at the first run that lacks the region or lies in
		// another paragraph.
		for (Sentence next = document.getSentenceAt(owner.getEndOffset() + 1); mark != null && next != null && next.getParent() == owner.getParent()
				&& next.createRange().getTextRange() != null && next.createRange().getTextRange().containsRegion(mark); next = document.getSentenceAt(next.getEndOffset() + 1))
			refText += next.getText();
		Sentence s = new Sentence();
		s.insertString(refText);
		// the format of the field's first run, which holds the field (an empty result's run too)
		PageSection content = first;
		if (content != null) {
			s.getAttributes().appendChild(content.getAttributes());
		}

		Field2 resultPoint = s.createRange().getExtraData();
		resultPoint.setMarked(true); 

		// an empty result's run has no length, so the range removed below does not hold it
		if (first.getLength() == 0)
			first.getParent().remove2(first, undo);
		// endOffset + 1 takes in the last run's end offset, matching the getEndOffset() + 1 used
		// above to reach the next run.
		document.removeRange(from, endOffset + 1, undo);
		document.insertSentence(from, from, s, undo);

		resultPoint.setMarked(false);
	}

	@Override
	public Paragraph2 getResultElement() {
		Paragraph2 p = super.getResultElement();
		if (p.getPlainText().trim().length() == 0) {
			p = new Paragraph2();
			Sentence sentence = new Sentence();
			p.insertNodeAt(0, sentence);
			TextString text = new TextString();
			text.setText(buildRefText());
			sentence.addNode(text);
			super.setResultElement(p);
		}
		return p;
	}
	
	private String buildRefText() {
		String instruction = "Ref" + " " + refName;
		if (visible2) {
			instruction += "";
		}
		return instruction;
	}

	@Override
	public void setResultElement(Paragraph2 p) {
		// One leading space is dropped, then the text is split on spaces, so " Ref intro" sets
		// refName to "intro". At least two tokens are expected, and a second token starting with a
		// quote leaves refName as it was.
		String instruction = p.getPlainText();
		if (instruction.startsWith(" ")) {
			instruction = instruction.substring(1);
		}
		String[] command = instruction.trim().split(" ");
		if (!command[1].startsWith("\"")) {
			refName = command[1];
		}
		visible2 = instruction.indexOf("") > 0;
	}

	@Override
	public String getPrefix() {
		return refName;
	}
}
