package net.quavotor.autochess;

/**
 * Callbacks from the platform SDK to the game for init, login, payment, logout, account switch and
 * screen change.
 */
public interface SDKHandlerListener {
    public void sdk_not_init();

    public void loginSuccess(String s1, String s2, String s3, String s4, String s5, String s6);

    public void loginFail();

    public void cancelLogin();

    public void paySuccess(String s);

    public void payCancel(String s);

    public void sendIinitInfo(String ip, String uid, String list, String deviceId);

    public void sdkLogout();

    public void switchSuccess(String s1, String s2, String s3, String s4, String s5, String s6);

    public  void sendScreenChange(String pivot,String size);
}
