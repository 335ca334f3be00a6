/*
 * View binding for activity_account_settings. inflate builds the layout without a parent and
 * requires an ImageView with id ivBack and a TextView with id tvTitle. It stores them as icon and
 * title next to the root LinearLayout. The first missing view throws a NullPointerException naming
 * its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestsettings.R;

/**
 * This holds views that have already been looked up; getRoot() always returns the root layout.
 */
public final class SimpleItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView icon;
    public final TextView title;

    public SimpleItemBinding(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.icon = imageView;
        this.title = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied here. The caller
        // attaches getRoot() itself.
        View root = inflater.inflate(R.layout.activity_account_settings, null, false);
        // id holds the id being looked up, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.ivBack;
            ImageView icon = ViewBindings.findChildViewById(root, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }
            // The cast requires the layout root to be a LinearLayout, or it throws
            // ClassCastException.
            return new SimpleItemBinding((LinearLayout) root, icon, title);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
