/*
 * Composes and sends a post in one of two modes chosen by the "type" extra. Type 3 uses a
 * rich-text editor with a formatting toolbar; any other type uses a plain title and content form
 * with a grid of up to nine images. The view model raises events through the Observable fields in
 * viewModel.uc, and the activity reacts through callbacks that observe() registers and onDestroy
 * removes. Sending first uploads any images and publishes after an upload-success event. Leaving
 * with content offers to save a draft to SharedUtils preferences, and a stored draft flag makes
 * the next open offer to restore it. Type and discussion are picked in SearchActivity and come
 * back through onActivityResult.
 */
package com.zalnetor.social.module.socialnew.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentCenter;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentLeft;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_AlignmentRight;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_At;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_BackgroundColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Bold;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontColor;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_FontSize;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Hr;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Image;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Italic;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Link;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListBullet;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_ListNumber;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Quote;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Strikethrough;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Subscript;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Superscript;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Underline;
import com.chinalwb.are.styles.toolitems.ARE_ToolItem_Video;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.GlideEngine;
import com.zalnetor.basic_core.utils.ImageFileCompressEngine;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.DiscussDetailBean;
import com.zalnetor.basic_res.dao.TopicDetailBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.ActivityEditedBinding;
import com.zalnetor.social.entity.SocialEntity;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.search.SearchActivity;
import com.zalnetor.social.module.share.adapter.GridImagesAdapter;
import com.zalnetor.social.module.socialnew.dialog.EditQuitDialog;
import com.zalnetor.social.module.socialnew.vm.EditedVM;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import per.goweii.anylayer.Layer;

/*
 * 长短文发送编辑页
 */
public class EditedActivity extends BaseActivity<ActivityEditedBinding, EditedVM> {
    /**
     * Read only when a type-3 post is submitted: if set, its compressed path is uploaded before
     * the editor's images, and that upload's completion continues the send.
     */
    private LocalMedia titleImage;//首页的titleImage
    /**
     * Grid adapter for the image list. Each list change builds a new instance instead of notifying
     * the old one, so every replacement is followed by viewModel.setAdapter.
     */
    private GridImagesAdapter adapter;
    /**
     * Assigned only in initBottomBar, so it is non-null only for type 3; onActivityResult forwards
     * to it under the same type check.
     */
    private IARE_Toolbar mToolbar;
    /**
     * Non-null only when the launching Intent carried a non-empty topicName. While set, a draft's
     * saved type and discussion are not restored, and those ids do not count as unsaved content on
     * exit.
     */
    private String topicName = null;
    /**
     * Request codes for the two SearchActivity screens. Any other request code falls to the
     * default branch of onActivityResult and, for type 3, goes to the toolbar.
     */
    public final static int TOPIC_BACK = 11;
    public final static int TYPE_BACK = 12;
    /**
     * Parallel lists: index i in both holds one registration. observe() appends to both together,
     * so onDestroy can remove them pair by pair.
     */
    private final List<Observable> observedList = new ArrayList<>();
    private final List<Observable.OnPropertyChangedCallback> callbackList = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_edited;
    }

    @Override
    public ToolBar initView() {
        return binding.toolbar;
    }

    /**
     * Requires the launching Intent to carry extras, since the bundle is dereferenced directly.
     * The mode is fixed from "type" before any layout is built.
     */
    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        //获取到的发布类型
        viewModel.type = bundle.getInt("type");
        //带入的话题id和话题Name
        if (!TextUtils.isEmpty(bundle.getString("topicName"))) {
            // topicId is read only when a topic name came with the Intent; otherwise the view
            // model's own default stays.
            viewModel.topicId = bundle.getInt("topicId");
            binding.tvType.setText(bundle.getString("topicName"));
            // The label keeps its default colour while it shows the str_mandatory placeholder; any
            // real name turns it black.
            if (!bundle.getString("topicName").equals(getString(R.string.str_mandatory))) {
                binding.tvType.setTextColor(Color.BLACK);
            }
            topicName = bundle.getString("topicName");
        }
        // A fresh entity must exist before the layout branch, because initNormalView binds the
        // grid to entity.urlList.
        viewModel.setSocialEntity(new SocialEntity());
        if (viewModel.type == 3) {
            initBottomBar();
        } else {
            initNormalView();
        }
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public EditedVM initViewModel() {
        // The factory gives EditedVM its dependencies, and the provider returns the same instance
        // for this activity across configuration changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(EditedVM.class);
    }

    @Override
    public void initViewObservable() {
        // Every listener goes through observe() so that onDestroy can detach it. The draft-restore
        // prompt at the end runs only after all listeners exist.
        super.initViewObservable();
        observe(viewModel.uc.onTitleImageObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("\u5728\u7f16\u8f91\u6846\u4e2d\u6267\u884c\u4e86onTitleImageObs");
            }
        });
        // Send flow. Type 3 with a title image uploads that first, and onUploadTitleImageObs then
        // calls htmlReport. Type 3 without one goes straight to htmlReport. Other types upload the
        // grid images through reportFiles when any exist, otherwise they publish at once. The
        // progress dialog is shown after the work is started and is hidden by onDismissObs.
        observe(viewModel.uc.onSubmitObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.type == 3) {
                    //判断是否有titleImage
                    if (titleImage != null) {
                        viewModel.upDataFile(titleImage.getCompressPath());
                    } else {
                        htmlReport();
                    }
                } else {
                    //首先判断是否有图片集合，如果有，则走reportFiles()
                    if (viewModel.entity.urlList != null && viewModel.entity.urlList.size() > 0) {
                        viewModel.reportFiles(getActivity());
                    } else {
                        viewModel.publish();
                    }
                }
                showDialog();
            }
        });

        // Second step of a type-3 send that had a title image: the editor's own images are
        // uploaded next, or the text is published.
        observe(viewModel.uc.onUploadTitleImageObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                htmlReport();
            }
        });

        observe(viewModel.uc.onDismissObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                dismissDialog();
            }
        });

        // Fires after reportFiles finishes. For type 3 the HTML is rebuilt with the uploaded URLs
        // from netImageList before publish, so htmlContent no longer points at local files when
        // the post is sent.
        observe(viewModel.uc.onUploadSuccessObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.type == 3) {
                    //此处做最后的图片替换
                    viewModel.htmlContent = binding.arEditText.getHtmlWithNetImage(viewModel.netImageList);
                }
                viewModel.publish();
            }
        });

        observe(viewModel.uc.deleteObservable, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Removes by the index held in positionObservable from the list the grid shows
                // (a restored draft shows netImageList). The adapter is rebuilt on the changed
                // list rather than notified.
                adapter.getmList().remove(viewModel.positionObservable.get());
                // The entity is notified first, then a new adapter is built on the same list that
                // has just shrunk.
                viewModel.entity.notifyChange();
                adapter = new GridImagesAdapter(getContext(), adapter.getmList());
                viewModel.setAdapter(adapter);
            }
        });
        //添加图片监听
        observe(viewModel.uc.addPhotoObservable, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("\u5728\u7f16\u8f91\u6846\u4e2d\u6267\u884c\u4e86addPhotoObservable");
                // The limit leaves room up to nine images in total. For example, 4 images in the
                // grid allow up to 5 more.
                PictureSelector.create(EditedActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .setMaxSelectNum(9 - adapter.getmList().size())
                        .isDisplayCamera(true)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCompressEngine(new ImageFileCompressEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // A selection with nothing in it changes nothing.
                                if (result.size() == 0) return;
                                L.INSTANCE.e("\u957f\u6587\u6267\u884c\u8fd9\u4e2a\uff0c\u5bcc\u6587\u672c\u76f4\u63a5\u5728ARE_image\u64cd\u4f5c");
                                for (LocalMedia media : result) {
                                    L.INSTANCE.e("\u83b7\u53d6\u5230\u7684\u538b\u7f29\u8def\u5f84\u662f" + media.getCompressPath());
                                    L.INSTANCE.e("\u83b7\u53d6\u5230\u7684\u6b63\u5e38\u8def\u5f84\u662f" + media.getPath());
                                    // The compressed file is preferred; the original path is used
                                    // only when compression produced no path.
                                    if (media.getCompressPath() == null) {
                                        viewModel.entity.urlList.add(media.getPath());
                                    } else {
                                        viewModel.entity.urlList.add(media.getCompressPath());
                                    }
                                }
                                viewModel.entity.notifyChange();
                                // The new adapter wraps entity.urlList itself, so later additions
                                // and deletions work on the same list.
                                adapter = new GridImagesAdapter(getContext(), viewModel.entity.urlList);
                                viewModel.setAdapter(adapter);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        //进入图片查看Activity
        observe(viewModel.uc.intoPhotoViewObservable, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A copy of the grid's list and the tapped index go to the viewer, so the viewer
                // gets its own ArrayList.
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("url", new ArrayList<>(adapter.getmList()));
                bundle.putInt("position", viewModel.positionObservable.get());
                startActivity(PhotoViewActivity.class, bundle);
            }
        });
        //选择类型
        observe(viewModel.uc.onTypeObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Opens the search screen in type mode; the choice returns under TYPE_BACK.
                Intent intent = new Intent(EditedActivity.this, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", getApplication().getString(R.string.social_str_type));
                intent.putExtras(bundle);
                startActivityForResult(intent, TYPE_BACK);
            }
        });
        //选择话题，界面跳转
        observe(viewModel.uc.onTopicClickObs, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("\u83b7\u53d6\u5230\u7684id==" + viewModel.topicId);
                // -1 means no type has been chosen yet. Picking a discussion needs the type's id,
                // so the user is told to choose a type first and nothing opens.
                if (viewModel.topicId == -1) {
                    ToastUtils.showShort(EditedActivity.this.getString(R.string.social_toast_1));
                    return;
                }
                Intent intent = new Intent(EditedActivity.this, SearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", getApplication().getString(R.string.social_topic));
                bundle.putInt("id", viewModel.topicId);
                intent.putExtras(bundle);
                startActivityForResult(intent, TOPIC_BACK);
            }
        });

        // Fires when reportFiles2 finishes during a draft save. For type 3 the HTML gets the
        // uploaded URLs before saveData writes the draft and closes the page.
        observe(viewModel.uc.onSaveSuccess, new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (viewModel.type == 3) {
                    //此处做最后的图片替换
                    viewModel.htmlContent = binding.arEditText.getHtmlWithNetImage(viewModel.netImageList);
                }

                saveData();
            }
        });

        binding.etTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 50 characters or more a toast shows on every edit. The counter always shows
                // the current length; no length is enforced here.
                if (s.length() >= 50) {
                    ToastUtils.showShort(R.string.mine_characters_limit_title);
                }
                binding.tvTitleNub.setText(s.length() + "");
            }
        });

        //存在已保存的编辑内容时提示是否恢复
        if (viewModel.type == 3 ? SharedUtils.INSTANCE.getAtTextBoolean("AtOpenEdit") : SharedUtils.INSTANCE.getPhotoBoolean("PhotoTextOpenEdit")) {
            coverProtocolDialog();
        }
    }


    /**
     * Registers the callback and records the pair at the same index in both lists, which is the
     * order onDestroy relies on.
     */
    private void observe(Observable observable, Observable.OnPropertyChangedCallback callback) {
        observable.addOnPropertyChangedCallback(callback);
        observedList.add(observable);
        callbackList.add(callback);
    }

    @Override
    protected void onDestroy() {
        // The view model can outlive this activity, so each callback is removed to stop it from
        // holding the destroyed page. The static map of editor images is also cleared so its
        // entries do not reach the next editor.
        super.onDestroy();
        for (int i = 0; i < observedList.size(); i++) {
            observedList.get(i).removeOnPropertyChangedCallback(callbackList.get(i));
        }
        observedList.clear();
        callbackList.clear();
        ARE_ToolItem_Image.clearLocalMediaMap();
    }

    /**
     * 初始化菜单栏
     */
    private void initBottomBar() {
        // Shows the rich-text area and hides the plain form and its image grid.
        binding.llEdit.setVisibility(View.VISIBLE);
        binding.iv.setVisibility(View.GONE);
        binding.llNormal.setVisibility(View.GONE);
        //获取底部菜单栏控件源
        mToolbar = findViewById(R.id.areToolbar);

        //初始化底部菜单按钮
        ARE_ToolItem_Italic italic = new ARE_ToolItem_Italic();
        ARE_ToolItem_Underline underline = new ARE_ToolItem_Underline();
        ARE_ToolItem_Strikethrough strikethrough = new ARE_ToolItem_Strikethrough();
        ARE_ToolItem_FontSize fontSize = new ARE_ToolItem_FontSize();
        ARE_ToolItem_FontColor fontColor = new ARE_ToolItem_FontColor();
        ARE_ToolItem_BackgroundColor backgroundColor = new ARE_ToolItem_BackgroundColor();
        ARE_ToolItem_Quote quote = new ARE_ToolItem_Quote();
        ARE_ToolItem_ListBullet bullet = new ARE_ToolItem_ListBullet();
        // The numbered-list item is built with the bullet item passed in, so the two list styles
        // are linked.
        ARE_ToolItem_ListNumber number = new ARE_ToolItem_ListNumber(bullet);
        ARE_ToolItem_Bold bold = new ARE_ToolItem_Bold();
        ARE_ToolItem_Hr hr = new ARE_ToolItem_Hr();
        ARE_ToolItem_Link link = new ARE_ToolItem_Link();
        ARE_ToolItem_Subscript subscript = new ARE_ToolItem_Subscript();
        ARE_ToolItem_Superscript superscript = new ARE_ToolItem_Superscript();
        ARE_ToolItem_AlignmentLeft left = new ARE_ToolItem_AlignmentLeft();
        ARE_ToolItem_AlignmentCenter center = new ARE_ToolItem_AlignmentCenter();
        ARE_ToolItem_AlignmentRight right = new ARE_ToolItem_AlignmentRight();
        ARE_ToolItem_Image image = new ARE_ToolItem_Image();
        ARE_ToolItem_Video video = new ARE_ToolItem_Video();
        ARE_ToolItem_At at = new ARE_ToolItem_At();

        //各菜单按钮添加到编辑栏
        mToolbar.addToolbarItem(left);
        mToolbar.addToolbarItem(center);
        mToolbar.addToolbarItem(right);
        mToolbar.addToolbarItem(image);
        mToolbar.addToolbarItem(fontSize);
        mToolbar.addToolbarItem(fontColor);
        mToolbar.addToolbarItem(number);
        mToolbar.addToolbarItem(bullet);
        mToolbar.addToolbarItem(bold);
        mToolbar.addToolbarItem(italic);
        mToolbar.addToolbarItem(underline);
        mToolbar.addToolbarItem(strikethrough);
        mToolbar.addToolbarItem(quote);
        mToolbar.addToolbarItem(hr);
        mToolbar.addToolbarItem(link);
        mToolbar.addToolbarItem(subscript);
        mToolbar.addToolbarItem(superscript);
        mToolbar.addToolbarItem(at);


        //编辑栏源绑定ARE控件
        binding.arEditText.setToolbar(mToolbar);
    }

    private void initNormalView() {
        // The grid is bound to entity.urlList, the same list the picker callback appends to and
        // the send flow checks.
        binding.llEdit.setVisibility(View.GONE);
        binding.llNormal.setVisibility(View.VISIBLE);
        adapter = new GridImagesAdapter(getContext(), viewModel.entity.urlList);
        viewModel.setAdapter(adapter);
    }

    /**
     * 富文本中有图片则先上传图片，没有图片则直接发布文字部分
     */
    private void htmlReport() {
        //获取到所有的图片路径
        List<String> paths = new ArrayList<>();
        // Each local image key is looked up in the static map of LocalMedia. Every image
        // in the editor must therefore have been registered there. This path sends the original
        // file path, not the compressed one.
        for (String s : binding.arEditText.getLocalImages()) {
            paths.add(ARE_ToolItem_Image.getLocalMediaMap().get(s).getPath());
        }
        // With images, urlList is replaced by the editor's paths and uploaded; onUploadSuccessObs
        // then rewrites the HTML and publishes. Without images, the HTML is taken as it is and
        // published at once.
        if (paths.size() > 0) {
            viewModel.entity.urlList.clear();
            viewModel.entity.urlList.addAll(paths);
            viewModel.reportFiles(getActivity());
        } else {
            viewModel.htmlContent = binding.arEditText.getHtml();
            viewModel.publish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick leaves the type and discussion
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TYPE_BACK:
                    // A new type resets the discussion, both its label and discussId = -1, since a
                    // discussion chosen under the old type is cleared.
                    TopicDetailBean topicDetailBean = (TopicDetailBean) data.getSerializableExtra("type");
                    viewModel.topicId = topicDetailBean.getId();
                    binding.tvType.setText(topicDetailBean.getTopicName());
                    binding.tvType.setTextColor(Color.BLACK);
                    binding.tvTopic.setText("");
                    viewModel.discussId = -1;
                    break;
                case TOPIC_BACK:
                    //得到话题id和name
                    DiscussDetailBean topic = (DiscussDetailBean) data.getSerializableExtra("topic");
                    viewModel.discussId = topic.getId();
                    binding.tvTopic.setText(topic.getTitle());
                    break;
                default:
                    // Other request codes belong to the rich-text toolbar items, so they are
                    // passed on only when the toolbar exists.
                    if (viewModel.type == 3) {
                        mToolbar.onActivityResult(requestCode, resultCode, data);
                    }
            }
        }
    }


    /**
     * Exit prompt. "Save" uploads images if needed and writes a draft; "No" closes the page
     * without saving.
     */
    private void saveProtocolDialog() {
        EditQuitDialog.with(getContext())
                .setTip(getString(R.string.social_entry_edit_text))
                .setOKText(getString(R.string.main_save))
                .setOnClickListener(new EditQuitDialog.OnClickListener() {
                    @Override
                    public void yesClick(Layer layer, View view) {
                        if (viewModel.type == 3) {
                            //有图片则先上传图片，没有则直接保存html
                            List<LocalMedia> medias = new ArrayList<>();
                            // Unlike htmlReport, this draft path uploads the compressed paths of
                            // the editor's images. The upload ends in onSaveSuccess, which calls
                            // saveData.
                            for (String s : binding.arEditText.getLocalImages()) {
                                medias.add(ARE_ToolItem_Image.getLocalMediaMap().get(s));
                            }
                            if (medias.size() > 0) {
                                viewModel.entity.urlList.clear();
                                for (LocalMedia media : medias) {
                                    viewModel.entity.urlList.add(media.getCompressPath());
                                }
                                viewModel.reportFiles2();
                            } else {
                                viewModel.htmlContent = binding.arEditText.getHtml();
                                saveData();
                            }
                        } else {
                            //首先判断是否有图片集合，如果有，则走reportFiles2()
                            if (viewModel.entity.urlList != null && viewModel.entity.urlList.size() > 0) {
                                L.INSTANCE.e("\u6d4b\u8bd5Edit", "3");
                                viewModel.reportFiles2();
                            } else {
                                L.INSTANCE.e("\u6d4b\u8bd5Edit", "4");
                                saveData();
                            }
                        }
                    }

                    @Override
                    public void noClick(Layer layer, View view) {
                        finish();
                    }

                    @Override
                    public void urlClick(String url) {

                    }
                }).show();
    }

    /**
     * Restore prompt. "Confirm" loads the saved draft of the current mode into the page, and
     * either answer then clears that mode's store, so a draft is offered only once.
     */
    private void coverProtocolDialog() {
        EditQuitDialog.with(getContext())
                .setTip(getString(R.string.social_exit_edit_text))
                .setOKText(getString(R.string.mine_confirm))
                .setOnClickListener(new EditQuitDialog.OnClickListener() {
                    @Override
                    public void yesClick(Layer layer, View view) {
                        {
                            if (viewModel.type == 3) {
                                if (SharedUtils.INSTANCE.getAtTextBoolean("AtOpenEdit")) {
                                    viewModel.entity.content = SharedUtils.INSTANCE.getAtTextString("AtTitle");
                                    binding.etTitle.setText(SharedUtils.INSTANCE.getAtTextString("AtTitle"));
                                    // Saved HTML is loaded into the editor only when it is
                                    // non-empty, and htmlContent is kept in step with it.
                                    if (!TextUtils.isEmpty(SharedUtils.INSTANCE.getAtTextString("htmlContent"))) {
                                        viewModel.htmlContent = SharedUtils.INSTANCE.getAtTextString("htmlContent");
                                        binding.arEditText.fromHtml(viewModel.htmlContent);
                                    }
                                    // A type given by the launching Intent takes priority, so the
                                    // saved type and discussion are restored only when none was
                                    // given.
                                    if (topicName == null) {
                                        viewModel.topicId = SharedUtils.INSTANCE.getAtTextInt("AtTopicId");
                                        viewModel.discussId = SharedUtils.INSTANCE.getAtTextInt("AtDiscussId");
                                        L.INSTANCE.e("\u83b7\u53d6\u5230\u7684\u6570\u636e" + SharedUtils.INSTANCE.getAtTextString("AtTopicString") + TextUtils.isEmpty(SharedUtils.INSTANCE.getAtTextString("AtDiscussString")));
                                        if (!TextUtils.isEmpty(SharedUtils.INSTANCE.getAtTextString("AtTopicString"))) {
                                            binding.tvType.setText(SharedUtils.INSTANCE.getAtTextString("AtTopicString"));
                                            binding.tvType.setTextColor(Color.BLACK);
                                        }

                                        if (!TextUtils.isEmpty(SharedUtils.INSTANCE.getAtTextString("AtDiscussString"))) {
                                            binding.tvTopic.setText(SharedUtils.INSTANCE.getAtTextString("AtDiscussString"));
                                        }
                                    }
                                }
                                SharedUtils.INSTANCE.atTextEditShareEdit().clear().commit();
                            } else {
                                if (SharedUtils.INSTANCE.getPhotoBoolean("PhotoTextOpenEdit")) {
                                    viewModel.entity.content = SharedUtils.INSTANCE.getPhotoString("PhotoTextTitle");
                                    binding.etTitle.setText(SharedUtils.INSTANCE.getPhotoString("PhotoTextTitle"));
                                    if (!TextUtils.isEmpty(SharedUtils.INSTANCE.getPhotoString("PhotoTextContent"))) {
                                        viewModel.normalContent = SharedUtils.INSTANCE.getPhotoString("PhotoTextContent");
                                        binding.etContent.setText(viewModel.normalContent);
                                    }
                                    //此处要重新判断并且加载图片
                                    if (SharedUtils.INSTANCE.getPhotoListString("PhotoTextNetImageList").size() != 0) {
                                        viewModel.netImageList = new ArrayList<>(SharedUtils.INSTANCE.getPhotoListString("PhotoTextNetImageList"));
                                        if (viewModel.netImageList.size() > 0) {
                                            viewModel.entity.notifyChange();
                                            adapter = new GridImagesAdapter(getContext(), viewModel.netImageList);
                                            viewModel.setAdapter(adapter);
                                            L.INSTANCE.e("\u6d4b\u8bd5Edit", "netImageList==" + viewModel.netImageList);
                                        }
                                    }
                                    if (topicName == null) {
                                        viewModel.topicId = SharedUtils.INSTANCE.getPhotoInt("PhotoTextTopicId");
                                        viewModel.discussId = SharedUtils.INSTANCE.getPhotoInt("PhotoTextDiscussId");
                                        if (!TextUtils.isEmpty(SharedUtils.INSTANCE.getPhotoString("PhotoTextTopicString"))) {
                                            binding.tvType.setText(SharedUtils.INSTANCE.getPhotoString("PhotoTextTopicString"));
                                            binding.tvType.setTextColor(Color.BLACK);
                                        }

                                        if (!TextUtils.isEmpty(SharedUtils.INSTANCE.getPhotoString("PhotoTextDiscussString"))) {
                                            binding.tvTopic.setText(SharedUtils.INSTANCE.getPhotoString("PhotoTextDiscussString"));
                                        }
                                    }
                                }
                                SharedUtils.INSTANCE.photoShareEdit().clear().commit();
                            }
                        }
                    }

                    @Override
                    public void noClick(Layer layer, View view) {
                        if (viewModel.type == 3) {
                            SharedUtils.INSTANCE.atTextEditShareEdit().clear().commit();
                        } else {
                            SharedUtils.INSTANCE.photoShareEdit().clear().commit();
                        }
                    }

                    @Override
                    public void urlClick(String url) {

                    }
                }).show();
    }


    /**
     * Writes the draft with its flag set to true, so the next open of the same mode offers to
     * restore it, and then closes the page. A null title is stored as an empty string.
     */
    private void saveData() {
        L.INSTANCE.e("\u83b7\u53d6\u5230\u7684\u6570\u636e" + binding.tvType.getText().toString() + binding.tvTopic.getText().toString());
        String title = viewModel.entity.content != null ? viewModel.entity.content : "";
        if (viewModel.type == 3) {
            // Type 3 stores the HTML; other types store the plain content and the uploaded image
            // URLs. Both store the ids and the visible labels.
            SharedUtils.INSTANCE.setAtText(true, title, viewModel.topicId, viewModel.discussId, binding.tvType.getText().toString(), binding.tvTopic.getText().toString(), viewModel.htmlContent);
        } else {
            SharedUtils.INSTANCE.setPhotoText(true, title, viewModel.topicId, viewModel.discussId, binding.tvType.getText().toString(), binding.tvTopic.getText().toString(), viewModel.normalContent, viewModel.netImageList);
        }
        finish();
    }

    @Override
    public void leftListener(View view) {
        // Leaves with a prompt when there is something to keep, using the same test as
        // onBackPressed.
        super.leftListener(view);
        //判断文字或图片，如果均为空，则不保存
        if (viewModel.topicId != -1 && topicName == null || !TextUtils.isEmpty(viewModel.entity.content) || (viewModel.discussId != -1 && topicName == null) || !isHtmlString(binding.arEditText.getHtml()) || (viewModel.normalContent != null && !TextUtils.isEmpty(viewModel.normalContent.trim())) || (viewModel.netImageList != null && viewModel.netImageList.size() > 0)) {
            saveProtocolDialog();
        } else {
            finish();
        }
    }

    //此处做判断是否提示确认保存
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so closing happens only through finish() here or
        // through the save dialog.
        L.INSTANCE.e("\u7f16\u8f91\u9875\u7684\u6240\u6709\u6570\u636e" + viewModel.topicId + "\n" + topicName + "\n" + viewModel.entity.content + "\n" + viewModel.discussId + "\n" + isHtmlString(binding.arEditText.getHtml()) + "\n" + viewModel.normalContent + "\n" + viewModel.netImageList);

        if (viewModel.topicId != -1 && topicName == null || !TextUtils.isEmpty(viewModel.entity.content) || (viewModel.discussId != -1 && topicName == null) || !isHtmlString(binding.arEditText.getHtml()) || (viewModel.normalContent != null && !TextUtils.isEmpty(viewModel.normalContent.trim())) || (viewModel.netImageList != null && viewModel.netImageList.size() > 0)) {
            saveProtocolDialog();
        } else {
            finish();
        }
    }

    //判断是否有效html字符串
    private boolean isHtmlString(String input) {
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(
                "(?i)<([a-z]+)([^<]+)*(?:>(.*)<\\/\\1>|\\s+\\/>)");
        return pattern.matcher(input).matches();
    }
}
