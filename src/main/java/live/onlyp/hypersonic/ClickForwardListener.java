/*
 * Forwards a click on one view to a stored layout, running that layout's own click listener.
 */
package live.onlyp.hypersonic;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ClickForwardListener implements View.OnClickListener {

    public final int action;
    public final View view;

    public ClickForwardListener(ConstraintLayout layout, int action) {
        this.action = action;
        this.view = layout;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        View view = this.view;
        // Both branches call callOnClick on the stored view, so action does not change the result;
        // callOnClick runs only the attached listener, without click feedback.
        switch (action) {
            case 0:
                view.callOnClick();
                return;
            default:
                view.callOnClick();
                return;
        }
    }
}
