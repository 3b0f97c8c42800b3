/*
 * Each default calls the next in the cycle write → writeHtml → writeTo → write. An implementation
 * that overrides none of them recurses until the stack overflows.
 */
package ralleza.office.io.wp;

import java.io.IOException;
import java.io.Writer;

/**
 * HTML输出节点：把自己写成HTML片段。
 * 实现类重写write、writeTo、writeHtml三者之一，另外两个转到被重写的那一个。
 */
public interface HtmlWriter {

	default void write(Writer writer, int indent) throws IOException {
		writeHtml(writer, indent);
	}

	default void writeHtml(Writer writer, int indent) throws IOException {
		writeTo(writer, indent);
	}

	default void writeTo(Writer writer, int indent) throws IOException {
		write(writer, indent);
	}
}
