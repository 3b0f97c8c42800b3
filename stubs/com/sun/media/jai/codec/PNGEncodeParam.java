// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

import java.awt.image.RenderedImage;

/**
 * Stand-in for JAI's PNGEncodeParam: the physical pixel dimensions (pHYs chunk).
 */
public class PNGEncodeParam implements ImageEncodeParam {
	private static final long serialVersionUID = 1L;
	private int[] physicalDimension;

	public static PNGEncodeParam getDefaultEncodeParam(RenderedImage im) {
		return new PNGEncodeParam();
	}

	/**
	 * @param unitSpecifier 0 unknown (aspect ratio only), 1 meter
	 */
	public void setPhysicalDimension(int xPixelsPerUnit, int yPixelsPerUnit, int unitSpecifier) {
		physicalDimension = new int[] { xPixelsPerUnit, yPixelsPerUnit, unitSpecifier };
	}

	public int[] getPhysicalDimension() {
		return physicalDimension;
	}

	public boolean isPhysicalDimensionSet() {
		return physicalDimension != null;
	}
}
