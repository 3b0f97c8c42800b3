/*
 * Declares an empty public class with no fields or methods.
 */
package ralleza.office.view.wordprocessing;

public class EmptyView2 {
}
