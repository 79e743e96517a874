// Stand-in for Google Play services' ApiException.
package c.i.b.c.d.m;

public class b_2 extends Exception {
    public b_2(String message) {
        super(message);
    }
}
