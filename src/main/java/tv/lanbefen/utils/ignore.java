/*
 * Declares an empty public class with no members in this package.
 */
package tv.lanbefen.utils;

public class ignore {
}
