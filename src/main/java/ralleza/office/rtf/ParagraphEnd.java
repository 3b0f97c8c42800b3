/*
 * Paragraph-end node carrying the paragraph mark's character format; its text is always a single
 * newline.
 */
package ralleza.office.rtf;

/**
 * 段落结束标记(\par)，带段落标记的字符格式。
 */
public class ParagraphEnd extends RtfNode {

	private final ParagraphProps props;

	ParagraphEnd(ParagraphProps props) {
		this.props = props;
	}

	public ParagraphProps getProps() {
		return props;
	}

	@Override
	public String getText() {
		return "\n";
	}
}
