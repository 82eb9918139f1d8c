/*
 * A view model for this screen that only passes the application and MineRepository up to
 * BaseViewModel.
 */
package com.zalnetor.mine.module.open

import android.app.Application
import com.zalnetor.basic_core.base.BaseViewModel
import com.zalnetor.basic_res.retrofit.MineRepository

class FunctionSwitchVM
(application: Application, mineRepository: MineRepository) :BaseViewModel<MineRepository>(application, mineRepository) {
}
