/*
 * Holds the drawing state needed to turn Java2D painting into document shapes: the current
 * Graphics2D, a PDFBox Matrix, a scale, a precision and a rotation, with subclasses supplying
 * createShape. The color, fill, alpha and stroke readers all query the Graphics2D given to
 * setGraphics, so it must be set before any of them is called. toFill also needs owner: it turns a
 * solid color into a SolidFill, and a texture into a VectorFill over a group holding the texture
 * image saved as a JPEG under the owner's document directory.
 */
package ralleza.office.io.ofd;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.GroupShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.shape2.VectorFill;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.color.Units;
import office.util.ImageUtils;
import office.util.TransformUtil;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.apache.pdfbox.util.Matrix;

public abstract class GraphicsContext extends BaseConverter{
    /**
     * Stays 0 until setScale is called.
     */
    private float scale = 0.0f;
    /**
     * Feeds getUnitScale, which sizes the texture image in toFill.
     */
    private int precision = 9;

    protected Paint paint;
    protected BasicStroke stroke;
    protected Composite composite;

    /**
     * Stays true until setMatrix gets a matrix with skew terms.
     */
    private boolean axisAligned = true;

    protected Graphics2D graphics;
    protected Matrix matrix;
    protected Document2 owner;

    private double rotation = 0;
    protected int index = 0;



    public void setScale(float sc){
        scale = sc;
    }

    public float getScale(){
        return scale;
    }

    public void setRotation(double r){
        rotation = r;
    }

    public double getRotation(){
        return rotation;
    }

    public void setIndex(int i){
        index = i;
    }

    public Matrix getMatrix(){
        return matrix;
    }

    public void setMatrix(Matrix m){
        matrix = m;
        // Both off-diagonal terms must be below 1e-5 in magnitude: a matrix that only scales or
        // moves is aligned, while a 90° rotation has an xy of 1 and is not. m must not be null.
        float xy = m.getValue(0, 1);
        float yx = m.getValue(1, 0);
        axisAligned = Math.abs(xy) < 1.0E-5D && Math.abs(yx) < 1.0E-5D;
    }

    protected boolean isAxisAligned() { return axisAligned; }

    public GraphicsContext(OfdNode node){
        super(node);
    }

    public int getPrecision(){
        return precision;
    }

    public void setPrecision(int p){
        precision = p;
    }

    public abstract BaseShape createShape();

    public float getUnitScale(){
        return Units.scaleFor(3, precision);
    }

    public void setPaint(Paint p){
        paint = p;
    }

    public void setStroke(BasicStroke s){
        stroke = s;
    }

    public void setComposite(Composite c){
        composite = c;
    }

    public void setGraphics(Graphics2D g){
        graphics = g;
    }

    /**
     * Returns null for any paint that is not a plain Color, such as a gradient or texture.
     */
    public SpreadsheetColor getColor(){
        Paint p = graphics.getPaint();

        if(p instanceof Color){
            Color c = ((Color)p);

            return SpreadsheetColor.fromAwtColor(c);
        }
        return null;
    }


    /**
     * Returns null for any paint that is neither a Color nor a TexturePaint.
     */
    public FillStyle toFill(){
        Paint p = graphics.getPaint();

        if(p instanceof Color){
            Color c = ((Color)p);
            SpreadsheetColor color = SpreadsheetColor.fromAwtColor(c);
            return new SolidFill(color);
        }
        else if(p instanceof TexturePaint){
            TexturePaint tp = (TexturePaint)p;
            Rectangle2D anchor = tp.getAnchorRect();

            BufferedImage bfImage = tp.getImage();
            ImageShape img = new ImageShape();
            img.setName(owner.addReference((Object)img));
            img.setX(0);
            img.setY(0);
            // The anchor size is multiplied by the unit scale and 0.61: an anchor 100 wide with a
            // unit scale of 2 gives 122.
            img.setWidth((float)(anchor.getWidth()*getUnitScale()*0.61));
            img.setHeight((float)(anchor.getHeight()*getUnitScale()*0.61));
            float[] matrix = new float[]{img.getTop(), 0, 0, img.getLeft(), 0, 0};
            AffineTransform at = TransformUtil.toAffineTransform(matrix);

            img.getProperties().setTransform(at);
            EmbeddedImage image = null;
            try{
                // The file name uses the shape name that addReference gave above, so the name must
                // be set before this line.
                String imageFile = owner.getDocDirectory()+ "Image_"+img.getShapeName()+".jpg";
                ImageUtils.saveImage(bfImage, "jpg", imageFile);

                image = owner.loadImageFromPath(imageFile);
            }catch(Exception e) {
                //image stays null when it cannot be saved or loaded
            }
            img.setImage(image);

            //add image to group
            GroupShape group = new GroupShape();
            group.setOwner(owner);
            group.addLeafShape(img);
            // The group is named only after the image is added.
            group.setName(owner.addReference((Object)group));

            VectorFill fill = new VectorFill();
            fill.setShape(group);
            fill.setName(owner.addReference((Object)fill));
            fill.setWidth(img.getTop());
            fill.setHeight(img.getLeft());
            fill.setOffsetX(img.getTop());
            fill.setOffsetY(img.getLeft());

            return fill;
        }
        return null;
    }

    /**
     * Returns 0 when the current composite is not an AlphaComposite.
     */
    public float getAlpha3(){
        Composite c = graphics.getComposite();

        if(c instanceof AlphaComposite){
            AlphaComposite ac = (AlphaComposite)c;
            return ac.getAlpha();
        }

        return 0;
    }


    public float getLineWidth(){
        Stroke s = graphics.getStroke();

        if(s instanceof BasicStroke){
            // Each stroke reader also stores the current BasicStroke in the stroke field,
            // replacing what setStroke put there. For other strokes the readers fall back to width
            // 1, cap 0, join 0, miter limit 1, no dash array and phase 0.
            stroke = (BasicStroke)s;
            float w = stroke.getLineWidth();

            return w;
        }

        return 1f;
    }

    public int getLineCap(){
        Stroke s = graphics.getStroke();

        if(s instanceof BasicStroke){
            stroke = (BasicStroke)s;
            return stroke.getEndCap();
        }

        return 0;
    }

    public int getLineJoin(){
        Stroke s = graphics.getStroke();

        if(s instanceof BasicStroke){
            stroke = (BasicStroke)s;
            return stroke.getLineJoin();
        }

        return 0;
    }

    public float getMiterLimit(){
        Stroke s = graphics.getStroke();

        if(s instanceof BasicStroke){
            stroke = (BasicStroke)s;
            return stroke.getMiterLimit();
        }

        return 1f;
    }

    public float[] getDashArray(){
        Stroke s = graphics.getStroke();

        if(s instanceof BasicStroke){
            stroke = (BasicStroke)s;
            // Also null for a BasicStroke drawn solid, without dashes.
            return stroke.getDashArray();
        }

        return null;
    }

    public float getDashPhase(){
        Stroke s = graphics.getStroke();

        if(s instanceof BasicStroke){
            stroke = (BasicStroke)s;
            return stroke.getDashPhase();
        }

        return 0;
    }
}
