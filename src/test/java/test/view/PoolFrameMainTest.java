/*
 * Runs the playground main on the event thread and checks that it leaves exactly one showing
 * frame, whose buttons include 删除 and 清空. The buttons are found by a recursive walk of the content
 * pane, and the frame is disposed at the end.
 */
package test.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import ralleza.office.view.cache.PageCache;

/**
 * PoolFrameTest's main opens the PageCache playground window with its buttons.
 */
class PoolFrameMainTest {

	/**
	 * Depth-first walk that collects the text of every JButton at any depth.
	 */
	private static void buttons(java.awt.Container c, List<String> found) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JButton) {
				found.add(((JButton) child).getText());
			}
			if (child instanceof java.awt.Container) {
				buttons((java.awt.Container) child, found);
			}
		}
	}

	@Test
	void mainShowsThePlaygroundWindow() throws Exception {
		// The playground lists the shared cache, which a fresh program start finds empty.
		PageCache.instance.clear();
		// main runs inside invokeAndWait, so its window already exists when the frames are listed.
		SwingUtilities.invokeAndWait(() -> PoolFrameTest.main(new String[0]));
		List<JFrame> shown = new ArrayList<JFrame>();
		for (Frame f : Frame.getFrames()) {
			// Only showing JFrames count, so disposed frames from earlier tests are left out; one
			// still showing would break the count of one.
			if (f instanceof JFrame && f.isShowing()) {
				shown.add((JFrame) f);
			}
		}
		assertEquals(1, shown.size());
		List<String> labels = new ArrayList<String>();
		buttons(shown.get(0).getContentPane(), labels);
		assertTrue(labels.contains("删除"));
		assertTrue(labels.contains("清空"));
		SwingUtilities.invokeAndWait(() -> shown.get(0).dispose());
	}
}
