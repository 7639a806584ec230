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

import b.m.b.p;

import c.c.a.b_2;
import c.c.a.g_2;
import c.c.a.l.w.c.j;
import c.c.a.l.w.c.l;
import c.c.a.l.w.c.q;
import c.c.a.p.a_2;
import c.c.a.p.e_2;

import com.callarex.punjabiturbanphotoframes.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists image files by path. The count comes separately and must not exceed paths.size(), or
 * binding throws IndexOutOfBoundsException.
 */
public class ImageAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public int itemCount;
    public ArrayList<String> paths = new ArrayList<>();
    public int screenWidth;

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
            // The display width is read for every holder. Both branches set width MATCH_PARENT
            // (-1) and height WRAP_CONTENT (-2).
            ImageAdapter.this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int i = displayMetrics.widthPixels;
            if (i <= 720) {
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
        String name = new File(this.paths.get(i)).getName();
        imageViewHolder.nameView.setText(name);
        // screenWidth picks between two option sets for loading the file: one at or below 720
        // pixels, one for wider screens.
        if (this.screenWidth <= 720) {
            g_2<Drawable> request = b_2.d(this.activity).m("file://" + this.paths.get(i));
            a_2 options = new e_2().p(l.b, new j());
            options.z = true;
            request.a(options).v(imageViewHolder.imageView);
        } else {
            g_2<Drawable> request2 = b_2.d(this.activity).m("file://" + this.paths.get(i));
            a_2 options2 = new e_2().p(l.a, new q());
            options2.z = true;
            request2.a(options2).v(imageViewHolder.imageView);
        }
        // A new listener is made on every bind so that a recycled holder opens its current item,
        // not the one it showed before.
        imageViewHolder.itemView.setOnClickListener(new ImageClickListener(this, i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.itemCount;
    }

    /**
     * Only activity, paths, itemCount and screenWidth are kept; list and count are ignored. paths
     * is stored by reference, so later edits to that list show through.
     */
    public ImageAdapter(p activity, ArrayList<String> paths, int itemCount, ArrayList<String> list, int count, int screenWidth) {
        new ArrayList<>();
        this.activity = activity;
        this.paths = paths;
        this.itemCount = itemCount;
        this.screenWidth = screenWidth;
    }
}
