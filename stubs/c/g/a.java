// Stand-in for Facebook's AccessToken: the token string (r).
package c.g;

public class a {
    public final String token;

    public a(String token) {
        this.token = token;
    }

    public String r() {
        return token;
    }
}
