package live.onlyp.hypersonic;

import android.app.Activity;
import android.widget.Toast;

import java.util.List;

public final class PlayerEventListener implements c1.d1_2 {
    public final int kind;
    public final Activity activity;

    public PlayerEventListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void A(e1.c_2 value) {
    }

    @Override
    public final void B(boolean flag) {
    }

    @Override
    public final void C(c1.u0_2 value) {
    }

    @Override
    public final void D(List list) {
    }

    @Override
    public final void G(int value, boolean flag) {
    }

    @Override
    public final void H(int first, int second) {
    }

    @Override
    public final void I() {
    }

    @Override
    public final void J(c1.v1_2 value) {
    }

    @Override
    public final void L(c1.o0_2 value, int code) {
    }

    @Override
    public final void M(c1.u1_2 value) {
    }

    @Override
    public final void O(boolean flag) {
    }

    @Override
    public final void P(k1.n_2 error) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                try {
                    Toast.makeText((LivePlayerActivity) activity, "Falha interna detectada. Reiniciando transmissão automaticamente.", 0).show();
                    int noFlags = LivePlayerActivity.NO_FLAGS;
                    ((LivePlayerActivity) activity).retryPlayback();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                ((LoadingActivity) activity).playerView.setVisibility(8);
                return;
        }
    }

    @Override
    public final void a(int value) {
    }

    @Override
    public final void b(c1.q_2 value) {
    }

    @Override
    public final void c(c1.c1_2 value) {
    }

    @Override
    public final void d(c1.b1_2 value) {
    }

    @Override
    public final void f(boolean flag) {
    }

    @Override
    public final void i(int value, boolean flag) {
    }

    @Override
    public final void k(c1.z0_2 value) {
    }

    @Override
    public final void l(int state) {
        int kind = this.kind;
        Activity activity = this.activity;
        switch (kind) {
            case 0:
                if (state == 4 && ((LivePlayerActivity) activity).activeChannel != null) {
                    try {
                        Toast.makeText((LivePlayerActivity) activity, "Falha no playback detectada. Reiniciando transmissão automaticamente.", 0).show();
                        ((LivePlayerActivity) activity).retryPlayback();
                    } catch (Exception ignored) {
                    }
                } else if (state == 2 && ((LivePlayerActivity) activity).activeChannel != null) {
                    ((LivePlayerActivity) activity).playbackState = 2;
                    ((LivePlayerActivity) activity).lastChannelSwitchTime = System.currentTimeMillis();
                } else if (state == 3 && ((LivePlayerActivity) activity).activeChannel != null) {
                    ((LivePlayerActivity) activity).playbackState = 3;
                    ((LivePlayerActivity) activity).lastChannelSwitchTime = 0L;
                }
                return;
            default:
                if (state == 4) {
                    ((LoadingActivity) activity).playerView.animate().alpha(0.0f).setDuration(500L).setListener(new LoadingVisibilityListener(this, 0));
                    return;
                } else if (state == 3 && !((LoadingActivity) activity).player.F()) {
                    ((LoadingActivity) activity).playerView.setVisibility(8);
                    return;
                } else if (state == 3 && ((LoadingActivity) activity).player.F()) {
                    ((LoadingActivity) activity).playerView.animate().alpha(1.0f).setDuration(100L).setListener(new LoadingVisibilityListener(this, 1));
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void n(boolean flag) {
    }

    @Override
    public final void p(c1.s1_2 value) {
    }

    @Override
    public final void r(c1.r0_2 value) {
    }

    @Override
    public final void t(int value) {
    }

    @Override
    public final void u(int code, c1.e1_2 first, c1.e1_2 second) {
    }

    @Override
    public final void v() {
    }

    @Override
    public final void w(k1.n_2 error) {
    }

    @Override
    public final void x(int value) {
    }

    @Override
    public final void z() {
    }
}
