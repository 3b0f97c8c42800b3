/*
 * Panel whose progress bar shows used versus total Java heap in whole megabytes. A one-second
 * Swing timer refreshes it, started when the panel joins a displayable hierarchy and stopped when
 * it leaves.
 */
package office.swing;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * 内存监视：显示Java堆的使用量，每秒刷新一次(显示时)
 */
public class MemoryMonitor extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JProgressBar bar = new JProgressBar();

	private final Timer timer;

	public MemoryMonitor() {
		super(new BorderLayout());
		bar.setStringPainted(true);
		add(bar, BorderLayout.CENTER);
		timer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
		// Fills the bar at once, so it is not blank until the first timer tick.
		refresh();
	}

	/**
	 * 读取当前的堆使用量并显示："已用MB/总量MB"
	 */
	public void refresh() {
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory();
		long used = total - rt.freeMemory();
		// >>20 truncates bytes to megabytes: a total of 268435456 bytes is 256, and 100000000
		// bytes used is 95, giving "95M/256M".
		bar.setMaximum((int) (total >> 20));
		bar.setValue((int) (used >> 20));
		bar.setString((used >> 20) + "M/" + (total >> 20) + "M");
	}

	public String getUsageText() {
		return bar.getString();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		// Started in addNotify and stopped in removeNotify, so a panel that is not displayed
		// leaves no timer running.
		timer.start();
	}

	@Override
	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}
}
