package app.office.dom;

public interface ViewOptions {
}
