/*
 * Event raised with a PageLayout as its source, carrying an int type, a start and end position
 * that the setters can change after creation, an optional PageSection target and a consumed flag.
 */
package ralleza.office.dom.field;

import java.util.EventObject;

public class EditEvent extends EventObject {
	public static final int TYPE_A = 0;
	public static final int TYPE_B = 1;
	public static final int TYPE_C = 2;
	public static final int TYPE_D = 3;
	public static final int TYPE_E = 4;
	public static final int TYPE_F = 5;
	public static final int TYPE_G = 6;

	/**
	 * Public and not final, so a direct assignment changes what getType returns.
	 */
	public int type;

	private long startOffset;
	private long startPos;
	private long endPos;
	private long endOffset;
	private PageLayout source;
	private PageSection target;

	private boolean consumed;

	private static final long serialVersion = 3009182717522811237L;

	public EditEvent(PageLayout source, int type, long startPos, long endPos, PageSection target) {
		super(source);

		this.type = type;
		this.source = source;
		this.startPos = startPos;
		this.endPos = endPos;
		this.target = target;
	}

	public int getType() {
		return (type);
	}

	/**
	 * Returns the PageLayout kept in its own field, so callers get the typed source without
	 * casting EventObject's Object source.
	 */
	public PageLayout getSource() {
		return (source);
	}

	public PageSection getTarget() {
		return (target);
	}

	public long getEndPos() {
		return endPos;
	}

	public long getStartOffset() {
		return startOffset;
	}

	public long getStartPos() {
		return startPos;
	}

	public long getEndOffset() {
		return endOffset;
	}

	/**
	 * The flag has no reset; once set it stays true for this event.
	 */
	public void markConsumed() {
		this.consumed = true;
	}

	public boolean isConsumed() {
		return this.consumed;
	}

	public void setEndPos(long endPos) {
		this.endPos = endPos;
	}

	public void setStartPos(long startPos) {
		this.startPos = startPos;
	}
}
