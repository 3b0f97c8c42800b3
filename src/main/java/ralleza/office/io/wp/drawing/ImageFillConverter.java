/*
 * Turns a page view's section background fill into one page-sized image shape on the layer given
 * at construction. convert first reads the view's Section model and its page setup. It then
 * chooses the drawing by the fill's type: type 1 reloads the fill's image file, while types 2 and
 * 0 tile a small pattern image over a page-sized bitmap and register that bitmap with the document
 * model. The shape made is kept for getFill, which stays null when no case applies or the pattern
 * yields nothing.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.model.BaseShape;
import ralleza.office.dom.model.ImageShape;
import ralleza.office.dom.model.Layer;
import ralleza.office.dom.model.ShapeElement;
import ralleza.office.dom.shape2.FillStyle;
import ralleza.office.dom.shape2.ImageFill;
import ralleza.office.dom.shape2.PatternFill;
import ralleza.office.dom.shape2.PatternImage;
import ralleza.office.dom.shape2.SolidFill;
import ralleza.office.dom.field.PageSetup;
import ralleza.office.dom.field.Section;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.WpPageView;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * 将页面背景的填充转换为图片对象，按填充方式生成图片并铺满整个页面。
 * 
 */
public class ImageFillConverter extends ContextNode
{
	/**
	 * Page view being filled; its width and height set both the bitmap size and the shape size.
	 */
	private WpPageView shape = null;

	private Section shapeData = null;

	private PageSetup shapeStyle = null;

	/**
	 * Shape most recently added by paintByFillType; null until one of the fill cases completes.
	 */
	private BaseShape fill = null;

	/**
	 * 构造函数
	 */
	public ImageFillConverter(ContextNode parent, Layer paint, WpPageView shape)
	{
		super(parent);
		setLayoutContext(paint);
		this.shape = shape;
	}

	/**
	 * 执行转化
	 */
	public void convert()
	{
		loadShapeInfo();
		paint();
	}

	private void paint()
	{
		paintByFillType();
	}

	private void loadShapeInfo()
	{
		// Assumes the page view's model is a Section; any other model type fails the cast.
		shapeData = (Section) shape.getModel();
		shapeStyle = shapeData.getSectionProps();
	}

	private void paintByFillType()
	{
		FillStyle fs = shapeStyle.getNoteConfig();
		// Width and height are truncated to whole pixels for the bitmap, so a width of 595.7 gives
		// a 595-pixel bitmap, while the shape sizes below use the unrounded values.
		int w = (int) shape.getWidth(), h = (int) shape.getHeight();

		switch (fs.getType())
		{
		case 1:
			// 图片填充
			ImageFill ifll = (ImageFill) fs;
			ImageShape f = new ImageShape();
			EmbeddedImage tm = ifll.getImage();
			// The image is loaded again through the document model from the embedded image's file
			// path, and the loaded image's id becomes the shape's name.
			f.setImage(getDocumentModel().loadImageFromPath(tm.getFilePath()));
			f.setName(f.getImage().getId());
			f.setX(0);
			f.setY(0);
			// View sizes are multiplied by the context's unit scale, and the origin is 0,0, so the
			// shape covers the whole page in the layer's units.
			f.setWidth(shape.getWidth() * getUnitScale());
			f.setHeight(shape.getHeight() * getUnitScale());

			getLayoutContext().addChild((ShapeElement) f);
			setFill(f);
			break;
		case 2:
			// 图案填充
			PatternFill pf = (PatternFill) fs;
			PatternImage px = pf.getPattern();

			// A pattern fill with no pattern, or a pattern that yields no image, adds nothing and
			// leaves the fill unset.
			if (px != null)
			{
				BufferedImage bi = px.createImage(pf.getForeground(), pf.getBackground());
				if (bi == null)
					return;

				// The anchor rectangle matches the tile's own size, so the tile repeats unscaled
				// from the top-left corner; for example, an 8x8 tile is repeated across a 595x842
				// bitmap.
				TexturePaint gp = new TexturePaint(bi, new Rectangle(0, 0, bi.getWidth(), bi.getHeight()));
				BufferedImage back = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				Graphics2D dc = (Graphics2D) back.getGraphics();
				dc.setPaint(gp);
				dc.fillRect(0, 0, w, h);

				// The rendered bitmap is registered with the document model, which returns the
				// embedded image that the shape refers to.
				EmbeddedImage obj = getDocumentModel().addRenderedImage(back);
				ImageShape f2 = new ImageShape();
				f2.setImage(obj);
				f2.setName(f2.getImage().getId());
				f2.setX(0);
				f2.setY(0);
				f2.setWidth(shape.getWidth() * getUnitScale());
				f2.setHeight(shape.getHeight() * getUnitScale());

				getLayoutContext().addChild((ShapeElement) f2);
				setFill(f2);
			}
			break;
		case 0:
			// 纯色填充
			SolidFill sf = (SolidFill) fs;
			ImageShape d = new ImageShape();
			// A solid fill uses the same tiling path: pattern type 0 is built from the fill's
			// getImageCache value as the foreground with a null background, then tiled over the
			// page bitmap.
			BufferedImage em = PatternImage.forType(0).createImage(sf.getImageCache(), null);
			TexturePaint gp = new TexturePaint(em, new Rectangle(0, 0, em.getWidth(), em.getHeight()));
			BufferedImage back = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D dc = (Graphics2D) back.getGraphics();
			dc.setPaint(gp);
			dc.fillRect(0, 0, w, h);

			EmbeddedImage obj = getDocumentModel().addRenderedImage(back);
			d.setImage(obj);
			d.setName(obj.getId());
			d.setX(0);
			d.setY(0);
			d.setWidth(shape.getWidth() * getUnitScale());
			d.setHeight(shape.getHeight() * getUnitScale());
			getLayoutContext().addChild((ShapeElement) d);
			setFill(d);
			break;
		}

	}

	/**
	 * 获取转换后的图片填充
	 */
	public BaseShape getFill()
	{
		return fill;
	}

	/**
	 * 设置填充的图片对象
	 */
	public void setFill(BaseShape fill)
	{
		this.fill = fill;
	}

}
