// Stand-in for Facebook's FacebookException.
package c.g;

public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }
}
