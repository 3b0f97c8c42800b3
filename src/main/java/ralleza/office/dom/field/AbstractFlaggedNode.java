/*
 * Supplies node flags that all answer false (not block-level, hidden, collapsed, locked,
 * selectable, fixed or visible) and a footer count that answers true, for subclasses to override.
 * Character properties are created by the parent, cast to Sentence, through createRange; with no
 * parent they are null.
 */
package ralleza.office.dom.field;

/**
 * 这个类型是自描述节点的基类，各项特性默认都不启用
 */
public abstract class AbstractFlaggedNode extends ContainerNode {

	@Override
	public boolean isBlockLevel() {
		return false;
	}
	
	/**
	 * 是否为隐藏的结点
	 */
	public boolean isHiddenField() {
		return false;
	}

	/**
	 * 收缩的文本域处理
	 * @return
	 */
	public boolean isCollapsed() {
		return false;
	}

	/**
	 * 文本域是否处于封闭状态
	 * @return
	 */
	public boolean isLocked() {
		return false;
	}
	
	/**
	 * 该容器内部的文本是否可以选中
	 * @return
	 */
	public boolean isSelectable() {
		return false;
	}

	/**
	 * 固定的文本域
	 * @return
	 */
	public boolean isFixed() {
		return false;
	}

	
	/**
	 * 可视的文本域
	 * @return
	 */
	public boolean isVisible() {
		return false;
	}
	
	
	public CharProperties getSectionSettings() {
		//由父节点创建设置
		if ( getParent() == null ) return null;
		return ((Sentence)getParent()).createRange();
	}

	public boolean getFooterCount() {
		return true;
	}
	

	// 字符属性即由父节点（句子）创建的设置。
	@Override
	public CharProperties getCharProperties() {
		return getSectionSettings();
	}
}
