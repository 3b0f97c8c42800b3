/*
 * Adds no members of its own beyond those inherited from PaintSource.
 */
package app.office;

import ralleza.office.color.PaintSource;

public interface DocumentGroup extends PaintSource {
}
