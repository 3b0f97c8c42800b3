/*
 * A sheet node of type 10 whose value is the margin of its layout format. applyShift changes that
 * margin through setMarginWithUndo, recording the change in the given undo group. copyObject,
 * duplicateObject and duplicate all end up in copy.
 */
package ralleza.office.dom.cell;

import ralleza.office.text.UndoGroup;

public class Outline2 extends SheetNode
{

    @Override
	public byte getType() {
		return 10;
	}
    
    public void applyShift(float delta,UndoGroup undoAction) {
        setMarginWithUndo(delta,undoAction);
    } 
    
    public float getValue () { return this.getLayoutFormat().getMargin(); }

	/**
	 * 复制
	 */
    public Outline2 copy () {
		Outline2 cpy = new Outline2();
		cpy.getDocument().appendChild(this.getDocument());
		return cpy;
	}
	/**
	 * 复制
	 */
	public Outline2 duplicate (){
		return this.copy();
	}

	
	 
	@Override
	public Object duplicateObject() {
		return this.duplicate();
	}

	@Override
	public Object copyObject() {
		
		return this.copy();
	}
}
