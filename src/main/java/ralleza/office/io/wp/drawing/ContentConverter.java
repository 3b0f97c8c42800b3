/*
 * Converts one laid-out line into output shapes by walking its child boxes in order and handing
 * each to the converter that matches its view type. Every converter gets this node as its parent
 * and this node's layout context as its layer. convert runs the empty prepare step and then the
 * walk; setEnabled records a flag and runs the whole conversion again.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.model.Layer;
import ralleza.office.view.Box;
import ralleza.office.view.wordprocessing.TabBox;
import ralleza.office.view.wordprocessing.AnchorBox;
import ralleza.office.view.wordprocessing.NumberingBox;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.TabMarker;
import ralleza.office.view.wordprocessing.PageBreakBox;
import ralleza.office.view.wordprocessing.SectionBreakMark;
import ralleza.office.view.wordprocessing.FloatingBlock;
import ralleza.office.view.wordprocessing.CharSpanRun;
import ralleza.office.view.wordprocessing.ColumnHandle;

public class ContentConverter extends ralleza.office.io.ContextNode {

    //上下文相关组件引用
    
    private LineView line;
    
    public ContentConverter(ralleza.office.io.ContextNode parent, Layer context, LineView line) {
        super(parent);
        setLayoutContext(context);
        this.line = line;
    }
        
    public void convert(){
        prepare();
        convertChildren();
    }

    private void convertChildren(){
    	// The child count is re-read on each pass, and boxes are visited from index 0 upward, so
    	// the output keeps the line's order.
    	for(int i=0; i<line.getChildCount(); i++){
        	final Box box = line.getChildAt(i);
					    
        	// The specific run views are checked before the plain text run (CharSpanRun), which they
        	// all extend.
        	if( box instanceof NumberingBox ){
        		NumberingBox frameBox = (NumberingBox)box;
        		new FrameParser(this, getLayoutContext(), frameBox).render();
        	}
        	else if( box instanceof ColumnHandle ) {
        		ColumnHandle viewMark = (ColumnHandle)box;
        		new ViewMarkConverter(this, getLayoutContext(), viewMark).convert();
        	}
        	else if( box instanceof TabMarker ) {
        		TabMarker marker = (TabMarker)box;
        		new ObjectConverter(this, getLayoutContext(), marker).convert();
        	}        	
        	else if( box instanceof TabBox ) {
        		TabBox anchorBox = (TabBox)box;
        		new AnchorParser(this, getLayoutContext(), anchorBox).render();
        	}        	
        	else if( box instanceof PageBreakBox ) {
        		PageBreakBox page = (PageBreakBox)box;
        		new FrameConverter2(this, getLayoutContext(), page).convert();
        	}
            else if( box instanceof FloatingBlock ) {
            	FloatingBlock paStartView = (FloatingBlock)box;
            	new DrawingConverter(this, getLayoutContext(), paStartView).convert();
            } 
            else if( box instanceof SectionBreakMark ) {
            	SectionBreakMark pageStatus = (SectionBreakMark)box;
            	new StyleWriter(this, getLayoutContext(), pageStatus).render();
            } 
            else if( box instanceof AnchorBox ) {
            	AnchorBox anchorBox = (AnchorBox)box;
            	new DrawingObjectParser(this, getLayoutContext(), anchorBox).render();
            }
            else if( box instanceof CharSpanRun ) {
            	CharSpanRun frame = (CharSpanRun)box;
            	new FrameConverter(this, getLayoutContext(), frame).convert();
        	}
        }
    }
    
    private void prepare(){
    }
    
    /**
     * Each call converts the line again, so calling this after convert emits the line's shapes a
     * second time.
     */
    public void setEnabled(boolean enabled){
    	this.enabled = enabled;
        convert();
    }
    boolean enabled = false;
}
