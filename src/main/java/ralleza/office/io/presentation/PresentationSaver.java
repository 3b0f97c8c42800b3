/*
 * Saves a presentation as UTF-8 XML. writeFile opens a file stream through the base class, and
 * writeTo wraps it in buffered writers, lets RootHandler write the whole document from indent
 * level 0, then closes it.
 */
package ralleza.office.io.presentation;

import ralleza.office.dom.element.Presentation;
import ralleza.office.io.uof.RootHandler;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class PresentationSaver extends SaveDialogBase {

	private Presentation document;

	public PresentationSaver(Presentation document) {
		this.document = document;
	}

	public void saveToFile(String pathname) throws IOException {
		this.writeFile(new File(pathname));
	}

	public void writeFile(File file) throws IOException {
		FileOutputStream outstr = super.createOutputStream(file);
		// A null stream means the base class could not open the file and has already shown an
		// error dialog, so nothing is written and no exception is thrown.
		if (outstr == null)
			return;
		this.writeTo(outstr);
	}

	public void writeTo(OutputStream stream) throws IOException {
		BufferedOutputStream buffer = new BufferedOutputStream(stream);
		OutputStreamWriter swriter = new OutputStreamWriter(buffer, "utf-8");
		BufferedWriter writer = new BufferedWriter(swriter);
		new RootHandler(document).writeIndent(writer, 0);
		// Closing the writer flushes the buffered text through to the stream; without that, the
		// tail of the output would be lost.
		writer.close();
		super.closeStream(stream);
	}

}
