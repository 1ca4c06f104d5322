/* Plain stand-in for the Programmatic Access Library (play-services-pal, not served here), holding
 * only the members the app calls. Nothing is asked of a server: the nonce manager comes at once
 * with an empty nonce. */
package com.google.ads.interactivemedia.pal;

public final class NonceRequest {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Every builder setting is dropped here, while the real request carries each one.
         */
        public Builder videoPlayerHeight(Integer height) {
            return this;
        }

        public Builder videoPlayerWidth(Integer width) {
            return this;
        }

        public Builder willAdAutoPlay(Boolean autoPlay) {
            return this;
        }

        public Builder willAdPlayMuted(Boolean muted) {
            return this;
        }

        public NonceRequest build() {
            return new NonceRequest();
        }
    }
}
