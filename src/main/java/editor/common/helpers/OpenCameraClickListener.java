package editor.common.helpers;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.callarex.punjabiturbanphotoframes.MainAct;

/**
 * Closes the picker dialog and asks the camera for a picture; the thumbnail comes back to
 * MainAct.onActivityResult under request 1.
 */
public class OpenCameraClickListener implements View.OnClickListener {
    public final MainAct activity;

    public OpenCameraClickListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public void onClick(View view) {
        this.activity.cameraDialog.dismiss();
        // Without EXTRA_OUTPUT the camera returns only a small bitmap in the result's "data"
        // extra. The 1 must match onActivityResult.
        this.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
    }
}
