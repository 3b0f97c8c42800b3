/*
 * Checks WPToHTMLMaker's conversion to HTML in three ways: its main entry point run on a folder of
 * UOF text files, base64 RTF handed to an instance, and a document cut short and set after a good
 * one, which must not yield the earlier document's text.
 */
package app.office;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ralleza.office.dom.field.TextDocument;

/**
 * A folder of base64 UOF texts turned by WPToHTMLMaker's main into htmls/NAME.html.
 */
class WPToHTMLMakerTest {

	@Test
	void folderOfUofTextsBecomesHtml(@TempDir Path dir) throws Exception {
		TextDocument doc = new TextDocument(null);
		doc.insertText(0, "Hello html");
		File in = dir.resolve("in").toFile();
		in.mkdirs();
		// getUOFContent returns the document as a text string, so it is stored as US-ASCII bytes
		// in letter.uof inside the input folder.
		Files.write(new File(in, "letter.uof").toPath(), WPDocumentMaker.getUOFContent(doc).getBytes(StandardCharsets.US_ASCII));

		WPToHTMLMaker.main(new String[] { in.getAbsolutePath() });

		// The output goes to an htmls folder inside the input folder, with the .uof extension
		// replaced by .html.
		File html = new File(in, "htmls/letter.html");
		assertTrue(html.isFile());
		assertTrue(new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8).contains("Hello html"));
	}

	@Test
	void rtfContentBecomesHtml() throws Exception {
		String rtf = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Times New Roman;}}\\pard Hello rtf\\par Second line\\par}";
		WPToHTMLMaker maker = WPToHTMLMaker.getInstance();
		// The RTF source goes in as base64 through the same setter used for UOF content.
		maker.setWPUOFContent(java.util.Base64.getEncoder().encodeToString(rtf.getBytes(StandardCharsets.US_ASCII)));

		String html = maker.getHtmlContent(false);
		assertTrue(html.contains("Hello rtf"), html);
		assertTrue(html.contains("Second line"), html);
	}

	/** a document whose content is cut short, set after one read well, is not converted as the one before */
	@Test
	void contentCutShortIsNotTakenForThePreviousDocument() throws Exception {
		TextDocument first = new TextDocument(null);
		first.insertText(0, "First letter");
		TextDocument second = new TextDocument(null);
		second.insertText(0, "Second letter");
		String cut = WPDocumentMaker.getUOFContent(second);
		WPToHTMLMaker maker = WPToHTMLMaker.getInstance();
		maker.setWPUOFContent(WPDocumentMaker.getUOFContent(first));
		assertTrue(maker.getHtmlContent(false).contains("First letter"));

		// Only the first half of the encoded text is set, for example 500 of 1000 characters, on
		// the instance that has just converted "First letter". Its output must not still hold that
		// text.
		maker.setWPUOFContent(cut.substring(0, cut.length() / 2));
		assertFalse(maker.getHtmlContent(false).contains("First letter"));
	}
}
