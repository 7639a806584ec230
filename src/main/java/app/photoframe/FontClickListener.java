/*
 * Applies the font at the tapped adapter position to the adapter's text field and records that
 * position in the shared FrameSelection.fontIndex, logging the resulting text.
 */
package app.photoframe;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.callarex.punjabiturbanphotoframes.SquareActivity_new;

public class FontClickListener implements View.OnClickListener {

    public final int index;
    public final SquareActivity_new.FontAdapter owner;

    public FontClickListener(SquareActivity_new.FontAdapter adapter, int i) {
        this.owner = adapter;
        this.index = i;
    }

    @Override
    public void onClick(View view) {
        // An empty field first gets placeholder text so the chosen font has something to show; in
        // both branches the typeface is loaded from the asset path stored at index in fontPaths.
        if (this.owner.editText.getText().toString().equals("")) {
            this.owner.editText.setText("Sample String");
            EditText editText = this.owner.editText;
            editText.setTypeface(Typeface.createFromAsset(this.owner.activity.getAssets(), this.owner.fontPaths[this.index]));
        } else {
            this.owner.editText.getText().toString();
            EditText editText2 = this.owner.editText;
            editText2.setTypeface(Typeface.createFromAsset(this.owner.activity.getAssets(), this.owner.fontPaths[this.index]));
        }
        // Static and shared, so whatever reads it sees the most recently tapped position.
        FrameSelection.fontIndex = this.index;
        Log.i("defalut11", this.owner.editText.getText().toString());
    }
}
