// Stand-in for Google Play services' OnCompleteListener.
package c.i.b.c.k;

public interface d_2<T> {
    void a(h<T> task);
}
