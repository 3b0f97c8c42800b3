/*
 * Records one child inserted under a parent at a given index. Redo inserts the child there and
 * undo removes whatever sits at that index. Both do nothing when parent is null.
 */
package ralleza.office.text;

import ralleza.office.dom.document.UofNode;

/**
 * 节点插入子节点指令
 */

public class InsertChildCommand implements UndoCommand {
  /**
   * 插入子节点前的父节点，插入子节点后它是该子节点的父节点
   */
  private UofNode parent = null;
  /**
   * 插入父节点的子节点
   */
  private UofNode child = null;
  /**
   * 子节点在父节点子节点集合中的索引位置
   */
  private int index = 0;

  public InsertChildCommand(UofNode parent,UofNode child,int index){
     this.parent = parent;
     this.child = child;
     this.index = index;
  }

  public void  undo() {
     if(parent != null){
       // Removal goes by position, not by identity, so it relies on the siblings before index
       // being the same as right after the insert.
       parent.removeAt(index,null);
     }
  }

  public void redo() {
    if(parent != null){
      parent.insert(index,child,null);
    }
  }

  public String describe() {
    return "在"+parent.getClass().getSimpleName()+"的index="+index+"处插入子对象："+
        child.getClass().getSimpleName();
  }

  public int getIndex() {
    return index;
  }

  /**
   * Lets the caller change the slot that later undo and redo calls use.
   */
  public void setIndex(int index) {
    this.index = index;
  }
}
