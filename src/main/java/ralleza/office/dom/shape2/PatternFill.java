/*
 * Two-colour pattern fill: getPaint asks the PatternImage for an image in the background and
 * foreground colours and wraps it in a TexturePaint whose tile is exactly one image, anchored at
 * 0,0. Both paint methods draw nothing while the pattern is null.
 */
package ralleza.office.dom.shape2;

import ralleza.defs.IRectangle;
import ralleza.office.color.AbstractGraphics;
import ralleza.office.color.SpreadsheetColor;
import java.awt.TexturePaint;

import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

public class PatternFill extends FillStyle {
	/**
	 * May be null, as FillStyle.ofPattern creates it; getPaint itself does not check it.
	 */
	private PatternImage pattern;
	private SpreadsheetColor foreground;
	private SpreadsheetColor background;

	public PatternFill(PatternImage pattern) {
		this.pattern = pattern;
	}

	public PatternFill(PatternImage pattern, SpreadsheetColor foreground, SpreadsheetColor background) {
		this(pattern);
		this.foreground = foreground;
		this.background = background;
	}

	public SpreadsheetColor getBackground() {
		return background;
	}

	public void setBackground(SpreadsheetColor background) {
		this.background = background;
	}

	/**
	 * @return the foreground
	 */
	public SpreadsheetColor getForeground() {
		return foreground;
	}

	/**
	 * @param foreground the foreground to set
	 */
	public void setForeground(SpreadsheetColor foreground) {
		this.foreground = foreground;
	}

	/**
	 * @return the pattern
	 */
	public PatternImage getPattern() {
		return pattern;
	}

	/**
	 * @param pattern the pattern to set
	 */
	public void setPattern(PatternImage pattern) {
		this.pattern = pattern;
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public void paintRect(AbstractGraphics g, IRectangle rect) {
		if (this.pattern == null) {
			return;
		}

		g.setPaint(getPaint());
		g.drawOval(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
	}

	@Override
	public void paintPath(AbstractGraphics g, GeneralPath path) {
		if (this.pattern == null) {
			return;
		}

		g.setPaint(getPaint());
		g.drawPath(path);
	}

	@Override
	public String getDescription() {
		return "图案填充";
	}

	@Override
	public Paint getPaint() {
		// A new image and paint are built on each call, with nothing cached; background is passed
		// first, then foreground.
		BufferedImage patternImage = this.pattern.createImage(this.background, this.foreground);
		return new TexturePaint(patternImage, new Rectangle(0, 0, patternImage.getWidth(), patternImage
				.getHeight()));
	}
}
