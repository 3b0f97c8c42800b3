package app.office.dom;

public interface RowFormat {
}
