/*
 * Common tree node for the PDF converters. Each node holds a parent fixed at construction, an
 * optional next sibling, a kind and an optional progress listener. Values a child lacks are found
 * by walking up the parent chain: getContent climbs until some node has a listener, and
 * getTextMode climbs until an override answers.
 */
package ralleza.office.io.ofd;

import ralleza.office.io.ContentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * PDF到OFD转换中各转换器的基类：转换器组成一棵树，子转换器通过getParentNode取到上级
 * (根是DocumentObjectMaker)，文字模式等页面状态也从根取得。
 */
public abstract class BaseConverter implements OfdNode {

	protected static final Log LOG = LogFactory.getLog(BaseConverter.class);

	/** 转换中的提示和警告 */
	protected static final Log assistant = LOG;

	private final OfdNode parent;

	private OfdNode nextSibling;

	private ContentListener content;

	/**
	 * Stays KIND_NONE until setKind is called.
	 */
	private int kind = KIND_NONE;

	public BaseConverter(OfdNode parent) {
		this.parent = parent;
	}

	/** 上级转换器 */
	public OfdNode getParentNode() {
		return parent;
	}

	@Override
	public OfdNode getParent() {
		return parent;
	}

	@Override
	public OfdNode getNextSibling() {
		return nextSibling;
	}

	public void setNextSibling(OfdNode next) {
		this.nextSibling = next;
	}

	@Override
	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	@Override
	public void setContent(ContentListener p) {
		this.content = p;
	}

	/** 进度监听器；自己没有时取上级的 */
	@Override
	public ContentListener getContent() {
		// A listener set on this node wins; otherwise the nearest ancestor's listener is used, and
		// a root without one returns null.
		if (content == null && parent != null) {
			return parent.getContent();
		}
		return content;
	}

	/** 当前的文字渲染模式(PDF的Tr)，由根转换器记录 */
	public int getTextMode() {
		// Delegates upward. A chain that ends at a parent that is not a BaseConverter, or at a
		// root without an override, yields 0.
		if (parent instanceof BaseConverter) {
			return ((BaseConverter) parent).getTextMode();
		}
		return 0;
	}
}
