/*
 * View binding for the remove_account_dialog layout. inflate builds the view tree with no parent,
 * finds the two required buttons by id and wraps them together with the root LinearLayout. The
 * first missing child stops the lookup and throws a NullPointerException naming that view's
 * resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meestsettings.R;

/**
 * This holds a row with two buttons; getRoot() returns the layout that wraps them both.
 */
public final class ButtonRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Button btnRemoveAccount;
    @NonNull
    public final Button btnCancel;

    /**
     * Positional: the first Button becomes btnRemoveAccount and the second btnCancel. inflate
     * passes them in that order.
     */
    public ButtonRowBinding(@NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull Button button2) {
        this.rootView = linearLayout;
        this.btnRemoveAccount = button;
        this.btnCancel = button2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params
        // here. The caller has to add getRoot() to its own container.
        View root = inflater.inflate(R.layout.remove_account_dialog, null, false);
        // id is set before each lookup, so after a break it still names the view that was missing.
        int id;
        missingId: {
            id = R.id.btnRemoveAccount;
            Button btnRemoveAccount = ViewBindings.findChildViewById(root, id);
            if (btnRemoveAccount == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(root, id);
            if (btnCancel == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException.
            return new ButtonRowBinding((LinearLayout) root, btnRemoveAccount, btnCancel);
        }
        // Turns the failed numeric id into its resource name for the error message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
