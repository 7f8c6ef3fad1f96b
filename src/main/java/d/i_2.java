/*
 * Holds three int compile-time constants that javac inlines into every class that reads them.
 */
package d;

public final class i_2 {
    public static final int a = 2131886714;
    public static final int b = 2131886726;
    public static final int c = 2131886727;
}
