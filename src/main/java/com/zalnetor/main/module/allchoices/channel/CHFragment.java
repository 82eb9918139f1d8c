/*
 * Shows and edits a radio plan's per-channel settings, one channel at a time. initData decodes the
 * field definitions ("leftValue") into list and the per-channel value maps ("rightValue") into
 * planList. When no values came, it fills planList with blank maps.
 * list.get(0).getFrequencyDataVOS() supplies the channel entries, so list must hold at least one
 * bean. setRv builds a CHAdapter over the chosen channel's map, locks some fields depending on the
 * model, and routes edits through setPlan, which replaces that channel's map in planList and
 * passes the whole list to viewModel.sendMessages. Write results from the rows are rebroadcast
 * through Messenger as this class's canonical name plus SUCCESS, ERROR or OUT.
 */
package com.zalnetor.main.module.allchoices.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainChBinding;
import com.zalnetor.main.entity.ItemWigetEntity;
import com.zalnetor.main.module.allchoices.channel.adapter.CHAdapter;
import com.zalnetor.main.wiget.ItemWidget;
import com.zalnetor.main.wiget.channel.ChannelDialog;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.Layer;

/**
 * 信道
 */
public class CHFragment extends BaseFragment<MainChBinding, CHVM> {
    /**
     * Rebuilt by every setRv call; it holds the map of the channel currently shown.
     */
    private CHAdapter adapter;
    /**
     * Blank per-channel maps, built in initData only when the arguments carried no stored values.
     */
    private List<Map<String, String>> maps;
    private List<Map<String, String>> mapList = new ArrayList<>();
    /**
     * One value map per channel, keyed by SystemBean name; index i belongs to the channel picked
     * at position i. It is created in initView, and initData's addAll needs it to exist already.
     */
    List<Map<String, String>> planList;
    /**
     * Field definitions decoded from the "leftValue" argument; the first bean's frequency data
     * list also serves as the channel list for the dialog and the CH label.
     */
    List<SystemBean> list = new ArrayList<>();
    /**
     * Index last picked in the channel dialog, used to scroll the dialog back to it the next time
     * it opens.
     */
    int positions = 0;
    /**
     * Model name from the "model" argument; setRv compares it with fixed model strings to decide
     * which fields to lock.
     */
    private String modelName = "";

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //请求的布局
        return R.layout.main_ch;
    }


    @Override
    public ToolBar initView() {
        mImmersionBar.reset()
                .barColor(com.zalnetor.basic_res.R.color.white);
        mImmersionBar
                .navigationBarColor(com.zalnetor.basic_res.R.color.black);
        // Change animations are switched off so that adapter swaps and notifyDataSetChanged calls
        // redraw rows without a change animation.
        planList = new ArrayList<>();
        ((SimpleItemAnimator)binding.rv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator)binding.rv.getItemAnimator()).setChangeDuration(0);
        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public CHVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(CHVM.class);
    }

    /**
     * 弹出菜单数据回调
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //监听下拉框
        viewModel.uc.showCHDialogObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            /**
             * Callback receives the changed data , can update to the view
             *
             * @param sender
             * @param propertyId
             */
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Each time the dialog is requested, a SUCCESS message is posted 500 ms later
                // through Messenger, whatever the user then picks.
                binding.rv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //发送成功消息
                        Messenger.getDefault().sendNoMsg(CHFragment.class.getCanonicalName() + "SUCCESS");
                    }
                }, 500);
                //选择信道
                Tools.closeKeybord(binding.layout_2);
                // The dialog opens scrolled to the last picked index and lists list.get(0)'s
                // frequency data. Picking index 5, for example, sets tvCh to "CH " plus entry 5's
                // data value, stores 5 in positions and calls setRv(5).
                ChannelDialog.with(getContext()).scrollTo(positions).setDatas(list.get(0).getFrequencyDataVOS()).setOnClickListener(new ChannelDialog.OnClickListener() {
                    @Override
                    public void onItemClick(Layer layer, int positionS) {
                        binding.tvCh.setText("CH " + list.get(0).getFrequencyDataVOS().get(positionS).getDataValue());
                        positions = positionS;
                        setRv(positionS);
                        layer.dismiss();
                    }
                }).show();
            }
        });


    }

    @Override
    public void initData() {
        super.initData();

        L.INSTANCE.e("写频和设置页面");
        // The code below needs the bundle: without it, list stays empty and maps stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String value = bundle.getString("rightValue");
            modelName=bundle.getString("model");
            String key = bundle.getString("leftValue");
            list = GsonUtil.jsonToList(key, SystemBean.class);
            if (!StringUtils.isEmpty(value)) {
                mapList = GsonUtil.GsonToListMaps(value);
            }
            // With no stored values, one blank map is built per channel entry, each mapping every
            // field name to an empty string; 3 beans and 128 entries give 128 maps of 3 empty
            // values.
            if (mapList == null || mapList.size() == 0) {
                maps = new ArrayList<>();

                for (int i = 0; i < list.get(0).getFrequencyDataVOS().size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    for (SystemBean bean : list) {
                        map.put(bean.getName(), "");
                    }
                    maps.add(map);
                }
            }
        }

        // Stored values are taken as they are, while blank defaults are also pushed to the
        // ViewModel here; in both cases the list is pushed once more below.
        if (mapList == null || mapList.size() == 0) {
            planList.addAll(maps);
            //取默认值时，发送给ViewModel
            viewModel.sendMessages(planList);
        } else {
            planList.addAll(mapList);
        }
        // Starts on channel 0 and labels it with the first frequency entry's data value.
        setRv(0);
        binding.tvCh.setText("CH " + list.get(0).getFrequencyDataVOS().get(0).getDataValue());
        viewModel.sendMessages(planList);

        //选择对讲组和信道组 示例2
        binding.iw.setList(list.get(0), new HashMap<>());


        // Picking an item in the ItemWidget rebuilds the rows for its position, but unlike the
        // dialog it leaves tvCh and positions unchanged.
        binding.iw.getDataListener(new ItemWidget.ItemListener() {
            @Override
            public void getData(ItemWigetEntity entity) {
                setRv(entity.getPosition());
            }
        });

    }

    //按信道重建列表，并按机型设置不可编辑项
    public void setRv(int position) {
        // A position past the end of planList falls back to the last map; position 40 with 32 maps
        // shows map 31. The adapter keeps a reference to the chosen map and writes edits into it.
        if (planList.size() > position) {
            adapter = new CHAdapter(list, planList.get(position));
        } else {
            adapter = new CHAdapter(list, planList.get(planList.size() - 1));
        }
        // Each model block locks fields by channel index, using a map of field name to false, and
        // the ranges overlap. For TD-H5, position 10 locks 接收频率 and 发射频率 (index below 30) as well
        // as 发射功率 and 信道带宽 (7 to 13).
        if ("TD-H5".equals(modelName)) {
            Map<String, Boolean> mapEdit = new HashMap<String, Boolean>();
            if (position < 30) {
                mapEdit.put("接收频率", false);
                mapEdit.put("发射频率", false);
            }
            if (7 <= position && position <= 13) {
                mapEdit.put("发射功率", false);
                mapEdit.put("信道带宽", false);
            }
            if (position >= 54) {
                mapEdit.put("发射频率", false);
            }
            adapter.setEdit(mapEdit);
        }

        // Both GMRS model names share one rule set; indexes 188 to 198 lock nine fields, and 54 to
        // 187 lock only 发射频率.
        if ("TD-H8 GMRS".equals(modelName)||"TD-H3 GMRS".equals(modelName)) {
            Map<String, Boolean> mapEdit = new HashMap<String, Boolean>();
            if (position < 30) {
                mapEdit.put("接收频率", false);
                mapEdit.put("发射频率", false);
            }
            if (7 <= position && position <= 13) {
                mapEdit.put("发射功率", false);
                mapEdit.put("信道带宽", false);
            }
            if (54 <= position && position <= 187) {
                mapEdit.put("发射频率", false);
            }
            if (188 <= position && position <= 198) {
                mapEdit.put("接收频率", false);
                mapEdit.put("发射频率", false);
                mapEdit.put("跳频", false);
                mapEdit.put("解码", false);
                mapEdit.put("编码", false);
                mapEdit.put("发射功率", false);
                mapEdit.put("繁忙锁定", false);
                mapEdit.put("PTT-ID", false);
                mapEdit.put("信道名称", false);
            }
            adapter.setEdit(mapEdit);
        }



        // UV5X uses inclusive bounds one higher than the other models: index 30 is still locked,
        // and 8 to 14 takes the place of 7 to 13. Any other model gets no setEdit call, so the
        // adapter keeps its empty lock map.
        if ("UV5X".equals(modelName)) {
            Map<String, Boolean> mapEdit = new HashMap<String, Boolean>();
            if (position <= 30) {
                mapEdit.put("接收频率", false);
                mapEdit.put("发射频率", false);
            }
            if (8 <= position && position <= 14) {
                mapEdit.put("发射功率", false);
                mapEdit.put("信道带宽", false);
            }
            if (31 <= position && position <= 116) {
                mapEdit.put("发射频率", false);
            }
            if (117 <= position && position <= 127) {
                mapEdit.put("接收频率", false);
                mapEdit.put("发射频率", false);
                mapEdit.put("解码", false);
                mapEdit.put("编码", false);
                mapEdit.put("发射功率", false);
                mapEdit.put("繁忙锁定", false);
                mapEdit.put("PTT-ID", false);
                mapEdit.put("信道名称", false);
                mapEdit.put("信令码", false);
            }
            adapter.setEdit(mapEdit);
        }


        binding.rv.setAdapter(adapter);
        // mapCH copies the shown channel's value for every field name; after the first edit it
        // replaces that channel's entry in planList, while the adapter keeps writing to its
        // original map.
        Map<String, String> mapCH = new HashMap<>();
        for (SystemBean systemBean : list) {
            mapCH.put(systemBean.getName(), adapter.getmMap().get(systemBean.getName()));
        }
        adapter.getDataListener(new CHAdapter.ItemListener() {
            @Override
            public void getData(ItemWigetEntity entity) {
                // The clamped position is used here, matching the channel map that is shown.
                setPlan(entity, Math.min(position, planList.size() - 1), mapCH);
            }
        });
        //发射回调
        adapter.setCallBack(new ItemWidget.FxCallBack() {
            // Row results are relayed as Messenger tokens built from this class's canonical name,
            // so receivers must match those exact strings.
            @Override
            public void onSuccess() {
                //发送成功消息
                Messenger.getDefault().sendNoMsg(CHFragment.class.getCanonicalName() + "SUCCESS");


            }

            @Override
            public void onError() {
                //发送写频失败的消息
                Messenger.getDefault().sendNoMsg(CHFragment.class.getCanonicalName() + "ERROR");
            }

            @Override
            public void onOut(String range) {
                // Sends the allowed frequency ranges.
                if (!StringUtils.isEmpty(range)) {
                    Messenger.getDefault().send(range, CHFragment.class.getCanonicalName() + "OUT");
                }
            }
        });
    }

    /**
     * 设置List
     *
     * @param entity
     * @param position
     */
    public void setPlan(ItemWigetEntity entity, int position, Map<String, String> mapCH) {

        // The edited field overwrites mapCH's value, so all edits on one channel collect in the
        // same map until setRv runs again.
        mapCH.put(entity.getLeftvalue(), entity.getRightvalue());

        // Replaces the channel's entry rather than merging into it; position must lie inside
        // planList, which the clamping in setRv ensures.
        planList.set(position, mapCH);
        //发送给ViewModel
        viewModel.sendMessages(planList);

    }


    /**
     * Replaces planList with a newly decoded list and shows channel 0, without updating tvCh or
     * sending the new list to the ViewModel.
     */
    public void setDefaultValue(String rightValue) {
        planList = GsonUtil.GsonToListMaps(rightValue);
        setRv(0);
    }


}
