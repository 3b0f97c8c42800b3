/*
 * Swaps a sheet cell's attributes between the stores of two styles. The old and new styles are
 * fixed at construction, so repeated undo and redo calls keep alternating the same pair. A null
 * owner makes both directions no-ops.
 */
package ralleza.office.text;

import ralleza.office.dom.cell.SheetCell;
import ralleza.office.dom.field.Style;

/**
 * 对象修改属性值的记录
 */
public class ObjectPropertyCommand implements UndoCommand {
	private SheetCell owner;
	private Style oldValue;
	private Style newValue;

	public ObjectPropertyCommand(SheetCell owner,Style oldValue,Style newValue){
		this.owner=owner;
		this.oldValue=oldValue;
		this.newValue=newValue;
	}

	/**
	 * Redo and undo replace the owner's attributes with those of the new or the old style.
	 */
	public void redo() {
		if(owner!=null){
			// Clearing first keeps the other style's attributes from remaining alongside the
			// appended store.
			owner.getAttributes().clear();
			owner.getAttributes().appendChild(newValue.getAttributeStore());
		}
	}

	public void undo() {
		if(owner!=null){
			owner.getAttributes().clear();
			owner.getAttributes().appendChild(oldValue.getAttributeStore());
		}

	}

	public String describe() {
		// Lists the cell's class name and then both styles' body descriptions, old first and then
		// new.
		return "对象"+owner.getClass().getSimpleName()+"的属性发生变化\n"
			+"老:"+oldValue.describeBody()+"\n"
			+"新:"+newValue.describeBody();
	}

}
