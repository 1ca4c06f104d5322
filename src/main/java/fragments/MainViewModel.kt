package fragments

import androidx.lifecycle.ViewModel

/** The file manager's model, shared by the activity's screens. */
class MainViewModel : ViewModel()
