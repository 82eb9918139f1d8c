/*
 * Shows a selectable list of people for a group and acts on the picks, in one of four modes read
 * from the intent extras "isMore" and "groupId". initView passes the mode and group id to
 * AdjunctionVM, and onStart asks it to load the matching list. Each change of the view model's
 * dataList is pushed into the adapter. Taps toggle an item's selected flag and keep entityList,
 * the shared selection, in step with it. The toolbar's right button hands entityList to the view
 * model action for the current mode, and when the view model publishes a new ChatGroup, the group
 * chat screen is opened.
 */
package com.zalnetor.social.module.adjunction;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.GroupPeoplesBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialAdjunctionBinding;
import com.zalnetor.social.entity.AdjunctionItemEntity;
import com.zalnetor.social.module.adjunction.adapter.AdjunctionAdapter;
import com.zalnetor.social.module.groupchat.GroupChatActivity;

import java.util.ArrayList;
import java.util.List;

public class AdjunctionActivity extends BaseActivity<SocialAdjunctionBinding, AdjunctionVM> {

    private AdjunctionAdapter adapter;
    private GroupPeoplesBean gBean;
    /**
     * Items the user has picked, in tap order. They are the same objects the adapter shows, and
     * List.remove matches them with equals. The list is emptied whenever a new list arrives.
     */
    private List<AdjunctionItemEntity> entityList;

    //下列变量状态决定adapter的状态，0：普通，1:新增群成员，2：删除群成员
    //新建群组聊天为3
    public final static int ORDINARY = 0;
    public final static int ADD = 1;
    public final static int DELETE = 2;
    public final static int TEMP_GROU = 3;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_adjunction;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        ((SimpleItemAnimator)binding.rv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new AdjunctionAdapter(getContext(), new ArrayList<>());
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(adapter);
        long groupId;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing groupId becomes 0, and a missing isMore also becomes 0, which is ORDINARY.
            groupId = bundle.getLong("groupId", 0L);
            int isMore = bundle.getInt("isMore");

            viewModel.setData(isMore, groupId);
            // isMoreObs was just set from isMore, so this test matches the isMore checks below.
            // With extras present and ORDINARY mode, no branch runs and the toolbar keeps its
            // layout text.
            if (viewModel.isMoreObs.get() == DELETE) {
                binding.toolbar.setTiltle(getString(com.zalnetor.basic_res.R.string.social_delete_member));
                binding.toolbar.getRightTv().setText(R.string.social_delete);
            }
            else if (isMore == ADD) {
                binding.toolbar.setTiltle(getString(com.zalnetor.basic_res.R.string.social_add_member));
                binding.toolbar.getRightTv().setText(R.string.social_add);
            }
            else if(isMore == TEMP_GROU){
                binding.toolbar.setTiltle(getString(R.string.str_choose_members));
                binding.toolbar.getRightTv().setText(R.string.social_call);
            }

        } else {
            // Without extras the screen runs in ORDINARY mode with group id 0, yet it shows the
            // add-member title and button.
            binding.toolbar.setTiltle(getString(com.zalnetor.basic_res.R.string.social_add_member));
            binding.toolbar.getRightTv().setText(R.string.social_add);
            viewModel.setData(ORDINARY, 0L);
        }
        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));
        binding.toolbar.getRightTv().setTextColor(getResources().getColor(R.color.white));
        return binding.toolbar;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so returning to the screen reloads the list. Each load
        // replaces dataList, which also clears the selection through the callback in
        // initViewObservable.
        int iMore = viewModel.isMoreObs.get();
        switch (iMore){
            case ADD:
                //add
                viewModel.getAddFirends();
                break;
            case ORDINARY:
                //all friends
                viewModel.getAllRealFriends();
                break;
            case DELETE:
                //delete
                viewModel.getDelFriends();
                break;
            case TEMP_GROU:
                //从好友中选择成员，发起临时群组通话
                viewModel.getAllRealFriends();
                break;
        }

    }

    @Override
    public void initData() {
        super.initData();
        entityList = new ArrayList<>();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.dataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A new list means the old selected objects are no longer in the adapter, so the
                // selection is emptied to match.
                entityList.clear();
                adapter.setNewData(viewModel.dataList.get());
            }
        });

        viewModel.chatGroupObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Fires after AdjunctionVM.onSuccess stores the newly created temporary group, and
                // opens its chat screen.
                GroupChatActivity.launchActivity(getContext(), viewModel.chatGroupObs.get(), true);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In DELETE mode every row can be toggled. In the other modes, only rows whose
                // isEnable() returns false react to taps.
                if(viewModel.isMoreObs.get() == DELETE){
                    //删除
                    if (!AdjunctionActivity.this.adapter.getItem(position).isSelect()){
                        // The flag and entityList are updated together, so the list matches the
                        // rows drawn as selected.
                        AdjunctionActivity.this.adapter.getItem(position).setSelect(true);
                        entityList.add(AdjunctionActivity.this.adapter.getItem(position));
                    }else {
                        AdjunctionActivity.this.adapter.getItem(position).setSelect(false);
                        entityList.remove(AdjunctionActivity.this.adapter.getItem(position));
                    }
                    // Redraws only the tapped row, so the rest of the list keeps its state and
                    // scroll position.
                    AdjunctionActivity.this.adapter.notifyItemChanged(position);
                }
                else if(viewModel.isMoreObs.get() == ADD){
                    //添加
                    if (!AdjunctionActivity.this.adapter.getItem(position).isEnable()){
                        if (AdjunctionActivity.this.adapter.getItem(position).isSelect()){
                            AdjunctionActivity.this.adapter.getItem(position).setSelect(false);
                            entityList.remove(AdjunctionActivity.this.adapter.getItem(position));
                        }else {
                            AdjunctionActivity.this.adapter.getItem(position).setSelect(true);
                            entityList.add(AdjunctionActivity.this.adapter.getItem(position));
                        }
                        AdjunctionActivity.this.adapter.notifyItemChanged(position);
                    }
                }
                else{
                    //普通列表及新建群组聊天列表：仅未禁用的条目可以被选择
                    if (!AdjunctionActivity.this.adapter.getItem(position).isEnable()){
                        if (AdjunctionActivity.this.adapter.getItem(position).isSelect()){
                            AdjunctionActivity.this.adapter.getItem(position).setSelect(false);
                            entityList.remove(AdjunctionActivity.this.adapter.getItem(position));
                        }else {
                            AdjunctionActivity.this.adapter.getItem(position).setSelect(true);
                            entityList.add(AdjunctionActivity.this.adapter.getItem(position));
                        }
                        AdjunctionActivity.this.adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    @Override
    public AdjunctionVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(AdjunctionVM.class);
    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        // ORDINARY sends the selection and closes at once. In the other modes the screen stays
        // open, and AdjunctionVM's handler decides whether to close it once the request's outcome
        // arrives.
        if(viewModel.isMoreObs.get() == ADD){
            viewModel.addGroupMemberList(entityList);
        }else if(viewModel.isMoreObs.get() == ORDINARY){
            viewModel.sendList(entityList);
            finish();
        }else if(viewModel.isMoreObs.get() == DELETE){
            viewModel.deleteGroupMemberList(entityList);
        }else if(viewModel.isMoreObs.get() == TEMP_GROU){
            viewModel.createTempGroup(entityList);
        }

    }
}
