package ralleza.office.pdf.tool;

/**
 * 标注工具基类
 * 
 */
public abstract class AnnotationTool extends BaseTool
{

}
