package auth.callback;

/**
 * 通用登录回调接口
 * 用于处理不同登录方式的成功和失败情况
 */
public interface LoginCallback {

    /**
     * 登录成功回调
     * @param result 登录成功后的结果字符串，通常为JSON格式的用户信息
     */
    void onSuccess(String result);

    /**
     * 登录失败回调
     * @param reason 失败原因描述
     */
    void onFailure(String reason);
}
