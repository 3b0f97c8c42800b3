package app.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Base64 helpers of the converters.
 */
class AbstractConverterTest {

	/** a text file, deflated as it is neither zip nor zlib, turned into Base64 and saved back from it, is whole */
	@Test
	void plainFileTurnedIntoBase64IsSavedBackWhole(@TempDir Path dir) throws Exception {
		File in = dir.resolve("in.txt").toFile();
		Files.write(in.toPath(), "A plain text file".getBytes(StandardCharsets.UTF_8));
		File out = dir.resolve("out.txt").toFile();
		assertTrue(AbstractConverter.saveBase64ToRawFile(AbstractConverter.getBase64FormRawFile(in.getAbsolutePath()), out.getAbsolutePath()));
		assertEquals("A plain text file", new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
	}
}
