package app.office;

/**
 * 表单树中的节点(工作表), 可有子节点.
 */
public interface SheetNode {
	int getChildCount();

	SheetNode getChild(int index);
}
