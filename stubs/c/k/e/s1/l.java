// Stand-in for IronSource's interstitial listener: ready (a), load failed (c), shown (l), then
// g, closed (i); the others are not fired by the stand-in.
package c.k.e.s1;

import c.k.e.p1.c_2;

public interface l {
    void a(c_2 placement);

    void g(c_2 placement);

    void c();

    void i();

    void l();

    void onInterstitialAdClicked();

    void p();
}
