/*
 * Small helpers shared across screens: status bar styling, view selection and animation, resource
 * lookups through MainApplication's application context, drawable tinting and a typed Gson parse.
 * The resource helpers catch lookup failures and return a fallback instead of throwing, so callers
 * get an empty string or a placeholder drawable.
 */
package com.dorvedex.virusprotection.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils

import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvedex.virusprotection.MainApplication
import com.dorvedex.virusprotection.R

fun setStatusBarColor(
    activity: Activity,
    @ColorRes color: Int,
    lightStatusBar: Boolean
) {
    activity.window.apply {
        addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )
        statusBarColor = activity.resources.getColor(color, null)
        // With lightStatusBar false the existing flags are written back unchanged, so a light
        // status bar set earlier stays on.
        decorView.systemUiVisibility =
            if (lightStatusBar) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else decorView.systemUiVisibility
    }
}

/**
 * Clears selection on every child, then flips viewToSelect. If it is one of the children it was
 * just cleared, so it always ends selected, while a view outside the group toggles from its own
 * prior state.
 */
fun ViewGroup.deselectChildViews(viewToSelect: View) {
    for (i in 0 until this.childCount) {
        val childAt = this.getChildAt(i)
        childAt.isSelected = false
    }
    viewToSelect.isSelected = !viewToSelect.isSelected
}

/**
 * On a bad id the error is printed and an empty string returned, so callers such as the enum
 * constants never fail at load.
 */
@SuppressLint("RestrictedApi")
fun @receiver:StringRes Int.stringFromResource(): String {
    return try {
        MainApplication.applicationContext.getString(this)
    } catch (e: Exception) {
        println("Invalid resource ID: $e")
        ""
    }
}

/**
 * Falls back to ic_launcher_background when the id cannot be resolved.
 */
@SuppressLint("RestrictedApi")
fun @receiver:DrawableRes Int.drawableFromResource(): Drawable? {
    return try {
        ResourcesCompat.getDrawable(
            MainApplication.applicationContext.resources,
            this,
            null
        )
    } catch (e: Exception) {
        ResourcesCompat.getDrawable(
            MainApplication.applicationContext.resources,
            R.drawable.ic_launcher_background,
            null
        )
    }
}

/**
 * The tint is applied to the wrapped drawable, and that wrapper is what gets returned.
 */
fun Drawable.changeTint(@ColorRes color: Int): Drawable {
    val wrappedDrawable = DrawableCompat.wrap(this)
    wrappedDrawable?.let {
        DrawableCompat.setTint(
            it,
            MainApplication.applicationContext.resources.getColor(color, null)
        )
    }
    return wrappedDrawable
}

fun View.applyAnimation(context: Context, @AnimRes resId: Int) {
    this.startAnimation(AnimationUtils.loadAnimation(context, resId))
}

/**
 * The reified anonymous TypeToken keeps generic arguments, so fromJson<List<String>>(json) yields
 * a list of strings instead of an erased type.
 */
inline fun <reified T : Any> Gson.fromJson(json: String): T =
    this.fromJson(json, object : TypeToken<T>() {}.type)
