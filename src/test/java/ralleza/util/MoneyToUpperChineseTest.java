package ralleza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Amounts in Chinese capitals, given as CellFormatter gives a [DBNum5] cell's value.
 */
class MoneyToUpperChineseTest {

	@Test
	void oneTrillionKeepsTheHundredMillionUnit() {
		// one trillion is 壹万亿; its hundred-million section is all zeros
		assertEquals("壹万亿元整", MoneyToUpperChinese.toChinese(String.valueOf(1000000000000d)));
	}
}
