package ralleza.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具：读写、复制、删除与流的保存
 */
public class FileTool {
	private static final int BUFFER_SIZE = 8192;

	public static String readToString(String path) throws IOException {
		return new String(readToByte(path), "UTF-8");
	}

	public static byte[] readToByte(String path) throws IOException {
		return Files.readAllBytes(new File(path).toPath());
	}

	/**
	 * 读完流中全部字节，不关闭流
	 */
	public static byte[] readToByte(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	public static void writeTo(String content, String path) throws IOException {
		writeTo(content, "UTF-8", path);
	}

	public static void writeTo(String content, String charset, String path) throws IOException {
		mkFileDirs(path);
		Writer w = new OutputStreamWriter(new FileOutputStream(path), charset);
		try {
			w.write(content);
		} finally {
			w.close();
		}
	}

	public static void copyTo(String src, String dest) throws IOException {
		copyTo(new File(src), new File(dest));
	}

	public static void copyTo(File src, File dest) throws IOException {
		mkFileDirs(dest.getAbsolutePath());
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				in.transferTo(out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * 删除文件；目录连同其内容一起删除
	 */
	public static boolean delete(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		return file.delete();
	}

	/**
	 * 建立文件路径的上级目录
	 */
	public static boolean mkFileDirs(String path) {
		File parent = new File(path).getAbsoluteFile().getParentFile();
		if (parent == null || parent.exists()) {
			return true;
		}
		return parent.mkdirs();
	}

	/**
	 * 文件所在目录，以分隔符结尾；没有上级目录时返回 null
	 */
	public static String getFileRoot(String path) {
		if (path == null) {
			return null;
		}
		File parent = new File(path).getAbsoluteFile().getParentFile();
		if (parent == null) {
			return null;
		}
		String root = parent.getAbsolutePath();
		if (!root.endsWith(File.separator)) {
			root += File.separator;
		}
		return root;
	}

	public static boolean isRoot(File file) {
		return file.getAbsoluteFile().getParentFile() == null;
	}

	/**
	 * 返回可写入的文件：建立上级目录；已有的只读文件换成同目录下的 name(n).ext
	 */
	public static File getWritableFile(File file) {
		mkFileDirs(file.getAbsolutePath());
		if (!file.exists() || file.canWrite()) {
			return file;
		}
		String name = file.getName();
		String ext = "";
		int dot = name.lastIndexOf('.');
		if (dot > 0) {
			ext = name.substring(dot);
			name = name.substring(0, dot);
		}
		File parent = file.getAbsoluteFile().getParentFile();
		for (int i = 1;; i++) {
			File f = new File(parent, name + "(" + i + ")" + ext);
			if (!f.exists()) {
				return f;
			}
		}
	}

	/**
	 * 下载 URL 的内容到本地文件
	 */
	public static void fromUrlToLocal(URL url, String path) throws IOException {
		InputStream in = url.openStream();
		try {
			mkFileDirs(path);
			OutputStream out = new FileOutputStream(path);
			try {
				in.transferTo(out);
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * 文件内容的摘要标识（SHA-1，十六进制）
	 */
	public static String getDigestId(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			return getDigestId(in);
		} finally {
			in.close();
		}
	}

	public static String getDigestId(InputStream in) throws IOException {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
		byte[] buf = new byte[BUFFER_SIZE];
		int n;
		while ((n = in.read(buf)) > 0) {
			md.update(buf, 0, n);
		}
		StringBuilder sb = new StringBuilder();
		for (byte b : md.digest()) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * 按名称打开文本文件，名称不带扩展名时先找 name.txt
	 */
	public static FileReader getFileReader(String name) throws FileNotFoundException {
		File f = new File(name + ".txt");
		if (!f.exists()) {
			f = new File(name);
		}
		return new FileReader(f);
	}

	/**
	 * 写入 count 个空格（缩进）
	 */
	public static void padBlank(Writer writer, int count) {
		try {
			for (int i = 0; i < count; i++) {
				writer.write(' ');
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 写入换行
	 */
	public static void padEnter(Writer writer) {
		try {
			writer.write("\r\n");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 把流写入输出流后关闭输入流；输出流不关闭（可以是 Zip 流）。成功返回 true
	 */
	public static boolean saveTo(InputStream in, OutputStream out) {
		if (in == null) {
			return false;
		}
		try {
			in.transferTo(out);
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 把流保存为文件并关闭流，成功返回 true
	 */
	public static boolean saveTo(InputStream in, File file) {
		if (in == null) {
			return false;
		}
		mkFileDirs(file.getAbsolutePath());
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				return saveTo(in, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean saveTo(InputStream in, String path) {
		return saveTo(in, new File(path));
	}

	public static boolean saveTo(byte[] data, String path) {
		if (data == null) {
			return false;
		}
		mkFileDirs(path);
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				out.write(data);
				return true;
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 把文件内容写入输出流
	 */
	public static boolean saveTo(File file, OutputStream out) {
		try {
			return saveTo(new FileInputStream(file), out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean saveTo(String path, OutputStream out) {
		return saveTo(new File(path), out);
	}
}
