package app.storage;

import ads.ConsentManager;

// Kept out of the build:
/*
no built code creates these kinds; they need other versions' types:
*/
/*
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ads.ConsentManager;
import app.analyzer.StorageAnalyzer;
import app.cast.RokuCastFragment;
import app.common.EventHandler;
import app.consent.ConsentGatheringCallback;
import app.devices.RokuDevice;
import app.dialogs.SortDialog;
import app.dialogs.SortSelectionHandler;
import app.filemanager.CreateFileDialog;
import app.filemanager.DialogFunction;
import app.files.FileNames;
import app.fragments.AppsFragment;
import app.fragments.FileListFragment;
import app.input.InputDialog;
import app.data.LocationHelper;
import app.location.LocationUpdateCallback;
import app.location.SettingsFailureListener;
import app.data.SettingsSuccessListener;
import app.menu.SortMenuItem;
import app.navigation.NavigationHelper;
import app.navigation.Navigator;
import app.search.NameMatcher;
import app.sorting.SortPreferences;
import app.tasks.Operation;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
*/
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
// Kept out of the build:
/*
no built code creates these kinds; they need other versions' types:
*/
/*
import com.purple.tools.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;
*/

/**
 * Each method casts target to the one type its interface needs, so an instance only works for the
 * interface that matches the object it was built with. Any other call throws ClassCastException.
 */
public final class CallbackAdapter implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Object target;

    public CallbackAdapter(Object object) {
        this.target = object;
    // Kept out of the build:
    /*
    no built code creates these kinds; they need other versions' types:
    */
    /*
    }

    @Override // app.search.NameMatcher.Filter
    public final boolean matches(String name) {
        // matcher().matches() needs the whole name to match the pattern, not just a substring of
        // it.
        Pattern pattern = (Pattern) this.target;
        int mode = NameMatcher.mode;
        return pattern.matcher(name).matches();
    }

    @Override // app.tasks.Operation.Listener
    public final void onDone(Operation player) {
        ((Runnable) this.target).run();
    }

    @Override // app.input.InputDialog.Validator
    public final InputDialog.ValidationResult validate(String fileName) {
        CreateFileDialog exeDialog = (CreateFileDialog) this.target;
        boolean isValid = FileNames.isValidName(fileName);
        InputDialog.ValidationResult result;
        if (fileName.length() > 0) {
            if (isValid && !fileName.startsWith(" ")) {
                SharedPreferences preferences = u1.a_2.a(exeDialog.context);
                // ".notes" with showHidden off gets only the hidden-file warning, never the .txt
                // one. "Notes.TXT" passes with no warning because the extension is compared in
                // lower case.
                result = fileName.startsWith(".") && !preferences.getBoolean("showHidden", false)
                        ? new InputDialog.ValidationResult(-2, R.string.create_hidden_file_warn)
                        : !fileName.toLowerCase().endsWith(".".concat("txt"))
                        ? new InputDialog.ValidationResult(-2, R.string.create_file_suggest_txt_extension)
                        : new InputDialog.ValidationResult();
            } else {
                result = new InputDialog.ValidationResult(-1, R.string.invalid_name);
            }
        } else {
            result = new InputDialog.ValidationResult(-1, R.string.field_empty);
        }
        return result;
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        NavigationView.a((NavigationView) this.target, canvas);
    }

    @Override // app.analyzer.StorageAnalyzer.ProgressListener
    public final void onProgress(Object obj) {
        StorageUsageTask.publish((StorageUsageTask) this.target, (Long[]) obj);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        RokuCastFragment fragment = (RokuCastFragment) this.target;
        ActivityResult result = (ActivityResult) obj;
        ArrayList<RokuDevice> devices = RokuCastFragment.devices;
        // A result with no Intent, or an Intent with no data URI, leaves selectedUri as it was and
        // shows no toast.
        Intent intent = result.b;
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                fragment.selectedUri = data;
                Toast.makeText(fragment.requireActivity(), fragment.getString(R.string.select_roku_device), 0).show();
            }
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        LocationHelper helper = (LocationHelper) this.target;
        // A successful task with a null result (no cached location) takes the same path as a
        // failure and asks for a fresh fix.
        if (task.isSuccessful() && task.getResult() != null) {
            Location location = (Location) task.getResult();
            helper.listener.onLocationChanged(location);
        } else {
            // The callback is set before the settings check starts, so it is already in place when
            // either listener runs.
            helper.callback = new LocationUpdateCallback(helper);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            // setMaxUpdates(1) makes this a one-shot request at a 2000 ms interval.
            LocationRequest locationRequest = new LocationRequest.Builder(2000L).setMaxUpdates(1).setIntervalMillis(2000L).setPriority(104).build();
            builder.addLocationRequest(locationRequest);
            Task<LocationSettingsResponse> checkLocationSettings = LocationServices.getSettingsClient(helper.context).checkLocationSettings(builder.build());
            SettingsSuccessListener successListener = new SettingsSuccessListener(helper);
            SettingsFailureListener failureListener = new SettingsFailureListener(helper);
            checkLocationSettings.addOnSuccessListener(successListener);
            checkLocationSettings.addOnFailureListener(failureListener);
        }
    }

    @Override // app.filemanager.DialogFunction
    public final Object apply(Object obj) {
        SortMenuItem menuItem = (SortMenuItem) this.target;
        FileListFragment dialog = (FileListFragment) obj;
        SharedPreferences preferences = menuItem.owner.preferences;
        String path = dialog.getPath();
        int sortBy = SortPreferences.getSortMode(dialog.getContext(), path);
        Set<String> only = preferences.getStringSet("sortby_only_this", Collections.emptySet());
        // Copied because the set returned by getStringSet must not be changed in place. The
        // handler edits this copy.
        Set<String> mutable = new HashSet<>(only);
        boolean contains = mutable.contains(path);
        // Stored modes above 3 are shifted down by 4 for the dialog: stored 6 shows as 2, and 0 to
        // 3 pass through unchanged.
        SortDialog sort = new SortDialog(contains, sortBy > 3 ? sortBy - 4 : sortBy, new SortSelectionHandler(dialog, preferences, mutable, path));
        FragmentManager supportFragmentManager = dialog.getHostActivity().getSupportFragmentManager();
        sort.show(supportFragmentManager, "SortDialog");
        return null;
    */
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ConsentManager.ConsentListener listener = (ConsentManager.ConsentListener) this.target;
        ((app.support.CallbackAdapter) listener).onConsentReady();
    }
}
