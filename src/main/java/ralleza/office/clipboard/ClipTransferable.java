/*
 * Holds clipboard content as a map from DataFlavor to data, answers the AWT Transferable queries
 * from that map, and carries descriptive fields beside it (title, author, keywords, comments,
 * level, document and archive ids). Data enters through setData, through addTransferable, which
 * copies the non-null flavors of any Transferable, or through copyFrom, which copies another
 * instance's stored entries. getTransferDataFlavors reports only the flavors actually stored.
 * isDataFlavorSupported and getTransferData accept only the four flavors in supportedFlavors.
 * After release nulls the map, addTransferable returns at once.
 */
package ralleza.office.clipboard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Hashtable;

@SuppressWarnings("unchecked")
public class ClipTransferable
		implements
			Transferable,
			Serializable,
			java.lang.Cloneable {

	private static final long serialVersionUID = 1673223041138637963L;
	/**
	 * Both range fields start at -1, and in this class they are only read back through
	 * getRangeStart and getRangeEnd.
	 */
	private long rangeStart = -1;
	private long rangeEnd = -1;
	
	// positions of the flavors inside supportedFlavors
	private int imageIndex = 0;
	/**
	 * getTransferData reads supportedFlavors through these indices, so each must match its
	 * flavor's position in that array.
	 */
	private int stringIndex = 1;
	private int casmIndex = 2;
	private int htmlIndex = 3;
	private Object payload;

	/**
	 * Keys are DataFlavors and values are the stored data; Hashtable rejects null keys and null
	 * values.
	 */
	private Hashtable dataMap = new Hashtable();

	public final static DataFlavor IMAGE_FLAVOR = DataFlavor.imageFlavor;
	public final static DataFlavor STRING_FLAVOR = DataFlavor.stringFlavor;
	/**
	 * The data is represented as a java.io.Reader over Unicode text; the second argument is the
	 * presentable name.
	 */
	public final static DataFlavor HTML_FLAVOR = new DataFlavor("text/html;class=java.io.Reader;charset=Unicode","text/html");
	public final static DataFlavor RTF_FLAVOR = new DataFlavor("text/rtf;class=java.io.Reader;charset=Unicode","text/rtf");
	/**
	 * Built from a Class, so its MIME type is the Java serialized-object type with
	 * ClipTransferable as the representation class.
	 */
	public final static DataFlavor CASM_FLAVOR = new DataFlavor(ClipTransferable.class,"CASM_WORD");
	/**
	 * RTF_FLAVOR is not listed here, so RTF data stored with setData is reported by
	 * getTransferDataFlavors but rejected by getTransferData.
	 */
	private DataFlavor[] supportedFlavors = new DataFlavor[] { IMAGE_FLAVOR,	STRING_FLAVOR, CASM_FLAVOR,HTML_FLAVOR };
	private boolean stringPresent = false;

	/**
	 * A supported flavor that has nothing stored returns null. Any other flavor throws, even one
	 * that addTransferable has placed in the map.
	 */
	public Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException {

		if (flavor.equals(supportedFlavors[imageIndex])) {
			return dataMap.get(IMAGE_FLAVOR);

		} else if (flavor.equals(supportedFlavors[stringIndex])) {
			return dataMap.get(supportedFlavors[stringIndex]);
		} else if(flavor.equals(supportedFlavors[htmlIndex])){
			return dataMap.get(supportedFlavors[htmlIndex]);
		} else if(flavor.equals(supportedFlavors[casmIndex])){
			return dataMap.get(supportedFlavors[casmIndex]);
		}else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	public DataFlavor[] getTransferDataFlavors() {
		// The order follows the Hashtable's key iteration, not the order of supportedFlavors.
		Object[] flavors = dataMap.keySet().toArray().clone();
		DataFlavor[] dfs = new DataFlavor[flavors.length];
		for(int i = 0;i<flavors.length;i++){
			dfs[i] = (DataFlavor)flavors[i];
		}
		return dfs;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		for (int i = 0; i < supportedFlavors.length; i++) {

			if (flavor.equals(supportedFlavors[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A null flavor is ignored. Passing a String under IMAGE_FLAVOR sets stringPresent, and the
	 * value is still stored under the image flavor.
	 */
	public void setData(DataFlavor dataFlavor, Object data) {
		if (dataFlavor == null) {
			return;
		}else if(dataFlavor.equals(ClipTransferable.IMAGE_FLAVOR) && data instanceof String){
			stringPresent = true;
		}

		// Hashtable.put throws NullPointerException for a null value, so data must be non-null.
		dataMap.put(dataFlavor, data);
	}

	public void addTransferable(Transferable transferable) {
		if (this.dataMap == null) {
			return;
		}
		// The try block wraps the whole loop, so the first failing flavor stops the copy and the
		// later flavors are not taken.
		try {
			DataFlavor[] flavors = transferable.getTransferDataFlavors();

			for (int i = 0; i < flavors.length; i++) {

				// Each value is fetched twice, once to test for null and once to store it. Null
				// values are skipped because the Hashtable cannot hold them.
				if ((transferable.getTransferData(flavors[i]) != null)) {
					dataMap.put(flavors[i], transferable.getTransferData(flavors[i]));
				}
			}


		} catch (UnsupportedFlavorException exception) {
			exception.printStackTrace();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Entries with the same flavor are overwritten. Flavors that exist only in this instance are
	 * kept.
	 */
	public void copyFrom(ClipTransferable source){
		DataFlavor[] flavors = source.getTransferDataFlavors();
		for(int i =0;i<flavors.length;i++){
			this.dataMap.put(flavors[i], source.getData(flavors[i]));
		}
	}
	
	public Object getData(DataFlavor df){
		return this.dataMap.get(df);
	}
	
	public long getRangeStart(){
		return this.rangeStart;
	}
	
	public long getRangeEnd(){
		return this.rangeEnd;
	}

	public void reset() {
	}

	public void setPayload(Object obj) {
		this.payload = obj;
	}

	public Object getPayload() {
		return payload;
	}

	/**
	 * Drops the whole map. Afterwards addTransferable does nothing.
	 */
	public void release() {
		this.dataMap = null;
	}

	public long getSize() {
		long size = 0;
		return size;
	}

	public void setTitle(String caption) {
		this.title = caption;
	}

	public String getTitle() {
		return title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setKeywords(String keywords) {

		this.keywords = keywords;
	}

	public String getKeywords() {
		return keywords;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	private String title;
	private byte level = 1;
	private String author;
	private String keywords;
	private String comments;

	public void setLevel(byte level) {
		this.level = level;		
	}
	public byte getLevel() {
		return this.level;
	}

	/** Id of the document the content was copied from, and its archive id. */
	private String documentId;
	private String archiveId;

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	/** None (null) when the source document has no archive id (its doc id is then ""). */
	public String getArchiveId() {
		return "".equals(archiveId) ? null : archiveId;
	}

	public void setArchiveId(String archiveId) {
		this.archiveId = archiveId;
	}
}
