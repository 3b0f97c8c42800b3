/*
 * Holds a page-reference field whose target name is pageRef. getResultElement writes the code
 * "PageRef <name> \h" when none is there yet. setResultElement reads the name back out of a code's
 * plain text.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class PageRefField extends Field2 {
	private String pageRef = null;

	public PageRefField() {
		super(22);
	}

	@Override
	public Paragraph2 getResultElement() {
		Paragraph2 r = super.getResultElement();
		if (r == null) {
			r = new Paragraph2();
		}
		// A code already there (read from a file or written by an earlier save) is kept as it is.
		if (r.getText().length() > 1)
			return r;
		Sentence child = new Sentence();
		r.insertNodeAt(0, child);
		TextString w = new TextString();
		child.addNode(w);
		w.setText("PageRef " + pageRef + " \\h");
		super.setResultElement(r);
		return r;
	}

	@Override
	public void update(TextDocument document, UndoGroup undogroup) {
	}

	public String getPageRef() {
		return pageRef;
	}

	public void setPageRef(String pageRef) {
		this.pageRef = pageRef;
	}

	@Override
	public void setResultElement(Paragraph2 r) {
		String text = r.getPlainText();
		int blankIdx = text.toUpperCase().indexOf("PageRef".toUpperCase());
		if (blankIdx >= 0) {
			// For "PageRef abc \h" plus one more char, blankIdx is 0 and switchIdx is 12, so
			// endIdx is 11 and the start is 8, which gives "abc". Math.min keeps the start from
			// passing endIdx when the name is empty.
			int switchIdx = text.toUpperCase().indexOf("\\H", blankIdx);
			int endIdx = switchIdx >= 0 ? switchIdx - 1 : text.length() - 1;
			pageRef = new String(text.substring(Math.min(blankIdx + "PageRef".length() + 1, endIdx),
					endIdx));
		} else {
			// With no keyword, everything except the last char becomes the name, so the text needs
			// at least one char.
			pageRef = new String(text.substring(0, r.getPlainText().length()
					- 1));
		}
	}
}
