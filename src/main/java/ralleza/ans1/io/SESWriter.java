/*
 * Writes a SealRoot as ASN.1: save opens the target file, with commons-io creating missing parent
 * directories, and passes the stream to writeTo. writeTo encodes seal.toAsn1() through an
 * ASN1OutputStream and then closes it, which also closes the file stream.
 */
package ralleza.ans1.io;

import ralleza.ans1.parser.RecordParser;
import ralleza.ans1.seal.ExtData;
import ralleza.ans1.seal.SealRoot;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1OutputStream;

/**
 * 电子签章对象写文件.
 */
public class SESWriter {

	/**
	 * Logger for this class
	 */
	private static Log log = LogFactory.getLog(SESWriter.class);

	private String path;

	/** 签章对象 */
	private SealRoot seal;

	/**
	 * 构造器.
	 * 
	 * @param seal
	 */
	public SESWriter(SealRoot seal) {
		this.seal = seal;
	}

	/**
	 * 保存文件.
	 * 
	 * @param path
	 */
	public void save(String path) {
		this.path = path;
		try {
			// Only a failure to open the file is caught here; it is logged, and save returns
			// normally with nothing written.
			writeTo(FileUtils.openOutputStream(new File(this.path)));
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * 调用序列化.
	 */
	public void writeTo(OutputStream outStream) {

		// 序列化(ASN.1)
		ASN1OutputStream os = new ASN1OutputStream(outStream);
		try {
			// Write errors are logged and rethrown unchecked, so save() does not return normally
			// when the file is incomplete.
			os.writeObject(seal.toAsn1());
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			throw new RuntimeException(e);
		} finally {
			try {
				// An exception thrown by close replaces any pending one from writeObject, so the
				// caller sees the close failure.
				os.close();
			} catch (IOException e) {
				log.error(e.getMessage(), e);
				throw new RuntimeException(e);
			}
		}

	}

	/**
	 * 更改签章信息并写入文件.
	 * 
	 * @param args
	 */
	public static void main(String args[]) {
		SESReader r = new SESReader();
		RecordParser p = r.readFile("D:/Seal.esl");
		SealRoot seal = p.getRecord();
		System.out.println(seal);

		// Builds a non-critical extension whose value is "Hello" in the platform default charset;
		// it is appended to the read seal before saving to a second file.
		ExtData ed = new ExtData();
		ed.setExtnId("1.0.0.1");
		ed.setCritical(false);
		ed.setExtnValue("Hello".getBytes());

		seal.getSealInfo().getExtDatas().add(ed);

		SESWriter w = new SESWriter(seal);
		w.save("D:/123.dat");
	}
}
