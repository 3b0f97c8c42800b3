/*
 * Shared base of the PDF writers, giving them one log, the UNIT_SCALE factor and the y flip.
 */
package ralleza.office.io.pdf;

import ralleza.office.color.Units;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PdfBase
{
	protected static final Log LOG = LogFactory.getLog(PdfBase.class);
	
	private static int DEFAULT_DIGITS = 5;
	/**
	 * 单位转化系数
	 */
	public static final float UNIT_SCALE = Units.conversionFactor(DEFAULT_DIGITS,3);
	
	//坐标系不同，所以y需要反转
	public float flipY(float docHeight, float orgHeight, float y){
		// Example: page height 297, object y 10 and offset 5 give 282, measured from the bottom.
		return docHeight -orgHeight -y;
	}
}
