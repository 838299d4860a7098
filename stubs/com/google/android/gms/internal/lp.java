// Stand-in: an empty type of the ad library, only so that ll.java compiles.
package com.google.android.gms.internal;

public interface lp {
}
