/*
 * Declares an empty public class in test.dom with no members.
 */
package test.dom;

public class PlaceholderTest {
}
