/*
 * Lists the SealInfo entries from a document's getSignatures in a read-only table, one row each.
 * When a row is selected, it shows the entry's getName23 value, type name and reference count in a
 * label and its reference ids in a text pane. onDocumentChosen clears and refills the table model,
 * putting the SealInfo object itself in a fifth column sized to zero width. valueChanged is
 * registered on the table's selection model and reads that object back instead of parsing the
 * shown cells. Private getters create the children lazily, and a null layout places them at fixed
 * bounds.
 */
package office.swing;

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

import ralleza.office.dom.document.AbstractUofDocument;
import ralleza.office.dom.document.SealInfo;

public class ObjectRefPanel extends JPanel implements DocumentSelectionListener
{
	private static final long serialVersionUID = -7698440302198839021L;
	private JTextPane textPane;
	private JTable table;
	private JPanel panel;
	private JLabel label;
	private JScrollPane textScrollPane;
	private JScrollPane tableScrollPane;

	public ObjectRefPanel()
	{
		// Under the null layout the children keep fixed rectangles, so the panel must be at least
		// 690 by 404 pixels to show them fully: 10 + 680 wide, and 290 + 114 high.
		setLayout(null);
		add(this.getTableScrollPane());
		add(this.getPanel());
	}

	private JScrollPane getTableScrollPane()
	{
		if (tableScrollPane == null)
		{
			tableScrollPane = new JScrollPane();
			tableScrollPane.setBounds(10, 10, 680, 270);
			tableScrollPane.setViewportView(this.getTable());
			
		}
		return tableScrollPane;
	}
	private JTable getTable()
	{
		if (table == null)
		{
			table = new ObjectRefTable(this);
			// The model starts with zero rows; the empty fifth header belongs to the hidden column
			// that stores each row's SealInfo.
			DefaultTableModel model = new DefaultTableModel(new Object[]{"标识符","类型","子类型","说明", ""}, 0);
			table.setModel(model);
			// Single selection means getSelectedRow in valueChanged names exactly one row to show.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getTableHeader().setReorderingAllowed(false);
			table.getSelectionModel().addListSelectionListener(this);
			// 第5列保存行对象，不显示
			TableColumn column = table.getColumnModel().getColumn(4);
			column.setPreferredWidth(0);
			// A maximum and minimum width of zero stop the user from dragging the hidden column
			// open.
			column.setMaxWidth(0);
			column.setMinWidth(0);
			column.setWidth(0);
			table.getTableHeader().getColumnModel().getColumn(4).setMaxWidth(0);
			table.getTableHeader().getColumnModel().getColumn(4).setMinWidth(0);
		}
		return table;
	}
	
	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setBorder(new TitledBorder(null, "\u88AB\u5F15\u7528\u60C5\u51B5", TitledBorder.LEADING, TitledBorder.TOP, null, null));
			panel.setLayout(null);
			panel.setBounds(10, 290, 680, 114);
			panel.add(this.getLabel());
			panel.add(this.getTextScrollPane());
		}
		return panel;
	}
	private JLabel getLabel() {
		if (label == null) {
			label = new JLabel("\u6807\u8BC6\u4E3AX\u7684XX\u8D44\u6E90\u5171\u88AB\u5F15\u7528\u4E86N\u6B21");
			label.setHorizontalAlignment(SwingConstants.RIGHT);
			label.setBounds(10, 20, 660, 24);
		}
		return label;
	}
	private JScrollPane getTextScrollPane() {
		if (textScrollPane == null) {
			textScrollPane = new JScrollPane();
			textScrollPane.setBounds(10, 48, 660, 54);
			textScrollPane.setViewportView(this.getTextPane());
		}
		return textScrollPane;
	}
	private JTextPane getTextPane() {
		if (textPane == null) {
			textPane = new JTextPane();
		}
		return textPane;
	}

	@Override
	public void onDocumentChosen(AbstractUofDocument document)
	{
		// The document must be non-null, since getSignatures is called on it before the model is
		// touched.
		List<SealInfo> seals = document.getSignatures();
	    // Each call replaces the existing rows; a null list returns early and leaves the table empty.
	    ((DefaultTableModel) this.getTable().getModel()).setRowCount(0);
	    if (seals == null)
	    {
	    	return;
	    }

	    // The subtype cell is always empty for signatures.
	    for (SealInfo seal : seals)
	    {
	    	((DefaultTableModel) this.getTable().getModel()).addRow(new Object[]{ 
	    		seal.getName23(),        // 标识符
	    		seal.getTypeName(),      // 类型
	    		"",  // 子类型
	    		seal.getSigningTime(),   // 说明
	    		seal} );             // 隐藏列：行对象
	    }
	}

	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		// A cleared table, as after setRowCount(0), gives -1 here; returning keeps the previous
		// label and text.
		int rowIndex = this.getTable().getSelectedRow();
		if (rowIndex < 0)
		{
			return;
		}
		// Index 4 is the hidden column where onDocumentChosen stored the SealInfo, so this cast
		// matches every row it added.
		SealInfo seal = (SealInfo)this.getTable().getValueAt(rowIndex, 4);

		// getName23 supplies the identifier, matching the first column filled in onDocumentChosen.
		this.getLabel().setText("标识为" + seal.getName23() + "的" + seal.getTypeName() + "资源共被引用了" + seal.getReferenceCount() + "次");
		this.getTextPane().setText(seal.getReferenceIds());
	}
}
