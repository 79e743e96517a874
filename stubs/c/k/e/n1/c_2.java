// Stand-in for IronSource's ImpressionDataListener.
package c.k.e.n1;

public interface c_2 {
    void a(b_2 impressionData);
}
