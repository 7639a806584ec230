package editor.common.helpers;

import android.net.Uri;

/**
 * The picked photo, handed from the home screen to the editor.
 */
public class ImageHolder {
    /**
     * The editor's fallback when its intent has no "image" extra.
     */
    public static Uri imageUri;
}
