/*
 * Base for views in the PDF layout tree: each node holds a viewer component and a start/end offset
 * range, and answers position queries by walking its children. Every query goes from the last
 * child to the first. Children are cast without checks, to PdfContainer in findElementAt and
 * collectHits and to PdfNode in describe and hitTest. The copy constructor passes bounds, insets
 * and offsets on to a new node.
 */
package ralleza.office.pdf.layout;

import ralleza.office.view.BaseView;
import office.pdf.control.DocumentViewer;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.apache.pdfbox.pdmodel.PDDocument;

public abstract class PdfContainer extends BaseView implements PdfNode {
    private long startOffset;
    private long endOffset;
    
    private DocumentViewer pdfView;
    
    public PdfContainer(DocumentViewer view ) {
        super(0.0, 0.0, 0.0, 0.0);
        this.pdfView = view;
    }
    
    /**
     * A null copy leaves bounds and offsets at zero and no viewer. The viewer is taken only when
     * the copy's component is a DocumentViewer.
     */
    public PdfContainer(PdfContainer copy ){
        super(0.0, 0.0, 0.0, 0.0);
        copyFrom(copy);
        
        if(copy != null){
            if(copy.getComponent() instanceof DocumentViewer){
                pdfView = (DocumentViewer)copy.getComponent();
            }
        }
    }
    
    /**
     * Takes over the bounds, insets and offsets of the copied node.
     */
    protected void copyFrom(PdfContainer copy) {
        if (copy == null)
            return;
        setBounds(copy);
        setLeftInset(copy.getLeftInset());
        setTopInset(copy.getTopInset());
        setRightInset(copy.getRightInset());
        setBottomInset(copy.getBottomInset());
        startOffset = copy.getStartOffset();
        endOffset = copy.getEndOffset();
    }
    
    @Override
    public JComponent getComponent() {
        return pdfView;
    }
    
    public PDDocument getDocument(){
        return pdfView.getDocument();
    }
    

    @Override
    public long getEndOffset() {
        return endOffset;
    }
    public void setEndOffset(long endOffset) {
        this.endOffset = endOffset;
    }
    
    @Override
    public long getStartOffset() {
        return startOffset;
    }
    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }
    @Override
    public String toString(){
        return super.toString()+ "[startOffset=" + getStartOffset() + ",endOffset=" +getEndOffset() +"]";
    }
    @Override
    public String describe(int level) {
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < level; i++)
            buf.append("--"); //$NON-NLS-1$
        buf.append(super.toString() + ":[" + getStartOffset() + "~" + getEndOffset() + "]\r\n");
        for(int i = 0; i < getChildCount(); i++) {
            buf.append(((PdfNode)getChildAt(i)).describe(level + 1));
        }
        return buf.toString();
    }
    
    
    @Override
    public int getIndex() {
        // A root node gives -1.
        if(getParent() == null)
            return -1;
        else
            return getParent().indexOfChild(this);
    }
    @Override
    public int hitTest(float x, float y) {
        // result is not reset for children that miss the point, so the value kept comes from the
        // last containing child in this order, the one with the lowest index. With the point in
        // children 2 and 0, child 2 is tested first and child 0's result is returned, unless child
        // 2 gave 98. With no containing child the result is 0.
        int result = 0;
        for(int i = getChildCount() - 1; i > -1; --i) {
            PdfNode dom = (PdfNode)getChildAt(i);
            if(dom.contains(x, y)) {
                result = dom.hitTest(x, y);
            }
            // 98 ends the search at once
            if(result == 98) {
                return result;
            }
        }
        // A page layout's own hit type replaces the children's result only when it is 99.
        if(this instanceof PdfPageLayout) {
            int headerResult = ((PdfPageLayout)this).getHitType(x, y);
            if( headerResult == 99) {
                return headerResult;
            }
        }
        
        return result;
    }
    
    public PdfContainer findElementAt(float x, float y){
        // Returns the deepest descendant of the first containing child in this order, or that
        // child itself when none of its children contain the point; null when no child contains
        // it.
        for(int i = getChildCount() - 1;  i > -1; --i){
            PdfContainer child = (PdfContainer) getChildAt(i);
            if(child.contains(x, y)){
                PdfContainer found = child.findElementAt(x, y);
                return found != null ? found : child;
            }
        }
        return null;
    }
    
    
    public List collectHits( float x, float y, List result ){
        if(result == null){
            result = new ArrayList();
        }
        
        // Leaves are added in last-to-first order, depth first. The same list is filled and
        // returned, so a caller's list is appended to, not cleared.
        for(int i = getChildCount() - 1;  i > -1; --i){
            PdfContainer child = (PdfContainer) getChildAt(i);
            if(child.contains(x, y)){
                if(child.isLeaf()){
                    result.add(child);
                }else{
                    child.collectHits(x, y, result);
                }
                
            }
        }
        
        return result;
    }
    
}
