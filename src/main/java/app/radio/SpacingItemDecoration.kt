package app.radio

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * spacing is in pixels. The secondary constructor converts a dimension resource to pixels.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    // Takes the spacing from a dimension resource
    constructor(context: Context, @DimenRes spacingValueInDp: Int) : this(
        context.resources.getDimensionPixelSize(spacingValueInDp)
    )

    // Applies the spacing to the left, top and right of each item
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The bottom offset is zero, so the gap between rows comes only from the next row's top
        // spacing.
        outRect.set(spacing, spacing, spacing, 0)
    }
}
