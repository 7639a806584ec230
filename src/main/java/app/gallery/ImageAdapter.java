/*
 * Lists image files by path in a RecyclerView, with each row showing the file name and an image
 * Glide loads from that file. The scaling mode depends on the screen width given to the
 * constructor: fit-center at 720 pixels or less, center-inside above that. The row count comes
 * from a separate count rather than from the path list. Tapping a row hands its position to an
 * ImageClickListener, which reads the path back from this adapter.
 */
package app.gallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.callarex.punjabiturbanphotoframes.R;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public int itemCount;
    public ArrayList<String> paths = new ArrayList<>();
    public int screenWidth;

    /**
     * Looks up the row's image, card and name views once per holder and reads the activity's
     * display metrics, so the activity must have a window when holders are created.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CardView cardView;
        public TextView nameView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image_full_1);
            this.cardView = (CardView) view.findViewById(R.id.card_view_back);
            this.nameView = (TextView) view.findViewById(R.id.text_full_1);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ImageAdapter.this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int i = displayMetrics.widthPixels;
            if (i <= 720) {
                // The card fills its parent's width and wraps its content height.
                this.cardView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            } else {
                this.cardView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cam_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        Uri fromFile = Uri.fromFile(new File(this.paths.get(i)));
        // Only the last path segment is shown, e.g. "/storage/pics/a.jpg" displays as "a.jpg".
        String name = new File(this.paths.get(i)).getName();
        imageViewHolder.nameView.setText(name);
        if (this.screenWidth <= 720) {
            RequestBuilder<Drawable> request = Glide.with(this.activity).load("file://" + this.paths.get(i));
            BaseRequestOptions<?> options = new RequestOptions().optionalFitCenter();
            request.apply(options).into(imageViewHolder.imageView);
        } else {
            RequestBuilder<Drawable> request2 = Glide.with(this.activity).load("file://" + this.paths.get(i));
            BaseRequestOptions<?> options2 = new RequestOptions().optionalCenterInside();
            request2.apply(options2).into(imageViewHolder.imageView);
        }
        imageViewHolder.itemView.setOnClickListener(new ImageClickListener(this, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Must not exceed paths.size(), or binding a row past the end of the list throws
        // IndexOutOfBoundsException.
        return this.itemCount;
    }

    /**
     * The paths list is kept by reference, so later changes to it show up once the adapter is
     * notified. screenWidth is read once here, so the scaling choice stays fixed for this adapter.
     */
    public ImageAdapter(FragmentActivity activity, ArrayList<String> paths, int itemCount, ArrayList<String> list, int count, int screenWidth) {
        new ArrayList<>();
        this.activity = activity;
        this.paths = paths;
        this.itemCount = itemCount;
        this.screenWidth = screenWidth;
    }
}
