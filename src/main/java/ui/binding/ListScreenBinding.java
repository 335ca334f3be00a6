/*
 * View binding for account_settings_list. inflate builds the layout and can add it to a parent. It
 * then requires a SwipeRefreshLayout and nine TextViews, found by walking an id array into a
 * TextView array of the same length. The constructor unpacks that array by position into named
 * fields, so the id order and the constructor's indexes must agree. Any missing view stops the
 * search at its id and throws a NullPointerException naming the resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestsettings.R;

/**
 * The account settings list: one text and one edit link per profile section, under pull to
 * refresh.
 */
public final class ListScreenBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvUserData;
    public final TextView tvUserDataEdit;
    public final TextView tvContactInfo;
    public final TextView tvContactInfoEdit;
    public final TextView tvLocation;
    public final TextView tvLocationEdit;
    public final TextView tvMyAddress;
    public final TextView tvMyAddressEdit;
    public final TextView tvSecurityEdit;

    /**
     * texts must hold at least nine entries in the ids order, from index 0 tvUserData to index 8
     * tvSecurityEdit. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    public ListScreenBinding(LinearLayout linearLayout, SwipeRefreshLayout swipeRefreshLayout, TextView[] texts) {
        this.rootView = linearLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvUserData = texts[0];
        this.tvUserDataEdit = texts[1];
        this.tvContactInfo = texts[2];
        this.tvContactInfoEdit = texts[3];
        this.tvLocation = texts[4];
        this.tvLocationEdit = texts[5];
        this.tvMyAddress = texts[6];
        this.tvMyAddressEdit = texts[7];
        this.tvSecurityEdit = texts[8];
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the parent supply layout params without adding the
        // view; it is added just below only when asked.
        View root = inflater.inflate(R.layout.account_settings_list, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        // This order is the constructor's index order. Swapping the first two ids would put the
        // edit link into tvUserData.
        int[] ids = {R.id.tvUserData, R.id.tvUserDataEdit, R.id.tvContactInfo, R.id.tvContactInfoEdit, R.id.tvLocation,
                R.id.tvLocationEdit, R.id.tvMyAddress, R.id.tvMyAddressEdit, R.id.tvSecurityEdit};
        TextView[] texts = new TextView[ids.length];
        // id starts at the refresh layout, so a failure before the loop reports that view.
        int id = R.id.swipeRefreshLayout;
        missingId: {
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(root, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            for (int i = 0; i < ids.length; i++) {
                // id is updated before each lookup so that the error names the missing TextView.
                // Entries after it stay null, but the array is then discarded.
                id = ids[i];
                texts[i] = ViewBindings.findChildViewById(root, id);
                if (texts[i] == null) {
                    break missingId;
                }
            }
            return new ListScreenBinding((LinearLayout) root, swipeRefreshLayout, texts);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
