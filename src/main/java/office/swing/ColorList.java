/*
 * Colour picker component made of a 22-pixel "自动" row above an 8-column grid of 18-pixel swatches.
 * Painting and hit-testing share the same geometry constants. A mouse release calls select, which
 * notifies every registered listener: colorSelected for the top row, or colorChanged with the
 * swatch colour for the grid. Esc sends colorCancelled. Listeners are kept in registration order
 * without duplicates.
 */
package office.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * 颜色列表：顶部一行"自动"(默认颜色)，下面是色块网格。单击"自动"通知colorSelected，
 * 单击色块通知colorChanged，按Esc通知colorCancelled
 */
public class ColorList extends JComponent {

	private static final long serialVersionUID = 1L;

	public static final Color DEFAULT_COLOR = Color.BLACK;

	/** 8列5行的常用颜色 */
	static final Color[] COLORS = {
		new Color(0x000000), new Color(0x993300), new Color(0x333300), new Color(0x003300),
		new Color(0x003366), new Color(0x000080), new Color(0x333399), new Color(0x333333),
		new Color(0x800000), new Color(0xFF6600), new Color(0x808000), new Color(0x008000),
		new Color(0x008080), new Color(0x0000FF), new Color(0x666699), new Color(0x808080),
		new Color(0xFF0000), new Color(0xFF9900), new Color(0x99CC00), new Color(0x339966),
		new Color(0x33CCCC), new Color(0x3366FF), new Color(0x800080), new Color(0x969696),
		new Color(0xFF00FF), new Color(0xFFCC00), new Color(0xFFFF00), new Color(0x00FF00),
		new Color(0x00FFFF), new Color(0x00CCFF), new Color(0x993366), new Color(0xC0C0C0),
		new Color(0xFF99CC), new Color(0xFFCC99), new Color(0xFFFF99), new Color(0xCCFFCC),
		new Color(0xCCFFFF), new Color(0x99CCFF), new Color(0xCC99FF), new Color(0xFFFFFF) };

	static final int COLUMNS = 8;

	static final int CELL = 18;

	static final int AUTO_HEIGHT = 22;

	private final List listeners = new ArrayList(2);

	private final JComponent invoker;

	public ColorList(JComponent invoker) {
		this.invoker = invoker;
		// With 40 colours rows() is 5, so the preferred size is 8*18+4 = 148 by 22+5*18+4 = 116;
		// the 4 gives a 2-pixel margin on each side.
		setPreferredSize(new Dimension(COLUMNS * CELL + 4, AUTO_HEIGHT + rows() * CELL + 4));
		addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				// A disabled list ignores mouse releases.
				if (isEnabled())
					select(e.getX(), e.getY());
			}
		});
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Key events arrive only while this component holds keyboard focus.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					fireCancelled();
			}
		});
	}

	private static int rows() {
		// Ceiling division: 40 colours in 8 columns give (40+7)/8 = 5 rows, while 41 would give 6.
		return (COLORS.length + COLUMNS - 1) / COLUMNS;
	}

	public JComponent getInvoker() {
		return invoker;
	}

	public void addColorListener(ColorListener l) {
		registerListener(l);
	}

	public void registerListener(ColorListener l) {
		// Null and already registered listeners are ignored, so each listener hears each event
		// once.
		if (l != null && !listeners.contains(l))
			listeners.add(l);
	}

	public void unregisterListener(ColorListener l) {
		listeners.remove(l);
	}

	/**
	 * 点(x,y)处的颜色；"自动"一行为DEFAULT_COLOR，网格外为null
	 */
	public Color colorAt(int x, int y) {
		if (y < AUTO_HEIGHT)
			return y >= 0 ? DEFAULT_COLOR : null;
		// Example: (40, 50) gives col 38/18 = 2, row (50-22-2)/18 = 1 and index 10. Integer
		// division truncates toward zero, so x of 0 or 1 would land in column 0 without the x < 2
		// check below.
		int col = (x - 2) / CELL;
		int row = (y - AUTO_HEIGHT - 2) / CELL;
		int index = row * COLUMNS + col;
		if (x < 2 || col >= COLUMNS || y < AUTO_HEIGHT + 2 || index >= COLORS.length)
			return null;
		return COLORS[index];
	}

	/**
	 * 选择点(x,y)处的颜色并通知监听器
	 */
	public void select(int x, int y) {
		// Any x on the top row counts as the automatic choice, even beyond the grid width; only
		// grid clicks go through colorAt.
		if (y >= 0 && y < AUTO_HEIGHT) {
			// Iterates over a copy, so a listener may unregister during its callback without
			// disturbing the loop.
			Object[] ls = listeners.toArray();
			for (int i = 0; i < ls.length; i++)
				((ColorListener) ls[i]).colorSelected(this);
			return;
		}
		Color c = colorAt(x, y);
		if (c == null)
			return;
		Object[] ls = listeners.toArray();
		for (int i = 0; i < ls.length; i++)
			((ColorListener) ls[i]).colorChanged(this, c);
	}

	void fireCancelled() {
		Object[] ls = listeners.toArray();
		for (int i = 0; i < ls.length; i++)
			((ColorListener) ls[i]).colorCancelled(this);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getBackground() == null ? Color.WHITE : getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(DEFAULT_COLOR);
		// The sample square and its label sit inside the AUTO_HEIGHT row that colorAt and select
		// reserve for the automatic choice.
		g.fillRect(4, 4, 14, 14);
		g.drawString("自动", 24, 16);
		for (int i = 0; i < COLORS.length; i++) {
			// Same cell origin as colorAt (a 2-pixel margin plus column or row times CELL); each
			// swatch is inset 2 pixels and outlined in gray.
			int x = 2 + (i % COLUMNS) * CELL;
			int y = AUTO_HEIGHT + 2 + (i / COLUMNS) * CELL;
			g.setColor(COLORS[i]);
			g.fillRect(x + 2, y + 2, CELL - 4, CELL - 4);
			g.setColor(Color.GRAY);
			g.drawRect(x + 2, y + 2, CELL - 5, CELL - 5);
		}
	}
}
