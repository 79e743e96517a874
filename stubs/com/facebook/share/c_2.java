// Stand-in for Facebook's Sharer.Result.
package com.facebook.share;

public class c_2 {
}
