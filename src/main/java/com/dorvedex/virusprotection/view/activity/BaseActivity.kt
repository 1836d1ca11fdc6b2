/*
 * Activities that extend this one get their status bar set to the primary color right after the
 * framework's own onCreate runs.
 */
package com.dorvedex.virusprotection.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.util.setStatusBarColor

open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, R.color.colorPrimary, true)
    }
}
