package ralleza.office.dom.model;

/**
 * A layer of a page (the page's children are its layers).
 */
public class PageLayer extends Layer {

}
