/*
 * Reads one font declaration from SAX events into a FontConfig and writes such a config back out
 * as the same element. On reading, the declaration's start creates the font in the UofDocument and
 * registers it under its identifier. Family and replacement-family text is then copied onto it,
 * and embedded data, given as base64 content or as a relative path, is saved as a file in the
 * document directory. The constructor taking a document is for parsing and the one taking a
 * FontConfig is for writing. Child tags can only be handled after the declaration's start has set
 * the font.
 */
package ralleza.office.io.border;

import ralleza.util.FileTool;

import java.io.File;
import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;

import app.office.FontConfig;
import ralleza.office.dom.document.UofDocument;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.uof.UofNameConstants;
import office.util.DataUtil;

/**
 * 对于字体嵌入信息进行处理
 * 
 */
public class FontEmbedHandler extends AbstractPart implements UofNameConstants 
{
	
	public static final String FONT_DECLARE_TAG = "式样:字体声明_990D";
	private static final String ID_ATTR = "标识符_9902";
	private static final String NAME_ATTR6 = "名称_9903";
	private static final String REPLACE_FONT_ATTR = "替换字体_9904";
	private static final String FONT_FAMILY_TAG = "式样:字体族_9900";
	private static final String REPLACE_FONT_FAMILY_TAG = "式样:替换字体族_9901";
	public static final String EMBED_DATA_CONTENT_TAG = "uof:嵌入数据内容";
	public static final String EMBED_DATA_PATH_TAG = "uof:嵌入数据路径";
	
	/**
	 * Set by the writing constructor, or replaced in startElement when the declaration opens;
	 * every child branch of endElement writes into it.
	 */
	private FontConfig font=null;
	
	/**
	 * Null when built from a FontConfig, so that instance can only write; the declaration start
	 * and both embedded-data ends dereference it.
	 */
	private UofDocument document = null;
	
	public FontEmbedHandler(FontConfig font)
	{
		this.font = font;
	}
	public FontEmbedHandler(UofDocument document)
	{
		this.document = document;
	}
	
	@Override
	public void startElement(String uri, String localName,String qName, Attributes attributes) 
	{
		if(getTagName().equalsIgnoreCase(qName))
		{
			if (isDebug())
			{
				System.out.println(getClass().getSimpleName()+"开始解析'" + getTagName() + "'");
			}
			String fontKey = attributes.getValue(ID_ATTR);//字体标识 
			String fontName = attributes.getValue(NAME_ATTR6);
			// The two names are replaced with their plain forms before createFont, so the font is
			// created under the plain name.
			if ("永中宋体".equalsIgnoreCase(fontName))
			{
				fontName="宋体";
			}
			if("永中黑体".equalsIgnoreCase(fontName))
			{
				fontName="黑体";
			}
			this.font = document.createFont(fontName);
			// Maps the declaration's identifier to the new font's type name, so identifiers seen
			// later in the document resolve to this font.
			document.registerFont(fontKey, font.getTypeName2());
			if(attributes.getValue(REPLACE_FONT_ATTR)!=null)
			{
				String replaceFontName = attributes.getValue(REPLACE_FONT_ATTR);
				font.setReplaceFontName(replaceFontName);//替换字体
			}
		}
		else if(FONT_FAMILY_TAG.equals(qName))
		{
			// Recording collects the element's text so endElement can read it with getText.
			this.setRecording(true);
		}
		else if(REPLACE_FONT_FAMILY_TAG.equals(qName))
		{
			this.setRecording(true);
		}
		else if(EMBED_DATA_CONTENT_TAG.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else if(EMBED_DATA_PATH_TAG.equalsIgnoreCase(qName))
		{
			super.setRecording(true);
		}
		else
		{
			System.out.println(getClass().getSimpleName() + "未处理的节点");
		}
	}
	@Override
	public void writeIndent(Writer out,int deep)
	{
		writeText(out,deep,FONT_DECLARE_TAG);
		// The identifier is written from the type name, the same value registerFont received when
		// the font was read.
		writeStringAttr(out,ID_ATTR,font.getTypeName2());//标识符
		writeStringAttr(out,NAME_ATTR6,font.getFontName());//名称
		writeStringAttr(out,REPLACE_FONT_ATTR,font.getReplaceFontName());

		if(font.getFamily() !=null)
		{
			writeText(out,deep,FONT_FAMILY_TAG);//族
			writeAttr(out,"auto");
			closeElement(out, deep);//字体族
		}
		// Written only when a replacement exists, is non-empty and differs from the font name, so
		// a font never names itself as its own replacement.
		if(font.getReplaceFontName()!=null && !font.getReplaceFontName().equals("") && !font.getReplaceFontName().equals(font.getFontName()))
		{
			writeText(out,deep,REPLACE_FONT_FAMILY_TAG);//替换字体
			writeAttr(out,"auto");
			closeElement(out, deep);//替换字体族
		}	
		if (font.getEmbedFilePath() != null)
		{
			// Backslashes become slashes so that lastIndexOf('/') finds the file name with either
			// separator, e.g. "C:\fonts\A.ttf" is written as "res/A.ttf".
			String fontPath = font.getEmbedFilePath().replace('\\', '/');
			writeText(out, deep+1, EMBED_DATA_PATH_TAG);
			writeAttr(out, "res/" + fontPath.substring(fontPath.lastIndexOf('/')+1));
			closeElement(out, deep+1);
		}
		closeElement(out,deep);
	}
	@Override
	public void endElement(String uri, String localName,String qName) 
	{
		super.endElement(uri, localName, qName);
		if(FONT_FAMILY_TAG.equals(qName))
		{
			font.setFamily(getText());
		}
		else if(REPLACE_FONT_FAMILY_TAG.equals(qName))
		{
			font.setFallbackName(getText());
			
		}
		else if(EMBED_DATA_CONTENT_TAG.equalsIgnoreCase(qName))
		{
			String tempDir = document.getDocDirectory();
			// The decoded bytes are saved as "<type name>.ttf" in the document directory; on an
			// IOException the trace is printed and the embed path keeps its old value.
			byte[] fontData = DataUtil.decodeBase64(getText());
			try {
				String target = fontFileIn(tempDir, this.font.getTypeName2()+".ttf");
				FileTool.saveTo(fontData, target);
				font.setEmbedFilePath(target);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else if(EMBED_DATA_PATH_TAG.equalsIgnoreCase(qName))
		{
			String tempDir = document.getDocDirectory();
			String filename = getText();
			// The base name is cut after whichever separator comes last, and the suffix keeps its
			// dot, e.g. "res\sub/f.otf" gives ".otf"; with no dot the suffix is empty.
			String baseName = filename.substring(Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\')) + 1);
			int dot = baseName.lastIndexOf('.');
			String suffix = dot >= 0 ? baseName.substring(dot) : "";//文件后缀名
			String target = null;
			try {
				// Canonical paths resolve ".." and links, and the source must lie strictly below
				// the document directory, or an IOException is thrown and no embed path is set.
				File base = new File(tempDir).getCanonicalFile();
				File source = new File(base, filename).getCanonicalFile();
				if (!source.getPath().startsWith(base.getPath() + File.separator))
				{
					throw new IOException("Invalid font file path: " + filename);
				}
				target = fontFileIn(tempDir, this.font.getTypeName2()+suffix);
				FileTool.copyTo(source.getPath(), target);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (target != null)
			{
				font.setEmbedFilePath(target);
			}
		}
	}

	/**
	 * Joins directory and name, and accepts the result only if its canonical parent is the
	 * canonical directory. For example, "a/b.ttf" has parent "<dir>/a" and is rejected with an
	 * IOException.
	 */
	private static String fontFileIn(String tempDir, String name) throws IOException
	{
		String path = tempDir + File.separator + name;
		File base = new File(tempDir + File.separator).getCanonicalFile();
		File parent = new File(path).getCanonicalFile().getParentFile();
		if (parent == null || !parent.equals(base))
		{
			throw new IOException("Invalid font file name: " + name);
		}
		return path;
	}
}
