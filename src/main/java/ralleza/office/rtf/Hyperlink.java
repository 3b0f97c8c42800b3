/*
 * HYPERLINK field node keeping the target, the shown text and a character format; the format is
 * null until setFormat runs.
 */
package ralleza.office.rtf;

/**
 * HYPERLINK域：链接目标(本文档内的书签以#开头)、显示文字和文字格式。
 */
public class Hyperlink extends RtfNode {

	private final String href;

	private final String text;

	private ParagraphProps format;

	Hyperlink(String href, String text) {
		this.href = href;
		this.text = text;
	}

	public String getHref() {
		return href;
	}

	@Override
	public String getText() {
		// A null text reads as empty, so callers can concatenate it without a check.
		return text == null ? "" : text;
	}

	public ParagraphProps getFormat() {
		return format;
	}

	public void setFormat(ParagraphProps format) {
		this.format = format;
	}
}
