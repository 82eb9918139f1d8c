/*
 * Drives the post editor: it keeps the draft's settings, uploads a cover image or the draft's
 * picture list, then sends the post. Picture upload (reportFiles or reportFiles2) sends wide
 * images as they are and compresses the rest. It then uploads each part one at a time and gathers
 * the returned urls in netImageList, which publish later puts in the request's media. A null
 * netImageList means nothing has been uploaded yet or the last upload failed, so the next call
 * retries; a non-null one skips the upload. Results reach the view only through the uc flags,
 * which are toggled so that every event notifies observers.
 */
package com.zalnetor.social.module.socialnew.vm;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.SocialEntity;
import com.zalnetor.social.module.share.adapter.GridImagesAdapter;
import com.zalnetor.social.utils.L;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class EditedVM extends BaseViewModel<SocialRepository> {

    /**
     * Every event here is signalled by flipping a flag, since an ObservableBoolean notifies only
     * when its value changes; the view reacts to the change, not to true or false.
     */
    public class UIChangeObservable {
        public ObservableBoolean promissObs = new ObservableBoolean(false);
        public ObservableBoolean onMessageObs = new ObservableBoolean(false);
        public ObservableBoolean onTypeObs = new ObservableBoolean(false);
        public ObservableBoolean onTitleImageObs = new ObservableBoolean(false);
        public ObservableBoolean onSubmitObs = new ObservableBoolean(false);

        public ObservableBoolean onUploadSuccessObs = new ObservableBoolean(false);
        public ObservableBoolean onUploadTitleImageObs = new ObservableBoolean(false);//封面图片上传完成
        public ObservableBoolean onDismissObs = new ObservableBoolean(false);//关闭弹窗


        public ObservableBoolean addPhotoObservable = new ObservableBoolean(false);//添加图片
        public ObservableBoolean intoPhotoViewObservable = new ObservableBoolean(false);//查看大图
        public ObservableBoolean deleteObservable = new ObservableBoolean(false);//删除图片
        public ObservableBoolean onTopicClickObs = new ObservableBoolean(false);//选择话题

        public ObservableBoolean onSaveSuccess = new ObservableBoolean(false);//保存成功



    }

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Holds the url string returned by the cover upload in upDataFile.
     */
    public String titleImage;
    /**
     * -1 means no topic has been chosen; onSumbitClick refuses to go on while it stays -1.
     */
    public int topicId = -1;
    /**
     * -1 means none, and publish then leaves discussId out of the request.
     */
    public int discussId = -1;
    /**
     * 3 selects the html path in onSumbitClick and publish; any other value is sent as type 1.
     */
    public int type;
    public SocialEntity entity;
    public String htmlContent;
    public String normalContent;
    //表示接口请求返回的图片url
    public List<String> netImageList;
    private Disposable mSubscription;


    /**
     * Request body for publish; it is cleared at the start of each call so keys from an earlier
     * attempt do not linger.
     */
    Map<String, Object> map = new HashMap<>();
    public ObservableField<GridImagesAdapter> adapter = new ObservableField<>();

    /**
     * Shared by the delete message and by grid item clicks, so it holds whichever position was
     * reported last; the view must read it when the matching flag flips.
     */
    public ObservableInt positionObservable = new ObservableInt();//全局position

    public EditedVM(Application application, SocialRepository repository) {
        super(application, repository);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Positions to remove arrive under "delete_refresh"; the position is stored before the
        // flag flips so observers read the new value.
        Messenger.getDefault().register(this, "delete_refresh", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer position) {
                positionObservable.set(position);
                uc.deleteObservable.set(!uc.deleteObservable.get());
            }
        });
    }

    public void setSocialEntity(SocialEntity entity) {
        // A null entity is ignored and the previous one is kept; reportFiles and publish read
        // entity without a null check, so an entity must be set before they run.
        if (entity != null) {
            this.entity = entity;
        }
    }


    public void setAdapter(GridImagesAdapter gridImagesAdapter) {

        adapter.set(gridImagesAdapter);
        // Refreshed right away so the grid draws its current data as soon as it is bound.
        gridImagesAdapter.notifyDataSetChanged();
        gridImagesAdapter.setOnAddPicClickListener(new GridImagesAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick(int type, int position) {
                // The callback's type and position are not used; only the flag is flipped.
                uc.addPhotoObservable.set(!uc.addPhotoObservable.get());
            }
        });//添加图片

        gridImagesAdapter.setOnItemClickListener(new GridImagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                positionObservable.set(position);
                uc.intoPhotoViewObservable.set(!uc.intoPhotoViewObservable.get());
            }
        });//查看大图
    }


    @SuppressLint("CheckResult")
    public void upDataFile(String path) {

        // Compresses the single image at path, then uploads the result as one part; if the
        // compressed file is missing, nothing is sent and no flag flips.
        ImageUtils.compressWithRx(path, new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                if (file.exists()) {
                    // The cover goes under the part name "reportFile", while picture uploads below
                    // use "reportFiles".
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("reportFile", file.getName(), requestFile);
                    L.INSTANCE.e("EditedXXX", "更新获取到的图片===" + part);
                    HttpRequest.init(model.upDataFile(part))
                            .request(new HttpRequest.ResultCallback<String>() {
                                @Override
                                public void onSuccess(String msg, String data) {
                                    // The returned data string is stored as the cover url before
                                    // the flag flips, so the observer can read titleImage.
                                    titleImage = data;
                                    uc.onUploadTitleImageObs.set(!uc.onUploadTitleImageObs.get());
                                }

                                @Override
                                public void onFailed(int code, String msg) {
                                    ToastUtils.showShort(msg);
                                    // The dismiss flag also closes the waiting dialog when the
                                    // upload fails.
                                    uc.onDismissObs.set(!uc.onDismissObs.get());

                                }
                            });
                }
            }
        });
    }


    /**
     * 上传文件
     *
     * @param context
     */
    public void reportFiles(Context context) {
        List<MultipartBody.Part> photos = new ArrayList<>();
        List<String> list = new ArrayList<>();
        // Each entry is either a plain file path or a content: uri string; uris are resolved first
        // so that BitmapFactory and File can open them.
        for (String imagePaths : entity.urlList) {
            L.INSTANCE.e("获取到的路径是==" + imagePaths);
            if (imagePaths.contains("content:")) {
                Uri uri = Uri.parse(imagePaths);
                String[] proj = {MediaStore.Images.Media.DATA};
                // Queries the MediaStore DATA column for the uri's file path; the cursor is closed
                // in finally even if reading fails.
                Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
                String imagePath = null;
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int idx = cursor.getColumnIndex(proj[0]);
                            imagePath = cursor.getString(idx);
                        }
                    } finally {
                        cursor.close();
                    }
                }
                // If the uri can't be resolved, the original string is kept and passed on as a
                // path.
                if (imagePath != null) {
                    imagePaths = imagePath;
                }
                L.INSTANCE.e("转变后的picturePath==" + imagePath);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so the check loads no pixels. A 1920 by 1080 image is
            // wider than tall and goes up uncompressed. A 1080 by 1920 or a square image goes to
            // the compression list, and so does a file BitmapFactory can't read, since both sizes
            // then stay at -1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePaths, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width > height) {
                File file = new File(imagePaths);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("reportFiles", file.getName(), requestFile);
                // 将构造好的part添加到photos列表中
                photos.add(part);
            } else {
                list.add(imagePaths);
            }
        }
        L.INSTANCE.e("获取到的url" + list);
        // Once compression finishes, photos holds every wide image first, in urlList order, and
        // then the compressed ones in the order they are emitted; the urls come back in that same
        // order.
        ImageUtils.compressWithRx(list, new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                L.INSTANCE.e("file===" + file);
                // A compressed file that doesn't exist is skipped, which leaves netImageList
                // shorter than urlList and makes the final count check fail.
                if (file.exists()) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("reportFiles", file.getName(), requestFile);
                    // 将构造好的part添加到photos列表中
                    photos.add(part);
                }
            }


            @Override
            public void onError(Throwable e) {
                // A compression error only closes the dialog; nothing is uploaded and netImageList
                // is left as it was.
                uc.onDismissObs.set(!uc.onDismissObs.get());

            }

            @Override
            public void onComplete() {
                L.INSTANCE.e("photos是否为空" + photos.size());
                // A null list means there has been no successful upload yet; a non-null one is
                // reused, so the pictures are not sent twice when the user submits again.
                if (netImageList == null) {
                    netImageList = new ArrayList<>();
                    // Each part goes out in its own request; concatMapEager may run them together
                    // but emits replies in the order of photos, so the urls are appended in that
                    // order.
                    Observable.fromIterable(photos)
                            .concatMapEager(part -> model.reportFiles(Collections.singletonList(part)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<BaseResponse<Object>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BaseResponse<Object> response) {
                                    L.INSTANCE.e("单个请求成功" + response);
                                    try {
                                        // The reply data is expected to be a list of url strings;
                                        // otherwise the cast throws, and the catch resets
                                        // netImageList so the next call uploads again.
                                        ArrayList list = (ArrayList) response.getData();
                                        L.INSTANCE.e("每一次的结果集" + list);
                                        netImageList.addAll(list);
                                    } catch (Exception e) {
                                        ToastUtils.showShort(R.string.social_request_failed);
                                        netImageList = null;
                                        uc.onDismissObs.set(!uc.onDismissObs.get());

                                    }
                                }


                                @Override
                                public void onError(Throwable e) {
                                    // An error ends the whole chain, so any parts after the
                                    // failing one are not sent.
                                    ToastUtils.showShort(R.string.social_request_failed);
                                    uc.onDismissObs.set(!uc.onDismissObs.get());
                                    // Resetting to null makes the next call start the upload over.
                                    netImageList = null;
                                }

                                @Override
                                public void onComplete() {
                                    // If a reply failed inside onNext, the list has already been
                                    // set to null; the stream still completes, and this check
                                    // keeps that case from being taken as success.
                                    if (netImageList == null) {
                                        ToastUtils.showShort(R.string.social_request_failed);
                                        return;
                                    }
                                    L.INSTANCE.e("请求成功的集合" + netImageList.size());
                                    L.INSTANCE.e("请求成功的集合" + netImageList.toString());
                                    // Success needs one url per picture. With 4 pictures in
                                    // urlList and 4 urls returned, the upload flag flips; 3 urls
                                    // mean a part failed or was skipped, so the list is dropped
                                    // for a retry.
                                    if (netImageList.size() == entity.urlList.size()) {
                                        //最终请求成功的结果集,顺序不变的
                                        uc.onUploadSuccessObs.set(!uc.onUploadSuccessObs.get());
                                    } else {
                                        ToastUtils.showShort(R.string.social_request_failed);
                                        uc.onDismissObs.set(!uc.onDismissObs.get());
                                        netImageList = null;
                                    }
                                }
                            });
                } else {
                    // The pictures were already uploaded, so success is signalled at once.
                    uc.onUploadSuccessObs.set(!uc.onUploadSuccessObs.get());
                }
            }
        });

    }


    public BindingCommand onMessageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onMessageObs.set(!uc.onMessageObs.get());
        }
    });


    public BindingCommand onTitleImageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onTitleImageObs.set(!uc.onTitleImageObs.get());
        }
    });

    public BindingCommand onTypeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onTypeObs.set(!uc.onTypeObs.get());
        }
    });

    public BindingCommand onSumbitClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Every type needs a topic. For type 3 the html body is not checked here; other types
            // also need normalContent with some text other than whitespace.
            if (topicId == -1) {
                ToastUtils.showShort(R.string.social_type_no_empty);
                return;
            }
            if (type == 3) {
                uc.onSubmitObs.set(!uc.onSubmitObs.get());
            } else {
                if (normalContent == null || TextUtils.isEmpty(normalContent.trim())) {//为空 不通过
                    ToastUtils.showShort(R.string.social_content_no_empty);
                    return;
                }
                uc.onSubmitObs.set(!uc.onSubmitObs.get());

            }


        }
    });

    public BindingCommand onTopicClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onTopicClickObs.set(!uc.onTopicClickObs.get());
        }
    });


    /**
     * Parses the text form of result as a JSON object and returns its "url" field, or null when
     * the text isn't valid JSON or has no such key.
     */
    private String convertResultToUrl(Object result) {
        try {
            JSONObject jsonResult = new JSONObject(result.toString());
            return jsonResult.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 上传文件
     */
    public void reportFiles2() {
        // Uses the same split, compression and ordered upload as reportFiles, but takes the paths
        // as they are with no content: uri lookup, and on success flips onSaveSuccess instead of
        // onUploadSuccessObs.
        List<MultipartBody.Part> photos = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (String imagePaths : entity.urlList) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePaths, options);
            int width = options.outWidth;
            int height = options.outHeight;
            if (width > height) {
                File file = new File(imagePaths);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("reportFiles", file.getName(), requestFile);
                // 将构造好的part添加到photos列表中
                photos.add(part);
            } else {
                list.add(imagePaths);
            }
        }
        ImageUtils.compressWithRx(list, new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                if (file.exists()) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                    MultipartBody.Part part = MultipartBody.Part.createFormData("reportFiles", file.getName(), requestFile);
                    // 将构造好的part添加到photos列表中
                    photos.add(part);
                }
            }


            @Override
            public void onError(Throwable e) {
                uc.onDismissObs.set(!uc.onDismissObs.get());
            }

            @Override
            public void onComplete() {
                // As in reportFiles, an existing list skips the upload and signals success right
                // away.
                if (netImageList == null) {
                    netImageList = new ArrayList<>();
                    Observable.fromIterable(photos)
                            .concatMapEager(part -> model.reportFiles(Collections.singletonList(part)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<BaseResponse<Object>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BaseResponse<Object> response) {
                                    try {
                                        ArrayList list = (ArrayList) response.getData();
                                        L.INSTANCE.e("每一次的结果集" + list);
                                        netImageList.addAll(list);
                                    } catch (Exception e) {
                                        ToastUtils.showShort(R.string.social_request_failed);
                                        netImageList = null;
                                        uc.onDismissObs.set(!uc.onDismissObs.get());

                                    }
                                }


                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.showShort(R.string.social_request_failed);
                                    netImageList = null;
                                    uc.onDismissObs.set(!uc.onDismissObs.get());
                                }

                                @Override
                                public void onComplete() {
                                    if (netImageList == null) {
                                        ToastUtils.showShort(R.string.social_request_failed);
                                        return;
                                    }
                                    L.INSTANCE.e("请求成功的集合" + netImageList.size());
                                    L.INSTANCE.e("请求成功的集合" + netImageList.toString());
                                    // One url per picture is required, as in reportFiles; a short
                                    // list is dropped so the next call uploads again.
                                    if (netImageList.size() == entity.urlList.size()) {
                                        //最终请求成功的结果集,顺序不变的
                                        uc.onSaveSuccess.set(!uc.onSaveSuccess.get());
                                    } else {
                                        ToastUtils.showShort(R.string.social_request_failed);
                                        uc.onDismissObs.set(!uc.onDismissObs.get());
                                        netImageList = null;

                                    }
                                }
                            });
                } else {
                    uc.onSaveSuccess.set(!uc.onSaveSuccess.get());
                }
            }
        });

    }

    public void publish() {
        // title comes from entity.content and cut is always 0; discussId is added only when it is
        // set.
        map.clear();
        map.put("title", entity.content);
        map.put("topicId", topicId);
        if (discussId!=-1){
            map.put("discussId", discussId);

        }
        map.put("cut", 0);
        if (type == 3) {
            map.put("type", 3);//html

            // For the html type, content and media come only from htmlContent. Media lists each
            // img src found in it, so two img tags give two urls, and the key is left out when
            // there are none. Blank html adds neither key.
            if (htmlContent != null && !TextUtils.isEmpty(htmlContent.trim())) {//有内容
                map.put("content", htmlContent);
                List<String> images = extractImages(htmlContent);
                L.INSTANCE.e("获取到的htmls内容是===" + images);
                if (!images.isEmpty()) {
                    map.put("media", images);
                }
            }

        } else {
            map.put("type", 1);//纯文本或者带图
            if (normalContent != null && !TextUtils.isEmpty(normalContent.trim())) {
                map.put("content", normalContent);//文本

            }
            // For other types media is always present, holding either the uploaded urls or an
            // empty list, while content is left out when normalContent is blank.
            if (netImageList != null && netImageList.size() > 0) {
                map.put("media", netImageList);//带图
            } else {
                map.put("media", new ArrayList<>());//不带图
            }
        }

        // Gson turns the map into the JSON body that addPost sends.
        String json = GsonUtil.GsonString(map);
        L.INSTANCE.e("EditedXXX", "文本帖子必传参数===" + json);
        // The request is bound to this view model's lifecycle provider.
        HttpRequest.init(model.addPost(json))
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
                    public void onSuccess(String msg, Object data) {
                        // On success the screen closes first, then the moderation notice shows and
                        // the dialog flag flips.
                        finish();
                        ToastUtils.showShort(R.string.social_pre_moderation);
                        uc.onDismissObs.set(!uc.onDismissObs.get());


                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                        uc.onDismissObs.set(!uc.onDismissObs.get());


                    }
                });
    }

    /**
     * Parses the html with Jsoup and collects the raw src of every img tag that has one, in
     * document order. Relative srcs are not resolved, and html with no images gives an empty list.
     */
    public static List<String> extractImages(String html) {
        List<String> imageUrls = new ArrayList<>();
        Document doc = Jsoup.parse(html);
        Elements elements = doc.select("img[src]");


        for (Element element : elements) {
            imageUrls.add(element.attr("src"));
        }

        return imageUrls;
    }


}
