/*
 * Runnable that updates LoadingActivity according to action. Some values only set a progress
 * message. Many stop the player, hide the player view and loading indicator, and show an error
 * message with a focused try-again button. Actions 1, 9, 17 and 18 form a restart chain: 1 posts 9
 * to the UI thread, 9 posts 17 on the main looper after 120000 ms, 17 posts 18 to the UI thread,
 * and 18 falls to the default branch and recreates the activity. The branches touch views
 * directly, so instances that change them must run on the UI thread.
 */
package live.onlyp.hypersonic;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class LoadingStatusUpdater implements Runnable {

    public final int action;
    public final LoadingActivity activity;

    public LoadingStatusUpdater(LoadingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int action = this.action;
        LoadingActivity activity = this.activity;
        switch (action) {
            case 0:
                // Progress branches like this one only change the text and leave the error views
                // as they are.
                activity.messageText.setText("Carregando criptografia...");
                return;
            case 1: {
                // Moves to the UI thread before scheduling, so the Handler post in action 9 is
                // made from there; runOnUiThread runs it at once if already on that thread.
                activity.runOnUiThread(new LoadingStatusUpdater(activity, 9));
                return;
            }
            case 2:
                activity.messageText.setText("Validando dados de login...");
                return;
            case 3: {
                // Error branches stop the player before hiding its view; 3, 5, 8 and 16 show the
                // same encryption error without errorImage, while 4, 6 and 7 also show errorImage.
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.messageText.setText("Erro na criptografia!");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                // Focus moves to the retry button so that a remote or keyboard can activate it
                // without navigating.
                activity.tryAgainButton.requestFocus();
                return;
            }
            case 4: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.errorImage.setVisibility(View.VISIBLE);
                activity.messageText.setText("Não foi possível conectar ao cluster P2P mais próximo. Por favor, verifique a conexão e tente novamente.");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                // Unlike the other error branches, this one clicks the retry button as soon as it
                // is shown, so the retry starts without user input.
                activity.tryAgainButton.callOnClick();
                return;
            }
            case 5: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.messageText.setText("Erro na criptografia!");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                return;
            }
            case 6: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.errorImage.setVisibility(View.VISIBLE);
                activity.messageText.setText("Este servidor não está autorizado a utilizar o app.");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                return;
            }
            case 7: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.errorImage.setVisibility(View.VISIBLE);
                activity.messageText.setText("Por favor, verifique sua conexão com a internet.");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                return;
            }
            case 8: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.messageText.setText("Erro na criptografia!");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                return;
            }
            // Nothing keeps a reference to the new Handler or the posted runnable, so the post
            // stays pending for the full delay even if the activity finishes first.
            case 9: {
                // Schedules a recreation of the activity after two minutes.
                new Handler(Looper.getMainLooper()).postDelayed(new LoadingStatusUpdater(activity, 17), 120000L);
                return;
            }
            case 10:
                // Closes the loading screen without recreating it.
                activity.finish();
                return;
            case 11: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.messageText.setText("Erro no login!");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                return;
            }
            case 12:
                activity.messageText.setText("Carregando conteúdo... Aguarde!");
                return;
            // Actions 11, 13, 14 and 15 all show the same login error in the same way.
            case 13: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.messageText.setText("Erro no login!");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                return;
            }
            case 14: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.messageText.setText("Erro no login!");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                return;
            }
            case 15: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.messageText.setText("Erro no login!");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                return;
            }
            case 16: {
                activity.player.stop();
                activity.playerView.setVisibility(View.GONE);
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.messageText.setText("Erro na criptografia!");
                activity.tryAgainButton.setVisibility(View.VISIBLE);
                activity.tryAgainButton.requestFocus();
                return;
            }
            case 17: {
                // A failure while posting action 18 is caught and ignored, so the restart is
                // skipped rather than thrown out of the handler callback.
                try {
                    activity.runOnUiThread(new LoadingStatusUpdater(activity, 18));
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            default:
                // Action 18, and any value not listed above, recreates the activity, which runs it
                // again from onCreate.
                activity.recreate();
                return;
        }
    }
}
