package font.opentype;

import ralleza.opentype.io.DataStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * TrueType 字体集合，可根据字体名字查找字体
 */
public class TrueTypeCollection {
	protected DataStream stream;
	private float version;
	private List fonts = null;

	public TTFFont findFontByName(String name) throws IOException{

		for(int i = 0; i < getFontCount(); i++)
		{
			TTFFont f = getFont(i);

			if(f.getNameTable() != null)
			{
				f.loadTable(f.getNameTable());

				if(name.equals(f.getNameTable().getFontName(Locale.PRC))
						|| name.equals(f.getNameTable().getFontName(Locale.ENGLISH))
						|| name.equals(f.getNameTable().getFontName(Locale.US)))
				{
					return f;
				}
			}
		}
		return null;
	}

	public TTFFont getFont(int index) {
		return (TTFFont) fonts.get(index);
	}

	/**
	 * Constructs a TrueTypeCollection.
	 * 
	 * @param stream DataStream
	 * @exception IOException
	 */
	public TrueTypeCollection(DataStream stream) throws IOException {
		this.stream = stream;
		readHeader();
	}

	/**
	 * Reads the collection header.
	 * 
	 * @exception IOException
	 */
	private void readHeader() throws IOException {

		String tag = stream.readString(4);
		if (!tag.equalsIgnoreCase("ttcf")) {
			throw new IOException("错误的文件头");
		}

		setVersion(stream.readFixed());

		// Long integer that contains the number of offset tables stored
		// in the TTC file.
		long offsetNum = stream.readUnsignedInt();

		fonts = new ArrayList();

		long pos = stream.getPosition();
		for (int i = 0; i < offsetNum; i++) {
			stream.seek(pos);
			long fontOffset = stream.readUnsignedInt();
			pos = stream.getPosition();

			TTFFont font = new TTFFontFactory().openFontAt(stream, fontOffset);
			fonts.add(font);
		}

		// further header fields of later versions are read but not used
		if (getVersion() > 1.2) {
			stream.readUnsignedInt();
			stream.readUnsignedInt();
			stream.readUnsignedInt();
		}
	}

	/**
	 * @return Returns the version.
	 * 
	 */
	public float getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            The version to set.
	 * 
	 */
	public void setVersion(float version) {
		this.version = version;
	}

	public int getFontCount() {
		return this.fonts.size();
	}
}
