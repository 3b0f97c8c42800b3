package app.office.dom;

public interface Spacing {
}
