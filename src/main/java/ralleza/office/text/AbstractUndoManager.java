/*
 * Keeps two stacks of UndoGroup objects and moves groups between them. execute pushes a newly
 * recorded group onto the undo stack and empties the redo stack. undo pops a group, reverses it
 * and pushes it onto the redo stack, and redo does the same in the other direction. While a group
 * is being undone or redone the transacting flag is set, so any group passed to execute during
 * that time is dropped rather than recorded. The stacks are created lazily by their getters, and
 * undo, redo and execute each end by sending both stack sizes to the registered listeners.
 */
package ralleza.office.text;

import ralleza.office.dom.document.UofDocument;
import office.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 撤销/重做管理器
 *
 */

public abstract class AbstractUndoManager implements UndoManager {

	/**
	 * undo的最大历史记录数
	 */
	private static int maxHistory = 64; // History limit

	/**
	 * 保存可以undo的操作组，每一次undo都从栈顶pop出一个操作组后执行
	 */
	protected Stack undoStack = null;
	/**
	 * 保存可以redo的操作组，每一次redo都从栈顶pop出一个操作组后执行
	 */
	protected Stack redoStack = null;

	/**
	 * 如果正在执行undo和redo操作，则为真，否则为假，防止在undo/redo的过程中不停记录undodom
	 */
	protected boolean transacting = false;

	/**
	 * 监听器列表
	 */
	protected List listeners;

	/**
	 * 是否可以做redo操作
	 *
	 * @return redo栈中有操作组时返回true，否则返回false
	 */
	public boolean canRedo() {
		return getRedoCount() > 0;
	}

	/**
	 * 执行单步的undo操作
	 */
	public void undo() {
		if (canUndo()) {
			UndoGroup group = (UndoGroup) getUndoStack().pop();
			// The flag is raised before group.undo() so edits made while reversing the group are
			// not recorded again through execute; it is lowered only after the group is on the
			// redo stack.
			setTransacting(true);
			group.undo();
			// The same group object goes onto the redo stack, so redo replays exactly the commands
			// just reversed.
			getRedoStack().push(group);
			setTransacting(false);
			notifyListeners();
		}
	}

	/**
	 * 执行单步的redo操作
	 */
	public void redo() {
		if (canRedo()) {
			UndoGroup group = (UndoGroup) getRedoStack().pop();
			if (group == null)
				return;
			setTransacting(true);
			group.redo();
			getUndoStack().push(group);
			setTransacting(false);
			notifyListeners();

		}
	}

	/**
	 * 把一个新的操作组记录到undo栈，并清空redo栈
	 */
	public void execute(UndoGroup group) {
		if (isTransacting())
			return;
		if (group != null) {
			// Stack keeps its bottom at index 0, so with 64 groups stored, firstElement is the
			// oldest entry; removing it makes room for the new group as the 64th.
			if (getUndoCount() >= AbstractUndoManager.maxHistory) {
				Object obj = getUndoStack().firstElement();
				getUndoStack().removeElement(obj);
			}
			// A new edit discards everything that was undone, so canRedo is false after each
			// recorded group.
			getRedoStack().clear();
			getUndoStack().push(group);
			if (DebugFlags.verbose) {
				System.out.println(group.describe());
			}
			notifyListeners();
		}
	}

	/**
	 * 取得可以做undo的历史记录队列长度
	 */
	public int getUndoCount() {
		return getUndoStack().size();
	}

	/**
	 * 取得可以做redo的历史记录队列长度
	 */
	public int getRedoCount() {
		return getRedoStack().size();
	}

	/**
	 * 清空undo/redo堆栈
	 */
	public void clear() {
		getUndoStack().clear();
		getRedoStack().clear();

	}

	/**
	 * 清空并释放undo/redo堆栈
	 */
	public void dispose() {
		clear();
		// After dispose the fields are null, but the getters create fresh empty stacks on the next
		// call.
		setUndoStack((Stack) null);
		setRedoStack((Stack) null);

	}

	public Stack getRedoStack() {
		if (redoStack == null)
			redoStack = new Stack();
		return redoStack;
	}

	private void setRedoStack(Stack redoStack) {
		this.redoStack = redoStack;
	}

	public Stack getUndoStack() {
		if (undoStack == null)
			undoStack = new Stack();
		return undoStack;
	}

	private void setUndoStack(Stack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * @return Returns the transacting.
	 */
	public boolean isTransacting() {
		return transacting;
	}

	/**
	 * @param transacting
	 *            The transacting to set.
	 */
	public void setTransacting(boolean transacting) {
		this.transacting = transacting;
	}

	/**
	 * 子类提供所属的文档
	 */
	public abstract UofDocument getRedoTarget();

	/**
	 * 是否可以做undo操作
	 */
	public boolean canUndo() {
		return getUndoCount() > 0;
	}

	/**
	 * 描述当前Undo/Redo Stack中的元素数目
	 */
	public String describe() {
		return "当前undo堆栈中有" + undoStack.size() + "个操作，redo堆栈中有" + redoStack.size() + "个操作";
	}

	/**
	 * 取得最近最后一次命令操作
	 */
	public UndoGroup getLastOperation() {
		return (UndoGroup) undoStack.lastElement();
	}

	/**
	 * 添加undo/redo监听器
	 *
	 * @param listener
	 */
	public void addListener(UndoListener listener) {
		if(listener==null)
			return;
		if (listeners == null)
			listeners = new ArrayList(1);
		listeners.add(listener);
	}

	/**
	 * 移去undo/redo监听器
	 *
	 * @param listener
	 */
	public void removeListener(UndoListener listener) {
		if(listener==null)
			return;
		if(listeners==null)
			return;
		// List.remove drops only the first matching entry.
		listeners.remove(listener);
	}

	/**
	 * 通知undo/redo监听器队列栈的长度变了
	 */
	protected void notifyListeners() {
		if (listeners == null || listeners.size() <= 0)
			return;
		// The sizes are read once before the loop, so every listener gets the same pair of values.
		int undo = undoStack.size();
		int redo = redoStack.size();
		for (int i = 0; i < listeners.size(); i++) {
			UndoListener listener = (UndoListener) listeners.get(i);
			listener.onStackChanged(undo, redo);
		}
	}
}
