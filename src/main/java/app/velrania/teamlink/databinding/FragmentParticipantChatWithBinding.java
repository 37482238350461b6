/*
 * Binds the chat-permission layout: an included toolbar wrapped as a nested ToolbarDefaultBinding
 * plus five text views, all exposed as final fields. inflate builds the views and passes the root
 * to bind. bind starts with the toolbar include and then checks each text view in order.
 * Construction succeeds only when all six are present; otherwise it throws with the name of the
 * first one missing.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentParticipantChatWithBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a View. Its toolbar contents are read through this object's
     * fields.
     */
    @NonNull
    public final ToolbarDefaultBinding includeToolbar;

    @NonNull
    public final TextView tvHostOnly;

    @NonNull
    public final TextView tvNoOne;

    @NonNull
    public final TextView tvPanelists;

    @NonNull
    public final TextView tvPublicly;

    @NonNull
    public final TextView tvPubliclyAndPrivately;

    /**
     * Private, so every instance comes from bind after its null checks.
     */
    private FragmentParticipantChatWithBinding(
            @NonNull LinearLayout rootView,
            @NonNull ToolbarDefaultBinding includeToolbar,
            @NonNull TextView tvHostOnly,
            @NonNull TextView tvNoOne,
            @NonNull TextView tvPanelists,
            @NonNull TextView tvPublicly,
            @NonNull TextView tvPubliclyAndPrivately
    ) {
        this.rootView = rootView;
        this.includeToolbar = includeToolbar;
        this.tvHostOnly = tvHostOnly;
        this.tvNoOne = tvNoOne;
        this.tvPanelists = tvPanelists;
        this.tvPublicly = tvPublicly;
        this.tvPubliclyAndPrivately = tvPubliclyAndPrivately;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is supplied, so the inflated root gets no layout params from a container.
     */
    @NonNull
    public static FragmentParticipantChatWithBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentParticipantChatWithBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent while leaving attachment off makes the inflater size the root for that
        // container and still return the root itself, which bind needs for its cast.
        View root = inflater.inflate(R.layout.fragment_participant_chat_with, parent, false);
        // If attachToParent is true, parent cannot be null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentParticipantChatWithBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // id is set before each search and read after a break. Example: the toolbar is the first
        // lookup, so if include_toolbar is absent id is R.id.include_toolbar, none of the five
        // text views are searched, and the message names the toolbar.
        missingId:
        {
            id = R.id.include_toolbar;
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            // Wraps the include straight away, before any text view is looked up. A failure here
            // surfaces before any text-view check.
            ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

            id = R.id.tv_host_only;
            // The lookup result is typed by assignment, so a view with this ID that is not a
            // TextView throws ClassCastException rather than reaching the break.
            TextView tvHostOnly = ViewBindings.findChildViewById(rootView, id);
            if (tvHostOnly == null) {
                break missingId;
            }

            id = R.id.tv_no_one;
            TextView tvNoOne = ViewBindings.findChildViewById(rootView, id);
            if (tvNoOne == null) {
                break missingId;
            }

            id = R.id.tv_panelists;
            TextView tvPanelists = ViewBindings.findChildViewById(rootView, id);
            if (tvPanelists == null) {
                break missingId;
            }

            id = R.id.tv_publicly;
            TextView tvPublicly = ViewBindings.findChildViewById(rootView, id);
            if (tvPublicly == null) {
                break missingId;
            }

            id = R.id.tv_publicly_and_privately;
            TextView tvPubliclyAndPrivately = ViewBindings.findChildViewById(rootView, id);
            if (tvPubliclyAndPrivately == null) {
                break missingId;
            }

            // Arguments are positional. Five TextView parameters sit next to each other, so any
            // reordering must match the constructor exactly or fields will silently point at the
            // wrong text views.
            return new FragmentParticipantChatWithBinding((LinearLayout) rootView,
                    binding_includeToolbar, tvHostOnly, tvNoOne, tvPanelists, tvPublicly,
                    tvPubliclyAndPrivately);
        }
        // Runs only after a break, turning the failed ID into its full package:type/name string
        // for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
