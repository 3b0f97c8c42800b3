package ralleza.office.pdf.layout;

import app.office.dom.Measurement;
import ralleza.defs.IRectangle;
import ralleza.defs.RectangleF;
import ralleza.imagefilter.EventDispatcher;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.render.RenderOptions;
import office.pdf.control.DocumentViewer;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdfviewer.PageDrawer;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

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
     * Mutates and returns the given path; the translation by minus the page origin is applied
     * before scaling.
     */
    public GeneralPath toViewPath(GeneralPath p){
        double x = -getX();
        double y = -getY();
        
        PDRectangle pageSize = page.findMediaBox();
        float rotation = page.findRotation();
        float xScale = getWidth()/pageSize.getWidth();
        float yScale = getHeight()/pageSize.getHeight();
        
        AffineTransform t = new AffineTransform();
        t.scale(xScale, yScale);
        t.translate(x, y);
        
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
    
    public IRectangle getHitRectangle(Measurement control) {
        return null;
    }
    
    public ShapeElement getAttributes(Measurement control) {
        return null;
    }
    
    @Override
    public Measurement toModel(IRectangle rect) {
        toPageRect(rect);
        return null;
    }

    public Measurement findModel(IRectangle offsetPoint) {
        return null;
    }

    public int getChildCount() {
        return super.getChildCount();
    }
    
    @Override
    public long getStartOffset() {
        return 0;
    }
    
    @Override
    public long getEndOffset() {
        return super.getEndOffset();
    }


    public void collectRange(long startOffset, long endOffset, ArrayList result) {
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
    

}
