/*
 * Holds two long values, input and output, and prints both in toString.
 */
package app.io;

public final class BindPair {
    public long input;
    public long output;

    @Override // java.lang.Object
    public final String toString() {
        return "BindPair binding input " + this.input + " to output " + this.output;
    }
}
