package wei.mark.standout;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Stand-in: the shrinker moved Room's cursor helper onto this floating-window library's R class.
 * It hands on to Room's own CursorUtil.
 */
public final class R$layout {
    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
