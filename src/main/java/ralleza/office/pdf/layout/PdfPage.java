package ralleza.office.pdf.layout;

import app.office.dom.Measurement;
import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.imagefilter.EventDispatcher;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.FilePosition;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.shape2.EllipseShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.RectangleShape;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.render.RenderOptions;
import office.pdf.control.DocumentViewer;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdfviewer.PageDrawer;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquareCircle;
import org.apache.pdfbox.util.PDFTextStripper;
import org.apache.pdfbox.util.TextPosition;

/**
 * One PDF page placed in the layout; view coordinates are its bounds and page coordinates are
 * media-box units.
 */
public class PdfPage extends PdfContainer {
    private boolean hidden = false;
    // 为 false 时不绘制页面
    private boolean visible = true;
    PDPage page;
    private IRectangle bounds;
    
    /**
     * A page has no child list of its own.
     */
    public List getChildren() {
        return null;
    }
    
    @Override
    public int getViewType() {
        return PdfLayoutConstants.PAGE_TYPE;
    }
    
    public PdfPage(PdfPageLayout view,  PDPage page, IRectangle bounds) {
        super(view);
        this.page = page;
        this.setBounds(bounds);
    }

    /**
     * Maps a view rectangle into page units. With a rotation near 90, 180 or 270 degrees only the
     * origin shift is applied, no scaling. Example: width 306 for a 612-wide media box gives
     * xScale 2, so x 50 past the page left becomes 100.
     */
    public IRectangle toPageRect(IRectangle r){
        double x = r.getX() - getX();
        double y = r.getY() - getY();
        double w = r.getWidth();
        double h = r.getHeight();
        
        PDRectangle pageSize = page.findMediaBox();
        float rotation = page.findRotation();
        
        float xScale = pageSize.getWidth()/getWidth();
        float yScale = pageSize.getHeight()/getHeight();
        
        if(    Math.abs(rotation - 90) < 1 ||
               Math.abs(rotation - 180) < 1 ||
               Math.abs(rotation - 270) < 1 ){
        }else{
            x = x * xScale;
            y = y * yScale;
            w = w * xScale;
            h = h * yScale;
        }
        
        return new RectangleF(x,y,w,h);
    }
    
    public Point2D toPagePoint(Point2D p){
        double x = p.getX() - getX();
        double y = p.getY() - getY();
        
        PDRectangle pageSize = page.findMediaBox();
        float rotation = page.findRotation();
        
        float xScale = pageSize.getWidth()/getWidth();
        float yScale = pageSize.getHeight()/getHeight();
        
        if(    Math.abs(rotation - 90) < 1 ||
               Math.abs(rotation - 180) < 1 ||
               Math.abs(rotation - 270) < 1 ){
        }else{
            x = x * xScale;
            y = y * yScale;
        }
        
        return new Point2D.Double(x,y);
    }
    
    /**
     * Unlike the rect/point versions this always scales and ignores rotation. The transform
     * translates first and then scales, and it mutates the path passed in.
     */
    public GeneralPath toPagePath(GeneralPath p){
        double x = -getX();
        double y = -getY();
        
        PDRectangle pageSize = page.findMediaBox();
        float rotation = page.findRotation();
        
        float xScale = pageSize.getWidth()/getWidth();
        float yScale = pageSize.getHeight()/getHeight();
        
        AffineTransform t = new AffineTransform();
        t.scale(xScale, yScale);
        t.translate(x, y);
        p.transform(t);
        return p;
    }
    
    /**
     * For 90 or 270 degrees the scales are swapped, but x, y, w and h are left unscaled; only the
     * page origin is added.
     */
    public IRectangle toViewRect(IRectangle r){
        double x = r.getX();
        double y = r.getY();
        double w = r.getWidth();
        double h = r.getHeight();
        
        PDRectangle pageSize = page.findMediaBox();
        float rotation = page.findRotation();
        
        float xScale = getWidth()/pageSize.getWidth();
        float yScale = getHeight()/pageSize.getHeight();
        
        if(    Math.abs(rotation - 90) < 1 ||
               Math.abs(rotation - 270) < 1 ){
           xScale = getHeight()/pageSize.getWidth();
           yScale = getWidth()/pageSize.getHeight();
        }else{
            x = x * xScale;
            y = y * yScale;
            w = w * xScale;
            h = h * yScale;
        }
        
        x += getX();
        y += getY();
        
        return new RectangleF(x,y,w,h);
    }
    
    public Point2D toViewPoint(Point2D p){
        double x = p.getX();
        double y = p.getY();
        
        PDRectangle pageSize = page.findMediaBox();
        float rotation = page.findRotation();
        
        float xScale = getWidth()/pageSize.getWidth();
        float yScale = getHeight()/pageSize.getHeight();
        
        if(    Math.abs(rotation - 90) < 1 ||
               Math.abs(rotation - 180) < 1 ||
               Math.abs(rotation - 270) < 1 ){
        }else{
            x = x * xScale; 
            y = y * yScale;
        }
        
        
        x += getX();
        y += getY();
        
        return new Point2D.Double(x,y);
    }
    
    /**
     * Mutates and returns the given path; the path is scaled first and then translated by the
     * page origin.
     */
    public GeneralPath toViewPath(GeneralPath p){
        double x = getX();
        double y = getY();
        
        PDRectangle pageSize = page.findMediaBox();
        float rotation = page.findRotation();
        float xScale = getWidth()/pageSize.getWidth();
        float yScale = getHeight()/pageSize.getHeight();
        
        AffineTransform t = new AffineTransform();
        t.translate(x, y);
        t.scale(xScale, yScale);
        
        p.transform(t);
        
        return p;
        
    }
    
    @Override
    public String describe(int level) {
        StringBuffer buf = new StringBuffer();
        for(int i = 0; i < level; i++)
            buf.append("--"); //$NON-NLS-1$
        buf.append(toString() + "\r\n");
        for(int i = 0; i < getChildCount(); i++) {
            buf.append(getChildAt(i).describe(level + 1));
        }
        return buf.toString();
    }
    
    
    /**
     * Render requests waiting for the asynchronous draw; released by RenderTask when it finishes.
     */
    private List pendingTasks = null;
    boolean rendering = false;//渲染中
    protected void releaseTasks() {
        if(pendingTasks == null) return;
        for(RenderOptions task : (List<RenderOptions>) pendingTasks) {
            task.release();  //清除所有数据
        }
        pendingTasks.clear();
        
        pendingTasks = null;
    }

    private void addTask(RenderOptions task) {
        if(pendingTasks == null) {
            pendingTasks = new ArrayList(3);
        }
        pendingTasks.add(task);
    }
    
    public boolean isHidden() {
        return hidden;
    }
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
    /**
     * The image is sized from the truncated view bounds. On a cache miss with no task it is drawn
     * synchronously; with a task the draw is queued on the event thread and the blank image is
     * returned at once.
     */
    private BufferedImage getRenderedImage(RenderOptions task) {
        int w,h;
        w=((int)this.getWidth());
        h=((int)this.getHeight());
        BufferedImage img = EventDispatcher.getInstance().getImage(page, w , h   ); 
        if(img == null){
            img = EventDispatcher.getInstance().createImage(page,w , h );
            if(task == null) {
                // 没有任务时直接同步绘制
                Graphics2D graphics = img.createGraphics();
                try {
                    PDRectangle pageSize = page.findMediaBox();
                    graphics.scale(getWidth()/pageSize.getWidth(), getHeight()/pageSize.getHeight());
                    new PageDrawer().drawPage(graphics, page, page.findMediaBox().createDimension());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                graphics.dispose();
            } else {
                addTask(task);
                // While a draw is already running, the task is only queued and null is returned
                // instead of a second draw.
                if(rendering){
                    // 渲染中
                    return null;
                }
                rendering = true;
                final Graphics2D graphics = img.createGraphics();
                
                // The graphics belong to RenderTask from here on; it disposes of them.
                SwingUtilities.invokeLater(new RenderTask(this,graphics));
            }
        }
        return img;
    }
    
    
    
    @Override
    public void paint(AbstractGraphics g2d, float[] gammaMapping, float[] colorFilter, float opacity ){
        if(visible == false ){
            return;
        }
         // Alpha 64 skips the decoration and clip steps around the page image.
         if(g2d.getAlpha() != 64){ 
             if(isHidden()){
                 g2d.setColor(java.awt.Color.BLACK);
                 g2d.fillRect(getLeft()+3,getTop()+3,getWidth(),getHeight());
             }
             DocumentViewer view=(DocumentViewer)getComponent();
             FillStyle hs=null;
             if(view!=null)
                 hs=view.getHighlightStyle();
             
             if(hs==null)
                 hs=new SolidFill(SpreadsheetColor.WHITE);
             g2d.setPaint(hs.getPaint());
             g2d.fillRect(getX(), getY(),
                     getWidth(), getHeight());
             
         }

            g2d.translate(getX(), getY());
            
            // The image is drawn at the page origin through a translate that is undone just after,
            // so later drawing keeps view coordinates.
            g2d.drawImageAt(getRenderedImage((RenderOptions)this), 0, 0);
            
            g2d.translate(-getX(), -getY());

        if(g2d.getAlpha() != 64){
            g2d.setFillStyle(SpreadsheetColor.BLACK);
            g2d.setMode(1);
            g2d.setLineWidth(1F);
            g2d.clipRect(getX(),getY(),getWidth(),getHeight());
        }
    }
    
    /**
     * Both branches return the same fixed rectangle, whatever visible is.
     */
    @Override
    public IRectangle getBounds( Measurement control) {
        if(visible==false)
            return new RectangleF(0, 0, 2, 0);
        return new RectangleF(0, 0, 2, 0);
    }
    
    /**
     * The annotation's box in view coordinates, for a position on an annotation; null for a
     * position in the text.
     */
    public IRectangle getHitRectangle(Measurement control) {
        PDAnnotation annotation = getAnnotation(control);
        if (annotation == null)
            return null;
        return toViewRect(annotation);
    }
    
    /**
     * The shape of the annotation at a position on an annotation, in page units: an ellipse for a
     * circle annotation, its box for any other; null for a position in the text.
     */
    public ShapeElement getAttributes(Measurement control) {
        PDAnnotation annotation = getAnnotation(control);
        if (annotation == null)
            return null;
        PDRectangle r = annotation.getRectangle();
        float top = page.findMediaBox().getHeight() - r.getUpperRightY();
        CompositeShape geometry = new CompositeShape();
        if (PDAnnotationSquareCircle.SUB_TYPE_CIRCLE.equals(annotation.getSubtype()))
            geometry.addShape(new EllipseShape(r.getLowerLeftX() + r.getWidth() / 2, top + r.getHeight() / 2,
                    r.getWidth() / 2, r.getHeight() / 2));
        else
            geometry.addShape(new RectangleShape(r.getLowerLeftX(), top, r.getWidth(), r.getHeight()));
        PathShape shape = new PathShape();
        shape.setGeometry(geometry);
        return shape;
    }
    
    /**
     * The place in the text at a view point, as the text tools take it: on a line of text, the
     * place before the first glyph whose middle is right of the point, or after the line's last
     * glyph; else the place in the text nearest it: the start of the text above the first line,
     * the end of the line above it anywhere else. Bits 48-59 of the timestamp hold the page's
     * index, the bits below its place on the page.
     */
    @Override
    public Measurement toModel(IRectangle rect) {
        Point2D p = toPagePoint(new Point2D.Float(rect.getX(), rect.getY()));
        return getPosition(getCaretAt((float) p.getX(), (float) p.getY()));
    }

    /**
     * The position at a view point, as a pick takes it: on an annotation, that annotation (the
     * last drawn one where several hold the point); else the place in the text, as toModel.
     */
    public Measurement findModel(IRectangle offsetPoint) {
        List annotations = getAnnotations();
        for (int i = annotations.size() - 1; i >= 0; i--) {
            IRectangle r = toViewRect((PDAnnotation) annotations.get(i));
            // a pixel round the box, so its own corner (the selection frame's) is on it
            if (r != null && offsetPoint.getX() >= r.getLeft() - 1 && offsetPoint.getX() <= r.getRight() + 1
                    && offsetPoint.getY() >= r.getTop() - 1 && offsetPoint.getY() <= r.getBottom() + 1)
                return getPosition(ANNOTATION_PLACE | i);
        }
        return toModel(offsetPoint);
    }

    /**
     * The position of a place on this page.
     */
    private Measurement getPosition(long place) {
        FilePosition position = new FilePosition();
        position.setTimestamp(getStartOffset() + place);
        return position;
    }

    public int getChildCount() {
        return super.getChildCount();
    }
    
    @Override
    public long getStartOffset() {
        return super.getStartOffset();
    }
    
    @Override
    public long getEndOffset() {
        return super.getEndOffset();
    }


    /**
     * Adds the view rectangles of the range's text on this page, one for each line it covers.
     */
    public void collectRange(long startOffset, long endOffset, ArrayList result) {
        int start = getPlace(startOffset);
        int end = getPlace(endOffset);
        List cells = getTextCells();
        for (int i = 0; i < textLines.size(); i++) {
            TextLine line = (TextLine) textLines.get(i);
            Rectangle2D box = null;
            for (int j = Math.max(start, line.start); j < Math.min(end, line.end); j++) {
                Rectangle2D cell = ((TextCell) cells.get(j)).box;
                if (cell == null)
                    continue;
                if (box == null)
                    box = (Rectangle2D) cell.clone();
                else
                    box.add(cell);
            }
            if (box != null)
                result.add(toViewRect(new RectangleF(box.getX(), box.getY(), box.getWidth(), box.getHeight())));
        }
    }
    
    /**
     * Adds the range's text on this page, after a line break if text of an earlier page is there.
     */
    public void collectText(long startOffset, long endOffset, StringBuffer result) {
        int start = getPlace(startOffset);
        int end = getPlace(endOffset);
        if (start < end && result.length() > 0)
            result.append('\n');
        for (int i = start; i < end; i++)
            result.append(((TextCell) getTextCells().get(i)).text);
    }
    
    @Override
    public int hitTest(float x, float y) {
        Point2D p = new Point2D.Float(x, y);
        p = toPagePoint(p);

        // Every point reports hit code 1; the conversion result is not used.
        return 1;
    }

    @Override
    public PdfContainer findElementAt(float x, float y) {
        return null;
    }

    @Override
    public List collectHits(float x, float y, List result) {
        if(result == null ){
            result = new ArrayList();
        }
        
        return result;
    }
    
    public PDPage getPage(){
        return page;
    }
    
    /**
     * The place bits of a position: below them, a place in the page's text; with this bit, the
     * index of an annotation in the page's list.
     */
    private static final long PLACE_BITS = 0xFFFFFFFFFFFFL;
    private static final long ANNOTATION_PLACE = 1L << 47;

    /**
     * The page's text as the text stripper reads it, one cell for each text position and each
     * word and line break, and its lines; read on first use.
     */
    private List textCells = null;
    private List textLines = null;

    private List getTextCells() {
        if (textCells == null) {
            textCells = new ArrayList();
            textLines = new ArrayList();
            try {
                PDFTextStripper reader = new TextCellReader(textCells, textLines);
                reader.setStartPage(getIndex() + 1);
                reader.setEndPage(getIndex() + 1);
                reader.getText(getDocument());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return textCells;
    }

    /**
     * A position's place on this page, in 0 to the count of cells: a place before the page is
     * its start, one after its text (on an annotation or a later page) its end.
     */
    private int getPlace(long offset) {
        long place = offset - getStartOffset();
        int count = getTextCells().size();
        if (place < 0)
            return 0;
        return place > count ? count : (int) place;
    }

    private TextLine getLineAt(float y) {
        getTextCells();
        for (int i = 0; i < textLines.size(); i++) {
            TextLine line = (TextLine) textLines.get(i);
            if (y >= line.bounds.getMinY() && y <= line.bounds.getMaxY())
                return line;
        }
        return null;
    }

    private int getCaretAt(float x, float y) {
        List cells = getTextCells();
        TextLine line = getLineAt(y);
        if (line != null) {
            for (int i = line.start; i < line.end; i++) {
                Rectangle2D box = ((TextCell) cells.get(i)).box;
                if (box != null && x < box.getCenterX())
                    return i;
            }
            return line.end;
        }
        int caret = 0;
        for (int i = 0; i < textLines.size(); i++) {
            TextLine above = (TextLine) textLines.get(i);
            if (above.bounds.getMaxY() < y)
                caret = above.end;
        }
        return caret;
    }

    private List getAnnotations() {
        // a page without annotations keeps none (PDFBox's list would put an empty one in it)
        if (page.getCOSDictionary().getDictionaryObject(COSName.ANNOTS) == null)
            return new ArrayList();
        try {
            return page.getAnnotations();
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    private PDAnnotation getAnnotation(Measurement position) {
        long place = position.getTimestamp() & PLACE_BITS;
        if ((place & ANNOTATION_PLACE) == 0)
            return null;
        List annotations = getAnnotations();
        int index = (int) (place & ~ANNOTATION_PLACE);
        return index < annotations.size() ? (PDAnnotation) annotations.get(index) : null;
    }

    /**
     * The annotation's box in view coordinates (annotations have y up from the page's bottom).
     */
    private IRectangle toViewRect(PDAnnotation annotation) {
        PDRectangle r = annotation.getRectangle();
        if (r == null)
            return null;
        return toViewRect(new RectangleF(r.getLowerLeftX(), page.findMediaBox().getHeight() - r.getUpperRightY(),
                r.getWidth(), r.getHeight()));
    }

    /**
     * One text position with its box in page units (y down), or a word or line break, which has
     * no box.
     */
    private static class TextCell {
        String text;
        Rectangle2D box;

        TextCell(String text, Rectangle2D box) {
            this.text = text;
            this.box = box;
        }
    }

    /**
     * A line of text: the cells from start to before end (its line break is after them), and the
     * box round its glyphs.
     */
    private static class TextLine {
        int start;
        int end;
        Rectangle2D bounds;
    }

    /**
     * Takes the text positions the stripper writes, in reading order, into cells and lines.
     */
    private static class TextCellReader extends PDFTextStripper {
        private List cells;
        private List lines;
        private TextLine line = null;

        TextCellReader(List cells, List lines) throws IOException {
            this.cells = cells;
            this.lines = lines;
            setSortByPosition(true);
            setLineSeparator("\n");
        }

        @Override
        protected void writeString(String text, List<TextPosition> textPositions) {
            for (TextPosition p : textPositions) {
                Rectangle2D box = new Rectangle2D.Float(p.getXDirAdj(), p.getYDirAdj() - p.getHeightDir(),
                        p.getWidthDirAdj(), p.getHeightDir());
                if (line == null) {
                    line = new TextLine();
                    line.start = cells.size();
                    line.bounds = (Rectangle2D) box.clone();
                    lines.add(line);
                } else {
                    line.bounds.add(box);
                }
                cells.add(new TextCell(p.getCharacter(), box));
                line.end = cells.size();
            }
        }

        @Override
        protected void writeWordSeparator() {
            cells.add(new TextCell(getWordSeparator(), null));
        }

        @Override
        protected void writeLineSeparator() {
            cells.add(new TextCell(getLineSeparator(), null));
            line = null;
        }
    }

}
