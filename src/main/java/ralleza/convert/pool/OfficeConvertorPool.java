/*
 * Converts documents by starting one soffice process per conversion, writing into a fresh
 * temporary directory, then moving the single expected output file to the target. Each pooled
 * convertor owns a separate LibreOffice user profile. createNewConvertor keeps a convertor only if
 * findSoffice returns a program; otherwise it logs a warning and returns null.
 */
package ralleza.convert.pool;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import ralleza.convert.AbsConvertObject;
import ralleza.convert.ConvertorPool;
import ralleza.convert.IConvertObject;

/**
 * 由 LibreOffice(soffice --headless --convert-to)转换文档的转换器池. 找不到 soffice 时池给不出转换器.
 * soffice 的位置可由系统属性 ralleza.soffice 指定, 否则在 PATH 中查找.
 */
public class OfficeConvertorPool extends ConvertorPool {

	private static final Log log = LogFactory.getLog(OfficeConvertorPool.class);

	/**
	 * 一次转换的最长时间(秒)
	 */
	public static final int TIMEOUT = 300;

	/**
	 * --convert-to 的参数, 如 "pdf" 或 "uof:UOF text"
	 */
	private String format;

	/**
	 * --infilter 的参数, 如 "HTML (StarWriter)"; 为 null 时由 soffice 按文件判断
	 */
	private String inFilter;

	public OfficeConvertorPool(String format) {
		this.format = format;
	}

	public OfficeConvertorPool(String format, String inFilter) {
		this.format = format;
		this.inFilter = inFilter;
	}

	/**
	 * 查找 soffice 程序
	 * @return 程序文件, 找不到时为 null
	 */
	public static File findSoffice() {
		// When the property is set, it is the only place looked at, even if that file is not
		// executable.
		String path = System.getProperty("ralleza.soffice");
		if (path != null) {
			File f = new File(path);
			return f.canExecute() ? f : null;
		}
		String env = System.getenv("PATH");
		if (env != null) {
			// PATH directories are tried in order, and within each the names in the listed order;
			// the first executable file wins, before the fixed path below is tried.
			for (String dir : env.split(File.pathSeparator)) {
				for (String name : new String[] { "soffice", "libreoffice", "soffice.exe" }) {
					File f = new File(dir, name);
					if (f.isFile() && f.canExecute()) {
						return f;
					}
				}
			}
		}
		File f = new File("/usr/lib/libreoffice/program/soffice");
		return f.canExecute() ? f : null;
	}

	public synchronized IConvertObject createNewConvertor() {
		OfficeConvertor cv = new OfficeConvertor(++current);
		if (cv.init()) {
			cv.setAvailable(false);
			pool.add(cv);
			return cv;
		}
		log.warn("LibreOffice (soffice) is not installed, no convertor to " + format);
		return null;
	}

	class OfficeConvertor extends AbsConvertObject {
		private File soffice;
		private File profile;

		OfficeConvertor(int id) {
			super(id);
		}

		public boolean init() {
			soffice = findSoffice();
			// The profile is named by process id and convertor id, for example
			// ralleza-soffice-4242-2, so convertors in this JVM and in other JVMs never share one;
			// destroy deletes it.
			profile = new File(System.getProperty("java.io.tmpdir"), "ralleza-soffice-" + ProcessHandle.current().pid() + "-" + id);
			return soffice != null;
		}

		public boolean convert(String source, String target, Map params) {
			File outDir = null;
			try {
				// A new directory per call, deleted in finally, keeps parallel results and logs
				// apart and lets the output be found by name alone.
				outDir = Files.createTempDirectory("soffice_out_").toFile();
				// A URL (http://, file:///...) goes to soffice as it is; a file name is made absolute.
				String input = source.matches("^[a-zA-Z][a-zA-Z0-9+.-]+:/.*") ? source : new File(source).getAbsolutePath();
				ProcessBuilder pb = new ProcessBuilder(soffice.getAbsolutePath(), "-env:UserInstallation=" + profile.toURI(), "--headless", "--norestore",
						"--convert-to", format, "--outdir", outDir.getAbsolutePath(), input);
				if (inFilter != null) {
					// Index 4 puts the filter after --norestore and just before --convert-to.
					pb.command().add(4, "--infilter=" + inFilter);
				}
				// LibreOffice's UOF export writes lengths only in metric units (in an inch locale it leaves them empty)
				if (format.startsWith("uof")) {
					pb.environment().put("LC_ALL", "zh_CN.UTF-8");
				}
				pb.redirectErrorStream(true);
				pb.redirectOutput(new File(outDir, "soffice.log"));
				Process p = pb.start();
				// After TIMEOUT seconds the process is killed and the call fails.
				if (!p.waitFor(TIMEOUT, TimeUnit.SECONDS)) {
					p.destroyForcibly();
					log.error("soffice timed out converting " + source);
					return false;
				}
				String name = new File(source).getName();
				// dot > 0 keeps a name that starts with a dot whole, so ".rc" stays ".rc" while
				// "a.b.docx" becomes "a.b".
				int dot = name.lastIndexOf('.');
				if (dot > 0) {
					name = name.substring(0, dot);
				}
				// The extension is the part before any colon. "uof:UOF text" gives "uof", so
				// "a.b.docx" is expected as a.b.uof, while "pdf" stays "pdf".
				String ext = format.indexOf(':') > 0 ? format.substring(0, format.indexOf(':')) : format;
				File result = new File(outDir, name + "." + ext);
				if (!result.isFile()) {
					log.error("soffice made no " + ext + " from " + source + ": " + FileUtils.readFileToString(new File(outDir, "soffice.log"), "UTF-8"));
					return false;
				}
				File tf = new File(target);
				if (tf.getParentFile() != null) {
					tf.getParentFile().mkdirs();
				}
				// The target's parent folders were created above, and any existing target is
				// replaced.
				Files.move(result.toPath(), tf.toPath(), StandardCopyOption.REPLACE_EXISTING);
				return true;
			} catch (IOException e) {
				log.error(e.getMessage(), e);
				return false;
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the calling thread still sees the interruption.
				Thread.currentThread().interrupt();
				return false;
			} finally {
				FileUtils.deleteQuietly(outDir);
			}
		}

		public boolean destroy() {
			FileUtils.deleteQuietly(profile);
			return true;
		}
	}
}
