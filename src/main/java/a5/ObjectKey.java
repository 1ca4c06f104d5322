/*
 * Wraps an object so it can serve as a key: equality and hash code come from the wrapped object,
 * and a digest is fed from its string form.
 */
package a5;

import g4.f_2;

import java.security.MessageDigest;

public final class ObjectKey implements f_2 {
    public final Object object;

    public ObjectKey(Object object) {
        og.d_2.l(object);
        this.object = object;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final void a(MessageDigest messageDigest) {
        // The digest sees the toString() bytes, so it depends on how the object prints, not on
        // equals.
        messageDigest.update(this.object.toString().getBytes(f_2.a));
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.c_2.q("ObjectKey{object=");
        builder.append(this.object);
        builder.append('}');
        return builder.toString();
    }
}
