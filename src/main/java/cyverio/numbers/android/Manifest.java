/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package cyverio.numbers.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="cyverio.numbers.android.permission.C2D_MESSAGE";
    }
}
