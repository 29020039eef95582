/*
 * Holds one integer constant in a class that cannot be instantiated.
 */
package cn.jzvd;

/** @noinspection all*/
public final class R$xml {
    private R$xml() {}
    /**
     * Callers get this literal inlined at compile time.
     */
    public static final int jz_network_security_config=0x7f120002;
}
