package com.sun.media.jai.codec;

/**
 * Stand-in for JAI's PNGDecodeParam (no options used).
 */
public class PNGDecodeParam implements ImageDecodeParam {
	private static final long serialVersionUID = 1L;
}
