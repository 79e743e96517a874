// Stand-in for IronSource's rewarded video listener: shown (k), reward (r), closed (j), show
// failed (e); the others are not fired by the stand-in.
package c.k.e.s1;

import c.k.e.p1.c_2;
import c.k.e.r1.m;

public interface s {
    void q();

    void d();

    void m(boolean available);

    void e(c_2 placement);

    void s(m error);

    void j();

    void k();

    void r(m reward);
}
