package ralleza.office.text;

/**
 * 可撤销的指令接口。
 */

public interface UndoCommand {

  /**
   * 撤销指令一次
   */
  public void undo();

  /**
   * 重做指令一次
   */
  public void redo();

  /**
   * 以文字描述操作内容
   */
  public String describe();
}
