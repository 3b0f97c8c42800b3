package app.office.dom;

public interface FormattableContainer {
}
