/*
 * Binds the view_emoji_custom layout straight into a caller's container: inflate adds its contents
 * to parent and bind uses parent as the root. bind then requires an EmojiEditText with ID
 * customViewEditText somewhere below that root and throws naming the ID if it is missing. There is
 * no overload without a parent.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

import com.vanniktech.emoji.EmojiEditText;

/**
 * A view binding for `view_emoji_custom.xml` layout, which has customViewEditText id.
 */
public final class ViewEmojiCustomBinding implements ViewBinding {

  @NonNull
  private final View rootView;

  /**
   * An EmojiEditText with ID customViewEditText.
   */
  @NonNull
  public final EmojiEditText customViewEditText;

  private ViewEmojiCustomBinding(@NonNull View rootView,
      @NonNull EmojiEditText customViewEditText) {
    this.rootView = rootView;
    this.customViewEditText = customViewEditText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The inflation logic of view binding object, relies on the `R.layout.view_emoji_custom` ResourceId.
   */
  @NonNull
  public static ViewEmojiCustomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate with a non-null parent attaches the inflated content to parent and
    // returns parent, so the binding's root is the container, not a new view.
    inflater.inflate(R.layout.view_emoji_custom, parent);

    return bind(parent);
  }

  @NonNull
  public static ViewEmojiCustomBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = R.id.customViewEditText;
      EmojiEditText customViewEditText = ViewBindings.findChildViewById(rootView, id);
      if (customViewEditText == null) {
        break missingId;
      }

      // rootView is kept as a plain View, with no cast, since it is whatever container was passed.
      return new ViewEmojiCustomBinding(rootView, customViewEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
