package ralleza.office.text;

/**
 * UndoManager的监听器，当栈的长度改变时会通知它
 */

public interface UndoListener {

  /**
   * 当栈长度改变时被调用
   *
   * @param undoLength undo栈的当前长度
   * @param redoLength redo栈的当前长度
   */
  public void onStackChanged(int undoLength, int redoLength);
}
