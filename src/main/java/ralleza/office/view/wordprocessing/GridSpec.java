package ralleza.office.view.wordprocessing;

/**
 * Grid settings with origin and step values; defaults are origin 0,0 with step 1 across and 2
 * down.
 */
public class GridSpec extends StyleBase
{
	/**
	 * 网格原点X
	 */
	public float offsetX = 0;
	/**
	 * 网格原点Y
	 */
	public float offsetY = 0;
	/**
	 * 网格X间距
	 */
	public int stepX = 1;
	/**
	 * 网格Y间距
	 */
	public int stepY = 2;

	/**
	 * 拷贝指定的GridSpec
	 */
	public void copyFrom(GridSpec sb)
	{
		// The parent copy runs before the null check, so the base class copyFrom must itself
		// accept null.
		super.copyFrom(sb);
		if (sb == null)
		{
			return;
		}
		offsetX = sb.offsetX;
		offsetY = sb.offsetY;
		stepX = sb.stepX;
		stepY = sb.stepY;
	}

	/**
	 * 重置属性
	 */
	@Override
	public void reset()
	{
		super.reset();
		this.offsetX = 0.0f;
		this.offsetY = 0.0f;
		this.stepX = 1;
		this.stepY = 2;
	}

	@Override
	public float getLineHeight()
	{
		return offsetX;
	}

	@Override
	public float getSpaceWidth()
	{
		return offsetY;
	}

	@Override
	public int getBorderStyle()
	{
		return stepX;
	}

	@Override
	public int getFillStyle()
	{
		return stepY;
	}

}
