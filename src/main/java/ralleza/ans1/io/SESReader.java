/*
 * Reads a seal from ASN.1 bytes: readFile opens a file and passes the stream to read, which parses
 * the first top-level object and, when it is a SEQUENCE, wraps it in a RecordParser and builds it.
 * read closes the stream in every case, and both an IOException and a non-SEQUENCE object give a
 * null result.
 */
package ralleza.ans1.io;

import ralleza.ans1.parser.RecordParser;
import ralleza.ans1.seal.SealRoot;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import lombok.SneakyThrows;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1SequenceParser;
import org.bouncycastle.asn1.ASN1StreamParser;

public class SESReader {

	/**
	 * Logger for this class
	 */
	private static Log log = LogFactory.getLog(SESReader.class);

	public SESReader() {
	}

	/**
	 * 读取签章对象.
	 * 
	 * @param filePath
	 * @return
	 */
	@SneakyThrows
	public RecordParser readFile(String filePath) {
		RecordParser seal = null;
		// @SneakyThrows lets an IOException from opening the file, such as a missing path, escape
		// unchecked instead of returning null.
		InputStream inStream = FileUtils.openInputStream(new File(filePath));
		seal = read(inStream);

		return seal;
	}

	/**
	 * 读取签章对象.
	 * 
	 * @param inStream
	 * @return
	 */
	public RecordParser read(InputStream inStream) {
		RecordParser seal = null;

		try {
			ASN1StreamParser parser = new ASN1StreamParser(inStream);
			ASN1Encodable encodable = parser.readObject();
			// A null from readObject, as for empty input, also fails this test and is only logged.
			if (encodable instanceof ASN1SequenceParser) {
				ASN1SequenceParser sp = (ASN1SequenceParser) encodable;
				seal = new RecordParser(sp);
				// 解析：ans1 -> Seal
				seal.build();
			} else {
				log.warn("Unknow ASN1 : " + encodable);
			}
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		} finally {
			IOUtils.closeQuietly(inStream);
		}

		return seal;
	}

	/**
	 * 读取签章文件并打印签章信息.
	 */
	public static void main(String args[]) {
		SESReader r = new SESReader();
		RecordParser p = r.readFile("D:/Seal.esl");
		SealRoot seal = p.getRecord();
		System.out.println(seal.toString());
	}

}
