/*
 * Holds a file path and a format number from 1 to 7 and turns them into two things: a field code
 * string built by getResultElement and a display string built by getResult. Both methods read the
 * same formatType, which picks the switch written into the code and the case or width change
 * applied to the path. A value outside 1 to 7 writes no code text, and getResult then returns
 * whatever it last computed, which is null at first. update does nothing, so the text only changes
 * when these methods are called.
 */
package ralleza.office.dom.field;

import ralleza.office.text.UndoGroup;

public class FileNamePathField extends Field2 {
	/**
	 * Selects both the switch in the field code and the transformation in getResult; 1 means the
	 * plain path with only the MERGEFORMAT switch.
	 */
	public int formatType = 1;
	private String filePath = "";

	public FileNamePathField() {
		super(28);
	}

	public FileNamePathField(int formatType, String filePath) {
		super(28);
		this.formatType = formatType;
		this.filePath = filePath;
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
		// A new run with one text node is put first in the paragraph; the branches below fill in
		// that node's text and hand the paragraph back to the base class.
		Sentence run = new Sentence();
		paragraph.insertNodeAt(0, run);
		TextString node = new TextString();
		run.addNode(node);

		// 是否为更改大小写
		if (formatType == 1) {
			// With path report and type 1 this gives FileNamePath"report"\*MERGEFORMAT, with no
			// spaces between the parts.
			String fieldText = "FileNamePath" + "\"" + filePath + "\"" + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		if (formatType == 2) {
			String fieldText = "FileNamePath" + "\"" + filePath + "\"" + "\\*" + "Upper " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		if (formatType == 3) {
			String fieldText = "FileNamePath" + "\"" + filePath + "\"" + "\\*" + "Lower " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		if (formatType == 4) {
			String fieldText = "FileNamePath" + "\"" + filePath + "\"" + "\\*" + "FirstCap " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		if (formatType == 5) {
			String fieldText = "FileNamePath" + "\"" + filePath + "\"" + "\\*" + "Caps " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		// 是否为半角
		if (formatType == 6) {
			String fieldText = "FileNamePath" + "\"" + filePath + "\"" + "\\*" + "SBCHAR " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		// 是否为全角
		if (formatType == 7) {
			String fieldText = "FileNamePath" + "\"" + filePath + "\"" + "\\*" + "DBCHAR " + "\\*" + "MERGEFORMAT";
			node.setText(fieldText);
			super.setResultElement(paragraph);
		}
		return paragraph;
	}

	private String result = null;

	/**
	 * Recomputes result from filePath on each call; the stored field only shows through when
	 * formatType is outside 1 to 7.
	 */
	public String getResult() {
		if (formatType == 1) {
			result = filePath;
		}
		if (formatType == 2) {
			result = filePath.toUpperCase();
		}
		if (formatType == 3) {
			result = filePath.toLowerCase();
		}
		if (formatType == 4) {
			result = filePath.substring(0, 1).toUpperCase() + filePath.substring(1);
		}
		// Uppercases an ASCII lowercase letter where a word starts. A space starts a word, and any
		// other character met at a word start keeps the flag set, so the next letter is also
		// uppercased. After a letter, only a space or a character of 126 or above sets the flag
		// again, e.g. "a-b (c" becomes "A-b (C".
		if (formatType == 5) {
			char current;
			int flag = 1;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < filePath.length(); i++) {
				current = filePath.charAt(i);
				if (current == ' ') {
					flag = 1;
				}
				if (flag != 0) {
					if (filePath.charAt(i) >= 97 && filePath.charAt(i) <= 122) {
						sb.append((char) (current - 32));
						flag = 0;
					} else {
						sb.append(current);
						flag = 1;
					}
				} else {
					sb.append(current);
					current = filePath.charAt(i);
					if (current <= 0 || current >= 126) {
						flag = 1;
					}
				}
			}
			result = sb.toString();
		}
		// Every char below 127 is shifted up by 65248 into the full-width block, e.g. 'A' (0x41)
		// to 0xFF21, and a space becomes the ideographic space 0x3000; other chars are copied.
		if (formatType == 6) {
			char[] ch = filePath.toCharArray();
			char space = 0x3000;
			for (int i = 0; i < ch.length; i++) {
				if (ch[i] == ' ') {
					ch[i] = space;
				} else if (ch[i] < 127) {
					ch[i] = (char) (ch[i] + 65248);
				}
			}
			result = new String(ch);
		}
		// The reverse mapping: 0x3000 becomes a space and chars from 0xFF01 to 0xFF5E are shifted
		// down by 65248, e.g. 0xFF21 back to 'A'; all others are copied.
		if (formatType == 7) {
			char[] ch = filePath.toCharArray();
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
