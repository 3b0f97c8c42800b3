/*
 * Holds an author name and a format type, and turns the name into two forms chosen by that type.
 * getResultElement writes a field code that names the author and adds a case or width switch,
 * unless the result paragraph already holds text. getFormattedAuthor applies the matching case or
 * width conversion to produce the displayed text. Both methods read formatType and authorName, so
 * types 1 to 7 line up between the code switches and the conversions; the base class is given type
 * code 9.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class AuthorField extends Field2 {

	/**
	 * Only types 1 to 7 are handled. Any other value leaves the code run without text, and
	 * getFormattedAuthor then returns whatever cachedText held before, which is null at first.
	 */
	public int formatType = 1;

	private String authorName = "作者";

	private String cachedText = null;

	public AuthorField() {
		super(9);

	}

	public AuthorField(int formatType, String author) {
		super(9);
		this.formatType = formatType;
		this.authorName = author;
	}

	@Override
	public String getPrefix() {
		return null;
	}

	@Override
	public boolean isSeparator() {
		return false;
	}

	@Override
	public void update(TextDocument doc, UndoGroup undo) {
		new Sentence().insertString(getFormattedAuthor());
	}

	@Override
	public Paragraph2 getResultElement() {
		Paragraph2 resultElement = super.getResultElement();
		if (resultElement == null) {
			resultElement = new Paragraph2();	
		}
		// A code already there (read from a file or written by an earlier save) is kept as it is.
		if (resultElement.getText().length() > 1)
			return resultElement;
		// The new run goes in at index 0 and gets its text by type. For the name Li, type 1 writes
		// author"Li"\*MERGEFORMAT and type 2 writes author"Li"\*Upper \*MERGEFORMAT.
		Sentence sb = new Sentence();
		resultElement.insertNodeAt(0, sb);
		TextString ts = new TextString();
		sb.addNode(ts);
		if (formatType == 1) {
			ts.setText("author" + "\"" +authorName  + "\"" + "\\*" + "MERGEFORMAT");
			super.setResultElement(resultElement);
		}
		if (formatType == 2) {
			ts.setText("author" + "\"" +authorName + "\"" + "\\*" + "Upper " + "\\*" + "MERGEFORMAT");
			super.setResultElement(resultElement);
		}
		if (formatType == 3) {
			ts.setText("author" + "\"" +authorName + "\"" + "\\*" + "Lower " + "\\*" + "MERGEFORMAT");
			super.setResultElement(resultElement);
		}
		if (formatType == 4) {
			ts.setText("author" + "\"" +authorName + "\"" + "\\*" + "FirstCap " + "\\*" + "MERGEFORMAT");
			super.setResultElement(resultElement);
		}
		if (formatType == 5) {
			ts.setText("author" + "\"" +authorName + "\"" + "\\*" + "Caps " + "\\*" + "MERGEFORMAT");
			super.setResultElement(resultElement);
		}
		if (formatType == 6) {
			ts.setText("author" + "\"" +authorName + "\"" + "\\*" + "SBCHAR " + "\\*" + "MERGEFORMAT");
			super.setResultElement(resultElement);
		}
		if (formatType == 7) {
			ts.setText("author" + "\"" +authorName + "\"" + "\\*" + "DBCHAR " + "\\*" + "MERGEFORMAT");
			super.setResultElement(resultElement);
		}
		return resultElement;
	}

	// 获取格式化后的作者文本
	public String getFormattedAuthor() {

		if (formatType == 1) {
			cachedText = authorName;
		}
		if (formatType == 2) {
			cachedText = authorName.toUpperCase();
		}
		if (formatType == 3) {
			cachedText = authorName.toLowerCase();
		}
		if (formatType == 4) {
			// Needs a non-empty name, because substring(0, 1) throws on an empty one. Only the
			// first character changes, so wang li becomes Wang li.
			cachedText = authorName.substring(0, 1).toUpperCase()
					+ authorName.substring(1);
		}
		if (formatType == 5)

		{
			// isFirst marks a spot where a word may begin: at the start, after a space, or after a
			// character at or above '~'. A non-letter at such a spot keeps the flag set, so the
			// next letter is tried. For example, li wei becomes Li Wei, (ab becomes (Ab, and a中b
			// becomes A中B.
			boolean isFirst = true;
			StringBuffer temp = new StringBuffer();
			for (int i = 0; i < authorName.length(); i++) {
				char cc = authorName.charAt(i);
				if (cc == ' ') {
					isFirst = true;
				}
				if (isFirst) {
					if (authorName.charAt(i) >= 'a'
							&& authorName.charAt(i) <= 'z') {
						temp.append((char) (cc - 'a' + 'A'));
						isFirst = false;
					} else {
						temp.append(cc);
						isFirst = true;
					}
				} else {
					temp.append(cc);
					char code = authorName.charAt(i);
					if (code <= 0 || code >= '~') {
						isFirst = true;
					}
				}
			}
			cachedText = temp.toString();
		}
		if (formatType == 6)

		{
			// Maps the name to full width. A space becomes the ideographic space, and any other
			// character below 127 is moved up by 65248, so 'A' (65) becomes 65313.
			char[] buf = authorName.toCharArray();
			for (int i = 0; i < buf.length; i++) {
				if (buf[i] == ' ') {
					buf[i] = '　';
				} else if (buf[i] < 127) {
					buf[i] += 65248;
				}
			}
			cachedText = new String(buf);
		}
		if (formatType == 7)

		{
			// The reverse mapping: the ideographic space becomes a plain space, and characters
			// 65281 to 65374 move down by 65248 to 33 to 126, so 65313 becomes 'A'.
			char[] buf = authorName.toCharArray();
			for (int i = 0; i < buf.length; i++) {
				if (buf[i] == '　') {
					buf[i] = ' ';
				} else if (buf[i] > 65280 && buf[i] < 65375) {
					buf[i] -= 65248;
				}
			}
			cachedText = new String(buf);
		}
		// The result also stays in cachedText, so a later call with an unhandled type returns this
		// value.
		return cachedText;
	}

}
