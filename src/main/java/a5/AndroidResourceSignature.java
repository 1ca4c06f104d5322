/*
 * Combines an int and a wrapped f_2 into one f_2: equality needs both parts equal, hashCode passes
 * both to l_2.g, and a feeds the wrapped value's digest bytes in first and the int after them.
 */
package a5;

import b5.l_2;

import g4.f_2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Key that pairs an int with another f_2. Equality, hash and digest all cover both parts.
 */
public final class AndroidResourceSignature implements f_2 {
    public final int b;
    public final f_2 c;

    public AndroidResourceSignature(int b, f_2 c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndroidResourceSignature) {
            AndroidResourceSignature other = (AndroidResourceSignature) obj;
            // c is used without a null check, so a signature built with a null c throws
            // NullPointerException here.
            return this.b == other.b && this.c.equals(other.c);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return l_2.g(this.b, this.c);
    }

    @Override
    public final void a(MessageDigest messageDigest) {
        this.c.a(messageDigest);
        // The int is added after the inner digest as 4 big-endian bytes. Changing the order or the
        // width changes every digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.b).array());
    }
}
