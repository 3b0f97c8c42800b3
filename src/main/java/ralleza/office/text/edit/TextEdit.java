package ralleza.office.text.edit;

import ralleza.office.dom.field.SpaceChars;
import ralleza.office.dom.field.TextString;
import ralleza.office.text.UndoCommand;

/**
 * Records text inserted into (kind 0) or removed from (kind 2) a text run at an absolute offset,
 * so the change can be undone and redone. A run of space characters only grows or shrinks.
 */
public class TextEdit implements UndoCommand {
	public static final int INSERT = 0;
	public static final int REMOVE = 2;

	private TextString text;
	private SpaceChars spaces;
	private String content;
	private long position;
	private int kind;

	public TextEdit(TextString text, String content, long position, int kind) {
		this.text = text;
		this.content = content;
		this.position = position;
		this.kind = kind;
	}

	public TextEdit(SpaceChars spaces, String content, long position, int kind) {
		this.spaces = spaces;
		this.content = content;
		this.position = position;
		this.kind = kind;
	}

	private void insert() {
		if (text != null)
			text.insertText(position, content, null);
		else
			spaces.resize(spaces.getLength2() + content.length());
	}

	private void remove() {
		if (text != null)
			text.setRange(position, position + content.length(), null);
		else
			spaces.resize(spaces.getLength2() - content.length());
	}

	public void undo() {
		if (kind == INSERT)
			remove();
		else
			insert();
	}

	public void redo() {
		if (kind == INSERT)
			insert();
		else
			remove();
	}

	public String describe() {
		return (kind == INSERT ? "插入" : "删除") + "文本\"" + content + "\"@" + position;
	}
}
