/*
 * Maps font names to installed font files, display names and PANOSE bytes, and picks a substitute
 * font when a requested one has no exact match. On first lookup, buildFontMap finds the platform
 * font directories. It then either loads installed_fonts.ini from the settings directory or, if
 * that cache is absent, unreadable or older than the newest directory, rescans every
 * .ttf/.ttc/.otf file and rewrites the cache. The three static maps share one key, the result of
 * normalizeFontName, and each put keeps the first value seen for a key. It also rewrites .odttf
 * embedded fonts as plain font files.
 */
package office.util;

import app.office.FontConfig;
import font.opentype.TTFFont;
import font.opentype.TTFFontFactory;
import font.opentype.TrueTypeCollection;
import ralleza.opentype.io.OpenTypeFileAccess;
import ralleza.util.FileTool;
import ralleza.util.SystemTools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FontKit {
	private static final Log LOG = LogFactory.getLog(FontKit.class);
	/**
	 * Normalized name to absolute font file path. For a face inside a multi-face file, the path
	 * ends with "," and the face index, e.g. "<path>,1". An empty map is what triggers
	 * buildFontMap.
	 */
	private static Map filePaths = new ConcurrentHashMap();

	/**
	 * Normalized name to the raw PANOSE bytes, either from the face's OS/2 table or parsed back
	 * from the cache text.
	 */
	private static Map panoses = new ConcurrentHashMap();

	/**
	 * Normalized name to the name as read from the font's name table; getReplaceFontName returns
	 * these.
	 */
	private static Map displayNames = new ConcurrentHashMap();

	/**
	 * Encoding used both to write and to read installed_fonts.ini, so non-Latin font names come
	 * back unchanged.
	 */
	private static final String CHARSET = "GBK";

	/**
	 * Returned by getReplaceFontName when no known key scores above the threshold.
	 */
	private static final String DEFAULT_FONT = "SimSun";

	/**
	 * Keywords for scoreFontNameMatch. They are checked in order and the first one found in both
	 * names decides the score, so the multi-character names come before the single-character ones.
	 */
	private static String[] CHINESE_FONT_NAMES = { "小标宋", "简标宋", "大标宋", "中标宋", "标宋", "中宋", "仿宋" ,"魏碑","新魏","隶书","行楷","楷体","宋体","雅黑","细黑","行草", "隶" ,"宋", "黑", "楷", "草"};
	/**
	 * Checked only after no Chinese keyword matched, against names already lowercased with spaces
	 * removed.
	 */
	private static String[] LATIN_FONT_KEYWORDS = { "wingdings","timesnew","newroman","arial","times" ,"simsun","simhei","yahei","kaiti","suti","yaoti"};

	/**
	 * On Windows, returns the single folder root + WINDOWS\Fonts. The drive root comes from the
	 * Custom.System.Path property, else from the system32 entry of java.library.path, else from
	 * the user home. On other systems, returns /usr/share/fonts and the JRE's lib/fonts, whether
	 * or not they exist.
	 */
	private static File[] findFontDirs() {
		if ((SystemTools.isWindows())
				|| (SystemTools.isWindows9X())) {
			File ret = null;
			String fontdir = System.getProperty("Custom.System.Path");
			if ((fontdir != null) && (fontdir.trim().length() > 0)) {
				ret = new File(fontdir);
			} else {
				fontdir = System.getProperty("java.library.path");
				if (fontdir != null) {
					// Lowercased and split on ";" so the system32 entry is found regardless of
					// case.
					String[] tmp = fontdir.toLowerCase().split(";");
					for (int i = 0; i < tmp.length; i++) {
						if (tmp[i].contains("windows\\system32")) {
							ret = new File(tmp[i]);
							break;
						}
					}
				}
				if (ret == null){
					ret = new File(System.getProperty("user.home"));
				}
			}
			// Climbs to the drive root, e.g. C:\Windows\System32 becomes C:\, which already ends
			// in the separator the path below appends to.
			while (!FileTool.isRoot(ret)) {
				ret = ret.getParentFile();
			}
			String fontDirName = ret.getAbsolutePath()
					.replace("\\", File.separator)
					+ "WINDOWS"
					+ File.separator
					+ "Fonts";

			LOG.trace("find windows font dir = " + fontDirName);
			File fontDir = new File(fontDirName);

			return new File[] { fontDir };
		}

		LOG.trace("find linux comm font dir = " + "/usr/share/fonts");

		String home = System.getProperty("java.home");
		String jreFontDir = home + File.separator + "lib" + File.separator + "fonts";
		LOG.trace("find linux jre font dir = " + jreFontDir);
		File commFontDir = new File("/usr/share/fonts");
		File jreFontFile = new File(jreFontDir);

		return new File[] { commFontDir, jreFontFile };
	}

	/**
	 * Builds the map key. It lowercases, removes spaces, commas, hyphens and underscores, drops
	 * everything up to the first "+", and moves bold/italic markers to the end in a fixed order.
	 * Example: "ABCDEF+Arial-BoldItalic" → "abcdef+arialbolditalic" → "arialbolditalic" → "arial"
	 * + "bold" + "italic". "Arial Italic Bold" gives the same key, and "oblique" counts as italic.
	 */
	private static String normalizeFontName(String fontName) {
		String tmp = fontName.toLowerCase().replaceAll(" ", "").replaceAll(",", "").replaceAll("-", "").replaceAll("_","");

		if (tmp.indexOf("+") > -1){
			tmp = tmp.substring(tmp.indexOf("+") + 1);
		}

		boolean isBold = tmp.indexOf("bold") > -1;
		boolean isItalic = (tmp.indexOf("italic") > -1)
				|| (tmp.indexOf("oblique") > -1);

		tmp = tmp.toLowerCase().replaceAll("bold", "").replaceAll("italic", "")
				.replaceAll("oblique", "");

		if (isBold) {
			tmp = tmp + "bold";
		}
		if (isItalic) {
			tmp = tmp + "italic";
		}

		return tmp;
	}

	/**
	 * Fills the three maps. The cache is used only when its stored timestamp is at least the
	 * newest lastModified of the font directories. Otherwise, or on any read failure, every
	 * directory is rescanned and the cache is rewritten from the maps' full contents.
	 */
	private static void buildFontMap() {

		LOG.trace("init font map....");

		boolean rebuild = false;

		File[] fontDirs = findFontDirs();

		if ((fontDirs == null) || (fontDirs.length == 0)) {
			LOG.trace("cannot find any font dir ....");
		}

		// Newest modification time over all font dirs. A directory that does not exist reports 0,
		// so it never forces a rebuild by itself.
		long lastModified = 0L;
		for (File fontDir : fontDirs) {
			if (lastModified < fontDir.lastModified()) {
				lastModified = fontDir.lastModified();
			}
		}

		LOG.trace("latest font dir modify = " + lastModified);

		String installedSettingPath = AppPaths.ensureDirectory("ralleza");

		String installedSettingName = installedSettingPath + File.separator
				+ "installed_fonts.ini";
		File installed = new File(installedSettingName);

		if (installed.exists())
		{
			try {
				LOG.trace("read " + installed + " with '" + "GBK" + "'");
				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(installed), CHARSET));
				String lastModifiedStr = br.readLine();
				// First line is "last modified =<millis>"; a missing or malformed line throws and
				// goes to the outer catch, which sets rebuild so the font dirs are rescanned.
				long modified = Long.parseLong(lastModifiedStr.split("=")[1]);

				// Skips the "##" header lines. The loop stops on the blank separator line, so the
				// entry loop below starts on the first font name.
				String default_local = br.readLine();

				while (default_local.startsWith("##")) {
					default_local = br.readLine();
				}

				if (modified >= lastModified) {
					String fontNameStr = null;
					// Each entry is five lines: the key, "name =", "panose =", "file =", then a
					// blank. A null or empty line ends the loop, which is why the trailing blank
					// must be consumed inside the body.
					while (((fontNameStr = br.readLine()) != null)
							&& (fontNameStr.length() >= 1)) {
						try {
							String fontName = fontNameStr;

							// A malformed line throws here; the error is logged and the loop goes
							// on, and any puts already made for this entry stay in the maps.
							String fontDisplayName = br.readLine().split("=")[1].trim();
							putDisplayName(fontName, fontDisplayName);

							String panoseStr = br.readLine().split("=")[1]
									.trim();
							byte[] panose = FontNameInfo.hexToPanose(panoseStr);
							putPanose(fontName, panose);

							String fontFilePath = br.readLine().split("=")[1]
									.trim();
							putFilePath(fontName, fontFilePath);

							// Consumes the blank separator after the file line.
							br.readLine();

							LOG.trace(fontName + "," + fontDisplayName + " = "
									+ fontFilePath);
						}catch (Exception e) {
							LOG.error(e.getMessage(), e);
						}
					}
					LOG.trace("load installed_fonts.ini to memory");
				} else {
					LOG.trace("installed_fonts.ini is outtime. rebuilding...");
					rebuild = true;
				}
				br.close();
			} catch (Exception e) {

				LOG.error(e.getMessage(), e);
				rebuild = true;
			}

		}
		else {
			LOG.trace("installed_fonts.ini not existed !");
			rebuild = true;
		}

		// When a partial cache read failed, the rescan adds to the entries already loaded, and the
		// put methods keep those earlier values for repeated keys.
		if ((rebuild) && (fontDirs != null)) {
			for (File fontDir : fontDirs) {
				scanFontDir(fontDir);
			}

			try {
				File installedSettingPathDir = new File(installedSettingPath);

				if (!installedSettingPathDir.exists())
				{
					installedSettingPathDir.mkdirs();
					LOG.trace("make dirs =" + installedSettingPathDir);
				}
				LOG.info("write parsed info to config file = " + installed +

				" with '" + "GBK" + "'");
				BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(
						new FileOutputStream(installed), CHARSET));

				// This layout must match what the reader above expects: timestamp line, "##"
				// lines, one blank line, then the five-line entries.
				bw.write("last modified =" + lastModified + "\r\n");
				bw.write("##    default local = " + Locale.getDefault() + "\r\n");
				bw.write("##   required local = " + Locale.PRC + "\r\n");

				bw.write("##  default charset = "
						+ Charset.defaultCharset() + "\r\n");
				bw.write("## required charset = " + "GBK" + "\r\n");

				bw.write("\r\n");

				// A key with no PANOSE bytes is written as the all-f placeholder from panoseToHex,
				// which hexToPanose later reads back as ten 0xFF bytes.
				for (String fontName : (Set<String>) filePaths.keySet()) {
					String path = (String) filePaths.get(fontName);
					String fontDisplayName = (String) displayNames.get(fontName);


					byte[] panose = (byte[]) panoses.get(fontName);

					bw.write(fontName + "\r\n");
					bw.write("name   = " + fontDisplayName + "\r\n");
					bw.write("panose = " + FontNameInfo.panoseToHex(panose)
							+ "\r\n");
					bw.write("file   = " + path);
					bw.write("\r\n\r\n");
				}

				bw.flush();
				bw.close();
			} catch (IOException e) {

				LOG.error("FontKit output message: Error at rewrite config file " + installed);
			}
			LOG.trace("parse done! find " + filePaths.size() + " fonts");
		}
	}

	/**
	 * Recurses into subdirectories and registers each face of a .ttf, .ttc or .otf file under both
	 * its Latin name and its local name, when that name is longer than one character. Because puts
	 * keep the first value, the first file scanned for a name owns it.
	 */
	private static void scanFontDir(File fontDir) {
		if ((fontDir == null) || (!fontDir.exists()))
			return;

		LOG.trace("parse font dir = " + fontDir.getAbsolutePath());

		if ((fontDir != null) && (fontDir.exists())) {
			File[] fontFiles = fontDir.listFiles();
			for (File fontFile : fontFiles)
				if (fontFile.isDirectory()) {
					scanFontDir(fontFile);
				} else {
					String filePath = fontFile.getAbsolutePath().toLowerCase();
					if ((filePath.endsWith(".ttf")) || (filePath.endsWith(".ttc"))
							|| (filePath.endsWith(".otf"))) {
						FontNameInfo[] ttfs = parseFontFile(fontFile);
						if (ttfs == null) {
							continue;
						}
						for (int i = 0; i < ttfs.length; i++) {
							FontNameInfo ttf = ttfs[i];
							if ((ttf.getLatinName() != null)
									&& (ttf.getLatinName().length() > 1)) {
								LOG.trace("  latin name = " + ttf.getLatinName());

								String fontName = normalizeFontName(ttf
										.getLatinName());
								// Only files with more than one face get the index suffix, e.g.
								// face 2 of a .ttc is stored as "<path>,2".
								if (ttfs.length > 1)
									putFilePath(fontName, fontFile.getAbsolutePath() + 
											"," + i);
								else {
									putFilePath(fontName, fontFile.getAbsolutePath());
								}
								putDisplayName(fontName, ttf.getLatinName());

								if (ttf.getPanose() != null)
									putPanose(fontName, ttf.getPanose());
							}
							else {
								LOG.warn("  has no nametable or can not find latin name " + fontFile
										.getAbsolutePath());
							}

							if ((ttf.getLocalName() != null)
									&& (ttf.getLocalName().length() > 1)) {
								LOG.trace("  local name = " + ttf.getLocalName());
								String fontName = normalizeFontName(ttf
										.getLocalName());
								if (ttfs.length > 1)
									putFilePath(fontName, fontFile.getAbsolutePath() + 
											"," + i);
								else {
									putFilePath(fontName, fontFile.getAbsolutePath());
								}

								putDisplayName(fontName, ttf.getLocalName());

								if (ttf.getPanose() != null)
									putPanose(fontName, ttf.getPanose());
							}
						}
					}
				}
		}
	}

	/**
	 * Reads the name and OS/2 tables of each face. It returns one FontNameInfo per face for .ttc,
	 * a one-element array for .ttf/.otf, and null for other extensions or on any exception. The
	 * US-locale name becomes the Latin name and the Chinese-locale name becomes the local name.
	 * The local name is dropped when both are equal, so scanFontDir does not register the same key
	 * twice.
	 */
	private static FontNameInfo[] parseFontFile(File fontFile) {
		try {
			OpenTypeFileAccess fd = new OpenTypeFileAccess(fontFile, 
					"r");

			TTFFontFactory factory = new TTFFontFactory();
			if (fontFile.getAbsolutePath().toLowerCase().endsWith(".ttc")) {
				LOG.trace("parse ttc file = " + fontFile.getAbsolutePath());
				TrueTypeCollection ttc = factory.openDirectory(fd);

				FontNameInfo[] infos = new FontNameInfo[ttc.getFontCount()];

				for (int i = 0; i < ttc.getFontCount(); i++) {
					TTFFont tmp = ttc.getFont(i);

					infos[i] = new FontNameInfo();

					if (tmp.getNameTable() != null) {
						tmp.loadTable(tmp.getNameTable());

						String localName = tmp.getNameTable().getFontName(
								Locale.US);

						String latinName = tmp.getNameTable().getFontName(
								Locale.CHINA);

						if ((localName != null) && (localName.length() > 0)) {
							infos[i].setLatinName(localName);
						}

						if ((latinName != null) && (latinName.length() > 0)) {
							infos[i].setLocalName(latinName);
							if (latinName.equals(localName))
								infos[i].setLocalName(null);
						}
					}
					else {
						LOG.warn("has no nameing table");
					}
					if (tmp.getOs2Table() != null) {
						tmp.loadTable(tmp.getOs2Table());

						byte[] panose = tmp.getOs2Table().getPanose();
						infos[i].setPanose(panose);
					}
					else {
						LOG.warn("has no os/2 table");
					}
				}
				fd.close();
				return infos;
			}if ((fontFile.getAbsolutePath().toLowerCase().endsWith(".ttf"))
					|| (fontFile.getAbsolutePath().toLowerCase()
							.endsWith(".otf"))) {
				LOG.trace("parse ttf file = " + fontFile.getAbsolutePath());
				TTFFont tmp = factory.openFont(fd);

				FontNameInfo info = new FontNameInfo();

				if (tmp.getNameTable() != null) {
					tmp.loadTable(tmp.getNameTable());

					String localName = tmp.getNameTable().getFontName(
							Locale.US);

					String latinName = tmp.getNameTable().getFontName(
							Locale.PRC);

					// A file with exactly this name gets this fixed local name in place of
					// whatever the PRC-locale entry of its name table holds.
					if (fontFile.getAbsolutePath().toLowerCase()
							.endsWith("微软简标宋.ttf")) {
						latinName = "微软简标宋";
					}

					if ((localName != null) && (localName.length() > 0)) {
						info.setLatinName(localName);
					}

					if ((latinName != null) && (latinName.length() > 0)) {
						info.setLocalName(latinName);
						if (latinName.equals(localName))
							info.setLocalName(null);
					}
				}
				else {
					LOG.warn("has no nameing table");
				}

				if (tmp.getOs2Table() != null) {
					tmp.loadTable(tmp.getOs2Table());

					byte[] panose = tmp.getOs2Table().getPanose();
					info.setPanose(panose);
				}
				else {
					LOG.warn("has no os/2 table");
				}
				fd.close();
				return new FontNameInfo[] { info };
			}

			// Reached only for extensions other than .ttc, .ttf and .otf.
			return null;
		} catch (Exception e) {
			// Only the message is logged, not the stack trace; the null return makes scanFontDir
			// skip the file.
			LOG.error(e.getMessage());
		}
		return null;
	}

	/**
	 * First writer wins: a later font with the same normalized key never replaces the earlier
	 * path. putDisplayName and putPanose follow the same rule.
	 */
	private static void putFilePath(String key, String path) {
		if (filePaths.containsKey(key))
			return;
		filePaths.put(key, path);
	}

	private static void putDisplayName(String key, String name) {
		if (displayNames.containsKey(key))
			return;
		displayNames.put(key, name);
	}

	private static void putPanose(String key, byte[] panose) {
		if (panoses.containsKey(key))
			return;
		panoses.put(key, panose);
	}

	/**
	 * Builds the maps on first use. The name is normalized by normalizeFontName, so the
	 * lookup key matches the stored keys.
	 */
	private static String getFontFileFromMap(String fontName)
	{
		String name = normalizeFontName(fontName);

		if (name == null) {
			return null;
		}
		// Any call made while filePaths is empty runs buildFontMap again, including after a scan
		// that found no fonts.
		if ((filePaths == null) || (filePaths.isEmpty())) {
			long s = System.currentTimeMillis();
			buildFontMap();
			LOG.trace("init map cased by 'getFontFileFromMap' takes " + (System.currentTimeMillis() - s) + " ms");
		}

		// Null when no stored key equals the normalized name; no substitution is tried here.
		return (String)filePaths.get(name);
	}

	public static String findFontFile(String name) {
		return findStyledFontFile(name, false, false);
	}

	/**
	 * Appends the style words so normalizeFontName moves them to the end, e.g. ("Arial", true,
	 * true) looks up "arialbolditalic".
	 */
	private static String findStyledFontFile(String name, boolean isBold, boolean isItalic)
	{
		if (name == null)
			return null;
		if (isBold) {
			name = name + "Bold";
		}
		if (isItalic) {
			name = name + "Italic";
		}
		return getFontFileFromMap(name);
	}

	/**
	 * Returns the display name of the stored key that scores highest against the normalized
	 * request, or the key itself if it has no display name. A score must beat 10, otherwise SimSun
	 * is returned. On equal scores, the first key met in map iteration wins. Example:
	 * "TimesNewRomanPSMT" → "timesnewromanpsmt" → "timesnewroman". That scores 100 against an
	 * equal key and 70 against "timesnewromanbold" by containment.
	 */
	public static String getReplaceFontName(String fontName)
	{
		String key = normalizeFontName(fontName);

		// Strips a trailing "psmt" first. The replace below then removes every remaining
		// occurrence unless the first one starts the key.
		if (key.endsWith("psmt")) {
			key = key.substring(0, key.length() - 4);
		}
		if (key.indexOf("psmt") != 0) {
			key = key.replace("psmt", "");
		}

		if (key == null) {
			return DEFAULT_FONT;
		}
		if ((filePaths == null) || (filePaths.isEmpty())) {
			long s = System.currentTimeMillis();
			buildFontMap();
			LOG.trace("init map cased by 'getReplaceFontName' takes " + (System.currentTimeMillis() - s) + " ms");
		}

		// Every non-zero score exceeds 10: the smallest are a single Chinese keyword character
		// (20) and "suti" (40), so any keyword hit qualifies.
		int maxScore = 10;
		String maxScoreKey = DEFAULT_FONT;
		for(String tmpKey : (Set<String>) filePaths.keySet()) {
			int curSocre = scoreFontNameMatch(tmpKey, key);
			if (curSocre > maxScore) {
				maxScore = curSocre;
				maxScoreKey = tmpKey;
			}
		}

		LOG.trace("find replace font for '" + key + "',get key '" + maxScoreKey + "',score=" + maxScore);

		if (displayNames.containsKey(maxScoreKey)) {
			return (String)displayNames.get(maxScoreKey);
		}

		return maxScoreKey;
	}

	/**
	 * The raw fontName is checked as a key first, then as a display name, before falling back to
	 * substitution. A display name in a different case therefore goes through scoring.
	 */
	public static String resolveFontName(String fontName)
	{
		if (displayNames.containsKey(fontName)) {
			return (String)displayNames.get(fontName);
		}
		if (displayNames.containsValue(fontName)) {
			return fontName;
		}
		return getReplaceFontName(fontName);
	}

	// Exact match scores highest, then containment, then a shared well-known font keyword.
	private static int scoreFontNameMatch(String displayName, String str)
	{
		if (displayName.equals(str))
			return 100;
		String shortStr;
		String longStr;
		if (displayName.length() < str.length()) {
			longStr = str;
			shortStr = displayName;
		} else {
			longStr = displayName;
			shortStr = str;
		}if (longStr.contains(shortStr))
			return 70;
		// A shared Chinese keyword scores 20 per character, so a three-character keyword gives 60,
		// just under containment's 70.
		for (int i = 0; i < CHINESE_FONT_NAMES.length; i++) {
			if ((longStr.contains(CHINESE_FONT_NAMES[i])) && 
					(shortStr.contains(CHINESE_FONT_NAMES[i]))) {
				return CHINESE_FONT_NAMES[i].length() * 20;
			}
		}

		// A shared Latin keyword scores 10 per character, e.g. "arial" gives 50 and "timesnew" 80.
		// A key matched by "timesnew" therefore outranks another key matched only by containment.
		for (int i = 0; i < LATIN_FONT_KEYWORDS.length; i++) {
			if ((longStr.contains(LATIN_FONT_KEYWORDS[i])) && 
					(shortStr.contains(LATIN_FONT_KEYWORDS[i]))) {
				return LATIN_FONT_KEYWORDS[i].length() * 10;
			}
		}

		return 0;
	}

	/**
	 * Substitutes first, then looks up the chosen display name; findFontFile normalizes it back to
	 * the stored key.
	 */
	public static String findFontFileByName(String name) {
		return findFontFile(getReplaceFontName(name));
	}

	public static String getReplaceFontNameOf(FontConfig config)
	{
		return getReplaceFontName(config.getFontName());
	}

	public static String findFontFileOf(FontConfig fontConfig) {
		return findFontFile(getReplaceFontNameOf(fontConfig));
	}

	/**
	 * Null for a null or empty path. Otherwise the result is written to a new "<path>.ttf" beside
	 * the source, leaving the source unchanged.
	 */
	public static File createFontFromOdttf(String srcFilePath) {
		if ((srcFilePath == null) || ("".equals(srcFilePath))) {
			LOG.trace(" FontKit.createTTFontByODTTFFile: " + srcFilePath);
			return null;
		}

		File dstFile = null;
		File srcFile = new File(srcFilePath);

		dstFile = decodeOdttfFile(srcFile, false);

		return dstFile;
	}

	@SneakyThrows
	public static File decodeOdttfFile(File srcFile, boolean isReplaceOld) {
		if ((!srcFile.exists()) || (srcFile.isDirectory()) || (!srcFile.getName().endsWith(".odttf"))) {
			LOG.trace(" The [" + srcFile.getAbsolutePath() + "] is not odttf file!");
			return null;
		}

		// The file name is a GUID; its bytes in reverse order are XORed over the first 32 bytes of the font.
		String desFileName = srcFile.getName().toLowerCase();
		String key = desFileName.substring(0, desFileName.indexOf(".odttf"));
		key = key.replace("-", "");

		// The byte order is reversed: ikey[15] comes from the first hex pair and ikey[0] from the
		// last, e.g. a key ending in "ab" gives ikey[0] = 0xab.
		int[] ikey = new int[16];
		ikey[15] = (Integer.parseInt(key.substring(0, 2), 16) & 0xFF);
		ikey[14] = (Integer.parseInt(key.substring(2, 4), 16) & 0xFF);
		ikey[13] = (Integer.parseInt(key.substring(4, 6), 16) & 0xFF);
		ikey[12] = (Integer.parseInt(key.substring(6, 8), 16) & 0xFF);
		ikey[11] = (Integer.parseInt(key.substring(8, 10), 16) & 0xFF);
		ikey[10] = (Integer.parseInt(key.substring(10, 12), 16) & 0xFF);
		ikey[9] = (Integer.parseInt(key.substring(12, 14), 16) & 0xFF);
		ikey[8] = (Integer.parseInt(key.substring(14, 16), 16) & 0xFF);
		ikey[7] = (Integer.parseInt(key.substring(16, 18), 16) & 0xFF);
		ikey[6] = (Integer.parseInt(key.substring(18, 20), 16) & 0xFF);
		ikey[5] = (Integer.parseInt(key.substring(20, 22), 16) & 0xFF);
		ikey[4] = (Integer.parseInt(key.substring(22, 24), 16) & 0xFF);
		ikey[3] = (Integer.parseInt(key.substring(24, 26), 16) & 0xFF);
		ikey[2] = (Integer.parseInt(key.substring(26, 28), 16) & 0xFF);
		ikey[1] = (Integer.parseInt(key.substring(28, 30), 16) & 0xFF);
		ikey[0] = (Integer.parseInt(key.substring(30, 32), 16) & 0xFF);

		File desFile = srcFile;

		if (!isReplaceOld) {
			String newName = srcFile.getAbsoluteFile() + ".ttf";
			desFile = new File(newName);

			FileTool.copyTo(srcFile, desFile);
		}

		RandomAccessFile randomFile = null;
		byte[] bKey = new byte[32];
		// The bytes are always read from the source, so the in-place case reads them before its
		// own file is reopened for writing.
		randomFile = new RandomAccessFile(srcFile, "r");
		randomFile.readFully(bKey);
		randomFile.close();

		// The 16-byte key is applied twice, over bytes 0–15 and 16–31. A source shorter than 32
		// bytes makes readFully above throw EOFException.
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 16; j++) {
				bKey[(i * 16 + j)] = ((byte)(bKey[(i * 16 + j)] ^ ikey[j]));
			}
		}

		// "rw" mode does not truncate, so writing at offset 0 replaces just those 32 bytes and
		// keeps the rest of the file.
		RandomAccessFile newFile = new RandomAccessFile(desFile, "rw");

		newFile.write(bKey);

		newFile.close();

		return desFile;
	}

	/** 字体的PANOSE码(取自字体表)的十六进制文本, 未知的字体全为f */
	public static String getPanoseHex(String fontName) {
		byte[] panose = null;
		if (fontName != null) {
			if ((filePaths == null) || (filePaths.isEmpty())) {
				buildFontMap();
			}
			// Uses the same normalization as the stored keys; a name not in the map yields null
			// here.
			panose = (byte[])panoses.get(normalizeFontName(fontName));
		}
		return FontNameInfo.panoseToHex(panose);
	}
}
