package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

/**
 * Field with type code 10 holding a file name and a format type from 1 to 7.
 */
public class FileNameField extends Field2 {
	public int formatType = 1;
	private String fileName = "";

	public FileNameField() {
		super(10);
	}

	public FileNameField(int formatType, String fileName) {
		super(10);
		this.formatType = formatType;
		this.fileName = fileName;
	}

	@Override
	public void update(TextDocument doc, UndoGroup undoGroup) {
	}

	/**
	 * The base result paragraph is reused when present; the field code run goes in at its index 0
	 * unless it already holds a code.
	 */
	@Override
	public Paragraph2 getResultElement() {
		Paragraph2 paragraph = super.getResultElement();
		if (paragraph == null) {
			paragraph = new Paragraph2();
		}
		// A code already there (read from a file or written by an earlier save) is kept as it is.
		if (paragraph.getText().length() > 1)
			return paragraph;
		Sentence run = new Sentence();
		paragraph.insertNodeAt(0, run);
		TextString node = new TextString();
		run.addNode(node);

		// 是否为更改大小写
		if (formatType == 1) {
			String fieldText = "FileName" + "\"" + fileName + "\"" + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		if (formatType == 2) {
			String fieldText = "FileName" + "\"" + fileName + "\"" + "\\*" + "Upper " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		if (formatType == 3) {
			String fieldText = "FileName" + "\"" + fileName + "\"" + "\\*" + "Lower " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		if (formatType == 4) {
			String fieldText = "FileName" + "\"" + fileName + "\"" + "\\*" + "FirstCap " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		if (formatType == 5) {
			String fieldText = "FileName" + "\"" + fileName + "\"" + "\\*" + "Caps " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		// 是否为半角
		if (formatType == 6) {
			String fieldText = "FileName" + "\"" + fileName + "\"" + "\\*" + "SBCHAR " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		// 是否为全角
		if (formatType == 7) {
			String fieldText = "FileName" + "\"" + fileName + "\"" + "\\*" + "DBCHAR " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		return paragraph;
	}

	private String result = null;

	/**
	 * Any format type outside 1 to 7 returns the previous result, which starts as null.
	 */
	public String getResult() {
		if (formatType == 1) {
			result = fileName;
		}
		if (formatType == 2) {
			result = fileName.toUpperCase();
		}
		if (formatType == 3) {
			result = fileName.toLowerCase();
		}
		if (formatType == 4) {
			// An empty file name gives an empty result.
			result = fileName.isEmpty() ? fileName : fileName.substring(0, 1).toUpperCase() + fileName.substring(1);
		}
		// Uppercases each ASCII letter that starts a word. A space, a non-letter at a word start,
		// or a character of 126 or above makes the next letter start a word, e.g. "a-b (c" becomes
		// "A-b (C".
		if (formatType == 5) {
			char current;
			int flag = 1;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < fileName.length(); i++) {
				current = fileName.charAt(i);
				if (current == ' ') {
					flag = 1;
				}
				if (flag != 0) {
					if (fileName.charAt(i) >= 97 && fileName.charAt(i) <= 122) {
						sb.append((char) (current - 32));
						flag = 0;
					} else {
						sb.append(current);
						// an uppercase letter starts the word as it is
						flag = (current >= 65 && current <= 90) ? 0 : 1;
					}
				} else {
					sb.append(current);
					current = fileName.charAt(i);
					if (current <= 0 || current >= 126) {
						flag = 1;
					}
				}
			}
			result = sb.toString();
		}
		// full width, as the \*DBCHAR switch written for type 7 says
		if (formatType == 7) {
			char[] ch = fileName.toCharArray();
			char space = 0x3000;
			for (int i = 0; i < ch.length; i++) {
				if (ch[i] == ' ') {
					ch[i] = space;
				} else if (ch[i] < 127) {
					// Shifts printable ASCII into the full-width block by 65248, e.g. 'A' (65)
					// becomes 65313. Control characters below 32 are shifted too.
					ch[i] = (char) (ch[i] + 65248);
				}
			}
			result = new String(ch);
		}
		// half width, as the \*SBCHAR switch written for type 6 says
		if (formatType == 6) {
			char[] ch = fileName.toCharArray();
			char space = 0x3000;
			for (int i = 0; i < ch.length; i++) {
				if (ch[i] == space) {
					ch[i] = ' ';
				} else if (ch[i] > 0xff00 && ch[i] < 0xff5f) {
					ch[i] = (char) (ch[i] - 65248);
				}
			}
			result = new String(ch);
		}
		return result;

	}
}
