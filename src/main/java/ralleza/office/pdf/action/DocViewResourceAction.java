/*
 * Action with empty doAction and appAction, plus a private helper that copies one file byte for
 * byte into a directory under the same file name.
 */
package ralleza.office.pdf.action;

import office.pdf.control.PDAction;

import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DocViewResourceAction extends PDAction{

	private static final long serialVersionUID = 1L;

	@Override
	public void doAction(ActionEvent e) {
	

	}

	@Override
	public void appAction() {


	}

	private void copeFile(String inFile, String oulDir) {
		BufferedInputStream bi = null;
		BufferedOutputStream bo = null;
		try {
			File iFile = new File(inFile);
			bi = new BufferedInputStream(new FileInputStream(iFile));
			// The target keeps the source's name, so a file of that name already in oulDir is
			// overwritten.
			bo = new BufferedOutputStream(new FileOutputStream(new File(oulDir
					+ File.separator + iFile.getName())));
			// 5 KB chunks; len limits the last write, e.g. a 12,000-byte file writes 5120, 5120,
			// then 1760 bytes.
			byte[] by = new byte[5 * 1024];
			int len = 0;
			while ((len = bi.read(by)) != -1) {
				bo.write(by, 0, len);
			}
			bo.flush();
		} catch (Exception e) {
			// Any failure, such as a missing source, is only printed to stderr; the caller gets no
			// signal.
			System.err.println("cope file wrong!");
		} finally {
			try {
				if (bi != null)
					bi.close();
			} catch (IOException e) {
				bi = null;
			}
			try {
				if (bo != null)
					bo.close();
			} catch (IOException e) {
				bo = null;
			}
		}
	}
}
