/*
 * Shows an editable list of settings for one named option and sends the chosen values through the
 * view model, together with a label derived from that option name. All setup runs in initView. The
 * "leftValue" JSON becomes the list, and the "rightValue" JSON, or a map of empty strings, becomes
 * the name-to-value map. The adapter is built over both and given the option name. setPlan handles
 * item edits by updating the map and resending it. The adapter's frequency callback shows or hides
 * an error tip.
 */
package com.zalnetor.main.module.allchoices.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainOtherBinding;
import com.zalnetor.main.entity.ItemWigetEntity;
import com.zalnetor.main.module.allchoices.channel.adapter.CHAdapter;
import com.zalnetor.main.wiget.ItemWidget;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherFragment extends BaseFragment<MainOtherBinding, OtherVM> {
    List<SystemBean> list = new ArrayList<>();
    private CHAdapter adapter;
    private Map<String, String> rightValue;
    private String rightValueJson;
    /**
     * Option name read from the "opName" argument. It is passed to the adapter and turned into the
     * label sent with each message.
     */
    private String opName;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.main_other;
    }


    @Override
    public ToolBar initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String leftValueJson = bundle.getString("leftValue");
            L.INSTANCE.e("执行了OtherFragment+json==" + leftValueJson);
            opName = bundle.getString("opName");
            // When the list JSON is empty or missing, the list stays empty and no values are
            // parsed or sent.
            if (!StringUtils.isEmpty(leftValueJson)) {
                list = GsonUtil.jsonToList(leftValueJson, SystemBean.class);
                rightValueJson = bundle.getString("rightValue", "");
                L.INSTANCE.e("执行了OtherFragment+modelValue==" + rightValueJson);
                // A fresh map of empty values is sent right away. A map restored from "rightValue"
                // is not sent until the first edit.
                if (StringUtils.isEmpty(rightValueJson)) {
                    rightValue = new HashMap<>();
                    for (SystemBean systemBean : list) {
                        rightValue.put(systemBean.getName(), "");
                    }
                    // Two band names and "DTMF" get fixed labels; the DTMF label is made by adding
                    // a suffix. Any other name, including null, is passed through unchanged.
                    String op = "A Band Frequency Mode".equals(opName) ? "A段频率模式" :
                            "B Band Frequency Mode".equals(opName) ? "B段频率模式" :
                                    "DTMF".equals(opName) ? opName + "码" : opName;
                    viewModel.sendDTMFMessages(op, rightValue);
                } else {
                    rightValue = GsonUtil.GsonToMaps(rightValueJson);
                }

            }

            // The adapter, its item listener and the frequency callback are all set up inside the
            // arguments check.
            setRv();
            adapter.getDataListener(new CHAdapter.ItemListener() {
                @Override
                public void getData(ItemWigetEntity entity) {
                    setPlan(entity);
                }
            });
        adapter.setCallBack(new ItemWidget.FxCallBack() {
            @Override
            public void onSuccess() {
                // A valid frequency clears any tip shown earlier.
                binding.tvTip.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                binding.tvTip.setVisibility(View.VISIBLE);
                binding.tvTip.setText(R.string.main_frequency_error);
            }

            @Override
            public void onOut(String range) {
                // Underscores in the range become hyphens, so "400_470" is shown as "400-470".
                // Exceptions while building the text, such as calling getString on a detached
                // fragment, are only printed.
                if (!StringUtils.isEmpty(range)) {
                    try {
                        binding.tvTip.setVisibility(View.VISIBLE);
                        binding.tvTip.setText(getString(R.string.main_out_of_range) + " " + range.replace("_", "-"));
                    } catch (Exception eq) {
                        eq.printStackTrace();
                    }
                }
            }
        });
        }
        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public OtherVM initViewModel() {
        // Takes the view model from the shared AppViewModelFactory, scoped to this fragment. This
        // needs getActivity to return an attached activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication()))
                .get(OtherVM.class);
    }

    public void setRv() {
        L.INSTANCE.e("list===" + list);
        L.INSTANCE.e("rightValue===" + rightValue);
        L.INSTANCE.e("opName===" + opName);
        adapter = new CHAdapter(list, rightValue);
        adapter.setOpName(opName);
        binding.rv.setAdapter(adapter);
    }

    public void setPlan(ItemWigetEntity entity) {
        KLog.d("ItemWigetEntity", "ItemWigetEntity==" + entity.getRightvalue());
        // Replaces the value for the item's name in the shared map. The full map is then sent
        // under the same label rule used at first load.
        rightValue.put(entity.getLeftvalue(), entity.getRightvalue());
        // Translate the English option name into the name sent with the message
        String op = "A Band Frequency Mode".equals(opName) ? "A段频率模式" :
                "B Band Frequency Mode".equals(opName) ? "B段频率模式" :
                        "DTMF".equals(opName) ? opName + "码" : opName;
        viewModel.sendDTMFMessages(op, rightValue);

    }

}
