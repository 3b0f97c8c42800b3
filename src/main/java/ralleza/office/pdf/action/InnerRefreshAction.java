/*
 * Keeps the surrounding UI in step with the document controller. The rulers are updated on every
 * call. The page field, zoom displays, navigation buttons and navigator panel are refreshed at
 * most once every 200 ms. Each ruler takes its length from the controller's preferred size and
 * converts page and inset edges into ruler positions by adding the controller's location offset.
 * When there is no document, the page and zoom controls are disabled.
 */
package ralleza.office.pdf.action;

import ralleza.util.StringTool;
import office.pdf.control.PDAction;
import office.pdf.control.PageNavigatorPanel;
import office.pdf.control.RulerComponent;
import ralleza.office.pdf.layout.PdfPage;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * 刷新
 * 
 * 
 */
public class InnerRefreshAction extends PDAction {

	private static final long serialVersionUID = 1L;

	/**
	 * 最后一次刷新
	 */
	long lastRefreshTime = -1L;
	
	int refreshCount = 0;

	@Override
	public void appAction() {
		// Without a controller nothing runs, not even the disable step.
		if (this.getDocController() == null) {
			return;
		}
		
		// 刷新标尺
		Dimension d = this.getDocController().getPreferredSize();

		if (this.getPdfUi().getAttribute("~ruler_h_m") != null) {

			// 横向组件
			RulerComponent rulerH = (RulerComponent) this.getPdfUi().getAttribute("~ruler_h_m");

			rulerH.setLength(d.width);
			rulerH.setZoom(this.getDocController().getZoom());

			// The rulers follow the page returned for -1; if there is no such page, the rulers
			// still get a new length and zoom but keep their old origin and bounds.
			PdfPage page = this.getDocController().getPage(-1l);
			Point p = this.getDocController().getLocation();

			// Page coordinates are shifted by the controller's location x; for example, page left
			// 40 with location x -100 puts both origin and page start at -60.
			if (page != null) {
				// 页面位置
				rulerH.setOrigin(page.getLeft() + p.x);
				rulerH.setPageStart(page.getLeft() + p.x);
				// 缩进
				rulerH.setInsetStart(page.getLeftAfterInset() + p.x);
				rulerH.setInsetEnd(page.getRightAfterInset() + p.x);
				// 右侧
				rulerH.setPageEnd(page.getRight() + p.x);
			}
	
		}

		if (this.getPdfUi().getAttribute("~ruler_v_m") != null) {
			RulerComponent rulerV = (RulerComponent) this.getPdfUi().getAttribute("~ruler_v_m");

			// The vertical ruler spans the controller's preferred height, as the horizontal one its width.
			rulerV.setLength(d.height);
			rulerV.setZoom(this.getDocController().getZoom());

			PdfPage page = this.getDocController().getPage(-1l);
			Point p = this.getDocController().getLocation();

			// The vertical edges are shifted by location y in the same way, so top 30 with y -200
			// gives -170.
			if (page != null) {
				// 页面位置
				rulerV.setOrigin(page.getTop() + p.y);
				rulerV.setPageStart(page.getTop() + p.y);
				// 缩进
				rulerV.setInsetStart(page.getTopAfterInset() + p.y);
				rulerV.setInsetEnd(page.getBottomAfterInset() + p.y);
				// 底部
				rulerV.setPageEnd(page.getBottom() + p.y);

			}
		}

		// 判断时间是否间隔足够
		long gap = System.currentTimeMillis();
		// A call within 200 ms of the last full refresh updates only the rulers; for example, a
		// call at 1150 after 1000 returns here, while one at 1200 continues and moves the
		// timestamp.
		if (gap - this.lastRefreshTime < 200) {
			return;
		}
		this.lastRefreshTime = gap;

		// 设置可用不可用。
		if (this.getPdfDocument() == null) {
			// Only the gotopage and zoom controls are disabled here; the navigation buttons and
			// the zoom combo keep their state.
			this.getPdfUi().getCommandComponent("gotopage").setEnabled(false);

			this.getPdfUi().getCommandComponent("zoom").setEnabled(false);

			return;
		}
		

		// The controller's index is zero-based and the display is one-based, so index 0 of 12
		// pages shows page 1 of 12.
		int pagenum = this.getDocController().getCurrentPageIndex() + 1;
		int allnum = this.getPdfDocument().getNumberOfPages();

		// 页数
		JComponent tmp = this.getPdfUi().getCommandComponent("gotopage");
		if (tmp instanceof JTextField) {
			JTextField page = (JTextField) tmp;

			String shownText = page.getText();
			String newText = "第" + pagenum + "/" + allnum + "页";
			// Text is replaced only when it differs, ignoring case, so an unchanged value causes
			// no text update.
			if (shownText.equalsIgnoreCase(newText) == false) {
				page.setText(newText);
			}
		}

		// 缩放比例
		tmp = this.getPdfUi().getCommandComponent("zoom");
		if (tmp instanceof JTextField) {
			JTextField zoom = (JTextField) tmp;

			String shownText = zoom.getText();
			// The zoom factor is scaled to a percent before StringTool formats it, so 1.5 becomes
			// 150 followed by %.
			String newText = StringTool.getStrValue(this.getDocController().getZoom() * 100) + "%";
			if (shownText.equalsIgnoreCase(newText) == false) {
				zoom.setText(newText);
			}

		}

		// The combo gets the same percent text, and its selection is changed only when the current
		// selection differs.
		if ((tmp = this.getPdfUi().getCommandComponent("zoom combo")) instanceof JComboBox) {
			JComboBox zoom = (JComboBox) tmp;
			String shownText = (String) zoom.getSelectedItem();
			String newText = StringTool.getStrValue(this.getDocController().getZoom() * 100) + "%";
			if (shownText.equalsIgnoreCase(newText) == false) {
				zoom.setSelectedItem(newText);
			}
		}

		// Page 1 of 1 disables all four buttons; page 1 of 5 enables only next and last; page 5 of
		// 5 enables only first and prev; any page in between enables all four.
		if (pagenum <= 1) {
			this.getPdfUi().getCommandComponent("gotopage first").setEnabled(false);
			this.getPdfUi().getCommandComponent("gotopage prev").setEnabled(false);
			this.getPdfUi().getCommandComponent("gotopage next").setEnabled(pagenum < allnum);
			this.getPdfUi().getCommandComponent("gotopage last").setEnabled(pagenum < allnum);
		} else if (pagenum >= allnum) {
			this.getPdfUi().getCommandComponent("gotopage first").setEnabled(true);
			this.getPdfUi().getCommandComponent("gotopage prev").setEnabled(true);
			this.getPdfUi().getCommandComponent("gotopage next").setEnabled(false);
			this.getPdfUi().getCommandComponent("gotopage last").setEnabled(false);
		} else {
			this.getPdfUi().getCommandComponent("gotopage first").setEnabled(true);
			this.getPdfUi().getCommandComponent("gotopage prev").setEnabled(true);
			this.getPdfUi().getCommandComponent("gotopage next").setEnabled(true);
			this.getPdfUi().getCommandComponent("gotopage last").setEnabled(true);
		}

		// 章节目录
		if (this.getPdfUi().getNavigatorPanel() != null) {
			// The navigator scrolls to the current page and highlights the page indexes and areas
			// that the page layout reports as visible.
			PageNavigatorPanel cnavPanel = (PageNavigatorPanel) this.getPdfUi().getNavigatorPanel();

			// 显示
			cnavPanel.showPage(pagenum);
			cnavPanel.setHighlightPages(this.getDocController().getPageLayout().getVisiblePageIndexes());
			cnavPanel.setHighlightRects(this.getDocController().getPageLayout().getVisibleAreas());

		}

	}
}
