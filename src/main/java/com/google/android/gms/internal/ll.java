/*
 * Declares an interface extending lp with overloaded a, b and c methods, one of them taking nine
 * collaborators, plus a nested listener type a with a single no-argument callback.
 */
package com.google.android.gms.internal;

import com.google.android.gms.ads.internal.overlay.zzh;
import com.google.android.gms.ads.internal.overlay.zzq;
import com.google.android.gms.ads.internal.zzf;

public interface ll extends lp {
    void a();

    void a(a listener);

    void a(String str);

    void a(gf source, zzh overlay, kd handler, zzq overlayTarget, boolean flag, kk first, km second, zzf internal, ne extra);

    lq b();

    void b(String str);

    void c(String str);

    interface a {
        void a();
    }
}
