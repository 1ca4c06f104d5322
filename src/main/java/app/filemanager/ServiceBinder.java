/*
 * Binder that holds a reference to a running Service of type T, so a bound client can reach the
 * service object through the field.
 */
package app.filemanager;

import android.app.Service;
import android.os.Binder;

public final class ServiceBinder<T extends Service> extends Binder {
    public final T service;

    public ServiceBinder(T service) {
        this.service = service;
    }

}
