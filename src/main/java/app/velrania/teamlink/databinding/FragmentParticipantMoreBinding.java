/*
 * Provides typed access to the participant settings layout: an included toolbar wrapped as a
 * nested ToolbarDefaultBinding, six linear-layout containers, six SwitchCompat toggles, a progress
 * bar and one text view. inflate creates the view tree and passes its root to bind. bind resolves
 * the fifteen children in field order and builds the holder only when all are found. Callers read
 * the final fields and use getRoot() as the content view.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentParticipantMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding. The toolbar's inner views are reached through it, not through this
     * layout's root.
     */
    @NonNull
    public final ToolbarDefaultBinding includeToolbar;

    @NonNull
    public final LinearLayout layoutBottom;

    /**
     * Searched from the root independently of layoutExportAttendeesParent; nothing in bind depends
     * on how these two layouts are nested.
     */
    @NonNull
    public final LinearLayout layoutExportAttendees;

    @NonNull
    public final LinearLayout layoutExportAttendeesParent;

    @NonNull
    public final LinearLayout layoutLock;

    @NonNull
    public final LinearLayout layoutRecordingPermissions;

    @NonNull
    public final LinearLayout llUseMyLayout;

    /**
     * Typed as a plain ProgressBar, so any ProgressBar subclass in the layout satisfies the
     * assignment in bind.
     */
    @NonNull
    public final ProgressBar progress;

    /**
     * Declared as the AppCompat SwitchCompat type. The layout must use that class or a subclass
     * for each of the six switches, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SwitchCompat swAllowUnmute;

    @NonNull
    public final SwitchCompat swMeetingLock;

    @NonNull
    public final SwitchCompat swMuteEntry;

    @NonNull
    public final SwitchCompat swScreenWatermark;

    @NonNull
    public final SwitchCompat swShareScreen;

    @NonNull
    public final SwitchCompat swUseMyLayout;

    @NonNull
    public final TextView tvRecordingPermissions;

    /**
     * Private, so instances are created only by bind once all fifteen children have been confirmed
     * non-null.
     */
    private FragmentParticipantMoreBinding(
            @NonNull LinearLayout rootView,
            @NonNull ToolbarDefaultBinding includeToolbar,
            @NonNull LinearLayout layoutBottom,
            @NonNull LinearLayout layoutExportAttendees,
            @NonNull LinearLayout layoutExportAttendeesParent,
            @NonNull LinearLayout layoutLock,
            @NonNull LinearLayout layoutRecordingPermissions,
            @NonNull LinearLayout llUseMyLayout,
            @NonNull ProgressBar progress,
            @NonNull SwitchCompat swAllowUnmute,
            @NonNull SwitchCompat swMeetingLock,
            @NonNull SwitchCompat swMuteEntry,
            @NonNull SwitchCompat swScreenWatermark,
            @NonNull SwitchCompat swShareScreen,
            @NonNull SwitchCompat swUseMyLayout,
            @NonNull TextView tvRecordingPermissions
    ) {
        this.rootView = rootView;
        this.includeToolbar = includeToolbar;
        this.layoutBottom = layoutBottom;
        this.layoutExportAttendees = layoutExportAttendees;
        this.layoutExportAttendeesParent = layoutExportAttendeesParent;
        this.layoutLock = layoutLock;
        this.layoutRecordingPermissions = layoutRecordingPermissions;
        this.llUseMyLayout = llUseMyLayout;
        this.progress = progress;
        this.swAllowUnmute = swAllowUnmute;
        this.swMeetingLock = swMeetingLock;
        this.swMuteEntry = swMuteEntry;
        this.swScreenWatermark = swScreenWatermark;
        this.swShareScreen = swShareScreen;
        this.swUseMyLayout = swUseMyLayout;
        this.tvRecordingPermissions = tvRecordingPermissions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attachment, so the root is not given layout params by a
     * container.
     */
    @NonNull
    public static FragmentParticipantMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentParticipantMoreBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent is used only to generate layout params for the root. Attaching is left to the
        // next step so the inflater returns the layout root, not the parent, and the LinearLayout
        // cast in bind stays valid.
        View root = inflater.inflate(R.layout.fragment_participant_more, parent, false);
        // If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentParticipantMoreBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // id tracks the lookup in progress, so the break leaves it at the failed one. Example: if
        // sw_mute_entry is absent, id is R.id.sw_mute_entry, ten earlier lookups (the toolbar's
        // included) have run, and the four after it are skipped.
        missingId:
        {
            id = R.id.include_toolbar;
            // The toolbar include is found first as a plain View and wrapped right away, before
            // any container or switch is checked.
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            // Does not update id. The nested binding exists before layout_bottom is searched.
            ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

            id = R.id.layout_bottom;
            // If two children share this ID, the search returns whichever one it reaches first, so
            // IDs in the layout should be unique.
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_export_attendees;
            LinearLayout layoutExportAttendees = ViewBindings.findChildViewById(rootView, id);
            if (layoutExportAttendees == null) {
                break missingId;
            }

            id = R.id.layout_export_attendees_parent;
            LinearLayout layoutExportAttendeesParent = ViewBindings.findChildViewById(rootView, id);
            if (layoutExportAttendeesParent == null) {
                break missingId;
            }

            id = R.id.layout_lock;
            LinearLayout layoutLock = ViewBindings.findChildViewById(rootView, id);
            if (layoutLock == null) {
                break missingId;
            }

            id = R.id.layout_recording_permissions;
            LinearLayout layoutRecordingPermissions = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecordingPermissions == null) {
                break missingId;
            }

            id = R.id.ll_use_my_layout;
            LinearLayout llUseMyLayout = ViewBindings.findChildViewById(rootView, id);
            if (llUseMyLayout == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.sw_allow_unmute;
            // Each switch lookup is typed by its assignment, so a view with a matching ID but a
            // different class throws ClassCastException here rather than reaching the break.
            SwitchCompat swAllowUnmute = ViewBindings.findChildViewById(rootView, id);
            if (swAllowUnmute == null) {
                break missingId;
            }

            id = R.id.sw_meeting_lock;
            SwitchCompat swMeetingLock = ViewBindings.findChildViewById(rootView, id);
            if (swMeetingLock == null) {
                break missingId;
            }

            id = R.id.sw_mute_entry;
            SwitchCompat swMuteEntry = ViewBindings.findChildViewById(rootView, id);
            if (swMuteEntry == null) {
                break missingId;
            }

            id = R.id.sw_screen_watermark;
            SwitchCompat swScreenWatermark = ViewBindings.findChildViewById(rootView, id);
            if (swScreenWatermark == null) {
                break missingId;
            }

            id = R.id.sw_share_screen;
            SwitchCompat swShareScreen = ViewBindings.findChildViewById(rootView, id);
            if (swShareScreen == null) {
                break missingId;
            }

            id = R.id.sw_use_my_layout;
            SwitchCompat swUseMyLayout = ViewBindings.findChildViewById(rootView, id);
            if (swUseMyLayout == null) {
                break missingId;
            }

            id = R.id.tv_recording_permissions;
            TextView tvRecordingPermissions = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordingPermissions == null) {
                break missingId;
            }

            // Sixteen positional arguments. The six SwitchCompat and six LinearLayout parameters
            // each have the same type, so a reordering compiles but binds fields to the wrong
            // views; keep the order identical to the constructor. The root cast also throws
            // ClassCastException if the layout's root is not a LinearLayout.
            return new FragmentParticipantMoreBinding((LinearLayout) rootView, binding_includeToolbar,
                    layoutBottom, layoutExportAttendees, layoutExportAttendeesParent, layoutLock,
                    layoutRecordingPermissions, llUseMyLayout, progress, swAllowUnmute,
                    swMeetingLock, swMuteEntry, swScreenWatermark, swShareScreen, swUseMyLayout,
                    tvRecordingPermissions);
        }
        // Reached only via a break. getResourceName gives the failed ID's full package:type/name
        // string for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
