/*
 * Interface with reset, content access, a boolean flag setter and a level getter and setter.
 */
package ralleza.office.view.cache;

public interface LayoutTarget {
	
	public void reset();
	
	public Object getContent();
	
	public void setFlag(boolean gone);
	
	public void setLevel(int level);
	
	public int getLevel();
}
