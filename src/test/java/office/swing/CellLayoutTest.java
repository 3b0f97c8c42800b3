package office.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class CellLayoutTest {

	@Test
	void viewFillsTheViewportWhenSmallerAndScrollsWhenLarger() {
		JComponent view = new JPanel();
		view.setPreferredSize(new Dimension(300, 2000));
		CellLayout cell = new CellLayout();
		cell.add(view);
		JScrollPane scroll = new JScrollPane(cell);
		scroll.setSize(800, 600);
		scroll.doLayout();
		scroll.getViewport().doLayout();

		// wider viewport: the cell stretches to it; taller page: the cell keeps its height and scrolls
		assertTrue(cell.getScrollableTracksViewportWidth());
		assertFalse(cell.getScrollableTracksViewportHeight());
		cell.doLayout();
		assertEquals(cell.getWidth(), view.getWidth());
		assertEquals(2000, cell.getHeight());
	}
}
