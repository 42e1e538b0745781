package media;

import java.util.List;

/**
 * The empty Player.Listener methods that R8 copied into live.onlyp.hypersonic.PlayerEventListener (obfuscated
 * Media3 1.1.0 names), cut out of it: Player.Listener has them as default methods. Kept out of the build.
 */
final class PlayerEventListenerLibraryDefaults {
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
