/*
 * Adds the page section held by a TabBox to the owner builder, inside the domain of the field that
 * its parent Sentence carries. render runs the empty prepare step and then applyRelations, which
 * reads the section, its Sentence and that Sentence's range data before it calls the builder.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.model.Layer;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.TabBox;

/**
 * 将TabBox中的PageSection连同其所属的公文域加入输出
 *
 */
public class AnchorParser extends ContextNode{

	private TabBox view;
	
	public AnchorParser(ContextNode parent,Layer layer,TabBox view){
		super(parent);
		this.view = view;
	}
	
	public void render(){
		prepare();
		applyRelations();
	}
	

	
	private void applyRelations(){
		PageSection section = view.getModel();
		// The break sits in a Sentence, as a page break does (FrameConverter2); its field decides the domain.
		Sentence sentence = (Sentence) section.getParent();
		Field2 field = sentence.createRange().getExtraData();
		
		GongWenField gwNote = null;
		
		if(field !=null && field instanceof GongWenField){
			gwNote = (GongWenField)field;
		}
		
		// setDomain, addChild and endDomain must stay in this order so the section is added inside
		// the domain. When the field is not a GongWenField, both domain calls get null.
		super.getOwnerBuilder().setDomain(gwNote);
		super.getOwnerBuilder().addChild(section);
		super.getOwnerBuilder().endDomain(gwNote);
	}
	
	
	private void prepare(){
		
	}
	
}
