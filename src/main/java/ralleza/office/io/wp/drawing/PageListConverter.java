/*
 * Converts each page view under the root into a new Page through PageConverter and adds it to the
 * document model as a section. Progress is reported before and after each page.
 */
package ralleza.office.io.wp.drawing;

import ralleza.office.dom.model.Page;
import ralleza.office.io.ContextNode;
import ralleza.office.view.wordprocessing.RootItem;
import ralleza.office.view.wordprocessing.WpPageView;

/**
 * 将页面列表转换为draw对象。
 * 
 */
public class PageListConverter extends ContextNode
{
	private RootItem pages = null;

	/**
	 * 将页面列表转换为draw对象。
	 */
	public PageListConverter(ContextNode parent, RootItem pages)
	{
		super(parent);
		this.pages = pages;
	}

	public void convert()
	{
		prepare();
		convertPages();
	}

	private void convertPages()
	{
		for (int i = 0; i < pages.getChildCount(); i++)
		{
			// 逐页转化
			fireRangeStart(i + 1, pages.getChildCount(), "正在转化第" + (i + 1) + "/" + pages.getChildCount() + "页....");

			// Every child is assumed to be a WpPageView; any other kind fails the cast.
			WpPageView wp = (WpPageView) pages.getChildAt(i);

			Page page = new Page();
			PageConverter pc = new PageConverter(this, page, wp);

			// The covered flag set on the root list is passed to each page converter before it
			// runs.
			if (pages.isCovered())
			{
				pc.setCovered(true);
			}
			pc.convert();
			super.getDocumentModel().addSection(page);

			// 设置布局
			if (!super.getDocumentModel().getLayout().containsKey(Integer.valueOf(1074003980)))
			{
				// The page's style is added to the layout only while the layout holds no entry
				// under that fixed key.
				super.getDocumentModel().getLayout().add(page.getStyle());
			}

			// Progress counts are 1-based, so the third page of ten reports 3 and 10.
			fireRangeStartWithNode(i + 1, pages.getChildCount(), "第" + (i + 1) + "/" + pages.getChildCount() + "页转化完毕",
					getDocumentModel());
		}
	}

	private void prepare()
	{
	}
}
