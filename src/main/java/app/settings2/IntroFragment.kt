/*
 * Builds one page of an intro flow, with content chosen by the IntroType packed into its
 * arguments. IntroFragmentFactory stores the title, description and type in a Bundle and sets the
 * callback directly on the instance. onCreateView reads these back. The language page persists the
 * picked code and applies it as the locale. The device page preselects TV or Mobile and records
 * that choice on adManager. Permission types only show the texts. onViewCreated then reports the
 * screen to Countly.
 */
package app.settings2

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.purple.tools.R

import app.databinding.IntroFragmentBinding
import app.dispatch3.DelayedUpdateTask
import app.language.LanguageListFactory
import app.language.LanguageModel
import analytics.EventTracker
import settings.AppSettings
import ui.adapter.LanguageAdapter

import java.util.Locale

import ly.count.android.sdk.Countly

class IntroFragment : AdsFragment() {

    /**
     * Assigned only in onCreateView from the arguments, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var type: IntroType
    /**
     * Held only on this instance, not in the arguments Bundle, so a fragment the system rebuilds
     * from its arguments has no callback.
     */
    var callback: ((IntroType) -> Unit)? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a null parent, the layout_* attributes of the layout's root are not applied.
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.intro_fragment, null, false)
        val binding = IntroFragmentBinding.bind(view)
        requireArguments().apply {
            val title = getString("title")
            val desc = getString("description")
            // Requires a non-null type from the factory, because a missing value makes this cast
            // throw.
            type = getSerializable("type") as IntroType
            val context = requireActivity()
            when (type) {
                IntroType.LANGUAGE_SELECTION -> {
                    binding.radioGroup.visibility = View.GONE
                    val languages: ArrayList<LanguageModel> = LanguageListFactory.getLanguages()
                    // Falls back to "en" both when no code is stored and when the stored value is
                    // null; the adapter uses it to mark the current entry.
                    val selectedCode = requireActivity().getSharedPreferences("BellaTra_Lan_Pref", Context.MODE_PRIVATE).getString("CURRENT_LANGUAGE", "en") ?: "en"
                    // Runs when an item is picked. A model with code "fr" stores "fr", then
                    // applies Locale("fr"); a null code stores and applies an empty language.
                    val adapter = LanguageAdapter(selectedCode, languages) { model ->
                        val editor = requireActivity().getSharedPreferences("BellaTra_Lan_Pref", Context.MODE_PRIVATE).edit()
                        // commit writes synchronously, so the choice is saved before the locale
                        // below changes.
                        editor.putString("CURRENT_LANGUAGE", model.languageCode ?: "").commit()

                        val sysLocale = Locale(model.languageCode ?: "")
                        Locale.setDefault(sysLocale)
                        val newConfig =
                            Configuration(requireActivity().resources.configuration)
                        newConfig.setLocale(sysLocale)
                        // Only this activity's Resources change; views already inflated keep their
                        // current text until they are rebuilt.
                        requireActivity().resources.updateConfiguration(newConfig, requireActivity().resources.displayMetrics)

                    }
                    binding.recyclerLanguage.visibility = View.VISIBLE
                    binding.recyclerLanguage.layoutManager =
                        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                    binding.recyclerLanguage.adapter = adapter
                    // The task goes on the RecyclerView's message queue and runs once, 500 ms
                    // later.
                    binding.recyclerLanguage.postDelayed(DelayedUpdateTask(adapter, 8, languages, binding.recyclerLanguage), 500)
                }
                IntroType.DEVICE_TYPE -> {
                    binding.radioGroup.visibility = View.VISIBLE
                    binding.recyclerLanguage.visibility = View.GONE
                    // Focus goes to the radio group so remote or D-pad navigation starts inside
                    // it.
                    binding.radioGroup.requestFocus()
                    // TV signals, or no telephony, count the device as a TV (AppSettings.isTvDevice).
                    if (AppSettings.isTvDevice(context)) {
                        binding.rdTv.isChecked = true
                        binding.rdMobile.isChecked = false
                        binding.rdTv.requestFocus()
                        // The detected type is written here as well, so adManager has a value even
                        // if the user never changes the selection.
                        adManager.deviceType = "TV"
                    } else {
                        binding.rdTv.isChecked = false
                        binding.rdMobile.isChecked = true
                        binding.rdMobile.requestFocus()
                        adManager.deviceType = "Mobile"
                    }

                    // Attached after the preset checks, so the programmatic isChecked calls above
                    // do not trigger it.
                    binding.radioGroup.setOnCheckedChangeListener(DeviceTypeListener(this@IntroFragment, binding))
                }
                else -> {
                    binding.recyclerLanguage.visibility = View.GONE
                    binding.radioGroup.visibility = View.GONE
                }
            }

            // Applied for every type, including null strings from the factory.
            binding.txtDeviceOption.text = title
            binding.txtDeviceDetectDesc.text = desc


        }

        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val segmentation: MutableMap<String, Any?> = HashMap()
        segmentation["name"] = "Intro"
        segmentation["flavour"] = EventTracker.flavour
        val countly = Countly.sharedInstance()
        // The event is skipped silently when Countly has not been initialized.
        if (countly.isInitialized) {
            countly.events().recordEvent("FRAGMENT", segmentation)
        }
    }

    enum class IntroType {
        DEVICE_TYPE, LANGUAGE_SELECTION, LOCATION_PERMISSION, OVERLAY_PERMISSION, STORAGE_PERMISSION,
    }

    object IntroFragmentFactory {

        /**
         * Every argument may be null, but onCreateView needs a non-null type to succeed.
         */
        fun newInstance(
            title: String?,
            desc: String?,
            type: IntroType?,
            callback: ((IntroType) -> Unit)?
        ): IntroFragment {
            val fragment = IntroFragment()
            val arguments = Bundle()
            arguments.putString("title", title)
            arguments.putString("description", desc)
            arguments.putSerializable("type", type)
            fragment.arguments = arguments
            fragment.callback = callback
            return fragment
        }
    }
}
