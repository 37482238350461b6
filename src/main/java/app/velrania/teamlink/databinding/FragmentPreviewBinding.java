/*
 * Binds the preview screen's ConstraintLayout. inflate creates the view tree, and bind resolves
 * eleven children into public final fields: audio, video, mirror and virtual-background image
 * buttons, a join button, a checkbox, the avatar image, the close button, a video RelativeLayout,
 * a FrameLayout and the title. Every field is a direct view reference, and none wraps a nested
 * binding. If any id is absent, bind throws with its name, so a returned instance always holds all
 * eleven references.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentPreviewBinding implements ViewBinding {
    /**
     * Private and returned by getRoot typed as ConstraintLayout rather than plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnAudio;

    @NonNull
    public final Button btnJoin;

    @NonNull
    public final ImageButton btnMirror;

    @NonNull
    public final ImageButton btnVideo;

    @NonNull
    public final ImageButton btnVirtualBackground;

    @NonNull
    public final CheckBox cbPreviewNext;

    @NonNull
    public final ImageView ivAvatar;

    /**
     * Declared as ImageButton, while ivAvatar beside it is an ImageView. If the layout element
     * under this id is of another class, the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageButton ivClose;

    @NonNull
    public final RelativeLayout layoutVideo;

    @NonNull
    public final FrameLayout rtcLayout;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so the only way to obtain an instance is bind, after all eleven lookups have
     * succeeded.
     */
    private FragmentPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnAudio, @NonNull Button btnJoin, @NonNull ImageButton btnMirror,
            @NonNull ImageButton btnVideo, @NonNull ImageButton btnVirtualBackground,
            @NonNull CheckBox cbPreviewNext, @NonNull ImageView ivAvatar,
            @NonNull ImageButton ivClose, @NonNull RelativeLayout layoutVideo,
            @NonNull FrameLayout rtcLayout, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAudio = btnAudio;
        this.btnJoin = btnJoin;
        this.btnMirror = btnMirror;
        this.btnVideo = btnVideo;
        this.btnVirtualBackground = btnVirtualBackground;
        this.cbPreviewNext = cbPreviewNext;
        this.ivAvatar = ivAvatar;
        this.ivClose = ivClose;
        this.layoutVideo = layoutVideo;
        this.rtcLayout = rtcLayout;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no container layout params on the root; prefer the three-argument
        // overload when the target container is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept detached during inflation so that the returned root is this layout's
        // ConstraintLayout and not the parent; attaching then happens through addView.
        View root = inflater.inflate(R.layout.fragment_preview, parent, false);
        // parent must not be null when attachToParent is true, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // Lookups follow alphabetical id order from btn_audio to tv_title. For example, with
            // both iv_close and rtc_layout missing, the exception names iv_close.
            id = R.id.btn_audio;
            ImageButton btnAudio = ViewBindings.findChildViewById(rootView, id);
            if (btnAudio == null) {
                break missingId;
            }

            id = R.id.btn_join;
            // The generic result is narrowed to Button at this assignment. A view of an unrelated
            // class under this id throws ClassCastException here instead of taking the missing-id
            // path.
            Button btnJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnJoin == null) {
                break missingId;
            }

            id = R.id.btn_mirror;
            ImageButton btnMirror = ViewBindings.findChildViewById(rootView, id);
            if (btnMirror == null) {
                break missingId;
            }

            id = R.id.btn_video;
            ImageButton btnVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnVideo == null) {
                break missingId;
            }

            id = R.id.btn_virtual_background;
            ImageButton btnVirtualBackground = ViewBindings.findChildViewById(rootView, id);
            if (btnVirtualBackground == null) {
                break missingId;
            }

            id = R.id.cb_preview_next;
            CheckBox cbPreviewNext = ViewBindings.findChildViewById(rootView, id);
            if (cbPreviewNext == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.layout_video;
            RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideo == null) {
                break missingId;
            }

            id = R.id.rtc_layout;
            FrameLayout rtcLayout = ViewBindings.findChildViewById(rootView, id);
            if (rtcLayout == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; this cast is the only check on it, since
            // findChildViewById never examines rootView.
            return new FragmentPreviewBinding((ConstraintLayout) rootView, btnAudio, btnJoin,
                    btnMirror, btnVideo, btnVirtualBackground, cbPreviewNext, ivAvatar, ivClose,
                    layoutVideo, rtcLayout, tvTitle);
        }
        // Resolves the id from the failed step into its resource name, so the message points at
        // the exact element the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
