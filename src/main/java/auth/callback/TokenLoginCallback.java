package auth.callback;

/**
 * 带Token回调接口
 * 继承自LoginCallback，增加了Token接收功能
 */
public interface TokenLoginCallback extends LoginCallback{

    /**
     * 获取Token成功回调
     * @param token 用户Token信息（JSON格式字符串）
     */
    void onTokenReceived(String token);
}
