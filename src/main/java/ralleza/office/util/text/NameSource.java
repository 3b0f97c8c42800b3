/*
 * Declares two string getters, one for a name and one for a title.
 */
package ralleza.office.util.text;

public interface NameSource {
	public String getName();

	public String getTitle();

}
