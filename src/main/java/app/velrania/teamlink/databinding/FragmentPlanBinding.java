/*
 * Binds the plan layout to typed fields. inflate creates the view tree from its layout resource
 * and hands the root to bind. bind resolves eleven child views into public final fields: a nested
 * toolbar binding, the list, the period and team-plan containers, the subscription button and six
 * text views. bind checks them one at a time and stops at the first absent id, so a returned
 * object is always fully populated. Callers then read fields directly and attach getRoot to their
 * container.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentPlanBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnSubscription;

    /**
     * Typed as ToolbarPlanBinding rather than View, because bind wraps the include's root so that
     * the toolbar's own children are reached through this field.
     */
    @NonNull
    public final ToolbarPlanBinding includeToolbar;

    @NonNull
    public final LinearLayout layoutPeriod;

    @NonNull
    public final LinearLayout layoutTeamPlan;

    /**
     * Only looked up here; nothing in this binding sets an adapter or layout manager, so the
     * caller must do both before items appear.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textPeriodMonthly;

    @NonNull
    public final TextView textPeriodYearly;

    @NonNull
    public final TextView textSubscriptionTip;

    @NonNull
    public final TextView textTip;

    @NonNull
    public final TextView tvMyPlan;

    @NonNull
    public final TextView tvTeamPlan;

    /**
     * Private so that instances only come from bind, after every reference has been checked for
     * null.
     */
    private FragmentPlanBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubscription,
            @NonNull ToolbarPlanBinding includeToolbar, @NonNull LinearLayout layoutPeriod,
            @NonNull LinearLayout layoutTeamPlan, @NonNull RecyclerView recyclerView,
            @NonNull TextView textPeriodMonthly, @NonNull TextView textPeriodYearly,
            @NonNull TextView textSubscriptionTip, @NonNull TextView textTip,
            @NonNull TextView tvMyPlan, @NonNull TextView tvTeamPlan) {
        this.rootView = rootView;
        this.btnSubscription = btnSubscription;
        this.includeToolbar = includeToolbar;
        this.layoutPeriod = layoutPeriod;
        this.layoutTeamPlan = layoutTeamPlan;
        this.recyclerView = recyclerView;
        this.textPeriodMonthly = textPeriodMonthly;
        this.textPeriodYearly = textPeriodYearly;
        this.textSubscriptionTip = textSubscriptionTip;
        this.textTip = textTip;
        this.tvMyPlan = tvMyPlan;
        this.tvTeamPlan = tvTeamPlan;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root gets no layout params from a container
        // until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when attachToParent is true, because attaching in the
        // inflater would make it return the parent and bind would look in the wrong place. Passing
        // parent still gives the root matching layout params.
        View root = inflater.inflate(R.layout.fragment_plan, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // unguarded.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlanBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups run in alphabetical order of id name, and that order decides which id is
            // reported when several are missing. For example, with both text_tip and tv_my_plan
            // absent, bind breaks at text_tip and the message names text_tip.
            id = R.id.btn_subscription;
            Button btnSubscription = ViewBindings.findChildViewById(rootView, id);
            if (btnSubscription == null) {
                break missingId;
            }

            id = R.id.include_toolbar;
            // The include is fetched as a plain View, and ToolbarPlanBinding.bind then resolves
            // its contents. If the include itself is missing, include_toolbar is the id reported.
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            ToolbarPlanBinding binding_includeToolbar = ToolbarPlanBinding.bind(includeToolbar);

            id = R.id.layout_period;
            LinearLayout layoutPeriod = ViewBindings.findChildViewById(rootView, id);
            if (layoutPeriod == null) {
                break missingId;
            }

            id = R.id.layout_team_plan;
            LinearLayout layoutTeamPlan = ViewBindings.findChildViewById(rootView, id);
            if (layoutTeamPlan == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.text_period_monthly;
            TextView textPeriodMonthly = ViewBindings.findChildViewById(rootView, id);
            if (textPeriodMonthly == null) {
                break missingId;
            }

            id = R.id.text_period_yearly;
            TextView textPeriodYearly = ViewBindings.findChildViewById(rootView, id);
            if (textPeriodYearly == null) {
                break missingId;
            }

            id = R.id.text_subscription_tip;
            TextView textSubscriptionTip = ViewBindings.findChildViewById(rootView, id);
            if (textSubscriptionTip == null) {
                break missingId;
            }

            id = R.id.text_tip;
            TextView textTip = ViewBindings.findChildViewById(rootView, id);
            if (textTip == null) {
                break missingId;
            }

            id = R.id.tv_my_plan;
            TextView tvMyPlan = ViewBindings.findChildViewById(rootView, id);
            if (tvMyPlan == null) {
                break missingId;
            }

            id = R.id.tv_team_plan;
            TextView tvTeamPlan = ViewBindings.findChildViewById(rootView, id);
            if (tvTeamPlan == null) {
                break missingId;
            }

            // The root is cast rather than looked up, because findChildViewById skips the view it
            // is given. A root of any other type throws ClassCastException here.
            return new FragmentPlanBinding((LinearLayout) rootView, btnSubscription,
                    binding_includeToolbar, layoutPeriod, layoutTeamPlan, recyclerView,
                    textPeriodMonthly, textPeriodYearly, textSubscriptionTip, textTip, tvMyPlan,
                    tvTeamPlan);
        }
        // Converts the id left by the last assignment into its full resource name, so the
        // exception states which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces at bind time rather than later as a null in a field that is
        // declared @NonNull.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
