/*
 * Gives typed access to the views of the dialog_meeting_info layout. Inflate turns the layout into
 * a view tree whose root must be a RelativeLayout, then passes that root to bind. Bind looks up
 * twenty-three required descendants by ID, in field order: two ImageViews, eight TableRows, two
 * TableLayouts and eleven TextViews. If it finds all of them, it stores them with the root in one
 * binding whose public final fields never change. If it misses one, it throws a
 * NullPointerException naming that ID, so callers never get a binding with a null field.
 */
package app.velrania.teamlink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.velrania.teamlink.R;

public final class DialogMeetingInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final TableRow tabRowPassword;

  @NonNull
  public final TableRow tabRowReceiveBitrate;

  @NonNull
  public final TableRow tabRowReceivePacketloss;

  @NonNull
  public final TableRow tabRowReceiveVideo;

  @NonNull
  public final TableRow tabRowSendBitrate;

  @NonNull
  public final TableRow tabRowSendPacketloss;

  @NonNull
  public final TableRow tabRowSendVideo;

  @NonNull
  public final TableRow tabRowServer;

  @NonNull
  public final TextView tvMeetingId;

  @NonNull
  public final TextView tvMeetingLink;

  @NonNull
  public final TextView tvMeetingName;

  /**
   * Though named like the TextViews, this field and the next are TableLayouts. Bind checks the
   * type against the layout when it assigns them.
   */
  @NonNull
  public final TableLayout tvMeetingTable1;

  @NonNull
  public final TableLayout tvMeetingTableLayout;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvReceiveBitrate;

  @NonNull
  public final TextView tvReceivePacketloss;

  @NonNull
  public final TextView tvReceiveVideo;

  @NonNull
  public final TextView tvSendBitrate;

  @NonNull
  public final TextView tvSendPacketloss;

  @NonNull
  public final TextView tvSendVideo;

  @NonNull
  public final TextView tvServer;

  /**
   * Only bind calls this constructor, and only once all twenty-three views are non-null. The order
   * of arguments must match the field order that bind uses when it builds the object.
   */
  private DialogMeetingInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivCopy, @NonNull TableRow tabRowPassword,
      @NonNull TableRow tabRowReceiveBitrate, @NonNull TableRow tabRowReceivePacketloss,
      @NonNull TableRow tabRowReceiveVideo, @NonNull TableRow tabRowSendBitrate,
      @NonNull TableRow tabRowSendPacketloss, @NonNull TableRow tabRowSendVideo,
      @NonNull TableRow tabRowServer, @NonNull TextView tvMeetingId,
      @NonNull TextView tvMeetingLink, @NonNull TextView tvMeetingName,
      @NonNull TableLayout tvMeetingTable1, @NonNull TableLayout tvMeetingTableLayout,
      @NonNull TextView tvPassword, @NonNull TextView tvReceiveBitrate,
      @NonNull TextView tvReceivePacketloss, @NonNull TextView tvReceiveVideo,
      @NonNull TextView tvSendBitrate, @NonNull TextView tvSendPacketloss,
      @NonNull TextView tvSendVideo, @NonNull TextView tvServer) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCopy = ivCopy;
    this.tabRowPassword = tabRowPassword;
    this.tabRowReceiveBitrate = tabRowReceiveBitrate;
    this.tabRowReceivePacketloss = tabRowReceivePacketloss;
    this.tabRowReceiveVideo = tabRowReceiveVideo;
    this.tabRowSendBitrate = tabRowSendBitrate;
    this.tabRowSendPacketloss = tabRowSendPacketloss;
    this.tabRowSendVideo = tabRowSendVideo;
    this.tabRowServer = tabRowServer;
    this.tvMeetingId = tvMeetingId;
    this.tvMeetingLink = tvMeetingLink;
    this.tvMeetingName = tvMeetingName;
    this.tvMeetingTable1 = tvMeetingTable1;
    this.tvMeetingTableLayout = tvMeetingTableLayout;
    this.tvPassword = tvPassword;
    this.tvReceiveBitrate = tvReceiveBitrate;
    this.tvReceivePacketloss = tvReceivePacketloss;
    this.tvReceiveVideo = tvReceiveVideo;
    this.tvSendBitrate = tvSendBitrate;
    this.tvSendPacketloss = tvSendPacketloss;
    this.tvSendVideo = tvSendVideo;
    this.tvServer = tvServer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree with no parent and nothing attached. The caller then places getRoot wherever
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params for the root, because the inflater is
    // always told not to attach. A true attachToParent means addView is called on the parent, so
    // the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_meeting_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. The
    // variable id always holds the ID being looked up, so that error code knows which view was
    // missing.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById returns null when no view with this ID exists below the root. It looks
      // only in the children and their descendants, never at the root view itself.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.tab_row_password;
      TableRow tabRowPassword = ViewBindings.findChildViewById(rootView, id);
      if (tabRowPassword == null) {
        break missingId;
      }

      id = R.id.tab_row_receive_bitrate;
      TableRow tabRowReceiveBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tabRowReceiveBitrate == null) {
        break missingId;
      }

      id = R.id.tab_row_receive_packetloss;
      TableRow tabRowReceivePacketloss = ViewBindings.findChildViewById(rootView, id);
      if (tabRowReceivePacketloss == null) {
        break missingId;
      }

      id = R.id.tab_row_receive_video;
      TableRow tabRowReceiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (tabRowReceiveVideo == null) {
        break missingId;
      }

      id = R.id.tab_row_send_bitrate;
      TableRow tabRowSendBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tabRowSendBitrate == null) {
        break missingId;
      }

      id = R.id.tab_row_send_packetloss;
      TableRow tabRowSendPacketloss = ViewBindings.findChildViewById(rootView, id);
      if (tabRowSendPacketloss == null) {
        break missingId;
      }

      id = R.id.tab_row_send_video;
      TableRow tabRowSendVideo = ViewBindings.findChildViewById(rootView, id);
      if (tabRowSendVideo == null) {
        break missingId;
      }

      id = R.id.tab_row_server;
      TableRow tabRowServer = ViewBindings.findChildViewById(rootView, id);
      if (tabRowServer == null) {
        break missingId;
      }

      id = R.id.tv_meeting_id;
      TextView tvMeetingId = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingId == null) {
        break missingId;
      }

      id = R.id.tv_meeting_link;
      TextView tvMeetingLink = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingLink == null) {
        break missingId;
      }

      id = R.id.tv_meeting_name;
      TextView tvMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingName == null) {
        break missingId;
      }

      id = R.id.tv_meeting_table1;
      // The lookup is generic, so assigning its result to a TableLayout casts it. If the view at
      // this ID has another type, that assignment throws ClassCastException rather than yielding
      // null.
      TableLayout tvMeetingTable1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTable1 == null) {
        break missingId;
      }

      id = R.id.tv_meeting_table_layout;
      TableLayout tvMeetingTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingTableLayout == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_receive_bitrate;
      TextView tvReceiveBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveBitrate == null) {
        break missingId;
      }

      id = R.id.tv_receive_packetloss;
      TextView tvReceivePacketloss = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivePacketloss == null) {
        break missingId;
      }

      id = R.id.tv_receive_video;
      TextView tvReceiveVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveVideo == null) {
        break missingId;
      }

      id = R.id.tv_send_bitrate;
      TextView tvSendBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvSendBitrate == null) {
        break missingId;
      }

      id = R.id.tv_send_packetloss;
      TextView tvSendPacketloss = ViewBindings.findChildViewById(rootView, id);
      if (tvSendPacketloss == null) {
        break missingId;
      }

      id = R.id.tv_send_video;
      TextView tvSendVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSendVideo == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      // Every lookup above has returned non-null by this point. The cast to RelativeLayout throws
      // ClassCastException if bind was given a different kind of root.
      return new DialogMeetingInfoBinding((RelativeLayout) rootView, ivClose, ivCopy,
          tabRowPassword, tabRowReceiveBitrate, tabRowReceivePacketloss, tabRowReceiveVideo,
          tabRowSendBitrate, tabRowSendPacketloss, tabRowSendVideo, tabRowServer, tvMeetingId,
          tvMeetingLink, tvMeetingName, tvMeetingTable1, tvMeetingTableLayout, tvPassword,
          tvReceiveBitrate, tvReceivePacketloss, tvReceiveVideo, tvSendBitrate, tvSendPacketloss,
          tvSendVideo, tvServer);
    }
    // Reached only by a break, with id at the first view that was not found. For example, if
    // tab_row_server and tv_server are both absent, the search stops at tab_row_server, since it
    // is looked up earlier. The name comes back in the form package:id/tab_row_server.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, so fixing it can expose the next one on a later call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
