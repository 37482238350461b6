/*
 * Binds the painting screen's layout to typed fields: nine buttons, a text view, a frame
 * container, the root relative layout and an included toolbar that is exposed as a nested
 * ToolbarDefaultBinding. inflate creates the view tree and passes its root to bind. bind checks
 * the children in the same order the fields are declared and wraps the toolbar include in its own
 * binding on the way. The result is either a binding whose fields are all set or an exception
 * naming the first view that could not be found.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class FragmentPaintableBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnBlue;

    @NonNull
    public final Button btnCircle;

    @NonNull
    public final Button btnClear;

    @NonNull
    public final Button btnEraser;

    @NonNull
    public final Button btnLine;

    @NonNull
    public final Button btnPen;

    @NonNull
    public final Button btnRectangle;

    @NonNull
    public final Button btnRed;

    @NonNull
    public final Button btnYellow;

    /**
     * Holds a binding, not a view, so the toolbar's inner views are reached through this object's
     * own fields rather than looked up from this layout's root.
     */
    @NonNull
    public final ToolbarDefaultBinding includeToolbar;

    @NonNull
    public final FrameLayout mainContent;

    /**
     * Not looked up. It is the root view itself, so it is the same object that getRoot() returns.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView tvInfo;

    /**
     * Private, so construction goes through bind, where every argument has been checked against
     * null.
     */
    private FragmentPaintableBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Button btnBlue,
            @NonNull Button btnCircle,
            @NonNull Button btnClear,
            @NonNull Button btnEraser,
            @NonNull Button btnLine,
            @NonNull Button btnPen,
            @NonNull Button btnRectangle,
            @NonNull Button btnRed,
            @NonNull Button btnYellow,
            @NonNull ToolbarDefaultBinding includeToolbar,
            @NonNull FrameLayout mainContent,
            @NonNull RelativeLayout rootLayout,
            @NonNull TextView tvInfo
    ) {
        this.rootView = rootView;
        this.btnBlue = btnBlue;
        this.btnCircle = btnCircle;
        this.btnClear = btnClear;
        this.btnEraser = btnEraser;
        this.btnLine = btnLine;
        this.btnPen = btnPen;
        this.btnRectangle = btnRectangle;
        this.btnRed = btnRed;
        this.btnYellow = btnYellow;
        this.includeToolbar = includeToolbar;
        this.mainContent = mainContent;
        this.rootLayout = rootLayout;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attachment. The root therefore gets no layout params from a
     * container until it is added to one.
     */
    @NonNull
    public static FragmentPaintableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaintableBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent, when given, lets the inflater derive layout params for the root. Attachment
        // is deferred so that the value passed to bind is the layout root that the RelativeLayout
        // casts expect, not the parent.
        View root = inflater.inflate(R.layout.fragment_paintable, parent, false);
        // attachToParent set to true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaintableBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its ID.
        int id;
        // Because id is overwritten before each search, a break leaves it pointing at the failed
        // one. Example: if btn_clear is absent, id is R.id.btn_clear when the block exits, the
        // message names btn_clear, and the nine lookups after it are skipped.
        missingId:
        {
            id = R.id.btn_blue;
            // The generic lookup result is assigned to a Button, so a view with this ID that is
            // not a Button throws ClassCastException instead of breaking out.
            Button btnBlue = ViewBindings.findChildViewById(rootView, id);
            if (btnBlue == null) {
                break missingId;
            }

            id = R.id.btn_circle;
            Button btnCircle = ViewBindings.findChildViewById(rootView, id);
            if (btnCircle == null) {
                break missingId;
            }

            id = R.id.btn_clear;
            Button btnClear = ViewBindings.findChildViewById(rootView, id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_eraser;
            Button btnEraser = ViewBindings.findChildViewById(rootView, id);
            if (btnEraser == null) {
                break missingId;
            }

            id = R.id.btn_line;
            Button btnLine = ViewBindings.findChildViewById(rootView, id);
            if (btnLine == null) {
                break missingId;
            }

            id = R.id.btn_pen;
            Button btnPen = ViewBindings.findChildViewById(rootView, id);
            if (btnPen == null) {
                break missingId;
            }

            id = R.id.btn_rectangle;
            Button btnRectangle = ViewBindings.findChildViewById(rootView, id);
            if (btnRectangle == null) {
                break missingId;
            }

            id = R.id.btn_red;
            Button btnRed = ViewBindings.findChildViewById(rootView, id);
            if (btnRed == null) {
                break missingId;
            }

            id = R.id.btn_yellow;
            Button btnYellow = ViewBindings.findChildViewById(rootView, id);
            if (btnYellow == null) {
                break missingId;
            }

            id = R.id.include_toolbar;
            // Only the include's top view is found here, typed as a plain View. Its inner views
            // are resolved by the toolbar binding in the next step.
            View includeToolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbar == null) {
                break missingId;
            }
            // The nested binding is built at once, before main_content and tv_info are searched.
            // This step does not change id.
            ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

            id = R.id.main_content;
            FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }

            // A cast, not a lookup, so it can never trigger the break. A root that is not a
            // RelativeLayout throws ClassCastException here.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // Arguments are positional and must follow the constructor's parameter order. Nine
            // Button parameters sit side by side, so swapping two would still compile but would
            // wire the wrong button to a field.
            return new FragmentPaintableBinding((RelativeLayout) rootView, btnBlue, btnCircle,
                    btnClear, btnEraser, btnLine, btnPen, btnRectangle, btnRed, btnYellow,
                    binding_includeToolbar, mainContent, rootLayout, tvInfo);
        }
        // Reached only through a break. The full resource name of the failed ID goes into the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
