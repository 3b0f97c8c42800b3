/*
 * Swaps a node's attribute state with a stored one. The constructor captures the parent of the
 * node's current attributes. Undo and redo then run the identical swap: each installs the stored
 * state and keeps the one it replaced, so every call toggles between the two states.
 */
package ralleza.office.text;

import app.office.dom.DomNode;
import ralleza.office.dom.document.UofNode;

/**
 * 应用属性指令：
 * 该指令记录作业前后某一结点的属性集。
 */

public class AttributeUndoCommand implements UndoCommand {
  /**
   * 该结点的属性和文档可以通过它找到
   */
  private UofNode target = null;
  /*该文档上一次被存储的信息*/
  private DomNode savedState = null;


  public AttributeUndoCommand(UofNode target){
    this.target = target;
    // The state is captured at construction, so the first undo restores whatever the attributes
    // held when the command was built.
    savedState = this.target.getAttributes().getParent();
  }

  public String describe() {
    return "对" + target.formatPageNumber(0) + "应用属性";
  }

  public void redo() {
    DomNode currState =
      target.getAttributes().getParent();

    target.setAttributes(savedState,null);
    // Keeping the replaced state is what lets the next call, in either direction, switch back.
    savedState = currState;
  }

  public void undo() {
    DomNode currState =
      target.getAttributes().getParent();

    target.setAttributes(savedState,null);
    savedState = currState;
  }

}
