/*
 * Keeps the text of one Sentence as a String that each edit replaces; it starts as null. append
 * and insertAt rebuild the string and return the new text. removeLast trims the final character
 * and returns it, or null when there is none. findParagraph gives the SheetCell holding the owning
 * sentence, if that sentence's parent is one.
 */
package ralleza.office.dom.cell;

import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.document.UofNode;

/**
 * 单元格的文字
 */

public class TextBuffer {
	private Sentence owner;

	private String text;

	public TextBuffer(Sentence owner) {
		super();
		this.owner = owner;
	}

	public String append(char c) {
		StringBuilder s = new StringBuilder();
		if (text != null)
			s.append(text);
		s.append(c);
		text = s.toString();
		return text;
	}


	public Character removeLast() {
		if(text == null || text.length() < 1)
			return null;
		int index = text.length() - 1;
		char m = text.charAt(index);
		text = text.substring(0, index);
		return m;
	}

	/**
	 * pos must lie between 0 and the current length, with null text counting as length 0;
	 * otherwise StringBuilder.insert throws.
	 */
	public String insertAt(char c, int pos) {
		StringBuilder s = new StringBuilder();
		if (text != null)
			s.append(text);
		s.insert(pos, c);
		text = s.toString();
		return text;
	}

	public Sentence getOwner() {
		return owner;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public SheetCell findParagraph() {
		Sentence sentence = getOwner();
		if (sentence == null)
			return null;
		UofNode parent = sentence.getParent();
		if (parent instanceof SheetCell)
			return (SheetCell) parent;
		return null;
	}
}
