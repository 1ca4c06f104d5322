/* Stand-in: the empty native library "ijkjni" that SplashActivity's class initialiser loads with
 * System.loadLibrary. Nothing calls into it; the build compiles it with gcc for the machine it runs
 * on (target/native/libijkjni.so) and the Robolectric runs find it on java.library.path. */
int ijkjni_loaded(void) { return 1; }
