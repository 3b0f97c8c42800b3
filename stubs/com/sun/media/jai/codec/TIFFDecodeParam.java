// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

/**
 * Stand-in for JAI's TIFFDecodeParam. ImageIO's TIFF reader keeps palette images as they are, so
 * the option is only recorded.
 */
public class TIFFDecodeParam implements ImageDecodeParam {
	private static final long serialVersionUID = 1L;
	private boolean decodePaletteAsShorts;

	public void setDecodePaletteAsShorts(boolean decodePaletteAsShorts) {
		this.decodePaletteAsShorts = decodePaletteAsShorts;
	}

	public boolean getDecodePaletteAsShorts() {
		return decodePaletteAsShorts;
	}
}
