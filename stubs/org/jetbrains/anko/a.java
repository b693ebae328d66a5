// Stand-in for Anko's AnkoException (obfuscated org.jetbrains.anko.a).
package org.jetbrains.anko;

public class a extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public a(String message) {
        super(message);
    }
}
