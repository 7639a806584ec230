/*
 * Backs a grid on the share screen with a list of package-name strings. Each cell is inflated from
 * sharecell once and then reused. Its text is set to the string, and its image is set to the
 * installed app's icon.
 */
package editor.common.helpers;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callarex.punjabiturbanphotoframes.ImageViewer;
import com.callarex.punjabiturbanphotoframes.R;

import java.util.ArrayList;

/**
 * One cell per share target: the app's icon over its package name, or a placeholder over "more".
 */
public class ShareGridAdapter extends BaseAdapter {
    public final ImageViewer activity;
    public final ArrayList<String> packages;

    public ShareGridAdapter(ImageViewer imageViewer, ArrayList<String> arrayList) {
        this.activity = imageViewer;
        this.packages = arrayList;
    }

    @Override
    public int getCount() {
        return this.packages.size();
    }

    @Override
    public Object getItem(int i) {
        return this.packages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled cell is reused as it is, so both the text and the image are set on every
        // call.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.sharecell, viewGroup, false);
        }
        String packageName = this.packages.get(i);
        ((TextView) view.findViewById(R.id.t)).setText(packageName);
        ImageView imageView = (ImageView) view.findViewById(R.id.i);
        try {
            // getApplicationIcon throws NameNotFoundException for any string that names no
            // installed package. That sends "more" and any uninstalled app to the placeholder.
            imageView.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // "more" is no package: it shows the placeholder.
            imageView.setImageResource(R.drawable.share_more);
        }
        return view;
    }
}
