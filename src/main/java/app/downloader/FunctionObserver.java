/*
 * Lets a single function be used where a c0_2 is expected, by passing the value given to b
 * straight to function.invoke.
 */
package app.downloader;

import androidx.lifecycle.c0_2;

public final class FunctionObserver implements c0_2 {

    public final ee.l_2 function;

    public FunctionObserver(ee.l_2 function) {
        this.function = function;
    }

    @Override
    public final void b(Object obj) {
        ee.l_2 function = this.function;
        int defaultFlag = FileFragment.DEFAULT_FLAG;
        fe.UiActionRunnable.f(function, "$tmp0");
        function.invoke(obj);
    }
}
