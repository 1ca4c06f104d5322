/*
 * Settings screen for picking a 12- or 24-hour clock and a time zone, both kept in SettingsPrefs
 * (key 2 holds the format, key 1 the zone ID). onCreateView wires the buttons, restores the format
 * radio and loads every available zone ID on a background coroutine into timeZones, then shows the
 * stored zone. Tapping the zone row opens a picker through DialogClickListener once that list is
 * filled; TimeZoneSelectedAction puts the choice into selectedTimeZone, which the change button
 * saves. Each of the four buttons saves, posts CHANGE_TIME_FORMAT on the MessageBus and leaves the
 * screen with onBackPressed.
 */
package app.settings2

import android.app.Dialog
import android.os.Bundle
import android.text.format.Time
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.data.AppConstants
import app.data.MessageBus
import app.data.SettingsPrefs
import app.databinding.FragmentSettingsTimeFormatBinding
import app.ui.handlers2.DialogClickListener
import logging.Logger
import app.util.showMessage
import com.purple.tools.R
import com.bellatra.models.SpinnerModel
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimeFormatFragment : AdsFragment(), View.OnClickListener {

    lateinit var binding: FragmentSettingsTimeFormatBinding
    var dialog: Dialog? = null
    /**
     * Starts at AppConstants.DEFAULT_VALUE and is replaced by the zone ID the picker reports; it
     * must be non-null when the change button saves it.
     */
    var selectedTimeZone: String? = AppConstants.DEFAULT_VALUE
    val timeZones = ArrayList<SpinnerModel>()
    /**
     * Host activity cached in onCreate and used as the Toast context.
     */
    private var activity: FragmentActivity? = null

    // Builds the selectable time zone entries from the given zone IDs
    private fun gmtZone(timezoneIDs: Array<String>): ArrayList<SpinnerModel> {
        val zones = ArrayList<SpinnerModel>()

        for (id in timezoneIDs) {
            val zone = TimeZone.getTimeZone(id)
            // Both names use the daylight form when the zone observes DST, giving a label of the
            // form "<long name> <short name>" stored beside the raw ID.
            val shortName = zone.getDisplayName(zone.useDaylightTime(), TimeZone.SHORT, java.util.Locale.getDefault())
            val zoneLabel = "${zone.getDisplayName(zone.useDaylightTime(), TimeZone.LONG, java.util.Locale.getDefault())} $shortName"
            zones.add(SpinnerModel().apply { gmtName = id; gmtTime = zoneLabel })
        }
        return zones
    }

    private fun showSelectedTimeZone() {
        timeZones.find {
            // Matches the stored key 1 zone ID by exact string; if no entry matches, the label
            // keeps its previous text.
            it.gmtName == SettingsPrefs.getString(1, AppConstants.DEFAULT_VALUE)
        }?.let {
            binding.txtTimeZoneName.text = "${it.gmtName}-${it.gmtTime}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
    }

    // Notifies listeners through the shared message bus, creating it on first use
    private fun post(event: String) {
        var bus = MessageBus.instance
        if (bus == null) {
            // The second read under the class lock stops two threads that both saw null from each
            // installing their own bus.
            synchronized(MessageBus::class.java) {
                bus = MessageBus.instance
                if (bus == null) {
                    MessageBus.instance = MessageBus()
                    bus = MessageBus.instance
                }
            }
        }
        bus!!.post(event)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_btn_reset -> {
                // Reset writes the literal "24", the same default used when key 2 is read back in
                // onCreateView.
                SettingsPrefs.put(2, "24")
                post("CHANGE_TIME_FORMAT")
                requireActivity().showMessage(getString(R.string.timeformat_reset_done))
                requireActivity().onBackPressed()
            }
            R.id.tv_btn_back -> {
                // Saves the visible radio label, so key 2 holds whatever text rb24Hr or rb12Hr
                // shows; onCreateView compares it with R.string.setting_12_hour when restoring.
                val selectedTimeStamp = if (binding.radioGroup.checkedRadioButtonId == R.id.rb24Hr)
                    binding.rb24Hr.text.toString()
                else binding.rb12Hr.text.toString()
                SettingsPrefs.put(2, selectedTimeStamp)
                post("CHANGE_TIME_FORMAT")
                requireActivity().showMessage(getString(R.string.time_format_changed))
                requireActivity().onBackPressed()
            }
            R.id.tv_resettimezone -> {
                // Takes the device's current zone ID, saves it under key 1 and refreshes the label
                // before the screen closes.
                val localTime = Time(Time.getCurrentTimezone())
                localTime.setToNow()
                val selectedTimeStamp = localTime.timezone
                SettingsPrefs.put(1, selectedTimeStamp)
                post("CHANGE_TIME_FORMAT")
                Toast.makeText(activity, getString(R.string.timezone_reset_done), Toast.LENGTH_SHORT).show()
                showSelectedTimeZone()
                requireActivity().onBackPressed()
            }
            R.id.tv_changetimezone -> {
                Logger.debug(logTag, "onClick: timezones:$selectedTimeZone")
                SettingsPrefs.put(1, selectedTimeZone!!)
                Toast.makeText(activity, getString(R.string.timezone_changed_successfully), Toast.LENGTH_SHORT).show()
                post("CHANGE_TIME_FORMAT")
                requireActivity().showMessage(getString(R.string.time_zone_changed))
                requireActivity().onBackPressed()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the activity's inflater and no parent, so the container argument is not
        // used.
        val layoutInflater = requireActivity().layoutInflater
        binding = FragmentSettingsTimeFormatBinding.inflate(layoutInflater, null, false).also {
            it.root.viewTreeObserver.addOnGlobalFocusChangeListener(NoOpFocusListener())
            it.tvBtnBack.setOnClickListener(this)
            it.rlTimeZone.setOnClickListener {
                dismissLoader()
                // While the list is still empty (its size equals defaultIndex, 0), the loader is
                // shown again instead of an empty picker.
                if (timeZones.size == defaultIndex) showLoading() else timeZonesDialog()
            }
            it.tvBtnReset.setOnClickListener(this)
            it.tvChangetimezone.setOnClickListener(this)
            it.tvResettimezone.setOnClickListener(this)
            val storedFormat = SettingsPrefs.getString(2, "24")
            // A null stored format counts as empty and selects 24-hour; only an exact match with
            // the 12-hour string checks rb12Hr.
            val is12Hour = (storedFormat ?: "") == getString(R.string.setting_12_hour)
            it.radioGroup.check(if (is12Hour) R.id.rb12Hr else R.id.rb24Hr)
            it.tvBtnBack.requestFocus()
        }
        showLoading()
        // Loading is tied to the view lifecycle, so it is cancelled if the view goes first; the
        // result replaces timeZones on the main thread rather than adding to it.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val zoneIds = TimeZone.getAvailableIDs()
            val list = withContext(Dispatchers.IO) {
                gmtZone(zoneIds)
            }
            withContext(Dispatchers.Main) {
                dismissLoader()
                timeZones.clear()
                timeZones.addAll(list)
                showSelectedTimeZone()
            }
        }
        return binding.root
    }

    private fun timeZonesDialog() {
        // The time-zone picker is built by DialogClickListener kind 9; it stores itself in dialog.
        DialogClickListener(this, 9).onClick(binding.rlTimeZone)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only a dialog that is still showing is dismissed when the fragment is destroyed.
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    companion object {
        /**
         * Size of timeZones meaning the zone list has not been loaded yet.
         */
        const val defaultIndex = 0
    }
}
