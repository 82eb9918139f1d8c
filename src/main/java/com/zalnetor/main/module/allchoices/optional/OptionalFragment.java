/*
 * Shows a list of settings passed in as JSON arguments and keeps a map from each setting's name to
 * its chosen value, reflecting the user's choices. initData parses the list and then either the
 * saved map or a fresh one, hands the map to the view model, and builds the adapter over the same
 * list and map. When an item's right value is the ItemWidget class name, clicking it opens
 * AllChoicesActivity with model details copied from the arguments. Any other click stores the
 * value in the map and sends the whole map again.
 */
package com.zalnetor.main.module.allchoices.optional;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainOptionalBinding;
import com.zalnetor.main.entity.ItemWigetEntity;
import com.zalnetor.main.module.allchoices.AllChoicesActivity;
import com.zalnetor.main.module.allchoices.channel.adapter.CHAdapter;
import com.zalnetor.main.wiget.ItemWidget;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionalFragment extends BaseFragment<MainOptionalBinding, OptionalVM> {
    /**
     * Settings parsed from the "leftValue" argument. The list stays empty when there are no
     * arguments.
     */
    List<SystemBean> list = new ArrayList<>();
    private CHAdapter adapter;
    /**
     * Maps each setting name to its chosen value. The same map instance goes to the adapter and to
     * the view model, so setPlan's edits reach both.
     */
    private Map<String, String> rightValue;
    private String rightValueJson;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.main_optional;
    }

    @Override
    public ToolBar initView() {
        // Sets a white status bar and a black navigation bar. Returning null means this fragment
        // supplies no toolbar.
        mImmersionBar.reset().barColor(com.zalnetor.basic_res.R.color.white);
        mImmersionBar.navigationBarColor(com.zalnetor.basic_res.R.color.black);
        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            list = GsonUtil.jsonToList(bundle.getString("leftValue"), SystemBean.class);
            rightValueJson = bundle.getString("rightValue", "");
            // With no saved values, each name starts as an empty string. For example, names A and
            // B give {A="", B=""}, and duplicate names collapse into one key.
            if (StringUtils.isEmpty(rightValueJson)) {
                rightValue = new HashMap<>();
                for (SystemBean systemBean : list) {
                    rightValue.put(systemBean.getName(), "");
                }
            } else {
                rightValue = GsonUtil.GsonToMaps(rightValueJson);
            }
            // Sends the starting values once at load, so the view model begins with what the list
            // shows.
            viewModel.sendMessages(rightValue);
        }
        // setRv has to run before the listener is attached, because setRv is what creates the
        // adapter.
        setRv();
        adapter.getDataListener(new CHAdapter.ItemListener() {
            @Override
            public void getData(ItemWigetEntity entity) {
                L.INSTANCE.e("执行了点击事件跳转");
                // The right value also works as a marker. When it equals ItemWidget's canonical
                // class name, the item opens a nested choice screen instead of storing a value.
                if (ItemWidget.class.getCanonicalName().equals(entity.getRightvalue())) {
                    L.INSTANCE.e("执行了点击事件跳转1");
                    Bundle bundle1 = new Bundle();
                    // Forwards flag 2 under the key "OptionalFragment", plus the model fields from
                    // this fragment's own arguments, to the next screen.
                    bundle1.putInt("OptionalFragment", 2);
                    bundle1.putString("name", entity.getLeftvalue());
                    bundle1.putString("model", bundle.getString("model"));
                    bundle1.putInt("modelId", bundle.getInt("modelId"));
                    bundle1.putString("walkieName", bundle.getString("walkieName"));
                    bundle1.putString("programValue", bundle.getString("programValue", ""));
                    L.INSTANCE.e("执行了点击事件跳转1vlaue==" + entity.getLeftvalue());
                    L.INSTANCE.e("执行了点击事件跳转1model==" + bundle.getString("model"));
                    L.INSTANCE.e("执行了点击事件跳转1modelId==" + bundle.getInt("modelId"));
                    L.INSTANCE.e("执行了点击事件跳转1walkieName==" + bundle.getString("walkieName"));
                    L.INSTANCE.e("执行了点击事件跳转1programValue==" + bundle.getString("programValue", ""));
                    startActivity(AllChoicesActivity.class, bundle1);
                } else {
                    L.INSTANCE.e("执行了点击事件跳转2");
                    setPlan(entity);
                }
            }
        });
    }

    public void setRv() {
        adapter = new CHAdapter(list, rightValue);
        binding.rv.setAdapter(adapter);
    }

    public void setPlan(ItemWigetEntity entity) {
        // Overwrites the entry for this name, or adds it if the name is new, then resends the
        // whole map.
        rightValue.put(entity.getLeftvalue(), entity.getRightvalue());
        viewModel.sendMessages(rightValue);

    }

}
