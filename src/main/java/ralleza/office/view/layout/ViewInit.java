/*
 * Starts a layout context from containers plus either a paragraph, a document, or a document with
 * a saved ViewContext and paragraph view.
 */
package ralleza.office.view.layout;

import ralleza.office.dom.field.Paragraph2;
import ralleza.office.dom.field.TextDocument;
import ralleza.office.view.ContainerView;
import ralleza.office.view.wordprocessing.ParagraphView;

public class ViewInit extends LayoutContext implements LayoutTarget {

	public ViewInit(ContainerView container1, ContainerView container2,
			ContainerView container3, Paragraph2 source) {
		this.paragraphContainer = container1;
		this.endnoteContainer = container2;
		this.footnoteContainer = container3;

		setCurrentParagraph(source);

		// Uses a fresh ViewContext and marks page layout done, so this path starts from a blank
		// context.
		restoreContext(new ViewContext());
		setPageLayoutDone(true);
	}

	public ViewInit(ContainerView container1, ContainerView container2,
			ContainerView container3, TextDocument source) {
		this.paragraphContainer = container1;
		this.endnoteContainer = container2;
		this.footnoteContainer = container3;

		this.document = source;
	}

	public ViewInit(TextDocument document, ViewContext ctx,
			Paragraph2 paragraph, ParagraphView paragraphView) {

		this.document = document;
		restoreContext(ctx);
		this.paragraphView = paragraphView;
	}
}
