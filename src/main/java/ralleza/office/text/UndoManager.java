package ralleza.office.text;

/**
 * 撤销/重做管理接口
 */

public interface UndoManager{
  /**
   * 是否可以做undo操作
   */
  public boolean canUndo();



  /**
   * 描述当前undo/redo栈中的操作数目
   */
  public String describe();

  /**
   * 是否可以做redo操作
   */
  public  boolean canRedo();

  /**
   * 做一次单步undo。
   */
  public  void undo();


  /**
   * 做一次单步redo。
   */
  public void redo() ;


  /**
   * 创建一个新的操作组
   */
  public UndoGroup newGroup();
}
