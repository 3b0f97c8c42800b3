package ralleza.office.pdf.tool;

/**
 * 无工具
 *
 */
public class NoneTool extends BaseTool
{
}
