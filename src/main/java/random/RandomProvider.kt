package random

import platforminfo.PlatformInfo
import platformrandom.PlatformRandomSource
import java.io.Serializable

/** Base of the random sources; [active] is chosen once when the class is loaded. */
abstract class RandomProvider {
    /**
     * The Int argument is ignored.
     */
    class SerializableRandom(@Suppress("UNUSED_PARAMETER") ignored: Int) : RandomProvider(), Serializable {
        /**
         * This delegates to the source chosen when the class loads, so every instance shares that
         * source.
         */
        fun nextInt(): Int = active.nextInt()
    }

    companion object {
        /** Serializable instance that delegates to [active]. */
        @JvmField
        val fallback: SerializableRandom = SerializableRandom(0)

        @JvmField
        val active: RandomSource

        /**
         * Runs once. A null SDK version takes the platform branch, and later changes to the
         * version are never seen.
         */
        init {
            // No known SDK version, or 34 and above, uses the platform source.
            val sdkVersion = PlatformInfo.Sdk.version
            active = if (sdkVersion == null || sdkVersion >= 34)
                PlatformRandomSource()
            else
                ThreadLocalRandomSource()
        }

    }
}
