/*
 * Banner event contract: load success, BannerError failure, and click.
 */
package ads.banner;

public abstract class BannerCallbackBase {
    public abstract void onLoaded();
    public abstract void onError(BannerError error);
    public abstract void onClicked();
}
