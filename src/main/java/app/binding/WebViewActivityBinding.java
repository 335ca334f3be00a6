/*
 * Gives typed access to the web page screen's back button and WebView. inflate builds the layout
 * without a parent and passes the root to bind. bind looks up the back button, then the web view,
 * and throws a NullPointerException naming the first one not found. The root itself must be a
 * LinearLayout, or the final cast fails.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elmelix.meesthome.R;

/**
 * Binding for the in-app web page: the back button and the web view.
 */
public final class WebViewActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final WebView webView;

  private WebViewActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_web_view, null, false));
  }

  @NonNull
  public static WebViewActivityBinding bind(@NonNull View root) {
    int id;
    // Breaking out of this block skips the constructor, and id then holds the missing view's id.
    // For example, it is R.id.webView when only the web view is absent.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(root, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewActivityBinding((LinearLayout) root, ivBack, webView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
