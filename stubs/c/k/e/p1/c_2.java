// Stand-in for IronSource's Placement: its name (b).
package c.k.e.p1;

public class c_2 {
    public final String name;

    public c_2(String name) {
        this.name = name;
    }

    public String b() {
        return name;
    }
}
