/*
 * Opens ImageViewer for a tapped image row, passing the row's file path as the "saved" extra and
 * the fixed value "crea" under the key "crea". The path is read from the adapter's list at click
 * time, using the position captured when the row was bound.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.callarex.punjabiturbanphotoframes.ImageViewer;

public class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public ImageClickListener(ImageAdapter imageAdapter, int i) {
        this.adapter = imageAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Uri.parse("" + this.adapter.paths.get(this.position));
        Intent intent = new Intent(view.getContext(), ImageViewer.class);
        intent.setFlags(32768);
        intent.putExtra("saved", this.adapter.paths.get(this.position));
        intent.putExtra("crea", "crea");
        view.getContext().startActivity(intent);
        Activity activity = this.adapter.activity;
    }
}
