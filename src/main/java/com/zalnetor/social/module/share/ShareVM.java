/*
 * Backs the screen that composes and publishes a new social post. It holds the draft
 * `SocialEntity`, fills a shared request `map` from several sources, optionally uploads images,
 * then posts the map as JSON. The share button (or `save`) calls `reportFiles` when the draft has
 * image paths, which uploads them and passes the returned list on to `publish`; with no images it
 * calls `publish` directly with an empty list. Other screens reach the view model through
 * `Messenger` keys registered in `onCreate`, which update `entity` and `map`. The view is told to
 * act by flipping booleans in `uc`, so `entity` must be set before any handler or click runs.
 */
package com.zalnetor.social.module.share;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.chat.entity.ShareFxEntity;
import com.zalnetor.map.entity.ApoiEntity;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.SocialEntity;
import com.zalnetor.social.module.range.RangeActivity;
import com.zalnetor.social.module.share.adapter.GridImagesAdapter;
import com.zalnetor.social.utils.L;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @ClassName ShareVM
 * @Description 新建分享
 */
public class ShareVM extends BaseViewModel<SocialRepository> {

    /**
     * 编辑界面跳转到分享界面的信息
     */
    public SocialEntity entity;

    /**
     * 装载分享图片的集合
     */
    public ObservableList<File> files = new ObservableArrayList<>();

    /**
     * 获取图片的适配器
     */
    public ObservableField<GridImagesAdapter> adapter = new ObservableField<>();

    /**
     * jsonShare 生成的分享json串
     */
    public ObservableField<String> tempTextData = new ObservableField<>();

    /**
     * 分享的Fx信息
     */
    public ShareFxEntity shareFxEntity;

    /**
     * Starts at 3; `save` sets it to 2 before taking the same upload-then-publish path as the
     * share button.
     */
    public int flag = 3;

    /**
     * 是否是Fx分享
     */
    public boolean isFx = false;

    /**
     * Request body built up across calls: `setSocialType` adds "type", the location handler adds
     * the place fields, and `publish` adds the rest before serializing it. Being a field, earlier
     * entries stay in place for later publishes.
     */
    Map<String, Object> map = new HashMap<>();


    /**
     * 刷新删除时候的key
     */
    public static final String DELETE_REFRESH = "delete_refresh";

    /**
     * 定位返回时候的key
     */
    public static final String LOCATION_REFRESH = "location_refresh";

    /**
     * 刷新分享范围的key
     */
    public static final String VIEWMODEL_REFRESH = "viewmodel_refresh";


    public ShareVM(Application application, SocialRepository model) {
        super(application, model);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 设置分享范围
         */
        Messenger.getDefault().register(this, VIEWMODEL_REFRESH, Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer type) {
                if (type == 1)
                    entity.setShareStatus(getApplication().getString(com.zalnetor.basic_core.R.string.social_all));
                else {
                    if (type == 2)
                        entity.setShareStatus(Utils.getContext().getString(com.zalnetor.basic_core.R.string.social_just));
                }
            }
        });
        Messenger.getDefault().register(this, DELETE_REFRESH, Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer po) {
                // The position is stored before the flag flips, so the view reads the right index
                // when it reacts to the change.
                positionObservable.set(po);
                uc.deleteObservable.set(!uc.deleteObservable.get());
            }
        });


        /**
         * 接受定位页面传递过来的数据
         */
        Messenger.getDefault().register(this, LOCATION_REFRESH, ApoiEntity.class, new BindingConsumer<ApoiEntity>() {
            @Override
            public void call(ApoiEntity apoiEntity) {
                /**
                 * 设置位置的view
                 */
                entity.setLocation(apoiEntity.getTitle());
                // Marks the location row as filled by giving it an icon and the blue text colour
                // next to the place title.
                entity.setResId(R.mipmap.ic_location);
                entity.setTextColor(getApplication().getResources().getColor(R.color.colorBaseBlue));

                /**
                 * 位置
                 */
                map.put("state", apoiEntity.getState());
                // These place fields stay in `map` until `publish` serializes it, so a later pick
                // overwrites the earlier one key by key.
                map.put("province", apoiEntity.getProvincename());
                map.put("city", apoiEntity.getCityname());
                map.put("district", apoiEntity.getAdname());
                map.put("address", apoiEntity.getSnippet());
                map.put("titel", apoiEntity.getTitle());
                map.put("longitude", apoiEntity.getLongitude());
                map.put("latitude", apoiEntity.getLatitude());
            }
        });
    }

    /**
     * 返回的点击事件
     **/
    public BindingCommand onTvClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });

    /**
     * 点击分享的
     */
    public BindingCommand OnButtonCilck = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The flag flips before the fast-click check, so the view is notified even when the
            // tap is then rejected.
            uc.onShareaClick.set(!uc.onShareaClick.get());
            if (!DoubleClickUtils.isFastClick()) {
                // The image path list decides the route: images are uploaded first and their
                // server result becomes "media"; otherwise "media" is an empty list.
                if (entity.urlList.size() > 0) {
                    reportFiles();
                } else {
                    publish(new ArrayList<>());
                }
            } else {
                ToastUtils.showShort(Utils.getContext().getString(R.string.social_operation_fast));
            }
        }
    });

    /**
     * 点击定位的
     */
    public BindingCommand onLoacationClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onLogcationClick.set(!uc.onLogcationClick.get());
        }
    });

    /**
     * 点击分享到哪里的
     */
    public BindingCommand onShareClick = new BindingCommand(() -> {
        startActivity(RangeActivity.class);
    });


    /**
     * Index shared by the delete handler and the image item click; the view reads it after the
     * matching `uc` flag flips.
     */
    public ObservableInt positionObservable = new ObservableInt();


    /**
     * Links the grid's callbacks to `uc`: the add tile flips `addPhotoObservable`, and an image
     * tap records its position and flips `intoPhotoViewObservable`.
     */
    public void setAdapter(GridImagesAdapter gridImagesAdapter) {
        this.adapter.set(gridImagesAdapter);
        gridImagesAdapter.notifyDataSetChanged();
        gridImagesAdapter.setOnAddPicClickListener(new GridImagesAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick(int type, int position) {
                uc.addPhotoObservable.set(!uc.addPhotoObservable.get());
            }
        });
        gridImagesAdapter.setOnItemClickListener(new GridImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position is set before the flip so the photo viewer opens at the tapped
                // image.
                positionObservable.set(position);
                uc.intoPhotoViewObservable.set(!uc.intoPhotoViewObservable.get());
            }
        });
    }


    public void setSocialEntity(SocialEntity entity) {
        // A null argument is ignored and the current draft is kept.
        if (entity != null) {
            this.entity = entity;
        }
    }

    public void setShareFxEntity(ShareFxEntity entity) {
        this.shareFxEntity = entity;
    }

    /**
     * Builds the Fx share payload as JSON in `tempTextData` with the current time and `isSave`
     * false. It also sets `isFx`, which makes `publish` send this JSON as the post content instead
     * of plain text.
     */
    public void jsonShare(int pid, String fxName, String brand, String walkieName, String modelName, int mid) {
        ContentShare contentShare = new ContentShare();
        contentShare.pid = pid;
        contentShare.msgTime = System.currentTimeMillis();
        contentShare.fxName = fxName;
        contentShare.modelName = modelName;
        contentShare.brand = brand;
        contentShare.walkieName = walkieName;
        contentShare.mid = mid;
        contentShare.isSave = false;
        isFx = true;
        tempTextData.set(GsonUtil.GsonString(contentShare));
    }

    /**
     * Stored straight into the request map as "type".
     */
    public void setSocialType(int type) {
        map.put("type", type);
    }


    /**
     * Produces the post body and sends it. `strs` becomes "media" and is either empty or the list
     * returned by the image upload.
     */
    public void publish(List<String> strs) {
        String content = "";
        if (isFx) {
            // The Fx path parses the stored JSON, puts the untrimmed draft text into `contentText`
            // and serializes it again. The whole JSON string is the content, so it is never empty
            // here.
            ContentShare cs = GsonUtil.GsonToBean(tempTextData.get(), ContentShare.class);
            cs.contentText = entity.content;
            tempTextData.set(GsonUtil.GsonString(cs));
            content = tempTextData.get();
        } else {
            // A null text leaves content as "". Otherwise surrounding whitespace is trimmed, so "
            // hi " is sent as "hi".
            if (entity.content != null) {
                content = entity.content.trim();
            }
        }
        // The check uses the draft's own path list, not `strs`. For example, a text of "   " with
        // no images trims to "" and returns without any request.
        if (StringUtils.isEmpty(content) && entity.urlList.size() <= 0) {
            return;
        }

        // "cut", "topicId" and "discussId" are always sent with these fixed values.
        map.put("cut", 0);
        map.put("content", content);
        /**
         * 话题ID
         */

        map.put("topicId", 3);

        /**
         * 组聊天ID
         */

        map.put("discussId", 3);

        /**
         * 文件的路径
         */
        map.put("media", strs);

        // Serializes the whole accumulated map, including every field set by the earlier handlers.
        String result = GsonUtil.GsonString(map);

        L.INSTANCE.e("获取到的json是===" + result);

        // Tied to the lifecycle provider so the request follows the screen's lifecycle. Success
        // broadcasts "REFRESH" and "MsgDtl", shows the moderation notice and closes the screen.
        // Failure flips the failure flag and shows the server message.
        HttpRequest.init(model.addPost(result))
                .bindLifecycle(getLifecycleProvider())
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                })
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String msg, Object response) {
                        Messenger.getDefault().sendNoMsg("REFRESH");
                        RxBus.getDefault().post("MsgDtl");
                        ToastUtils.showShort(R.string.social_pre_moderation);
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        uc.shareaFilureObservable.set(!uc.shareaFilureObservable.get());
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Splits the draft images into ones sent as they are and ones compressed first, collects every
     * file as a multipart part, then uploads them all in one request.
     */
    public void reportFiles() {

        /**
         * 装载所有的文件对象
         **/
        List<MultipartBody.Part> photos = new ArrayList<>();
        /**
         * 压缩的集合
         **/
        List<String> compressList = new ArrayList<>();
        for (String path : entity.urlList) {

            /**
             * 只读取图片的宽高
             */

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With `inJustDecodeBounds` only the size is read and no bitmap is allocated. If
            // decoding fails, Android sets the size to -1, so the image falls into the compress
            // list.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int imageHeight = opts.outHeight;
            int imageWidth = opts.outWidth;

            /**
             * 宽大于高的图片直接上传原图
             */
            if (imageWidth > imageHeight) {
                // Only landscape images skip compression. For example, 1920×1080 is sent as is,
                // while 1080×1920 or a square 1000×1000 is compressed.
                File file = new File(path);
                RequestBody requestbody = RequestBody.create(MediaType.parse("image/png"), file);
                // Every part uses the form field name "reportFiles" and keeps the file's own name.
                MultipartBody.Part part = MultipartBody.Part.createFormData("reportFiles", file.getName(), requestbody);
                photos.add(part);
            } else {
                compressList.add(path);
            }
        }

        // Compressed files arrive one by one and are appended to the same `photos` list, after the
        // uncompressed landscape parts.
        ImageUtils.compressWithRx(compressList, new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                // A compressed result that is missing on disk is skipped rather than uploaded.
                if (file.exists()) {
                    RequestBody requestbody = RequestBody.create(MediaType.parse("image/png"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("reportFiles", file.getName(), requestbody);
                    photos.add(part);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Flips the failure flag so the view can reset, and shows the error text only when
                // there is one.
                uc.shareaFilureObservable.set(!uc.shareaFilureObservable.get());
                if (!StringUtils.isEmpty(e.getMessage())) {
                    ToastUtils.showShort(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                /**
                 * 全部压缩完成开始上传到服务器
                 */
                HttpRequest.init(model.reportFiles(photos))
                        .bindLifecycle(getLifecycleProvider())
                        .listener(new HttpRequest.RequestListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {

                            }
                        })
                        .request(new HttpRequest.ResultCallback<Object>() {
                            @Override
                            public void onSuccess(String msg, Object response) {
                                // The upload response is cast to a list of strings and becomes the
                                // "media" value of the post.
                                publish((ArrayList<String>) response);
                            }

                            @Override
                            public void onFailed(int errorCode, String msg) {
                                uc.shareaFilureObservable.set(!uc.shareaFilureObservable.get());
                                ToastUtils.showShort(msg);
                            }
                        });
            }
        });
    }


    /**
     * 立即保存
     */
    public void save() {
        // Follows the same route as the share button but sets `flag` first and has no fast-click
        // guard.
        flag = 2;
        if (entity.urlList.size() > 0) {
            reportFiles();
        } else {
            publish(new ArrayList<>());
        }
    }


    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Each field is a toggle: the view reacts to every change, not to the value, so code flips it
     * with `set(!get())`.
     */
    public class UIChangeObservable {
        /**
         * 对话框变化的Observable
         */
        public ObservableBoolean onDialogChangeObservable = new ObservableBoolean(false);
        /**
         * 进入图片查看器
         */
        public ObservableBoolean intoPhotoViewObservable = new ObservableBoolean(false);
        /**
         * 加载图片的
         */
        public ObservableBoolean addPhotoObservable = new ObservableBoolean(false);
        /**
         * 删除的
         **/
        public ObservableBoolean deleteObservable = new ObservableBoolean(false);

        /**
         * 发表动态的
         */
        public ObservableBoolean publishObservable = new ObservableBoolean(false);

        /**
         * 发表失败的
         */
        public ObservableBoolean shareaFilureObservable = new ObservableBoolean(false);

        /**
         * 点击定位
         */
        public ObservableBoolean onLogcationClick = new ObservableBoolean(false);

        /**
         * 点击分享
         */
        public ObservableBoolean onShareaClick = new ObservableBoolean(false);
    }
}
