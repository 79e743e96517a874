// Stand-in for AdMob's RewardItem: the reward a user earned.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
