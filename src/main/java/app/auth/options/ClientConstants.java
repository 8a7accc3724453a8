/*
 * Holds a single package-visible int constant, zero, in an uninstantiable class.
 */
package app.auth.options;

/** The constant that ClientBuilder reads. */
final class ClientConstants {
    static final int DEFAULT_VALUE = 0;

    private ClientConstants() {
    }
}
