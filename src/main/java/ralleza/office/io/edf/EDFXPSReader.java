/*
 * Loads a zipped XPS package into a Document2 by way of its package relationships. read() opens
 * the file as a ZipDataSourse and SAX-parses the "_rels/.rels" entry. The parse goes through an
 * OfdSaxHandler that wraps a RelationshipsHandler holding both the document and the data source,
 * and the inherited postProcess runs afterwards. It returns 0 on success and -1 when the package
 * cannot be opened or anything during parsing throws. close() releases the data source, while
 * cleanup() separately releases shared parse resources in XpsParseUtils; main shows the order
 * read, close, write, cleanup.
 */
package ralleza.office.io.edf;

import ralleza.office.dom.model.Document2;
import ralleza.office.io.DataSource;
import ralleza.office.io.OfdSaxHandler;
import ralleza.office.io.ZipDataSourse;
import ralleza.office.io.edf.xps.RelationshipsHandler;
import ralleza.office.io.edf.xps.XpsParseUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.xml.sax.InputSource;

public class EDFXPSReader extends EdfReaderBase{
	private static Log LOG = LogFactory.getLog(EDFXPSReader.class);
	
	private static final String RELS_ENTRY = "_rels/.rels";
	
	private File file;
	
	private DataSource dataSource;
	
	public EDFXPSReader(File file,Document2 document){
		this.file = file;
		this.setDocument(document);
	}

	@Override
	public int read() {
		try {
			// A failure here is only logged and leaves dataSource unassigned, which the null check
			// below reports as -1.
			dataSource = new ZipDataSourse(this.file.getAbsolutePath());
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		if(dataSource==null)
			return -1;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 不解析外部实体
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = spf.newSAXParser();
			RelationshipsHandler rHandler=new RelationshipsHandler(this.getDocument(),this.dataSource);
			OfdSaxHandler saxHandler = new OfdSaxHandler(rHandler);
			saxHandler.setRootNode(this);
			InputStream is=dataSource.open(RELS_ENTRY);
			// When the relationships entry yields no stream, the parse is skipped, yet postProcess
			// still runs and read returns 0.
			if(is!=null){
				InputSource relsXml=new InputSource(is);
				// read as UTF-8
				relsXml.setEncoding("UTF-8");
				saxParser.parse(relsXml, saxHandler);
			}
			super.postProcess();
			return 0;
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		return -1;
	}
	
	@Override
	public void close() {
		if(dataSource!=null)
			try {
				dataSource.cleanup();
			} catch (IOException e) {
				LOG.error(e.getMessage(), e);
			}
	}
	
	public void cleanup(){
		//释放解析过程占用的资源
		XpsParseUtils.release();
	}
	
	public static void main(String[] args) {
		Document2 doc=new Document2();
		EDFXPSReader xpsReader=new EDFXPSReader(new File("D:/web.xps"),doc);
		xpsReader.read();
		xpsReader.close();
		
		EDFOFDWriter writer = new EDFOFDWriter(doc);
		try {
			writer.writeToPath("D:/xps/xps.ofd");
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			// cleanup sits in finally so the shared parse resources are released even when writing
			// throws.
			xpsReader.cleanup();
		}

	}
}
