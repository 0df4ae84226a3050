package g.j.a;

import android.app.Application;

/**
 * Stand-in for the manager of an unidentifiable base library: keeps the application and the
 * configuration it is started with.
 */
public class d_2 {

    private static d_2 instance;
    public Application application;
    public g.j.a.e.a.a_2.Config config;

    public static d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    public void a(Application application, g.j.a.e.a.a_2.Config config) {
        this.application = application;
        this.config = config;
    }
}
