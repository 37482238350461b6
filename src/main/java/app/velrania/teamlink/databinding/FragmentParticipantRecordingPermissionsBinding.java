/*
 * Binds the participant recording permissions layout to typed view references. inflate loads the
 * layout resource and passes its root to bind, which looks up the included toolbar, two selection
 * images and two row layouts under that root. bind fails fast if any of them is absent. The
 * resulting object holds non-null references, so callers read fields instead of repeating id
 * lookups, and getRoot hands back the LinearLayout to place in a container.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentParticipantRecordingPermissionsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose LinearLayout return type narrows the View
     * declared by ViewBinding.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding for the included toolbar layout, built from the include's root view during
     * bind rather than stored as a plain view.
     */
    @NonNull
    public final ToolbarDefaultBinding includeToolbar;

    @NonNull
    public final ImageView ivAllSelected;

    @NonNull
    public final ImageView ivHostSelected;

    @NonNull
    public final LinearLayout layoutAll;

    @NonNull
    public final LinearLayout layoutHost;

    private FragmentParticipantRecordingPermissionsBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarDefaultBinding includeToolbar, @NonNull ImageView ivAllSelected,
            @NonNull ImageView ivHostSelected, @NonNull LinearLayout layoutAll,
            @NonNull LinearLayout layoutHost) {
        this.rootView = rootView;
        this.includeToolbar = includeToolbar;
        this.ivAllSelected = ivAllSelected;
        this.ivHostSelected = ivHostSelected;
        this.layoutAll = layoutAll;
        this.layoutHost = layoutHost;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentParticipantRecordingPermissionsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Creates the hierarchy with no parent, so no container-specific layout params are
        // generated for the root; use the three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentParticipantRecordingPermissionsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached: with attachToRoot set, LayoutInflater returns the parent
        // instead of the new root, and bind would then search the wrong view. The parent is still
        // passed so the root gets layout params matching it.
        View root = inflater.inflate(R.layout.fragment_participant_recording_permissions, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentParticipantRecordingPermissionsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Each id is assigned before its lookup, so on a break, id already names the view that
            // was not found. findChildViewById searches only the descendants of rootView, never
            // rootView itself.
            id = R.id.include_toolbar;
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

            id = R.id.iv_all_selected;
            ImageView ivAllSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivAllSelected == null) {
                break missingId;
            }

            id = R.id.iv_host_selected;
            ImageView ivHostSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivHostSelected == null) {
                break missingId;
            }

            id = R.id.layout_all;
            LinearLayout layoutAll = ViewBindings.findChildViewById(rootView, id);
            if (layoutAll == null) {
                break missingId;
            }

            id = R.id.layout_host;
            LinearLayout layoutHost = ViewBindings.findChildViewById(rootView, id);
            if (layoutHost == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here instead of producing the missing-view message.
            return new FragmentParticipantRecordingPermissionsBinding((LinearLayout) rootView,
                    binding_includeToolbar, ivAllSelected, ivHostSelected, layoutAll, layoutHost);
        }
        // getResourceName turns the numeric id into its package:type/entry form. For example, if
        // only the host row is absent, the message ends in id/layout_host.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
