/*
 * Maps a numeric type code from 1 to 5 onto a MIME pattern string, and any other code throws
 * NullPointerException instead of returning null.
 */
package app.shortcuts.model.enumerate;

public final class FileMimeTypeInfoUtil {
    public static String getCode(int type) {
        switch (type){
            case 1:
                return "audio/*";
            case 2:
                return "video/*";
            case 3:
                return "image/*";
            case 4:
                return "application/zip";
            case 5:
                return "application/*";
        }
        throw new NullPointerException();
    }
}
