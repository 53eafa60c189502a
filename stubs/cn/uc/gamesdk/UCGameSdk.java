// Stand-in for the UC game SDK, a sign-in and billing service that is not rebuilt here. It keeps the
// registered receivers and answers each call with an event on the main looper, after the call has
// returned, handed to the receivers' @Subscribe(event = N) methods. Pay answers unpaid unless a
// test's own call to setPaid said otherwise.
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Answers every call at once with no page of its own: login succeeds straight away with a random
 * session id, pay settles by the paid flag, and submitRoleData only writes the role data to the
 * log, whereas the real SDK shows its own login and pay pages; an event reaches only the methods a
 * receiver's class itself declares, not inherited ones.
 */
public class UCGameSdk {
    private static final int INIT_SUCC = 1, INIT_FAILED = 2, LOGIN_SUCC = 4, CREATE_ORDER_SUCC = 7,
            PAY_USER_EXIT = 8, LOGOUT_SUCC = 13, LOGOUT_FAILED = 14, EXIT = 15;
    private static final String[] PAY_KEYS = { "cpOrderId", "amount", "accountId", "notifyUrl", "signType", "sign" };
    private static final String[] ROLE_KEYS = { "roleId", "roleName", "roleLevel", "zoneId", "zoneName" };

    private static UCGameSdk sdk = null;

    private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean inited = false;
    private String sessionId = null;                // the session of the user logged in
    private boolean paid = false;

    public static UCGameSdk defaultSdk() {
        if (sdk == null) {
            sdk = new UCGameSdk();
        }
        return sdk;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    /** For tests only: whether the user pays at the next pay pages. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        ParamInfo gameParams = (ParamInfo) params.get("gameParams");
        inited = gameParams != null && gameParams.getGameId() > 0;
        if (inited) {
            post(INIT_SUCC, null);
        } else {
            post(INIT_FAILED, "gameId must be above 0");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        sessionId = UUID.randomUUID().toString();
        post(LOGIN_SUCC, sessionId);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(sessionId != null ? LOGOUT_SUCC : LOGOUT_FAILED, null);
        sessionId = null;
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(EXIT, "exit confirmed");
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, PAY_KEYS);
        if (paid) {
            float amount = Float.parseFloat(String.valueOf(params.get("amount")));
            post(CREATE_ORDER_SUCC, new OrderInfo(String.valueOf(params.get("cpOrderId")), amount));
        } else {
            post(PAY_USER_EXIT, null);
        }
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, ROLE_KEYS);
        Log.i("UCGameSdk", "role data " + params);
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!inited) {
            throw new AliNotInitException();
        }
    }

    private static void require(SDKParams params, String[] keys) {
        for (String key : keys) {
            if (params == null || params.get(key) == null) {
                throw new IllegalArgumentException("missing " + key);
            }
        }
    }

    /** Hands the event, after the call has returned, to each receiver's methods subscribed to it. */
    private void post(final int event, final Object arg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
                    for (Method method : receiver.getClass().getDeclaredMethods()) {
                        Subscribe subscribe = method.getAnnotation(Subscribe.class);
                        if (subscribe == null || subscribe.event() != event) {
                            continue;
                        }
                        try {
                            method.setAccessible(true);
                            if (method.getParameterTypes().length == 0) {
                                method.invoke(receiver);
                            } else {
                                method.invoke(receiver, arg);
                            }
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
