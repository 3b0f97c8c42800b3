/*
 * Declares a titled store that maps string keys to string values.
 */
package app.office;

public interface KeyValueHolder extends Titled {
    public void setValue(String bibliographyline, String baridtext);

    public String getValue(String bibliographyline);
}
