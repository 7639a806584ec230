/*
 * Shows frame images from an array of drawable resource ids in a RecyclerView, with one row for
 * each array entry. Each bound row loads its image through Glide with a loading placeholder. It
 * also gets a FrameClickListener that holds the row position and this adapter, through which the
 * listener reaches the activity.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.callarex.punjabiturbanphotoframes.MainAct;
import com.callarex.punjabiturbanphotoframes.R;

public class FrameAdapter extends RecyclerView.Adapter {
    public MainAct activity;
    public int[] frameIds;

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView frameImage;

        public FrameViewHolder(View view) {
            super(view);
            this.frameImage = (AppCompatImageView) view.findViewById(R.id.frameimage);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.addvalue);
        }
    }

    public FrameAdapter(MainAct mainAct, int[] iArr) {
        this.activity = mainAct;
        this.frameIds = iArr;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        return new FrameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.frameitem, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FrameViewHolder frameViewHolder = (FrameViewHolder) holder;
        // The int is loaded as a resource id, and Glide.with(activity) ties the request to the
        // activity's lifecycle; the placeholder shows until the image arrives.
        Glide.with(this.activity).load(this.frameIds[i]).placeholder(R.mipmap.loading_image).into(frameViewHolder.frameImage);
        // A fresh listener is set on every bind, so a recycled holder reports the position it was
        // last bound to.
        frameViewHolder.frameImage.setOnClickListener(new FrameClickListener(this, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The row count follows the array length.
        return this.frameIds.length;
    }
}
