/*
 * Builds a preview screen with a fixed toolbar on top and a scrolling PrintDocumentViewer below
 * it. The page buttons drive the viewer and then redraw the page counter, because the viewer
 * reports no change on its own. The zoom and per-row combo boxes push their values straight into
 * the viewer. The refresh and close buttons only notify the registered ViewerListener objects,
 * which are left to do the work.
 */
package office.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import ralleza.office.print.PageableDocument;

/**
 * 打印预览面板：工具条(刷新、翻页、缩放、每行页数、关闭)和预览视图
 */
public class PrintPreviewPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	static final String[] ZOOMS = { "25%", "50%", "75%", "100%", "150%", "200%" };

	private final PrintDocumentViewer viewer = new PrintDocumentViewer();

	private final JLabel pageLabel = new JLabel();

	/**
	 * Raw list of ViewerListener entries. addPreviewListener keeps null and duplicates out of it.
	 */
	private final List listeners = new ArrayList(1);

	public PrintPreviewPanel() {
		super(new BorderLayout());
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.add(button("刷新", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireRefresh();
			}
		}));
		bar.addSeparator();
		bar.add(button("首页", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewer.firstPage();
				updatePageLabel();
			}
		}));
		bar.add(button("上一页", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewer.previousPage();
				updatePageLabel();
			}
		}));
		bar.add(pageLabel);
		bar.add(button("下一页", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewer.nextPage();
				updatePageLabel();
			}
		}));
		bar.add(button("末页", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewer.lastPage();
				updatePageLabel();
			}
		}));
		bar.addSeparator();
		final JComboBox zoom = new JComboBox(ZOOMS);
		// The selection is set before the listener is added, so no zoom event fires during
		// construction. 50% matches the viewer's initial zoom of 0.5.
		zoom.setSelectedItem("50%");
		// Capping the maximum at the preferred size stops the toolbar from stretching the combo
		// box across the free width.
		zoom.setMaximumSize(zoom.getPreferredSize());
		zoom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String s = (String) zoom.getSelectedItem();
				// Drops the trailing percent sign and divides by 100, so "150%" becomes 150 / 100f
				// = 1.5.
				viewer.setZoom(Integer.parseInt(s.substring(0, s.length() - 1)) / 100f);
			}
		});
		bar.add(zoom);
		// The first item, 1, is selected by default, which matches the viewer's initial rotation
		// of 1.
		final JComboBox columns = new JComboBox(new Integer[] { 1, 2, 3, 4 });
		columns.setMaximumSize(columns.getPreferredSize());
		columns.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				viewer.setRotation(((Integer) columns.getSelectedItem()).intValue());
			}
		});
		bar.add(columns);
		bar.addSeparator();
		bar.add(button("关闭", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireChange();
			}
		}));
		add(bar, BorderLayout.NORTH);
		JScrollPane scroll = new JScrollPane(viewer);
		// Each resize of the visible area makes the viewer run its layout again.
		scroll.getViewport().addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				viewer.updateLayout();
			}
		});
		add(scroll, BorderLayout.CENTER);
		updatePageLabel();
	}

	private static JButton button(String text, ActionListener l) {
		JButton b = new JButton(text);
		b.addActionListener(l);
		return b;
	}

	void updatePageLabel() {
		int count = viewer.getPageCount();
		// Shows the page one-based, so index 2 of 5 reads " 3/5 ". A missing or empty document
		// shows " 0/0 ".
		pageLabel.setText(count == 0 ? " 0/0 " : " " + (viewer.getPage() + 1) + "/" + count + " ");
	}

	public PrintDocumentViewer getViewer() {
		return viewer;
	}

	public PageableDocument getDocument() {
		return viewer.getDocument();
	}

	public void setDocument(PageableDocument doc) {
		viewer.setDocument(doc);
		updatePageLabel();
	}

	public String getPageText() {
		return pageLabel.getText().trim();
	}

	public void addPreviewListener(ViewerListener l) {
		if (l != null && !listeners.contains(l))
			listeners.add(l);
	}

	public void removePreviewListener(ViewerListener l) {
		listeners.remove(l);
	}

	void fireRefresh() {
		// Walks the list by index in registration order and passes this panel as the source to
		// each listener.
		for (int i = 0; i < listeners.size(); i++)
			((ViewerListener) listeners.get(i)).onRefresh(this);
	}

	void fireChange() {
		for (int i = 0; i < listeners.size(); i++)
			((ViewerListener) listeners.get(i)).onChange(this);
	}
}
