package app.settings2

import com.google.android.exoplayer2.Player

// Player listener that keeps the default callbacks of Player.Listener.
class PlayerEventForwarder : Player.Listener
