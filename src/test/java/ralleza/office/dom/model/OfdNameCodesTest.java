/*
 * Checks that LineStyle turns line-join names into integer codes and back, with a default for
 * unknown input. It also checks that OfficeProperties finds sections by their type name, and that
 * CustomSection merges contents.
 */
package ralleza.office.dom.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import ralleza.office.custom.CustomSection;

class OfdNameCodesTest {

	@Test
	void lineJoinNamesRoundTripThroughTheirCodes() {
		assertEquals(2, LineStyle.parse("Bevel"));
		// The lower-case "round" still gives 1, so parsing ignores case.
		assertEquals(1, LineStyle.parse("round"));
		// The cast is needed because parse returns a boxed value rather than an int.
		assertEquals("Miter", LineStyle.toName(((Integer) LineStyle.parse("Miter")).intValue()));
	}

	@Test
	void unknownNamesAndCodesFallBackToTheDefault() {
		assertEquals(0, LineStyle.parse("Dashed"));
		assertEquals("Miter", LineStyle.toName(7));
	}

	@Test
	void officePropertiesFindOnlySectionsOfTheAskedType() {
		OfficeProperties props = new OfficeProperties();
		CustomSection body = new CustomSection("zhengwen");
		props.addSection(body);
		props.addSection(new CustomSection("fujian1"));
		props.addSection(new CustomSection("zhengwen"));

		// Two of the three sections share the type, and the first one added comes first in the
		// result.
		List found = props.findSections("zhengwen");
		assertEquals(2, found.size());
		assertEquals(body, found.get(0));
		assertEquals(0, props.findSections("fujianbiaoti").size());
	}

	@Test
	void mergingASectionAppendsTheOthersContents() {
		CustomSection a = new CustomSection("zhengwen");
		a.getContents().add("first");
		CustomSection b = new CustomSection("zhengwen");
		b.getContents().add("second");
		// The contents of b go after a's own contents, in order.
		a.merge(b);
		assertEquals(List.of("first", "second"), a.getContents());
	}
}
