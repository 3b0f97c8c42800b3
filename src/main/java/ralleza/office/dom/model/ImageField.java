/*
 * Replaces a placeholder shape in the document with an image built from the field's value. Before
 * refresh, draw paints the field as a red "${name}" marker in a graphics pass whose alpha is 16.
 * refresh swaps the section shape for an ImageShape at the same index in its parent and links the
 * shape back to this field. createImage then turns the value into an embedded image from a
 * rendered image, a file path or Base64 data.
 */
package ralleza.office.dom.model;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.dom.document.UofNode;
import ralleza.office.render.RenderOptions;
import pdf.resource.AbstractResource;
import ralleza.util.Base64;

import java.awt.geom.AffineTransform;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/**
 * 图片域。
 */
public class ImageField extends FormField{

    /**
     * 绘制图片域。
     * @param g 绘图
     * @param clip 裁剪
     * @param options 选项
     */
    @Override
    public void draw( AbstractGraphics g, IRectangle clip, RenderOptions options) {
        // Graphics passes with any other alpha draw nothing for this field.
        if( g.getAlpha() != 16 )
            return;
        g.setFontInfo( createRenderer() );
        g.setFillStyle(SpreadsheetColor.RED);
        g.drawString("${"+getName()+"}", 1.0, 0.0);
    }

    /**
     * 参阅{@link FormField#refresh()}方法。
     * <p>
     * 数据变化时需要以新图重置(临时)对象！
     */
    @Override
    public void refresh() {
        // The updated flag makes refresh run once: after the swap, later calls return early until
        // something sets the flag back to false.
        if( isUpdated() ) return;
        ShapeElement shape = getSection();
        int index = shape.getIndex();

        // 刷新为图形
        ImageShape res = new ImageShape();

        res.setX( getX() );
        res.setY( getY() );
        res.setWidth(getWidth());
        res.setHeight(getHeight());

        // The scale transform is set to the field's width and height.
        res.getProperties().setTransform(
                AffineTransform.getScaleInstance(getWidth(), getHeight())
                );
        // 替换形状
        UofNode parent = shape.getParent();
        // Removing and then inserting at the same index keeps the new shape in the placeholder's
        // position among its siblings. This needs getSection to return a shape that has a parent.
        parent.removeAt(index, null);
        parent.insert(index, res, null);

        res.setLink(this);

        // The section is moved to the new shape, so restore or a later refresh works on the
        // ImageShape rather than on the removed placeholder.
        setUpdated(true);
        setSection(res);

        Object image = getValue();
        // A null result leaves the ImageShape without an image, but it still replaces the
        // placeholder.
        EmbeddedImage value = createImage(image, parent);
        if( value != null ){
            res.setImage(value);
        }
        if( LOG.isTraceEnabled() ) {
            LOG.trace( getName() + " 刷新为 "+ image );
        }
    }

    /**
     * 创建图片。
     * 
     * @param image 值：图片对象、图片文件名或BASE64编码的图片数据。
     * @param parent 父节点。
     * @return EmbeddedImage 图片，无法创建时为null
     */
    private EmbeddedImage createImage( Object image, UofNode parent ) {
        if( image == null ) return null;
        UofDocument document = parent.getDocument();
        if( image instanceof RenderedImage ) {
            return document.addRenderedImage( (RenderedImage) image );
        }else {
            // A value that is not a RenderedImage goes by its string form. For example, "logo.png"
            // contains a dot and is loaded as a path, while a dot-free string is treated as
            // Base64.
            String value = image.toString();
            if( value.trim().length() == 0 )
                return null;
            // 视为图片文件
            if( value.contains(".")){
                return document.loadImageFromPath( value );
            }
            else {
                // 视为基于BASE64编码的图片数据
                try {
                    byte[] data = Base64.decodeFast( value );
                    if( data == null || data.length == 0 )
                        return null;
                    return document.addRenderedImage( ImageIO.read(new ByteArrayInputStream(data)) );
                } catch ( Exception e ) {
                    // Decode or read failures are logged, and the method returns null.
                    LOG.error( e.getMessage(), e );
                }
            }
        }
        return null;
    }
    @Override
    public AbstractResource getFooterCount() {
        return super.copy();
    }
    @Override
    public Object clone(){ return super.copy(); }
}
