// Stand-in for Google Play services' OnSuccessListener.
package c.i.b.c.k;

public interface f_2<T> {
    void onSuccess(T result);
}
