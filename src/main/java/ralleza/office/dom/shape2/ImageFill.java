/*
 * Image fill that paints an EmbeddedImage in one of three tile modes: 0 tiles it as a texture of
 * tileWidth × tileHeight, 4 draws it at its own size centred in the target, and 8, the default,
 * stretches the whole image over the target bounds. paintRect works only with a BufferedImage, as
 * do modes 4 and 8 of paintPath. paintPath restores the paint, clip and transform it changes, and
 * getPaint supplies a paint only for mode 0.
 */
package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import java.awt.TexturePaint;
import ralleza.office.dom.document.EmbeddedImage;
import ralleza.util.AWTTools;

import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

public class ImageFill extends FillStyle {
	private EmbeddedImage image;
	private String imageName;
	private String imageLink;
	/**
	 * Any value other than 0, 4 or 8 makes both paint methods draw nothing; setTileMode narrows
	 * the int to a byte.
	 */
	private byte tileMode = 8;
	/**
	 * Tile size, used as the texture size in mode 0 and as the image size for centring in mode 4.
	 */
	private float tileWidth;
	private float tileHeight;

	public ImageFill(EmbeddedImage image) {
		this.image = image;

	}

	public ImageFill(EmbeddedImage image, byte tileMode) {
		this.image = image;
		this.tileMode = tileMode;
	}

	public EmbeddedImage getImage() {
		return image;
	}

	public void setImage(EmbeddedImage image) {
		this.image = image;
	}

	/**
	 * @return the imageName
	 */
	public String getImageName() {
		return imageName;
	}

	/**
	 * @param imageName the imageName to set
	 */
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * @return the imageLink
	 */
	public String getImageLink() {
		return imageLink;
	}

	/**
	 * @param imageLink the imageLink to set
	 */
	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	/**
	 * @return the tileMode
	 */
	public int getTileMode() {
		return tileMode;
	}

	/**
	 * @param mode the tileMode to set
	 */
	public void setTileMode(int mode) {
		this.tileMode = (byte) mode;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public String getDescription() {
		return "图片填充";
	}

	@Override
	public void paintRect(AbstractGraphics g, IRectangle rect) {
		EmbeddedImage image1 = this.getImage();
		RenderedImage rendrImage = image1.getRenderedImage();
		if (rendrImage instanceof BufferedImage) {
			BufferedImage image = (BufferedImage) rendrImage;

			if (this.tileMode == 0) {
				// The texture is anchored at 0,0 and its size ignores scaleX and scaleY, unlike
				// getPaint, which paintPath uses.
				Rectangle2D tr = new Rectangle2D.Float(0, 0, this.tileWidth, this.tileHeight);// 画笔大小
				g.setPaint(new TexturePaint(image, tr));
				Rectangle2D r = AWTTools.getRectangle2D(rect);
				g.drawRectangle(r);
			} else if (this.tileMode == 4) {
				float _wd = this.tileWidth;
				float _ht = this.tileHeight;
				Shape orgClip = g.getClipShape();
				g
						.fillRectFloat((float) (int) rect.getX(), (float) (int) rect.getY(),
								(float) (int) rect.getWidth(), (float) (int) rect.getHeight());
				// Centring uses tileWidth and tileHeight rather than the image's pixel size: for x
				// 10, width 100 and tileWidth 40, x = 10 + (100−40)/2 = 40.
				int x = (int) (rect.getX() + ((rect.getWidth() - _wd) / 2.0F));
				int y = (int) (rect.getY() + ((rect.getHeight() - _ht) / 2.0F));
				g.drawImageAt(image, x, y);// 实际尺寸在中间显示
				g.setClip(orgClip);
			} else if (this.tileMode == 8) {// 填充拉伸
				// Maps the full source image, from 0,0 to its stored width and height, onto the
				// rectangle's left, top, right and bottom edges, truncated to int.
				g.drawImage(image, 0, 0, image1.getImageWidth(), image1.getImageHeight(), (int) rect.getLeft(),
						(int) rect.getTop(), (int) rect.getRight(), (int) rect.getBottom());
			}
		}
	}

	@Override
	public void paintPath(AbstractGraphics g, GeneralPath path) {
		// The paint is saved here and restored at the end, whatever mode ran.
		Paint orgPaint = g.getPaint();
		{
			EmbeddedImage image1 = this.getImage();
			RenderedImage rendrImage = image1.getRenderedImage();

			if (this.tileMode == 0) {
				// The transform is saved and put back around the texture fill of the path.
				AffineTransform curTransform = g.getTransform();

				g.setPaint(getPaint());
				g.drawPath(path);
				g.setTransform(curTransform);
			} else if (this.tileMode == 4) {
				if (rendrImage instanceof BufferedImage) {
					BufferedImage image = (BufferedImage) rendrImage;
					float _wd = this.tileWidth;
					float _ht = this.tileHeight;
					Shape orgClip = g.getClipShape();
					// Drawing is clipped to the path and centred in its integer bounds; the
					// earlier clip is restored afterwards.
					g.clipPath(path);
					Rectangle r = path.getBounds();
					int x = (int) (r.getX() + ((r.getWidth() - _wd) / 2.0));
					int y = (int) (r.getY() + ((r.getHeight() - _ht) / 2.0));
					g.drawImageAt(image, x, y);// 实际尺寸在中间显示
					g.setClip(orgClip);
				}
			} else if (this.tileMode == 8) {// 填充拉伸
				if (rendrImage instanceof BufferedImage) {
					BufferedImage image = (BufferedImage) rendrImage;
					int width = image1.getImageWidth();
					int height = image1.getImageHeight();
					Shape orgClip = g.getClipShape();
					g.clipPath(path);
					Rectangle r = path.getBounds();
					// Destination corners are x, y and x + width, y + height of the bounds, so the
					// stretched image covers the bounding box and the clip trims it to the path.
					g.drawImage(image, 0, 0, width, height, (int) r.getX(), (int) r.getY(), (int) (r.getWidth() + r
							.getX()), (int) (r.getHeight() + r.getY()));
					g.setClip(orgClip);
				}
			}
		}
		g.setPaint(orgPaint);
	}

	/**
	 * @return the tileWidth
	 */
	public float getTileWidth() {
		return tileWidth;
	}

	/**
	 * @param tileWidth the tileWidth to set
	 */
	public void setTileWidth(float tileWidth) {
		this.tileWidth = tileWidth;
	}

	/**
	 * @return the tileHeight
	 */
	public float getTileHeight() {
		return tileHeight;
	}

	/**
	 * @param tileHeight the tileHeight to set
	 */
	public void setTileHeight(float tileHeight) {
		this.tileHeight = tileHeight;
	}

	@Override
	public Paint getPaint() {
		// Casts without a check, so a rendered image that is not a BufferedImage throws here; only
		// mode 0 yields a paint, scaled by scaleX and scaleY, and other modes return null.
		BufferedImage image = (BufferedImage) this.getImage().getRenderedImage();
		if (this.tileMode == 0) {
			Rectangle2D tr = new Rectangle2D.Float(0, 0, tileWidth * this.scaleX, tileHeight * this.scaleY);// 画笔大小
			return new TexturePaint(image, tr);
		}
		return null;
	}
}
