/*
 * Multiplies each pixel's red, green and blue by its own factor inside BaseImageFilter's row loop,
 * clamping to 0..255 and keeping alpha. Factors are stored as 1 plus the given adjustment, so an
 * adjustment of 0 leaves a channel unchanged and each getter subtracts the 1 again.
 */
package ralleza.imagefilter;

/**
 * RGB色彩调整过滤器
 */
public class RgbAdjustFilter extends BaseImageFilter {

    public float redScale;

    public float greenScale;

    public float blueScale;


    public RgbAdjustFilter() {
        this(0, 0, 0);
    }

    public RgbAdjustFilter(float redScale, float greenScale, float blueScale) {
        this.redScale = 1 + redScale;
        this.greenScale = 1 + greenScale;
        this.blueScale = 1 + blueScale;
        preserveAlpha = true;
    }

    public void setRedScale(float redScale) {
        this.redScale = 1 + redScale;
    }

    public float getRedScale() {
        return redScale - 1;
    }

    public void setGreenScale(float greenScale) {
        this.greenScale = 1 + greenScale;
    }

    public float getGreenScale() {
        return greenScale - 1;
    }

    public void setBlueScale(float blueScale) {
        this.blueScale = 1 + blueScale;
    }

    public float getBlueScale() {
        return blueScale - 1;
    }

    public int[] buildLookupTable() {
        int[] table = new int[256];
        for (int i = 0; i < 256; ++i) {
            // Each entry is the whole packed result for gray level i with alpha i; with redScale
            // 1.5, entry 200 has red clamp(300) = 255.
            table[i] = filterPixel(0, 0, (i << 24) | (i << 16) | (i << 8) | (i));
        }
        return table;
    }

    @Override
    public int filterPixel(int x, int y, int rgb) {
        // Each product is truncated before clamping, so 101 * 1.5 = 151.5 gives 151.
        return (rgb & 0xff000000)
                | (ColorBlend.clamp((int) (((rgb >> 16) & 0xff) * redScale)) << 16)
                | (ColorBlend.clamp((int) (((rgb >> 8) & 0xff) * greenScale)) << 8)
                | (ColorBlend.clamp((int) ((rgb & 0xff) * blueScale)));
    }

    @Override
    public String toString() {
        return "Colors/Adjust RGB...";
    }
}
