/*
 * Holds the network work behind the splash screen. `getServiceIp` fetches the server host data,
 * decrypts it if possible, parses it as JSON, and then replaces the stored host settings. It also
 * resets the heartbeat session key and flips `uc.getIPSuccessObs` so that the activity can
 * continue. A parse failure or a request failure schedules another `getServiceIp` call after 2 s
 * through `MyHandle`, with no retry limit. `getCoopen` downloads the splash image on a worker
 * thread when its version changed and stores the file path and version in `SharedUtils` for the
 * next launch.
 */
package com.zalnetor.walkie.launcher;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.dao.CoopenBean;
import com.zalnetor.basic_res.dao.IPBean;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.http.pojo.UpdateHostGson;
import com.zalnetor.pocsdk.protobuf.data.HeartBeatControl;
import com.zalnetor.pocsdk.utils.AesEncryptionUtil;
import com.zalnetor.pocsdk.utils.KeyPwdUtils;
import com.zalnetor.social.utils.BitmapUtils;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.utils.SharedUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LauncherVM extends BaseViewModel<HomeRepository> {

    /**
     * Observables the activity listens to for UI changes.
     */
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Each message it receives calls `getServiceIp` again, which forms the 2 s retry loop.
     */
    private MyHandle mHandler = new MyHandle();


    public LauncherVM(@NonNull @org.jetbrains.annotations.NotNull Application application, HomeRepository homeRepository) {
        super(application, homeRepository);
    }

    /**
     * 获取服务器地址
     */
    public void getServiceIp() {
        // Tied to the view-model lifecycle and shows a progress dialog from start to finish.
        HttpRequest.init(model.getServiceIp())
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
                .request(new HttpRequest.ResultCallback<IPBean>() {
                    @Override
                    public void onSuccess(String message, IPBean data) {
                         Gson gson = new Gson();

                        String host_result;
                        try {
                            // Tries to decrypt `serviceIp` with the key sent in the same response;
                            // if decryption throws, the raw `serviceIp` is parsed as plain JSON
                            // instead.
                            host_result = AesEncryptionUtil.decrypt(data.getServiceIp(), KeyPwdUtils.toAesKey(data.getKey()), KeyPwdUtils.toAesIv(""));
                        } catch (Exception e) {
                            host_result = data.getServiceIp();
                        }

                        UpdateHostGson updateHostGson = null;
                        try {
                            // Invalid JSON stores nothing and does not signal; a new fetch is
                            // scheduled in 2 s instead.
                            updateHostGson = gson.fromJson(host_result, UpdateHostGson.class);
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                            mHandler.sendEmptyMessageDelayed(0, 2000);
                            return;
                        }
                        // 持久化host变量

                        HostProperties.getInstance(Utils.getContext()).clearPreferences();
                        HostProperties.getInstance(Utils.getContext()).persistentUserIP(updateHostGson);
                        // The session key is reset because the host it belonged to was just
                        // replaced.
                        HeartBeatControl.getInstance().resetSessionKey();
                        // Toggles rather than sets `true`, because `ObservableBoolean` only
                        // notifies on a change: the first success goes false to true, the second
                        // true to false, and both notify.
                        uc.getIPSuccessObs.set(!uc.getIPSuccessObs.get());
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        ToastUtils.showShort(message);
                        // Shows the server message and retries in 2 s.
                        mHandler.sendEmptyMessageDelayed(0, 2000);
                    }
                });
    }

    /**
     * 获取开屏图片
     */
    public void getCoopen(Context context) {
        // No dialog or lifecycle binding here, and failures are silently ignored, since the splash
        // can proceed without an image.
        HttpRequest.init(model.getCoopen()).request(new HttpRequest.ResultCallback<CoopenBean>() {
            @Override
            public void onSuccess(String message, CoopenBean data) {
                // Uses a worker thread because Glide's `submit().get()` blocks until the bitmap is
                // loaded.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Downloads only when the server version differs from the stored one; an
                        // unchanged version keeps the existing file.
                        if (!SharedUtils.INSTANCE.getPhotoVersion().equals(data.version)) {

                            try {
                                // Uses the first content entry; an empty list throws, which the
                                // catch below logs.
                                Bitmap bitmap = Glide.with(context).asBitmap().load(data.contentVOS.get(0).url).diskCacheStrategy(DiskCacheStrategy.ALL).submit().get();
                                String returnPath = BitmapUtils.Companion.saveBitmap("launcher.png", bitmap);
                                L.INSTANCE.e("保存的路径" + returnPath);
                                // The version is stored only together with a saved path, so a
                                // failed save is retried on the next launch.
                                if (returnPath != null) {
                                    SharedUtils.INSTANCE.setPhotoVersion(data.version);
                                    SharedUtils.INSTANCE.setPhoto(returnPath);
                                }
                            } catch (Exception e) {
                                L.INSTANCE.e("异常" + e.toString());
                            }
                        }

                    }
                }).start();

            }

            @Override
            public void onFailed(int errorCode, String message) {

            }
        });
    }

    /**
     * Downloads an image from a fixed URL, decodes it and writes it as a full-quality JPEG to a
     * fixed file; I/O errors are only printed.
     */
    private void saveUrl() {
        try {
            URL url = new URL("https://example.com/image.jpg");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            File file = new File("/sdcard/myapp/images/image.jpg");
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Decrypts a fixed ciphertext and logs either the result or the exception message under the
     * tag `result1`.
     */
    public void test() {
        try {
            String result = AesEncryptionUtil.decrypt("72757755626b4e6d62424c707945aa4fa5cfe483f2edf3dc2725fe63020dca947b159f244ccbb1003843d997531be8e6fa6ec0d263134638ca43e7e17392ac7aa324dacde660b13c2b26c70717866cd519cac25765882d97810a25d311dc7052a67ef89b6fd22a33bcf692ba7020d6b7fa1583ebcb654f197c5ae2cf5cd0e664827a36219cb1a4cd6b8503a605c9904cf4429334f85a96c21fa6b1ecb0c45995f718bea9074a5bb16f339421ef1043b26682db16d953ff00b85e3fd6bbed408fa100a69de4f0dbe0963bc7e31f030697040c189281f6ce1303a241405ba1f2087f3ff89dd29fae02858a68e5f60ff0d7cb8716e73b66cb4d80fff663a6cb9f1ddbc48d8a8631c6f6efa91d2e94ca446f0f21381b97cfb2a0", KeyPwdUtils.toAesKey("YOUR_AES_KEY"), KeyPwdUtils.toAesIv(""));
            Log.e("result1", "test: =" + result);
        } catch (Exception e) {
            Log.e("result1", "test: =" + e.getMessage());
        }
    }


    //Handler
    class MyHandle extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Ignores `msg.what`: every message simply re-requests the server address.
            getServiceIp();
        }
    }

    //封装一个界面发生改变的观察者
    public class UIChangeObservable {
        //获取ip是否成功
        public ObservableBoolean getIPSuccessObs = new ObservableBoolean(false);

    }

}
