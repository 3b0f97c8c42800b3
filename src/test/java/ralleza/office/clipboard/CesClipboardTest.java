package ralleza.office.clipboard;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;

class CesClipboardTest {

	/** What a word processor puts on the system clipboard when RTF is copied. */
	static Transferable rtf(final String text) {
		final DataFlavor flavor = new DataFlavor("text/rtf;class=java.io.InputStream", "text/rtf");
		return new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { flavor };
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return flavor.equals(f);
			}

			public Object getTransferData(DataFlavor f) {
				return new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1));
			}
		};
	}

	static ClipTransferable copied(String text) {
		ClipTransferable t = new ClipTransferable();
		t.setData(ClipTransferable.STRING_FLAVOR, text);
		t.setPayload(new ClipContent());
		return t;
	}

	@Test
	void textModeHidesTheCopyFromOtherProgramsAndOffModeKeepsTheLastCopy() throws Exception {
		CesClipboard board = CesClipboard.getInstance();
		Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();

		board.setMode(CesClipboard.MODE_TEXT);
		ClipTransferable secret = copied("机密正文");
		board.setContents(secret, null);
		assertEquals("", system.getData(DataFlavor.stringFlavor));
		assertSame(secret, board.readContents());

		board.setMode(7);
		assertEquals(CesClipboard.MODE_OFF, board.getMode());
		board.setContents(copied("其他"), null);
		assertSame(secret, board.readContents());

		board.setMode(CesClipboard.MODE_FULL);
		board.setContents(copied("公开"), null);
		assertEquals("公开", system.getData(DataFlavor.stringFlavor));
	}

	@Disabled("the text runs of the document model do not hold character properties yet: TextString.getCharProps() is null")
	@Test
	void pastesRtfParagraphsAndTablesFromTheSystemClipboard() {
		String text = "{\\rtf1\\ansi\\ansicpg936{\\fonttbl{\\f0\\fcharset134 \\'cb\\'ce\\'cc\\'e5;}}"
				+ "\\pard\\qc\\f0\\fs32 {\\b Hello}\\par"
				+ "\\trowd\\cellx2000\\cellx4000\\intbl A1\\cell B1\\cell\\row}";
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(rtf(text), null);
		CesClipboard board = CesClipboard.getInstance();
		board.setMode(CesClipboard.MODE_OFF);
		ClipContent clip = (ClipContent) board.readPasteData().getPayload();
		assertNotNull(clip);
		assertTrue(clip.getText().startsWith("Hello"));
		assertTrue(clip.getText().contains("A1"));
		assertEquals(0, clip.getValues()[0]);
		assertTrue(clip.getValues()[1] > 0);
	}
}
