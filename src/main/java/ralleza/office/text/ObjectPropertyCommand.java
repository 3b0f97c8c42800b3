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
	 * Both redo and undo only clear the owner's attributes; oldValue and newValue are read only by
	 * describe.
	 */
	public void redo() {
		if(owner!=null){
			owner.getAttributes().clear();
		}
	}

	public void undo() {
		if(owner!=null){
			owner.getAttributes().clear();
		}

	}

	/**
	 * This throws if owner or either style is null, even though redo and undo allow a null owner.
	 */
	public String describe() {
		return "对象"+owner.getClass().getSimpleName()+"的属性发生变化\n"
			+"老:"+oldValue.describeBody()+"\n"
			+"新:"+newValue.describeBody();
	}

}
