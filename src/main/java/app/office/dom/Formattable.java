package app.office.dom;

public interface Formattable {
}
