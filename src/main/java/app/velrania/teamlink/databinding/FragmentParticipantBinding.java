/*
 * Exposes the participants layout as typed fields: two buttons, a lower-hand container, a
 * TabLayout, a ViewPager2 and an included toolbar wrapped as a nested ToolbarParticipantsBinding.
 * inflate produces the view tree and hands its root to bind. bind finds the six children one by
 * one, converting the toolbar include into its binding as soon as it is found. It returns only
 * when every child is present.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.velrania.teamlink.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentParticipantBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLowerHand;

    @NonNull
    public final Button btnRemoveSpotlights;

    /**
     * A nested binding of the participants toolbar, distinct from the ToolbarDefaultBinding used
     * by other layouts. Its views are accessed through this object.
     */
    @NonNull
    public final ToolbarParticipantsBinding includeToolbar;

    @NonNull
    public final LinearLayout layoutLowerHand;

    @NonNull
    public final TabLayout tabView;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Private, so bind is the only place instances are made, and only after all six references
     * have been found.
     */
    private FragmentParticipantBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button btnLowerHand,
            @NonNull Button btnRemoveSpotlights,
            @NonNull ToolbarParticipantsBinding includeToolbar,
            @NonNull LinearLayout layoutLowerHand,
            @NonNull TabLayout tabView,
            @NonNull ViewPager2 viewPager2
    ) {
        this.rootView = rootView;
        this.btnLowerHand = btnLowerHand;
        this.btnRemoveSpotlights = btnRemoveSpotlights;
        this.includeToolbar = includeToolbar;
        this.layoutLowerHand = layoutLowerHand;
        this.tabView = tabView;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attachment, so no container-derived layout params are
     * applied to the root.
     */
    @NonNull
    public static FragmentParticipantBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentParticipantBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Supplying parent lets the inflater create matching layout params. Attaching happens
        // afterwards by hand, so the inflater always returns the layout root and not the parent.
        View root = inflater.inflate(R.layout.fragment_participant, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentParticipantBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // Each step stores its ID in id before searching, so a break reports the step that failed.
        // Example: if tab_view is missing, the four earlier lookups and the toolbar binding have
        // already run, the message names tab_view, and view_pager2 is never searched.
        missingId:
        {
            id = R.id.btn_lower_hand;
            Button btnLowerHand = ViewBindings.findChildViewById(rootView, id);
            if (btnLowerHand == null) {
                break missingId;
            }

            id = R.id.btn_remove_spotlights;
            Button btnRemoveSpotlights = ViewBindings.findChildViewById(rootView, id);
            if (btnRemoveSpotlights == null) {
                break missingId;
            }

            id = R.id.include_toolbar;
            // The include is located as a plain View. Only its presence is tested here before it
            // is wrapped.
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            // Runs straight after the include is found, ahead of the remaining three lookups. id
            // is not changed by this call.
            ToolbarParticipantsBinding binding_includeToolbar = ToolbarParticipantsBinding.bind(includeToolbar);

            id = R.id.layout_lower_hand;
            LinearLayout layoutLowerHand = ViewBindings.findChildViewById(rootView, id);
            if (layoutLowerHand == null) {
                break missingId;
            }

            id = R.id.tab_view;
            // Assigned to the Material TabLayout type, so the layout must declare that class or a
            // subclass, or the assignment throws ClassCastException.
            TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
            if (tabView == null) {
                break missingId;
            }

            id = R.id.view_pager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout here, so a layout with any other root type fails at
            // this point with ClassCastException after all lookups have succeeded.
            return new FragmentParticipantBinding((LinearLayout) rootView, btnLowerHand,
                    btnRemoveSpotlights, binding_includeToolbar, layoutLowerHand, tabView,
                    viewPager2);
        }
        // The numeric ID is converted to its full resource name so that the exception text is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
