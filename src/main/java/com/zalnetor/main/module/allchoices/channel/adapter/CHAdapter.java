/*
 * Binds each SystemBean field definition to an ItemWidget row that shows its value from mMap, the
 * value map of one channel. Row edits go to the listener first and are then written into mMap.
 * When the edited row is 接收频率 and follow mode is on, 发射频率 takes the same value. Write results go
 * to the callback set by setCallBack, and certain successful writes redraw every row. setEdit and
 * setOpName replace state that all bound rows read, then redraw.
 */
package com.zalnetor.main.module.allchoices.channel.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.main.R;
import com.zalnetor.main.entity.ItemWigetEntity;
import com.zalnetor.main.wiget.ItemWidget;
import com.zalnetor.social.utils.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 左右列表
 */
public class CHAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder> {
    public Map<String, String> getmMap() {
        return mMap;
    }

    /**
     * Follow mode stays true unless the first bean named 发射频率 has operation 3; with no such bean
     * it remains true.
     */
    private boolean isFollow = true;
    /**
     * Shared with the caller rather than copied, so edits made here change the caller's map.
     */
    private Map<String, String> mMap;

    public CHAdapter(List<SystemBean> data, Map<String, String> mMap) {
        super(R.layout.main_ch_item, data);
        this.mMap = mMap;
        for (SystemBean datum : data) {
            if ("发射频率".equals(datum.getName())) {
                if (datum.getOperation() == 3) {
                    isFollow = false;
                }
                break;
            }
        }
    }

    /**
     * Overwritten on each bind; the row callbacks capture the bound item, not this field.
     */
    private ItemWidget iw;
    private String opName;

    public void setOpName(String opName) {
        this.opName = opName;
        notifyDataSetChanged();
    }

    /**
     * 设置输入框灰色
     *
     * @param mapEdit
     */
    private Map<String, Boolean> mapEdit = new HashMap<>();

    /**
     * The given map replaces any earlier locks rather than merging with them.
     */
    public void setEdit(Map<String, Boolean> mapEdit) {
        this.mapEdit = mapEdit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemBean item) {
        // 当数据刷新时，可能出现布局错乱的问题，可在adapter中设置此方法
        helper.setIsRecyclable(false);
        iw = helper.getView(R.id.iw);
        //隐藏信道编号等不显示的项
        if (item.getOperation() == 6 || "信道编号".equals(item.getName())) {
            iw.setVisibility(View.GONE);
        }
        //显示操作方式
        if (!StringUtils.isEmpty(opName)) {
            iw.setOpName(opName);
        }

        //结构体保存结果
        iw.setList(item, mMap, mapEdit);
        iw.getDataListener(new ItemWidget.ItemListener() {
            @Override
            public void getData(ItemWigetEntity entity) {
                L.INSTANCE.e("执行了此处点击事件1");
                //点击的当前，写入到RLV中到是CHID
                if (entity.getRightvalue().equals(ItemWidget.class.getCanonicalName())) {
                    entity.setFrequencyDataId(item.getId());
                }
                // The listener receives the entity before mMap is updated, so reading mMap at that
                // point still gives the old value.
                listener.getData(entity);
                mMap.put(entity.getLeftvalue(), entity.getRightvalue());
                //-----如果是接收频率，直接把发射频率跟着变-----
                if ("接收频率".equals(item.getName())) {
                    if (isFollow) {
                        mMap.put("发射频率", entity.getRightvalue());
                    }
                }


            }
        });
        iw.setCallBack(new ItemWidget.FxCallBack() {
            @Override
            public void onSuccess() {

                if (callBack != null) {
                    callBack.onSuccess();
                }
                L.INSTANCE.e("执行了此处点击事件2");
                //如果是接收频率，直接把发射频率跟着变-----
                if ("接收频率".equals(item.getName())) {
                    //如果是接收频率，直接把发射频率跟着变,频率跟随-----
                    if (isFollow) {
                        // The copied value is sent as its own entity so the listener also records
                        // the new 发射频率.
                        ItemWigetEntity wigetEntity = new ItemWigetEntity();
                        wigetEntity.setLeftvalue("发射频率");
                        wigetEntity.setRightvalue(mMap.get("发射频率"));
                        listener.getData(wigetEntity);
                    }
                    notifyDataSetChanged();
                }
                if ("发射频率".equals(item.getName())
                        || "当前频率".equals(item.getName())
                        || "频差频率".equals(item.getName())) {
                    notifyDataSetChanged();
                }

                //如果是VFO，则作为一种模式
                if ("1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,VFO".contains(item.getName())) {
                    notifyDataSetChanged();
                }

            }

            @Override
            public void onError() {
                if (callBack != null) {
                    callBack.onError();
                }
            }

            @Override
            public void onOut(String range) {
                if (callBack != null) {
                    callBack.onOut(range);
                }
            }
        });

    }

    private ItemListener listener;

    public void getDataListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * 全部点击事件的接口
     */
    public interface ItemListener {
        void getData(ItemWigetEntity entity);
    }

    private ItemWidget.FxCallBack callBack;

    public void setCallBack(ItemWidget.FxCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Its onOut takes no argument, unlike ItemWidget.FxCallBack, which setCallBack accepts and to
     * which range is forwarded.
     */
    public interface FxCallBack {
        void onSuccess();

        void onError();

        void onOut();
    }


}
