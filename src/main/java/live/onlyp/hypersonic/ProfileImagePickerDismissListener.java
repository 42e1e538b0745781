/*
 * When the first dialog is dismissed, opens a second dialog with a grid of profile images from
 * ProfileImageAdapter, built with the context of the host's rootView. The title is one decoded
 * string, or a decoded string followed by profileId. A ProfileSelectListener handles a tap in the
 * grid, receiving the dialog returned by show() so it can close it after saving the choice.
 */
package live.onlyp.hypersonic;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import live.onlyp.hmspdp.R;
import strings.StringDecoder;

public final class ProfileImagePickerDismissListener implements DialogInterface.OnDismissListener {
   public final int profileId;
   public final boolean useDefaultTitle;
   public final ProfileSelectorFragment host;

   public ProfileImagePickerDismissListener(ProfileSelectorFragment host, int profileId, boolean useDefaultTitle) {
      this.host = host;
      this.profileId = profileId;
      this.useDefaultTitle = useDefaultTitle;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      ProfileSelectorFragment host = this.host;
      MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host.rootView.getContext());
      int profileId = this.profileId;
      builder.setTitle(this.useDefaultTitle
            ? StringDecoder.decode(new byte[]{})
            : StringDecoder.decode(new byte[]{}) + profileId);
      LayoutInflater inflater = host.getLayoutInflater();

      // With a null parent the layout is inflated without parent layout params; the dialog becomes
      // its parent through setView.
      View dialogView = inflater.inflate(R.layout.dialog_selectprofileimage, null);
      GridView imageGrid = (GridView)dialogView.findViewById(R.id.dialog_gv);
      imageGrid.setAdapter(new ProfileImageAdapter());
      builder.setView(dialogView);
      // show() builds and displays the dialog and returns it, and only then can the grid listener
      // hold a reference to that dialog.
      AlertDialog dialog = builder.show();
      imageGrid.setOnItemClickListener(new ProfileSelectListener(host, profileId, dialog));
      // keep the positive and negative buttons reachable by D-pad
      dialog.getButton(-1).setFocusable(true);
      // -1 and -2 are the AlertDialog positive and negative button identifiers.
      dialog.getButton(-2).setFocusable(true);
   }
}
