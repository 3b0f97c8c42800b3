package test.dom;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The test/dom mains that name no fixed file path start and run to their end (AttributeSetTest's main is a timing
 * loop and CclipboardTest's main waits for clipboard events forever: neither is run here).
 */
class DomMainsTest {

	private static String run(Runnable main) {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	void theMainsWithoutAFilePathRun() {
		String matrix = run(() -> SSMatrixTest.main(new String[0]));
		assertTrue(matrix.startsWith("Max="), matrix);
		String split = run(() -> WPModelToolTest.main(new String[0]));
		assertTrue(split.startsWith("[L"), split);
	}
}
