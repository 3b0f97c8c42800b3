/*
 * Passes the PageSection of a page-break box to the owner builder, in the same way as a floating
 * block is passed. When the parent Sentence's range carries a GongWenField, the section is
 * bracketed by that field's domain. prepare does nothing, so convert only links the section to its
 * owner.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Sentence;
import ralleza.office.dom.model.Layer;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.PageBreakBox;

public class FrameConverter2 extends ContextNode {

	private PageBreakBox view = null;
	
	/**
	 * Constructor FrameConverter2.
	 * @param parent
	 * @param view
	 */
	public FrameConverter2(ContextNode parent,Layer layer, PageBreakBox view) {
		super(parent);
		this.view = view;
	}

	public void convert(){
		prepare();
		linkFrameOwner();
	}
	
	private void prepare(){
		//DO NOTHING.
	}
	
	private void linkFrameOwner() {
		
		PageSection style=view.getModel();
		
		Sentence modelOwner = (Sentence) style.getParent();
		Field2 domain = modelOwner.createRange().getExtraData();
		// Any extra data that is not a GongWenField is treated as having no domain.
		if (domain == null || !(domain instanceof GongWenField)) {
			domain = null ;
		}
		super.getOwnerBuilder().setDomain((GongWenField) domain);
		super.getOwnerBuilder().addChild(style);
		super.getOwnerBuilder().endDomain((GongWenField) domain);
	}
}
