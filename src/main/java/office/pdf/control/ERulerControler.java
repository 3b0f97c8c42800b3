package office.pdf.control;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * <p>
 * Title: 标尺控制按钮，显示当前单位并提供单位切换菜单
 * </p>
 */
public class ERulerControler extends JComponent {
	/**
	 * 控件首选尺寸
	 */
	static final Dimension PREFERRED_SIZE = new Dimension(30, 30);

	private static final long serialVersionUID = -4510443237419668805L;

	/**
	 * 标尺单位（cm（厘米）、mm（毫米）、in（英寸）、pt（磅）、px（像素））
	 */
	private String unit = "cm";

	/**
	 * 弹出菜单
	 */
	private JPopupMenu popupMenu = null;

	// 标尺
	private RulerComponent horizontalRuler = null;

	private RulerComponent verticalRuler = null;

	/**
	 * 隐藏标尺
	 */
	private Action hideRulerAction;

	/**
	 * 显示网格
	 */
	private Action gridAction;

	/**
	 * 构建函数
	 */
	public ERulerControler() {
		super();

		// The UI keeps this component as its owner, so it must be installed before the first
		// paint.
		this.setUI(new ERulerControler$ERulerControlerUI(this));
		// Building the menu eagerly means the popup is created only once. The getter reuses it on
		// every later call.
		this.add(this.getPopupMenu());

		// 添加事件监听器
		this.addMouseListener(new RulerMouseListener(this));
	}

	/**
	 * 应用指定的单位
	 * 
	 * @param unit
	 */
	void applyUnit(String unit) {
		// 保存当前单位值
		this.unit = unit;
		this.repaint();

		if (horizontalRuler != null) {
			horizontalRuler.setUnit(unit);
		}

		if (verticalRuler != null) {
			verticalRuler.setUnit(unit);
		}
	}

	/**
	 * 如果右键点击则弹出菜单
	 * 
	 * @param e
	 */
	void showPopupOnRightClick(MouseEvent e) {
		if (e.getButton() == MouseEvent.BUTTON3) {
			// The popup opens at the click point, in this component's coordinates.
			this.getPopupMenu().show(this, e.getX(), e.getY());
		}
	}

	/**
	 * 构建弹出菜单
	 * 
	 * @return
	 */
	private JPopupMenu getPopupMenu() {
		if (popupMenu == null) {
			// 实例化菜单对象
			popupMenu = new JPopupMenu();

			// 菜单单位项目
			UnitMenuAction unitAction = new UnitMenuAction(this);
			JMenuItem item;
			item = new JMenuItem(unitAction);
			// This label holds "px", which maps to the pixel branch of the ruler step.
			item.setText("点  (px)");
			popupMenu.add(item);

			item = new JMenuItem(unitAction);
			item.setText("毫米(mm)");
			popupMenu.add(item);

			item = new JMenuItem(unitAction);
			item.setText("厘米(cm)");
			popupMenu.add(item);

			item = new JMenuItem(unitAction);
			item.setText("英寸(in)");
			popupMenu.add(item);

			item = new JMenuItem(unitAction);
			item.setText("磅  (pt)");
			popupMenu.add(item);

			popupMenu.addSeparator();
			item = new JMenuItem(unitAction);
			item.setText("隐藏标尺");
			this.popupMenu.add(item);
		}
		return popupMenu;
	}

	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * @param unit
	 *            the unit to set
	 */
	public void setUnit(String unit) {
		// Only the stored value changes: there is no repaint and no ruler update, unlike
		// applyUnit.
		this.unit = unit;
	}

	/**
	 * @param horizontalRuler
	 *            the horizontalRuler to set
	 */
	public void setHorizontalRuler(RulerComponent horizontalRuler) {
		// A ruler given here takes on the current unit at once. Passing null throws when setUnit
		// is called.
		this.horizontalRuler = horizontalRuler;
		this.horizontalRuler.setUnit(unit);
	}

	/**
	 * @param verticalRuler
	 *            the verticalRuler to set
	 */
	public void setVerticalRuler(RulerComponent verticalRuler) {
		this.verticalRuler = verticalRuler;
		this.verticalRuler.setUnit(unit);
	}

	/**
	 * @return the horizontalRuler
	 */
	public RulerComponent getHorizontalRuler() {
		return horizontalRuler;
	}

	/**
	 * @return the verticalRuler
	 */
	public RulerComponent getVerticalRuler() {
		return verticalRuler;
	}

	/**
	 * @param hideRulerAction
	 *            the hideRulerAction to set
	 */
	public void setHideRulerAction(Action hideRulerAction) {
		this.hideRulerAction = hideRulerAction;
	}

	/**
	 * @param gridAction
	 *            the gridAction to set
	 */
	public void setGridAction(Action gridAction) {
		this.gridAction = gridAction;
	}

	/**
	 * @return the gridAction
	 */
	final Action getGridAction() {
		return this.gridAction;
	}

	/**
	 * @return the hideRulerAction
	 */
	final Action getHideRulerAction() {
		return hideRulerAction;
	}
}
