/*
 * Swaps a node's attributes between two attribute sets. Undo clears the node's attributes and
 * appends the old set's table, and redo does the same with the new set's table. A null owner makes
 * both no-ops.
 */
package ralleza.office.text;

import ralleza.office.dom.document.AttributeSet;
import ralleza.office.dom.document.UofNode;

/**
 * 应用属性指令：
 * 该指令记录作业前后某一结点的属性集。
 */
public class PropertyValueCommand implements UndoCommand {
	private UofNode owner;
	private AttributeSet oldValue;
	private AttributeSet newValue;

	public PropertyValueCommand(UofNode owner,AttributeSet oldValue,AttributeSet newValue){
		this.owner=owner;
		this.oldValue=oldValue;
		this.newValue=newValue;
	}

	public void undo() {
		if(owner!=null){
			// Clearing before appending leaves only the restored table under the node's
			// attributes.
			owner.getAttributes().clear();
			owner.getAttributes().appendChild(oldValue.getTable());
		}

	}

	public void redo() {
		if(owner!=null){
			owner.getAttributes().clear();
			owner.getAttributes().appendChild(newValue.getTable());
		}
	}

	public String describe() {
		// Labels the change using the names of the old and new sets.
		return "对象"+owner.getClass().getSimpleName()+"的属性发生变化\n"
			+"老:"+oldValue.getName()+"\n"
			+"新:"+newValue.getName();
	}

}
