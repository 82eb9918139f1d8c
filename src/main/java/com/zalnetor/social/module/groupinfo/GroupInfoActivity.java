/*
 * Shows a chat group's details and a member avatar grid, and turns the group's join mode into
 * actions. initData reads the group, a group-call flag and a join mode of 0, 1 or 2 from the
 * intent and hands the group to the view model. onResume requests the member list, and the cmObs
 * callback rebuilds the grid with add and delete tiles. Other view-model observables open dialogs
 * for leaving, renaming and changing the avatar. Picked images are uploaded to the address read
 * from HostProperties, and imagObs reloads the header image.
 */
package com.zalnetor.social.module.groupinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.GlideEngine;
import com.zalnetor.basic_core.utils.ImageFileCompressEngine;
import com.zalnetor.basic_core.utils.ImageFileCropEngine;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialGroupInfoBinding;
import com.zalnetor.social.entity.GroupInfoEntity;
import com.zalnetor.social.module.adjunction.AdjunctionActivity;
import com.zalnetor.social.module.groupchat.GroupChatActivity;
import com.zalnetor.social.module.groupinfo.adapter.GroupInfoAdapter;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

public class GroupInfoActivity extends BaseActivity<SocialGroupInfoBinding, GroupInfoVM> {
    private GroupInfoAdapter gAdapter;
    /**
     * Set from the intent in initData and read by onResume, the click handlers and the enter and
     * join paths, so it must be set before onResume runs.
     */
    private ChatGroup chatGroup;
    // 上传文件地址
    private String uploadUrl;
    /**
     * When true, the group is shown under the temporary-group name, and confirming a leave calls
     * quitGroupCall instead of quit.
     */
    private Boolean isGroupCall = false;
    /**
     * Set only when the user asks to enter the group from mode 1, so an enterSuccessObs change
     * this screen did not request does not open the chat.
     */
    private boolean isIntoGroupChat = false;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_group_info;
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public GroupInfoVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(GroupInfoVM.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads members on every resume, so member changes made on the screens this one opens
        // are shown on return.
        viewModel.getMemberList(chatGroup.getGid());
    }

    @Override
    public ToolBar initView() {
        gAdapter = new GroupInfoAdapter();
        binding.rvAvatar.setAdapter(gAdapter);
        // Five columns; the member list is capped so the grid shows at most ten tiles, two rows.
        binding.rvAvatar.setLayoutManager(new GridLayoutManager(getContext(), 5));
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        // Read once here; every upload below sends to this address.
        uploadUrl = HostProperties.getInstance(getContext()).getUploadFile();
        List<GroupInfoEntity> data = new ArrayList<>();
        if (getIntent() != null) {
            chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
            isGroupCall = getIntent().getBooleanExtra("isGroupCall", false);
            // A missing extra yields 0, the mode that keeps the layout's own bottom-button text
            // and shows the add tile.
            viewModel.isJoinGroups.set(getIntent().getIntExtra("isJoinGroups", 0));
            if (viewModel.isJoinGroups.get() == 1) {
                binding.tvQuit.setText(getString(R.string.social_enter_group));
                binding.tvQuit.setTextColor(Color.parseColor("#1faaff"));
            } else if (viewModel.isJoinGroups.get() == 2) {
                binding.tvQuit.setText(getString(R.string.social_join_group));
                binding.tvQuit.setTextColor(Color.parseColor("#1faaff"));
            }
            if (isGroupCall) {
                // Only the displayed name is replaced; the gid and avatar still come from the
                // passed group.
                chatGroup.setGroupName(getString(R.string.str_temporary_group));
            }
            //群头像
            Tools.glideGroupBackground(binding.ivGroupAvatar, chatGroup.getGroupAvatar());
            viewModel.setDataObs(chatGroup);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Rebuilds the whole grid each time the member list changes, so nothing from an earlier
        // list is kept.
        viewModel.cmObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //不是管理员或者是普通关注列表界面不能操作
                if (!(viewModel.isAdmin.get() && viewModel.isJoinGroups.get() == 0)) {
                    binding.llName.setEnabled(false);
                    binding.llAvater.setEnabled(false);
                    binding.aivName.setVisibility(View.GONE);
                    binding.aivAvatar.setVisibility(View.GONE);

                }
                List<GroupInfoEntity> data = new ArrayList<>();
                L.INSTANCE.e("其中是否有数据" + viewModel.cmObs.get().size());
                // The loop visits every member even after the cap is reached; later members are
                // just not added. Example: an admin in mode 0 with 12 named members gets members 1
                // to 8, then the add and delete tiles, 10 tiles in all.
                for (int i = 0; i < viewModel.cmObs.get().size(); i++) {
                    CompanyMember cm = viewModel.cmObs.get().get(i);
                    // A member without a name is skipped and does not count toward the limit.
                    if (cm.getUserName() == null) continue;
                    // Admin in mode 0 keeps the first 8 named members, then adds the add and delete
                    // tiles: 8 + 2 = 10 tiles, two rows of five. All others keep the first 9 (9
                    // tiles), plus the add tile in mode 0: 9 + 1 = 10.
                    if (viewModel.isJoinGroups.get() == 0 && viewModel.isAdmin.get()) {
                        //是管理员只显示前八个成员
                        if (data.size() <= 7) {
                            GroupInfoEntity groupInfoEntity = new GroupInfoEntity(cm.getUserAvatar(), cm.getUserName());
                            groupInfoEntity.setUid(cm.getUid());
                            data.add(groupInfoEntity);
                        }
                    } else {
                        //其他情况只显示前九个成员
                        if (data.size() <= 8) {
                            GroupInfoEntity groupInfoEntity = new GroupInfoEntity(cm.getUserAvatar(), cm.getUserName());
                            groupInfoEntity.setUid(cm.getUid());
                            data.add(groupInfoEntity);
                        }
                    }
                }
                // The add tile is shown to anyone in mode 0, the delete tile only to admins; their
                // labels are the same strings the click handler matches on.
                if (viewModel.isJoinGroups.get() == 0) {
                    data.add(new GroupInfoEntity("file:///android_asset/ic_group_add.png", getString(com.zalnetor.basic_res.R.string.social_add)));
                    if (viewModel.isAdmin.get()) {
                        data.add(new GroupInfoEntity("file:///android_asset/ic_group_down.png", getString(com.zalnetor.basic_res.R.string.social_delete)));

                    }
                }
                // Replaces the adapter's list, which drops every tile from the previous build.
                gAdapter.setNewData(data);
            }
        });
        // Fires on each flip of the flag by the view model after a successful enter.
        viewModel.uc.enterSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //直接进群组
                if (isIntoGroupChat) {
                    GroupChatActivity.launchActivity(getContext(), chatGroup);
                    // Cleared before finish, so a further flip while the activity is closing does
                    // not launch the chat twice.
                    isIntoGroupChat = false;
                    finish();
                }
            }
        });
        // Asks for confirmation before leaving; quit decides between leaving a group call and
        // leaving a group.
        viewModel.uc.quitObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //退出
                quit(getString(com.zalnetor.basic_res.R.string.social_whether_to_leave));
            }
        });
        viewModel.uc.deleteObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //按入群状态：加入、进入或退出群组
                if (viewModel.isJoinGroups.get() == 2) {
                    // joinGroups takes an int, so the long gid is cast.
                    viewModel.joinGroups((int) chatGroup.getGid());
                } else if (viewModel.isJoinGroups.get() == 1) {
                    if (chatGroup != null) {
                        // The flag is raised before the request so the success callback knows this
                        // screen started it.
                        isIntoGroupChat = true;
                        viewModel.enterGroup(chatGroup.getGid());
                    }
                } else if (viewModel.isJoinGroups.get() == 0) {
                    // In mode 0 the bottom button means delete and exit, using the same
                    // confirmation as a plain leave with a different message.
                    quit(getString(com.zalnetor.basic_res.R.string.social_delete_and_exit));
                }
            }
        });
        viewModel.uc.nameObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The entered text is passed unchanged to modifyGroupName and the dialog closes;
                // an empty string is not filtered here.
                EditDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_remark))
                        .setTitle(getString(com.zalnetor.basic_res.R.string.social_add_notes))
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String text) {
                                viewModel.modifyGroupName(text);
                                layer.dismiss();
                            }
                        }).show();
            }
        });

        viewModel.uc.avatarObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A two-item sheet: the camera takes a compressed photo, and the album picks one
                // image in single mode and crops and compresses it before returning.
                BottomDialog.with(getContext())
                        .initSheet().addSheetItem(getString(com.zalnetor.basic_res.R.string.social_camera), new IosDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                        PictureSelector.create((Context) getActivity())

                                .openCamera(SelectMimeType.ofImage())
                                .setCompressEngine(new ImageFileCompressEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        // Results come as a list even from a single capture; each
                                        // path is uploaded in its own call.
                                        for (LocalMedia media : result) {
                                            viewModel.uploadFile(uploadUrl, media.getAvailablePath());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                    }
                })
                        .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_choose_from_album), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PictureSelector.create((Context) getActivity())
                                        .openGallery(SelectMimeType.ofImage())
                                        .isDisplayCamera(false)
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .setCropEngine(new ImageFileCropEngine())//裁剪
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                for (LocalMedia media : result) {
                                                    viewModel.uploadFile(uploadUrl, media.getAvailablePath());
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            }
                        }).showSheet();
            }
        });
        //适配器点击事件
        gAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //只有已加入这个群才能操作
                if (PTTClient.getInstance().groupsManager().isJoinedGroup(chatGroup.getGid())) {
                    // Tiles are told apart by their label: a label equal to the add or delete
                    // string selects that action, and anything else is treated as a member.
                    if (gAdapter.getItem(position).getUserName().equals(getString(com.zalnetor.basic_res.R.string.social_add))) {
                        //跳转到选择界面添加联系人
                        Bundle bundle = new Bundle();
                        // The gid comes from the view model's copy of the group set in initData;
                        // isMore tells AdjunctionActivity whether to add or remove members.
                        bundle.putLong("groupId", viewModel.dataObs.get().getGid());
                        bundle.putInt("isMore", AdjunctionActivity.ADD);
                        startActivity(AdjunctionActivity.class, bundle);
                    } else if (gAdapter.getItem(position).getUserName().equals(getString(com.zalnetor.basic_res.R.string.social_delete))) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("groupId", viewModel.dataObs.get().getGid());
                        bundle.putInt("isMore", AdjunctionActivity.DELETE);
                        startActivity(AdjunctionActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        // The member uid is sent as a string, with this fragment class's canonical
                        // name as the flag extra.
                        bundle.putString("id", String.valueOf(gAdapter.getItem(position).getUid()));
                        bundle.putString("flag", SocialFragment.class.getCanonicalName());
                        startActivity(SocialInfoActivity.class, bundle);
                    }
                } else {
                    ToastUtils.showShort(R.string.main_str_not_yet_joined_the_group);
                }
            }
        });
        viewModel.uc.deleteSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
            }
        });
        //图片地址
        viewModel.imagObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Whenever imagObs changes, the header image is reloaded from its new value.
                Tools.glideGroupBackground(binding.ivGroupAvatar, viewModel.imagObs.get());
            }
        });
    }

    /**
     * Both the leave and the delete-and-exit paths come through here; only the message differs.
     */
    public void quit(String msg) {
        TipDialog.with(getContext())
                .setTip(msg)
                .setOnClickListener(new TipDialog.OnClickListener() {
                    @Override
                    public void yesClick(Layer layer, View view) {
                        // A temporary group call is left through quitGroupCall, any other group
                        // through quit.
                        if (isGroupCall) {
                            viewModel.quitGroupCall();
                        } else {
                            viewModel.quit();
                        }

                    }

                    @Override
                    public void noClick(Layer layer, View view) {
                        layer.dismiss();
                    }
                })
                .show();
    }

    /**
     * The extra keys must match those read in initData; isJoinGroups is expected to be 0, 1 or 2.
     */
    public static void launchActivity(Activity activity, ChatGroup chatGroup, boolean isGroupCall, int isJoinGroups) {
        Intent intent = new Intent();
        intent.setClass(activity, GroupInfoActivity.class);
        intent.putExtra("chatGroup", chatGroup);
        intent.putExtra("isGroupCall", isGroupCall);
        intent.putExtra("isJoinGroups", isJoinGroups);
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles picker results delivered through the activity-result route for
        // PictureConfig.CHOOSE_REQUEST; unlike the listener callbacks above, it uploads each
        // item's compressed path.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            for (LocalMedia media : selectList) {
                viewModel.uploadFile(uploadUrl, media.getCompressPath());
            }
        }
    }
}
