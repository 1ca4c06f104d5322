/*
 * Preference keys under which the audio and video grid column counts are stored.
 */
package app.downloader

object AppConstants {
    const val PREFERENCE_AUDIO_GRID_COLUMN_COUNT = "audio_grid_column_count"
    const val PREFERENCE_VIDEO_GRID_COLUMN_COUNT = "video_grid_column_count"
}
