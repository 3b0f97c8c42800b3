/*
 * Mutable pair of a name string and a value string, both starting as null.
 */
package app.office;

public class NameValuePair{
	public String name;
	public String value;
}
