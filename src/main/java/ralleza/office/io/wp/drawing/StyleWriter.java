/*
 * Writes a section break's section model through the owner builder, wrapped between setDomain and
 * endDomain calls. The wrapping value is the field of the paragraph's owner when it is a
 * GongWenField, and null otherwise.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.model.Layer;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Sentence;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.SectionBreakMark;

public class StyleWriter extends ContextNode {

	private SectionBreakMark view;
	  
	
	public StyleWriter(ContextNode parent, Layer page,
			SectionBreakMark view) {
		super(parent);
		this.view = view;
	}

	public void render() {
		init();
		
		applyFormatting();
	}
	

	/**
	 * Writes the section, wrapped in its page field when it has one.
	 */
	private void applyFormatting() {
		view.getModel();
		// The preceding getModel call discards its result; this one is used.
		PageSection sect = view.getModel();
		
		// The section's parent must be a Sentence, or the cast throws ClassCastException.
		Sentence paragraph = (Sentence)(sect.getParent());
		
		Field2 domain = paragraph.getOwner().getField();
		GongWenField pageDomain = null;
		if(domain != null && domain instanceof GongWenField) {
			pageDomain = (GongWenField)domain;
		}
		
		// The same value, possibly null, opens and closes the domain around the section.
		getOwnerBuilder().setDomain(pageDomain);
		getOwnerBuilder().addChild(sect);
		getOwnerBuilder().endDomain(pageDomain);

	}

	private void init() {
	}

}
