// Stand-in for Sun's Java Advanced Imaging (JAI 1.1, javax.media.jai / com.sun.media.jai.codec), which no registry serves: a small working replacement on ImageIO with only the members the project calls.
package com.sun.media.jai.codec;

/**
 * Stand-in for JAI's ImageDecodeParam: decoding options.
 */
public interface ImageDecodeParam extends Cloneable, java.io.Serializable {
}
