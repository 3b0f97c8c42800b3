package app.office.dom;

public interface ColumnSource {
}
