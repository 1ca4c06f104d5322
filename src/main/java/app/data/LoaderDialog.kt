/*
 * Shows a modal loading dialog with no title that cannot be cancelled, showing loaderText and a
 * Lottie animation that repeats without end. The views are looked up in onCreate, so loaderText
 * must be set before the dialog is first shown for it to appear.
 */
package app.data

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import logging.Logger
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.purple.tools.R

/**
 * A null activity throws here, despite the nullable parameter type.
 */
class LoaderDialog(activity: Activity?) :
    Dialog(activity!!, R.style.ThemeDialog) {

    var txtLoader: TextView? = null
    var loaderBg: View? = null
    var loaderText = ""
    var animation: LottieAnimationView? = null
    val animationRes = R.raw.loader_lottie
    val TAG = LoaderDialog::class.java.simpleName
    var activity: Activity? = activity
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCancelable(false)
        setContentView(R.layout.layout_loader)
        Logger.d(
            TAG,
            "showLoading >> activity=" + activity.toString() + "   set findViewById"
        )
        txtLoader = findViewById(R.id.txtLoader)
        animation = findViewById(R.id.animation_view)
        loaderBg = findViewById(R.id.bgLoader)

        txtLoader?.text = loaderText
        animation?.setAnimation(animationRes)
        animation?.repeatCount = LottieDrawable.INFINITE
        animation?.playAnimation()

    }

    fun dismissSafely() {
        // Dismisses only while showing and while the activity is neither finishing nor destroyed;
        // otherwise the call does nothing.
        if (activity != null && isShowing) {
            if (activity!!.isFinishing || activity!!.isDestroyed
            ) {
            } else {
                dismiss()
            }
        }
    }

}
