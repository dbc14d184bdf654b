/*
 * The outer class that ViewPager2's class files name for its R$styleable, which the first commit
 * holds as a class of its own; aapt makes no R for this package.
 */
package androidx.viewpager2;

public final class R {
}
