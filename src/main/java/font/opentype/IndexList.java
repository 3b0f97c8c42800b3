/*
 * Holds two leading byte values and a run of byte values whose count is fixed at construction.
 * readFrom and writeTo move them in the same order, one byte each.
 */
package font.opentype;

import ralleza.opentype.io.DataStream;

import java.io.IOException;

/**
 * 两个字节值加上固定个数的字节值序列
 */
class IndexList {
	int first;
	int second;
	int[] values; // dyn length

	//values 从第三项开始
	public IndexList(int indexLength) {
		values = new int[indexLength];
	}
	
	public void readFrom(DataStream dataStream) throws IOException	{
		first = dataStream.readUByte();
		second = dataStream.readUByte();
		for (int i = 0; i < values.length; i++)	{
			values[i] = dataStream.readUByte();
		}
	}

	public void writeTo(DataStream dataStream)	{

		dataStream.writeByte(first);
		dataStream.writeByte(second);
		for (int i = 0; i < values.length; i++)	{
			dataStream.writeByte(values[i]);
		}
	}
	
}
