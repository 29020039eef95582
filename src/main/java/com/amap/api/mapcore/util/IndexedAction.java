/*
 * Relays calls to the host held in field b: b, i and k each take one host value, pass it to e and
 * then to the host's q, and then call h on the host's u(); h calls the host's v.
 */
package com.amap.api.mapcore.util;

public class IndexedAction extends f1 {
    public IndexedAction(int i, a0 host) {
        super(i, host);
    }

    @Override
    public void b(int i) {
        e(this.b.t(i));
        a0 host = this.b;
        host.q(host.t(i));
        this.b.u().h();
    }

    @Override
    public void h() {
        b.v();
    }

    @Override
    public void i() {
        e(this.b.i);
        a0 host = this.b;
        host.q(host.i);
        this.b.u().h();
    }

    @Override
    public void k() {
        e(this.b.j);
        a0 host = this.b;
        host.q(host.j);
        this.b.u().h();
    }
}
