/*
 * Declares a titled node that exposes only its text as a string.
 */
package app.office;

public interface TextNode extends Titled {
    public String getText();

}
