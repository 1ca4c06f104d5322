package app.data

import android.app.Activity
import app.tasks.ActivityTask
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class ActivityMapper<T : Any, R : Any>(val activity: Activity) : Function<Any, ObservableSource<Any>> {
    /**
     * An id that is not a Number throws ClassCastException.
     */
    override fun apply(id: Any): ObservableSource<Any> {
        // the emitted id is only unboxed; the result depends on the activity alone
        (id as Number).toLong()
        // Every call builds a new ActivityTask with the fixed value 18.
        return Observable.fromCallable(ActivityTask(activity, 18))
    }

}
