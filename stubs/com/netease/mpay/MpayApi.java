// Stand-in for the mpay sign-in and payment SDK's MpayApi (not served by any registry).
// Sign-in answers from what the user enters in a plain dialog (an account name, or a guest
// sign-in); the session, real-name and mobile states are kept in SharedPreferences. No payment
// service is reachable, so every payment answers FAILED unless a test sets another answer.
package com.netease.mpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MpayApi {
    private static final String TAG = "MpayApi";
    private static final String PREFS = "mpay_standin";
    private static final String KEY_USER = "user";
    private static final String KEY_GUEST_ID = "guest_id";

    public static final int LOGIN_CANCELLED = 1;
    public static final int LOGIN_EMPTY_ACCOUNT = 2;
    public static final int TICKET_NOT_SIGNED_IN = 1;
    public static final int TICKET_NO_ACCOUNT = 2;

    private static int paymentAnswer = PaymentResult.FAILED;

    private final Activity activity;
    private final String gameId;
    private final String environment;
    private final String deviceId;
    private final String appChannel;
    private final MpayConfig config;
    private final SharedPreferences prefs;

    private AuthenticationCallback authenticationCallback;
    /** 0 allows every sign-in way; any other mode turns guest sign-in off. */
    private int loginDisabledMode;
    /** Set while the sign-in dialog is up; any dialog of askTexts that closes clears it. */
    private boolean signingIn;
    private float playSoundVolume = 1f;
    private boolean aasEnabled;
    private final Map<String, String> aasConfig = new HashMap<>();
    private String roleId;
    private Map<String, String> roleInfo;

    public MpayApi(Activity activity, String gameId, String environment, String deviceId, String appChannel, MpayConfig config) {
        this.activity = activity;
        this.gameId = gameId;
        this.environment = environment;
        this.deviceId = deviceId;
        this.appChannel = appChannel;
        this.config = config;
        Context context = MpayApp.appContext != null ? MpayApp.appContext : activity.getApplicationContext();
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Only a test calls this: the answer every later payment gets (PaymentResult codes). */
    public static void setPaymentAnswerForTest(int code) {
        paymentAnswer = code;
    }

    public void setAuthenticationCallback(AuthenticationCallback callback) {
        this.authenticationCallback = callback;
    }

    /**
     * A kept session signs in at once; otherwise the sign-in dialog asks for an account name or a
     * guest sign-in. While it is up, a second sign-in asked is that same one.
     */
    public void authenticateUser(Integer requestCode) {
        User user = currentUser();
        if (user != null) {
            user.isNeedAAS = aasEnabled && !user.realnameSet;
            if (authenticationCallback != null) {
                authenticationCallback.onLoginSuccess(user);
            }
            return;
        }
        if (signingIn) {
            return;
        }
        signingIn = true;
        askTexts("Sign in", new String[]{"Account"}, "Sign in",
                loginDisabledMode == 0 ? "Guest" : null, new Answer() {
                    @Override
                    public void onConfirm(String[] values) {
                        String account = values[0].trim();
                        if (account.isEmpty()) {
                            loginFailed(LOGIN_EMPTY_ACCOUNT, "empty account", account);
                            return;
                        }
                        User signedIn = newAccountUser(account);
                        saveUser(signedIn);
                        if (authenticationCallback != null) {
                            authenticationCallback.onLoginSuccess(signedIn);
                            authenticationCallback.onDialogFinish();
                        }
                    }

                    @Override
                    public void onNeutral() {
                        User guest = newUser(guestId(), User.TYPE_GUEST, "Guest");
                        saveUser(guest);
                        if (authenticationCallback != null) {
                            authenticationCallback.onLoginSuccess(guest);
                            authenticationCallback.onDialogFinish();
                        }
                    }

                    @Override
                    public void onCancel() {
                        loginFailed(LOGIN_CANCELLED, "cancelled", "");
                    }
                });
    }

    public void disableLogin(int mode) {
        this.loginDisabledMode = mode;
    }

    public void logout() {
        signOut(false);
    }

    /** Answers from the account's real-name state; without one, asks for name and ID number. */
    public void showRealnameDialog(final SetRealnameCallback callback, int requestCode) {
        final User user = currentUser();
        if (user == null) {
            callback.onFinish(SetRealnameCallback.NOT_SIGNED_IN);
            return;
        }
        if (user.realnameSet) {
            callback.onFinish(SetRealnameCallback.ALREADY_SET);
            return;
        }
        askTexts("Real name", new String[]{"Name", "ID number"}, "Submit", null, new Answer() {
            @Override
            public void onConfirm(String[] values) {
                if (values[0].trim().isEmpty() || values[1].trim().isEmpty()) {
                    callback.onFinish(SetRealnameCallback.CANCELLED);
                    return;
                }
                user.realnameSet = true;
                saveUser(user);
                callback.onFinish(SetRealnameCallback.VERIFIED);
                if (authenticationCallback != null) {
                    authenticationCallback.onRealNameVerified();
                }
            }

            @Override
            public void onCancel() {
                callback.onFinish(SetRealnameCallback.CANCELLED);
            }
        });
    }

    /** Shows the signed-in account with a sign-out button; signs in first when nobody is. */
    public void showUserDialog(Integer requestCode) {
        final User user = currentUser();
        if (user == null) {
            authenticateUser(requestCode);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle(user.nickname)
                        .setMessage("uid: " + user.uid)
                        .setPositiveButton("Close", null)
                        .setNegativeButton("Sign out", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                signOut(true);
                            }
                        })
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (authenticationCallback != null) {
                                    authenticationCallback.onDialogFinish();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    public void exitGame(final ExitCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Exit the game?")
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onExit();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.onCancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                callback.onCancel();
                            }
                        })
                        .show();
            }
        });
    }

    public void getUrsLoginTicket(UserTicketCallback callback) {
        getUserTicket(callback);
    }

    public void getUserTicket(UserTicketCallback callback) {
        User user = currentUser();
        if (user == null) {
            callback.onFailure(TICKET_NOT_SIGNED_IN, "not signed in");
            return;
        }
        callback.onSuccess(ticket(user.uid + ":" + user.token));
    }

    public void getUrsTicket(String target, UserTicketCallback callback) {
        User user = currentUser();
        if (user == null) {
            callback.onFailure(TICKET_NOT_SIGNED_IN, "not signed in");
            return;
        }
        callback.onSuccess(ticket(user.uid + ":" + user.token + ":" + target));
    }

    public void getDeviceTicket(DeviceTicketCallback callback) {
        callback.onSuccess(ticket(deviceId + ":" + gameId));
    }

    /** Only an account (not a guest) has a pid. */
    public void getUrsPid(UrsPidCallback callback) {
        User user = currentUser();
        if (user == null) {
            callback.onFailure(TICKET_NOT_SIGNED_IN, "not signed in");
        } else if (user.type == User.TYPE_GUEST) {
            callback.onFailure(TICKET_NO_ACCOUNT, "guest has no account");
        } else {
            callback.onSuccess(user.uid);
        }
    }

    /** Accounts here are never signed in through a third party, so no credentials exist. */
    public void getThirdpartyCredentialsWithType(int type, GetCredentialsCallback callback) {
        if (currentUser() == null) {
            callback.onFail(GetCredentialsErrCode.NOT_SIGNED_IN);
        } else {
            callback.onFail(GetCredentialsErrCode.NOT_AVAILABLE);
        }
    }

    /** Turns the signed-in guest into an account named in the dialog. */
    public void bindGuestUser() {
        final User guest = currentUser();
        if (guest == null || guest.type != User.TYPE_GUEST) {
            Log.w(TAG, "bindGuestUser: no guest signed in");
            return;
        }
        askTexts("Bind account", new String[]{"Account"}, "Bind", null, new Answer() {
            @Override
            public void onConfirm(String[] values) {
                String account = values[0].trim();
                if (account.isEmpty()) {
                    return;
                }
                User bound = newAccountUser(account);
                bound.originGuestUid = guest.uid;
                bound.realnameSet = guest.realnameSet;
                bound.mobileBindStatus = guest.mobileBindStatus;
                saveUser(bound);
                if (authenticationCallback != null) {
                    authenticationCallback.onGuestBindSuccess(bound);
                }
            }
        });
    }

    public void showMobileBindDialog(final MobileBindCallback callback, int requestCode) {
        final User user = currentUser();
        if (user == null) {
            Log.w(TAG, "showMobileBindDialog: not signed in");
            return;
        }
        askTexts("Bind mobile", new String[]{"Mobile number"}, "Bind", null, new Answer() {
            @Override
            public void onConfirm(String[] values) {
                if (TextUtils.isDigitsOnly(values[0].trim()) && !values[0].trim().isEmpty()) {
                    user.mobileBindStatus = User.MOBILE_BOUND;
                    saveUser(user);
                }
                callback.onFinish(user);
            }

            @Override
            public void onCancel() {
                callback.onFinish(user);
            }
        });
    }

    public void showForumDialog() {
        Log.w(TAG, "showForumDialog: no forum is reachable");
    }

    public void setPlaySoundVolume(float volume) {
        this.playSoundVolume = volume;
    }

    /** No payment service is reachable: nothing is charged. */
    public void prepayNeteaseCoin(Integer requestCode) {
        Log.w(TAG, "prepayNeteaseCoin: no payment service is reachable");
    }

    public void pay(String orderId, String productInfo, String extra, Integer requestCode, PaymentCallback callback) {
        int code = paymentAnswer;
        callback.onFinish(code, new PaymentResult(code, orderId));
    }

    /** Kept for the signed-in account; false when nobody is signed in. */
    public boolean setRoleInfo(String roleId, HashMap<String, String> info) {
        if (currentUser() == null) {
            return false;
        }
        this.roleId = roleId;
        this.roleInfo = info;
        return true;
    }

    /** No notification feed exists here. */
    public boolean hasNotification() {
        return false;
    }

    /** Turns the anti-addiction check on: accounts without a real name then need it. */
    public void initAAS(String gameId, String apiKey, String loginChannel, String appChannel, String udid, String mainHost, String version) {
        aasConfig.put("gameId", gameId);
        aasConfig.put("loginChannel", loginChannel);
        aasConfig.put("appChannel", appChannel);
        aasConfig.put("udid", udid);
        aasConfig.put("mainHost", mainHost);
        aasConfig.put("version", version);
        aasEnabled = true;
        User user = currentUser();
        if (user != null && authenticationCallback != null) {
            authenticationCallback.onCheckResult(true, user.realnameSet);
        }
    }

    private void signOut(boolean fromDialog) {
        User user = currentUser();
        if (user == null) {
            return;
        }
        prefs.edit().remove(KEY_USER).apply();
        if (authenticationCallback != null) {
            authenticationCallback.onLogout(user.uid, fromDialog);
        }
    }

    private void loginFailed(int code, String message, String account) {
        if (authenticationCallback != null) {
            authenticationCallback.onLoginFailed(code, message, new AuthenticationCallback.LoginData(account));
            authenticationCallback.onDialogFinish();
        }
    }

    private User currentUser() {
        String json = prefs.getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        try {
            return User.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    private void saveUser(User user) {
        prefs.edit().putString(KEY_USER, user.toJson().toString()).apply();
    }

    private User newAccountUser(String account) {
        String uid = UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
        return newUser(uid, User.TYPE_ACCOUNT, account);
    }

    private User newUser(String uid, int type, String nickname) {
        User user = new User();
        user.devId = deviceId;
        user.uid = uid;
        user.token = UUID.randomUUID().toString();
        user.type = type;
        user.nickname = nickname;
        user.platform = "android";
        user.mobileBindStatus = User.MOBILE_NOT_BOUND;
        user.isNeedAAS = aasEnabled;
        return user;
    }

    private String guestId() {
        String id = prefs.getString(KEY_GUEST_ID, null);
        if (id == null) {
            id = "guest-" + UUID.randomUUID();
            prefs.edit().putString(KEY_GUEST_ID, id).apply();
        }
        return id;
    }

    private static String ticket(String seed) {
        return UUID.nameUUIDFromBytes((seed + ":" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private abstract static class Answer {
        abstract void onConfirm(String[] values);

        void onNeutral() {
        }

        void onCancel() {
        }
    }

    /** A dialog with one text field per hint; neutral is left out when null. */
    private void askTexts(final String title, final String[] hints, final String confirm, final String neutral, final Answer answer) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                final EditText[] fields = new EditText[hints.length];
                for (int i = 0; i < hints.length; i++) {
                    fields[i] = new EditText(activity);
                    fields[i].setHint(hints[i]);
                    fields[i].setInputType(InputType.TYPE_CLASS_TEXT);
                    layout.addView(fields[i]);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setView(layout)
                        .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String[] values = new String[fields.length];
                                for (int i = 0; i < fields.length; i++) {
                                    values[i] = fields[i].getText().toString();
                                }
                                answer.onConfirm(values);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer.onCancel();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                answer.onCancel();
                            }
                        });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        signingIn = false;
                    }
                });
                if (neutral != null) {
                    builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            answer.onNeutral();
                        }
                    });
                }
                builder.show();
            }
        });
    }
}
