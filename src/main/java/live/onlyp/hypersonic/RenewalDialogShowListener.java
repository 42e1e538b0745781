/*
 * Fills the custom view of the renewal dialog once the dialog is shown. It loads an optional image
 * with Glide and sets the message text, falling back to a fixed text when no message is given.
 * Then it moves focus to the positive button of the main activity's expireDialog.
 */
package live.onlyp.hypersonic;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import live.onlyp.hmspdp.R;

public final class RenewalDialogShowListener implements DialogInterface.OnShowListener {

    public final MainActivity activity;
    public final View view;
    public final String imageUrl;
    public final String message;

    public RenewalDialogShowListener(MainActivity mainActivity, View view, String imageUrl, String message) {
        this.activity = mainActivity;
        this.view = view;
        this.imageUrl = imageUrl;
        this.message = message;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        MainActivity mainMalitActivity = this.activity;
        mainMalitActivity.getClass();

        View customView = this.view;
        ImageView imageView = (ImageView) customView.findViewById(R.id.infoImage);
        TextView textView = (TextView) customView.findViewById(R.id.infoText);

        String imageUrl = this.imageUrl;
        // A null or empty URL hides the image entirely instead of leaving an empty area in the
        // dialog.
        if (imageUrl == null || imageUrl.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            System.out.println("Renewal code: " + imageUrl);

            com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(customView);
            requestManager.getClass();
            requestManager.load(imageUrl).into(imageView);

            imageView.setVisibility(View.VISIBLE);
        }

        String message = this.message;
        // The literal word "null" counts as missing, so a value stored as that text still gets the
        // fallback message.
        if (message == null || message.equals("") || message.equals("null")) {
            message = "Entre em contato com seu fornecedor";
        }
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);

        // -1 is DialogInterface.BUTTON_POSITIVE. Focusing it means keyboard or D-pad navigation
        // starts on that button.
        mainMalitActivity.expireDialog.getButton(-1).requestFocus();
    }
}
