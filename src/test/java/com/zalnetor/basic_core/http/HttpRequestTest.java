/*
 * Robolectric tests that feed HttpRequest ready-made Observables of BaseResponse or of errors and
 * record what its callbacks receive. The IO scheduler is replaced by trampoline so the upstream
 * runs on the test thread, and the main looper is idled after each request so callbacks posted
 * there run before the assertions. The cases cover the status codes, per-request listeners, a 401
 * that ends the session and other errors that keep it.
 */
package com.zalnetor.basic_core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.receiver.CoreInit;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** HttpRequest hands each answer of the server to the caller's callback on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HttpRequestTest {
    /**
     * Filled by the callbacks of request(); JUnit makes a new instance, and so a new list, for
     * each test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Trampoline runs the IO work at once on the calling thread, so the request has finished
        // by the time request() idles the looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Puts the default schedulers back so later tests do not inherit the trampoline.
        RxJavaPlugins.reset();
    }

    private void request(Observable<BaseResponse<String>> answer) {
        HttpRequest.<String>init(answer).request(new HttpRequest.ResultCallback<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                calls.add("success " + msg + " " + data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                calls.add("failed " + errorCode + " " + errorMsg);
            }
        });
        // Runs the callbacks posted to the main looper; without this, calls would still be empty
        // at the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private static Observable<BaseResponse<String>> answer(String json) {
        // Gson can only parse into the raw BaseResponse, hence the unchecked cast; a JSON string
        // in data comes back as a String.
        return Observable.just((BaseResponse<String>) GsonUtil.GsonToBean(json, BaseResponse.class));
    }

    @Test
    public void statusDecidesBetweenSuccessFailureAndTheBroadcastOf506() {
        List<Integer> broadcast = new ArrayList<>();
        // Status 506 produces no callback; it is sent through the default Messenger under this
        // token as an Integer.
        Messenger.getDefault().register(this, "BaseResponseException", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer code) {
                broadcast.add(code);
            }
        });
        request(answer("{\"status\":200,\"msg\":\"ok\",\"data\":\"abc\"}"));
        request(answer("{\"status\":500,\"msg\":\"busy\"}"));
        request(answer("{\"status\":506,\"msg\":\"no\"}"));
        // Unregistering keeps the shared Messenger from adding to this test's list in later tests.
        Messenger.getDefault().unregister(this);

        // Three requests but two calls: 200 went to onSuccess, 500 to onFailed and 506 to neither.
        assertEquals(2, calls.size());
        assertEquals("success ok abc", calls.get(0));
        assertEquals("failed 500 busy", calls.get(1));
        assertEquals(1, broadcast.size());
        assertEquals(506, (int) broadcast.get(0));
    }

    @Test
    public void aListenerHearsOnlyItsOwnRequest() {
        List<String> heard = new ArrayList<>();
        HttpRequest.<String>init(answer("{\"status\":200,\"data\":\"a\"}")).listener(new HttpRequest.RequestListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onFinish() {
                heard.add("finish");
            }
        }).request(new HttpRequest.ResultCallback<String>() {
            @Override
            public void onSuccess(String msg, String data) {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The size after the first request; the second request must leave it unchanged.
        int afterOwn = heard.size();
        request(answer("{\"status\":200,\"data\":\"b\"}"));

        assertEquals("start", heard.get(0));
        assertEquals("finish", heard.get(afterOwn - 1));
        assertEquals(afterOwn, heard.size());
        // A JSON answer without msg prints as "null" in the recorded call.
        assertEquals("success null b", calls.get(0));
    }

    @Test
    public void anExpiredSessionLogsOutAndAsksTheAppToShowLogin() {
        UserUtils.getInstance().login(GsonUtil.GsonToBean("{\"userId\":7}", LoginBean.class));
        List<Activity> goLogin = new ArrayList<>();
        // Records each call the core makes to the go-login callback.
        CoreInit.getInstance().setOnGoLoginCallback(goLogin::add);

        // An HTTP 401 with an empty body, in the form Retrofit reports it through HttpException.
        request(Observable.error(new HttpException(Response.error(401, ResponseBody.create(null, "")))));

        String notAuthorized = RuntimeEnvironment.getApplication().getString(R.string.http_operation_not_authorized);
        assertEquals("failed 401 " + notAuthorized, calls.get(0));
        // The 401 cleared the stored login.
        assertNull(UserUtils.getInstance().getLogin());
        assertFalse(goLogin.isEmpty());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.http_token_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherErrorsFailWithTheirCodeAndKeepTheSession() {
        UserUtils.getInstance().login(GsonUtil.GsonToBean("{\"userId\":7}", LoginBean.class));
        String unknown = RuntimeEnvironment.getApplication().getString(R.string.http_unknown_mistake);

        // A 500 and a refused connection both end in onFailed with the unknown-mistake text; only
        // the code differs, 500 for the first and ExceptionHandle.UNKNOWN for the second.
        request(Observable.error(new HttpException(Response.error(500, ResponseBody.create(null, "")))));
        request(Observable.error(new java.net.ConnectException("refused")));

        assertEquals("failed 500 " + unknown, calls.get(0));
        assertEquals("failed " + ExceptionHandle.UNKNOWN + " " + unknown, calls.get(1));
        assertTrue(UserUtils.getInstance().hasLogin());
    }
}
