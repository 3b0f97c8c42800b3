package office.io.edf.ofd;

import ralleza.office.io.XmlNodeHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes the XML of one handler to a file; used by the hand-run mains of this package to look at
 * what a handler writes.
 */
public class XmlExporter {

	public static void writeObject(String path, XmlNodeHandler handler) {
		try (Writer w = new OutputStreamWriter(new FileOutputStream(path), "UTF-8")) {
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			handler.write(w, 0);
			w.flush();
		} catch (IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}
}
