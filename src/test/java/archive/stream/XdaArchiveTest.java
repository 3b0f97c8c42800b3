/*
 * Round-trips a folder through XdaArchive. pack writes a UTF-8 XML file and a 20000-byte binary
 * into a new archive. The tests then read entries back by name, open one entry twice, compare its
 * stored size, and check that a plain text file and a byte changed inside an entry's data are
 * rejected.
 */
package archive.stream;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XdaArchiveTest {

	@TempDir
	Path tmp;

	/**
	 * Each flags value gets its own source folder and output file, so calls with different flags
	 * never write to the same paths.
	 */
	private File pack(int flags) throws Exception {
		Path dir = Files.createDirectories(tmp.resolve("pkg" + flags));
		Files.write(dir.resolve("__main.xml"), "<root>主文件</root>".getBytes(StandardCharsets.UTF_8));
		Path doc = Files.createDirectories(dir.resolve("Doc_1"));
		byte[] big = new byte[20000];
		for (int i = 0; i < big.length; i++) {
			// The bytes repeat 0 to 6, so index 6 holds 6, which the read-back check relies on.
			big[i] = (byte) (i % 7);
		}
		Files.write(doc.resolve("Document.bin"), big);
		File file = tmp.resolve("out" + flags + ".xda").toFile();
		XdaArchive archive = new XdaArchive(file, flags);
		archive.addPath(dir.toFile());
		archive.writeArchive();
		archive.close();
		return file;
	}

	@Test
	void writesAndReadsBackCompressedEntries() throws Exception {
		File file = pack(2);
		XdaArchive reader = new XdaArchive(file.getAbsolutePath());
		List<String> names = new ArrayList<>();
		for (Object e : Collections.list(reader.entries())) {
			names.add(((FileEntry) e).getName());
		}
		// Entry names are paths relative to the added folder, each starting with "/", and are
		// expected in this order.
		assertEquals(List.of("/Doc_1/Document.bin", "/__main.xml"), names);
		try (InputStream in = reader.openEntryByName("/__main.xml")) {
			assertEquals("<root>主文件</root>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// opened twice: the compression filter still applies the second time
		for (int k = 0; k < 2; k++) {
			try (InputStream in = reader.openEntryByName("/Doc_1/Document.bin")) {
				byte[] data = in.readAllBytes();
				assertEquals(20000, data.length);
				assertEquals(6, data[6]);
			}
		}
		// compressed data is smaller than the 20000 bytes stored
		assertTrue(reader.getEntry("/Doc_1/Document.bin").getSize() < 20000);
		// A name that is not in the archive gives null rather than an exception.
		assertNull(reader.openEntryByName("/missing"));
		reader.close();
	}

	@Test
	void rejectsOtherFilesAndDamagedData() throws Exception {
		File other = tmp.resolve("plain.txt").toFile();
		Files.write(other.toPath(), "this is no archive at all, just text".getBytes(StandardCharsets.UTF_8));
		assertThrows(ArchiveException.class, () -> new XdaArchive(other.getAbsolutePath()));

		File file = pack(0);
		XdaArchive reader = new XdaArchive(file.getAbsolutePath());
		long offset = reader.getEntry("/__main.xml").getOffset();
		reader.close();
		try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
			// Overwrites the second byte of the main XML entry's stored data, located through the
			// entry's offset in the archive file.
			raf.seek(offset + 1);
			raf.write('X');
		}
		XdaArchive damaged = new XdaArchive(file.getAbsolutePath());
		assertThrows(UncheckedIOException.class, () -> damaged.openEntryByName("/__main.xml"));
		damaged.close();
	}
}
