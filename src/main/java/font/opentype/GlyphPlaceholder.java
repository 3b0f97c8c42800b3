/*
 * Empty package-private class that declares no fields or methods.
 */
package font.opentype;

class GlyphPlaceholder
{
}
