/*
 * Turns a byte array of RTF into tokens, one per nextToken call, by moving a single cursor
 * forward. CR, LF and NUL bytes are dropped everywhere. Braces save and restore the uc skip count,
 * so a uc word inside a group ends with that group. A '{' followed by '\*' sets a pending flag, so
 * the next call returns an unknown token before scanning resumes. Backslash sequences go through
 * backslash, controlWord and hexBytes, and any other byte run goes through plainText. The fchars
 * and lchars strings are only stored here for callers.
 */
package ralleza.office.rtf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * RTF的词法分析器：把RTF文本切成RtfToken。
 * <ul>
 * <li>“{”、“}”为组的开始和结束；“{\*”在组开始之后另给一个TYPE_UNKNOWN标记(可忽略的目标)。
 * <li>“\字母[数字]”为控制字，名称为字母部分，文本为数字参数(没有参数时为空串)。
 * <li>连续的“\'hh”合成一个带原始字节的文本标记(由解析器按字体的字符集解码)；
 * “u”控制字(带数字参数)给出一个Unicode字符并跳过其后的替代字符。
 * <li>“\\”、“\{”、“\}”、“\~”为文字；其他控制符号为TYPE_CONTROL_SYMBOL。
 * </ul>
 */
public class PackageFile {

	private final byte[] data;

	/** 来源文件的路径(从内存读取时为空串) */
	private String source = "";

	private int pos = 0;

	/** “uc”控制字：u控制字之后跳过的替代字符数；同字符格式，到组结束时恢复为组开始时的值 */
	private int unicodeSkip = 1;

	/**
	 * Saved uc values, one pushed per '{' and popped per '}'; a '}' with nothing saved leaves the
	 * current value unchanged.
	 */
	private final java.util.ArrayDeque<Integer> unicodeSkips = new java.util.ArrayDeque<Integer>();

	/** 行首禁则字符(\fchars) */
	private String followingChars;

	/** 行尾禁则字符(\lchars) */
	private String leadingChars;

	/** 在组开始之后待给出的可忽略目标标记 */
	private boolean pendingIgnorable = false;

	/**
	 * Reads the whole file into memory at once; a path that cannot be read throws IOException from
	 * Files.readAllBytes.
	 */
	public PackageFile(String path) throws IOException {
		this(Files.readAllBytes(Paths.get(path)));
		this.source = path;
	}

	public String getSource() {
		return source;
	}

	public PackageFile(byte[] data) {
		this.data = data;
	}

	public void setFollowingChars(String chars) {
		this.followingChars = chars;
	}

	public String getFollowingChars() {
		return followingChars;
	}

	public void setLeadingChars(String chars) {
		this.leadingChars = chars;
	}

	public String getLeadingChars() {
		return leadingChars;
	}

	/**
	 * Moves the cursor to the end, so later nextToken calls return null, after any ignorable token
	 * that is still pending.
	 */
	public void close() {
		pos = data.length;
	}

	private int peek(int offset) {
		int p = pos + offset;
		// Returns -1 past the end, which matches none of the tested characters, so lookahead near
		// the end needs no separate bounds check.
		return p < data.length ? (data[p] & 0xFF) : -1;
	}

	/** 下一个标记；到结尾时为null */
	public RtfToken nextToken() throws IOException {
		if (pendingIgnorable) {
			pendingIgnorable = false;
			return new RtfToken(RtfToken.TYPE_UNKNOWN);
		}
		while (pos < data.length) {
			int c = data[pos] & 0xFF;
			if (c == '\r' || c == '\n' || c == 0) {
				pos++;
				continue;
			}
			if (c == '{') {
				pos++;
				unicodeSkips.push(unicodeSkip);
				// The '\*' right after '{' is consumed here and reported on the next call, so the
				// group-open token always comes first.
				if (peek(0) == '\\' && peek(1) == '*') {
					pos += 2;
					pendingIgnorable = true;
				}
				return new RtfToken(RtfToken.TYPE_GROUP_OPEN);
			}
			if (c == '}') {
				pos++;
				if (!unicodeSkips.isEmpty())
					unicodeSkip = unicodeSkips.pop();
				return new RtfToken(RtfToken.TYPE_GROUP_CLOSE);
			}
			if (c == '\\') {
				RtfToken t = backslash();
				if (t != null) {
					return t;
				}
				continue;
			}
			return plainText();
		}
		return null;
	}

	private RtfToken plainText() {
		StringBuilder sb = new StringBuilder();
		while (pos < data.length) {
			int c = data[pos] & 0xFF;
			if (c == '{' || c == '}' || c == '\\') {
				break;
			}
			if (c != '\r' && c != '\n' && c != 0) {
				// Each byte becomes the char of the same value, as in ISO-8859-1.
				sb.append((char) c);
			}
			pos++;
		}
		return new RtfToken(sb.toString());
	}

	/** 从“\”开始；对\-等无内容的符号返回null */
	private RtfToken backslash() {
		int c = peek(1);
		// A backslash as the very last byte is dropped and yields no token.
		if (c < 0) {
			pos++;
			return null;
		}
		if (isLetter(c)) {
			return controlWord();
		}
		if (c == '\'') {
			return hexBytes();
		}
		pos += 2;
		switch (c) {
		case '\\':
		case '{':
		case '}':
			return new RtfToken(String.valueOf((char) c));
		case '~':
			return new RtfToken("\u00A0");
		case '_':
			return new RtfToken("\u2011");
		case '-':
			return null;
		case '*':
			return new RtfToken(RtfToken.TYPE_UNKNOWN);
		// A backslash followed by a line break is read as a par control word.
		case '\r':
		case '\n':
			return new RtfToken(RtfToken.TYPE_CONTROL_WORD, "par", "");
		default:
			return new RtfToken(RtfToken.TYPE_CONTROL_SYMBOL, String.valueOf((char) c), "");
		}
	}

	private RtfToken controlWord() {
		pos++;
		int start = pos;
		while (pos < data.length && isLetter(data[pos] & 0xFF)) {
			pos++;
		}
		String name = new String(data, start, pos - start, StandardCharsets.US_ASCII);
		int pstart = pos;
		// A minus sign joins the parameter only when a digit follows, so li-360 gives the
		// parameter "-360".
		if (peek(0) == '-' && isDigit(peek(1))) {
			pos++;
		}
		while (pos < data.length && isDigit(data[pos] & 0xFF)) {
			pos++;
		}
		String param = new String(data, pstart, pos - pstart, StandardCharsets.US_ASCII);
		// One space after a control word is its delimiter and is consumed; any further spaces
		// become text.
		if (peek(0) == ' ') {
			pos++;
		}
		// uc without a number is ignored; a number too large for int makes parseInt throw
		// NumberFormatException.
		if ("uc".equals(name) && param.length() > 0) {
			unicodeSkip = Integer.parseInt(param);
		}
		if ("u".equals(name) && param.length() > 0) {
			int code = Integer.parseInt(param);
			if (code < 0) {
				// Negative values use the signed 16-bit form: u-3913 becomes 61623.
				code += 65536;
			}
			skipReplacement();
			// The char cast keeps only the low 16 bits, so values above 65535 wrap around.
			return new RtfToken(String.valueOf((char) code));
		}
		return new RtfToken(RtfToken.TYPE_CONTROL_WORD, name, param);
	}

	/** 跳过u控制字之后的替代字符(普通字符或\'hh) */
	private void skipReplacement() {
		for (int i = 0; i < unicodeSkip && pos < data.length; i++) {
			if (peek(0) == '\\' && peek(1) == '\'') {
				// A hex escape counts as one replacement character and skips all four bytes.
				pos += 4;
			} else if (peek(0) == '{' || peek(0) == '}' || peek(0) == '\\') {
				// A brace or another control stops the skip early and is left for nextToken.
				return;
			} else {
				pos++;
			}
		}
	}

	/** 连续的\'hh合成一个字节文本 */
	private RtfToken hexBytes() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		while (peek(0) == '\\' && peek(1) == '\'' && isHex(peek(2)) && isHex(peek(3))) {
			bytes.write(Integer.parseInt(new String(data, pos + 2, 2, StandardCharsets.US_ASCII), 16));
			pos += 4;
		}
		// With no valid hex pair after the quote, only the backslash and quote are skipped, and
		// null makes nextToken keep scanning; any following characters become plain text.
		if (bytes.size() == 0) {
			pos += 2;
			return null;
		}
		return new RtfToken(bytes.toByteArray());
	}

	private static boolean isLetter(int c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	private static boolean isDigit(int c) {
		return c >= '0' && c <= '9';
	}

	private static boolean isHex(int c) {
		return isDigit(c) || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
	}
}
