/*
 * Holds the attribute-id array for PagerSlidingTabStrip and a stateless object that serves three
 * interfaces. zza() reads a value through zznn and narrows it to int, which is returned boxed as
 * an Integer. construct() hands Gson a new, empty ConcurrentHashMap on every call. zza(int)
 * returns its argument unchanged.
 */
package app.shortcuts;

import com.google.android.gms.internal.measurement.zznn;
import com.google.android.gms.measurement.internal.zzdq;
import com.google.android.play.core.assetpacks.zzbe;
import com.google.gson.internal.ObjectConstructor;

import java.util.concurrent.ConcurrentHashMap;

public final class R$styleable implements zzdq, zzbe, ObjectConstructor {

    /**
     * A TypedArray obtained with this array is indexed by position in it, across eleven entries in
     * all. For example, index 0 is dividerColor, 2 is indicatorColor and 10 is underlineHeight.
     */
    public static final int[] PagerSlidingTabStrip = {
            com.mnt.aos.applefile.shortcuts.R.attr.dividerColor, com.mnt.aos.applefile.shortcuts.R.attr.dividerPadding, com.mnt.aos.applefile.shortcuts.R.attr.indicatorColor, com.mnt.aos.applefile.shortcuts.R.attr.indicatorHeight, com.mnt.aos.applefile.shortcuts.R.attr.scrollOffset, com.mnt.aos.applefile.shortcuts.R.attr.shouldExpand,
            com.mnt.aos.applefile.shortcuts.R.attr.tabBackground, com.mnt.aos.applefile.shortcuts.R.attr.tabPaddingLeftRight, com.mnt.aos.applefile.shortcuts.R.attr.textAllCaps2, com.mnt.aos.applefile.shortcuts.R.attr.underlineColor, com.mnt.aos.applefile.shortcuts.R.attr.underlineHeight
    };

    /**
     * With no instance fields, the three instances behave the same and differ only in identity.
     */
    public static final R$styleable INSTANCE = new R$styleable();
    public static final R$styleable INSTANCE_1 = new R$styleable();
    public static final R$styleable INSTANCE_2 = new R$styleable();

    @Override
    public Object zza() {
        return (int) zznn.zza.zza().zzh();
    }

    @Override
    public Object construct() {
        return new ConcurrentHashMap();
    }

    @Override
    public int zza(int i) {
        return i;
    }
}
