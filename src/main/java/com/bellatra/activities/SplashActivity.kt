/*
 * Runs the app's launch screen: it plays a bundled splash video, then, through listeners and click
 * handlers it hands itself to, can switch to an intro pager and finally opens the dashboard. The
 * pager advances one page at a time through advanceToNextItem, which the permission callbacks, the
 * activity-result callbacks and the next button all funnel into. Once the last page is passed,
 * navigateToDashboard cancels any pending ad load, starts the dashboard and finishes this
 * activity. The fragments list is shared state: it must hold the intro pages before
 * setupIntroScreen hands it to the adapter, and its size decides when advancing ends.
 */
package com.bellatra.activities

import ui.adapter.AppPagerAdapter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import app.data.LoaderDialog
import app.data.SettingsPrefs
import app.databinding.IntroBinding
import app.settings2.IntroFragment
import app.ui.handlers.SplashClickListener
import app.ui.handlers.VideoCompletionListener
import app.ui.handlers.VideoErrorListener
import com.purple.tools.R
import logging.Logger
import settings.AppSettings
import transformers.IntroPageTransformer

class SplashActivity : BaseActivity() {
    /**
     * Whatever result the launched activity returns, the pager moves on one page when it comes
     * back.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        advanceToNextItem()
    }

    /** Asks for the storage permissions of the storage intro page; the pager moves on either way. */
    @JvmField
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        advanceToNextItem()
    }
    lateinit var binding: IntroBinding
    @JvmField
    val fragments = ArrayList<IntroFragment>()
    var loaderDialog: LoaderDialog? = null

    /**
     * Picks the permission set by API level: from API 33 all three media permissions must be
     * granted; below API 30 both read and write storage are needed; on API 30 to 32 only read
     * storage counts. For example, on API 31 a granted READ_EXTERNAL_STORAGE alone returns true.
     */
    fun hasStoragePermissions(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_MEDIA_VIDEO
            ) == PackageManager.PERMISSION_GRANTED)
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    /**
     * Finishing here keeps back navigation from returning to the splash once the dashboard is
     * shown.
     */
    fun navigateToDashboard() {
        adLoader?.cancel()
        startActivity(Intent(this, DashboardActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this activity was started on top of an existing task, it closes at once instead of
        // running the splash a second time.
        if (!isTaskRoot) {
            finish()
            return
        }
        // These two calls exist only from API 27, so older devices skip waking and showing over
        // the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash)
        // On TV devices, when focus leaves every view (newFocus is null), the root takes it back
        // so D-pad input still has a target; on other devices the listener does nothing.
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            if (!appData.isTvDevice) {
                return@addOnGlobalFocusChangeListener
            }
            if (newFocus == null) {
                binding.root.requestFocus()
            }
        }
        Logger.log(tag, "onCreate: isDeviceTypeTv :: " + appData.isTvDevice)

        // The device type is set only when the stored value is null or empty; otherwise
        // appData.deviceType is left as it is. The else belongs to the inner if, choosing "Mobile"
        // when the TV check fails.
        val storedDeviceType = SettingsPrefs.getString(8, "")
        if (storedDeviceType == null || storedDeviceType.isEmpty()) if (AppSettings.isTvDevice(this)) {
            appData.deviceType = "TV"
        } else appData.deviceType = "Mobile"

        // An android.resource URI built from the package name and the raw resource id lets
        // VideoView play the bundled file directly.
        val videoPath = "android.resource://" + packageName + "/" + R.raw.splash_gif

        // Set the video URI
        val videoUri = Uri.parse(videoPath)
        binding.videoView.setVideoURI(videoUri)

        // Set up a listener to handle end of video
        binding.videoView.start()
        binding.videoView.setOnCompletionListener(VideoCompletionListener(this))
        binding.videoView.setOnErrorListener(VideoErrorListener(this))

    }

    /**
     * Switches the layout from the splash logo to the intro frame and puts the intro pages into
     * the pager.
     */
    fun setupIntroScreen() {
        binding.appLogo.visibility = View.GONE
        binding.agreeGroup.visibility = View.GONE
        binding.introFrame.visibility = View.VISIBLE
        binding.introPager.setPageTransformer(false, IntroPageTransformer())
        val adapter = AppPagerAdapter(this)
        adapter.fragments = fragments

        binding.introPager.isFocusable = false
        binding.introPager.adapter = adapter

        // Posting the focus request defers it until the pager has been laid out with its new
        // adapter.
        binding.introPager.post { binding.introPager.requestFocus() }
        binding.btnNext.setOnClickListener(SplashClickListener(this, 0))
    }

    /**
     * Moves forward one page, or leaves for the dashboard past the last one. With 3 fragments,
     * index 1 goes to page 2 with animation; at index 2, 3 is not below 3, so the dashboard opens.
     * An empty list goes straight to the dashboard.
     */
    fun advanceToNextItem() {
        val currentItemIndex = binding.introPager.currentItem
        if (currentItemIndex + 1 < fragments.size) {
            binding.introPager.setCurrentItem(currentItemIndex + 1, true)
        } else {
            navigateToDashboard()
        }
    }

    /**
     * Maps gamepad A to D-pad center and B to back on key-down only, so controllers can select and
     * go back; every other key, and any other action, gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event?.action == KeyEvent.ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_BUTTON_A -> {
                    sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER)
                    return true
                }
                KeyEvent.KEYCODE_BUTTON_B -> {
                    sendKeyEvent(KeyEvent.KEYCODE_BACK)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Results for request code 1020 advance the pager whether or not the permissions were granted.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1020) {
            advanceToNextItem()
        }
    }

    /**
     * Request code 232 advances the pager on any result code, even when data is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 232) {
            advanceToNextItem()
        }
    }

    companion object {
        /**
         * The native library loads once, when the class is first initialized, before any instance
         * exists; if it cannot be found, loading the class fails with UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("ijkjni")
        }
    }
}
