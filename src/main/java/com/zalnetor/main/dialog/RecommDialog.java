/*
 * Shows a centered dialog with a recommended group and a recommended friend, plus three checkboxes
 * for adding the group, the friend and email. The bound views are filled from data set by
 * setDataSource. A map from the ADD_* keys to the checked state starts with every key true at bind
 * time, and the checkbox listeners update it. Confirm closes the dialog and hands that map to the
 * listener; cancel only closes. The back key and outside taps do not close it, so the two buttons
 * are the only way out.
 */
package com.zalnetor.main.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_res.dao.RecommendedFriBean;
import com.zalnetor.basic_res.dao.RecommendedGroupBean;
import com.zalnetor.main.R;
import com.zalnetor.pocsdk.global.Tools;

import java.util.HashMap;
import java.util.Map;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * @describe：自定义弹窗
 */

public class RecommDialog {
    private final Context mContext;
    private CheckBox btnGroup;
    private CheckBox btnFriend;
    private CheckBox btnEmail;
    private RoundImageView rivGroup, rivFriend;
    private TextView tvGroupName, tvFriendName, tvGroupId, tvFriendId;
    private ImageView ivSex;
    /**
     * Keys into the selection map passed to yesClick: group, friend and email options.
     */
    public static final int ADD_GROUP = 0;
    public static final int ADD_FRIENDS = 1;
    public static final int ADD_EMAIL = 2;
    private OnClickListener mOnClicksListener = null;
    private RecommendedGroupBean.ItemsBean groupBeans;
    private RecommendedFriBean.ItemsBean friBeans;
    /**
     * One map instance per dialog object; it is reset during each bind and passed directly to the
     * listener rather than copied.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public RecommDialog(Context context) {
        this.mContext = context;
    }

    public static RecommDialog with(Context context) {
        return new RecommDialog(context);
    }

    public RecommDialog setOnClickListener(OnClickListener listener) {
        this.mOnClicksListener = listener;
        return this;
    }

    /**
     * Either bean may be null; its section then keeps whatever the layout shows by default.
     */
    public RecommDialog setDataSource(RecommendedGroupBean.ItemsBean groupBeans, RecommendedFriBean.ItemsBean friBeans) {
        this.groupBeans = groupBeans;
        this.friBeans = friBeans;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
                .gravity(Gravity.CENTER)
                .cancelableOnClickKeyBack(false)
                .cancelableOnTouchOutside(false)
                .contentView(R.layout.recomm_fragment_dialog)
                .backgroundColorInt(mContext.getResources().getColor(com.zalnetor.basic_core.R.color.dialog_blur_bg))
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        // Every option starts selected; a value changes only when the user toggles
                        // its checkbox.
                        map.put(ADD_GROUP, true);
                        map.put(ADD_FRIENDS, true);
                        map.put(ADD_EMAIL, true);
                        rivGroup = layer.getView(R.id.riv_avater_group);
                        rivFriend = layer.getView(R.id.riv_avater);
                        tvGroupName = layer.getView(R.id.tv_name_group);
                        tvFriendName = layer.getView(R.id.tv_name);
                        tvGroupId = layer.getView(R.id.tv_nub_group);
                        tvFriendId = layer.getView(R.id.tv_nub);
                        btnGroup = layer.getView(R.id.btn_group);
                        btnFriend = layer.getView(R.id.btn);
                        btnEmail = layer.getView(R.id.btn_email);
                        ivSex = layer.getView(R.id.iv_sex);
                        if (groupBeans != null) {
                            Tools.glideGroupBackground(rivGroup, groupBeans.groupIcon);
                            tvGroupName.setText(groupBeans.groupName);
                            // Concatenating with an empty string turns the id into display text.
                            tvGroupId.setText(groupBeans.gid + "");
                        }
                        if (friBeans != null) {
                            Tools.glideMemberBackground(mContext, rivFriend, friBeans.icon);
                            tvFriendName.setText(friBeans.name);
                            tvFriendId.setText(friBeans.uid + "");
                            // A sex value of 1 shows ic_made; any other value, including 0, shows
                            // ic_femade.
                            if (friBeans.sex == 1) {
                                ivSex.setImageResource(R.mipmap.ic_made);
                            } else {
                                ivSex.setImageResource(R.mipmap.ic_femade);
                            }
                        }
                        // Each listener writes to its own key, so the map always reflects the last
                        // toggle of each box.
                        btnGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                map.put(ADD_GROUP, isChecked);
                            }
                        });
                        btnFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                map.put(ADD_FRIENDS, isChecked);
                            }
                        });
                        btnEmail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                                map.put(ADD_EMAIL, isChecked);
                            }
                        });
                    }
                })
                .onClick(new Layer.OnClickListener() {//fl_dialog_yes为确定按钮
                    @Override
                    public void onClick(Layer layer, View view) {
                        // The dialog closes first; the listener is optional, and a null one means
                        // confirm just closes.
                        layer.dismiss();
                        if (mOnClicksListener != null)
                            mOnClicksListener.yesClick(map);
                    }
                }, R.id.fl_dialog_yes)
                .onClick(new Layer.OnClickListener() {//fl_dialog_no为取消按钮
                    @Override
                    public void onClick(Layer layer, View view) {
                        // Cancel closes without calling the listener, so the selections are
                        // discarded.
                        layer.dismiss();
                    }
                }, R.id.fl_dialog_no)
                .show();
    }

    public interface OnClickListener {
        /**
         * Receives the selection map keyed by ADD_GROUP, ADD_FRIENDS and ADD_EMAIL.
         */
        void yesClick(Map<Integer, Boolean> map);
    }

}
