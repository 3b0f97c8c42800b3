package ralleza.office.text.edit;

import app.office.dom.DomChange;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.text.CompositeUndo;
import ralleza.office.text.PropertyValueCommand;

/**
 * The commands of one edit of a text document over an offset range: the range before the edit
 * and, for inserts, where the new text ends.
 */
public class RangeTextEdit extends CompositeUndo {
	private TextDocument document;
	private long start;
	private long end;
	private long newEnd;

	public RangeTextEdit(long[] range, TextDocument document) {
		this(range[0], range[1], range[1], document);
	}

	public RangeTextEdit(long start, long end, TextDocument document) {
		this(start, end, end, document);
	}

	public RangeTextEdit(long start, long end, long newEnd, TextDocument document) {
		this.start = start;
		this.end = end;
		this.newEnd = newEnd;
		this.document = document;
	}

	public void addEdit(PropertyValueCommand command) {
		addCommand(command);
	}

	public TextDocument getDocument() {
		return document;
	}

	public long getStart() {
		return start;
	}

	public long getEnd() {
		return end;
	}

	public long getNewEnd() {
		return newEnd;
	}

	@Override
	public DomChange getOwnerRoot() {
		// Like the other groups, this one reports no change event of its own.
		return null;
	}
}
