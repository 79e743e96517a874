/*
 * Banner size type; the constructor takes width and height but stores neither.
 */
package ads.banner;

public class BannerSize {
    public BannerSize(int width,int height) {

    }
}
