package com.sun.media.jai.codec;

/**
 * Stand-in for JAI's ImageDecodeParam: decoding options.
 */
public interface ImageDecodeParam extends Cloneable, java.io.Serializable {
}
