package ralleza.opentype.layout;

import ralleza.opentype.io.DataStream;
import java.io.IOException;

/**
 * A lookup subtable of a type this reader does not parse (GSUB types 5 to 8); it keeps nothing and
 * writes nothing, and is dropped from the table.
 */
public class UnsupportedSubtable extends LookupSubtable {

	@Override
	public void read(DataStream dr) throws IOException {
		setFormat((short) dr.readUnsignedShort());
	}

	@Override
	public void write(DataStream dw) throws IOException {
	}
}
