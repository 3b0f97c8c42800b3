package app.office;

/**
 * A custom tag of a document: the schema URI it follows and the path of the tag file in the package.
 */
public interface CustomTag {

	String getSchema();

	String getUrl();
}
