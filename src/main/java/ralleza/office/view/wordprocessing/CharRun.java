/*
 * Keeps a private copy of a run of int codes and chars along with its offset, width and height;
 * load snapshots the caller's arrays and copyTo writes that snapshot back into caller arrays.
 */
package ralleza.office.view.wordprocessing;

public class CharRun {

	private int[] codes=null;
	private char[] chars=null;

	private int length=0;
	private int offset=0;
	private int width=0;
	private int height=0;


	public void load(int[] align, char[] document, int length,
			int offset, int width, int height) {
		this.length=length;
		this.offset=offset;
		this.width=width;
		this.height=height;

		codes=new int[length];
		chars=new char[length];

		for (int i=0;i<length;i++){
			codes[i]=align[i];
			chars[i]=document[i];
		}
	}

	/**
	 * Both target arrays must hold at least length elements; before any load, length is 0 and
	 * nothing is written.
	 */
	public void copyTo(int[] align, char[] document) {
		for (int i=0;i<length;i++){
			align[i]=codes[i];
			document[i]=chars[i];
		}
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
