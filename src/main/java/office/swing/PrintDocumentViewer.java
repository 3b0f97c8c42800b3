/*
 * Keeps the preview state for a pageable document: the document itself, the zoom factor, the pages
 * per row and the zero-based current page. Each setter ignores out-of-range input, meaning a
 * non-positive zoom, fewer than one page per row or a page outside the document. Otherwise it
 * stores the value and calls updateLayout.
 */
package office.swing;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import ralleza.office.print.PageableDocument;

/**
 * 打印预览视图：按缩放比例排列可打印文档的各页，显示当前页。
 * 布局与绘制由PrintDocumentViewerUI完成；rotation是每行的页数
 */
public class PrintDocumentViewer extends JComponent {

	private static final long serialVersionUID = 1L;

	private PageableDocument document;

	private float zoom = 0.5f;

	private int rotation = 1;

	/**
	 * setDocument resets this to 0, even when the new document is null or has no pages.
	 */
	private int page = 0;

	private final PrintDocumentViewerUI viewerUI = new PrintDocumentViewerUI();

	public PrintDocumentViewer() {
		setUI(viewerUI);
		setFocusable(true);
	}

	public PageableDocument getDocument() {
		return document;
	}

	public void setDocument(PageableDocument document) {
		this.document = document;
		page = 0;
		updateLayout();
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		if (zoom <= 0)
			return;
		this.zoom = zoom;
		updateLayout();
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		if (rotation < 1)
			return;
		this.rotation = rotation;
		updateLayout();
	}

	public int getPage() {
		return page;
	}

	public int getPageCount() {
		return document == null ? 0 : document.getJobCount();
	}

	/**
	 * 转到第index页(从0开始)；超出范围时不变
	 */
	public void setPage(int index) {
		// With no document, getPageCount is 0, so every index is rejected and the page stays where
		// it was.
		if (index < 0 || index >= getPageCount())
			return;
		page = index;
		updateLayout();
	}

	public void nextPage() {
		setPage(page + 1);
	}

	public void previousPage() {
		setPage(page - 1);
	}

	public void firstPage() {
		setPage(0);
	}

	public void lastPage() {
		setPage(getPageCount() - 1);
	}

	/**
	 * Walks up the ancestors and returns the nearest enclosing JScrollPane, or null when there is
	 * none.
	 */
	public JScrollPane getScrollPane() {
		Component c = getParent();
		while (c != null && !(c instanceof JScrollPane))
			c = c.getParent();
		return (JScrollPane) c;
	}

	/**
	 * Until the component has a parent, the UI is not asked to recompute its layout, and only a
	 * repaint is requested.
	 */
	void updateLayout() {
		if (getParent() != null)
			viewerUI.updateLayout();
		else
			repaint();
	}
}
