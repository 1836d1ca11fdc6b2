/*
 * Home screen that shows whether the device has FULL or BASIC protection and opens the categories
 * and settings screens. The state comes from the stored device-protected flag. It is read when the
 * LiveData is built and again whenever a launched activity returns a result. The observer pushes
 * each value into the data binding.
 */
package com.dorvedex.virusprotection.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.databinding.ActivityMainBinding
import com.dorvedex.virusprotection.model.enums.ProtectionState
import com.dorvedex.virusprotection.model.enums.ToolbarType
import com.dorvedex.virusprotection.util.Routing
import com.dorvedex.virusprotection.util.UserPrefsManager

class MainActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMainBinding
    private val currentStateLiveData = MutableLiveData<ProtectionState>(
            if (UserPrefsManager.isDeviceProtected) ProtectionState.FULL else ProtectionState.BASIC
    )
    /**
     * Starts as BASIC and is replaced by the first observer call.
     */
    private var currentState = ProtectionState.BASIC

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        observeStateChanges()
        setViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request and result codes are ignored, so any returning activity triggers a re-read of
        // the flag.
        currentStateLiveData.value = if (UserPrefsManager.isDeviceProtected) ProtectionState.FULL else ProtectionState.BASIC
    }

    override fun onClick(view: View?) {
        when (view) {
            // Started for a result so that leaving categories refreshes the state; settings below
            // is a plain start and does not.
            binding.categoriesButton -> Routing.getCategoriesIntent(this).let {
                startActivityForResult(it.first, it.second)
            }
            binding.toolbarInclude.endAction -> startActivity(Routing.getSettingsIntent(this))
        }
    }

    private fun observeStateChanges() {
        currentStateLiveData.observe(this, Observer<ProtectionState> { state ->
            binding.state = state
            currentState = state
        })
    }

    private fun setViews() {
        // The observer has not fired yet, because LiveData delivers once the activity starts, so
        // the binding briefly holds BASIC before the stored state replaces it.
        binding.state = currentState
        binding.toolbarInclude.setToolbarType(ToolbarType.TYPE_MAIN)
        binding.categoriesButton.setOnClickListener(this)
        binding.toolbarInclude.endAction.setOnClickListener(this)
        binding.executePendingBindings()
    }
}
