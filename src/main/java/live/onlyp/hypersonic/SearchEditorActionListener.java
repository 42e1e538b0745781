/*
 * Editor action handler for the search box: when the keyboard sends Search or Done, or a hardware
 * Enter key goes down, and Shift is not held, it moves focus to the search button and consumes the
 * event. Every other case returns false so the default handling goes on.
 */
package live.onlyp.hypersonic;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
   public final Button button;

   public SearchEditorActionListener(Button button) {
      this.button = button;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      boolean handled;
      check: {
         if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
            // Only the key-down of Enter counts, so one press moves focus once and its key-up is
            // left to the default handling.
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
               handled = false;
               break check;
            }
         }

         if (event != null && event.isShiftPressed()) {
            return false;
         }

         handled = true;
      }

      if (handled) {
         this.button.requestFocus();
         return true;
      } else {
         return false;
      }
   }
}
