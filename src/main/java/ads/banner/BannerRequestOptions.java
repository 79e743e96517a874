/*
 * Banner request options; both setters have empty bodies and keep nothing.
 */
package ads.banner;

import java.util.Set;

public class BannerRequestOptions {
    public void setTestMode(boolean testMode) {
    }

    public void setKeywords(Set<String> keywords) {

    }
}
