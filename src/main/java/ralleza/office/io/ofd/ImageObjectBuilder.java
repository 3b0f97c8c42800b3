/*
 * Turns one PDF image into an ImageShape in the owner document. build writes the image bytes, from
 * a PDXObjectImage or a BufferedImage, to a temp file and derives size and position from the
 * current transform matrix. It downsamples the file when its pixel density exceeds 300, embeds it,
 * and attaches a clip path when the image is not rotated. Callers set the image, suffix, transform
 * and clip through the setters, call build, then read the result with createShape. reset drops
 * only the built shape; the matrix, clip and image sources stay for the next build.
 */
package ralleza.office.io.ofd;

import ralleza.office.color.Units;
import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.Document2;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.PathShape;
import ralleza.office.dom.model.PropertySet;
import ralleza.office.dom.model.ShapeGroup;
import ralleza.office.dom.shape2.CompositeShape;
import ralleza.office.dom.document.EmbeddedImage;
import office.util.ImageUtils;

import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDXObjectImage;
import org.apache.pdfbox.util.Matrix;

/*
功能:绘制PDF的图像,包括图像的放大缩小,剪切,和旋转
输入参数:位图对象,变换矩阵,剪切path
输出结果:ImageShape对象
*/
public class ImageObjectBuilder extends GraphicsContext {
    private static Log log = LogFactory
            .getLog(ImageObjectBuilder.class);
    public static float PIXEL_TO_UNIT_SCALE = 0.013888889F;

    private BufferedImage bufferedImage;

    private String imageSuffix = null;

    private PDXObjectImage pdImage;

    private ImageShape imageObject = null;

    /**
     * Starts as the PDFBox identity matrix, and each setTransform call overwrites it rather than
     * combining with it.
     */
    private Matrix ctm = new Matrix();// 变换矩阵

    /**
     * Survives reset, so a reused builder applies the previous clip unless setClip is called
     * again; null turns clipping off.
     */
    private Shape clipShape = null;// 剪切路径

    public String getSuffix() {
        return imageSuffix;
    }

    public void setSuffix(String suffix) {
        this.imageSuffix = suffix;
    }

    /*
     * 构造函数
     */
    public ImageObjectBuilder(OfdNode parent, Document2 doc) {
        super(parent);
        // owner is inherited; this document receives the embedded image and path data and supplies
        // the temp directory and shape names.
        this.owner = doc;
    }

    /*
     * 定义图像对象内容
     */
    @SneakyThrows
    public void build() {
        // A fresh shape is made on each call, and createShape returns it even when build leaves
        // early below.
        imageObject = new ImageShape();
        File tempFile = null;
        String tempPath = null;
        String ofdPath = owner.getTempDir();
        // The temp directory comes from the owner and is created on first use, so createTempFile
        // below has a folder to write into.
        if(!new File(ofdPath).exists())
        {
            new File(ofdPath).mkdirs();
        }
        // The suffix is used as it stands: setImageObject fills it from the PDF image, but a
        // BufferedImage source needs setSuffix before build.
        tempFile = File.createTempFile("Image_",
                "." + imageSuffix,new File(ofdPath));
        tempPath = tempFile.getAbsolutePath();
        float imageWidth = 0;
        // The PDF image wins when both sources are set; one of the two must be set before build.
        if (pdImage != null) {
            pdImage.write2file(tempFile);
            imageWidth = pdImage.getWidth();
            // A width of -1 from the PDF image is treated as unknown, so the width is read back
            // from the file just written.
            if (imageWidth == -1f) {
                imageWidth = ImageUtils.getImageSize(tempPath)[0];
            }
        } else {
            ImageUtils.saveImage(bufferedImage, "." + this.getSuffix(),
                    tempPath);
            imageWidth = bufferedImage.getWidth();
        }
        if (tempPath == null)
            return;
        // Size and position come straight from the matrix scales and translation, converted by the
        // inherited unit scale; for example, XScale 200 with unit scale 0.5 gives w = 100.
        float w = ctm.getXScale() * super.getUnitScale();
        float h = ctm.getYScale() * super.getUnitScale();
        float x = ctm.getXPosition() * super.getUnitScale();
        float y = ctm.getYPosition() * super.getUnitScale();
        // 判断图像是否旋转，ctm.getValue(0,1)与ctm.getValue(1,0)均不为0时认为图像旋转了(转90度、270度时ctm.getValue(1,1)为0)
        boolean isRotation = ctm.getValue(0, 1) != 0
                && ctm.getValue(1, 0) != 0;
        if (isRotation) {// 旋转时按矩阵所在象限重新计算宽高和偏移
            // The copy keeps only the linear part, scaled to units; its translation is refilled in
            // the quadrant branches with the image's offset inside its new bounding box.
            Matrix ctm2 = (Matrix) this.ctm.clone();
            ctm2.setValue(2, 0, 0);
            ctm2.setValue(2, 1, 0);
            ctm2.setValue(0, 0, ctm2.getValue(0, 0) * super.getUnitScale());
            ctm2.setValue(0, 1, ctm2.getValue(0, 1) * super.getUnitScale());
            ctm2.setValue(1, 0, ctm2.getValue(1, 0) * super.getUnitScale());
            ctm2.setValue(1, 1, ctm2.getValue(1, 1) * super.getUnitScale());
            float angle = (float) Math
                    .acos(ctm2.getValue(0, 0) / ctm2.getXScale());// 旋转角度,范围[0,180]
            // Because isRotation needs a nonzero (0,1), exactly one of the four branches runs, and
            // each replaces w and h with the axis-aligned box of a w by h rectangle turned by the
            // angle. Example for this branch, with w = 4, h = 2 and a quarter turn (cos 0, sin 1):
            // newwidth 0, newwidth2 4, newheight 0 and newheight2 2 give w = 2 and h = 4, x
            // becomes |x - 2|, and the x translation becomes 2.
            if (ctm2.getValue(0, 0) >= 0 && ctm2.getValue(0, 1) > 0) {
                // 一四象限
                float newwidth = (float) Math.abs(Math.cos(angle) * w);
                float newwidth2 = (float) Math.abs(Math.sin(angle) * w);
                float newheight = (float) Math.abs(Math.cos(angle) * h);
                float newheight2 = (float) Math.abs(Math.sin(angle) * h);
                w = newwidth + newheight2;
                h = newwidth2 + newheight;
                x = Math.abs(x - newheight2);
                ctm2.setValue(2, 0, newheight2);
            } else if (ctm2.getValue(0, 0) < 0 && ctm2.getValue(0, 1) > 0) {
                // 二象限
                float newangle = (float) (angle - Math.PI / 2);
                float newwidth = (float) Math.abs(Math.cos(newangle) * w);
                float newwidth2 = (float) Math.abs(Math.sin(newangle) * w);
                float newheight = (float) Math.abs(Math.cos(newangle) * h);
                float newheight2 = (float) Math.abs(Math.sin(newangle) * h);
                w = newwidth2 + newheight;
                h = newwidth + newheight2;
                x = x - w;
                y = y - newheight2;
                ctm2.setValue(2, 0, w);
                ctm2.setValue(2, 1, newheight2);
            } else if (ctm2.getValue(0, 0) < 0 && ctm2.getValue(0, 1) < 0) {
                // 三象限
                float newangle = (float) (angle - Math.PI);
                float newwidth = (float) Math.abs(Math.cos(newangle) * w);
                float newwidth2 = (float) Math.abs(Math.sin(newangle) * w);
                float newheight = (float) Math.abs(Math.cos(newangle) * h);
                float newheight2 = (float) Math.abs(Math.sin(newangle) * h);
                w = newwidth2 + newheight;
                h = newwidth + newheight2;
                x = Math.abs(x - newwidth2);
                y = Math.abs(y - h);
                ctm2.setValue(2, 0, newwidth2);
                ctm2.setValue(2, 1, h);
            } else if (ctm2.getValue(0, 0) >= 0 && ctm2.getValue(0, 1) < 0) {
                // 四象限
                float newangle = (float) (2 * Math.PI - angle);
                float newwidth = (float) Math.abs(Math.cos(newangle) * w);
                float newwidth2 = (float) Math.abs(Math.sin(newangle) * w);
                float newheight = (float) Math.abs(Math.cos(newangle) * h);
                float newheight2 = (float) Math.abs(Math.sin(newangle) * h);
                w = newwidth + newheight2;
                h = newwidth2 + newheight;
                y = Math.abs(y - newwidth2);
                ctm2.setValue(2, 1, newwidth2);
            }

            // 将变换矩阵设置到图像对象
            AffineTransform affine = ctm2.createAffineTransform();
            imageObject.getProperties().setTransform(affine);
        }
        // With a zero scale, the shape keeps no image, size or position, although the temp file
        // has already been written.
        if (w == 0 || h == 0) {
            if (log.isDebugEnabled())
                log.debug("Image's width = " + w + " ,height = " + h);
            return;
        }
        float scale = Units.convert(5, 6);// 单位换算系数
        // Pixel width divided by the displayed width after Units.convert(5, 6), the image's own
        // (w before a turn). Example: 3000 px over a converted width of 5 gives 600, which is over
        // the 300 limit.
        int dpi = (int) (imageWidth / (ctm.getXScale() * super.getUnitScale() * scale));
        if (dpi > 300) {
            java.awt.image.RenderedImage bi = ImageUtils.loadImage(tempPath);
            // The file is overwritten in place at 300 pixels per converted unit, so the owner
            // embeds the smaller file: its width and height from the image's own scales (w and h
            // before a turn).
            bi = ImageUtils.scaleImage(bi, (int) (300 * ctm.getXScale() * super.getUnitScale() * scale),
                    (int) (300 * ctm.getYScale() * super.getUnitScale() * scale));
            ImageUtils.saveImage(bi, ImageUtils.getFormatName(tempPath),
                    tempPath);
            log.trace("Image's dpi is " + dpi + ",great than 300,instead of scale image");
        }
        // The owner embeds the file at tempPath, already downsampled when needed.
        EmbeddedImage embeddedImage = owner.AddImage(tempPath);
        imageObject.setImage(embeddedImage);
        imageObject.setName(owner.generateName(imageObject));
        imageObject.setWidth(w);
        imageObject.setHeight(h);
        imageObject.setX(x);
        imageObject.setY(y);
        // Records the largest y seen in the inherited scale value, the same bookkeeping the path
        // and text builders do.
        if (y > super.getScale())// 求出PDF页面整体坐标的最大高度
            super.setScale(y);
        // Clipping applies only to unrotated images; a rotated image ignores the clip.
        if (clipShape != null && !isRotation)
            applyClip(imageObject);
    }

    /*
     * 创建PathObject对象
     */
    private PathShape createClipObject(float x, float y, float w, float h) {
        // Maps the clip into the image's own space. It scales the path to units, shifts it by the
        // image origin (x, y), then undoes the image transform, or a w by h scale when none is
        // set. Example: with w 100 and h 50, a clip point 50 units right of and 25 below the
        // origin maps to (0.5, 0.5).
        CompositeShape compositeShape = new CompositeShape();
        PathShape pathObject = new PathShape();

        float xScale = w;
        float yScale = h;

        GeneralPath path = new GeneralPath(clipShape);

        float units = super.getUnitScale();

        AffineTransform transform = AffineTransform.getScaleInstance(
                units, units);
        GeneralPath scaledpath = new GeneralPath(
                transform.createTransformedShape(path));
        Rectangle2D bs1 = scaledpath.getBounds2D();
        AffineTransform transform2 = AffineTransform.getTranslateInstance(
                -x, -y);
        path = new GeneralPath(
                transform2.createTransformedShape(scaledpath));
        Rectangle2D bs = path.getBounds2D();
        AffineTransform transform1 = imageObject.getProperties()
                .getTransform();
        if (transform1 == null) {
            transform1 = AffineTransform.getScaleInstance(xScale, yScale);
        }

        try {
            AffineTransform affineTransform = transform1.createInverse();
            path = new GeneralPath(
                    affineTransform.createTransformedShape(path));
        } catch (NoninvertibleTransformException e) {
            e.printStackTrace();
        }
        Rectangle2D b = path.getBounds2D();
        pathObject.setX((float) b.getX());
        pathObject.setY((float) b.getY());
        pathObject.setWidth((float) b.getWidth());
        pathObject.setHeight((float) b.getHeight());
        compositeShape
                .addElement(new ralleza.office.dom.shape2.PathShape(path));
        // The path data is registered with the owner before the shape refers to it.
        this.owner.addPathData(compositeShape);
        pathObject.setPathData(compositeShape);
        pathObject.setName(owner.generateName(pathObject));
        PropertySet ps = pathObject.getProperties();
        // Visible is set true and printable false, the same flags applyClip uses.
        ps.setVisible(true);
        ps.setPrintable(false);
        return pathObject;
    }

    /*
     * 裁剪
     */
    private void applyClip(ImageShape currentImageObject) {
        // Three transforms run in order on the previous output: the unit scale, a shift by minus
        // getWidth2 and getHeight2, then a scale by the reciprocals of getTop and getLeft.
        // Reordering them changes the resulting path.
        Area clipArea = new Area(clipShape);// path需要经过层层变换
        float units = super.getUnitScale();
        AffineTransform pointToMillimeterInstance = AffineTransform
                .getScaleInstance(units, units);
        clipArea.transform(pointToMillimeterInstance);// 按单位缩放
        AffineTransform translateToTopLeftInstance = AffineTransform
                .getTranslateInstance(-currentImageObject.getWidth2(),
                        -currentImageObject.getHeight2());
        clipArea.transform(translateToTopLeftInstance);// 平移到图像原点
        AffineTransform unitsToPixelInstance = AffineTransform
                .getScaleInstance(1f / currentImageObject.getTop(), 1f
                        / currentImageObject.getLeft());
        clipArea.transform(unitsToPixelInstance);// 按图像宽高归一化
        PathShape pathObject = new PathShape();
        GeneralPath clipPath = new GeneralPath(clipArea);
        Rectangle2D b = clipPath.getBounds2D();
        // The path box is pinned at 0,0; only its width and height come from the clip bounds.
        pathObject.setX(0);
        pathObject.setY(0);
        pathObject.setWidth((float) b.getWidth());
        pathObject.setHeight((float) b.getHeight());
        CompositeShape composite = new CompositeShape();
        composite.addElement(new ralleza.office.dom.shape2.PathShape(
                clipPath));
        this.owner.addPathData(composite);
        pathObject.setPathData(composite);
        pathObject.setName(owner.generateName(pathObject));
        PropertySet properties = pathObject.getProperties();
        properties.setVisible(true);
        properties.setPrintable(false);

        // The clip path is wrapped in a ShapeGroup and attached to the image with addPath.
        ShapeGroup g = new ShapeGroup();
        g.addItem(pathObject);

        currentImageObject.addPath(g);

    }

    @Override
    public BaseShape createShape() {
        return imageObject;
    }

    /*
     * 设置位图
     */
    public void setImage(Image image) {
        // Any Image that is not a BufferedImage fails here with ClassCastException.
        this.bufferedImage = (BufferedImage) image;
    }

    /*
     * 设置图像内容
     */
    public void setImageObject(PDXObjectImage image) {
        this.pdImage = image;
        // Also sets the suffix, so setSuffix is not needed for this source.
        this.imageSuffix = image.getSuffix();
    }

    /*
     * 设置变换矩阵
     */
    public void setTransform(AffineTransform transform) {
        this.ctm.setFromAffineTransform(transform);
    }

    /*
     * 设置裁剪路径
     */
    public void setClip(Shape clipShape) {
        this.clipShape = clipShape;
    }

    /*
     * 重置Image对象
     */
    public void reset() {
        // Only the built shape is dropped; ctm, clip, suffix and both image sources persist.
        imageObject = null;
    }
}
