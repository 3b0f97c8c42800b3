/*
 * Serializes a Document2 as UTF-8 UOF XML by handing an OutputStreamWriter over the caller's
 * stream to RootHandler.write, firing progress events before and after. writeTo and serialize run
 * the same steps; serialize only declares IOException instead of using @SneakyThrows.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.AbstractPart;
import ralleza.office.io.uof.RootHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import lombok.SneakyThrows;

/**
 * 将文档对象序列化成XML
 */
public class UofWriter extends EdfWriterBase {

	/** 文档对象 */
	private Document2 document = null;

	/**
	 * 构建一个操作文档的导出器
	 * @param document2 待转换的文档
	 */
	public UofWriter(Document2 document2) {
		this.document = document2;
	}

	@Override
	@SneakyThrows
	public void writeTo(OutputStream os) {

		this.firePartStart("准备序列化成文件....");

		OutputStreamWriter fw = new OutputStreamWriter(os, "utf-8");
		// 写入时的放大比例
		if (document.getSettings().containsKey(
				Integer.valueOf(1073807365))) {
			// setScale is static, so the scale stays in force for later writes, including
			// documents whose settings lack this key.
			AbstractPart.setScale(document.getSettings()
					.getScale());
		}
		RootHandler root = new RootHandler(document);
		this.firePartEnd("正在序列化成文件....");
		root.write(fw, 0);
		this.firePartEndWithNode("完成序列化文件....", document);
		// The caller's stream is closed here, so nothing more can be written to it afterwards.
		super.closeStream(os);

	}

	/**
	 * 写入到输出流
	 * @param os
	 * @throws IOException
	 */
	public void serialize(OutputStream os) throws IOException {

		this.firePartStart("准备序列化成文件....");
		OutputStreamWriter fw = new OutputStreamWriter(os, "utf-8");
		if (document.getSettings().containsKey(Integer.valueOf(1073807365))) {
			AbstractPart.setScale(document.getSettings()
					.getScale());
		}
		RootHandler root = new RootHandler(document);
		this.firePartEnd("正在序列化成文件....");
		root.write(fw, 0);
		this.firePartEndWithNode("完成序列化文件....", document);
		super.closeStream(os);
		
	}

}
