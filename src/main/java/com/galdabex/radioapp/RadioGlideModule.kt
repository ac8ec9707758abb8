package com.galdabex.radioapp

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import i2.f_2
import l2.b_2

/**
 * The annotation lets Glide's annotation processor find and register this module.
 */
@GlideModule
class RadioGlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        f_2().e(t1.a_2.a)
            .g0(b_2(System.currentTimeMillis().toInt().toShort()))
    }
}
