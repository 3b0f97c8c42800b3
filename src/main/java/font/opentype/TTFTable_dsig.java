package font.opentype;

import java.io.IOException;

import ralleza.opentype.io.DataStream;

/**
 * This is an optional table that is used by applications to store digital signature information related to the font, for
 * example for font use permissions. The table begins with a version number and some information about other components
 * in the table and their locations.
 */
public class TTFTable_dsig extends TTFTable {

	public static final String TABLE_TAG = "DSIG";

	private long signatureVersion;

	private int flags;

	private DsigHeader[] signatures;

	@Override
	public void initData(DataStream ds) throws IOException {
		ds.seek(getOffset());
		signatureVersion = ds.readULong();

		int numSignatures = ds.readUShort();
		signatures = new DsigHeader[numSignatures];

		flags = ds.readUShort();

		for (int i = 0; i < numSignatures; i++) {
			signatures[i] = new DsigHeader(this);
			signatures[i].setFormat(ds.readULong());
			signatures[i].setLength(ds.readULong());
			signatures[i].setFlags(ds.readULong());
		}

		for (int i = 0; i < numSignatures; i++) {
			ds.seek(getOffset() + signatures[i].getFlags());
			// reserved
			ds.readULong();
			ds.readULong();
			signatures[i].setSignatureLength(ds.readULong());
			long sigLength = signatures[i].getLength() - 12;
			if (sigLength < 0 || sigLength > getLength()) {
				throw new IOException("Invalid DSIG signature length: " + signatures[i].getLength());
			}
			byte[] sig = ds.readBytes((int) sigLength);
			signatures[i].setSignature(sig);
		}
		super.validate(ds);
		inited = true;
	}

	@Override
	public void writeData(DataStream ds) throws IOException {
		long off1 = ds.getPosition();
		setOffset(off1);

		ds.writeULong(signatureVersion);
		ds.writeUShort(signatures.length);
		ds.writeUShort(flags);

		for (int i = 0; i < signatures.length; i++) {
			ds.writeULong(signatures[i].getFormat());
			ds.writeULong(signatures[i].getSignature().length + 12);
			// write the signature header. We will come back and update the signature values
			ds.writeULong(0);
		}
		for (int i = 0; i < signatures.length; i++) {
			signatures[i].setFlags(ds.getPosition() - getOffset());
			// reserved
			ds.writeULong(0);
			ds.writeULong(0);
			ds.writeULong(signatures[i].getSignatureLength());
			ds.write(signatures[i].getSignature());
		}

		long curr = ds.getPosition();
		setLength(curr - off1);

		// write the header again to update the offsets
		ds.seek(off1);
		ds.writeULong(signatureVersion);
		ds.writeUShort(signatures.length);
		ds.writeUShort(flags);
		for (int i = 0; i < signatures.length; i++) {
			ds.writeULong(signatures[i].getFormat());
			ds.writeULong(signatures[i].getSignature().length + 12);
			ds.writeULong(signatures[i].getFlags());
		}

		long checksum = ds.calculateCheckSum(off1, curr);
		setCheckSum(checksum);
		ds.seek(curr);
	}

	@Override
	public String getReport() {
		StringBuffer msg = new StringBuffer();
		msg.append(super.getReport());
		if (isInited()) {
			msg.append("\r");
			msg.append("   共有" + signatures.length + "个签名 version=" + signatureVersion + " flags =" + flags);
			for (int i = 0; i < signatures.length; i++) {
				msg.append("\r");
				msg.append("   Sign" + i + ": " + signatures[i].describe());
			}
		}
		return msg.toString();
	}
}
