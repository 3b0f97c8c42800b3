package app.office;

import ralleza.office.color.PaintSource;

/**
 * A paint source used as an annotation view
 */
public interface AnnotationView extends PaintSource {
}
