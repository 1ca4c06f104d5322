package app.data

import android.app.Activity
import app.tasks.ActivityTask

class ActivityMapper<T : Any, R : Any>(val activity: Activity) : bc.c_2<Any, Any> {
    /**
     * An id that is not a Number throws ClassCastException.
     */
    override fun apply(id: Any): Any {
        // the emitted id is only unboxed; the result depends on the activity alone
        (id as Number).toLong()
        // Every call builds a new ActivityTask with the fixed value 18.
        return gc.b_2(ActivityTask(activity, 18))
    }

}
