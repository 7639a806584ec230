package editor.common.helpers;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.callarex.punjabiturbanphotoframes.MainAct;

/**
 * Closes the picker dialog and opens the image picker; the picked uri comes back to
 * MainAct.onActivityResult under request 200.
 */
public class OpenGalleryClickListener implements View.OnClickListener {
    public final MainAct activity;

    public OpenGalleryClickListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public void onClick(View view) {
        this.activity.cameraDialog.dismiss();
        // The picked image comes back as a content uri in the result intent's data. The 200 must
        // match onActivityResult.
        this.activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 200);
    }
}
