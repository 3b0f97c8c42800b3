package app.office.dom;

/**
 * A row of a table, as the table hands it out by index (getRow).
 */
public interface RowElement {
}
