/*
 * Holds one parsed component of a composite glyph: the referenced glyph index, its raw component
 * flags and x/y arguments, the affine transform built from them, and the glyph that owns it.
 */
package font.opentype;

import java.awt.geom.AffineTransform;

/**
 * <code>Glyph</code>'s internal usage
 *
 */
class CompositeComponent
{
    final int x;
    final int y;
    final int flags;
    final int glyphIndex;
    AffineTransform transform;
    final Glyph owner;

    CompositeComponent(Glyph owner, int index, int flags, int x, int y)
    {
        this.owner = owner;

        this.glyphIndex = index;
        this.flags = flags;
        this.x = x;
        this.y = y;
    }

    public int getGlyphIndex()
    {
        return this.glyphIndex;
    }
}
