/*
 * Adds the page section model behind a tab marker to the owner builder, placing it between a
 * setDomain call and an endDomain call for the field of the sentence that contains it.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.model.Layer;
import ralleza.office.dom.field.Field2;
import ralleza.office.dom.field.GongWenField;
import ralleza.office.dom.field.PageSection;
import ralleza.office.dom.field.Sentence;
import ralleza.office.view.wordprocessing.TabMarker;

public class ObjectConverter extends ralleza.office.io.ContextNode {

    // 上下文相关组件引用
    
    private TabMarker marker;
    
    // -----------------------------------------------------------------------------
    // 构造文档构件
    // -----------------------------------------------------------------------------
    public ObjectConverter(ralleza.office.io.ContextNode parent, 
    		Layer context, TabMarker marker) {
        super(parent);
        this.marker = marker;
    }

    public void convert(){
        prepare();
        convertObject();
    }

    /**
     * Writes the node inside the domain of the field of the sentence that holds it; the domain is
     * null when that field is not a GongWenField.
     */
    private void convertObject(){
    	
    	final PageSection section = marker.getModel();
    	
    	// The section's parent must be a Sentence; any other parent makes the cast fail.
    	Sentence wSentence = (Sentence)section.getParent();
    	Field2 wField = wSentence.createRange().getExtraData();
    	GongWenField fieldMark = null;
    	if (null != wField && wField instanceof GongWenField)
    		fieldMark = (GongWenField)wField;
    		
    	// The same value opens and closes the domain, so the section is the only node added
    	// between the two calls.
    	getOwnerBuilder().setDomain(fieldMark);
    	getOwnerBuilder().addChild(section);
    	getOwnerBuilder().endDomain(fieldMark);
    }
    
    private void prepare(){
    }
}
