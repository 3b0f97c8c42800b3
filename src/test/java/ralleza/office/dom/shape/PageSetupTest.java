package ralleza.office.dom.shape;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PageSetupTest {

	/** A copy of a form's page setup keeps its paper and margins, and editing it leaves the form's alone. */
	@Test
	void duplicateAndCloneKeepTheSettingsApart() {
		PageSetup ps = new FormDocument().getPageSetup();
		ps.setPaperWidth(400f);
		ps.setLeftMargin(30f);

		PageSetup copy = (PageSetup) ps.duplicate();
		PageSetup clone = (PageSetup) ps.clone();
		assertEquals(400f, copy.getPaperWidth(), 0.01f);
		assertEquals(30f, copy.getLeftMargin(), 0.01f);
		assertEquals(400f, clone.getPaperWidth(), 0.01f);

		copy.setLeftMargin(50f);
		assertEquals(30f, ps.getLeftMargin(), 0.01f);
	}
}
