// Stand-in for Facebook's FacebookCallback: success, cancel, error (a).
package c.g;

public interface g_2<T> {
    void onSuccess(T result);

    void onCancel();

    void a(i error);
}
