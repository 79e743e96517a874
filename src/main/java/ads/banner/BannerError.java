package ads.banner;

/**
 * Banner load failures; AdMobBannerAdapter maps each to an AdRequest error code.
 */
public enum BannerError {
    /** 未知错误 */
    UNKNOWN,
    /** 参数问题（比如apid nill） */
    BAD_REQUEST,
    /** 网络错误 */
    NETWORK_ERROR,
    /** 无广告填充 */
    NO_INVENTORY,
}
