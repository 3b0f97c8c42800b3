package ralleza.office.pdf.tool;

/**
 * 选择工具
 *
 */
public class SelectTool extends BaseTool
{
}
