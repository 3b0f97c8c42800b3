package com.sun.media.jai.codec;

/**
 * Stand-in for JAI's ImageEncodeParam: encoding options.
 */
public interface ImageEncodeParam extends ImageDecodeParam {
}
