/*
 * Sets up the chat SDK and signs a user in. initWithRegisterAndLogin configures and initializes
 * the client and builds an account name and password from the given user name. register then
 * creates the account, and login runs after it succeeds or returns error 203. The result reaches
 * the caller through the InitListener stored by init. It is also posted as LOG_SUCCEED or
 * INIT_FAILED to a handler on the main looper. The listener and application context are shared
 * state that init sets, so init has to run before any register or login callback uses them.
 */
package imip.com.csd.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.privinex.chat.AppContextHolder;
import com.privinex.chat.ChatCallManager;
import com.privinex.chat.ChatClient;
import com.privinex.core.callback.CallCallback;

import imip.com.csd.modle.ImipOptions;
import imip.com.csd.util.PreferencesUtil;
import imip.com.csd.util.VideoCallReceiver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

/**
 * Registers and logs in the chat user.
 *
 */
public final class CSDClient {
    /**
     * Lazily created singleton using double-checked locking. The field is volatile so that threads
     * which skip the lock see a fully built instance.
     */
    private volatile  static  CSDClient instance = null;
    private static final int LOG_SUCCEED = 0;
    private static final int INIT_FAILED = 1;
    private VideoCallManager mVideoCallManager = null;
    private String SUCCESS = "success";
    private InitListener initListener;
    /**
     * Set to the application context in init. It is static so the login callbacks can store the
     * user name without holding an Activity.
     */
    private static Context appContext ;
    private Handler handler;
    /**
     * Phone part of the split user name from the last init. It stays empty until init reaches the
     * split.
     */
    private String userPhone = "";
    private VideoCallReceiver callReceiver;

    private CSDClient(){
    }

    /**
     * Created on first use and bound to the main looper, so messages are handled on the UI thread
     * whatever thread the SDK callback runs on.
     */
    private Handler getHandler() {
        if(handler == null) {
            handler = new EventHandler(Looper.getMainLooper());
        }
        return this.handler;
    }

    public static class EventHandler extends Handler{
        public EventHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case LOG_SUCCEED:
                    break;
                case INIT_FAILED:
                    break;
            }
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static CSDClient getInstance(){
        if(instance == null){
            synchronized (CSDClient.class){
                if (instance == null){
                    instance = new CSDClient();
                }
            }

        }
        return instance;
    }
    /**
     * On success this saves the name in preferences, posts LOG_SUCCEED, notifies the listener and
     * then tells the session handler that login happened, in that order.
     */
    private void login(final String name, final String pwd) {
        ChatClient.getInstance().login(name, pwd, new CallCallback() {
            @Override
            public void onSuccess() {
                PreferencesUtil.setUserName(appContext,name);
                getHandler().sendEmptyMessage(LOG_SUCCEED);
                if(initListener != null){
                    initListener.onInitSucceed();
                }
                AppContextHolder.getInstance().getSessionHandler().onLoggedIn();
            }

            @Override
            public void onError(int code, String error) {
                // Login error code 200 takes the same path as success. Any other code goes only to
                // the listener, and no handler message is posted.
                if (code == 200) {
                    PreferencesUtil.setUserName(appContext,name);
                    getHandler().sendEmptyMessage(LOG_SUCCEED);
                    if(initListener != null){
                        initListener.onInitSucceed();
                    }
                    AppContextHolder.getInstance().getSessionHandler().onLoggedIn();
                }else if(initListener != null){
                    initListener.onInitFailed(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String Id) {}
        });
    }
    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, which
     * is 32 characters with two digits per byte. It returns the empty string if MD5 is
     * unavailable, and a null input throws.
     */
    public static String md5(String string) {
        //摘要后的字符串
        String encodeStr = "";
        try {
            //MD5 摘要工具
            MessageDigest digest = MessageDigest.getInstance("MD5");

            digest.update(string.getBytes());
            byte[] byteArray = digest.digest();

            StringBuilder md5StrBuff = new StringBuilder();

            for (byte b : byteArray) {
                // A byte whose hex form is a single digit gets a leading zero, so 0x0a becomes
                // "0a" rather than "a". This keeps every byte at two characters.
                if (Integer.toHexString(0xFF & b).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & b));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & b));
                }
            }

            encodeStr = md5StrBuff.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    /**
     * Builds the registration JSON, reusing the name as the nickname and fixing sex at 0, and asks
     * the SDK to register. A success result or error 203 moves on to login.
     */
    private void register(final String name, final String pwd, int channelId){
        // One Message object is shared by every failure branch. Its what and obj are filled in
        // only when something fails, and it is sent once.
        final Message msg = new Message();
        try {
            JSONObject data = new JSONObject();
            data.putOpt("username", name);
            data.putOpt("password", pwd);
            data.putOpt("nickname", name);
            // With org.json, putOpt skips a null value, so these keys are left out of the object
            // instead of being stored as JSON null.
            data.putOpt("trueName", null);
            data.putOpt("sex", 0);
            data.putOpt("qq", null);
            data.putOpt("weixin", null);
            data.putOpt("email", null);
            data.putOpt("phone", null);
            data.putOpt("companyName", null);
            data.putOpt("description", null);
            data.putOpt("channelId", channelId);

            ChatCallManager.getInstance().register(data, new CallCallback() {
                @Override
                public void onSuccess() {
                    login(name,pwd);
                }

                @Override
                public void onError(int code, String error) {
                    String errorMsg = "";
                    boolean inited = false;
                    // Codes 2, 202 and 205, and any other code except 203, all report the failure
                    // to the listener and then post INIT_FAILED. They differ only in the local
                    // error text attached.
                    if(code == 2){
                        msg.what = INIT_FAILED;
                        if(initListener != null){
                            initListener.onInitFailed(code, error);
                        }
                        errorMsg = "网络错误";
                    }else if(code == 203){
                        // Code 203 goes on to login and returns early, so no failure message is
                        // posted.
                        login(name,pwd);
                        return;
                    } else if(code == 202){
                        msg.what = INIT_FAILED;
                        if(initListener != null){
                            initListener.onInitFailed(code, error);
                        }
                        errorMsg = "无开放注册权限";
                    } else if(code == 205){
                        msg.what = INIT_FAILED;
                        if(initListener != null){
                            initListener.onInitFailed(code, error);
                        }
                        errorMsg = "用户名格式非法";
                    }else {
                        msg.what = INIT_FAILED;
                        if(initListener != null){
                            initListener.onInitFailed(code, error);
                        }
                        errorMsg = "注册失败";
                    }
                    if(!inited){
                        msg.obj = errorMsg;
                        getHandler().sendMessage(msg);
                    }
                }
                @Override
                public void onProgress(int progress, String Id) {
                }
            });

        } catch (Exception e) {
            // An exception while building the JSON or calling register is reported to the listener
            // as code 1.
            e.printStackTrace();
            if(initListener != null){
                initListener.onInitFailed(1,e.getMessage());
            }
        }
    }
    public String getUserName(){
        return ChatClient.getInstance().getCurrentUser();
    }
    public String getUserPhone(){
        return userPhone;
    }
    public boolean isLoggedInBefore() {
        return ChatClient.getInstance().isLoggedInBefore();
    }
    public void logout(final VideoCallManager.PajfCallBack callBack) {
        ChatClient.getInstance().logout(true, callBack);
    }
    /**
     * Throws if context is null. The listener and application context are stored before SDK init
     * so later callbacks can use them. If SDK init fails, the listener gets INIT_FAILED with
     * "Internal Error" and no registration is attempted.
     */
    public void initWithRegisterAndLogin(ImipOptions imipOptions, Context context, VideoCallReceiver receiver, InitListener listener){
        if(context == null) {
            throw new RuntimeException("context is null");
        }
        this.initListener = listener;
        appContext = context.getApplicationContext();
        ChatClient.Options options = new ChatClient.Options();
        options.setAppKey(imipOptions.appkey);
        options.setTenantId(imipOptions.tenantId);
        options.setKefuRestServer(imipOptions.kefuRestServer);
        options.setRestServer(imipOptions.restServer);
        options.setChatServer(imipOptions.chatServer);
        options.setChatPort(imipOptions.chatPort);
        options.setConsoleLogEnable(imipOptions.consoleLogEnable);
        options.applyDefaults();
        options.finishSetup();
        boolean isSDKInit = ChatClient.getInstance().init(context,options);
        if(!isSDKInit){
            if(listener != null) {
                listener.onInitFailed(INIT_FAILED, "Internal Error");
            }
            return;
        }
        PreferencesUtil.setToUserId(context, imipOptions.kefuServiceId);
        // The name is split on the first underscore only. For example, "abc_138_9" gives the name
        // "abc" and the phone "138_9", while a value with no underscore becomes entirely phone
        // with an empty prefix.
        String[] names = imipOptions.userName.split("_",2);
        String name ="";
        String userPhone = "";
        if(names.length == 2){
            name = names[0];
            userPhone = names[1];
        }else {
            name = "";
            userPhone = names[0];
        }
        this.userPhone = userPhone;
        // The account name is the prefix, an underscore and the MD5 of the phone, so with no
        // prefix it begins with "_". The password is the MD5 of a fixed string plus the phone, so
        // the same phone always produces the same credentials.
        name = name + "_" + md5(userPhone);
        String pwd = md5("gd110" + userPhone);
        this.callReceiver = receiver;
        register(name,pwd, imipOptions.channelId);
    }

    /**
     * Reports the result of initWithRegisterAndLogin. onInitFailed can come from SDK init,
     * register or login, and carries that step's code.
     */
    public interface InitListener{
        void onInitFailed(int code, String message);
        void onInitSucceed();
    }

}
