/*
 * Dismisses the object it is given, then returns null.
 */
package app.dialog;

public final class DismissDialogAction implements ee.l_2 {
    @Override
    public final Object invoke(Object obj) {
        ((androidx.fragment.app.n_2) obj).dismiss();
        return null;
    }
}
