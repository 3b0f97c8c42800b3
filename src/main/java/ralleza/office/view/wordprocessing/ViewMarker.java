/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package ralleza.office.view.wordprocessing;

public class ViewMarker
{
}
