/*
 * Holds the flags and nesting depth kept for one cell as plain mutable fields, each read and
 * written through its own getter and setter with no checks or links between them. Every flag
 * starts false except enabled, which starts true, and depth starts at zero.
 */
package ralleza.office.dom.field;

public class CellFlags {
	private int depth=0; // 嵌套层级
	private boolean locked=false; // 单元格锁定
	private boolean hidden=false; // 隐藏单元格
	private boolean merged=false; // 该单元格的垂直合并标志
	private boolean selected=false; // 该单元格是否被选择
	private boolean enabled=true; //该单元格是否有效
	/**
	 * Starts false, and nothing here changes it except setDirty, so callers set and clear it
	 * themselves.
	 */
	private boolean dirty=false;
	
	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isMerged() {
		return merged;
	}

	public void setMerged(boolean merged) {
		this.merged = merged;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
