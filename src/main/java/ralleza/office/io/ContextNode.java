/*
 * Links parse-context nodes into a parent chain so that any node can reach the NodeBuilder at its
 * root and, through it, the document and page models. A child copies its parent's page and layer
 * context when it is built. getOwnerBuilder climbs parent by parent until a node answers for
 * itself. A chain with no builder at its root yields null models.
 */
package ralleza.office.io;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.Page;
import ralleza.office.color.Units;

/**
 * 可以利用父节点完成事件分发的节点.便于处理上下文
 * 
 *
 */

public abstract  class ContextNode extends ListenerSupport {
	private ContextNode parent = null;

	private Page docContext; // documents
	private Layer layoutContext; // layoutInfo

	/**
	 * The two contexts are taken once here; a later setter call on the parent does not reach
	 * children that already exist.
	 */
	public ContextNode(ContextNode parent) {
		this.parent = parent;
		if (parent != null) {
			this.layoutContext = parent.getLayoutContext();
			this.docContext = parent.getDocContext();
		}
	}

	/**
	 * 获取标准单位的转换因子
	 * 
	 * @return
	 */
	public float getUnitScale() {
		return Units.getUnitValue(2, 9);
	}

	public Document2 getDocumentModel() {
		NodeBuilder rootNode = this.getOwnerBuilder();
		if (rootNode != null) {
			return rootNode.getDocumentModel();
		}
		return null;
	}

	public AbstractUofDocument getPageModel() {
		NodeBuilder rootNode = this.getOwnerBuilder();
		if (rootNode != null) {
			return rootNode.getMetaNode();
		}
		return null;
	}
	
	

	public Layer getLayoutContext() {
		return layoutContext;
	}

	public void setLayoutContext(Layer layoutContext) {
		this.layoutContext = layoutContext;
	}

	public Page getDocContext() {
		return docContext;
	}

	public void setDocContext(Page docContext) {
		this.docContext = docContext;
	}   
	/**
	 * 返回父节点
	 */
	public ContextNode getParent() {
		return  parent;
	}

	/**
	 * Recurses upward, so the answer comes from whichever ancestor overrides this method; a plain
	 * ContextNode at the top returns null.
	 */
	public NodeBuilder getOwnerBuilder() {
		ContextNode rootNode = this;
		// 根节点的parent为null，由父节点继续查找
		if (rootNode.getParent() != null) {
			return rootNode.getParent().getOwnerBuilder();
		}
		return null;
	}
	
};
