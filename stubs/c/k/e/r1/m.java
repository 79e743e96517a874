// Stand-in for the IronSource object handed to the rewarded listener's reward (r) and error (s) events.
package c.k.e.r1;

public class m {
}
