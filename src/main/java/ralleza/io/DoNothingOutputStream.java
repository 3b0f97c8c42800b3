/*
 * Discards every byte written, so it can end a stream chain used only for digesting.
 */
package ralleza.io;

import java.io.OutputStream;

/**
 * 丢弃写入内容的输出流(只需计算摘要等时使用)
 */
public class DoNothingOutputStream extends OutputStream {

	@Override
	public void write(int b) {
	}

	@Override
	public void write(byte[] b, int off, int len) {
	}
}
