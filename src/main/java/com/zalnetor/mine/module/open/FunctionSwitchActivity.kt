/*
 * Shows three on/off switches whose states are kept in SharedUtils and restored when the screen
 * opens. Each change also posts a Messenger message with the token "settingDisableClick" and the
 * int 1, 2 or 3, which tells which switch changed. Turning the btnPoc switch on first asks for
 * confirmation in a dialog. Confirming logs the user out, stores the state and, after a pause run
 * on coroutineScope, logs out of SdkApp. onDestroy cancels that scope.
 */
package com.zalnetor.mine.module.open

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.zalnetor.basic_core.base.BaseActivity
import com.zalnetor.basic_core.bus.Messenger
import com.zalnetor.basic_core.dialog.DiyPermissionDialog
import com.zalnetor.basic_core.utils.UserUtils
import com.zalnetor.basic_core.widget.ToolBar
import com.zalnetor.mine.AppViewModelFactory
import com.zalnetor.mine.R
import com.zalnetor.mine.databinding.ActivityFunctionSwitchBinding
import com.zalnetor.pocsdk.global.SdkApp
import com.zalnetor.social.BR
import com.zalnetor.social.utils.SharedUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FunctionSwitchActivity :
    BaseActivity<ActivityFunctionSwitchBinding, FunctionSwitchVM>() {

    /**
     * Main-thread scope owned by this activity. It only runs the delayed SDK logout, and it is
     * cancelled in onDestroy, so a logout still waiting on its delay when the activity is
     * destroyed never runs.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_function_switch
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): FunctionSwitchVM {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(activity?.application)).get(FunctionSwitchVM::class.java)
    }

    override fun initView(): ToolBar {
        // Each switch shows its stored state, or false when nothing has been saved yet, and only
        // then gets its listener.
        binding.btnPocButton.setOn(SharedUtils.getBoolean("btnPocButton",false))
        binding.btnPocButton.setOnSwitchStateChangeListener {
            SharedUtils.setBoolean("btnPocButton",it)
            Messenger.getDefault().send(1,"settingDisableClick")
        }

        binding.btnPoc.setOn(SharedUtils.getBoolean("btnPoc",false))
        binding.btnPoc.setOnSwitchStateChangeListener {
            // Only switching on prompts. Inside the dialog callbacks, it is still the new state,
            // true, captured from the listener.
            if (it){
                DiyPermissionDialog.with(context)
                    .setContent(getString(R.string.str_poc_notifications))
                    .setButton(getString(R.string.str_btn_cancel), getString(R.string.str_btn_ok))
                    .setOnClickListener(object : DiyPermissionDialog.OnClickListener {
                        override fun onYes() {
                            showDialog()
                            UserUtils.getInstance().logout()
                            // The on state is stored only after confirming, so backing out of the
                            // dialog leaves the saved value as it was.
                            SharedUtils.setBoolean("btnPoc",it)
                            Messenger.getDefault().send(2,"settingDisableClick")
                            coroutineScope.launch{
                                delay(300) // short pause before logging out of the SDK
                                SdkApp.getInstance().logOut()
                            }
                        }
                        override fun onNo() {
                            // Cancelling puts the switch back to off, so it matches the saved
                            // state again.
                            binding.btnPoc.setOn(false)
                        }
                    })
                    .show()
            }else{
                // Switching off needs no confirmation and takes effect at once.
                SharedUtils.setBoolean("btnPoc",it)
                Messenger.getDefault().send(2,"settingDisableClick")
            }
        }

        binding.btnStatus.setOn(SharedUtils.getBoolean("btnStatus",false))
        binding.btnStatus.setOnSwitchStateChangeListener {
            SharedUtils.setBoolean("btnStatus",it)
            Messenger.getDefault().send(3,"settingDisableClick")
        }
        return binding.toolbar
    }


    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()
    }
}
