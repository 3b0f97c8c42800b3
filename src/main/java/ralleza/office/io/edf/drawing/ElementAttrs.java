/*
 * Holds the attribute names shared by the drawing handlers (name, value, box edges, rotation and
 * cropping) on top of those of UofNameConstants, so implementing classes use them unqualified.
 */
package ralleza.office.io.edf.drawing;

import ralleza.office.io.uof.UofNameConstants;

public interface ElementAttrs extends UofNameConstants{
	public static final String identifierAttr = "uof:标识符";
    /**名称属性*/
    public static final String nameAttr = "版:名称";
    /**值属性*/
    public static final String valueAttr="版:值";
    
    public static final String leftAttr = "版:左";
    public static final String topAttr = "版:上";
    public static final String rightAttr = "版:右";
    public static final String bottomAttr ="版:下";
    
    public static final String rotateAttr ="版:旋转";
    
    public static final String topCropAttr ="版:顶部裁减";
    public static final String bottomCropAttr ="版:底部裁剪";
    public static final String leftCropAttr ="版:左侧裁剪";
    public static final String rightCropAttr ="版:右侧裁剪";
}
