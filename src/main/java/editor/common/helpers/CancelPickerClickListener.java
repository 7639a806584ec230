/*
 * Click handler that dismisses MainAct's camera or gallery picker dialog, cameraDialog, without
 * choosing either source.
 */
package editor.common.helpers;

import android.view.View;

import com.callarex.punjabiturbanphotoframes.MainAct;

public class CancelPickerClickListener implements View.OnClickListener {
    public final MainAct activity;

    public CancelPickerClickListener(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public void onClick(View view) {
        this.activity.cameraDialog.dismiss();
    }
}
