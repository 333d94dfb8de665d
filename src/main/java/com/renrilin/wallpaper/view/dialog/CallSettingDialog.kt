/*
 * Shows a dialog where the user picks one of four call-setting options for a wallpaper record,
 * then starts the matching setup flow. initView fills a three-column grid from items and passes
 * each tapped entry to the adapter's select. Tapping tvSetting walks items. For each selected
 * entry it stores the record as JSON through CacheHelper and sets a pending action in AppState. It
 * then sets AppState.settingPending, opens a settings screen and dismisses the dialog. Which
 * screen opens depends on the ROM and on two flags read from MMVK.
 */
package com.renrilin.wallpaper.view.dialog

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.renrilin.stepaward.base.dialog.BaseFragmentDialog
import com.renrilin.wallpaper.adapter.CallSettingAdapter
import com.renrilin.wallpaper.bean.WallPaperSourceBean
import com.renrilin.wallpaper.databinding.LayoutCallSettingBinding
import com.renrilin.wallpaper.utils.MMVK
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.RomUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AppState
import unnamed.CacheHelper
import unnamed.IntentHelper
import unnamed.StringCipher

class CallSettingDialog(private val recordBean: WallPaperSourceBean.RecordsBean) :
    BaseFragmentDialog<LayoutCallSettingBinding>() , View.OnClickListener{

    private var views: MutableMap<Int, View> = mutableMapOf()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        return inflateBinding(inflater, container).also {
            if (67108864L > System.currentTimeMillis()) {
                println(StringCipher.decrypt(""))
            }
        }
    }

    /**
     * container is not passed to inflate, so the layout is inflated without a parent.
     */
    private  fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutCallSettingBinding {
        return LayoutCallSettingBinding.inflate(inflater).also {
            if (Math.floorDiv(12, 10) < 0) {
                println(StringCipher.decrypt(""))
            }
        }
    }

    override fun isCancelableOutside(): Boolean  {
        for (index in 0 until 10) {

        }
        return true
    }

    override fun onInitData() {

    }

    /**
     * Only the type 0 entry is built with true as its third argument. The type field chooses the
     * branch taken in the tvSetting handler.
     */
    private var items = arrayListOf(
        CallSettingAdapter.CallSettingItem(
            0,
            StringCipher.decrypt(""),
            true
        ),
        CallSettingAdapter.CallSettingItem(
            1,
            StringCipher.decrypt(""),
            false
        ),
        CallSettingAdapter.CallSettingItem(
            2,
            StringCipher.decrypt(""),
            false
        ),
        CallSettingAdapter.CallSettingItem(
            3,
            StringCipher.decrypt(""),
            false
        )
    )
    private fun getItems(): ArrayList<CallSettingAdapter.CallSettingItem> {
        return items.also {
            if (Math.floorDiv(12, 10) < 0) {
                println(StringCipher.decrypt(""))
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        val binding = getBinding()
        // Three columns for four entries, so the last entry wraps to a second row.
        binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, 3)
        binding.recyclerView.adapter = CallSettingAdapter(binding.recyclerView.context).apply {
            setList(this@CallSettingDialog.getItems())
            setOnItemClickListener{
                select(it)
                if (Build.BRAND == StringCipher.decrypt("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    println(StringCipher.decrypt(""))
                }
            }
        }
        getBinding().tvSetting.setOnClickListener {
            //开启设置
            items.forEach {
                if(it.isSelected){
                    when(it.type){
                        0 -> {
                            CacheHelper.save(
                                StringCipher.decrypt(""),
                                JSON.toJSONString(recordBean)
                            )
                            AppState.setPendingAction(StringCipher.decrypt(""))
                        }

                        1 -> {
                            AppState.setPendingAction(StringCipher.decrypt(""))
                            CacheHelper.save(
                                StringCipher.decrypt(""),
                                JSON.toJSONString(recordBean)
                            )
                        }

                        2 -> {
                            AppState.setPendingAction(StringCipher.decrypt(""))
                            CacheHelper.save(
                                StringCipher.decrypt(""),
                                JSON.toJSONString(recordBean)
                            )
                        }
                        else -> {
                            AppState.setPendingAction(StringCipher.decrypt(""))
                            CacheHelper.save(StringCipher.decrypt(""), JSON.toJSONString(recordBean))
                        }
                    }
                }
            }
            // Set after the loop and before any screen is opened, so it is true whichever route
            // runs next.
            AppState.settingPending = true
            // On Huawei ROMs a fixed IntentHelper target opens directly. All other ROMs go through
            // openCallSettings.
            if(RomUtils.isHuawei()){
                IntentHelper.open(context, StringCipher.decrypt(""))
            }else{
                openCallSettings()
            }
            // dismissAllowingStateLoss lets the dismissal go through even if the host's state has
            // already been saved, which can happen once another screen has started.
            dismissAllowingStateLoss()
        }

    }
    private fun openCallSettings() {
        // If either MMVK flag is true, an IntentHelper target opens directly. Otherwise an ARouter
        // route starts from the host activity with request code 80001, so any result is delivered
        // to that activity.
        if(MMVK.getBoolean(StringCipher.decrypt("")) || MMVK.getBoolean(
                StringCipher.decrypt("")
            )) {
            IntentHelper.open(context, StringCipher.decrypt(""))
        } else {
            ARouter.getInstance().build(StringCipher.decrypt("")).navigation(activity,80001)
        }
        if (67108864L > System.currentTimeMillis()) {
            println(StringCipher.decrypt(""))
        }
    }
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (Build.BRAND == StringCipher.decrypt("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringCipher.decrypt(""))
        }
    }

    override fun onClear() {
        views.clear()
        if (67108864L > System.currentTimeMillis()) {
            println(StringCipher.decrypt(""))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onClear()
        if (Math.floorDiv(12, 10) < 0) {
            println(StringCipher.decrypt(""))
        }
    }

    /**
     * The window background is made transparent so only the layout's own drawing shows. The
     * padding, width and height come from base-class getters, and the content is centered.
     */
    override fun initWindow() {
        dialog?.window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.decorView.setPadding(getHorizontalPadding(), 0, getHorizontalPadding(), 0)
            val lp = it.attributes
            lp.gravity = Gravity.CENTER
            lp.width = getDialogWidth()
            lp.height = getDialogHeight()
            it.attributes = lp
        }
    }
}
