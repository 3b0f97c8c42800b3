/*
 * Lists the marks of a chosen document in a read-only, single-selection table, and shows the
 * reference count and referencing ids of the picked mark below it. onDocumentChosen, the
 * DocumentSelectionListener callback, refills the table. Each row keeps its AbstractElement in a
 * hidden fifth column, and valueChanged reads that cell back instead of searching the document.
 * Components are created once by lazy getters and placed at fixed coordinates.
 */
package office.swing;

import ralleza.office.dom.document.AbstractElement;
import ralleza.office.dom.document.AbstractUofDocument;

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
 * 资源引用面板
 * <br/>
 * 此面板用来显示资源引用情况
 * <br/>
 * 文档选中时，将其中的资源填入表格；选中表格行时显示该资源的被引用情况
 */
public class ReferencePanel extends JPanel implements DocumentSelectionListener {

	private static final long serialVersionUID = -7698440302198839021L;

	private JTextPane detailPane;
	private JTable table;
	private JPanel referencePanel;
	private JLabel summaryLabel;
	private JScrollPane detailScroll;
	private JScrollPane tableScroll;

	public ReferencePanel() {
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
			table = new ReferenceTable(this);
			// Five columns and zero rows; the last column, with an empty header, holds the
			// AbstractElement object rather than text.
			DefaultTableModel model = new DefaultTableModel(new Object[] { "标识符", "类型", "子类型", "说明",""}, 0);
			table.setModel(model);
			// Single selection makes getSelectedRow the one row whose details are shown.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// getValueAt takes view column indexes, so a fixed column order keeps index 4 pointing
			// at the element column.
			table.getTableHeader().setReorderingAllowed(false);
			table.getSelectionModel().addListSelectionListener(this);
			// 第5列保存资源对象本身，隐藏显示
			TableColumn col = table.getColumnModel().getColumn(4);
			// Setting the preferred, max, min and current widths to zero collapses the column, so
			// the element cell takes no visible space.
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
	public void valueChanged(ListSelectionEvent e) 
	{
		int rowIndex = getTable().getSelectedRow();
		// 选择被清除时没有可显示的行
		if (rowIndex < 0) return;
		// The cast holds because onDocumentChosen puts only AbstractElement objects into column 4.
		AbstractElement me = (AbstractElement)getTable().getValueAt(rowIndex, 4);
		// Example: a mark named m1 with type name 书签 and 3 references reads 标识为m1的书签资源共被引用了3次.
		getSummaryLabel().setText("标识为"+ me.getName() + "的"+me.getTypeName()+"资源共被引用了"+me.getReferenceCount()+"次");
		// The detail pane shows the getReferenceIds string exactly as returned.
		getDetailPane().setText(me.getReferenceIds());
	}

	@Override
	public void onDocumentChosen(AbstractUofDocument d) 
	{
		// Rows of the previously chosen document are cleared before the marks of this one are
		// added.
		((DefaultTableModel) getTable().getModel()).setRowCount(0);
		List<AbstractElement> marks = d.getMarks();
		// A null list leaves the table empty.
		if(marks == null) return;
		for (Iterator<AbstractElement> iter = marks.iterator(); iter.hasNext();) {
			AbstractElement me = iter.next();
			DefaultTableModel model0 = (DefaultTableModel) getTable().getModel();
			// Columns 0 to 3 are filled from getName and getTypeName, and column 4 keeps the
			// element itself for valueChanged.
			model0.addRow(new Object[] { me.getName(), me.getTypeName(), me.getName(), me.getTypeName(),me});
		}
	}

}
