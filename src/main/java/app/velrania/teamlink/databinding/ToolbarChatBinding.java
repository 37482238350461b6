/*
 * Binds the chat toolbar layout, whose root is a ChatToolbar containing a TabLayout. inflate
 * passes the new tree to bind. bind requires the TabLayout and stores the root both as rootView
 * and as toolbarChat.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;
import app.velrania.teamlink.view.usercontrol.ChatToolbar;

import com.google.android.material.tabs.TabLayout;

public final class ToolbarChatBinding implements ViewBinding {
  @NonNull
  private final ChatToolbar rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ChatToolbar toolbarChat;

  private ToolbarChatBinding(@NonNull ChatToolbar rootView, @NonNull TabLayout tabLayout,
      @NonNull ChatToolbar toolbarChat) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolbarChat = toolbarChat;
  }

  /**
   * Returns the root typed as ChatToolbar, so callers need no cast.
   */
  @Override
  @NonNull
  public ChatToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static ToolbarChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * tab_layout is checked before the root is cast, so a missing tab layout is reported even when
   * the root is of the wrong type.
   */
  @NonNull
  public static ToolbarChatBinding bind(@NonNull View rootView) {
    int id = R.id.tab_layout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast rather than looked up, since findChildViewById never matches the root
    // itself.
    ChatToolbar toolbarChat = (ChatToolbar) rootView;

    return new ToolbarChatBinding((ChatToolbar) rootView, tabLayout, toolbarChat);
  }
}
