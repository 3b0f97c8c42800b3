/*
 * Base for exporters that draw page objects. It keeps the current page and the factor from
 * document units to PDF points. Calling setPage recomputes that factor from the page's document
 * unit type.
 */
package ralleza.office.io.edf.graphics;

import ralleza.office.color.Units;
import ralleza.office.dom.model.Page;

/**
 * 画页面上对象的导出器的基类：记录所在页面(PDF的y轴向上，要按页高翻转)和
 * 文档单位到PDF单位(点)的比例。
 */
public abstract class BaseRenderer extends ObjectExporter {

	/** 文档单位到点，setPage时按页面所在文档的单位取得(缺省单位为1/200英寸) */
	public static float scale = Units.convert(9, 3);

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
		// Also rewrites the static scale seen by every renderer, not just this one. A null page or
		// a page without a document throws NullPointerException.
		scale = paragraphContainer = Units.convert(page.getDocument().getUnitType(), 3);
	}

	/** getPage的其他写法 */
	public Page getCurrentPage() {
		return page;
	}
}
