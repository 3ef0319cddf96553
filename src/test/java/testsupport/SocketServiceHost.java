package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.t3.socket.server.T3SocketService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the socket service: on a device, binding T3SocketService (process :socket)
 * makes the system create it and hand its binder to the app. Robolectric binds nothing by itself
 * (it would hand a null binder over), so this registers the service's binder for the app's bind
 * intent (T3SocketClient.bindSocketService); the service is created when the app first asks for it.
 */
public final class SocketServiceHost {
    private SocketServiceHost() {
    }

    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent().setClassName(app, T3SocketService.class.getName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, T3SocketService.class), new Binder() {
            private IBinder service;

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (service == null) {
                    service = Robolectric.setupService(T3SocketService.class).onBind(bind);
                }
                return service.queryLocalInterface(descriptor);
            }
        });
    }
}
