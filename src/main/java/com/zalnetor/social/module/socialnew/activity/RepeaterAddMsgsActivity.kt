/*
 * A form for adding a repeater entry. Six spinners copy their selected item's text into
 * viewModel.repeaterAddObs. The two frequency fields, receive and transmit, share the same input
 * rules: only digits and dots, at most nine characters, and a dot inserted after the third typed
 * digit. When a field loses focus, it is padded or rebuilt to five decimals, or cleared with a
 * range message when viewModel.isStringExistAndInRange rejects it.
 */
package com.zalnetor.social.module.socialnew.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProviders
import com.zalnetor.basic_core.base.BaseActivity
import com.zalnetor.basic_core.utils.ToastUtils
import com.zalnetor.basic_core.widget.ToolBar
import com.zalnetor.social.AppViewModelFactory
import com.zalnetor.social.BR
import com.zalnetor.social.R
import com.zalnetor.social.databinding.ActivityRepeaterAddMsgsBinding
import com.zalnetor.social.module.socialnew.view.nicespinner.MyNiceSpinner
import com.zalnetor.social.module.socialnew.view.nicespinner.OnSpinnerItemSelectedListener
import com.zalnetor.social.module.socialnew.vm.RepeaterNewVM
import java.math.BigDecimal

class RepeaterAddMsgsActivity :
    BaseActivity<ActivityRepeaterAddMsgsBinding, RepeaterNewVM>() {

    /**
     * Shared by both frequency watchers. It carries the edit position from onTextChanged to
     * afterTextChanged within a single change.
     */
    private var startIndex = 0
    override fun initContentView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_repeater_add_msgs
    }

    override fun initView(): ToolBar {
        return binding.toolbar
    }

    override fun initVariableId(): Int {
        return BR.viewModel
    }

    override fun initViewModel(): RepeaterNewVM {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(application)).get(RepeaterNewVM::class.java)
    }

    override fun initData() {
        super.initData()
        // Each spinner listener stores the selected item's text in one field of repeaterAddObs.
        // The six listeners differ only in spinner and field.
        binding.nsEncode.setOnSpinnerItemSelectedListener(object : OnSpinnerItemSelectedListener {
            override fun onItemSelected(
                parent: MyNiceSpinner?,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.repeaterAddObs.toneUp = parent?.getItemAtPosition(position).toString()
            }
        })

        binding.nsDecode.setOnSpinnerItemSelectedListener(object : OnSpinnerItemSelectedListener {
            override fun onItemSelected(
                parent: MyNiceSpinner?,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.repeaterAddObs.down = parent?.getItemAtPosition(position).toString()
            }
        })

        binding.nsUse.setOnSpinnerItemSelectedListener(object : OnSpinnerItemSelectedListener {
            override fun onItemSelected(
                parent: MyNiceSpinner?,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.repeaterAddObs.use = parent?.getItemAtPosition(position).toString()
            }
        })

        binding.nsState.setOnSpinnerItemSelectedListener(object : OnSpinnerItemSelectedListener {
            override fun onItemSelected(
                parent: MyNiceSpinner?,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.repeaterAddObs.opStatus = parent?.getItemAtPosition(position).toString()
            }
        })

        binding.nsBand.setOnSpinnerItemSelectedListener(object : OnSpinnerItemSelectedListener {
            override fun onItemSelected(
                parent: MyNiceSpinner?,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.repeaterAddObs.bandM = parent?.getItemAtPosition(position).toString()
            }
        })

        binding.nsFeaasdx.setOnSpinnerItemSelectedListener(object : OnSpinnerItemSelectedListener {
            override fun onItemSelected(
                parent: MyNiceSpinner?,
                view: View?,
                position: Int,
                id: Long
            ) {
                viewModel.repeaterAddObs.feature = parent?.getItemAtPosition(position).toString()
            }
        })

        // Each insertion is checked as a whole. If any character is not a digit or dot, or the
        // text would grow past nine characters, the filter returns empty and the whole insertion
        // is dropped. Otherwise it returns null and the text is kept as typed.
        binding.etTransmit.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if (!source.toString().matches("[0-9.]*".toRegex())) {
                return@InputFilter ""
            }
            // The new length is the current length, minus the replaced span, plus the inserted
            // text. For example, "145.1234" (8 characters) plus one digit gives 9 and is kept,
            // while a tenth character is refused.
            if (dest.toString().length - (dend - dstart) + source.toString().length > 9) {
                return@InputFilter ""
            }
            null
        })

        binding.etReceive.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if (!source.toString().matches("[0-9.]*".toRegex())) {
                return@InputFilter ""
            }
            if (dest.toString().length - (dend - dstart) + source.toString().length > 9) {
                return@InputFilter ""
            }
            null
        })
        editTextAdd(binding.etReceive)

        editTextAdd(binding.etTransmit)
    }

    private fun editTextAdd(et:EditText) {
        et.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Records where this change began, so afterTextChanged can tell typing before
                // index 3 from editing after it.
                startIndex = start
            }

            override fun afterTextChanged(s: Editable) {
                // Typing "1", "4" and "5" makes the third change start at 2 with length 3, so a
                // dot is added to give "145.". Deleting that dot starts at 3, so it is not added
                // back. The append itself re-enters the watcher, but the length is then 4 and
                // nothing more happens.
                if (et.text.toString().length == 3 && startIndex < 3 && !s.toString().contains(".")) {
                    s.append(".")
                }
            }
        })

        // The range check and formatting run when focus is lost, not on each keystroke.
        et.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // An accepted value with a fraction is rebuilt from its parts. For "145.5", the
                // fraction 0.5 becomes 50000, /125 gives 400, ×125 gives 50000, /100000 gives 0.5,
                // and adding 145 gives 145.50000 after truncating to five places.
                if (viewModel.isStringExistAndInRange(et.text.toString())) {
                    // With no fraction, or an empty one as in "145" or "145.", the value is padded
                    // straight to "145.00000".
                    if (et.text.split(".").size==1||TextUtils.isEmpty(et.text.split(".")[1])){
                        et.setText(et.text.split(".")[0]+".00000")
                        return@setOnFocusChangeListener
                    }
                    // Rebuilds the frequency from its parts, truncated to five decimals
                    et.setText(
                        (
                                (
                                        ((BigDecimal("0." + et.text.split(".")[1]).multiply(BigDecimal(100000)))
                                            .divide(BigDecimal(125))
                                            .setScale(5)
                                            .multiply(BigDecimal(125))
                                            .divide(BigDecimal(100000))
                                            .add(BigDecimal(et.text.split(".")[0]))
                                            ).setScale(5, BigDecimal.ROUND_DOWN)).toString()))
                } else {
                    // Rejected text is cleared rather than corrected, so the user must type it
                    // again.
                    et.setText("")
                    ToastUtils.showShort("Beyond the frequency range, please input again! 136-174.0,400-520.0")
                }
            }
        }
    }
}
