/*
 * Declares no members of its own and only extends PaintSource, like DocumentGroup.
 */
package app.office;

import ralleza.office.color.PaintSource;

public interface DocumentMarker extends PaintSource {
}
