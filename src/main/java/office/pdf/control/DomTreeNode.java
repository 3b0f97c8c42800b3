/*
 * Swing tree node that carries a display label and, when built with the two-argument constructor,
 * the BaseShape it stands for; otherwise getDomItem returns null.
 */
package office.pdf.control;

import ralleza.office.dom.model.BaseShape;

import javax.swing.tree.DefaultMutableTreeNode;

public class DomTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 6673956615602523716L;
	private BaseShape domItem = null;
	public DomTreeNode(Object nodedesc){
		super(nodedesc);
	}
	public DomTreeNode(BaseShape item,Object nodedesc){
		super(nodedesc);
		this.domItem = item;
	}
	public BaseShape getDomItem() {
		return domItem;
	}
	
}
