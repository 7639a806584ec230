/*
 * Shows IconAdds.Data entries in a RecyclerView, one additem row each, with the icon loaded by
 * Glide from the image address and the name set as text. Tapping a row opens the entry's package
 * page in an installed store app, or the web store page when no app handles the market link.
 */
package com.callarex.punjabiturbanphotoframes.adds;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.callarex.punjabiturbanphotoframes.ImageViewer;
import com.callarex.punjabiturbanphotoframes.R;

import java.util.List;

public class IconAddsAdapter extends RecyclerView.Adapter<IconAddsAdapter.ViewHolder> {


    public Activity activity;
    public List<IconAdds.Data> appdata;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show only after
     * the adapter is notified.
     */
    public IconAddsAdapter(ImageViewer activity, List<IconAdds.Data> data) {

        this.activity = activity;
        this.appdata = data;
    }

    @Override
    public int getItemCount() {
        // A null list here throws NullPointerException when RecyclerView asks for the count.
        return appdata.size();
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {

        Glide.with(activity)
                .load(appdata.get(position).getImage())
                .into(holder.imageView);
        holder.textView.setText(appdata.get(position).getName());
        // The handler reads the entry again when tapped, using the position captured when the row
        // was bound.
        holder.itemclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + appdata.get(position).getPackage())));
                } catch (ActivityNotFoundException anfe) {
                  // no store app installed, open the store page in a browser
                  activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id="+appdata.get(position).getPackage())));

                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the layout parameters come from it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.additem, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;
        public LinearLayout itemclick;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.appimage);
            textView = (TextView) itemView.findViewById(R.id.appname);
            itemclick = (LinearLayout) itemView.findViewById(R.id.itemclick);
        }
    }

}
