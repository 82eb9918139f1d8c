/*
 * Lists saved frequency schemes for one radio model and lets the user open, share, download for
 * offline use or bulk-delete them, and can run a two-step newbie guide over the list. The model
 * id, plan id, model, brand and walkie name arrive as extras. Opening a scheme asks the view model
 * for its content; when programObs changes, the content is forwarded to AllChoicesActivity and
 * this screen closes. Results come back only through observable fields in the view model, each
 * handled by a callback registered in initViewObservable or initData. Delete mode is a toggle in
 * isDetele that changes the toolbar, the adapter's selection controls and what the left and right
 * buttons do.
 */
package com.zalnetor.main.module.scheme;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.dialog.LoadingDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.global.ChannelManager;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.BR;
import com.zalnetor.main.R;
import com.zalnetor.main.databinding.MainSchemeBinding;
import com.zalnetor.main.module.allchoices.AllChoicesActivity;
import com.zalnetor.main.module.scheme.adapter.SchemeYAdapter;
import com.zalnetor.main.module.sharefx.ShareFxActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import per.goweii.anylayer.Layer;

public class SchemeActivity extends BaseActivity<MainSchemeBinding, SchemeVM> {

    private String model, brand;
    private int modelId, planId;
    /**
     * isDetele is true while delete mode is on; isPages records that the guide reached its second
     * page.
     */
    private boolean isDetele = false,isPages = false;
    private SchemeYAdapter yAdapter;
    private LoadingDialog dialog;
    /**
     * The original extras, kept to reopen AllChoicesActivity with the same arguments when leaving
     * by back, by the left button or by the add button.
     */
    private Bundle planBundle;
    private String walkieName;
    /**
     * Ids of the schemes ticked in delete mode, kept in step with programList; both are created
     * fresh each time rightListener starts delete mode and are null before that.
     */
    private List<Long> list;
    private List<ProgramSchemeBean> programList;
    /**
     * Row of the last download request, read when cacheSuccessObs fires; a second download started
     * before the first succeeds overwrites it, so only the later row is marked saved.
     */
    private int cachePosition = 0;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.main_scheme;
    }

    @Override
    public ToolBar initView() {
        dialog = LoadingDialog.with(getContext());
        planBundle = getIntent().getExtras();
        // Without extras, every field keeps its default: null strings and 0 ids.
        if (planBundle != null) {
            model = planBundle.getString("model", "");
            brand = planBundle.getString("brand", "");
            modelId = planBundle.getInt("modelId");
            planId = planBundle.getInt("planId");
            walkieName = planBundle.getString("walkieName");
        }

        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.planObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {

                // yAdapter is created in initData, so this callback depends on that having
                // happened before planObs changes.
                yAdapter.setNewData(viewModel.planObs.get());
            }
        });

    }

    @Override
    public SchemeVM initViewModel() {
        //使用自定义的 ViewModelFactory 来创建 ViewModel
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SchemeVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts loading the scheme list, which reaches the adapter through the planObs callback.
        viewModel.getProgramById(modelId);
        yAdapter = new SchemeYAdapter(this, planId);
        binding.rvY.setAdapter(yAdapter);

        yAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored in delete mode and on rapid repeats; the loading dialog stays
                // up until programObs or getProgramFailObs fires.
                if (!isDetele) {
                    if (!DoubleClickUtils.isFastClick()) {
                        dialog.show();
                        viewModel.getProgramContentById(yAdapter.getItem(position).getId());

                    }
                }
            }
        });
        yAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_share || id == R.id.iv_share) {
                    // Share arguments used by either target; the model value travels under the key
                    // "modle".
                    Bundle bundle = new Bundle();
                    bundle.putInt("fxid", yAdapter.getItem(position).getId());
                    bundle.putInt("mid", yAdapter.getItem(position).getModelId());
                    bundle.putString("fxName", yAdapter.getItem(position).getName());
                    bundle.putString("modle", yAdapter.getItem(position).getModelValue());
                    bundle.putString("brand", brand);
                    bundle.putString("walkieName", walkieName);
                    // On that channel the sheet offers only sharing with a buddy; elsewhere it
                    // also offers posting to the dynamic feed.
                    if (ChannelManager.isTidRadio()) {
                        BottomDialog.with(getContext()).initSheet().addSheetItem(getString(com.zalnetor.basic_res.R.string.social_buddy), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startActivity(ShareFxActivity.class, bundle);
                            }
                        }).showSheet();
                    } else {
                        BottomDialog.with(getContext()).initSheet().addSheetItem(getString(com.zalnetor.basic_res.R.string.social_buddy), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                startActivity(ShareFxActivity.class, bundle);
                            }
                        }).addSheetItem(getString(com.zalnetor.basic_res.R.string.mine_dynamic), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                try {
                                    // The share screen is looked up by name at run time; any
                                    // exception from the lookup or the launch is caught and
                                    // ignored, and the tap then has no further effect.
                                    Class aClass = Class.forName("com.zalnetor.social.module.share.ShareActivity");
                                    startActivity(aClass,bundle);
                                }catch (Exception e){}

                            }
                        }).showSheet();
                    }
                } else if (id == R.id.tv_download) {
                    // Brand, model and walkie name are stored first, then the offline save for the
                    // chosen scheme is requested in the device's current language.
                    viewModel.saveBrandAndWalkie(brand, yAdapter.getItem(position).getModelValue(), walkieName);
                    viewModel.saveOfflineData(yAdapter.getItem(position).getId(), Utils.getLanguage(getContext()));
                    cachePosition = position;
                }

            }
        });
        // One bundle is shared by every programObs change; each time, all keys are written again
        // before launching.
        final Bundle bundle = new Bundle();

        viewModel.programObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Dismisses the loading dialog opened by the item tap before moving on.
                dialog.clear();

                // Carries the scheme's frequency detail, id and name together with the model data
                // from the extras; this screen then finishes, so AllChoicesActivity replaces it.
                bundle.putString("programValue", viewModel.programObs.get().getFrequencyRecordDetail());
                bundle.putInt("planId", viewModel.programObs.get().getId());
                bundle.putInt("modelId", modelId);
                bundle.putString("model", model);
                bundle.putString("planName", viewModel.programObs.get().getName());
                bundle.putString("walkieName", walkieName);
                bundle.putString("brand", brand);
                startActivity(AllChoicesActivity.class, bundle);
                finish();
            }
        });

        viewModel.uc.getProgramFailObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                dialog.clear();
            }
        });

        viewModel.uc.cacheSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Marks the row as saved locally and redraws, instead of reloading the list from
                // the view model.
                ToastUtils.showShort("Success");
                yAdapter.getItem(cachePosition).setSave(true);
                yAdapter.notifyDataSetChanged();
            }
        });
        binding.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears planName in the incoming extras before reopening AllChoicesActivity,
                // unlike the item path, which passes the chosen scheme's name.
                planBundle.putString("planName", null);
                startActivity(AllChoicesActivity.class, planBundle);

                finish();
            }
        });

        yAdapter.setOnCheckedChanged(new SchemeYAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked, ProgramSchemeBean bean) {
                if (checked) {
                    // Ids are boxed as Long so that the matching remove below calls
                    // remove(Object): unticking id 5 removes the value 5, not the element at index
                    // 5.
                    list.add(Long.valueOf(bean.getId()));
                    programList.add(bean);
                } else {
                    list.remove(Long.valueOf(bean.getId()));
                    programList.remove(bean);
                }

                // The confirm button looks active only while at least one scheme is ticked.
                if (list.size() > 0) {
                    binding.toolbar.getRightTv().setBackground(getResources().getDrawable(com.zalnetor.basic_res.R.drawable.round_blue_5dp));
                } else {
                    binding.toolbar.getRightTv().setBackground(getResources().getDrawable(com.zalnetor.basic_res.R.drawable.round_alpha_blue_5dp));

                }
            }
        });

        viewModel.uc.deleteSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // After a successful delete, leaves delete mode and restores the toolbar's delete
                // button and back arrow.
                dialog.dismiss();
                isDetele = false;
                binding.toolbar.getRightTv().setBackground(null);
                binding.toolbar.getRightTv().setTextColor(getResources().getColor(R.color.black));
                binding.toolbar.getRightTv().setText(R.string.main_delete);
                binding.toolbar.setLeftImage(com.zalnetor.basic_res.R.mipmap.ic_left_black);
                binding.toolbar.getRightTv().setPadding(15, 0, 0, 0);
                // Removes the deleted beans from the list held by planObs, then hides the
                // selection controls and redraws.
                for (ProgramSchemeBean bean : programList) {
                    viewModel.planObs.get().remove(bean);
                }
                yAdapter.setVisible(isDetele);
                yAdapter.notifyDataSetChanged();
            }
        });
        viewModel.uc.deleteFaildObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                dialog.dismiss();
            }
        });

    }

    @Override
    public void leftListener(View v) {
        // Rapid repeats only show a toast. Otherwise, in delete mode the button cancels it and
        // restores the toolbar; outside delete mode it leaves for AllChoicesActivity with the
        // original extras.
        if (!DoubleClickUtils.isFastClick()) {
            if (isDetele) {
                isDetele = false;
                yAdapter.setVisible(isDetele);
                yAdapter.notifyDataSetChanged();
                binding.toolbar.getRightTv().setBackground(null);
                binding.toolbar.getRightTv().setTextColor(getResources().getColor(R.color.black));
                binding.toolbar.getRightTv().setText(R.string.main_delete);
                binding.toolbar.getRightTv().setPadding(15, 0, 0, 0);
                binding.toolbar.setLeftImage(com.zalnetor.basic_res.R.mipmap.ic_left_black);
            } else {
                startActivity(AllChoicesActivity.class, planBundle);

                finish();
                super.leftListener(v);
            }
        } else {
            ToastUtils.showShort(R.string.main_Operation_too_frequently);
        }


    }

    @Override
    public void rightListener(View v) {
        super.rightListener(v);
        // The first tap enters delete mode, styles the right button as a dimmed confirm button
        // with a cancel icon on the left, and starts empty selection lists.
        if (!isDetele) {
            isDetele = true;
            yAdapter.setVisible(isDetele);
            yAdapter.notifyDataSetChanged();
            binding.toolbar.getRightTv().setBackground(getResources().getDrawable(com.zalnetor.basic_res.R.drawable.round_alpha_blue_5dp));
            binding.toolbar.getRightTv().setText(R.string.mine_confirm);
            binding.toolbar.getRightTv().setTextColor(getResources().getColor(R.color.white));
            // These padding values are raw pixels, not dp.
            binding.toolbar.getRightTv().setPadding(15, 0, 15, 0);
            binding.toolbar.setLeftImage(com.zalnetor.basic_res.R.mipmap.ic_cancel);
            list = new ArrayList<>();
            programList = new ArrayList<>();
        } else {
            // The second tap sends the ticked ids as a JSON array, for example [3,7], but only
            // when something is ticked; the result arrives through deleteSuccessObs or
            // deleteFaildObs.
            if (list.size() > 0) {
                dialog.show();
                viewModel.deleteProgramContentById(GsonUtil.GsonString(list));
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reopens AllChoicesActivity with the original extras and finishes; super.onKeyDown
        // is not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(AllChoicesActivity.class, planBundle);

            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds and shows a two-page guide: the first page highlights the whole list and the second
     * the share area of the first row. The second page needs row 0 to be laid out when this runs,
     * since getViewByPosition reads it directly.
     */
    public void showGuide() {

        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_index, Gravity.BOTTOM) {
                    //布局里布局文件加载成功的回调
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = view.findViewById(R.id.tv);
                        // The tip text is Chinese when the app language equals Locale.CHINA's
                        // language code and English otherwise.
                        boolean isZh = Utils.getLanguage(getContext()).equals(Locale.CHINA.getLanguage());
                        if (isZh) {
                            tv.setText("1.分享已保存的频率列表给好友");
                        } else {
                            tv.setText("1.Share saved RX/TX List to your friends");
                        }
                    }

                    @Override
                    protected void offsetMargin(RelativeGuide.MarginInfo margin, ViewGroup viewGroup, View guideLayout) {
                        super.offsetMargin(margin, viewGroup, guideLayout);
                        // Reduces the left margin by 250 px, moving the first tip to the left of
                        // its default place below the list.
                        margin.leftMargin -= 250;
                    }
                }).build();
        HighlightOptions options1 = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.view_guide_index, Gravity.BOTTOM) {
                    //布局里布局文件加载成功的回调
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                        TextView tv = view.findViewById(R.id.tv);
                        boolean isZh = Utils.getLanguage(getContext()).equals(Locale.CHINA.getLanguage());
                        if (isZh) {
                            tv.setText("2.点击已保存的频率列表可更新");
                        } else {
                            tv.setText("2.Click saved RX/TX List to update");
                        }

                    }
                }).build();

        // alwaysShow(true) makes the guide appear on every call, whatever has been recorded under
        // this label.
        NewbieGuide.with(this).setLabel(SchemeActivity.class.getCanonicalName()).alwaysShow(true)
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {
                        // Page index 1 is the second page, so reaching it is what later enables
                        // the remind prompt.
                        if (page == 1) {
                            isPages = true;
                        }
                    }
                })
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // The remind prompt only follows a guide the user stepped through to its
                        // second page; dismissing it from the first page skips the prompt.
                        if (isPages) {
                            TipDialog.with(getContext()).setTip(getString(com.zalnetor.basic_res.R.string.main_Remind_me_next_time))
                                    .setOnClickListener(new TipDialog.OnClickListener() {
                                        @Override
                                        public void yesClick(Layer dialog, View view) {
                                            // The answer is stored as "isShceme" in the "BETA"
                                            // preferences; unlike on the help screen, neither
                                            // answer closes the activity.
                                            SPUtil.newInstance("BETA").save("isShceme", true);
                                        }

                                        @Override
                                        public void noClick(Layer dialog, View view) {
                                            SPUtil.newInstance("BETA").save("isShceme", false);
                                        }
                                    }).show();
                            // Clears the global show-scheme flag, resets isPages for a later run
                            // and makes the list visible.
                            BaseApp.setIsShowScheme(false);
                            isPages = false;
                            binding.rvY.setVisibility(View.VISIBLE);

                        }
                    }
                })
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(binding.rvY, options))
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(yAdapter.getViewByPosition(0, R.id.ll_share), options1))
                .show();
    }


}
