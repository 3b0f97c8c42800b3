/*
 * Keeps printer settings as static defaults plus per-instance copies, and converts the copies to
 * and from a plain-text configuration file. Each instance copies the defaults into its current
 * fields when built, and the paired getters and setters work on those copies. load() parses the
 * file into a Properties map and overrides a fresh instance's copies for the keys it knows. save()
 * writes an instance's copies back in the same two-line-per-entry layout. Building any instance
 * also creates the temporary file and a Tmp directory beside it, and one shared instance is made
 * during class initialisation.
 */
package ralleza.office.print;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import office.util.AppPaths;

public class PrinterConfig {
	//磁盘上的配置文件，用于存配置量
	public static final String KEY_TMP_FILE_NAME = "[TmpFileName]";
	/**
	 * Replaced in the static block before any instance is built, so instances never start from
	 * this literal.
	 */
	public static String tempFilePath = "C:/tempedf.xml"; 
	public static final String KEY_PRINT_MODE = "[PrintMode]";
	public static int printMode = 2;
	public static final String KEY_OPEN_PRINTED = "[OpenPrinted]";
	public static boolean openPrinted = false;
	public static final String KEY_COLOR_PRINTING = "[ColorPrinting]";
	public static boolean colorPrinting = true;
	public static final String KEY_ADD_WATER_MARK = "[AddWaterMark]";
	public static boolean addWaterMark = false;
	public static final String KEY_WMARK_FILE_NAME = "[WMarkFileName]";
	public static String waterMarkFileName = "";
	public static final String KEY_EXE_FILE_NAME = "[ExeFileName]";
	public static String exeFileName = "";
	public static final String KEY_GRAPHIC_COMPRESS = "[GraphicCompress]";
	public static boolean graphicCompress = true;
	public static final String KEY_FONT_EMBED = "[FontEmbed]";
	public static boolean fontEmbed = false;
	public static final String KEY_TEXT_APPEND = "[TextAppend]";
	public static boolean textAppend = true;
	public static final String KEY_RECT_APPEND = "[RectAppend]";
	public static boolean rectAppend = true;
	public static final String KEY_SEPERATE_VALUE = "[SeperateValue]";
	public static int separateValue	= 100;
	private static final String KEY_BUFFER_SIZE = "[BufferSize]";
	public static int bufferSize = 999999;
	public static final String KEY_SAVE_TEMP = "[SaveTemp]";
	public static boolean saveTemp = false;
	public static final String KEY_TEMP_PATH = "[TempPath]";
	public static String tempPath = "";
	public static final String KEY_DEBUG_SET = "[DebugSet]";
	public static String debugSet = "000000000000";
	public static final String KEY_FONT_EMBED_TYPE = "[FontEmbedType]";
	public static String fontEmbedType = "ttf";
	public static final String KEY_CHAR_SCALE = "[CharScale]";
	public static String charScale	= "0";
	public static final String KEY_EMBED_PERMISSION_FLAG = "[EmbedPermissionFlag]";
	public static boolean embedPermissionFlag = false;
	public static final String KEY_ERROR_RESOLVE = "[ErrorResolve]";
	public static String errorResolve = "0";
	public static final String KEY_FONT_SOURCE = "[FontSource]";
	public static String fontSource = "C:\\WINDOWS\\FONTS";
	public static final String KEY_NEVER_EMBER = "[NeverEmber]";
	public static String neverEmber = "";
	public static final String KEY_ALWAYS_EMBER = "[AlwaysEmber]";
	public static String alwaysEmber = "";
	public static final String KEY_MEMO = "[Memo]";
	public static String memo = "";
	public static final String KEY_COMPATIBLE = "[Compatible]";
	public static String compatible = "0";
	public static final String KEY_OBJECT_COMPRESS = "[ObjectCompress]";
	public static String objectCompress = "0";
	/**
	 * defaultUnitA, sampleValueOne, sampleValueTwo, bindAltValue and the unitOption fields have no
	 * key constant, so neither load() nor save() touches them.
	 */
	public static String defaultUnitA = "0";
	public static final String KEY_ROATE = "[Roate]";
	public static String rotate = "0";
	public static String sampleValueOne = "1";
	public static String sampleValueTwo = "2";
	public static final String KEY_BIND = "[Bind]";
	public static String bind = "0";
	public static String bindAltValue = "1";
	public static final String KEY_DPI = "[Dpi]";
	public static String dpi = "300";
	public static final String KEY_EMBED_PIC = "[EmbedPic]";
	public static String embedPic = "0";
	public static final String KEY_WEB = "[Web]";
	public static String web = "0";
	public static final String KEY_WIDTH = "[Width]";
	public static String width = "0";
	public static final String KEY_HEIGHT = "[Height]";
	public static String height = "0";
	public static final String KEY_UNIT = "[Unit]";
	public static String unit = "0";
	public static String unitOptionOne = "1";
	public static String unitOptionTwo = "2";
	public static String unitOptionThree = "3";
	public static String unitOptionFour = "4";
	
	//本次运行在内存中的值
	private int currentPrintMode = printMode;
	/**
	 * The constructor uses this to decide which file is created and where the Tmp directory goes.
	 */
	private String currentTmpFileName = tempFilePath;
	private boolean currentOpenPrinted = openPrinted;
	private String currentExeFileName = exeFileName;
	private boolean currentAddWaterMark = addWaterMark;
	private String currentWaterMarkFileName = waterMarkFileName;
	private boolean currentColorPrinting = colorPrinting;
	private boolean currentGraphicCompress = graphicCompress;
	private boolean currentFontEmbed	= fontEmbed;
	private boolean currentTextAppend	= textAppend;
	private boolean currentRectAppend	= rectAppend;
	private int currentSeparateValue	= separateValue;
	private boolean currentSaveTemp 	= saveTemp;
	/**
	 * The constructor body overwrites this copy of tempPath with the Tmp directory beside the
	 * temporary file, because field initialisers run before the constructor body.
	 */
	private String currentTempPath		= tempPath;
	private String currentDebugSet 		= debugSet;
	private int currentBufferSize 		= bufferSize;
	
	private String currentFontEmbedType		= fontEmbedType	;
	private String currentCharScale			= charScale;
	private boolean currentEmbedPermissionFlag		= embedPermissionFlag;
	private String currentErrorResolve			= errorResolve;
	private String currentFontSource			= fontSource;
	private String currentNeverEmber			= neverEmber;
	private String currentAlwaysEmber			= alwaysEmber;
	private String currentMemo					= memo;
	
	private String currentCompatible		= compatible;
	private String currentObjectCompress		= objectCompress;
	private String currentRotate			= rotate	;
	private String currentBind				= bind;
	private String currentDpi				= dpi;
	private String currentEmbedPic			= embedPic;
	private String currentWeb				= web	;
	private String currentWidth				= width;
	private String currentHeight			= height;
	private String currentUnit				= unit;
	
	/**
	 * Set once in the static block; load() reads from this one path and save() writes to it.
	 */
	private static String configFilePath;
	private boolean extraFlag = false;

	/**
	 * Built once in the static block; load() returns a fresh instance and never updates this one.
	 */
	private static PrinterConfig instance;
	
	public static final byte BYTE_ONE = 1;
	public static final byte BYTE_TWO = 2;
	public static final byte BYTE_THREE = 3;
	public static final byte BYTE_FOUR = 4;
	public static final byte BYTE_FIVE = 5;
	
	/**
	 * copyCount, customValue, extraText, extraFlag and the enableFlag fields live only in memory:
	 * save() never writes them and load() never reads them.
	 */
	private int copyCount = 2;
	public boolean enableFlagA = false;
	public boolean enableFlagB = false;
	private String customValue = null;
	public boolean enableFlagC = false;
	public static final byte defaultFlagBits = 8;
	public boolean enableFlagD = false;
	private String extraText = null;
	public boolean enableFlagE = false;
	public boolean enableFlagF = false;
	public boolean enableFlagG = false;
	public boolean enableFlagH = false;
	public boolean enableFlagI = false;
	public boolean enableFlagJ = false;
	
	static {
		// Picks the directory for ENETVPCFG.ini: the first branch builds it from the windir
		// environment variable plus system32, and the second appends the name straight onto
		// AppPaths.homeEdfDir with no separator inserted.
		if ("win32".equals(0)) {
			configFilePath = System.getenv().get("windir") + File.separator + "system32" + File.separator + "ENETVPCFG." + "ini";
		} else {
			configFilePath = AppPaths.homeEdfDir + "ENETVPCFG." + "ini";
		}
		// This must come before the construction below, because the instance field initialisers
		// copy tempFilePath and the constructor creates that file. userRoot is joined to the name
		// with no separator inserted.
		tempFilePath = AppPaths.userRoot + "tempFile.xml";
		instance = new PrinterConfig();
	}
	
	/**
	 * Besides copying the defaults into the current fields, the constructor touches the file
	 * system, so every instance, including each one load() makes, creates the temporary file and
	 * its Tmp directory if they are missing.
	 */
	public PrinterConfig() {
		File tmpFile = new File(currentTmpFileName);
		if (!tmpFile.exists()) {
			try {
				// A failure to create the file is only printed; construction continues and the Tmp
				// directory is still derived.
				tmpFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Keeps everything up to and including the last separator, then appends Tmp and a
		// separator: with separator / and /u/a/tempFile.xml the prefix is /u/a/ and the result is
		// /u/a/Tmp/. A name with no separator gives lastIndexOf -1, so the prefix is empty and the
		// directory is the relative Tmp/.
		currentTempPath = currentTmpFileName.substring(0, currentTmpFileName.lastIndexOf(File.separator) + 1) + "Tmp" + File.separator;
		File tmpFileDir = new File(currentTempPath);
		if (!tmpFileDir.exists()) {
			// mkdirs also creates missing parent directories; its boolean result is not checked.
			tmpFileDir.mkdirs();
		}
	}
	
	/**
	 * Returns the instance built during class initialisation, which holds the defaults plus any
	 * setter changes; reading the file requires load().
	 */
	public static PrinterConfig getInstance() {
		return instance;
	}
	
	/**
	 * Returns a new instance that starts with the constructor's defaults and then takes an
	 * override for each known key found in the configuration file. If the file is missing or its
	 * text cannot be parsed at all, the instance keeps its defaults.
	 */
	public static PrinterConfig load() {
		Properties prop = new Properties();
		try {
			// The whole file is read into memory in 1024-byte chunks before any parsing starts.
			FileInputStream input = new FileInputStream(configFilePath);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len = 0;
			byte[] data = new byte[1024];
			while ((len = input.read(data)) > 0) {
				bos.write(data, 0, len);
			}
			input.close();
			// Decoded with the platform default charset, the same one save() encodes with through
			// getBytes().
			String fileContent = new String(bos.toByteArray());
			bos.close();
			
			fileContent.substring(0, fileContent.indexOf('['));
			// entries alternate: a "[Key]" line, then a line of the form ="value";
			String fileData = fileContent.substring(fileContent.indexOf('['), fileContent.lastIndexOf(';') + 1);
			// Splitting on CRLF means a file with bare LF line ends comes back as one element, and
			// reading the value line below then throws.
			String[] fileLine = fileData.split("\r\n");
			// Even indexes hold key lines and odd indexes hold value lines. With an odd number of
			// lines the last pass reads past the array and throws; pairs stored before that stay
			// in prop, because the catch only stops parsing.
			for (int i = 0; i < fileLine.length; i += 2) {
				// Only the key line is trimmed; the value line must begin with =" and end with ";
				// exactly.
				fileLine[i] = fileLine[i].trim();
				if (fileLine[i + 1].equals("\"\"")) {
					fileLine[i + 1] = "";
				} else {
					// Cuts the first two and last two characters: ="300"; gives 300, and ="";
					// gives the empty string because substring(2, 2) is empty. A value line of
					// fewer than four characters, other than the two-quote case above, makes
					// substring throw.
					fileLine[i + 1] = fileLine[i + 1].substring(2, fileLine[i + 1].length() - 2);
					// save() writes booleans as True or False, and both are lowered here;
					// parseBoolean later turns anything other than true, in any case, into false.
					if (fileLine[i + 1].equals("True")) {
						fileLine[i + 1] = "true";
					}
					if (fileLine[i + 1].equals("False")) {
						fileLine[i + 1] = "false";
					}
				}
				// Keys keep their brackets, matching the KEY_ constants, and a repeated key keeps
				// the value read last.
				prop.setProperty(fileLine[i], fileLine[i + 1]);
			}
			fileContent.substring(fileContent.lastIndexOf(';') + 1, fileContent.length());
		} catch (Exception e) {
		}
		
		PrinterConfig result = new PrinterConfig();
		// Only the keys listed below take effect; other entries in the file are parsed but
		// ignored, and absent keys leave the constructor's values.
		if (!prop.isEmpty()) {
			// Only the stored name changes: the constructor has already created the default
			// temporary file and Tmp directory, and nothing is created for this name.
			if(prop.containsKey(KEY_TMP_FILE_NAME))
				result.currentTmpFileName = (String) prop.get(KEY_TMP_FILE_NAME);
			if(prop.containsKey(KEY_ADD_WATER_MARK))
				result.currentAddWaterMark = Boolean.parseBoolean((String)prop.get(KEY_ADD_WATER_MARK));
			if(prop.containsKey(KEY_COLOR_PRINTING))
				result.currentColorPrinting = Boolean.parseBoolean((String)prop.get(KEY_COLOR_PRINTING));
			if(prop.containsKey(KEY_EXE_FILE_NAME))
				result.currentExeFileName = (String)prop.get(KEY_EXE_FILE_NAME);
			if(prop.containsKey(KEY_GRAPHIC_COMPRESS))
				result.currentGraphicCompress = Boolean.parseBoolean((String) prop.get(KEY_GRAPHIC_COMPRESS));
			if(prop.containsKey(KEY_FONT_EMBED))
				result.currentFontEmbed = Boolean.parseBoolean((String) prop.get(KEY_FONT_EMBED));
			if(prop.containsKey(KEY_OPEN_PRINTED))
				result.currentOpenPrinted = Boolean.parseBoolean((String) prop.get(KEY_OPEN_PRINTED));
			// parseInt runs outside the try, so a non-numeric PrintMode, SeperateValue or
			// BufferSize entry throws NumberFormatException out of load().
			if(prop.containsKey(KEY_PRINT_MODE))
				result.currentPrintMode = Integer.parseInt((String) prop.get(KEY_PRINT_MODE));
			if(prop.containsKey(KEY_RECT_APPEND))
				result.currentRectAppend = Boolean.parseBoolean((String) prop.get(KEY_RECT_APPEND));
			if(prop.containsKey(KEY_SEPERATE_VALUE))
				result.currentSeparateValue = Integer.parseInt((String) prop.get(KEY_SEPERATE_VALUE));
			if(prop.containsKey(KEY_BUFFER_SIZE))
				result.currentBufferSize = Integer.parseInt((String) prop.get(KEY_BUFFER_SIZE));
			if(prop.containsKey(KEY_TEXT_APPEND))
				result.currentTextAppend = Boolean.parseBoolean((String) prop.get(KEY_TEXT_APPEND));
			if(prop.containsKey(KEY_WMARK_FILE_NAME))
				result.currentWaterMarkFileName = (String) prop.get(KEY_WMARK_FILE_NAME);
			if(prop.containsKey(KEY_SAVE_TEMP))
				result.currentSaveTemp = Boolean.parseBoolean((String) prop.get(KEY_SAVE_TEMP));
			// A TempPath entry replaces the Tmp directory derived in the constructor; the
			// directory it names is not created.
			if(prop.containsKey(KEY_TEMP_PATH))
				result.currentTempPath = (String) prop.get(KEY_TEMP_PATH);
			if(prop.containsKey(KEY_FONT_EMBED_TYPE))
				result.currentFontEmbedType = (String) prop.get(KEY_FONT_EMBED_TYPE);
			if(prop.containsKey(KEY_EMBED_PERMISSION_FLAG))
				result.currentEmbedPermissionFlag = Boolean.parseBoolean( (String) prop.get(KEY_EMBED_PERMISSION_FLAG));
			if(prop.containsKey(KEY_CHAR_SCALE))
				result.currentCharScale = (String) prop.get(KEY_CHAR_SCALE);
			if(prop.containsKey(KEY_FONT_SOURCE))
				result.currentFontSource = (String) prop.get(KEY_FONT_SOURCE);
			if(prop.containsKey(KEY_ALWAYS_EMBER))
				result.currentAlwaysEmber = (String) prop.get(KEY_ALWAYS_EMBER);
			if(prop.containsKey(KEY_NEVER_EMBER))
				result.currentNeverEmber = (String) prop.get(KEY_NEVER_EMBER);
			if(prop.containsKey(KEY_ERROR_RESOLVE))
				result.currentErrorResolve = (String) prop.get(KEY_ERROR_RESOLVE);
			
			// These remaining string settings are copied as raw text with no validation, so Dpi,
			// Width and Height stay strings even when numeric.
			if(prop.containsKey(KEY_BIND))
				result.currentBind = (String) prop.get(KEY_BIND);
			if(prop.containsKey(KEY_COMPATIBLE))
				result.currentCompatible = (String) prop.get(KEY_COMPATIBLE);
			if(prop.containsKey(KEY_DPI))
				result.currentDpi = (String) prop.get(KEY_DPI);
			if(prop.containsKey(KEY_EMBED_PIC))
				result.currentEmbedPic = (String) prop.get(KEY_EMBED_PIC);
			if(prop.containsKey(KEY_HEIGHT))
				result.currentHeight = (String) prop.get(KEY_HEIGHT);
			if(prop.containsKey(KEY_MEMO))
				result.currentMemo = (String) prop.get(KEY_MEMO);
			if(prop.containsKey(KEY_OBJECT_COMPRESS))
				result.currentObjectCompress = (String) prop.get(KEY_OBJECT_COMPRESS);
			if(prop.containsKey(KEY_ROATE))
				result.currentRotate = (String) prop.get(KEY_ROATE);
			if(prop.containsKey(KEY_UNIT))
				result.currentUnit = (String) prop.get(KEY_UNIT);
			if(prop.containsKey(KEY_WIDTH))
				result.currentWidth = (String) prop.get(KEY_WIDTH);
			if(prop.containsKey(KEY_WEB))
				result.currentWeb = (String) prop.get(KEY_WEB);
			
		}
		return result;
	}
	
	/**
	 * Writes the current values in the layout load() parses: a bracketed key line, then a line of
	 * the form ="value";, each ended by CRLF, all between a fixed warning header and trailing
	 * text. The key order differs from load()'s checks, which is harmless because load() looks
	 * keys up in a Properties map. Exceptions while writing are swallowed, so the caller gets no
	 * sign of failure.
	 */
	public void save() {
		String tail = "\r\n\r\n\r\n\r\n\r\n此文件由安装程序自动创建";
		String comment = "Warning!  This file is used to config ENet Virtual Printer; Anay alter will result in system demage!\r\n\r\n\r\n";
		StringBuffer buf = new StringBuffer();
		buf.append(comment);
		
		// Values are inserted without escaping: a value containing CRLF splits into extra lines
		// and shifts load()'s key/value pairing, and a null String is written as the text null by
		// string concatenation.
		buf.append(KEY_TMP_FILE_NAME + "\r\n");
		buf.append("=\"" + currentTmpFileName + "\";\r\n");
		
		buf.append(KEY_PRINT_MODE + "\r\n");
		// Ints are written as decimal text, which load() reads back with parseInt; for example,
		// printMode 2 becomes ="2";.
		buf.append("=\"" + String.valueOf(currentPrintMode) + "\";\r\n");
		
		// Booleans go out as True or False with a capital letter, the form load() lowers before
		// calling parseBoolean.
		if(this.currentColorPrinting) {
			buf.append(KEY_COLOR_PRINTING + "\r\n");
			buf.append("=\"True\";\r\n");
		} else {
			buf.append(KEY_COLOR_PRINTING + "\r\n");
			buf.append("=\"False\";\r\n");
		}
		
		if(this.currentAddWaterMark) {
			buf.append(KEY_ADD_WATER_MARK + "\r\n");
			buf.append("=\"True\";\r\n");
		} else {
			buf.append(KEY_ADD_WATER_MARK + "\r\n");
			buf.append("=\"False\";\r\n");
		}
		
		buf.append(KEY_WMARK_FILE_NAME + "\r\n");
		buf.append("=\"" + currentWaterMarkFileName + "\";\r\n");
		
		if(this.currentOpenPrinted) {
			buf.append(KEY_OPEN_PRINTED + "\r\n");
			buf.append("=\"True\";\r\n");
		} else {
			buf.append(KEY_OPEN_PRINTED  + "\r\n");
			buf.append("=\"False\";\r\n");
		}
		
		buf.append(KEY_EXE_FILE_NAME + "\r\n");
		buf.append("=\"" + currentExeFileName + "\";\r\n");
		
		buf.append(KEY_BUFFER_SIZE+ "\r\n");
		buf.append("=\"" + currentBufferSize + "\";\r\n");
		
		if(this.currentGraphicCompress) {
			buf.append(KEY_GRAPHIC_COMPRESS + "\r\n");
			buf.append("=\"True\";\r\n");
		} else {
			buf.append(KEY_GRAPHIC_COMPRESS + "\r\n");
			buf.append("=\"False\";\r\n");
		}
		
		if(this.currentTextAppend) {
			buf.append(KEY_TEXT_APPEND + "\r\n");
			buf.append("=\"True\";\r\n");
		} else {
			buf.append(KEY_TEXT_APPEND + "\r\n");
			buf.append("=\"False\";\r\n");
		}
		
		if(this.currentRectAppend) {
			buf.append(KEY_RECT_APPEND + "\r\n");
			buf.append("=\"True\";\r\n");
		} else {
			buf.append(KEY_RECT_APPEND + "\r\n");
			buf.append("=\"False\";\r\n");
		}
		
		buf.append(KEY_SEPERATE_VALUE + "\r\n");
		buf.append("=\"" + String.valueOf(currentSeparateValue) + "\";\r\n");
		
		buf.append(KEY_DEBUG_SET + "\r\n");
		buf.append("=\"" + currentDebugSet + "\";\r\n");
		
		if(this.currentFontEmbed) {
			buf.append(KEY_FONT_EMBED + "\r\n");
			buf.append("=\"True\";\r\n");
		} else {
			buf.append(KEY_FONT_EMBED + "\r\n");
			buf.append("=\"False\";\r\n");
		}
		
		if(this.currentSaveTemp) {
			buf.append(KEY_SAVE_TEMP + "\r\n");
			buf.append("=\"True\";\r\n");
		} else {
			buf.append(KEY_SAVE_TEMP + "\r\n");
			buf.append("=\"False\";\r\n");
		}
		
		buf.append(KEY_TEMP_PATH + "\r\n");
		buf.append("=\"" + currentTempPath + "\";\r\n");
		
		buf.append(KEY_FONT_EMBED_TYPE + "\r\n");
		buf.append("=\"" + currentFontEmbedType + "\";\r\n");
		
		if(this.currentEmbedPermissionFlag) {
			buf.append(KEY_EMBED_PERMISSION_FLAG + "\r\n");
			buf.append("=\"True\";\r\n");
		} else {
			buf.append(KEY_EMBED_PERMISSION_FLAG + "\r\n");
			buf.append("=\"False\";\r\n");
		}
		
		buf.append(KEY_CHAR_SCALE + "\r\n");
		buf.append("=\"" + currentCharScale + "\";\r\n");
		
		buf.append(KEY_FONT_SOURCE + "\r\n");
		buf.append("=\"" + currentFontSource + "\";\r\n");
		
		buf.append(KEY_ALWAYS_EMBER + "\r\n");
		buf.append("=\"" + currentAlwaysEmber + "\";\r\n");
		
		buf.append(KEY_NEVER_EMBER + "\r\n");
		buf.append("=\"" + currentNeverEmber + "\";\r\n");
		
		buf.append(KEY_ERROR_RESOLVE + "\r\n");
		buf.append("=\"" + currentErrorResolve + "\";\r\n");
		
		buf.append(KEY_BIND + "\r\n");
		buf.append("=\"" + currentBind + "\";\r\n");
		
		buf.append(KEY_COMPATIBLE + "\r\n");
		buf.append("=\"" + currentCompatible + "\";\r\n");
		
		buf.append(KEY_DPI + "\r\n");
		buf.append("=\"" + currentDpi + "\";\r\n");
		
		buf.append(KEY_EMBED_PIC + "\r\n");
		buf.append("=\"" + currentEmbedPic + "\";\r\n");
		
		buf.append(KEY_HEIGHT + "\r\n");
		buf.append("=\"" + currentHeight + "\";\r\n");
		
		buf.append(KEY_MEMO + "\r\n");
		buf.append("=\"" + currentMemo + "\";\r\n");
		
		buf.append(KEY_OBJECT_COMPRESS + "\r\n");
		buf.append("=\"" + currentObjectCompress + "\";\r\n");
		
		buf.append(KEY_ROATE + "\r\n");
		buf.append("=\"" + currentRotate + "\";\r\n");
		
		buf.append(KEY_UNIT + "\r\n");
		buf.append("=\"" + currentUnit + "\";\r\n");
		
		buf.append(KEY_WIDTH + "\r\n");
		buf.append("=\"" + currentWidth + "\";\r\n");
		
		buf.append(KEY_WEB + "\r\n");
		buf.append("=\"" + currentWeb + "\";\r\n");
		
		buf.append(tail);
		
		try {
			File file = new File(configFilePath);
			// The old file is deleted before writing, and the text is encoded with the platform
			// default charset to match load()'s decoding.
			if (file.exists()) {
				file.delete();
			}
			OutputStream os = new FileOutputStream(configFilePath);
			os.write(buf.toString().getBytes());
			os.close();
		} catch (Exception e) {
		}
	}

	public boolean isAddWaterMark() {
		return currentAddWaterMark;
	}

	/**
	 * Setters change only this instance's copy; the static defaults are untouched, and the file
	 * changes only when save() runs.
	 */
	public void setAddWaterMark(boolean addWaterMark) {
		this.currentAddWaterMark = addWaterMark;
	}

	public boolean isColorPrinting() {
		return currentColorPrinting;
	}

	public void setColorPrinting(boolean colorPrinting) {
		this.currentColorPrinting = colorPrinting;
	}

	public String getDebugSet() {
		return currentDebugSet;
	}

	public void setDebugSet(String debugSet) {
		this.currentDebugSet = debugSet;
	}

	public String getExeFileName() {
		return currentExeFileName;
	}

	public void setExeFileName(String exeFileName) {
		this.currentExeFileName = exeFileName;
	}

	public boolean isGraphicCompress() {
		return currentGraphicCompress;
	}

	public void setGraphicCompress(boolean graphicCompress) {
		this.currentGraphicCompress = graphicCompress;
	}

	public boolean isOpenPrinted() {
		return currentOpenPrinted;
	}

	public void setOpenPrinted(boolean openPrinted) {
		this.currentOpenPrinted = openPrinted;
	}

	public int getPrintMode() {
		return currentPrintMode;
	}

	/**
	 * Any int is accepted; save() writes it in decimal, and load() needs it to parse back as an
	 * int.
	 */
	public void setPrintMode(int printMode) {
		this.currentPrintMode = printMode;
	}

	public boolean isRectAppend() {
		return currentRectAppend;
	}

	public void setRectAppend(boolean rectAppend) {
		this.currentRectAppend = rectAppend;
	}

	public boolean isSaveTemp() {
		return currentSaveTemp;
	}

	public void setSaveTemp(boolean saveTemp) {
		this.currentSaveTemp = saveTemp;
	}

	public int getSeperateValue() {
		return currentSeparateValue;
	}

	public void setSeperateValue(int seperateValue) {
		this.currentSeparateValue = seperateValue;
	}

	public String getTempPath() {
		return currentTempPath;
	}

	/**
	 * Overrides the Tmp directory the constructor derived and created; the new path is stored as
	 * given, and no directory is created for it.
	 */
	public void setTempPath(String tempPath) {
		this.currentTempPath = tempPath;
	}

	public boolean isTextAppend() {
		return currentTextAppend;
	}

	public void setTextAppend(boolean textAppend) {
		this.currentTextAppend = textAppend;
	}

	public String getTmpFileName() {
		return currentTmpFileName;
	}

	/**
	 * Stores the name only; the temporary file and Tmp directory created at construction still
	 * belong to the old name.
	 */
	public void setTmpFileName(String tmpFileName) {
		this.currentTmpFileName = tmpFileName;
	}

	public String getWaterMarkFileName() {
		return currentWaterMarkFileName;
	}

	public void setWaterMarkFileName(String waterMarkFileName) {
		this.currentWaterMarkFileName = waterMarkFileName;
	}

	public boolean isFontEmbed() {
		return currentFontEmbed;
	}

	public void setFontEmbed(boolean fontEmbed) {
		this.currentFontEmbed = fontEmbed;
	}

	public boolean isExtraFlag() {
		return extraFlag;
	}

	public void setExtraFlag(boolean extraFlag) {
		this.extraFlag = extraFlag;
	}

	public String getAlwaysEmber() {
		return currentAlwaysEmber;
	}

	public void setAlwaysEmber(String alwaysEmber) {
		this.currentAlwaysEmber = alwaysEmber;
	}

	public String getCharScale() {
		return currentCharScale;
	}

	/**
	 * Kept as text; save() writes it between quotes without checking its form.
	 */
	public void setCharScale(String charScale) {
		this.currentCharScale = charScale;
	}

	public boolean isEmbedPermissionFlag() {
		return currentEmbedPermissionFlag;
	}

	public void setEmbedPermissionFlag(boolean embedPermissionFlag) {
		this.currentEmbedPermissionFlag = embedPermissionFlag;
	}

	public String getErrorResolve() {
		return currentErrorResolve;
	}

	public void setErrorResolve(String errorResolve) {
		this.currentErrorResolve = errorResolve;
	}

	public String getFontEmbedType() {
		return currentFontEmbedType;
	}

	public void setFontEmbedType(String fontEmbedType) {
		this.currentFontEmbedType = fontEmbedType;
	}

	public String getFontSource() {
		return currentFontSource;
	}

	public void setFontSource(String fontSource) {
		this.currentFontSource = fontSource;
	}

	public String getNeverEmber() {
		return currentNeverEmber;
	}

	public void setNeverEmber(String neverEmber) {
		this.currentNeverEmber = neverEmber;
	}

	public String getBind() {
		return currentBind;
	}

	public void setBind(String bind) {
		this.currentBind = bind;
	}

	public String getCompatible() {
		return currentCompatible;
	}

	public void setCompatible(String compatible) {
		this.currentCompatible = compatible;
	}

	public String getDpi() {
		return currentDpi;
	}

	public void setDpi(String dpi) {
		this.currentDpi = dpi;
	}

	public String getEmbedPic() {
		return currentEmbedPic;
	}

	public void setEmbedPic(String embedPic) {
		this.currentEmbedPic = embedPic;
	}

	public String getHeight() {
		return currentHeight;
	}

	public void setHeight(String height) {
		this.currentHeight = height;
	}

	public String getMemo() {
		return currentMemo;
	}

	/**
	 * Free text is written unescaped, so a memo containing CRLF breaks the two-line entry layout
	 * the file needs.
	 */
	public void setMemo(String memo) {
		this.currentMemo = memo;
	}

	public String getObjectCompress() {
		return currentObjectCompress;
	}

	public void setObjectCompress(String objectCompress) {
		this.currentObjectCompress = objectCompress;
	}

	public String getRotate() {
		return currentRotate;
	}

	public void setRotate(String rotate) {
		this.currentRotate = rotate;
	}

	public String getUnit() {
		return currentUnit;
	}

	public void setUnit(String unit) {
		this.currentUnit = unit;
	}

	public String getWeb() {
		return currentWeb;
	}

	public void setWeb(String web) {
		this.currentWeb = web;
	}

	public String getWidth() {
		return currentWidth;
	}

	public void setWidth(String width) {
		this.currentWidth = width;
	}
	
	/**
	 * Returns false regardless of any field.
	 */
	public boolean isFlagDisabled() {
		return false;
	}

	public int getCopyCount() {
		return copyCount;
	}

	/**
	 * Not written by save(), so a value set here never reaches the file, and an instance from
	 * load() starts again at 2.
	 */
	public void setCopyCount(int copyCount) {
		this.copyCount = copyCount;
	}

	public String getCustomValue() {
		return customValue;
	}

	public void setCustomValue(String customValue) {
		this.customValue = customValue;
	}

	public boolean isEnableFlagC() {
		return enableFlagC;
	}

	public void setEnableFlagC(boolean enableFlagC) {
		this.enableFlagC = enableFlagC;
	}

	public boolean isEnableFlagD() {
		return enableFlagD;
	}

	public void setEnableFlagD(boolean enableFlagD) {
		this.enableFlagD = enableFlagD;
	}

	public String getExtraText() {
		return extraText;
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public boolean isEnableFlagE() {
		return enableFlagE;
	}

	public void setEnableFlagE(boolean enableFlagE) {
		this.enableFlagE = enableFlagE;
	}

	public boolean isEnableFlagF() {
		return enableFlagF;
	}

	public void setEnableFlagF(boolean enableFlagF) {
		this.enableFlagF = enableFlagF;
	}

	public boolean isEnableFlagG() {
		return enableFlagG;
	}

	public void setEnableFlagG(boolean enableFlagG) {
		this.enableFlagG = enableFlagG;
	}

	public boolean isEnableFlagH() {
		return enableFlagH;
	}

	public void setEnableFlagH(boolean enableFlagH) {
		this.enableFlagH = enableFlagH;
	}

	public boolean isEnableFlagI() {
		return enableFlagI;
	}

	public void setEnableFlagI(boolean enableFlagI) {
		this.enableFlagI = enableFlagI;
	}

	public boolean isEnableFlagJ() {
		return enableFlagJ;
	}

	public void setEnableFlagJ(boolean enableFlagJ) {
		this.enableFlagJ = enableFlagJ;
	}

	/**
	 * Static, so it returns the constant defaultFlagBits and does not reflect any instance's
	 * enableFlag fields.
	 */
	public static byte getDefaultFlags() {
		return defaultFlagBits;
	}

	public boolean isEnableFlagA() {
		return enableFlagA;
	}

	/**
	 * enableFlagA and its siblings are public, so code can also change them without these setters.
	 */
	public void setEnableFlagA(boolean enableFlagA) {
		this.enableFlagA = enableFlagA;
	}

	public boolean isEnableFlagB() {
		return enableFlagB;
	}

	public void setEnableFlagB(boolean enableFlagB) {
		this.enableFlagB = enableFlagB;
	}
	
}
