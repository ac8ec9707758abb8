/*
 * Sets Glide's default request options: full disk caching and a clock-derived signature in every
 * cache key.
 */
package com.galdabex.radioapp

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

@GlideModule
class RadioGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // Only the low 16 bits of the millis at Glide setup are kept, e.g. 70000 becomes 4464, so
        // keys usually differ between launches.
        builder.setDefaultRequestOptions(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            .signature(ObjectKey(System.currentTimeMillis().toInt().toShort())))
    }
}
