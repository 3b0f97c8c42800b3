// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

/**
 * Stand-in for JAI's JPEGEncodeParam: the quality (0..1).
 */
public class JPEGEncodeParam implements ImageEncodeParam {
	private static final long serialVersionUID = 1L;
	private float quality = 0.75f;

	public void setQuality(float quality) {
		this.quality = quality;
	}

	public float getQuality() {
		return quality;
	}
}
