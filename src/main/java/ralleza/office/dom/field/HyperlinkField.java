/*
 * Link field whose code is HYPERLINK \l "address": getResultElement writes the address into that
 * code, and setResultElement reads it back from the text between the first and last double quote,
 * e.g. HYPERLINK \l "Top" yields Top.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class HyperlinkField extends Field2 {

	private String address = null;

	public HyperlinkField() {
		super(21);
	}

	@Override
	public Paragraph2 getResultElement() {
		// The base result paragraph is reused when present; each call puts its run in place of
		// its content.
		Paragraph2 paragraph = super.getResultElement();
		if (paragraph == null) {
			paragraph = new Paragraph2();
		}
		Sentence run = new Sentence();
		// Clears the reused paragraph from index 0 first, so repeated calls leave one run rather
		// than one per call.
		paragraph.removeNodesFrom(0);
		paragraph.insertNodeAt(0, run);
		TextString node = new TextString();
		run.addNode(node);

		String newText = "hyperlink".toUpperCase() + " \\l \"" + address + "\"";
		node.setText(newText);
		super.setResultElement(paragraph);
		return paragraph;
	}

	@Override
	public void update(TextDocument doc, UndoGroup undoGroup) {

	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public void setResultElement(Paragraph2 paragraph) {
		String instr = paragraph.getText();
		int startIndex = instr.indexOf("\"");
		int endIndex = instr.lastIndexOf("\"");
		this.address = instr.substring(startIndex + 1, endIndex);
	}

	@Override
	public boolean isSeparator() {
		return true;
	}

	/**
	 * The prefix is the stored address, which is null until one is set or parsed.
	 */
	@Override
	public String getPrefix() {
		return address;
	}

}
