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
