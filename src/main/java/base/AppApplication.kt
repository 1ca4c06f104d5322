package base

import android.app.Application

/** The Application base that MyApplication extends. */
open class AppApplication : Application()
