/*
 * Checks RetrofitHelper and RetrofitHelper2 calls against a BackendServer started for each test,
 * whose address reaches the helpers through a system property that startBackend sets and
 * stopBackend clears. DkSubscriber routes each reply into a Recorder, which keeps the last
 * callback's name and arguments for the assertions. The token stored in SPUtils decides who the
 * caller is: it is reset before each test, and tests that need a user set it before calling.
 */
package com.app.appmana.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.app.appmana.base.BaseResponseBean;
import com.app.appmana.bean.UserInfoBean;
import com.app.appmana.bean.login.ThirdUserBean;
import com.app.appmana.net.subscriber.DkListener;
import com.app.appmana.net.subscriber.DkSubscriber;
import com.app.appmana.utils.tool.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import stub.backend.BackendServer;

/**
 * The network layer against the backend stand-in: calls go through RetrofitHelper, and their
 * answers land in the DkListener method that the code says (RetrofitHelper's observables run
 * on the calling thread, so the listener has been called when subscribe returns).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /**
     * A new server for each test; stopBackend stops it, and unreachableServerReachesOnError stops
     * it early.
     */
    private BackendServer server;

    /** Records what reached the listener. */
    static class Recorder<T> extends DkListener<T> {
        /**
         * Each field holds only the most recent callback, so a later call overwrites an earlier
         * one; method stays null if neither onSuccess nor onFailure ran.
         */
        String method;
        T data;
        String code;
        String message;

        @Override
        public void onSuccess(T data, String code, String message) {
            record("onSuccess", data, code, message);
        }

        @Override
        public void onFailure(T data, String code, String message) {
            record("onFailure", data, code, message);
        }

        void record(String method, T data, String code, String message) {
            this.method = method;
            this.data = data;
            this.code = code;
            this.message = message;
        }
    }

    @Before
    public void startBackend() throws IOException {
        // getBaseUrl gives the address that the property then passes to the helpers.
        server = new BackendServer().start(0);
        System.setProperty(RetrofitHelper.BASE_URL_PROPERTY, server.getBaseUrl());
        // Resetting the token here means a test runs signed in only when it sets a token itself.
        SPUtils.setString("token", "");
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty(RetrofitHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void signedInCallGetsWhatTheStandInCountsInOnSuccess() {
        // This token signs calls in as user 1, whose unread count is 2 before the insert below and
        // 3 after it.
        SPUtils.setString("token", "seed-token-lin-xiao");
        Recorder<JSONObject> first = new Recorder<>();
        RetrofitHelper.getInstance().getApiService().getUnReadCount()
                .subscribe(new DkSubscriber<>(RuntimeEnvironment.getApplication(), false, first));
        assertEquals("onSuccess", first.method);
        assertEquals("OK", first.code);
        assertEquals(2, first.data.getIntValue("unReadMessageCount"));
        assertEquals(2, first.data.getIntValue("visibleType"));

        // a new message for the signed-in user is counted on the next call
        JsonObject message = new JsonObject();
        message.addProperty("toUserId", 1);
        message.addProperty("fromUserId", 3);
        message.addProperty("read", false);
        // Writing straight into the server's store, without any API call, shows that the count is
        // worked out on each request.
        server.getStore().table("messages").insert(message);
        Recorder<JSONObject> second = new Recorder<>();
        RetrofitHelper.getInstance().getApiService().getUnReadCount()
                .subscribe(new DkSubscriber<>(RuntimeEnvironment.getApplication(), false, second));
        assertEquals(3, second.data.getIntValue("unReadMessageCount"));
    }

    @Test
    public void codeOtherThanOkLandsInOnFailure() {
        // No token is set, so the server answers with code Unauthorized, which DkSubscriber sends
        // to onFailure instead of onSuccess.
        Recorder<JSONObject> recorder = new Recorder<>();
        RetrofitHelper.getInstance().getApiService().getUnReadCount()
                .subscribe(new DkSubscriber<>(RuntimeEnvironment.getApplication(), false, recorder));
        assertEquals("onFailure", recorder.method);
        assertEquals("Unauthorized", recorder.code);
    }

    @Test
    public void thirdLoginGivesATokenThatLaterCallsCarry() {
        Map<String, String> login = new HashMap<>();
        login.put("client", "qq");
        login.put("openId", "qq-open-new");
        login.put("nickname", "New Friend");
        Recorder<ThirdUserBean> loggedIn = new Recorder<>();
        RetrofitHelper.getInstance().getApiService().thirdLogin(login)
                .subscribe(new DkSubscriber<>(RuntimeEnvironment.getApplication(), false, loggedIn));
        assertEquals("onSuccess", loggedIn.method);
        // A new openId creates an account, and 4 is the id the server gives it on top of its seed
        // users.
        assertEquals(4L, (long) loggedIn.data.userId);

        // Saving the returned token makes the next call run as the new user, whose nickname and QQ
        // binding come from the login parameters.
        SPUtils.setString("token", loggedIn.data.token);
        Recorder<UserInfoBean> account = new Recorder<>();
        RetrofitHelper.getInstance().getApiService().getUserInfo2(new HashMap<>())
                .subscribe(new DkSubscriber<>(RuntimeEnvironment.getApplication(), false, account));
        assertEquals("onSuccess", account.method);
        assertEquals("New Friend", account.data.nickname);
        assertEquals("New Friend", account.data.qqBind.nickname);
        // Only a QQ login was made, so no WeChat binding exists.
        assertNull(account.data.wechatBind);
    }

    @Test
    public void rxJava2CallsReachTheStandInToo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "1");
        params.put("currentUserId", "2");
        // RetrofitHelper2 returns an RxJava 2 observable; blockingFirst waits for the reply and
        // gives the whole response, code included, with no DkSubscriber involved.
        BaseResponseBean<UserInfoBean> response = RetrofitHelper2.getInstance().getApiService()
                .getUserInfoIo(params).blockingFirst();
        assertEquals("OK", response.code);
        assertEquals("Lin Xiao", response.data.nickname);
        assertEquals(2, (int) response.data.fansCount);
        assertTrue(response.data.isFollow);
    }

    @Test
    public void unreachableServerReachesOnError() {
        // With the server stopped, the call fails on connecting, before any reply.
        server.stop();
        final Throwable[] caught = new Throwable[1];
        // This listener overrides onError and takes the error there, so neither onSuccess nor
        // onFailure runs and method stays null.
        Recorder<JSONObject> recorder = new Recorder<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                caught[0] = e;
            }
        };
        RetrofitHelper.getInstance().getApiService().getUnReadCount()
                .subscribe(new DkSubscriber<>(RuntimeEnvironment.getApplication(), false, recorder));
        assertTrue(caught[0] instanceof IOException);
        assertNull(recorder.method);

        // a listener that leaves onError alone hears it as a failure with the network message
        Recorder<JSONObject> plain = new Recorder<>();
        RetrofitHelper.getInstance().getApiService().getUnReadCount()
                .subscribe(new DkSubscriber<>(RuntimeEnvironment.getApplication(), false, plain));
        assertEquals("onFailure", plain.method);
        assertEquals(DkSubscriber.CODE_NET_ERROR, plain.code);
        assertNotNull(plain.message);
    }
}
