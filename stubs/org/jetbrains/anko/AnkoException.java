// Stand-in for Anko's AnkoException.
package org.jetbrains.anko;

/**
 * Only carries a message.
 */
public class AnkoException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AnkoException(String message) {
        super(message);
    }
}
