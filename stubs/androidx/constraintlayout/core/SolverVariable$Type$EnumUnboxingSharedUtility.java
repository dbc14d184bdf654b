/*
 * Stand-in for a name the shrinker made, which no served jar holds: the ordinal of an enum value.
 */
package androidx.constraintlayout.core;

public final class SolverVariable$Type$EnumUnboxingSharedUtility {
    public static int ordinal(Enum<?> value) {
        return value.ordinal();
    }
}
