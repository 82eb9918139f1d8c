/*
 * Holds the feedback form state and submits it. On commit, chosen images are compressed and
 * uploaded first, and the returned URLs go with the trimmed text to the feedback call; with no
 * images only the text is sent. A successful submit posts a delayed message to a Handler created
 * in onCreate, which closes the page, so onCreate must have run before publish. onCreate also
 * listens on the Messenger bus for "delete_refresh" positions, removes that path and flips
 * uc.deleteObservable so the activity redraws.
 */
package com.zalnetor.mine.module.feedback;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.retrofit.MineRepository;
import com.zalnetor.mine.R;
import com.zalnetor.mine.entity.FeedBackEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedBackVM extends BaseViewModel<MineRepository> {

    /**
     * 得到当前实体类的引用
     */
    public FeedBackEntity entity = new FeedBackEntity();

    public FeedBackVM(Application application, MineRepository repository) {
        super(application, repository);
    }

    public BindingCommand onCommitCilck = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // isFastClick returning true means a repeat tap, which only shows a toast and sends
            // nothing.
            if (!DoubleClickUtils.isFastClick()) {

                if (entity.urlList.size() > 0) {
                    reportFiles();
                } else {
                    publish(new ArrayList<>());
                }
            } else {
                ToastUtils.showShort(R.string.social_operation_fast);
            }
        }
    });

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * 为了在发布完成后将本页面关闭掉
     * 放在onCreate中会仅执行一次
     */
    private Handler handler;
    @Override
    public void onCreate() {
        super.onCreate();
        // The no-argument Handler uses the Looper of the thread running onCreate; any message it
        // receives closes the page.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                finish();
            }
        };
//        接收删除消息
        Messenger.getDefault().register(this, "delete_refresh", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer position) {
                // intValue selects remove(int index); passing the Integer would pick
                // remove(Object) and look for an Integer in a list of paths.
                entity.urlList.remove(position.intValue());
                // ObservableBoolean notifies only when its value changes, so flipping it makes
                // every delete trigger the activity's callback.
                uc.deleteObservable.set(!uc.deleteObservable.get());
            }
        });
    }

    public void reportFiles() {

        // Filled across onNext calls and sent as one upload in onComplete.
        List<MultipartBody.Part> photos = new ArrayList<>();

        ImageUtils.compressWithRx(entity.urlList, new Observer<File>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(File file) {
                // Files that do not exist are skipped; if none exist, the upload still runs with
                // an empty part list.
                if (file.exists()) {
                    // Every part is sent as image/png under the form field "reportFiles", whatever
                    // the file's real format.
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);

                    MultipartBody.Part photo = MultipartBody.Part.createFormData("reportFiles", file.getName(), requestFile);

                    photos.add(photo);

                }
            }

            @Override
            public void onError(Throwable e) {
                // Under the Rx contract onComplete does not follow onError, so a failed
                // compression ends here without uploading or publishing.
                ToastUtils.showShort(R.string.social_request_failed);
            }

            @Override
            public void onComplete() {

                HttpRequest.init(model.reportFiles(photos))
                    .bindLifecycle(getLifecycleProvider()).listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                }).request(new HttpRequest.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(String desc, Object data) {
                        // The upload response data is taken as the list of stored image URLs and
                        // passed straight to publish.
                        ArrayList<String> urlList = (ArrayList<String>) data;
                        publish(urlList);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });

            }
        });
    }

    public void publish(List<String> urlList) {

        String content = "";

        if (entity.content != null) {
            content = entity.content.trim();
        }

        // Empty or whitespace-only text returns silently, with no request and no toast, even after
        // images were uploaded.
        if (StringUtils.isEmpty(content)) {
            return;
        }

        String pics = "";
        if (urlList.size() > 0) {
            // Joins URLs with commas, e.g. ["a","b"] becomes "a,b"; with no images pics stays "".
            pics = FeedBackVM.listToString(urlList, ",");
        }

        HttpRequest.init(model.feedback(content, pics))
            .bindLifecycle(getLifecycleProvider())
            .listener(new HttpRequest.RequestListener() {
                @Override
                public void onStart() {
                    showDialog();
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                }
            })
            .request(new HttpRequest.ResultCallback() {
                @Override
                public void onSuccess(String desc, Object data) {
                    ToastUtils.showShort(R.string.mine_submit_success);

                    // Waits 300 ms before the handler calls finish, so the success toast is raised
                    // while the page is still open.
                    handler.sendEmptyMessageDelayed(0, 300);

                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastUtils.showShort(R.string.social_request_failed);
                }
            });
    }

    /**
     * 界面发生变化
     */
    public class UIChangeObservable {
        public ObservableBoolean deleteObservable = new ObservableBoolean(false);
    }

    /**
     * 将list转成String
     *
     * @param <T> {@link java.util.List}中的参数类型
     * @param separator 分隔符
     * @return 例：1,2,3,4
     */
    public static <T> String listToString(List<T> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        // Each element is followed by the separator, then exactly one trailing character is cut:
        // [1,2,3] with "," gives "1,2,3,", then "1,2,3". This matches the separator only when it
        // is one character long, and an empty list returns "".
        return list.isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1);
    }
}
