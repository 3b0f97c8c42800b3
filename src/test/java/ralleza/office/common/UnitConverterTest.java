package ralleza.office.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UnitConverterTest {

	@Test
	void ratioTurnsMillimetresIntoPointsAndBack() {
		// unit 5 is the millimetre, 3 the point: 25.4 mm make one inch of 72 points
		assertEquals(72f / 25.4f, UnitConverter.ratio(5, 3), 1e-5);
		assertEquals(25.4f, 72f * UnitConverter.ratio(3, 5), 1e-4);
	}

	@Test
	void unknownUnitsLeaveValuesUnchanged() {
		assertEquals(1f, UnitConverter.ratio(4, 3), 0f);
	}

	@Test
	void argbColorPacksItsComponents() {
		assertEquals(0xFF102030, new ArgbColor(255, 0x10, 0x20, 0x30).getARGB());
	}
}
