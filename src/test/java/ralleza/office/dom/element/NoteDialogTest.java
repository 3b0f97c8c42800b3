/*
 * Opens a note dialog on the Swing event thread and checks its text, its user name and the icon on
 * its close button. It also checks that resizing by dragging stops at a minimum size and that the
 * close button hides the dialog. The test is skipped when no display is available.
 */
package ralleza.office.dom.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

class NoteDialogTest {

	/**
	 * Searches the component tree depth first for a button whose first action listener is a
	 * CloseButtonListener, and returns null when none is found.
	 */
	private static JButton findButton(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JButton && ((JButton) child).getActionListeners().length > 0
					&& ((JButton) child).getActionListeners()[0] instanceof CloseButtonListener)
				return (JButton) child;
			if (child instanceof Container) {
				JButton b = findButton((Container) child);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	@Test
	void opensWithItsIconsResizesNoSmallerThanTheMinimumAndClosesFromItsButton() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display (Xvfb)");
		// A one-element array lets code running on the event thread hand the dialog it creates
		// back to the test thread.
		final NoteDialog[] holder = new NoteDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				NoteDialog d = new NoteDialog(new Frame());
				d.setText2("remember the seal");
				d.setVisible(true);
				holder[0] = d;
			}
		});
		final NoteDialog d = holder[0];
		assertTrue(d.isShowing());
		assertEquals("remember the seal", d.getText2());
		assertEquals(System.getProperty("user.name"), d.getUserName());
		final JButton close = findButton(d.getContentPane());
		assertNotNull(close.getIcon());

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// dragging the grip 100 px up and left would go below 180x100, so it stops there
				d.dragOffset = new Point(0, 0);
				// With a zero drag offset, an event at x -100 and y -150 asks for a size below the
				// minimum in both directions.
				new ResizeDragListener(d).mouseDragged(new MouseEvent(d, MouseEvent.MOUSE_DRAGGED, 0, 0, -100, -150, 1, false));
			}
		});
		assertEquals(180, d.getWidth());
		assertEquals(100, d.getHeight());
		// the close button follows the right edge
		assertEquals(165, close.getX());

		// The click runs on the event thread, as do the creation and the resize above.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				close.doClick();
			}
		});
		assertFalse(d.isShowing());
	}
}
