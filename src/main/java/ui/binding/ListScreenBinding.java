package ui.binding;

import app.binding.InsuranceViewBinding;

import U0.a_2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.messaging.s_2;

/**
 * Nested bindings stand for included layouts. Both titleContainer and header are TextCardBinding,
 * so the order of the two constructor arguments matters.
 */
public final class ListScreenBinding implements a_2 {
    public final s_2 body;
    public final InsuranceViewBinding footer;
    public final TextCardBinding header;
    public final TextRowBinding placeholder;
    public final LinearLayout rootView;
    public final TextCardBinding titleContainer;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Argument order is title container, header, footer, placeholder, body, refresh layout. The
     * first two share a type, so mixing them up still compiles.
     */
    public ListScreenBinding(LinearLayout linearLayout, TextCardBinding textCardBinding, TextCardBinding textCardBinding2, InsuranceViewBinding insuranceViewBinding, TextRowBinding textRowBinding, s_2 body, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = linearLayout;
        this.titleContainer = textCardBinding;
        this.header = textCardBinding2;
        this.footer = insuranceViewBinding;
        this.placeholder = textRowBinding;
        this.body = body;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public final View d() {
        return rootView;
    }
}
