/*
 * Holds two static int constants in a nested class, one set inline and one in a static
 * initializer; both classes have private constructors.
 */
package io.github.inflationx.viewpump;

public final class e_2 {
    private e_2() {
    }

    // Resource ids
    public static final class a_2 {
        public static final int a;
        public static final int b = 2131296823;

        static {
            a = 2131296822;
        }

        private a_2() {
        }
    }
}
