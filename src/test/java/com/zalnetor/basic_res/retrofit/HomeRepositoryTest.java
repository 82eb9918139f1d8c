/*
 * Robolectric tests that point the app's API host preference at a MockWebServer and call
 * HomeRepository as Injection provides it. Responses are queued before the calls and served in
 * order; takeRequest then returns the requests in the order sent, so each test checks both what
 * was sent, such as request line, form body and token header, and what the caller got back.
 */
package com.zalnetor.basic_res.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.BrandModelBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.HttpException;

/** HomeRepository, as Injection builds it, against a local server set as the app's API host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HomeRepositoryTest {
    private MockWebServer server;
    private HomeRepository repository;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        // Starts on a free local port; server.url("/") below gives its address.
        server.start();
        SPUtil.newInstance(RetrofitClient.HOST_PREFERENCES).updata(RetrofitClient.HOST_KEY, server.url("/").toString());
        // Clears the cached repository so it is rebuilt with the host just stored.
        HomeRepository.destroyInstance();
        repository = Injection.provideHomeRepository();
    }

    @After
    public void tearDown() throws Exception {
        HomeRepository.destroyInstance();
        server.shutdown();
    }

    @Test
    public void loginThenBrandModelsCarryTheLoginTokenAndParseTheBeans() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"msg\":\"ok\",\"data\":{\"userId\":5,\"token\":\"t-5\"}}"));
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"msg\":\"ok\",\"data\":"
                + "[{\"id\":2,\"brandModelName\":\"TD-H8\",\"frequencyId\":31,\"frequencyName\":\"H8\"}]}"));

        LoginBean login = repository.login("a@b.c", "5f4d").blockingFirst().getData();
        // Storing the login is what puts its token on the next request.
        UserUtils.getInstance().login(login);
        List<BrandModelBean> models = repository.getBrandModel(7).blockingFirst().getData();

        RecordedRequest loginRequest = server.takeRequest();
        assertEquals("POST /user/login HTTP/1.1", loginRequest.getRequestLine());
        // The login is a form-encoded POST; "@" in the account is sent as %40.
        assertEquals("account=a%40b.c&password=5f4d", loginRequest.getBody().readUtf8());
        assertNull(loginRequest.getHeader("token"));
        RecordedRequest modelRequest = server.takeRequest();
        assertEquals("GET /walkie/brandModel?deviceId=7 HTTP/1.1", modelRequest.getRequestLine());
        // The token from the login answer, sent as the "token" header.
        assertEquals("t-5", modelRequest.getHeader("token"));
        assertEquals(1, models.size());
        assertEquals(2, models.get(0).getId());
        assertEquals("TD-H8", models.get(0).getBrandModelName());
        assertEquals(31, models.get(0).getFrequencyId());
        assertEquals("H8", models.get(0).getFrequencyName());
    }

    @Test
    public void refusalsAndServerFaultsReachTheCaller() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":409,\"msg\":\"account exists\"}"));
        server.enqueue(new MockResponse().setResponseCode(500));

        // An HTTP 200 whose body carries status 409 arrives as a normal response, not an error.
        BaseResponse<Object> refused = repository.register("a@b.c", "5f4d", "1234", "+1").blockingFirst();
        assertEquals(409, refused.getStatus());
        assertEquals("account exists", refused.getMsg());
        assertNull(refused.getData());
        // "+" in the area code is encoded as %2B.
        assertEquals("account=a%40b.c&password=5f4d&code=1234&areaCode=%2B1", server.takeRequest().getBody().readUtf8());

        try {
            repository.getCoopen().blockingFirst();
            fail("a 500 answer must fail the call");
        } catch (HttpException e) {
            assertEquals(500, e.code());
        }
        // The failed call still reached the server as a GET of the coopen path.
        assertEquals("GET /app/coopen HTTP/1.1", server.takeRequest().getRequestLine());
    }
}
