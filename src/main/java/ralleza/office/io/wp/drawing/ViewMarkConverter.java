/*
 * Writes the field boundary for a column handle: it takes the sentence that is the parent of the
 * handle's model, then opens and closes that sentence's GongWenField domain on the owner builder.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.model.Layer;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.ColumnHandle;

public class ViewMarkConverter extends ContextNode {
   private ColumnHandle view;
	
	public ViewMarkConverter(ContextNode parent,Layer layer,ColumnHandle view){
		super(parent);
		this.view=view;
	}
	
	public void convert(){
		prepare();
		writeParagraphMark();
	}

	
	private void writeParagraphMark(){
		Sentence sentence=(Sentence)view.getModel().getParent();
		Field2 field=sentence.createRange().getExtraData();
		GongWenField domain=null;
		// Missing extra data, or extra data of another type, gives null, and null is passed to
		// both calls.
		if(field!=null && field instanceof GongWenField){
			domain=(GongWenField)field;
		}
		getOwnerBuilder().setDomain(domain);
		getOwnerBuilder().endDomain(domain);
	}
	
	private void prepare(){
		
	}
}
