/*
 * Base for undo groups. It holds an ordered list of commands, replays them first to last on redo,
 * and reverses them last to first on undo. It also carries four Measurement values that subclasses
 * set through protected setters. getUndoTarget and getRedoTarget return the same values as
 * getUndoDom and getRedoDom. describe wraps each command's own description between start and end
 * marker lines.
 */
package ralleza.office.text;

import app.office.dom.Measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * 可撤销指令组的基础实现，
 * 按顺序保存本组所包含的UndoCommand。
 */

public abstract class CompositeUndo implements UndoGroup {

	/**
	   本组所包含的指令列表，undo时逆序执行，redo时顺序执行
	 */
	private List commands = new ArrayList();

	private Measurement beforeDom;

	private Measurement afterDom;

	private Measurement undoDom;

	private Measurement redoDom;
	/**
	 * 把本组所有命令都做一次redo。
	 */
	public void redo() {
		for (int i = 0; i < commands.size(); i++) {
			UndoCommand command = (UndoCommand) commands.get(i);
			command.redo();
		}
	}

	/**
	 * 将本组所有命令都做一次undo。
	 */
	public void undo() {
		// Reverse order matters when commands depend on each other. For example, a group that
		// inserts A at index 0 and then B at index 1 undoes B first, removing index 1 while A
		// still sits at index 0.
		for (int i = commands.size() - 1; i >= 0; i--) {
			UndoCommand command = (UndoCommand) commands.get(i);
			command.undo();
		}
	}

	/**
	 * 当前Group所包含的指令数。
	 */
	public int getCommandCount() {
		return commands.size();
	}

	/**
	 * 取得指定索引位置中的指令。
	 */
	public UndoCommand getCommand(int index) {
		return (UndoCommand) commands.get(index);
	}

	/**
	 * 向本组中添加一条命令。
	 */
	public void addCommand(UndoCommand command) {
		// Null commands are skipped here, so redo, undo and describe never meet a null entry.
		if(command==null)
			return;
		commands.add(command);
	}

	/**
	 * 删除指定指令。
	 */
	public void removeCommand(UndoCommand command) {
		if(command==null)
			return;
		// Removes only the first equal entry; a command not in the list leaves it unchanged.
		commands.remove(command);
	}

	/**
	 * 为操作组提供文字描述。
	 */
	public String describe() {
		StringBuffer buffer = new StringBuffer();
		// With two commands the text is a start line, two tab-indented command lines, and an end
		// line with no trailing newline.
		buffer.append("-----操作开始-------" + "\n");
		for (int i = 0; i < commands.size(); i++) {
			UndoCommand command = (UndoCommand) commands.get(i);
			buffer.append("\t" + command.describe() + "\n");
		}
		buffer.append("-----操作结束-------");
		return buffer.toString();
	}

	/**
	 * 在控制台上输出操作描述。
	 */
	public void printDescription() {
		System.out.println(describe());
	}

	/**
	 * @return Returns the beforeDom.
	 */
	public Measurement getBeforeDom() {
		return beforeDom;
	}

	/**
	 * @return Returns the afterDom.
	 */
	public Measurement getAfterDom() {
		return afterDom;
	}

	/**
	 * @return Returns the undoDom.
	 */
	public Measurement getUndoDom() {
		return undoDom;
	}

	/**
	 * @return Returns the redoDom.
	 */
	public Measurement getRedoDom() {
		return redoDom;
	}

	public Measurement getUndoTarget(){
		return undoDom;
	}

	public Measurement getRedoTarget() {
		return redoDom;
	}

	protected void setUndoDom(Measurement undoDom) {
		this.undoDom = undoDom;
	}

	protected void setRedoDom(Measurement redoDom) {
		this.redoDom = redoDom;
	}

	protected void setBeforeDom(Measurement beforeDom) {
		this.beforeDom = beforeDom;
	}

	protected void setAfterDom(Measurement afterDom) {
		this.afterDom = afterDom;
	}
}
