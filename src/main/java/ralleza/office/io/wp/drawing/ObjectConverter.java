package ralleza.office.io.wp.drawing;

import ralleza.office.dom.shape.LayoutContext;
import ralleza.office.dom.field.Field;
import ralleza.office.dom.text.FieldStart;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.field.Sentence;
import ralleza.office.view.wordprocessing.ObjectMarkerView;

public class ObjectConverter extends ralleza.office.io.ContextNode {

    // 上下文相关组件引用
    
    private ObjectMarkerView marker;
    
    // -----------------------------------------------------------------------------
    // 构造文档构件
    // -----------------------------------------------------------------------------
    public ObjectConverter(ralleza.office.io.ContextNode parent, 
    		LayoutContext context, ObjectMarkerView marker) {
        super(parent);
        this.marker = marker;
    }

    public void convert(){
        prepare();
        convertObject();
    }

    /**
     * Writes the section between the start and end of the field of the sentence that holds it; the
     * field ends are null when that field is not a FieldStart.
     */
    private void convertObject(){
    	
    	final Section section = marker.getSection();
    	
    	// Assumes the section's parent is a Sentence; any other parent throws ClassCastException.
    	Sentence wSentence = (Sentence)section.getParent();
    	Field wField = wSentence.getFormat().getField();
    	FieldStart fieldMark = null;
    	if (null != wField && wField instanceof FieldStart)
    		fieldMark = (FieldStart)wField;
    		
    	getOwnerBuilder().beginField(fieldMark);
    	getOwnerBuilder().addSection(section);
    	getOwnerBuilder().endField(fieldMark);
    }
    
    private void prepare(){
    }
}
