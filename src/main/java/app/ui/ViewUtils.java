package app.ui;

import android.view.View;

public class ViewUtils {
    /**
     * Matches a prefix of the class's canonical name, which is null for anonymous and local
     * classes.
     */
    public static boolean isGetbaseView(View v) {
        return v.getClass().getCanonicalName().startsWith("com.getbase");
    }
}
