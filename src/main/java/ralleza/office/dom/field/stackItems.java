/*
 * Holds fixed float size values as public final instance fields with no methods; sizeC equals
 * sizeD, and two further fields hold -1.0.
 */
package ralleza.office.dom.field;

/** 
 * 固定的尺寸数值
 */
public class stackItems  {
	public final float sizeA = 226.77f;
	public final float sizeB = 188.98f;
	public final float sizeC = 170.08f;
	public final float sizeD = 170.08f;
	public final float sizeE = 158.74f;
	
	/** 空缺值_1*/
	public final float noneValue1 = -1.0f;
	/** 空缺值_2*/
	public final float noneValue2 = -1.0f;
}
