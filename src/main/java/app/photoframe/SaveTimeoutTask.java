/*
 * Checks, on the activity's handler, whether a background save has finished, and opens ImageViewer
 * with the saved path either once it has or after enough ticks. Each Timer run only posts a
 * Runnable to activity.handler, so the checks, the dialog calls and startActivity happen on that
 * handler's thread rather than the Timer's. The task reads and writes the activity's shared save
 * fields: saveTicks, isSaved, saveTimer, progressDialog and savedImagePath.
 */
package app.photoframe;

import android.content.Intent;

import com.callarex.punjabiturbanphotoframes.ImageViewer;
import com.callarex.punjabiturbanphotoframes.SquareActivity_new;

import java.util.TimerTask;

public class SaveTimeoutTask extends TimerTask {
    public final SquareActivity_new activity;

    public SaveTimeoutTask(SquareActivity_new squareActivity_new) {
        this.activity = squareActivity_new;
    }

    @Override
    public void run() {
        this.activity.handler.post(new Runnable() {
            @Override
            public void run() {
                SquareActivity_new squareActivity_new = SaveTimeoutTask.this.activity;
                // Counted before either check, so the tick that first sees isSaved is counted too.
                squareActivity_new.saveTicks++;
                Intent intent;
                
                // Save done: cancel the timer so no later ticks are scheduled, close the dialog,
                // clear isSaved so a later run does not treat it as done again, then open the
                // viewer and notify postSaveHandler.
                if (squareActivity_new.isSaved) {
                    try {
                        if (squareActivity_new.saveTimer != null) {
                            squareActivity_new.saveTimer.cancel();
                            SaveTimeoutTask.this.activity.saveTimer = null;
                        }
                        if (SaveTimeoutTask.this.activity.progressDialog.isShowing() && SaveTimeoutTask.this.activity.progressDialog != null) {
                            SaveTimeoutTask.this.activity.progressDialog.cancel();
                        }
                        SaveTimeoutTask.this.activity.isSaved = false;
                    } catch (Exception e11) {
                        // A failure in the cleanup is only printed; the viewer still opens,
                        // because the intent code sits outside the try.
                        e11.printStackTrace();
                    }
                    intent = new Intent(SaveTimeoutTask.this.activity, ImageViewer.class);
                    // The viewer receives savedImagePath under the "saved" extra.
                    intent.putExtra("saved", SaveTimeoutTask.this.activity.savedImagePath);
                    SaveTimeoutTask.this.activity.startActivity(intent);
                    SquareActivity_new squareActivity_new2 = SaveTimeoutTask.this.activity;
                    squareActivity_new2.postSaveHandler.onSaved(squareActivity_new2);
                } else if (SaveTimeoutTask.this.activity.saveTicks > 7) {
                    // Give up waiting after the eighth tick and open the viewer anyway; a tick that
                    // has just opened it above skips this.
                    try {
                        // With saveTicks above 7 every later tick would take this branch again, so
                        // the timer is cancelled and nulled first.
                        if (SaveTimeoutTask.this.activity.saveTimer != null) {
                            SaveTimeoutTask.this.activity.saveTimer.cancel();
                            SaveTimeoutTask.this.activity.saveTimer = null;
                        }
                        if (SaveTimeoutTask.this.activity.progressDialog.isShowing() && SaveTimeoutTask.this.activity.progressDialog != null) {
                            SaveTimeoutTask.this.activity.progressDialog.cancel();
                        }
                    } catch (Exception e12) {
                        e12.printStackTrace();
                    }
                    // Unlike the saved branch, this one leaves isSaved unchanged and does not call
                    // postSaveHandler.
                    intent = new Intent(SaveTimeoutTask.this.activity, ImageViewer.class);
                    intent.putExtra("saved", SaveTimeoutTask.this.activity.savedImagePath);
                    SaveTimeoutTask.this.activity.startActivity(intent);
                }
            }
        });
    }
}
