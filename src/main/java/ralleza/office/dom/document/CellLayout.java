/*
 * Base tree node holding an ordered child list, a parent link, a lazily created attribute tree and
 * a two-bit flag byte. Structural edits all end in insert or removeAt, which keep the child's
 * parent link in step, update flags and, when an UndoGroup is given, queue an InsertChildCommand
 * or RemoveChildCommand carrying the index actually used. Sibling lookups ask the parent for this
 * node's index on every call. clone, copy and copy14 all reach deepCopy, which rebuilds the
 * subtree by recursing through the children.
 */
package ralleza.office.dom.document;

import app.office.dom.DomNode;
import ralleza.office.dom.data.AttributeMap;
import ralleza.office.text.AttributeUndoCommand;
import ralleza.office.text.InsertChildCommand;
import ralleza.office.text.RemoveChildCommand;
import ralleza.office.text.UndoGroup;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 所有节点的基类，该类实现了UofNode接口的大部分功能
 * 
 */
public abstract class CellLayout implements UofNode {
	/**
	 * 空元素枚举
	 */
	private static final Enumeration EMPTY_ENUMERATION = new ArrayEnumerator(
			new UofNode[0]);
	/**
	 * 子节点集合
	 */
	private List children = null;
	/**
	 * 元素的属性
	 */
	private DomNode attributes = null;
	/**
	 * 父节点
	 */
	private UofNode parent = null;
	/**
	 * 节点状态标志：第0位表示已附加，第1位表示已修改
	 */
	private byte flags = 3;
	/**
	 * 缓存在父节点中的索引（用于取前一个兄弟节点）
	 */
	private int cachedPreviousIndex = -1;
	/**
	 * 缓存在父节点中的索引（用于取后一个兄弟节点）
	 */
	private int cachedNextIndex = -1;

	/**
	 * 设置父节点
	 * 
	 * @param node
	 *            父节点
	 */
	@Override
	public void setParent(UofNode node) {
		parent = node;
	}

	/**
	 * 取得本对象的父节点
	 * 
	 * @return 父节点
	 */
	@Override
	public UofNode getParent() {
		return parent;
	}

	/**
	 * 在子节点集合中添加一个子结点，添加到现有集合的末尾
	 * 
	 * @param node
	 *            子结点
	 * @param undo
	 *            当前UndoGroup命令组，添加子节点的命令将加入到该命令组。
	 */
	public void append(UofNode node, UndoGroup undo) {
		int i = 0;
		if(children!=null)
			i = children.size();
		insert(i, node, undo);
	}

	/**
	 * 在子节点集合中插入一个子节点，索引值可以指定
	 * 
	 * @param i
	 *            索引位置，0表示最前面，超出范围时取最近的边界
	 * @param node
	 *            子结点
	 * @param undo
	 *            当前UndoGroup命令组，添加子节点的命令将加入到该命令组。
	 */
	@Override
	public void insert(int i, UofNode node, UndoGroup undo) {
		// A null node or a non-writable parent is ignored silently. No list is created, no flags
		// change and nothing is queued for undo.
		if (node == null)
			return;
		if (!isWritable())
			return;
		if (children == null)
			children = new ArrayList(1); // 只占一个空间，需要的时候再扩展
		int size = children.size();
		// Out-of-range indexes are clamped rather than rejected. With 3 children, i = 7 becomes 3
		// (an append) and i = -2 becomes 0, and the clamped value is what the undo command
		// records.
		if (i > size)
			i = size;
		if (i < 0)
			i = 0;
		children.add(i, node);
		// The child is adopted and flagged both attached and modified. The parent's own flags are
		// left as they were.
		node.setParent(this);
		node.setAttached(true);
		node.setModified(true);
		if (undo != null) {
			undo.addCommand(new InsertChildCommand(this, node, i));
		}
	}

	/**
	 * 删除指定的子结点
	 * 
	 * @param node
	 *            子结点
	 * @param undo
	 *            当前UndoGroup命令组，添加子节点的命令将加入到该命令组。
	 */
	public void remove(UofNode node, UndoGroup undo) {
		if (node == null)
			return;
		// An unknown node gives -1, which removeAt rejects, so removing a non-child does nothing.
		// indexOf compares with equals, so the first equal child is the one removed.
		int i = setSeriesProperty(node);
		removeAt(i, undo);
	}

	/**
	 * 删除指定索引位置的子结点
	 * 
	 * @param i
	 *            索引位置
	 * @param undo
	 *            当前UndoGroup命令组，添加子节点的命令将加入到该命令组。
	 */
	@Override
	public void removeAt(int i, UndoGroup undo) {
		if (!isWritable())
			return;
		if (children == null)
			return;
		if ((i < 0) || (i >= children.size()))
			return;
		UofNode node = (UofNode) children.get(i);
		children.remove(i);
		for (int j = i; j < children.size(); j++) {
			((UofNode) children.get(j)).setAttached(true);
		}
		// The parent link is cleared only if it still points here, so a node already placed under
		// another parent keeps that parent.
		if ((node != null) && (node.getParent() == this)) {
			node.setParent(null);
		}
		// Removal marks this parent as modified, and the undo command records the index the child
		// occupied.
		this.setModified(true);
		if (undo != null) {
			undo.addCommand(new RemoveChildCommand(this, node, i));
		}
	}

	/**
	 * 删除该节点下的所有子节点
	 *
	 * @param undo
	 *            当前UndoGroup命令组，添加子节点的命令将加入到该命令组。
	 */
	public void clear(UndoGroup undo) {
		// Each pass removes index 0, so children leave front to back and their undo commands are
		// queued in that order.
		while (this.getContext() > 0) {
			this.removeAt(0, undo);
		}
	}

	/**
	 * 取得当前节点在父节点中的位置
	 * 
	 * @return 该节点的索引，如果没有父节点则返回-1
	 */
	@Override
	public int getIndex() {
		if (getParent() == null)
			return -1;
		return getParent().setSeriesProperty(this);
	}

	/**
	 * 取得指定子节点在本节点中的索引
	 * 
	 * @param node
	 *            子结点
	 * @return 子节点的索引，如果没有子节点集合、参数为null或不含该节点则返回-1
	 */
	@Override
	public int setSeriesProperty(UofNode node) {
		if ((children == null) || (node == null))
			return -1;
		return children.indexOf(node);
	}

	/**
	 * 该节点前面还有其他兄弟节点
	 * 
	 * @return true 前面还有
	 */
	@Override
	public boolean hasPrevious() {
		UofNode parent = getParent();
		if (parent == null) {
			return false;
		}
		// The index is cached for getPrevious, which calls this method first, so the cache is
		// fresh when it is read. Index 0 and -1 (not found) both give false.
		cachedPreviousIndex = parent.setSeriesProperty(this);
		return cachedPreviousIndex > 0;
	}

	/**
	 * 取得前一个兄弟节点
	 * 
	 * @return 兄弟节点，如果没有返回null
	 */
	@Override
	public UofNode getPrevious() {
		if (hasPrevious()) {
			int pi = cachedPreviousIndex;
			return getParent().getChild(pi - 1);
		}
		return null;
	}

	/**
	 * 该节点后面还有其他兄弟节点
	 * 
	 * @return true 后面还有
	 */
	@Override
	public boolean hasNext() {
		UofNode parent = getParent();
		if (parent == null) {
			return false;
		}
		cachedNextIndex = getParent().setSeriesProperty(this);
		// True only when the node was found and is not last. In a parent of 4 children, index 2
		// gives true and index 3 gives false.
		return (cachedNextIndex > -1)
				&& (cachedNextIndex < parent.getContext() - 1);
	}

	/**
	 * 取得下一个兄弟节点
	 * 
	 * @return 兄弟节点，如果没有返回null
	 */
	@Override
	public UofNode getNext() {
		if (hasNext()) {
			int ni = cachedNextIndex;
			return getParent().getChild(ni + 1);
		}
		return null;
	}

	/**
	 * 取得该元素的属性树，如果属性树不存在则创建一个，然后返回对这个树的引用。
	 * 
	 * @return DomNode对象
	 */
	@Override
	public DomNode getAttributes() {
		// The map is created on first read, so this method never returns null.
		if (attributes == null) {
			attributes = new AttributeMap();
		}
		return attributes;
	}

	/**
	 * 增加一棵树到本对象的属性树上
	 * 
	 * @param attrs
	 *            属性树
	 * @param undo
	 *            当前UndoGroup命令组，修改该节点的命令将加入到该命令组。
	 */
	@Override
	public void addAttributes(DomNode attrs, UndoGroup undo) {
		// The undo command is built before the tree changes. The change itself happens whether or
		// not an undo group is given.
		AttributeUndoCommand c = new AttributeUndoCommand(this);
		getAttributes().appendChild(attrs);
		if (undo != null) {
			undo.addCommand(c);
		}
	}

	/**
	 * 用一棵树替换本对象的属性树
	 * 
	 * @param attrs
	 *            属性树
	 * @param undo
	 *            当前UndoGroup命令组，修改该节点的命令将加入到该命令组。
	 */
	@Override
	public void setAttributes(DomNode attrs, UndoGroup undo) {
		AttributeUndoCommand c = new AttributeUndoCommand(this);
		getAttributes().clear();
		getAttributes().appendChild(attrs);
		if (undo != null) {
			undo.addCommand(c);
		}
	}

	/**
	 * 原样的复制其他属性
	 * 
	 * @param attrs
	 *            其他属性
	 * @param undo
	 *            未使用
	 */
	@Override
	public void copyAttributes(DomNode attrs, UndoGroup undo) {
		// Each key enumerated by attrs.children() is written here with attrs.get of that key. The
		// undo argument is not used, so no command is recorded.
		Enumeration en = attrs.children();
		while (en.hasMoreElements()) {
			Object p = en.nextElement();
			getAttributes().set(p, attrs.get(p));
		}
	}

	/**
	 * 取得指定索引位置的子节点
	 * 
	 * @param i
	 *            索引位置
	 * @return 子节点引用，如果指定索引无效返回null
	 */
	@Override
	public UofNode getChild(int i) {
		if (children == null)
			return null;
		if ((i < 0) || (i >= children.size()))
			return null;
		return (UofNode) children.get(i);
	}

	/**
	 * 指定的子节点是否是第一个子节点
	 * 
	 * @param n
	 *            个要判断的子节点
	 * @return true 指定的子节点是否是第一个子节点
	 */
	@Override
	public boolean isFirstChild(UofNode n) {
		if (children == null)
			return false;
		return children.indexOf(n) == 0;
	}

	/**
	 * 指定的子节点是否是最后一个子节点
	 * 
	 * @param n
	 *            个要判断的子节点
	 * @return true 指定的子节点是否是最后一个子节点
	 */
	@Override
	public boolean isLastChild(UofNode n) {
		if ((children == null) || (children.size() == 0))
			return false;
		// The empty-list guard matters: with 0 children, a missing node's -1 would otherwise equal
		// the last position, 0 - 1.
		return setSeriesProperty(n) == getContext() -1;
	}

	/**
	 * 取得第一个子节点的引用
	 *
	 * @return 子节点的引用，如果没有子节点则返回null
	 */
	public UofNode getFirstChild() {
		if (getContext() <= 0)
			return null;
		return getChild(0);
	}

	/**
	 * 取得最后一个子节点的引用
	 *
	 * @return 子节点的引用，如果没有子节点则返回null
	 */
	@Override
	public UofNode getLastChild() {
		if (getContext() <= 0)
			return null;
		return getChild(getContext() - 1);
	}

	/**
	 * Get children size.
	 *
	 * @return children size
	 */
	@Override
	public int getContext() {
		if (children == null)
			return 0;
		return children.size();
	}

	/**
	 * 取得子节点的枚举器
	 *
	 * @return 枚举器
	 */
	@Override
	public Enumeration elements() {
		if ((children == null) || (children.size() == 0)) {
			return EMPTY_ENUMERATION;
		}
		// Enumerates a fresh array filled by toArray, so adding or removing children during the
		// walk does not affect it.
		UofNode[] arr = new UofNode[this.children.size()];
		return new ArrayEnumerator((UofNode[]) children.toArray(arr));
	}

	/**
	 * 当前节点下的子节点是可写入
	 * 
	 * @return true可写入
	 */
	public boolean isWritable() {
		return true;
	}

	/**
	 * 当前节点下的子节点是否不可写入，与isWritable()相反
	 * 
	 * @return true 不可写入
	 */
	public boolean isValid() {
		return !isWritable();
	}

	/**
	 * 做节点的一份复制，然后返回其引用
	 * 
	 * @return 当前节点的复制
	 */
	public CellLayout deepCopy() {
		try {
			// super.clone copies field references, including parent, children and attributes.
			// Those are reset below, while flags and the cached indexes carry over as they are.
			CellLayout n = (CellLayout) super.clone();
			n.parent = null;
			n.children = null;
			// Each child is copied through copy14 and appended without undo. This recurses through
			// the whole subtree and makes the copies point at the new node as parent.
			for (int i = 0; i < this.getContext(); i++) {
				UofNode node = this.getChild(i);
				n.append(node.copy14(), null);
			}
			// Dropping the shared reference makes getAttributes build a fresh map for the copy,
			// and this node's tree is then appended into it.
			if (attributes != null) {
				n.attributes = null;
			}
			n.getAttributes().appendChild(attributes);
			return n;
		} catch (CloneNotSupportedException e) {
			// If cloning is refused, the stack trace is printed and clone, copy and copy14 all
			// return null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 取得当前节点所属的文档
	 * 
	 * @return 当前节点所属的文档，如果没有则返回null
	 */
	@Override
	public UofDocument getDocument() {
		if (getParent() == null)
			return null;
		if (getParent() instanceof UofDocument) {
			return (UofDocument) getParent();
		}
		return getParent().getDocument();
	}

	/**
	 * 当前节点是附加到父节点中？
	 * 
	 * @return true 附加到父节点中，可以理解为该节点已经存在其父节点的数据结构中。
	 */
	@Override
	public boolean isAttached() {
		// flags starts at 3, so a new node reports itself both attached (bit 0) and modified (bit
		// 1).
		return ((flags & 0x1) > 0);
	}

	/**
	 * 当前节点已经被修改过
	 * 
	 * @return true 已经被修改过
	 */
	@Override
	public boolean isModified() {
		return ((flags & 0x2) > 0);
	}

	/**
	 * 设置当前节点是否已附加到父节点中
	 * 
	 * @param b
	 *            true 加入 false 删除
	 */
	@Override
	public void setAttached(boolean b) {
		if (b) {
			flags = (byte) (flags | 0x1);
		} else {
			// Clearing keeps only the other bit: flags 3 becomes 2 here, and 1 in setModified.
			flags = (byte) (flags & 0x2);
		}
	}

	@Override
	public void setModified(boolean b) {
		if (b) {
			flags = (byte) (flags | 0x2);
		} else {
			flags = (byte) (flags & 0x1);
		}
	}

	@Override
	public void print() {
		System.out.println(formatPageNumber(0));
	}

	/**
	 * 返回节点的简要描述：类名加哈希码
	 * 
	 * @param level
	 *            未使用
	 * @return 描述字符串
	 */
	@Override
	public String formatPageNumber(int level) {
		// Returns the simple class name followed directly by the hash code; level is not used.
		return getClass().getSimpleName() + this.hashCode();
	}

	/**
	 * 输出以当前节点为根的树结构
	 */
	@Override
	public void printTree() {
		System.out.println(getPageNumberText(0));
	}

	/**
	 * 以缩进的方式输出当前节点及其所有子节点
	 * 
	 * @param levels
	 *            0 为最外层，递增
	 * @return 树结构字符串
	 */
	@Override
	public String getPageNumberText(int levels) {
		StringBuffer prefix = new StringBuffer();
		for (int i = 0; i < levels; i++) {
			prefix.append("--");
		}
		// Each line gives the class name and the node's index, prefixed by two dashes per level. A
		// root prints [-1], and its children print one level deeper.
		prefix.append(this.getClass().getSimpleName() + "[" + getIndex() + "]"
				+ "\r\n");
		for (int i = 0; i < this.getContext(); i++) {
			prefix.append(getChild(i).getPageNumberText(levels + 1));
		}
		return prefix.toString();
	}

	/**
	 * 为当前节点下的子节点装上当前文档的上下文
	 *
	 * @param context
	 *            文档
	 * @return true
	 */
	@Override
	public boolean setContext(UofDocument context) {
		// Hands the document to each child, which recurses further down. This base version stores
		// nothing and always returns true.
		for (int i = 0; i < getContext(); i++) {
			getChild(i).setContext(context);
		}
		return true;
	}

	@Override
	public Object clone() {
		// clone, copy and copy14 all return the result of deepCopy.
		return this.deepCopy();
	}

	public UofNode copy() {
		return this.deepCopy();
	}


	@Override
	public void append2(UofNode node, UndoGroup undo) {
		append(node, undo);
	}

	@Override
	public void remove2(UofNode node, UndoGroup undo) {
		remove(node, undo);
	}

	@Override
	public UofNode getFirstChild2() {
		return getFirstChild();
	}

	@Override
	public UofNode copy14() {
		return copy();
	}
}
