/*
 * Receives the icon feed on Retrofit's callback and writes the result into the share screen's
 * public fields: the entry list, a new adapter over it, and a horizontal layout manager on
 * adRecycler. The activity's adLayout and adRecycler must already be set when the call returns.
 */
package editor.common.helpers;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.callarex.punjabiturbanphotoframes.ImageViewer;
import com.callarex.punjabiturbanphotoframes.adds.IconAdds;
import com.callarex.punjabiturbanphotoframes.adds.IconAddsAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the share screen's promoted-apps row from the icon feed; hides the row when the feed
 * fails or brings no entries.
 */
public class IconAddsCallback implements Callback<IconAdds> {
    public final ImageViewer activity;

    public IconAddsCallback(ImageViewer imageViewer) {
        this.activity = imageViewer;
    }

    @Override
    public void onResponse(Call<IconAdds> call, Response<IconAdds> response) {
        // Only a null body or null data hides the row. An empty list passes and gives an empty
        // row.
        if (response.body() == null || response.body().getData() == null) {
            this.activity.adLayout.setVisibility(View.GONE);
            return;
        }
        this.activity.iconAddsList = response.body().getData();
        this.activity.iconAddsAdapter = new IconAddsAdapter(this.activity, this.activity.iconAddsList);
        this.activity.adRecycler.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        this.activity.adRecycler.setAdapter(this.activity.iconAddsAdapter);
    }

    @Override
    public void onFailure(Call<IconAdds> call, Throwable throwable) {
        // Covers network and conversion errors alike.
        this.activity.adLayout.setVisibility(View.GONE);
    }
}
