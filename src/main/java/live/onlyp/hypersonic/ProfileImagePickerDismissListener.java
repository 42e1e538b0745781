package live.onlyp.hypersonic;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import live.onlyp.hmspdp.R;

public final class ProfileImagePickerDismissListener implements DialogInterface.OnDismissListener {
   public final int profileId;
   public final boolean useDefaultTitle;
   public final ProfileFragment host;

   public ProfileImagePickerDismissListener(ProfileFragment host, int profileId, boolean useDefaultTitle) {
      this.host = host;
      this.profileId = profileId;
      this.useDefaultTitle = useDefaultTitle;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      ProfileFragment host = this.host;
      a6.b_2 builder = new a6.b_2(host.rootView.getContext());
      int profileId = this.profileId;
      builder.setTitle(this.useDefaultTitle
            ? y7.a_2.m(new byte[]{})
            : y7.a_2.m(new byte[]{}) + profileId);
      LayoutInflater inflater = host.K;
      if(inflater == null) {
         inflater = host.x(null);
         host.K = inflater;
      }

      View dialogView = inflater.inflate(R.layout.dialog_selectprofileimage, null);
      GridView imageGrid = (GridView)dialogView.findViewById(R.id.dialog_gv);
      imageGrid.setAdapter(new ProfileImageAdapter());
      builder.setView(dialogView);
      e.k_2 dialog = builder.a();
      imageGrid.setOnItemClickListener(new ProfileSelectListener(host, profileId, dialog));
      // keep the positive and negative buttons reachable by D-pad
      dialog.i(-1).setFocusable(true);
      dialog.i(-2).setFocusable(true);
   }
}
