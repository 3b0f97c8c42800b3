/*
 * Rectangle that also keeps four inner margins. The AfterInset values describe the area left
 * inside them, which RectangleFWithInsets gets by moving each edge inward by its inset.
 */
package ralleza.defs;

/**
 * 带内边距的矩形，AfterInset 系列返回扣除内边距后的区域
 */
public interface IRectangleWithInsets extends IRectangle {
	public float getLeftInset();

	public float getTopInset();

	public float getRightInset();

	public float getBottomInset();

	public void setLeftInset(float inset);

	public void setTopInset(float inset);

	public void setRightInset(float inset);

	public void setBottomInset(float inset);

	public float getLeftAfterInset();

	public float getTopAfterInset();

	public float getRightAfterInset();

	public float getBottomAfterInset();

	public float getWidthAfterInset();

	public float getHeightAfterInset();

	public IRectangle getRectAfterInset();
}
