/*
 * Shows a group's details in a dialog, with name, gid and the admin's user name filled in when the
 * dialog binds its content. Callers chain setDataSource and optionally setOnClickListener before
 * show, because the fields are read only inside the binder and click handlers. The yes button
 * dismisses the dialog and then calls yesClick, while the no button only dismisses it. The admin
 * name comes from a GroupsHodler lookup of the group's admin.
 */
package com.zalnetor.social.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.social.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class GroupInfoDialog {

    private Context mContext;
    private OnClickListener mOnClicksListener = null;

    /**
     * Reassigned from the layer's views on each show, so they point at the most recently shown
     * dialog.
     */
    private TextView tvId, tvName, tvAdmin;
    private ChatGroup group;

    public GroupInfoDialog(Context context) {
        this.mContext = context;
    }

    public GroupInfoDialog setDataSource(ChatGroup group) {
        this.group = group;
        return this;
    }

    public GroupInfoDialog setOnClickListener(OnClickListener listener) {
        this.mOnClicksListener = listener;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
                .contentView(R.layout.group_info_dialog)
                .backgroundColorInt(mContext.getResources().getColor(com.zalnetor.basic_core.R.color.dialog_blur_bg))
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        // The dialog is dismissed before the callback runs, and the callback is
                        // optional.
                        layer.dismiss();
                        if (mOnClicksListener != null) {
                            mOnClicksListener.yesClick(layer, view);
                        }
                    }
                }, com.zalnetor.basic_core.R.id.fl_dialog_yes)
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        layer.dismiss();
                    }
                }, R.id.fl_dialog_no)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        tvName = layer.getView(R.id.tv_name);
                        tvId = layer.getView(R.id.tv_id);
                        tvAdmin = layer.getView(R.id.tv_admin);

                        // With no group set, the three text views keep whatever text the layout
                        // gives them.
                        if (group != null) {
                            // Each value is prefixed with a colon and two spaces, so a group named
                            // "Ops" shows ":  Ops".
                            tvName.setText(":  " + group.getGroupName());
                            tvId.setText(":  " + group.getGid());
                            CompanyMember member = GroupsHodler.getCompanyMember(group.getAdmin());
                            // The admin line is filled only when the lookup finds a member;
                            // otherwise tvAdmin keeps the layout text.
                            if(member != null){
                                tvAdmin.setText(":  " + member.getUserName());
                            }
                        }
                    }
                })
                .show();
    }

    public interface OnClickListener {
        public void yesClick(Layer layer, View v);
    }
}
