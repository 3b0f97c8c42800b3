package ralleza.office.io.wp.drawing;

import ralleza.office.dom.shape.LayoutContext;
import ralleza.office.view.Box;
import ralleza.office.view.wordprocessing.AnchorView;
import ralleza.office.view.wordprocessing.DrawingObjectView;
import ralleza.office.view.wordprocessing.FrameBox;
import ralleza.office.view.wordprocessing.LineView;
import ralleza.office.view.wordprocessing.ObjectMarkerView;
import ralleza.office.view.wordprocessing.PageNumberView;
import ralleza.office.view.wordprocessing.PageStatusView;
import ralleza.office.view.wordprocessing.ParagraphStartView;
import ralleza.office.view.wordprocessing.TextFrameView;
import ralleza.office.view.wordprocessing.ViewMark;

/**
 * Converts one laid-out line by passing each child box to the converter for its view type; other
 * box types are skipped.
 */
public class ContentConverter extends ralleza.office.io.ContextNode {

    //上下文相关组件引用
    
    private LineView line;
    
    public ContentConverter(ralleza.office.io.ContextNode parent, LayoutContext context, LineView line) {
        super(parent);
        setLayoutContext(context);
        this.line = line;
    }
        
    public void convert(){
        prepare();
        convertChildren();
    }

    private void convertChildren(){
    	for(int i=0; i<line.getChildCount(); i++){
        	final Box box = line.getChildAt(i);
					    
        	// FrameBox and TextFrameView go to different converters, so the order of these checks
        	// decides which one a box of both types uses.
        	if( box instanceof FrameBox ){
        		FrameBox frameBox = (FrameBox)box;
        		new FrameParser(this, getLayoutContext(), frameBox).render();
        	}
        	else if( box instanceof ViewMark ) {
        		ViewMark viewMark = (ViewMark)box;
        		new ViewMarkConverter(this, getLayoutContext(), viewMark).convert();
        	}
        	else if( box instanceof ObjectMarkerView ) {
        		ObjectMarkerView marker = (ObjectMarkerView)box;
        		new ObjectConverter(this, getLayoutContext(), marker).convert();
        	}        	
        	else if( box instanceof AnchorView ) {
        		AnchorView anchorBox = (AnchorView)box;
        		new AnchorParser(this, getLayoutContext(), anchorBox).render();
        	}        	
        	else if( box instanceof PageNumberView ) {
        		PageNumberView page = (PageNumberView)box;
        		new FrameConverter2(this, getLayoutContext(), page).convert();
        	}
            else if( box instanceof ParagraphStartView ) {
            	ParagraphStartView paStartView = (ParagraphStartView)box;
            	new DrawingConverter(this, getLayoutContext(), paStartView).convert();
            } 
            else if( box instanceof PageStatusView ) {
            	PageStatusView pageStatus = (PageStatusView)box;
            	new StyleWriter(this, getLayoutContext(), pageStatus).render();
            } 
            else if( box instanceof DrawingObjectView ) {
            	DrawingObjectView anchorBox = (DrawingObjectView)box;
            	new DrawingObjectParser(this, getLayoutContext(), anchorBox).render();
            }
            else if( box instanceof TextFrameView ) {
            	TextFrameView frame = (TextFrameView)box;
            	new FrameConverter(this, getLayoutContext(), frame).convert();
        	}
        }
    }
    
    private void prepare(){
    }
    
    /**
     * Sets the flag and converts right away, so each call converts the line again.
     */
    public void setEnabled(boolean enabled){
    	this.enabled = enabled;
        convert();
    }
    boolean enabled = false;
}
