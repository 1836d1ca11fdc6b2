/*
 * Registers data binding adapters so layout XML can set a view's visibility, an image resource and
 * a background drawable through custom attributes.
 */
package com.dorvedex.virusprotection.view.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

@Suppress("UNUSED")
object BindingAdapter {
    @androidx.databinding.BindingAdapter("app:visibility")
    @JvmStatic
    fun setVisibility(view: View, visibility: Int) {
        // Any exception from setting the visibility is caught and printed to standard output
        // instead of propagating, so the binding pass continues.
        try {
            view.visibility = visibility
        } catch (e: Exception) {
            println("Error: ${e.message}")
        }

    }


    @androidx.databinding.BindingAdapter("app:icon")
    @JvmStatic
    fun setIcon(imageView: ImageView, drawable: Int) {
        // The drawable parameter is a resource ID, not a Drawable object.
        imageView.setImageResource(drawable)
    }

    @androidx.databinding.BindingAdapter("app:background")
    @JvmStatic
    fun setBackground(view: View, drawable: Drawable) {
        view.background = drawable
    }

}
