/*
 * Binds scroll_form, whose root is a ScrollView. personalData is bound through
 * CreationProgressViewBinding.bindPersonalData, and the eight other child views each go to
 * AccountFormSectionBinding.bind. inflate builds the layout, can add it to a parent, and delegates
 * to bind. bind passes the nested bindings positionally in constructor order. Its findViewById
 * results reach the section binders with no null check here.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.work.CreationProgressViewBinding;
import com.elmelix.com.R;

/**
 * Binding of scroll_form, the profile details screen: every section is an AccountFormSectionBinding,
 * so the compiler cannot catch a swapped argument.
 */
public final class ScrollFormBinding implements ViewBinding {
    /**
     * Fields are declared in a different order from the constructor's parameters; only the
     * constructor order matters to callers.
     */
    public final AccountFormSectionBinding headerForm;
    public final ScrollView rootView;
    public final AccountFormSectionBinding tabs;
    /**
     * The only nested binding that is not an AccountFormSectionBinding.
     */
    public final CreationProgressViewBinding personalData;
    public final AccountFormSectionBinding contactInfo;
    public final AccountFormSectionBinding locationSettings;
    public final AccountFormSectionBinding securitySettings;
    public final AccountFormSectionBinding firstField;
    public final AccountFormSectionBinding secondField;
    public final AccountFormSectionBinding thirdField;

    /**
     * Constructor order is the layout's: personalData, contactInfo, locationSettings,
     * securitySettings, tabs, firstField, secondField, thirdField, headerForm.
     */
    public ScrollFormBinding(ScrollView scrollView, CreationProgressViewBinding personalData, AccountFormSectionBinding contactInfo, AccountFormSectionBinding locationSettings, AccountFormSectionBinding securitySettings, AccountFormSectionBinding tabs, AccountFormSectionBinding firstField, AccountFormSectionBinding secondField, AccountFormSectionBinding thirdField, AccountFormSectionBinding headerForm) {
        // Each parameter goes to the field of the same name, so the mapping holds only while
        // callers pass sections in parameter order.
        this.rootView = scrollView;
        this.personalData = personalData;
        this.contactInfo = contactInfo;
        this.locationSettings = locationSettings;
        this.securitySettings = securitySettings;
        this.tabs = tabs;
        this.firstField = firstField;
        this.secondField = secondField;
        this.thirdField = thirdField;
        this.headerForm = headerForm;
    }

    @NonNull
    public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached lets the parent supply layout params. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.scroll_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollFormBinding bind(@NonNull View rootView) {
        // Arguments follow the constructor order. For example, the child with id tabs becomes the
        // sixth argument, counting the ScrollView as the first.
        return new ScrollFormBinding((ScrollView) rootView,
                CreationProgressViewBinding.bindPersonalData(rootView.findViewById(R.id.personalData)),
                AccountFormSectionBinding.bind(rootView.findViewById(R.id.contactInfo)),
                AccountFormSectionBinding.bind(rootView.findViewById(R.id.locationSettings)),
                AccountFormSectionBinding.bind(rootView.findViewById(R.id.securitySettings)),
                AccountFormSectionBinding.bind(rootView.findViewById(R.id.tabs)),
                AccountFormSectionBinding.bind(rootView.findViewById(R.id.firstField)),
                AccountFormSectionBinding.bind(rootView.findViewById(R.id.secondField)),
                AccountFormSectionBinding.bind(rootView.findViewById(R.id.thirdField)),
                AccountFormSectionBinding.bind(rootView.findViewById(R.id.headerForm)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
