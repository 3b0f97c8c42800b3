package archive.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 附加了校验功能的数据写流
 */
public class ChecksumOutputStream extends OutputStream
{
	private DataStream stream;
	private long count = 0;
	private byte checksum = 0;
	
	/**
	 * Constructs a new ChecksumOutputStream writing to the specified data stream.
	 */
	public ChecksumOutputStream(DataStream stream)
	{
		this.stream = stream;
	}
	
	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(int)
	 */
	public void write(int b) throws IOException
	{		
		stream.write(b);
		count++;
		// The checksum is a running XOR of every byte written, so byte order does not affect it;
		// for example, writing 0x0F then 0xF0 gives 0xFF.
		checksum ^= (byte) b;
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(byte[], int, int)
	 */
	public void write(byte b[], int off, int len) throws IOException 
	{
	    if (b == null) 
	    {
	        throw new NullPointerException();
        } 
	    else if ((off < 0) || (off > b.length) || (len < 0) ||
	               ((off + len) > b.length) || ((off + len) < 0)) 
	    {
	        throw new IndexOutOfBoundsException();
        } 
	    else if (len == 0) 
	    {
	        return;
	    }
	    // The XOR happens before the underlying write, so if that write throws, the checksum
	    // already includes bytes whose count was not added.
	    for(int i=0; i<len; i++)
	    {
	    	this.checksum ^= b[off+i];
	    }
	    stream.write(b, off, len);
	    this.count += len;
	}
	
	/**
	 * @return the checksum
	 */
	public byte getChecksum() {
		return checksum;
	}

	/**
	 * @return the count
	 */
	public long getCount() {
		return count;
	}

}
