/*
 * Image operations that each take a BufferedImage and return the processed image; ImageEditor
 * implements them.
 */
package ralleza.imagefilter;

import java.awt.image.BufferedImage;

public interface ImageProcessor {
	
	public BufferedImage toGrayscale(BufferedImage src);

	public BufferedImage rotate(BufferedImage src, float angle);

	/**
	 * In ImageEditor, dir 1 flips horizontally, 2 flips vertically, and any other value turns the
	 * image 180 degrees.
	 */
	public BufferedImage flip(BufferedImage src, byte dir);

	public BufferedImage cropMargins(BufferedImage src, int top, int left, int bottom, int right);

	public BufferedImage adjustBrightness(BufferedImage src, int p);

	public BufferedImage maskColor(BufferedImage src, byte key, int p);

	public BufferedImage cropGray(BufferedImage src, int x, int y, int width, int height);

	public BufferedImage crop(BufferedImage src, int x, int y, int width, int height);
}
