/*
 * Handles a tap on a frame by first recording the tapped position in the static
 * FrameSelection.selectedIndex. On API 23 and later it then asks the activity for storage
 * permissions. On older versions it opens SquareActivity_new and finishes the current activity.
 */
package app.gallery;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import app.photoframe.FrameSelection;

import com.callarex.punjabiturbanphotoframes.SquareActivity_new;

public class FrameClickListener implements View.OnClickListener {
    public final FrameAdapter adapter;
    public final int position;

    public FrameClickListener(FrameAdapter frameAdapter, int i) {
        this.adapter = frameAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Stored before the version check so the selection is set on both paths.
        FrameSelection.selectedIndex = this.position;
        if (Build.VERSION.SDK_INT >= 23) {
            // Returns right after the request, so on these versions nothing is started or finished
            // here; 141 comes back as the request code in the activity's permission result.
            this.adapter.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 141);
            return;
        }
        int i = FrameSelection.selectedIndex;
        if (i != 2 && i != 3 && i != 7 && i != 9 && i != 10 && i != 12 && i != 14) {
            Intent intent = new Intent(this.adapter.activity, SquareActivity_new.class);
            this.adapter.activity.startActivity(intent);
        } else {
            Intent intent2 = new Intent(this.adapter.activity, SquareActivity_new.class);
            this.adapter.activity.startActivity(intent2);
        }
        // Finishing removes the frame list from the back stack, so going back from the new screen
        // does not return to it.
        this.adapter.activity.finish();
    }
}
