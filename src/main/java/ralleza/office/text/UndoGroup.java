/*
 * Contract for a set of commands that the undo manager treats as one step, moving it between its
 * stacks as a unit. It also exposes four Measurement values and an owner root. getEditCount and
 * isModified are derived from getCommandCount, so a group holding zero commands reports
 * getEditCount 0 and isModified false.
 */
package ralleza.office.text;

import app.office.dom.DomChange;
import app.office.dom.Measurement;

/**
 * 可撤销的指令组接口。
 */

public interface UndoGroup {
  /**
   * 向本组中添加一条命令。
   */
  void addCommand(UndoCommand command);


  /**
   * 删除指定指令。
   */
  void removeCommand(UndoCommand command);



  /**
   * 当前Group所包含的指令数。
   */
  int getCommandCount();

  /** 与getCommandCount相同，TextDocument以此名调用。 */
  default int getEditCount() { return getCommandCount(); }

  /** 本组含有指令时即修改了文档。 */
  default boolean isModified() { return getCommandCount() > 0; }



  /**
   * 取得指定索引处的指令。
   */

  UndoCommand getCommand(int index);

  /**
   * 将本组中所有指令做一次撤销。
   */

  void undo();


  /**
   * 将本组中所有指令做一次重做。
   */

  void redo();


  /**
   * 为操作组提供文字描述。
   */

  String describe();

  /**
   * 在控制台上输出描述。
   */

	  void printDescription();


	/**
	 * @return 返回记录document内容的before/after/undo/redo
	 */
	Measurement getBeforeDom();

	Measurement getRedoDom();

	Measurement getUndoDom();

	Measurement getAfterDom();
  /**
   * DocumentUndoGroup returns null here.
   */
  DomChange getOwnerRoot();

}
