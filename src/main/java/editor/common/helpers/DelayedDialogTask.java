package editor.common.helpers;

import com.callarex.punjabiturbanphotoframes.MainAct;

/**
 * Posted a second after the picker dialog is built: shows it if the screen is still alive and the
 * dialog is not showing.
 */
public class DelayedDialogTask implements Runnable {
    public final MainAct activity;

    public DelayedDialogTask(MainAct mainAct) {
        this.activity = mainAct;
    }

    @Override
    public void run() {
        // A finishing activity cannot show a dialog, and a dialog already showing is not shown
        // again.
        if (!this.activity.isFinishing() && !this.activity.cameraDialog.isShowing()) {
            this.activity.cameraDialog.show();
        }
    }
}
