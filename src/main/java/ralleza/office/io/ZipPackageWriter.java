/*
 * Writes named entries into a zip archive opened on a file path, a File or a stream. Compressed
 * entries go straight into the ZipOutputStream. Uncompressed ones are held in memory until the
 * next createEntry, finish or close, when their size and CRC32 are filled in and they are written.
 * Entry names are remembered so each name can be used once, and every entry gets the same fixed
 * timestamp.
 */
package ralleza.office.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipPackageWriter implements PackageOutput
{
	/**
	 * Names of every created entry, searched by hasEntry.
	 */
	private List entries = new ArrayList();

	private ZipOutputStream zipStream = null;

	/**
	 * The single uncompressed entry waiting for its data; at most one is pending at a time.
	 */
	private ZipEntry storedEntry = null;

	private ByteArrayOutputStream storedData = null;

	public ZipPackageWriter(String zipFilePath)
	{
		this(new File(zipFilePath));
	}

	public ZipPackageWriter(File zipFile)
	{
		File parentDir = zipFile.getParentFile();
		// Missing parent directories are created first.
		if(parentDir != null && !parentDir.exists())
		 parentDir.mkdirs();

		try
		{
			this.zipStream = new ZipOutputStream(new FileOutputStream(zipFile));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ZipPackageWriter(OutputStream out)
	{
		this.zipStream = new ZipOutputStream(out);
	}

	public ZipOutputStream getZipStream()
	{
		return this.zipStream;
	}

	@Override
	public boolean hasEntry(String fileName)
	{
		return this.entries.contains(fileName);
	}

	@Override
	public OutputStream createEntry(String fileName) throws IOException
	{
		return createEntry(fileName, true);
	}

	@Override
	public OutputStream createEntry(String fileName, boolean compressed)
		throws IOException
	{
		if (hasEntry(fileName)) {
			throw new IOException("entry已经存在" + fileName);
		}
		// A pending uncompressed entry must be written before a new one begins, or its buffer
		// would be replaced and lost.
		writeStoredEntry();
		ZipEntry entry = new ZipEntry(fileName);
		entry.setTime(0L);
		// Method 8 is DEFLATED and 0 is STORED; STORED entries are buffered until their size and
		// CRC are known, and written when the next entry starts or the archive is finished.
		if (compressed)
			entry.setMethod(8);
		else
		{
			entry.setMethod(0);
			this.storedEntry = entry;
			this.storedData = new ByteArrayOutputStream();
			this.entries.add(fileName);
			return this.storedData;
		}
		this.zipStream.putNextEntry(entry);
		this.entries.add(fileName);
		// Callers write straight into the shared zip stream; putNextEntry for the next entry
		// closes this one.
		return this.zipStream;
	}

	@Override
	public Writer openWriter(String entryName) throws IOException
	{
		return openWriter(entryName, "UTF-8");
	}

	@Override
	public Writer openWriter(String entryName, String encoding) throws IOException
	{
		OutputStream os = createEntry(entryName);
		// Uses the compressed path; closing this Writer closes the underlying ZipOutputStream.
		return new OutputStreamWriter(os, encoding);
	}

	@Override
	public void flush() throws IOException
	{
		this.zipStream.flush();
	}

	/** 写完所有条目(不关闭底层的流) */
	public void finish() throws IOException
	{
		writeStoredEntry();
		this.zipStream.finish();
	}

	@Override
	public void close() throws IOException
	{
		writeStoredEntry();
		this.zipStream.close();
	}

	private void writeStoredEntry() throws IOException
	{
		if (this.storedEntry == null)
			return;
		byte[] data = this.storedData.toByteArray();
		CRC32 crc = new CRC32();
		crc.update(data);
		// ZipOutputStream needs the size, compressed size and CRC of a STORED entry before
		// putNextEntry.
		this.storedEntry.setSize(data.length);
		this.storedEntry.setCompressedSize(data.length);
		this.storedEntry.setCrc(crc.getValue());
		this.zipStream.putNextEntry(this.storedEntry);
		this.zipStream.write(data);
		this.storedEntry = null;
		this.storedData = null;
	}
}
