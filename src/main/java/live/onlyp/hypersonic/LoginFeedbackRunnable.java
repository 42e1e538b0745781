/*
 * Posted with runOnUiThread by the login response handler to react to a login check that did not
 * succeed. The index given at construction picks what run does. Index 2 finishes the activity.
 * Every other index, 0 to 6 or any value outside that range, shows a short toast, moves focus to
 * the username field and reveals the support icon and support text. It writes directly into views
 * held by the LoginActivity, so it has to run on that activity's main thread.
 */
package live.onlyp.hypersonic;

import android.view.View;
import android.widget.Toast;

import strings.StringDecoder;

// Shows the login error feedback on the UI thread; case 2 closes the activity instead.
public final class LoginFeedbackRunnable implements Runnable {
    /**
     * Selects the branch in run. It is fixed at construction, so one instance always performs the
     * same action however often it is posted.
     */
    public final int caseIndex;
    public final LoginActivity activity;

    public LoginFeedbackRunnable(LoginActivity loginActivity, int i) {
        this.caseIndex = i;
        this.activity = loginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.caseIndex;
        LoginActivity loginActivity = this.activity;
        switch (i) {
            case 0:
                // The getClass call does not affect the result; it throws a NullPointerException
                // at once if the activity reference is null.
                loginActivity.getClass();
                // Each message branch passes StringDecoder the same byte array, so the user sees
                // the same text whichever of these branches runs.
                Toast.makeText(loginActivity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                // Focus returns to the username field so the user can type the credentials again
                // straight away.
                loginActivity.usernameField.requestFocus();
                // The support icon and text stay visible after this, because nothing in this class
                // hides them again.
                loginActivity.supportInfoIcon.setVisibility(View.VISIBLE);
                loginActivity.supportInfoText.setVisibility(View.VISIBLE);
                return;
            case 1:
                loginActivity.getClass();
                Toast.makeText(loginActivity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                loginActivity.usernameField.requestFocus();
                loginActivity.supportInfoIcon.setVisibility(View.VISIBLE);
                loginActivity.supportInfoText.setVisibility(View.VISIBLE);
                return;
            case 2:
                // Closes the login screen without a message. The handler posts this index when the
                // stored value no longer matches the value the server returned.
                loginActivity.finish();
                return;
            case 3:
                loginActivity.getClass();
                Toast.makeText(loginActivity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                loginActivity.usernameField.requestFocus();
                loginActivity.supportInfoIcon.setVisibility(View.VISIBLE);
                loginActivity.supportInfoText.setVisibility(View.VISIBLE);
                return;
            case 4:
                loginActivity.getClass();
                Toast.makeText(loginActivity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                loginActivity.usernameField.requestFocus();
                loginActivity.supportInfoIcon.setVisibility(View.VISIBLE);
                loginActivity.supportInfoText.setVisibility(View.VISIBLE);
                return;
            case 5:
                loginActivity.getClass();
                Toast.makeText(loginActivity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                loginActivity.usernameField.requestFocus();
                loginActivity.supportInfoIcon.setVisibility(View.VISIBLE);
                loginActivity.supportInfoText.setVisibility(View.VISIBLE);
                return;
            case 6:
                loginActivity.getClass();
                Toast.makeText(loginActivity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                loginActivity.usernameField.requestFocus();
                loginActivity.supportInfoIcon.setVisibility(View.VISIBLE);
                loginActivity.supportInfoText.setVisibility(View.VISIBLE);
                return;
            default:
                // Any index outside 0 to 6 lands here and behaves like the message branches.
                loginActivity.getClass();
                Toast.makeText(loginActivity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                loginActivity.usernameField.requestFocus();
                loginActivity.supportInfoIcon.setVisibility(View.VISIBLE);
                loginActivity.supportInfoText.setVisibility(View.VISIBLE);
                return;
        }
    }
}
