/*
 * Lists the OleObject entries from a document's getOleObjects in a read-only table and, on
 * selection, shows the object's getName23 value, type name and reference count in a label and its
 * reference ids in a text pane. onDocumentChosen clears the table model and adds one row per
 * object, with the OleObject itself in a zero-width fifth column. valueChanged, registered on the
 * table's selection model, reads that object back by column index. Private getters build each
 * child on first use, and a null layout fixes their positions.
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
import ralleza.office.dom.document.OleObject;

public class StyleRefPanel extends JPanel implements DocumentSelectionListener
{
	private static final long serialVersionUID = -7698440302198839021L;
	private JTextPane textPane;
	private JTable table;
	private JPanel panel;
	private JLabel label;
	private JScrollPane textScrollPane;
	private JScrollPane tableScrollPane;

	public StyleRefPanel()
	{
		// No layout manager is used, so the table area at 10,10 sized 680 by 270 and the box at y
		// 290 keep those exact places.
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
			table = new StyleRefTable(this);
			// The model starts with zero rows; the blank fifth header marks the column that holds
			// each OleObject.
			DefaultTableModel model = new DefaultTableModel(new Object[]{"标识符","类型","子类型","说明", ""}, 0);
			table.setModel(model);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Blocking column reordering keeps the hidden column at view index 4 for valueChanged.
			table.getTableHeader().setReorderingAllowed(false);
			table.getSelectionModel().addListSelectionListener(this);
			// 第5列保存行对象，不显示
			TableColumn column = table.getColumnModel().getColumn(4);
			// The zero widths hide the column, and the matching maximum and minimum stop the user
			// from widening it.
			column.setPreferredWidth(0);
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
		// The document must not be null, since getOleObjects is called on it first.
		List<OleObject> ole_objects = document.getOleObjects();
	    // The model is cleared so only the chosen document's objects are listed; a null list
	    // returns early and leaves the table empty.
	    ((DefaultTableModel) this.getTable().getModel()).setRowCount(0);
	    if (ole_objects == null)
	    {
	    	return;
	    }

	    // Cells follow the header order: getName23, type name, getType9 as subtype, getProgId as
	    // description, and the OleObject at index 4.
	    for (OleObject ole_object : ole_objects)
	    {
	    	((DefaultTableModel) this.getTable().getModel()).addRow(new Object[]{
	    		ole_object.getName23(),    // 标识符
	    		ole_object.getTypeName(),  // 类型
	    		ole_object.getType9(),     // 子类型
	    		ole_object.getProgId(),    // 说明
	    		ole_object} );            // 隐藏列：行对象
	    }
	}

	@Override
	public void valueChanged(ListSelectionEvent event)
	{
		// This is -1 when nothing is selected, as after the rows are cleared; the return keeps the
		// previous label and text.
		int rowIndex = this.getTable().getSelectedRow();
		if (rowIndex < 0)
		{
			return;
		}
		// The cast relies on onDocumentChosen storing an OleObject at index 4 of every row.
		OleObject ole =(OleObject)this.getTable().getValueAt(rowIndex, 4);

		this.getLabel().setText("标识为" + ole.getName23() + "的" + ole.getTypeName() + "资源共被引用了" + ole.getReferenceCount() + "次");
		this.getTextPane().setText( ole.getReferenceIds());
	}
}
