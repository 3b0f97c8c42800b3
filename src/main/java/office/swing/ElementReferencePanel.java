/*
 * Lists the bookmarks of a chosen document in a read-only, single-selection table, and shows the
 * reference count and referencing ids of the picked bookmark below it. onDocumentChosen, the
 * DocumentSelectionListener callback, refills the table. Each row keeps its NamedEntity in a
 * hidden fifth column, and valueChanged reads that cell back instead of looking the entity up
 * again. Components are created once by lazy getters and placed at fixed coordinates.
 */
package office.swing;

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.NamedEntity;

import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * ElementReferencePanel
 * <br/>
 * 文档选中时，将其中的书签资源填入表格；选中表格行时显示该资源的被引用情况
 */
public class ElementReferencePanel extends JPanel implements DocumentSelectionListener {

	private static final long serialVersionUID = -7698440302198839021L;

	private JTextPane detailPane;
	private JTable table;
	private JPanel referencePanel;
	private JLabel summaryLabel;
	private JScrollPane detailScroll;
	private JScrollPane tableScroll;

	public ElementReferencePanel() {
		this.setLayout(null);
		this.add(getTableScroll());
		this.add(getReferencePanel());
	}

	private JScrollPane getTableScroll() {
		if (tableScroll == null) {
			tableScroll = new JScrollPane();
			tableScroll.setBounds(10, 10, 680, 270);
			tableScroll.setViewportView(getTable());
		}
		return tableScroll;
	}

	private JTable getTable() {
		if (table == null) {
			table = new ElementReferenceTable(this);
			// Five columns and zero rows; the last column, with an empty header, holds the
			// NamedEntity object rather than text.
			DefaultTableModel model = new DefaultTableModel(new Object[] { "标识符", "类型", "子类型", "说明",""}, 0);
			table.setModel(model);
			// Single selection makes getSelectedRow the one row whose details are shown.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// getValueAt takes view column indexes, so a fixed column order keeps index 4 pointing
			// at the entity column.
			table.getTableHeader().setReorderingAllowed(false);
			table.getSelectionModel().addListSelectionListener(this);
			// 第5列保存资源对象本身，隐藏显示
			TableColumn col = table.getColumnModel().getColumn(4);
			// Setting the preferred, max, min and current widths to zero collapses the column, so
			// the entity cell takes no visible space.
			col.setPreferredWidth(0);
			col.setMaxWidth(0);
			col.setMinWidth(0);
			col.setWidth(0);
            table.getTableHeader().getColumnModel().getColumn(4).setMaxWidth(0);
            table.getTableHeader().getColumnModel().getColumn(4).setMinWidth(0);
		}
		return table;
	}

	private JPanel getReferencePanel() {
		if (referencePanel == null) {
			referencePanel = new JPanel();
			referencePanel.setBorder(new TitledBorder(null, "被引用情况", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			referencePanel.setLayout(null);
			referencePanel.setBounds(10, 290, 680, 114);
			referencePanel.add(getSummaryLabel());
			referencePanel.add(getDetailScroll());
		}
		return referencePanel;
	}

	private JLabel getSummaryLabel() {
		if (summaryLabel == null) {
			summaryLabel = new JLabel("标识为X的XX资源共被引用了N次");
			summaryLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			summaryLabel.setBounds(10, 20, 660, 24);
		}
		return summaryLabel;
	}

	private JScrollPane getDetailScroll() {
		if (detailScroll == null) {
			detailScroll = new JScrollPane();
			detailScroll.setBounds(10, 48, 660, 54);
			detailScroll.setViewportView(getDetailPane());
		}
		return detailScroll;
	}
	
	private JTextPane getDetailPane() {
		if (detailPane == null) {
			detailPane = new JTextPane();
		}
		return detailPane;
	}

	@Override
	public void onDocumentChosen(AbstractUofDocument ud) {
		// Only bookmarks are listed; rows of a previously chosen document are cleared first.
		((DefaultTableModel) getTable().getModel()).setRowCount(0);
		List<NamedEntity> bookmarks = ud.getBookmarks();
		// A null list leaves the table empty.
		if (bookmarks == null)
			return;
		for (Iterator<NamedEntity> iter = bookmarks.iterator(); iter.hasNext();) {
			NamedEntity ne = iter.next();
			DefaultTableModel model0 = (DefaultTableModel) getTable().getModel();
			// The columns are name, type name, style name and code, followed by the entity itself
			// for valueChanged.
			model0.addRow(new Object[] { ne.getName(), ne.getTypeName(), ne.getStyleName(), ne.getCode(),ne});
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		int rowIndex = getTable().getSelectedRow();
		// 选择被清除时没有可显示的行
		if (rowIndex < 0)
			return;
		NamedEntity me = (NamedEntity)getTable().getValueAt(rowIndex, 4);
		// Example: a bookmark named b1 with type name 书签 and 2 references reads 标识为b1的书签资源共被引用了2次.
		getSummaryLabel().setText("标识为"+ me.getName() + "的"+me.getTypeName()+"资源共被引用了"+me.getReferenceCount()+"次");
		// The detail pane shows the getReferenceIds string exactly as returned.
		getDetailPane().setText(me.getReferenceIds());
	}

}
