/*
 * Base node of the document tree: empty text and kind 0 by default, with subclasses such as
 * ParagraphEnd overriding getText.
 */
package ralleza.office.rtf;

/**
 * RTF文档树的节点。
 */
public abstract class RtfNode {

	/** 节点的文字 */
	public String getText() {
		return "";
	}

	/** 节点的种类(域等细分时用) */
	public int getKind() {
		return 0;
	}
}
