/*
 * Common base for writers: subclasses implement writeTo(OutputStream), and writeToPath and
 * writeToFile open a FileOutputStream on the target and pass it to writeTo, with @SneakyThrows
 * letting FileNotFoundException escape unchecked. openStream and closeStream are helpers for
 * subclasses, isValid applies the same license-or-expiry check as the reader base, and enabled is
 * a per-instance flag.
 */
package ralleza.office.io.edf;

import ralleza.office.io.ListenerSupport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class EdfWriterBase extends ListenerSupport {
	protected static Log LOG = LogFactory.getLog(EdfWriterBase.class);
	/** LOG的另一个名字 */
	protected static Log log = LOG;
	private static long expiry = 1363445573195L;
	private String licenseKey = null;
	private boolean enabled = true;
	protected boolean isValid() {
		if (licenseKey != null)
			return true;
		return System.currentTimeMillis() < expiry;
	}

	protected FileOutputStream openStream(File file)
			throws FileNotFoundException {
		return new FileOutputStream(file);
	}

	protected void closeStream(OutputStream os) throws IOException {
		os.close();
	}

	public abstract void writeTo(OutputStream os);

	/** 按照指定路径写入位置 */
	public void writeToPath(String path) {
		writeToFile(new File(path));
	}

	/** 按照指定文件对象写入位置 */
	@SneakyThrows
	public void writeToFile(File file) {
		// The stream opened here is not closed here; writeTo owns it, for example through
		// closeStream.
		writeTo(new FileOutputStream(file));
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

}
