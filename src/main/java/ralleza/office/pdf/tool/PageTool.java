package ralleza.office.pdf.tool;

/**
 * 页面工具基类：作用于鼠标所在的整个页面(如放置或审阅签章)，用findPage找到该页面
 */
public abstract class PageTool extends BaseTool {

}
