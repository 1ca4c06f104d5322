/*
 * Runs once the splash config has loaded. It dismisses the loader, initialises Countly and logs
 * the package, device type and screen events. On a first launch it appends intro pages for device
 * type, language and each missing location, overlay or storage permission to activity.fragments.
 * Finally it shows the agreement panel, the intro pages, or the dashboard, so the page list must
 * be complete before that last step.
 */
package app.ui.handlers

import logging.Logger
import analytics.EventTracker
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import androidx.core.app.ActivityCompat
import app.data.SettingsPrefs
import app.filemanager.AppUtils
import app.settings2.IntroFragment
import com.purple.tools.R
import com.raltenor.utils.MyApplication
import com.bellatra.activities.SplashActivity

class SplashSetupTask(private val activity: SplashActivity) : Function0<Unit> {

    override fun invoke() {
        // The safe call skips dismissal when no loader dialog exists.
        activity.loaderDialog?.dismissSafely()

        Logger.debug(
            activity.tag,
            "onCreate: get config success :: " + activity.appData.config
        )

        MyApplication.getInstance()?.countlySdkInitialize()
        EventTracker.trackEvent("PKG NAME", activity.packageName, null)
        // The !! throws NullPointerException if deviceType is null, before any screen is chosen.
        EventTracker.trackEvent("DEVICE TYPE", activity.appData.deviceType!!, null)
        EventTracker.trackEvent("ACTIVITY", "Splash", null)

        // A null or empty string stored under key 8 marks a first launch.
        val language = SettingsPrefs.getString(8, "")

        // First launch: build the intro pages
        if (language.isNullOrEmpty()) {
            // The TV flag is copied into AppUtils before any intro page is built.
            AppUtils.isTvDevice = activity.appData.isTvDevice

            // Pages are appended to the existing list in this order. Device type and language are
            // always added; each permission page is added only when that permission is missing.
            activity.fragments.run {
                add(
                    IntroFragment.IntroFragmentFactory.newInstance(
                        activity.getString(R.string.device_options),
                        activity.getString(R.string.device_type_desc, activity.appData.deviceType),
                        IntroFragment.IntroType.DEVICE_TYPE,
                        DeviceTypeClickHandler
                    )
                )

                add(
                    IntroFragment.IntroFragmentFactory.newInstance(
                        activity.getString(R.string.select_language),
                        "",
                        IntroFragment.IntroType.LANGUAGE_SELECTION,
                        LanguageClickHandler
                    )
                )

                // Below API 23 location needs no runtime grant, so the page is skipped. From API
                // 23 on, missing either the coarse or the fine permission adds it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    (ActivityCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED)
                ) {
                    add(
                        IntroFragment.IntroFragmentFactory.newInstance(
                            activity.getString(R.string.permission),
                            activity.getString(R.string.location_permission_desc),
                            IntroFragment.IntroType.LOCATION_PERMISSION,
                            null
                        )
                    )
                }

                // The overlay page needs API 29 or higher and an ungranted overlay permission. It
                // also needs an installed settings screen that can handle the intent, so devices
                // without that screen never get a page they cannot act on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    !Settings.canDrawOverlays(activity) &&
                    Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:${activity.packageName}")
                    ).resolveActivity(activity.packageManager) != null
                ) {
                    add(
                        IntroFragment.IntroFragmentFactory.newInstance(
                            activity.getString(R.string.permission),
                            activity.getString(R.string.overlay_permission),
                            IntroFragment.IntroType.OVERLAY_PERMISSION,
                            null
                        )
                    )
                }

                if (!activity.hasStoragePermissions()) {
                    add(
                        IntroFragment.IntroFragmentFactory.newInstance(
                            activity.getString(R.string.permission),
                            activity.getString(R.string.storage_permission_desc),
                            IntroFragment.IntroType.STORAGE_PERMISSION,
                            null
                        )
                    )
                }
            }
        }

        // The agreement panel shows while flag 13 is unset and a privacy policy URL is present.
        // Otherwise the intro pages or the dashboard follow.
        if (!SettingsPrefs.getBoolean(13, false) &&
            activity.appData.privacyPolicyUrl?.isNotEmpty() == true
        ) {
            activity.binding.apply {
                appLogo.visibility = View.GONE
                splashBackground.visibility = View.GONE
                agreeGroup.visibility = View.VISIBLE

                btnIAgree.isEnabled = false
                btnIAgree.alpha = 0.5f

                shieldLoader.setAnimation(R.raw.shield_lottie)
                shieldLoader.playAnimation()

                agreeMessage.text = SpannedString(SpannableStringBuilder().apply {
                    this.append("I agree to the ")
                    val span = PrivacyPolicySpan()
                    val start = this.length
                    this.append("privacy policy")
                    this.setSpan(
                        span,
                        start,
                        this.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                })

                agreeMessage.setOnClickListener(
                    SplashButtonClickListener(activity,0)
                )
                // Focus starts on the agreement text, which sets where key navigation begins.
                agreeMessage.requestFocus()

                checkBoxFrame.setOnClickListener(
                    SplashClickListener(activity,1)
                )

                checkBoxIAgree.setOnCheckedChangeListener(
                    AgreeCheckListener(activity)
                )

                btnIAgree.setOnClickListener(
                    SplashButtonClickListener(activity,1)
                )

                btnExit.setOnClickListener(
                    SplashClickListener(activity, 2)
                )
            }
        } else {
            // The list is non-empty when first-launch pages were added above. Otherwise the intro
            // frame is hidden and the dashboard opens directly.
            if (activity.fragments.isNotEmpty()) {
                activity.setupIntroScreen()
            } else {
                activity.binding.introFrame.visibility = View.GONE
                activity.navigateToDashboard()
            }
        }
    }
}
