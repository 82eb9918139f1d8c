/*
 * Wraps an Observable of BaseResponse so a caller can add lifecycle binding and a start/finish
 * listener, then subscribe once through request(). request() works off the main thread, hands
 * results to the main thread and routes each response by its status code to the ResultCallback or
 * to app-wide broadcasts. Errors are turned into a code and message by ExceptionHandle, and
 * authorization messages log the user out. bindLifecycle must be called before request, because
 * request subscribes to the observable as it stands at that moment.
 */
package com.zalnetor.basic_core.http;

import android.util.Log;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.receiver.LoginReceiver;
import com.zalnetor.basic_core.receiver.QuestionReceiver;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_core.utils.RxUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class HttpRequest<T> {
    private final String TAG = "HttpRequest";

    /**
     * Replaced, not changed in place, by bindLifecycle; request subscribes to whatever this holds
     * when it is called.
     */
    private Observable<BaseResponse<T>> observable;
    /**
     * This request's listener, if listener() was called.
     */
    private RequestListener mListener;

    public HttpRequest(Observable<BaseResponse<T>> observable) {
        this.observable = observable;
    }

    /**
     * onStart fires when the subscription begins; onFinish fires after a response or error has
     * been handled.
     */
    public interface RequestListener {
        /**
         * 接口调用前
         */
        void onStart();

        /**
         * 接口调用后
         */
        void onFinish();
    }

    public static <T> HttpRequest init(Observable<BaseResponse<T>> observable) {
        return new HttpRequest<T>(observable);
    }

    /**
     * Returns this for chaining; calling it twice composes the lifecycle binding twice.
     */
    public HttpRequest bindLifecycle(LifecycleProvider provider) {
        observable = observable.compose(RxUtils.bindToLifecycle(provider));
        return this;
    }

    public HttpRequest listener(RequestListener listener) {
        mListener = listener;
        return this;
    }

    public Disposable request(ResultCallback<T> callback) {
        // A one-element array because the anonymous classes can only capture effectively final
        // locals. Example: a single response emits onNext then onComplete, so onNext calls
        // onFinish and sets this to true, and onComplete then skips it; an empty observable
        // reaches only onComplete, which calls onFinish itself.
        final boolean[] finished = {false};
        return observable
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//后续的操作在主线程中进行
                .compose(RxUtils.<BaseResponse<T>>schedulersTransformer()) // 线程调度
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends BaseResponse<T>>>() {
                    @Override
                    public ObservableSource apply(Throwable e) throws Exception {
                        // Re-emits the same throwable, so the error consumer below still receives
                        // the original exception.
                        return Observable.error(e);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mListener != null) {
                            Log.i(TAG, "HTTP start");
                            mListener.onStart();
                        }
                    }
                })
                .subscribe(new Consumer<BaseResponse<T>>() {
                    @Override
                    public void accept(BaseResponse<T> response) throws Exception {
                        if (response != null) {
                            Log.e("", "查看当前代码==" + response.getStatus());
                            // Only status 200 counts as success; the message and data are passed
                            // on as they came.
                            if (response.getStatus() == 200) {
                                callback.onSuccess(response.getMsg(), response.getData());

                            } else if (response.getStatus() == 506) {//业务代码506
                                // For 506 the callback is not called at all, so the caller gets
                                // neither onSuccess nor onFailed; the event goes out only through
                                // Messenger.
                                Messenger.getDefault().send(506, "BaseResponseException");
                            } else {
                                // QuestionReceiver is notified only while the network is
                                // connected; the caller's onFailed runs either way.
                                if (NetUtils.isConnected()) {
                                    QuestionReceiver.send();
                                }
                                callback.onFailed(response.getStatus(), response.getMsg());
                            }
                        } else {
                            // A null response is reported as code 404 with the text "error".
                            callback.onFailed(404, "error");
                            if (NetUtils.isConnected()) {
                                QuestionReceiver.send();
                            }

                        }
                        // Runs after the callback for every status, including 506; finished only
                        // becomes true when a listener exists.
                        if (mListener != null) {
                            Log.i(TAG, "HTTP Finish");
                            mListener.onFinish();
                            finished[0] = true;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {


                        try {
                            // Turns the throwable into a ResponseThrowable whose code and message
                            // go straight to onFailed.
                            ResponseThrowable responseThrowable = ExceptionHandle.handleException(e);
                            String exceptionMessage = responseThrowable.message;
                            callback.onFailed(responseThrowable.code, responseThrowable.message);

                            Log.e("dev测试rxjava", "获取到的code" + responseThrowable.code + "   message" + responseThrowable.message);
                            // Matches the message text against two string resources; either match
                            // (not authorized, or logged in elsewhere) takes the logout branch
                            // instead of notifying QuestionReceiver.
                            if (!Utils.getContext().getString(R.string.http_operation_not_authorized).equals(exceptionMessage) && !Utils.getContext().getString(R.string.http_log_elsewhere)
                                    .equals(exceptionMessage)) {
                                if (NetUtils.isConnected()) {
                                    QuestionReceiver.send();
                                }
                            } else {
                                //未登录或者在其他设备登录都当做是未登录
                                UserUtils.getInstance().logout();
                                LoginReceiver.sendNotLogin();

                                ToastUtils.showShort(Utils.getContext().getString(R.string.http_token_expired));
                            }
                            if (mListener != null) {
                                Log.i(TAG, "HTTP Finish");
                                mListener.onFinish();
                            }

                        } catch (Exception ce) {
                            // Any exception thrown while handling the error, including one from
                            // callback.onFailed, lands here, so onFailed can run a second time
                            // with code 0 and the unknown-mistake text.
                            Log.i(TAG, "这里是为了尝试能否类型转换后捕获异常/n" + ce.toString());

                            callback.onFailed(0, Utils.getContext().getString(R.string.http_unknown_mistake));
                            if (mListener != null) {
                                Log.i(TAG, "HTTP Finish");
                                mListener.onFinish();
                            }

                        }

                    }

                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // An error never reaches this action, so onFinish here only covers a
                        // completion that was not preceded by a handled response.
                        if (mListener != null && !finished[0]) {
                            Log.i(TAG, "HTTP Finish");
                            mListener.onFinish();
                        }
                    }
                });


    }


    public interface ResultCallback<T> {

        void onSuccess(String msg, T data);

        void onFailed(int errorCode, String errorMsg);

    }

}
