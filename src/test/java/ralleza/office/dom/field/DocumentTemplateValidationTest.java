package ralleza.office.dom.field;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.office.WPDocumentMaker;

/**
 * The letter template (predefined template 2) refuses to lay out a document when a required area has no data: the
 * document says which areas are missing instead; with all of them it lays the letter out.
 */
class DocumentTemplateValidationTest {

	private static String build(boolean withDate) {
		WPDocumentMaker maker = WPDocumentMaker.getInstance();
		maker.setPredefineTemplete(2);
		maker.addString("fawenjiguan", "测试局");
		maker.addString("zhengwen", "请按时参加。\n");
		if (withDate)
			maker.addString("chengwenriqi", "2026年12月12日");
		maker.updateAll();
		TextDocument doc = maker.getDocument();
		return doc.getText(0, doc.getSize() - 1);
	}

	@Test
	void missingRequiredAreaIsRefused() {
		String refused = build(false);
		assertTrue(refused.contains("生成此公文需要以下数据") && refused.contains("[chengwenriqi]"), refused);
		assertFalse(refused.contains("请按时参加。"), refused);

		String built = build(true);
		assertFalse(built.contains("生成此公文需要以下数据"), built);
		assertTrue(built.contains("请按时参加。"), built);
	}
}
