// Stand-in for the JDK 6 internal com.sun.image.codec.jpeg codec (removed in JDK 7): a small working replacement on ImageIO with only the members the project calls.
package com.sun.image.codec.jpeg;

/**
 * Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam: the density (resolution) written to the
 * JFIF header.
 */
public class JPEGEncodeParam {
	public static final int DENSITY_UNIT_ASPECT_RATIO = 0;
	public static final int DENSITY_UNIT_DOTS_INCH = 1;
	public static final int DENSITY_UNIT_DOTS_CM = 2;

	private int densityUnit = DENSITY_UNIT_ASPECT_RATIO;
	private int xDensity = 1;
	private int yDensity = 1;

	public void setDensityUnit(int unit) {
		this.densityUnit = unit;
	}

	public int getDensityUnit() {
		return densityUnit;
	}

	public void setXDensity(int density) {
		this.xDensity = density;
	}

	public int getXDensity() {
		return xDensity;
	}

	public void setYDensity(int density) {
		this.yDensity = density;
	}

	public int getYDensity() {
		return yDensity;
	}
}
