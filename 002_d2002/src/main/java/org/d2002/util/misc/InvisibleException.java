/*
 * Unchecked exception that carries another throwable as its cause.
 */
package org.d2002.util.misc;

public class InvisibleException extends RuntimeException {
    public InvisibleException(Throwable delegate) {
        super(delegate);
    }
}
