/*
 * Contract for a titled node with bounds and origin arrays that holds RowData children and
 * siblings looked up by index.
 */
package app.office;

public interface ContentNode {
	public void setTitle(String title);

	public String getTitle();

	public void setBounds(float[] bounds);

	public float[] getBounds();

	public void setOrigin(float[] origin);

	public float[] getOrigin();

	public int getCount();

	public RowData getChild(int index);

	public void addChild(RowData node);

	public RowData getSibling(int index);

}
