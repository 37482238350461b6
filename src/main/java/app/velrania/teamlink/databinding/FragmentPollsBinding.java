/*
 * Binds the polls layout, whose LinearLayout root holds an included toolbar and a WebView. inflate
 * loads the layout, and bind fills the fields, throwing with the resource name of the first view
 * it cannot find. rootLayout and the private rootView are the same object: one is a public field,
 * the other is returned by getRoot.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentPollsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ToolbarDefaultBinding includeToolbar;

    /**
     * The same object as rootView; bind takes it from the root itself instead of searching for it.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final WebView webview;

    private FragmentPollsBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarDefaultBinding includeToolbar, @NonNull LinearLayout rootLayout,
            @NonNull WebView webview) {
        this.rootView = rootView;
        this.includeToolbar = includeToolbar;
        this.rootLayout = rootLayout;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPollsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and then added by hand, so that root stays the layout's own root and
        // is not replaced by the parent the inflater would otherwise return.
        View root = inflater.inflate(R.layout.fragment_polls, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPollsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.include_toolbar;
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

            // findChildViewById never matches rootView itself, so the root is cast directly with
            // no null check. A root that is not a LinearLayout fails here with ClassCastException,
            // not with the missing-view message.
            LinearLayout rootLayout = (LinearLayout) rootView;

            // Once the toolbar check has passed, webview is the only id that can still be reported
            // as missing.
            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            return new FragmentPollsBinding((LinearLayout) rootView, binding_includeToolbar,
                    rootLayout, webview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
