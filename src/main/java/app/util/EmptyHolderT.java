/*
 * Declares an empty final class that has no members at all.
 */
package app.util;

public final class EmptyHolderT {

}
