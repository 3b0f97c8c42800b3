// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package javax.media.jai;

import java.awt.image.BufferedImage;

/**
 * Stand-in for JAI's RenderedOp (JAI is served by no registry): the result of JAI.create, here an
 * image computed at once.
 */
public class RenderedOp extends BufferedImage {

	public RenderedOp(BufferedImage image) {
		super(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), null);
	}

	/**
	 * @return the computed image
	 */
	public BufferedImage getAsBufferedImage() {
		return this;
	}
}
