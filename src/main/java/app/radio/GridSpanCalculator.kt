/*
 * Converts the screen width from pixels to dp and divides it by the column width, truncating
 * toward zero.
 */
package app.radio

import android.content.Context

class GridSpanCalculator{

    fun calculateColumns( context: Context, columnWidthDp: Int ): Int {
        val displayMetrics = context.resources.displayMetrics
        return (displayMetrics.widthPixels / displayMetrics
            .density / columnWidthDp).toInt()
    }
}
