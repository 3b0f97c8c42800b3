/*
 * Paragraph container whose getFormat scans the children in order for a ParagraphFormatter.
 */
package ralleza.office.rtf;

/**
 * 一个段落的内容：段落格式、文字段、图片、域和段落结束标记。
 */
public class TextGroup extends Container2 {

	TextGroup() {
	}

	/** 段落格式：子节点中的(第一个)ParagraphFormatter */
	public ParagraphFormatter getFormat() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChild(i) instanceof ParagraphFormatter) {
				return (ParagraphFormatter) getChild(i);
			}
		}
		// Null when no child is a formatter, which includes an empty group.
		return null;
	}
}
