package ralleza.office.io.edf.graphics;

import ralleza.office.dom.model.Page;

/**
 * 画页面上对象的导出器的基类：记录所在页面(PDF的y轴向上，要按页高翻转)和
 * 文档单位(毫米)到PDF单位(点)的比例。
 */
public abstract class BaseRenderer extends ObjectExporter {

	/** 毫米到点 */
	public static float scale = 72f / 25.4f;

	/** 本导出器使用的比例 */
	protected float paragraphContainer = scale;

	private Page page;

	public BaseRenderer() {
		super();
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	/** getPage的其他写法 */
	public Page getCurrentPage() {
		return page;
	}
}
