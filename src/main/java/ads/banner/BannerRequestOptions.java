package ads.banner;

import java.util.Set;

public class BannerRequestOptions {
    public void setTestMode(boolean b) {
    }

    public void setKeywords(Set<String> keywords) {

    }
}
