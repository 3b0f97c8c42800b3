/*
 * Holds a field that shows an author name, chosen by the constructor or left at a fixed default.
 * getResultElement writes a field code naming the author with a case switch picked by mode, and
 * getResult computes the text to show from the same author and mode. Both methods switch on mode
 * values 1 to 7 in the same order. update leaves the document unchanged.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class AuthorField2 extends Field2 {
	public int mode;
	private String author = "Administrator";
	/**
	 * Keeps the last value getResult computed; a mode outside 1 to 7 returns it unchanged, which
	 * is null before any match.
	 */
	private String result = null;

	public AuthorField2() {
		super(30);
	}

	public AuthorField2(int mode, String s) {
		super(30);
		this.mode = mode;
		author = s;
	}

	@Override
	public void update(TextDocument document, UndoGroup undogroup) {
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
		// For mode 2 and the default author the code reads LastSavedBy"Administrator"\*Upper
		// \*MERGEFORMAT. For a mode outside 1 to 7 the paragraph still gets an empty run at index
		// 0, but it is returned without being stored.
		if (mode == 1) {
			w.setText("LastSavedBy"
					+ "\"" + author + "\"" + "\\*" + "MERGEFORMAT");
			super.setResultElement(r);
		}
		if (mode == 2) {
			w.setText("LastSavedBy"
					+ "\"" + author + "\"" + "\\*" + "Upper " + "\\*"
					+ "MERGEFORMAT");
			super.setResultElement(r);
		}
		if (mode == 3) {
			w.setText("LastSavedBy"
					+ "\"" + author + "\"" + "\\*" + "Lower " + "\\*"
					+ "MERGEFORMAT");
			super.setResultElement(r);
		}
		if (mode == 4) {
			w.setText("LastSavedBy"
					+ "\"" + author + "\"" + "\\*" + "FirstCap " + "\\*"
					+ "MERGEFORMAT");
			super.setResultElement(r);
		}
		if (mode == 5) {
			w.setText("LastSavedBy"
					+ "\"" + author + "\"" + "\\*" + "Caps " + "\\*"
					+ "MERGEFORMAT");
			super.setResultElement(r);
		}
		if (mode == 6) {
			w.setText("LastSavedBy"
					+ "\"" + author + "\"" + "\\*" + "SBCHAR " + "\\*"
					+ "MERGEFORMAT");
			super.setResultElement(r);
		}
		if (mode == 7) {
			w.setText("LastSavedBy"
					+ "\"" + author + "\"" + "\\*" + "DBCHAR " + "\\*"
					+ "MERGEFORMAT");
			super.setResultElement(r);
		}

		return r;
	}

	public String getResult() {
		if (mode == 1) {
			result = author;
		} else if (mode == 2) {
			result = author.toUpperCase();
		} else if (mode == 3) {
			result = author.toLowerCase();
		} else if (mode == 4) {
			// Needs a non-empty author, because substring(0, 1) on an empty string throws.
			result = author.substring(0, 1).toUpperCase()
					+ author.substring(1);
		} else if (mode == 5) {
			// The flag marks a word start: a space sets it, a non-letter at a word start keeps it
			// set, and any later char of 126 or above sets it again. So "jane doe" gives "Jane
			// Doe" and "1abc" gives "1Abc". c - 32 maps 'a'..'z' to 'A'..'Z'.
			boolean firstUppercased = true;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < author.length(); i++) {
				char c = author.charAt(i);
				if (c == ' ') {
					firstUppercased = true;
				}
				if (firstUppercased) {
					if (author.charAt(i) >= 'a' && author.charAt(i) <= 'z') {
						sb.append((char) (c - 32));
						firstUppercased = false;
					} else {
						sb.append(c);
						firstUppercased = true;
					}
				} else {
					sb.append(c);
					char cc = author.charAt(i);
					if (cc <= 0 || cc >= 126) {
						firstUppercased = true;
					}
				}
			}
			result = sb.toString();
		}

		else if (mode == 6) {
			// half-width to full-width
			char[] c = author.toCharArray();
			// A space is handled first and becomes 12288, and each other char from 0 to 126 moves
			// up by 65248, so 'A' (65) becomes 65313.
			for (int i = 0; i < c.length; i++) {
				if (c[i] == 32) {
					c[i] = (char) 12288;
					continue;
				}
				if (c[i] < '\177') {
					c[i] = (char) (c[i] + 65248);
				}
			}
			result = new String(c);

		} else if (mode == 7) {
			// full-width to half-width
			char[] c = author.toCharArray();
			for (int i = 0; i < c.length; i++) {
				if (c[i] == 12288) {
					c[i] = (char) 32;
					continue;
				}
				// Undoes mode 6 for 65281 to 65374 and for 12288: 65313 goes back to 65 ('A'), and
				// other chars stay as they are.
				if (c[i] > '\uff00' && c[i] < '\uff5f') {
					c[i] = (char) (c[i] - 65248);
				}

			}
			result = new String(c);

		}

		return result;
	}

}
