/*
 * Converts between dp and pixels with the system display density, and shows toasts.
 */
package io.zaltalia.rdr2map.utils

import android.content.Context
import android.content.res.Resources
import android.widget.Toast

/**
 * The result is truncated, so 10 dp at density 2.625 gives 26.25 and returns 26.
 */
fun dpToPx(dp: Int): Int {
    return (dp * Resources.getSystem().displayMetrics.density).toInt()
}

fun pxToDp(px: Int): Int {
    return (px / Resources.getSystem().displayMetrics.density).toInt()
}

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}
