package androidx.viewpager2;

import com.google.android.gms.internal.measurement.zznn;
import com.google.android.gms.measurement.internal.zzdq;

import java.util.Iterator;
import java.util.Set;

public final class R$styleable implements zzdq {

    /**
     * Attribute lookups read values by position in this array, so the entry order must stay fixed.
     */
    public static final int[] ViewPager2 = {16842948};
    /** The index of android:orientation in ViewPager2, which ViewPager2 reads from here. */
    public static final int ViewPager2_android_orientation = 0;

    public static final R$styleable zza = new R$styleable();
    public static final R$styleable zza$1 = new R$styleable();
    public static final R$styleable zza$2 = new R$styleable();

    // Spreads the bits of a hash code (multiply, rotate, multiply).
    public static int zza(int i) {
        // The product is computed in int and wraps before the mask is applied; an input of 0 gives
        // 0.
        long j = (i * -862048943) & 4294967295L;
        return (int) ((Integer.rotateLeft((int) j, 15) * 461845907) & 4294967295L);
    }

    // Sum of the element hash codes, null elements counting as 0.
    public static int zza(Set set) {
        int i = 0;
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // The sum wraps on overflow and does not depend on iteration order. An empty set gives
            // 0, and {1, 2} of Integer gives 3.
            i += next != null ? next.hashCode() : 0;
        }
        return i;
    }

    @Override
    public Object zza() {
        return zznn.zza.zza().zzF();
    }
}
