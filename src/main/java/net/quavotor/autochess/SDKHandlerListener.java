/*
 * Declares ten void callbacks whose parameters, where present, are all Strings; behavior comes
 * from the implementing class.
 */
package net.quavotor.autochess;

public interface SDKHandlerListener {
    public void sdk_not_init();

    /**
     * loginSuccess and switchSuccess take the same six String parameters in the same order.
     */
    public void loginSuccess(String uid, String token, String channelType, String deviceId, String qDevid, String channelInfo);

    public void loginFail();

    public void cancelLogin();

    public void paySuccess(String cpOrderID);

    public void payCancel(String cpOrderID);

    public void sendIinitInfo(String channelType, String deviceId, String qDevid, String channelID);

    public void sdkLogout();

    public void switchSuccess(String uid, String token, String channelType, String deviceId, String qDevid, String channelInfo);

    public  void sendScreenChange(String rotation,String size);
}
