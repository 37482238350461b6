/*
 * Gives typed access to the onboarding layout's sign-in button, image view and two text views, all
 * held in final fields. Either inflate overload builds the view tree and passes its root to bind.
 * bind resolves every required child before it constructs the holder. Callers then read the public
 * fields and hand getRoot() to the fragment as its content view.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentOnboardingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnSignIn;

    @NonNull
    public final ImageView ivInfo;

    @NonNull
    public final TextView tvJoin;

    @NonNull
    public final TextView tvTerms;

    /**
     * Private, so every instance comes from bind, which has already confirmed that each argument
     * is present.
     */
    private FragmentOnboardingBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button btnSignIn,
            @NonNull ImageView ivInfo,
            @NonNull TextView tvJoin,
            @NonNull TextView tvTerms
    ) {
        this.rootView = rootView;
        this.btnSignIn = btnSignIn;
        this.ivInfo = ivInfo;
        this.tvJoin = tvJoin;
        this.tvTerms = tvTerms;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing no parent means the inflater has no container to build layout params from, so the
     * root's own layout attributes are not turned into params; use the three-argument overload
     * when a container is known.
     */
    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is passed only so the inflater can create layout params for the root. Attaching
        // is done separately so that the returned view is always the layout's own root and not the
        // parent, which keeps bind's root cast valid.
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // id always holds the ID of the lookup in progress, so after a break it names the absent
        // view. Example: btn_sign_in is found but iv_info is not, so the break leaves id at
        // R.id.iv_info and the tv_join and tv_terms lookups never run.
        missingId:
        {
            id = R.id.btn_sign_in;
            Button btnSignIn = ViewBindings.findChildViewById(rootView, id);
            if (btnSignIn == null) {
                break missingId;
            }

            id = R.id.iv_info;
            ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivInfo == null) {
                break missingId;
            }

            id = R.id.tv_join;
            TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
            if (tvJoin == null) {
                break missingId;
            }

            id = R.id.tv_terms;
            TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException here rather than a missing-view error.
            return new FragmentOnboardingBinding((ConstraintLayout) rootView, btnSignIn, ivInfo,
                    tvJoin, tvTerms);
        }
        // getResourceName turns the numeric ID into its full package:type/name form, so the
        // message carries a readable name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
