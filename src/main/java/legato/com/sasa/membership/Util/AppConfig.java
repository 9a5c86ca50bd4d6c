package legato.com.sasa.membership.Util;

/**
 * App-wide settings: how long fetched data stays fresh, two runtime flags and the WeChat app
 * credentials.
 */
public class AppConfig {

    /**
     * How long the full data set stays fresh, in milliseconds. The next fetch-all time is stored as
     * now plus this value, so with 60000 a resume within a minute of the last fetch skips the
     * refresh.
     */
    public static final long cacheTimeoutMs = 60 * 1000L;

    /**
     * Set through AppPreferences.setConfigFlag and reported by LoginRegisterActivity as the
     * "isLogin" result extra. Only kept in memory, so it starts false in every process.
     */
    public static boolean testMode = false;

    /**
     * Set by SocialMediaView before a WeChat sign-in starts; true means the WeChat answer is for
     * the login screen, which then calls the login API with it.
     */
    public static boolean debugMode = false;

    /**
     * WeChat Open Platform app id, used to register the WeChat API and in the OAuth token request.
     * Placeholder: the real value comes from the WeChat developer account.
     */
    public static final String wechatAppId = "wx0000000000000000";

    /**
     * WeChat Open Platform app secret, sent with the OAuth code to get an access token.
     * Placeholder: the real value comes from the WeChat developer account.
     */
    public static final String wechatAppSecret = "00000000000000000000000000000000";
}
