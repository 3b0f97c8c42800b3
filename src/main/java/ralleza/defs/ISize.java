/*
 * Width and height that can be read and changed; SizeF implements it.
 */
package ralleza.defs;

/**
 * 尺寸接口
 */
public interface ISize {
	public float getWidth();

	public float getHeight();

	public void setWidth(float width);

	public void setHeight(float height);

	public void setSize(double width, double height);
}
