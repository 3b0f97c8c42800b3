package ralleza.office.text;

import app.office.dom.DomNode;
import ralleza.office.dom.document.UofNode;

/**
 * 删除子节点指令
 */

public class RemoveChildCommand implements UndoCommand {
  /**
   * 被移除子节点的父节点
   */
  private UofNode parent = null;
  /**
   * 被移除的子节点
   */
  private UofNode child = null;
  /**
   * 子节点在父节点子节点集合中的索引位置
   */
  private int index = 0;

  public RemoveChildCommand(UofNode parent,UofNode child,int index){
     this.parent = parent;
     this.child = child;
     this.index = index;
  }


  /**
   * Re-inserts the removed child at its original index; this relies on the siblings before that
   * index being back in place first. The child comes back with the attributes it was removed with:
   * a run put back before a paragraph's mark does not take the mark's format, as a new run does.
   */
  public void  undo() {
     if(parent != null){
       DomNode attributes = child.getAttributes().getParent();
       parent.insert(index,child,null);
       child.getAttributes().clear();
       child.getAttributes().appendChild(attributes);
     }
  }

  public void redo() {
    if(parent != null){
      parent.removeAt(index,null);
    }
  }

  /**
   * Unlike InsertChildCommand.describe, this one tolerates a null parent or child.
   */
  public String describe() {
    StringBuffer buffer = new StringBuffer();
    buffer.append("在");
    if(parent != null){
       buffer.append(parent.getClass().getSimpleName());
    } else {
       buffer.append("null");
    }
    buffer.append("的index="+index+"处移除子对象：");
    if(child != null){
      buffer.append(child.getClass().getSimpleName());
    } else {
      buffer.append("null");
    }

    return buffer.toString();
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

}
