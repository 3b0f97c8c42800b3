/*
 * Holds grid and placement settings on top of StyleBase: grid origin and steps, wrap margins,
 * relative positions, distances, modes, size, wrap type and alignment. copyFrom and reset cover
 * every field, and the four StyleBase getters overridden here return grid values.
 */
package ralleza.office.view.wordprocessing;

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
	public int wrapLeft;
	public int wrapTop;
	public int wrapBottom;
	public int wrapRight;
	public byte horizontalRelative;
	public byte verticalRelative;
	public boolean horizontalPercent;
	public boolean verticalPercent;
	public float horizontalDistance;
	public float verticalDistance;
	public byte horizontalMode;
	public byte verticalMode;
	public float width;
	public float height;
	public int wrapType;
	public int wrapAlign;

	/**
	 * 拷贝指定的GridSpec
	 */
	public void copyFrom(GridSpec sb)
	{
		// The base copy runs first, even for a null source; a null source then leaves every field
		// of this class unchanged.
		super.copyFrom(sb);
		if (sb == null)
		{
			return;
		}
		offsetX = sb.offsetX;
		offsetY = sb.offsetY;
		stepX = sb.stepX;
		stepY = sb.stepY;
		wrapLeft = sb.wrapLeft;
		wrapTop = sb.wrapTop;
		wrapBottom = sb.wrapBottom;
		wrapRight = sb.wrapRight;
		horizontalRelative = sb.horizontalRelative;
		verticalRelative = sb.verticalRelative;
		horizontalPercent = sb.horizontalPercent;
		verticalPercent = sb.verticalPercent;
		horizontalDistance = sb.horizontalDistance;
		verticalDistance = sb.verticalDistance;
		horizontalMode = sb.horizontalMode;
		verticalMode = sb.verticalMode;
		width = sb.width;
		height = sb.height;
		wrapType = sb.wrapType;
		wrapAlign = sb.wrapAlign;
	}

	/**
	 * 重置属性
	 */
	@Override
	public void reset()
	{
		super.reset();
		// Restores the field initializer defaults: steps of 1 and 2, and zero or false for
		// everything else.
		this.offsetX = 0.0f;
		this.offsetY = 0.0f;
		this.stepX = 1;
		this.stepY = 2;
		this.wrapLeft = 0;
		this.wrapTop = 0;
		this.wrapBottom = 0;
		this.wrapRight = 0;
		this.horizontalRelative = 0;
		this.verticalRelative = 0;
		this.horizontalPercent = false;
		this.verticalPercent = false;
		this.horizontalDistance = 0;
		this.verticalDistance = 0;
		this.horizontalMode = 0;
		this.verticalMode = 0;
		this.width = 0;
		this.height = 0;
		this.wrapType = 0;
		this.wrapAlign = 0;
	}

	@Override
	public float getLineHeight()
	{
		// Line height is read from grid origin X; likewise, space width comes from origin Y,
		// border style from stepX and fill style from stepY.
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
