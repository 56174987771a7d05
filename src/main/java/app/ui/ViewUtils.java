package app.ui;

import android.view.View;

public class ViewUtils {
    /**
     * Matches a prefix of the class's binary name, which anonymous and local classes have too.
     */
    public static boolean isGetbaseView(View v) {
        return v.getClass().getName().startsWith("com.getbase");
    }
}
